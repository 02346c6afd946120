/*
 * Binds rows of completed DG maintenance records for a list, reading six parallel lists at the
 * same position for each row. Each row shows the reference number, site and date, plus an unsynced
 * icon when its status is 0. Tapping the details area opens DgmMaintDetailsActivity, and the
 * "more" area opens a popup menu whose request-access item opens RequestAccessActivity. Both
 * actions use values read from the lists at click time.
 */
package com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.requestaccess.RequestAccessActivity;

import java.util.ArrayList;

public class CustomAdapterCompleteDGM extends BaseAdapter {
    private Context context;
    private ArrayList<String> GMRefNoList = new ArrayList<>();
    private ArrayList<String> SiteIDList = new ArrayList<>();
    private ArrayList<String> dateList = new ArrayList<>();
    private ArrayList<String> GMIDList = new ArrayList<>();
    private ArrayList<Integer> syncStatusList = new ArrayList<>();
    private ArrayList<String>CompleteFormDataList= new ArrayList<>();

    /**
     * Stores the caller's list references rather than copies, so later clears and refills by the
     * caller change what the adapter shows. All lists must be at least as long as GMRefNoList.
     */
    public CustomAdapterCompleteDGM(
            Context context,
            ArrayList<String> GMRefNoList,
            ArrayList<String> GMIDList,
            ArrayList<String> SiteIDList,
            ArrayList<String> dateList,
            ArrayList<String> CompleteFormDataList,
            ArrayList<Integer> syncStatusList) {

        this.context = context;
        this.GMRefNoList = GMRefNoList;
        this.GMIDList = GMIDList;
        this.SiteIDList = SiteIDList;
        this.dateList = dateList;
        this.CompleteFormDataList= CompleteFormDataList;
        this.syncStatusList= syncStatusList;



    }

    /**
     * Row count comes from GMRefNoList alone; the other lists are indexed at the same positions.
     */
    @Override
    public int getCount() {
        return GMRefNoList.size();
    }

    /**
     * The item is the reference-number string at that position.
     */
    @Override
    public Object getItem(int location) {
        return GMRefNoList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // The context must be an Activity, because the cast fails for any other context.
        LayoutInflater mInflater = ((Activity) context)
                .getLayoutInflater();
        // Recycled rows reuse the ViewHolder stored in the view's tag instead of repeating the
        // view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.custom_adapter_complete_dgm_row, null);
            holder = new ViewHolder();
            holder.tvGMNo = (TextView) convertView.findViewById(R.id.tv_gm_no);
            holder.tvSite = (TextView) convertView.findViewById(R.id.tv_site_id);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.ivSentStatus = (ImageView) convertView.findViewById(R.id.iv_sending_status);
            holder.linearMore = (LinearLayout) convertView.findViewById(R.id.linear_more);
            holder.linearDetails = (LinearLayout) convertView.findViewById(R.id.linear_details);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (position < GMRefNoList.size())
        {
            holder.tvGMNo.setText(""+GMRefNoList.get(position));
            holder.tvSite.setText(""+SiteIDList.get(position));
            holder.tvDate.setText(""+dateList.get(position));
            // Only status 0 shows the icon. Any other value, such as the 2 used for rows without a
            // sync record, hides it with INVISIBLE, which keeps its space so row layouts line up.
            if(syncStatusList.get(position)==0)
            {
                holder.ivSentStatus.setVisibility(View.VISIBLE);
                holder.ivSentStatus.setImageResource(R.drawable.ic_unsynced_gray);
            }
            else
            {
                holder.ivSentStatus.setVisibility(View.INVISIBLE);
            }
        }

        // Listeners are set on every bind, so a recycled row acts on its current position rather
        // than the one it first showed.
        holder.linearDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                String strGMRefNo= GMRefNoList.get(position).toString();
                String strGMID=GMIDList.get(position);
                String strSiteID=SiteIDList.get(position).toString();
                int strStatus=syncStatusList.get(position);
                goToCompleteFormScreen(context,strGMRefNo,strGMID,strSiteID);
            }
        });

        holder.linearMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                String strGMRefNo= GMRefNoList.get(position).toString();
                String strGMID=GMIDList.get(position);
                String strSiteID=SiteIDList.get(position).toString();
                int strStatus=syncStatusList.get(position);
                showEditPopup(v,strGMRefNo,strGMID,strSiteID);
            }
        });
        return convertView;
    }
    /**
     * Passes the reference number, GM ID and site ID as extras. NEW_TASK lets it start from a
     * context other than an Activity.
     */
    private void goToCompleteFormScreen(Context context, final String GMRefNO, final String GMID, final String siteID)
    {
        Intent i = new Intent(context, DgmMaintDetailsActivity.class);
        i.putExtra("GMReference", GMRefNO);
        i.putExtra("gmID",GMID);
        i.putExtra("siteID", siteID);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * Only the request-access item is handled, and any other item returns false. Exceptions while
     * building the menu are only logged.
     */
    private void showEditPopup(final View v, final String strGMRefNO, final String strGMID, final String strSiteID)
    {
        try
        {
            PopupMenu popupmenu = new PopupMenu(context, v);
            popupmenu.getMenuInflater().inflate(R.menu.menu_dgm, popupmenu.getMenu());
            popupmenu.getMenu().findItem(R.id.menu_edit_form).setEnabled(true);
            popupmenu.show();
            popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item)
                {
                    switch (item.getItemId())
                    {
                        case R.id.menu_request_access:
                            goToRequestAccessForm(context, strSiteID.trim(), strGMRefNO, strGMID);
                            return true;
                    }
                    return false;
                }
            });
        }
        catch (Exception e)
        {
            Log.d("TAG",e.getMessage());
        }
    }

    /**
     * The extras cross over: "referenceID" receives the GM ID and "referenceNumber" receives the
     * reference number, and every value is trimmed.
     */
    private void goToRequestAccessForm(Context context, String siteId, String referenceId, String ID)
    {
        Intent i = new Intent(context, RequestAccessActivity.class);
        i.putExtra("siteID", siteId.trim());
        i.putExtra("referenceID", ID.trim());
        i.putExtra("referenceNumber", referenceId.trim());
        i.putExtra("visitType","6");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * Caches a row's views so getView looks each one up only once per inflated row.
     */
    public class ViewHolder {
        TextView tvGMNo;
        TextView tvSite;
        TextView tvDate;
        ImageView ivSentStatus;
        LinearLayout linearDetails,linearMore;

    }
}
