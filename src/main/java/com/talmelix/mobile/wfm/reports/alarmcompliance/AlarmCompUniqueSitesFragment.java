/*
 * A fragment that only inflates the fragment_alarm_comp_unique_sites layout, with no data binding
 * and no state.
 */
package com.talmelix.mobile.wfm.reports.alarmcompliance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.talmelix.mobile.wfm.R;

public class AlarmCompUniqueSitesFragment extends Fragment {


    /**
     * Fragments need a public no-argument constructor so that the framework can recreate them.
     */
    public AlarmCompUniqueSitesFragment() {
        // Required empty public constructor
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_alarm_comp_unique_sites, container, false);
    }
}
