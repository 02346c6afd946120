/*
 * Drives the backup engineer's RCA flow under Robolectric. It logs in, taps Update RCA on the
 * dashboard, opens a pending TT's edit screen, picks the RCA, sub-RCA and corrective action from
 * list dialogs, and submits. openRcaList returns the list screen only once its pending count and
 * RCA master rows are loaded. edit keeps the launching intent in editIntent so the first test can
 * hand the update screen's result back to the list. choose and error read the dialogs and field
 * errors the update screen shows, and each test calls openRcaList before anything else.
 */
package com.talmelix.mobile.wfm.reports.fieldeng;

import static com.talmelix.mobile.wfm.NOCModule.NocTest.resume;
import static com.talmelix.mobile.wfm.NOCModule.NocTest.rows;
import static com.talmelix.mobile.wfm.NOCModule.NocTest.text;
import static com.talmelix.mobile.wfm.NOCModule.NocTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.talmelix.mobile.wfm.AppTestCase;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.wfmHome.WfmHomeFragment;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** J23: the backup engineer gives the RCA of TTs from the dashboard's "Update RCA". */
public class UpdateRcaTest extends AppTestCase {

    /**
     * Runs before each test and sets Settings.Global.AUTO_TIME to 1, so any code reading that
     * setting sees automatic time switched on.
     */
    @Before
    public void automaticTime() {
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    /**
     * The list is returned only when both waits pass: the title reads "TT Pending - 7" and the RCA
     * master table has at least seven rows. The RCA choices offered later by choose come from that
     * master, so waiting on the title alone is not enough.
     */
    private CEUserUpdateRcaActivity openRcaList() {
        WfmMainActivity main = loginAs("backup1", "Backup@123");
        waitUntil("the dashboard", () -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_place) instanceof WfmHomeFragment);
        main.getSupportFragmentManager().findFragmentById(R.id.fragment_place).getView().findViewById(R.id.tvUpdateRca).performClick();
        CEUserUpdateRcaActivity list = started(CEUserUpdateRcaActivity.class);
        waitUntil("the pending TTs", () -> text(list.getWindow().getDecorView(), R.id.tvtitleContain).equals("TT Pending - 7"));
        waitUntil("the RCA master", () -> rows(list, "tableRcaAndSubRca") >= 7);
        return list;
    }

    /**
     * Set by edit and read by the first test, because receiveResult matches the result to the
     * request through the same intent the list started.
     */
    private android.content.Intent editIntent;

    /** Taps the edit icon of the TT's row and opens the update screen it starts. */
    private UpdateRcaActivity edit(CEUserUpdateRcaActivity list, String ttID) {
        RecyclerView rows = list.findViewById(R.id.rv_site_details);
        // indexOf gives -1 when the TT is not listed. The row must also be bound, or
        // findViewHolderForAdapterPosition gives no holder and the click fails.
        int row = texts(rows, R.id.tv_tt_no).indexOf(ttID);
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ivEditRca).performClick();
        // The edit icon must start the update screen for a result with request code 32. That
        // intent is then built into a new UpdateRcaActivity by hand, because Robolectric does not
        // launch started activities itself.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(32, started.requestCode);
        editIntent = started.intent;
        return Robolectric.buildActivity(UpdateRcaActivity.class, started.intent).setup().get();
    }

    /** Taps the field and the item of the list dialog it opens. */
    private static void choose(UpdateRcaActivity update, int field, String item) {
        update.findViewById(field).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Every adapter item is compared and the last equal one is kept. position stays -1 when
        // the item is not offered, and the assertion then names the missing item.
        int position = -1;
        for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
            if (item.equals(dialog.getListView().getAdapter().getItem(i))) position = i;
        }
        assertTrue(item + " offered", position >= 0);
        shadowOf(dialog).clickOnItem(position);
    }

    private static String error(UpdateRcaActivity update, int layout) {
        // The error is turned into a String, or left null when none is set, so tests can compare
        // it directly with an expected message.
        CharSequence e = ((TextInputLayout) update.findViewById(layout)).getError();
        return e == null ? null : e.toString();
    }

    @Test
    public void backupEngineerGivesTheRcaOfAClearedTTWhichLeavesTheList() {
        CEUserUpdateRcaActivity list = openRcaList();
        UpdateRcaActivity update = edit(list, "5010");
        assertEquals("DL-1002", text(update.getWindow().getDecorView(), R.id.tv_site_id));
        // For TT 5010 the status block is hidden, so the three RCA choices alone are enough to
        // submit.
        assertEquals(View.GONE, update.findViewById(R.id.ll_update_status).getVisibility());
        choose(update, R.id.tvRca, "Power");
        choose(update, R.id.tvSubRca, "Mains failure");
        choose(update, R.id.tvCorrAction, "DG started");
        update.findViewById(R.id.ivSubmit).performClick();
        waitUntil("the update", update::isFinishing);
        // The update screen finishes with result code 32, the same number as the request code
        // checked in edit.
        assertEquals(32, shadowOf(update).getResultCode());
        // the list was paused under the update screen; it gets the result, then comes back
        ReflectionHelpers.callInstanceMethod(Activity.class, list, "performPause");
        shadowOf(list).receiveResult(editIntent, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
        resume(list);
        // The count drops from 7 to 6 once the list has handled the result.
        waitUntil("the list without TT 5010", () -> text(list.getWindow().getDecorView(), R.id.tvtitleContain).equals("TT Pending - 6"));
        assertFalse(texts(list.findViewById(R.id.rv_site_details), R.id.tv_tt_no).contains("5010"));
    }

    @Test
    public void rcaAndTheClearedTimeOfAnOpenTTAreRequired() {
        UpdateRcaActivity update = edit(openRcaList(), "5002");
        // Submitting with nothing chosen stops at the first check, the RCA.
        update.findViewById(R.id.ivSubmit).performClick();
        assertEquals("Please select Rca", error(update, R.id.tilRca));
        choose(update, R.id.tvRca, "Equipment");
        choose(update, R.id.tvSubRca, "AC compressor fault");
        choose(update, R.id.tvCorrAction, "AC repaired");
        // Answering yes in the status group makes the date required. Without a date the second
        // submit shows that error and the screen stays open.
        update.findViewById(R.id.rb_status_yes).performClick();
        update.findViewById(R.id.ivSubmit).performClick();
        assertEquals("Please select date", error(update, R.id.tilEnterOpenDate));
        assertFalse(update.isFinishing());
    }
}
