/*
 * Binds a list of NewTTItem records to RecyclerView rows that show the ticket number, site and
 * cleared date, with a gray unsynced icon shown only for tickets whose status is "3". Tapping a
 * row starts TTCloseLogActivity with that row's TTID and then finishes the hosting screen, so the
 * context given to the constructor must be an Activity. A private popup helper offers one
 * request-access entry, which opens RequestAccessActivity with the row's site, ticket number and
 * ticket ID.
 */
package com.talmelix.mobile.wfm.troubletickets.clearedtt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.requestaccess.RequestAccessActivity;
import com.talmelix.mobile.wfm.troubletickets.newtt.NewTTItem;
import com.talmelix.mobile.wfm.utility.ConstantValues;

import java.util.ArrayList;

public class CustomAdapterClearedTT extends RecyclerView.Adapter<CustomAdapterClearedTT.ViewHolder> {


    /**
     * Looks up the row's child views once, when the row is inflated, so each bind only has to set
     * values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imageViewPopUpMenu;
        TextView textViewTTno;
        TextView textViewSite;
        TextView textViewClearedDate;
        ImageView imageViewSyncStatus;
        LinearLayout itemRow;

        public ViewHolder(View itemView) {
            super(itemView);

            textViewTTno = (TextView)itemView.findViewById(R.id.text_view_cleared_ttno);
            textViewSite = (TextView)itemView.findViewById(R.id.text_view_cleared_tt_site_id);
            textViewClearedDate = (TextView) itemView.findViewById(R.id.text_view_cleared_date);
            imageViewSyncStatus = (ImageView)itemView.findViewById(R.id.image_view_cleared_tt_status);
            itemRow = (LinearLayout)itemView.findViewById(R.id.item_row);
        }
    }

    /**
     * Held by reference and not copied, so later changes the caller makes to this list show up
     * here.
     */
    private ArrayList<NewTTItem> clearedTTitemList;
    private int listItemLayout;
    /**
     * The Context passed to this adapter instance.
     */
    private Context mContext;

    String mTTNo;
    String mTTID;
    private Menu popupMenu;

    /**
     * layoutId is inflated for every row and must contain each view ID that the ViewHolder looks
     * up.
     */
    public CustomAdapterClearedTT(int layoutId, ArrayList<NewTTItem> itemList, Context arg_Context) {
        listItemLayout = layoutId;
        clearedTTitemList = itemList;
        mContext = arg_Context;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return clearedTTitemList == null ? 0 : clearedTTitemList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still lets the row's layout params be applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(listItemLayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // mTTNo and mTTID are fields that every bind overwrites, so between binds they hold the
        // values of whichever row was bound last.
        mTTNo       = clearedTTitemList.get(holder.getAdapterPosition()).getmTTNo();
        mTTID       = clearedTTitemList.get(holder.getAdapterPosition()).getmTTID();
        String mSiteID      = clearedTTitemList.get(holder.getAdapterPosition()).getmSiteID();
        String mClearedDate = clearedTTitemList.get(holder.getAdapterPosition()).getmClearedDate();

        // Concatenating with an empty string turns a null value into the text "null".
        holder.textViewTTno.setText(""+mTTNo);
        holder.textViewSite.setText(""+mSiteID);
        holder.textViewClearedDate.setText(""+mClearedDate);

        // The status must not be null, since equals is called on it directly.
        if (clearedTTitemList.get(holder.getAdapterPosition()).getmTTStatus().equals("3")){
            // The icon is shown here and hidden otherwise, so a recycled row does not keep the
            // icon from an earlier ticket.
            holder.imageViewSyncStatus.setVisibility(View.VISIBLE);
            holder.imageViewSyncStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_unsynced_gray));
        } else {
            holder.imageViewSyncStatus.setVisibility(View.GONE);
        }

        holder.itemRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TTCloseLogActivity.class);
                // getAdapterPosition is read again when the click happens, so the ID comes from
                // the item at the row's current position rather than the one it had at bind time.
                intent.putExtra("TTID", clearedTTitemList.get(holder.getAdapterPosition()).getmTTID());
                intent.putExtra("isOutage", "outage");
                // The current activity is finished right after this start, so going back from the
                // log screen does not return to this list.
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            }
        });
    }

    private void showEditPopup(View view, final String Status, final String TTID, final String SiteID, final String TTNo) {

        // The popup is anchored to the tapped view and placed with Gravity.BOTTOM.
        PopupMenu popup = new PopupMenu(mContext, view, Gravity.BOTTOM);

        popup.getMenu().add(1, 1, ConstantValues.ITEM_ID_REQUEST_ACCESS, "Request Access");

        // Each new popup replaces the menu held in this field.
        popupMenu = popup.getMenu();

        Status.equals("12");
        Status.equals("9");
        Status.equals("8");

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == ConstantValues.ITEM_ID_REQUEST_ACCESS) {
                    // SiteID is trimmed here and again inside goToRequestAccessForm, so a null
                    // SiteID throws before the screen opens.
                    goToRequestAccessForm(mContext, SiteID.trim(), TTNo, TTID);
                    return true;
                } else {
                    return false;
                }
            }
        });

        popup.show();
    }

    /**
     * Every argument is trimmed, so none of them may be null, and visitType is always "5".
     */
    private void goToRequestAccessForm(Context mContext, String siteNo,String ttNo,String ttID) {
        Intent intent = new Intent(mContext, RequestAccessActivity.class);
        intent.putExtra("siteID", ""+siteNo.trim());
        intent.putExtra("referenceID", ""+ttID.trim());
        intent.putExtra("referenceNumber", ""+ttNo.trim());
        intent.putExtra("visitType", "5");
        // NEW_TASK lets startActivity succeed even when the given context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

}
