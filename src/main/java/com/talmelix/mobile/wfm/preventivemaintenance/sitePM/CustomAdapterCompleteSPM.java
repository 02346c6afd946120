/*
 * Binds the completed-SPM parallel lists to list rows and turns row taps into screen changes.
 * getView fills in the reference number, site and planned date, and shows an unsynced icon when
 * the completion-form status is 0. It wires two areas: the details area opens
 * SpmMaintDetailsActivity, and the more area opens a two-item popup for request access or the
 * visit log. Every list is read by position, so each list given to the constructor needs at least
 * getCount entries. The context must be an Activity, since it is cast for the inflater and
 * finished on the way to the visit log.
 */
package com.talmelix.mobile.wfm.preventivemaintenance.sitePM;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.requestaccess.RequestAccessActivity;
import com.talmelix.mobile.wfm.utility.GlobalMethods;
import com.talmelix.mobile.wfm.visitLog.VisitLogActivity;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CustomAdapterCompleteSPM extends BaseAdapter {

    private Context context;

    /**
     * These initial empty lists are replaced in the constructor by the caller's lists, so the
     * adapter reads the same objects the caller later clears and refills.
     */
    private ArrayList<String> PMRefNOList = new ArrayList<>();
    private ArrayList<String> SiteIDList = new ArrayList<>();
    private ArrayList<String> dateList = new ArrayList<>();
    private ArrayList<String> PMIDList = new ArrayList<>();
    private ArrayList<Integer> syncStatusList = new ArrayList<>();
    private ArrayList<Integer> visitLogsyncStatusList = new ArrayList<>();

    private ArrayList<String> CompleteFormDataList = new ArrayList<>();
    private ArrayList<String> visitLogFormData = new ArrayList<>();
    private ArrayList<String> createdDateList = new ArrayList<>();

    /**
     * Parameter order differs from field order: dateList receives the formatted planned dates and
     * createdDateList the raw creation dates, matching CompleteSPMFragment's call.
     */
    public CustomAdapterCompleteSPM(Context context, ArrayList<String> PMRefNoList, ArrayList<String> PMIDList, ArrayList<String> SiteIDList,
                                    ArrayList<String> dateList, ArrayList<String> completeFormData,
                                    ArrayList<Integer> syncStatusList, ArrayList<String> visitLogFormData,
                                    ArrayList<Integer> visitLogsyncStatusList,
                                    ArrayList<String> createdDateList) {
        this.context = context;
        this.PMRefNOList = PMRefNoList;
        this.PMIDList = PMIDList;
        this.SiteIDList = SiteIDList;
        this.dateList = dateList;
        this.CompleteFormDataList = completeFormData;
        this.syncStatusList = syncStatusList;
        this.visitLogFormData = visitLogFormData;
        this.visitLogsyncStatusList = visitLogsyncStatusList;
        this.createdDateList = createdDateList;
    }

    @Override
    public int getCount() {
        // Row count comes only from the reference-number list; every other list is read at the
        // same positions.
        return PMRefNOList.size();
    }

    @Override
    public Object getItem(int i) {
        return PMRefNOList.get(i);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, as no stable key is stored.
        return position;
    }

    /**
     * Caches a row's views in the row's tag so recycled rows skip findViewById.
     */
    public class ViewHolder {
        TextView tvPMNo, tvDate, tvSite;
        ImageView ivSentStatus;
        LinearLayout linearMore, linearDetails;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The cast needs an Activity context; any other Context throws ClassCastException here.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        CustomAdapterCompleteSPM.ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_adapter_complete_spm_row, null);
            holder = new CustomAdapterCompleteSPM.ViewHolder();
            holder.tvPMNo = convertView.findViewById(R.id.tv_pm_no);
            holder.tvSite = convertView.findViewById(R.id.tv_site_id);
            holder.tvDate = convertView.findViewById(R.id.tv_date);
            holder.ivSentStatus = convertView.findViewById(R.id.iv_sending_status);
            holder.linearMore = convertView.findViewById(R.id.linear_more);
            holder.linearDetails = convertView.findViewById(R.id.linear_details);

            convertView.setTag(holder);
        } else {
            holder = (CustomAdapterCompleteSPM.ViewHolder) convertView.getTag();
        }

        // Text is set only for positions inside the reference list; a recycled row outside it
        // keeps its old text.
        if (position < PMRefNOList.size()) {
            holder.tvPMNo.setText("" + PMRefNOList.get(position));
            holder.tvSite.setText("" + SiteIDList.get(position));
            holder.tvDate.setText("" + dateList.get(position));

            int getSyncStatus = syncStatusList.get(position);
            // Only 0 shows the gray unsynced icon. Any other value, including the 2 used for rows
            // without sync data, hides it with INVISIBLE, which keeps its space in the row.
            if (getSyncStatus == 0) {
                holder.ivSentStatus.setVisibility(View.VISIBLE);
                holder.ivSentStatus.setImageResource(R.drawable.ic_unsynced_gray);
            } else {
                holder.ivSentStatus.setVisibility(View.INVISIBLE);
            }
        }

        // Listeners are set on every call, not only on inflation, so a recycled row captures the
        // position it now shows.
        holder.linearDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sRefNO = PMRefNOList.get(position).toString();
                String sPMID = PMIDList.get(position);
                String sSiteID = SiteIDList.get(position).toString();
                int isSync = syncStatusList.get(position);
                goToCompleteFormScreen(context, sRefNO, sPMID, sSiteID);
            }
        });

        // Passes the visit-log sync status, not the completion-form status, so the popup can mark
        // the visit-log entry when it is 0.
        holder.linearMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sRefNO = PMRefNOList.get(position).toString();
                String sPMID = PMIDList.get(position);
                String sSiteID = SiteIDList.get(position).toString();
                String sCreatedDate = createdDateList.get(position);
                int isSync = visitLogsyncStatusList.get(position);
                showListPopupWindow(v, sRefNO, sPMID, sSiteID, isSync, sCreatedDate);
            }
        });

        return convertView;
    }

    @SuppressLint("RestrictedApi")
    private void showEditPopup(final View linearPopup, final String pmRefNo, final String PMID, final String siteID, final int isVisitLogDataSync, final String createdDate) {
        try {
            PopupMenu popup = new PopupMenu(context, linearPopup);
            popup.getMenuInflater().inflate(R.menu.menu_spm, popup.getMenu());
            Menu menu = popup.getMenu();
            MenuItem item = menu.findItem(R.id.menu_edit_form);
            item.setVisible(false);

            MenuItem itemVisitLog = menu.findItem(R.id.menu_visit_log);
            itemVisitLog.setVisible(true);

            if(isVisitLogDataSync == 0){
                itemVisitLog.setActionView(R.layout.adapter_window_list_popup);
            }else {
                itemVisitLog.setIcon(null);
            }

            // Force the popup menu to show icons through its internal helper
            try {
                Field mFieldPopup = popup.getClass().getDeclaredField("mPopup");
                mFieldPopup.setAccessible(true);
                MenuPopupHelper mPopup = (MenuPopupHelper) mFieldPopup.get(popup);
                mPopup.setForceShowIcon(true);
                mPopup.setGravity(Gravity.END);
            } catch (Exception e) {
                Log.w(ContentValues.TAG, "error forcing menu icons to show", e);
                return;
            }

            popup.show();

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int itemId = item.getItemId();
                    if (itemId == R.id.menu_request_access) {
                        goToRequestAccessForm(context, siteID.trim(), pmRefNo, PMID);
                        return true;
                    }
                    if (itemId == R.id.menu_visit_log) {
                        String siteName = getSiteName(siteID.trim());
                        goToVisitLogScreen(context, siteID.trim(), siteName, pmRefNo, PMID, isVisitLogDataSync, createdDate);
                        return true;
                    }
                    return false;
                }
            });

        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Builds a modal popup anchored at the tapped view with two fixed entries: request access at
     * index 0 and the visit log at index 1. The visit-log entry gets the unsynced icon when
     * isVisitLogDataSync is 0, otherwise 0 is passed as its icon. Any exception is logged and no
     * popup is shown.
     */
    private void showListPopupWindow(View addViewMore, final String pmRefNo, final String PMID, final String siteID, int isVisitLogDataSync, final String createdDate) {
        try {
            List<MenuItems> popupWindowItemListMenu = new ArrayList<MenuItems>();
            popupWindowItemListMenu.add(new MenuItems(""+context.getResources().getString(R.string.text_request_access), 0));

            if(isVisitLogDataSync == 0){
                popupWindowItemListMenu.add(new MenuItems(""+context.getResources().getString(R.string.add_visit_log), R.drawable.ic_unsynced_gray));
            }else {
                popupWindowItemListMenu.add(new MenuItems(""+context.getResources().getString(R.string.add_visit_log), 0));
            }

            ListPopupWindowAdapter listPopupWindowAdapter = new ListPopupWindowAdapter(context, popupWindowItemListMenu);
            final ListPopupWindow listPopupWindow = new ListPopupWindow(context);
            listPopupWindow.setAdapter(listPopupWindowAdapter);
            listPopupWindow.setAnchorView(addViewMore);
            listPopupWindow.setModal(true);
            // Width comes from GlobalMethods.measureContentWidth over this adapter; the height
            // wraps the two entries.
            listPopupWindow.setWidth(GlobalMethods.measureContentWidth(context, listPopupWindowAdapter));
            listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.i("position", "position = " + position);
                    // Index 0 opens request access and any other index opens the visit log; both
                    // branches dismiss the popup after starting the screen.
                    if(position == 0){
                        Log.i("position", "position = " + position);
                        goToRequestAccessForm(context, siteID.trim(), pmRefNo, PMID);
                        listPopupWindow.dismiss();
                    } else{
                        Log.i("position", "position = " + position);
                        String siteName = getSiteName(siteID.trim());
                        goToVisitLogScreen(context, siteID.trim(), siteName, pmRefNo, PMID, isVisitLogDataSync, createdDate);
                        listPopupWindow.dismiss();
                    }
                }
            });
            listPopupWindow.show();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Opens RequestAccessActivity for this job with the trimmed site, PM ID and reference number
     * and a fixed visitType of "3". FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity
     * Context.
     */
    private void goToRequestAccessForm(Context context, String siteID, String sRefNO, String sPMID) {
        Intent intent = new Intent(context, RequestAccessActivity.class);
        intent.putExtra("siteID", siteID.trim());
        intent.putExtra("referenceID", sPMID.trim());
        intent.putExtra("referenceNumber", sRefNO.trim());
        intent.putExtra("visitType", "3");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Uses the adapter's own context instead of the parameter, sends the sync status as a string
     * and sets FlagClass to SitePMComplete for the visit-log screen.
     */
    private void goToVisitLogScreen(Context context, String siteID, String siteName, String sRefNO, String sPMID, int status, String createdDate) {
        Intent intent = new Intent(this.context, VisitLogActivity.class);
        intent.putExtra("referenceNo", sRefNO);
        intent.putExtra("ReferenceID", sPMID);
        intent.putExtra("siteID", siteID);
        intent.putExtra("SiteName", siteName);
        intent.putExtra("FlagClass", "SitePMComplete");
        intent.putExtra("Status", String.valueOf(status));
        intent.putExtra("createdDate", createdDate);
        // After starting the visit log, the hosting activity is finished, so it closes instead of
        // staying below it.
        this.context.startActivity(intent);
        ((Activity) this.context).finish();
    }

    /**
     * Looks up the site name passed to the visit-log screen; returns an empty string if the lookup
     * throws.
     */
    private String getSiteName(String sSiteID) {
        String sSiteName = "";
        try {
            WFMDatabase database = new WFMDatabase(context);
            database.open();
            sSiteName = database.getSiteName(sSiteID);
            database.close();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
        return sSiteName;
    }

    /**
     * Opens SpmMaintDetailsActivity for the tapped job; the reference number, PM ID and site ID
     * are passed untrimmed.
     */
    private void goToCompleteFormScreen(Context context, String sRefNO, String sPMID, String sSiteID) {
        Intent intent = new Intent(context, SpmMaintDetailsActivity.class);
        intent.putExtra("pmID", sPMID);
        intent.putExtra("PMReference", sRefNO);
        intent.putExtra("siteID", sSiteID);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
