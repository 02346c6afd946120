package com.talmelix.mobile.wfm.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.google.firebase.iid.FirebaseInstanceId;
import com.talmelix.mobile.wfm.login.SessionTestCase;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import wfmserver.SessionRecords;

public class PushRegistrationTest extends SessionTestCase {

    /** The login carries the token as FcmID; the main screen stores it and sends it through SaveFCMRegId once. */
    @Test
    public void newTokenIsStoredAndSentOnce() {
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, SessionRecords.user(server, "tech1").get("fcmID").getAsString());
        SessionRecords.user(server, "tech1").remove("fcmID");
        assertEquals(0, fcmSent(main, token));

        Intent send = nextSendFcm();
        assertEquals(token, send.getStringExtra("FCMUniqueId"));
        // handled on this thread, like the app's other background work here, so the screens' own
        // database work does not close the handle under it
        Robolectric.buildService(SendFCMUniqueID.class, send).create().get().onHandleIntent(send);
        waitUntil("the id to be marked as sent", () -> fcmSent(main, token) == 1);
        assertEquals(token, SessionRecords.user(server, "tech1").get("fcmID").getAsString());

        Robolectric.buildActivity(WfmMainActivity.class).setup();
        assertEquals(null, nextSendFcm());
    }

    /** Firebase tells the app of a new token through the service of its manifest; the token is kept for the next login. */
    @Test
    public void refreshedTokenIsKept() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        WfmPlugin.setFirebaseToken(app, "");
        NotificationTest.firebaseService("com.google.firebase.INSTANCE_ID_EVENT", new Intent());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), WfmPlugin.getFirebaseToken(app));
    }

    private static Intent nextSendFcm() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (SendFCMUniqueID.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** IsFCMSent of the user's row holding the token; -1 when no row holds it. */
    private static int fcmSent(Context context, String token) {
        WFMDatabase db = WFMDatabase.getInstance(context);
        db.open();
        Cursor c = db.getFCMDetails("tech1");
        int sent = -1;
        while (c.moveToNext()) {
            if (token.equals(c.getString(c.getColumnIndex("FCMRegID")))) {
                sent = c.getInt(c.getColumnIndex("IsFCMSent"));
            }
        }
        c.close();
        db.close();
        return sent;
    }
}
