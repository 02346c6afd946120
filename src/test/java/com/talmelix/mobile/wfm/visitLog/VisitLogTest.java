/*
 * Three tests drive the on-call page of VisitMainActivity and OnCallVisitActivity after a login: a
 * full online visit with its validation toasts, an offline save followed by the menu's spare sync,
 * and an online post that fails. They share the app database, which count reads with raw SQL, and
 * static fields of OnCallVisitActivity (latitude, longitude, parentUrl) that the tests read or
 * set. Each test logs in first, because the site list of the visit form comes from the site master
 * that the login fills.
 */
package com.talmelix.mobile.wfm.visitLog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.talmelix.mobile.wfm.AppTestCase;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.troubletickets.scheduledtt.CaptureSignature;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;

import org.junit.Test;

import java.io.FileOutputStream;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The older visit log screens: VisitMainActivity tabs and the on-call visit posted on the legacy &d=28 path. */
public class VisitLogTest extends AppTestCase {

    @Test
    public void onCallVisitIsValidatedAndPostedOnTheLegacyPath() throws Exception {
        // Robolectric then reports location, camera and storage as granted, so the activity's
        // permission checks pass and it goes on to the GPS, camera and file work below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        // The site dropdown is built from the site master, so the form is only usable once that
        // table has rows. Each poll opens and closes its own database and cursor.
        waitUntil("the site master", () -> {
            com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase db = new com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase(main);
            db.open();
            android.database.Cursor c = db.getSiteMaster();
            boolean filled = c != null && c.getCount() > 0;
            if (c != null) c.close();
            db.close();
            return filled;
        });
        // Tab_Position 1 starts the pager on its second page, the "On call" page, as the three
        // asserts check.
        VisitMainActivity visits = Robolectric.buildActivity(VisitMainActivity.class,
                new Intent(main, VisitMainActivity.class).putExtra("Tab_Position", 1)).setup().get();
        ViewPager pager = visits.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("On call", pager.getAdapter().getPageTitle(1).toString());
        assertEquals(1, pager.getCurrentItem());

        // the device knows where it is: the visit takes the GPS fix
        LocationManager lm = (LocationManager) visits.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled and given a last known fix before the visit screen opens, because the
        // asserts right after it starts already read the static latitude and longitude.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.6519);
        fix.setLongitude(77.1909);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(visits).clickMenuItem(R.id.action_new_Visit);
        OnCallVisitActivity visit = next(visits, OnCallVisitActivity.class);
        // The fix 28.6519, 77.1909 is kept with two decimals, giving "28.65" and "77.19".
        assertEquals("28.65", OnCallVisitActivity.latitude);
        assertEquals("77.19", OnCallVisitActivity.longitude);

        // a signature drawn on CaptureSignature comes back into the preview
        click(visit, R.id.button_signature);
        // The done button of CaptureSignature sets RESULT_OK with a result intent. Robolectric
        // does not hand that back on its own, so receiveResult passes it to the visit screen.
        CaptureSignature sign = next(visit, CaptureSignature.class);
        click(sign, R.id.button_done);
        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
        shadowOf(visit).receiveResult(new Intent(visit, CaptureSignature.class), Activity.RESULT_OK, shadowOf(sign).getResultIntent());
        // clearImage3 only shows once the signature preview holds an image.
        assertEquals(View.VISIBLE, visit.findViewById(R.id.clearImage3).getVisibility());

        // a camera photo fills the first image slot
        click(visit, R.id.button_camera);
        // The camera intent carries the file Uri where the photo must be written. The test writes
        // a real 640x480 JPEG at that path, then returns RESULT_OK with an empty intent, so the
        // visit can only load the photo from that file.
        Intent camera = shadowOf(visit).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(visit).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertEquals(View.VISIBLE, visit.findViewById(R.id.clearImage1).getVisibility());

        // The form is still empty, so the first check to fail is the site.
        click(visit, R.id.button_done);
        assertEquals("Please select site.", ShadowToast.getTextOfLatestToast());
        // the site list comes from the site master the login downloaded
        ListAdapter sites = ((android.widget.AutoCompleteTextView) visit.findViewById(R.id.auto_search)).getAdapter();
        // Finds the full "code / name" entry for DL-1001 in the adapter. If two entries matched,
        // the later one would be kept.
        String site = null;
        for (int i = 0; i < sites.getCount(); i++) {
            if (sites.getItem(i).toString().startsWith("DL-1001 / ")) site = sites.getItem(i).toString();
        }
        assertEquals("DL-1001 / Karol Bagh", site);
        // The right site code with a name that is not in the list is refused, so the form matches
        // the whole entry and not just the code prefix.
        type(visit, R.id.auto_search, "DL-1001 / Somewhere");
        click(visit, R.id.button_done);
        assertEquals("Please select valid site.", ShadowToast.getTextOfLatestToast());

        // With a valid site, date, time and time spent, the next missing field is the purpose, so
        // done stops at that toast.
        type(visit, R.id.auto_search, site);
        type(visit, R.id.edit_text_visit_date, "18-12-2026");
        type(visit, R.id.edit_text_visit_time, "10:30 AM");
        type(visit, R.id.edit_text_time_spent, "01:15");
        click(visit, R.id.button_done);
        assertEquals("Please fill purpose of visit.", ShadowToast.getTextOfLatestToast());

        type(visit, R.id.edit_text_visit_desc, "Battery bank check");
        type(visit, R.id.edit_text_fsr_number, "FSR-77");
        click(visit, R.id.button_done);
        // After a successful save the app returns to VisitMainActivity on the On call page. The
        // list shows one row, and that row's item is the bare site code.
        VisitMainActivity back = awaitNext(visit, VisitMainActivity.class);
        assertEquals("Success:Visit log saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ViewPager) back.findViewById(R.id.pager)).getCurrentItem());
        ListAdapter onCall = ((ListView) back.findViewById(R.id.lvOnCallVisit)).getAdapter();
        assertEquals(1, onCall.getCount());
        assertEquals("DL-1001", onCall.getItem(0));
    }

    /** Offline the visit is kept unsent; the menu's sync posts unsent spares on &d=27, TT by TT. */
    @Test
    public void offlineVisitIsKeptAndUnsentSparesArePostedOnTheLegacyPath() {
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        VisitMainActivity visits = Robolectric.buildActivity(VisitMainActivity.class,
                new Intent(main, VisitMainActivity.class).putExtra("Tab_Position", 1)).setup().get();
        // With no active network the app counts as offline. This is set after the visit list is
        // built but before the new visit opens.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(visits).clickMenuItem(R.id.action_new_Visit);
        OnCallVisitActivity visit = next(visits, OnCallVisitActivity.class);
        fillDoorAlarmVisit(visit);
        click(visit, R.id.button_done);
        // Offline, done asks whether to save locally. Pressing the positive button and idling the
        // main looper runs the save and shows the toast.
        AlertDialog save = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Save data", shadowOf(save).getTitle().toString());
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Visit log saved", ShadowToast.getTextOfLatestToast());
        VisitMainActivity back = next(visit, VisitMainActivity.class);
        assertEquals(1, ((ListView) back.findViewById(R.id.lvOnCallVisit)).getAdapter().getCount());
        // The visit is stored with isVisitLogSent 0, waiting for a later sync. DL-1001 is bound to
        // the ? of the query.
        assertEquals(1, count("SELECT count(*) FROM visitLog WHERE isVisitLogSent = 0 AND siteID = ?", "DL-1001"));

        // two spares of that on-call visit, and one of a TT whose close log this device never synced
        WFMDatabase db = WFMDatabase.getInstance(main);
        db.open();
        // Three unsent rows: two for TTID 0, visit 1, and one for TTID 7, visit 2.
        db.getMyHelper().execSQL("INSERT INTO spareConsumption(TTID, visitID, spareID, quantity, isSpareConsumSent)"
                + " VALUES (0, 1, 1, 2, 0), (0, 1, 3, 4, 0), (7, 2, 2, 1, 0)");
        db.close();
        // After the sync and an idle, the two TTID 0 rows are marked sent (count 2), the TTID 7
        // row stays unsent (count 1), and the last dialog reports the error.
        shadowOf(back).clickMenuItem(R.id.action_sync_singleday);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, count("SELECT count(*) FROM spareConsumption WHERE isSpareConsumSent = 1 AND TTID = 0"));
        assertEquals(1, count("SELECT count(*) FROM spareConsumption WHERE isSpareConsumSent = 0 AND TTID = 7"));
        assertEquals("Syncing error!", shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /** Online, a post that fails keeps the visit unsent for the next sync, and says so. */
    @Test
    public void visitWhosePostFailsIsKeptUnsent() {
        WfmMainActivity main = loginAs("tech1", "Tech@123");
        VisitMainActivity visits = Robolectric.buildActivity(VisitMainActivity.class,
                new Intent(main, VisitMainActivity.class).putExtra("Tab_Position", 1)).setup().get();
        shadowOf(visits).clickMenuItem(R.id.action_new_Visit);
        OnCallVisitActivity visit = next(visits, OnCallVisitActivity.class);
        // nothing listens on this port of the machine, so the post fails
        OnCallVisitActivity.parentUrl = "http://127.0.0.1:1/WFMService/?";
        fillDoorAlarmVisit(visit);
        click(visit, R.id.button_done);
        // The toast appears only after the post has failed, so the test polls for it instead of
        // reading it at once.
        waitUntil("the failed post", () -> "Sending fail but data is saved.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, count("SELECT count(*) FROM visitLog WHERE isVisitLogSent = 0 AND siteID = ?", "DL-1001"));
    }

    /** Fills the on-call visit form with a door alarm visit to DL-1001. */
    private static void fillDoorAlarmVisit(OnCallVisitActivity visit) {
        // The site is typed exactly as the dropdown entry, so the valid-site check passes.
        type(visit, R.id.auto_search, "DL-1001 / Karol Bagh");
        type(visit, R.id.edit_text_visit_date, "18-12-2026");
        type(visit, R.id.edit_text_visit_time, "10:30 AM");
        type(visit, R.id.edit_text_time_spent, "00:45");
        type(visit, R.id.edit_text_visit_desc, "Door alarm");
    }

    /**
     * Opens the shared WFMDatabase and runs the count query. It moves to the single result row and
     * reads column 0.
     */
    private static int count(String sql, String... args) {
        WFMDatabase db = WFMDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        Cursor c = db.getMyHelper().rawQuery(sql, args);
        c.moveToFirst();
        int n = c.getInt(0);
        db.close();
        return n;
    }
}
