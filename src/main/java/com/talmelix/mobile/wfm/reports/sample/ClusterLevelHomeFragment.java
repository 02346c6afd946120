/*
 * Shows the cluster list screen. When the view is created, it reads the token and sets up the
 * RecyclerView with its adapter. If a connection is present, it then starts a GET request for
 * "clusterCount" under the parent URL; otherwise it shows a no-internet toast. Results arrive
 * through setValue, which replaces the contents of the static cluster list and refreshes the
 * adapter. Because the list, adapter and token are static, setValue on any instance updates
 * whichever adapter was set up last. Tapping a cluster passes its id to the hosting
 * WfmMainActivity.
 */
package com.talmelix.mobile.wfm.reports.sample;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.SystemTime;
import com.talmelix.mobile.wfm.wfmHome.WfmMainActivity;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonParsingGet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClusterLevelHomeFragment extends Fragment {

    /**
     * Static fields outlive this fragment instance, so a later instance replaces the token and
     * adapter that setValue uses.
     */
    private WfmMainActivity mContext;
    /**
     * Shared by every instance and handed to the adapter by reference, so setValue's changes
     * appear after notifyDataSetChanged.
     */
    private static List<ClusterModel> mClusterList = new ArrayList<>();
    private static ClusterAdapter mClusterAdapter;
    private RecyclerView mRVCluster;
    private static String mToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a WfmMainActivity; any other activity makes this cast throw a
        // ClassCastException.
        mContext = (WfmMainActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static adapter only if this fragment's list still shows it, so a newer
        // instance that already replaced it keeps its own.
        if (mRVCluster != null && mRVCluster.getAdapter() == mClusterAdapter) {
            mClusterAdapter = null;
        }
        mContext = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cluster_level_home, container, false);
        // Needs mContext, which is set in onCreate; onCreate runs before onCreateView.
        mToken = WfmPlugin.getToken_2(mContext);
        initializeView(rootView);
        // Runs after initializeView, so the adapter is already in place when the request starts.
        internetConnectionData(mContext);
        return rootView;
    }

    private void internetConnectionData(Context mContext) {
        try {
            Boolean isInternetPresent = false;
            isInternetPresent = new ConnectionDetector(getActivity()).isConnectingToInternet();
            SystemTime st = new SystemTime();
            int date = st.getDate();
            int dateInput = WfmPlugin.getSavedDate(getActivity());
            if (isInternetPresent) {
                String parent = WfmPlugin.getParentUrl(getActivity());

                // The URL is the parent URL with "clusterCount" appended, and the same string is
                // passed as the second argument.
                new wfmJsonParsingGet(getActivity(), parent.concat("clusterCount"),
                        "clusterCount",
                        99).execute();

            } else {
                String noInternet = getActivity().getResources().getString(R.string.toast_no_internet);
                String s = "" + noInternet;
                Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Any exception in this method, for example a null parent URL making concat throw, is
            // only logged, and the list keeps whatever it held.
            Log.e("LOG_MESSAGE", "CEUserFragment/internetConnectionData/Exception:" + e.getMessage());
        }

    }

    private void dummyData() {
        mClusterList.add(new ClusterModel("dummy 1", "id 1", "25", "212"));
        mClusterList.add(new ClusterModel("dummy 2", "id 1", "21", "21"));
        mClusterList.add(new ClusterModel("dummy 3", "id 1", "21", "43"));
        mClusterList.add(new ClusterModel("dummy 4", "id 1", "53", "121"));
        mClusterList.add(new ClusterModel("dummy 5", "id 1", "6", "65444"));
        mClusterList.add(new ClusterModel("dummy 6", "id 1", "43", "3112"));
        mClusterList.add(new ClusterModel("dummy 7", "id 1", "65", "234"));
        mClusterList.add(new ClusterModel("dummy 7", "id 1", "65", "234"));
        mClusterList.add(new ClusterModel("dummy 7", "id 1", "65", "234"));
        mClusterList.add(new ClusterModel("dummy 7", "id 1", "65", "234"));
        mClusterList.add(new ClusterModel("dummy 7", "id 1", "65", "234"));
        mClusterList.add(new ClusterModel("dummy 7", "id 1", "65", "234"));
        mClusterList.add(new ClusterModel("dummy 7", "id 1", "65", "234"));
        mClusterList.add(new ClusterModel("dummy 7", "id 1", "65", "234"));
        mClusterAdapter.notifyDataSetChanged();
    }

    private void initializeView(View view) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("CLUSTERS");
        mRVCluster = (RecyclerView) view.findViewById(R.id.rv_cluster);
        //set item list variable to custom adapter for item list count
        mClusterAdapter = new ClusterAdapter(mContext, mClusterList, new ClusterAdapter.OnAdapterClusterClick() {
            @Override
            public void clusterClick(int position, String clusterId) {
                // Logs the position, then passes the clicked cluster's id to
                // moveToCircleLevelFragment on the host.
                Log.d("clusterClick = ", "" + position);
                mContext.moveToCircleLevelFragment(clusterId);
            }
        });
        mRVCluster.setLayoutManager(new LinearLayoutManager(mContext));
        mRVCluster.setAdapter(mClusterAdapter);

    }


    public void setErrorValue(String s) {

    }

    /**
     * Expects {"responseDetail": {"clusterCount": [{clusterName, clusterId, outage, otherAlarm},
     * ...]}}. If responseDetail or clusterCount is missing, the exception is thrown before clear,
     * so the old rows stay. For example, a two-item array replaces the list with exactly two rows.
     */
    public void setValue(Context mContext, JSONObject responseBody) {
        Log.d("setValue= ", "" + responseBody.toString());
        JSONObject jObj = null;
        try {
            jObj = responseBody.getJSONObject("responseDetail");
            JSONArray jsonarray1 = jObj.getJSONArray("clusterCount");
            mClusterList.clear();
            for (int j = 0; j < jsonarray1.length(); j++) {
                JSONObject jsonobject1 = jsonarray1.getJSONObject(j);


                String clusterName = jsonobject1.getString("clusterName");
                String clusterId = jsonobject1.getString("clusterId");
                String outage = jsonobject1.getString("outage");
                String otherAlarm = jsonobject1.getString("otherAlarm");
                // A missing key throws part way through the loop; rows added before it stay.
                mClusterList.add(new ClusterModel(clusterName, clusterId, outage, otherAlarm));

            }


        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
        // The adapter is null once onDestroy has cleared it, but the static list is still updated,
        // so a later instance that reuses the list starts with these rows.
        if (mClusterAdapter != null) {
            mClusterAdapter.notifyDataSetChanged();
        }
    }
}
