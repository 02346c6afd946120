/*
 * Lists visitLog rows whose TTID is non-zero, each shown with a ticket number looked up in
 * TTMaster. onCreateView only builds the view and an adapter bound to the field lists. Each
 * onStart clears the lists and reads visit rows into TTIDlist and the site, time and status lists.
 * It then runs one TTMaster query per collected TTID to build TTNolist, whose length decides the
 * row count. Afterwards it sets the empty-state views and re-attaches the adapter. Any exception
 * in this sequence is caught and logged, leaving the lists partly filled.
 */
package com.talmelix.mobile.wfm.visitLog;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import java.util.ArrayList;

public class OnVisitFragment extends Fragment
{

    CustomAdapterOnVisit adpTT;
    ListView lvVisitlist;

    TextView tvInfo;
    ImageView ivEmptyStates;
    View layoutEmpty;

    /**
     * Static and shared by all instances; it holds the activity from the latest onCreate.
     */
    static Context context;

    /**
     * Only used to drive the TTMaster lookups, and never passed to the adapter.
     */
    ArrayList<Integer> TTIDlist = new ArrayList<>();
    /**
     * Filled after the visit query, one entry per TTID, and used by the adapter as its row source.
     */
    ArrayList<String> TTNolist = new ArrayList<>();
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
        View v = inflater.inflate(R.layout.fragment_on_visit, container, false);

        ivEmptyStates = (ImageView) v.findViewById(R.id.ivEmptyStates);
        lvVisitlist = (ListView) v.findViewById(R.id.lvOnTTVisit);
        tvInfo = (TextView) v.findViewById(R.id.tvInfo);
        layoutEmpty = v.findViewById(R.id.layout_empty);

        // TTNolist is passed first, so the row count follows the number of lookups rather than the
        // visit query directly.
        adpTT = new CustomAdapterOnVisit(getActivity(), TTNolist, siteList, dateList, visitSendStatus);

        return v;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // All five lists are cleared together, so the indexes line up again on each start.
        siteList.clear();
        dateList.clear();
        TTNolist.clear();
        TTIDlist.clear();
        visitSendStatus.clear();

        try
        {
            WFMDatabase instance = WFMDatabase.getInstance(context);
            instance.open();
            SQLiteDatabase my = instance.getMyHelper();
            // The literal selection TTID!=0 keeps only visits linked to a ticket. No ordering is
            // given.
            Cursor cursor = my.query("visitLog", null, "TTID!=" + "0", null, null, null, null, null);

            if (cursor != null)
            {
                while (cursor.moveToNext())
                {
                    // One value per list per row, so index i refers to the same visit in every
                    // list.
                    TTIDlist.add(cursor.getInt(cursor.getColumnIndex("TTID")));
                    siteList.add(cursor.getString(cursor.getColumnIndex("siteID")));
                    dateList.add(cursor.getString(cursor.getColumnIndex("visitTime")));
                    visitSendStatus.add(cursor.getInt(cursor.getColumnIndex("isVisitLogSent")));
                }
                cursor.close();
            }

            // One lookup per visit; a TTID missing from TTMaster adds an empty entry, so TTNolist
            // stays in line with the other lists.
            for (int i = 0; i < TTIDlist.size(); i++)
            {
                int TTID = TTIDlist.get(i);
                // The TTID is bound as a selection argument. With 5 visits this makes 1 visit
                // query plus 5 lookups.
                Cursor c = my.query("TTMaster", new String[]{"TTNo"}, "TTID=?", new String[]{"" + TTID}, null, null, null);
                if (c != null)
                {
                    // Only the first matching TTMaster row is read.
                    if (c.moveToNext())
                    {
                        TTNolist.add(c.getString(c.getColumnIndex("TTNo")));
                    } else
                    {
                        TTNolist.add("");
                    }
                    c.close();
                }
            }

            // The empty state is judged by siteList; with rows the empty layout is hidden, and
            // otherwise the message and image are set.
            if (siteList.size() > 0)
            {
                layoutEmpty.setVisibility(View.GONE);
            } else
            {
                tvInfo.setText("No visit details. Visit details will appear after completing trouble ticket.");
                ivEmptyStates.setImageResource(R.drawable.md_visitlog_empty);
            }

            // Notifying and re-setting the adapter redraws the list from the refilled lists.
            adpTT.notifyDataSetChanged();
            lvVisitlist.setAdapter(adpTT);

            instance.close();

        } catch (Exception e)
        {
            Log.d("TAG", e.getMessage());
        }
    }
}
