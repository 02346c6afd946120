/*
 * Plain Fragment base class that the BSC and BTS uptime fragments extend.
 */
package com.talmelix.mobile.wfm.reports.uptime;

import androidx.fragment.app.Fragment;

public class UptimeFragment extends Fragment {
}
