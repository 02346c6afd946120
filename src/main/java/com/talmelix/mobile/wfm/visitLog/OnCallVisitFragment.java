/*
 * Lists visitLog rows whose TTID is 0, and its button opens OnCallVisitActivity. onCreateView
 * builds the view and an adapter bound to three field lists. Each onStart clears those lists,
 * refills them with a single query, sets the empty-state views and re-attaches the adapter.
 * Because the load runs in onStart, the list reloads whenever the fragment starts again, such as
 * when the user comes back from the add screen. Any exception during the load is caught and
 * logged, and the lists keep whatever was filled before the failure.
 */
package com.talmelix.mobile.wfm.visitLog;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import java.util.ArrayList;

public class OnCallVisitFragment extends Fragment
{

    /**
     * Bound in onCreateView and refreshed in onStart, so onCreateView must run first.
     */
    CustomAdapterOnCallVisit adpTT;
    ListView lvVisitlist;

    Button newVisit;
    TextView tvInfo;
    ImageView ivEmptyStates;
    View layoutEmpty;

    /**
     * Static, so it is shared by every instance and holds the activity from the most recent
     * onCreate.
     */
    static Context context;

    /**
     * Parallel lists the adapter reads by index; onStart appends to all three per row to keep them
     * aligned.
     */
    ArrayList<String> siteList = new ArrayList<>();
    ArrayList<String> dateList = new ArrayList<>();
    ArrayList<Integer> visitSendStatus = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //---- To handle uncaught exception occur in running application----
        Thread.setDefaultUncaughtExceptionHandler(
                new ExceptionHandler(getActivity()));

        context = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.wfm_oncall_visit, container, false);

        lvVisitlist = (ListView) v.findViewById(R.id.lvOnCallVisit);
        ivEmptyStates = (ImageView) v.findViewById(R.id.ivEmptyStates);
        tvInfo = (TextView) v.findViewById(R.id.tvInfo);
        layoutEmpty = v.findViewById(R.id.layout_empty);
        newVisit = (Button) v.findViewById(R.id.bAddNew);

        // The adapter gets these same list objects, so refills in onStart reach it without
        // building a new adapter.
        adpTT = new CustomAdapterOnCallVisit(getActivity(), siteList, dateList, visitSendStatus);

        newVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getActivity(), OnCallVisitActivity.class);
                startActivity(i);
            }
        });

        return v;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // The lists outlive each onStart, so they are cleared to avoid duplicate rows on every
        // return.
        siteList.clear();
        dateList.clear();
        visitSendStatus.clear();

        try
        {
            WFMDatabase instance = WFMDatabase.getInstance(context);
            instance.open();
            SQLiteDatabase my = instance.getMyHelper();
            // The literal selection TTID=0 picks visits with no linked ticket. No ordering is
            // given, so rows come in the table's order.
            Cursor cursor = my.query("visitLog", null, "TTID=" + "0", null, null, null, null, null);

            if (cursor != null)
            {
                while (cursor.moveToNext())
                {
                    siteList.add(cursor.getString(cursor.getColumnIndex("siteID")));
                    dateList.add(cursor.getString(cursor.getColumnIndex("visitTime")));
                    visitSendStatus.add(cursor.getInt(cursor.getColumnIndex("isVisitLogSent")));
                }
                cursor.close();
            }

            // With rows, the empty-state layout is hidden; with none, its text, image and button
            // label are set for the on-call case.
            if (siteList.size() > 0)
            {
                layoutEmpty.setVisibility(View.GONE);
            } else
            {
                tvInfo.setText("No on call visit details");
                ivEmptyStates.setImageResource(R.drawable.md_visitlog_empty);
                newVisit.setText("Add Visit");
            }

            // Notifying and then setting the adapter again makes the list redraw from the refilled
            // lists.
            adpTT.notifyDataSetChanged();
            lvVisitlist.setAdapter(adpTT);

            instance.close();

        } catch (Exception e)
        {
            Log.d("TAG", e.getMessage());
        }
    }

}
