package com.talmelix.mobile.wfm.wfmHome;

import static org.junit.Assert.assertEquals;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.reports.fieldeng.SelectedSiteDetailsActivity;
import com.talmelix.mobile.wfm.troubletickets.TroubleTicketTestCase;

import org.junit.Test;

import java.util.List;

public class BackupEngineerTest extends TroubleTicketTestCase {

    /** J22: a backup engineer's severity tile lists the open TTs of that severity in the engineer's circle. */
    @Test
    public void severityTileListsTheTTsOfThatSeverity() {
        WfmMainActivity main = loginAs("backup1", "Backup@123");
        waitUntil("the counts", () -> main.findViewById(R.id.linear_layout_major) != null);
        click(main, R.id.linear_layout_major);
        SelectedSiteDetailsActivity sites = started(SelectedSiteDetailsActivity.class);
        waitUntil("the TTs", () -> column(sites, R.id.rv_site_details, R.id.tv_tt_no).size() == 2);
        assertEquals(List.of("5006", "5007"), column(sites, R.id.rv_site_details, R.id.tv_tt_no));
        assertEquals(List.of("DL-1003", "DL-1202"), column(sites, R.id.rv_site_details, R.id.tv_site_id));
    }
}
