package com.talmelix.mobile.wfm.preventivemaintenance.sitePM;

import androidx.fragment.app.Fragment;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.ScrollableTabsDGMActivity;

/**
 * Hosts the two site PM tabs (Completed, Submitted), as ScrollableTabsDGMActivity does the DG
 * maintenance ones. The extra "Tab_Position" selects the tab that opens first (0 when absent).
 */
public class ScrollableTabsSPMActivity extends ScrollableTabsDGMActivity {

    @Override
    protected int titleId() {
        return R.string.text_site_pm;
    }

    @Override
    protected Fragment newTab(int position) {
        return position == 0 ? new CompleteSPMFragment() : new SubmittedSPMFragment();
    }
}
