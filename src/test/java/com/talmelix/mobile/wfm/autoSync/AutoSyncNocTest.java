/*
 * Checks that trouble-ticket rows queued in the local database while offline are sent by the NOC
 * sync services once the network returns. Each test logs in through loginAsNoc and cuts the
 * network. It then leaves one unsent row in CreateTT or ClearedTTTBL, restores the network and
 * runs the services that change started. Finally it waits for the local queue table to empty and
 * compares the server's recorded tickets with what was queued.
 */
package com.talmelix.mobile.wfm.autoSync;

import static com.talmelix.mobile.wfm.autoSync.AutoSyncTest.count;
import static com.talmelix.mobile.wfm.autoSync.AutoSyncTest.dropStartedServices;
import static com.talmelix.mobile.wfm.autoSync.AutoSyncTest.network;
import static com.talmelix.mobile.wfm.autoSync.AutoSyncTest.runStartedServices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talmelix.mobile.wfm.AppTestCase;
import com.talmelix.mobile.wfm.NOCModule.NocTest;
import com.talmelix.mobile.wfm.NOCModule.activities.ClearTTActivity;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import wfmserver.SessionRecords;

/** J49: the NOC's create and clear TT queues reach the server when the network comes back. */
public class AutoSyncNocTest extends AppTestCase {

    @Before
    public void automaticTime() {
        // Runs before every test and sets the global automatic-time setting to 1 (on) in the test
        // application's settings.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    private WfmMainActivity loginAsNoc() {
        WfmMainActivity main = loginAs("noc1", "Noc@123");
        // Discarding the services the login started means the later runStartedServices check sees
        // only the ones the network change triggered.
        dropStartedServices();
        return main;
    }

    private List<JsonObject> serverTTs(String siteCode) {
        return SessionRecords.list(server, "tts").stream()
                .filter(tt -> siteCode.equals(tt.get("siteCode").getAsString())).collect(Collectors.toList());
    }

    /** No create screen fills CreateTT (they only toast offline), so the row is the app's own createTroubleTicket. */
    @Test
    public void createTTQueuedOfflineIsCreatedOnTheServerAndDropped() {
        loginAsNoc();
        // Counted before queuing because the server's data set may already hold tickets for this
        // site; the test then expects exactly one more.
        int before = serverTTs("DL-1001").size();
        network(false);
        WFMDatabase db = new WFMDatabase(RuntimeEnvironment.getApplication());
        db.open();
        // Written straight into the table while offline; the "1" here is the value the server
        // record's alarmID is checked against below.
        db.createTroubleTicket("1001", "DL-1001", "1", "01-01-2026 10:00:00", 0);
        db.close();

        network(true);
        assertTrue(runStartedServices().contains("CreateTTSyncIntentService"));
        waitUntil("the CreateTT row sent", () -> count("SELECT count(*) FROM CreateTT") == 0);
        assertEquals("TT for Site : DL-1001 created successfully", ShadowToast.getTextOfLatestToast());
        List<JsonObject> tts = serverTTs("DL-1001");
        assertEquals(before + 1, tts.size());
        // Takes the last record of the filtered list as the newly created ticket.
        JsonObject created = tts.get(tts.size() - 1);
        assertEquals("1", created.get("alarmID").getAsString());
        assertEquals("noc1", created.get("createdBy").getAsString());
    }

    /** Continues NocTest's offline clear of TT-5003 through the service. */
    @Test
    public void clearTTSavedOfflineClearsTheTTOnTheServerAndIsDropped() {
        WfmMainActivity main = loginAsNoc();
        // The ticket list and the clear screen are opened with NocTest's helpers while still
        // online; only the submit happens offline.
        NocTest.openTabs(main);
        RecyclerView list = NocTest.newTTList(main);
        ClearTTActivity clear = NocTest.clearScreenOf(list, "TT-5003");
        network(false);
        clear.findViewById(R.id.ivSubmit).performClick();
        // An offline submit leaves exactly one row for ticket 5003 with SyncStatus 0.
        assertEquals(1, count("SELECT count(*) FROM ClearedTTTBL WHERE ttID = ? AND SyncStatus = 0", "5003"));

        network(true);
        assertTrue(runStartedServices().contains("ClearTTSyncIntentService"));
        waitUntil("the ClearedTTTBL row sent", () -> count("SELECT count(*) FROM ClearedTTTBL") == 0);
        // After the sync, the server's ticket 5003 must be in state cleared; get() throws if no
        // record has that ttID.
        JsonObject tt = SessionRecords.list(server, "tts").stream()
                .filter(t -> "5003".equals(t.get("ttID").getAsString())).findFirst().get();
        assertEquals("cleared", tt.get("state").getAsString());
    }
}
