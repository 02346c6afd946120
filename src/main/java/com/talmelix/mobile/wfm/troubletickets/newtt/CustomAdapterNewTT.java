/*
 * Binds NewTTItem objects to rows showing TT number, site ID, creation time, the first event name,
 * a severity color bar and an unsynced marker. onBindViewHolder fills the cached views of
 * ViewHolder and sets two listeners. Tapping the row starts TTPlanActivity with the TTID and
 * finishes the host. Tapping the menu icon opens a popup whose Request Access entry launches
 * RequestAccessActivity through goToRequestAccessForm. The row click casts mContext to Activity,
 * so the context passed in must be one.
 */
package com.talmelix.mobile.wfm.troubletickets.newtt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.requestaccess.RequestAccessActivity;
import com.talmelix.mobile.wfm.utility.ConstantValues;

import java.util.ArrayList;

public class CustomAdapterNewTT extends RecyclerView.Adapter<CustomAdapterNewTT.ViewHolder> {

    /**
     * Held per instance; the no-argument constructor leaves it and the list
     * unset.
     */
    private Context mContext;
    /**
     * Layout resource inflated for every row.
     */
    private int listItemLayout;
    private ArrayList<NewTTItem> newTTitemList;
    private Menu popupMenu;

    /**
     * Leaves list, layout and context unset; getItemCount then reports zero rows.
     */
    public CustomAdapterNewTT() {
    }

    public CustomAdapterNewTT(int layoutId, ArrayList<NewTTItem> itemList, Context context) {
        listItemLayout = layoutId;
        newTTitemList = itemList;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return (newTTitemList == null) ? 0 : newTTitemList.size();
    }

    @Override
    public CustomAdapterNewTT.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(listItemLayout, parent, false);
        return new CustomAdapterNewTT.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomAdapterNewTT.ViewHolder holder, int position) {
        holder.textViewTTno.setText(newTTitemList.get(holder.getAdapterPosition()).getmTTNo());
        holder.textViewSiteID.setText(newTTitemList.get(holder.getAdapterPosition()).getmSiteID());
        holder.textViewDate.setText(newTTitemList.get(holder.getAdapterPosition()).getmTTCreationTime());
        // Only the text before the first comma is shown: "Power Fail,Door Open" shows "Power
        // Fail", and a value with no comma is shown whole.
        holder.textViewEventName.setText(newTTitemList.get(holder.getAdapterPosition()).getmEvent().split(",")[0]);

        // The severity string is matched exactly and case-sensitively against six names, each with
        // its own color; any other text, such as "critical" in lower case, falls to the gray at
        // the end.
        if (newTTitemList.get(position).getmSeverity().equals("Critical")) {
            holder.severityView.setBackgroundColor(mContext.getResources().getColor(R.color.colorRedishPink));
        } else if (newTTitemList.get(position).getmSeverity().equals("Major")) {
            holder.severityView.setBackgroundColor(mContext.getResources().getColor(R.color.colorOrange));
        } else if (newTTitemList.get(position).getmSeverity().equals("Minor")) {
            holder.severityView.setBackgroundColor(mContext.getResources().getColor(R.color.colorLightYellow));
        } else if (newTTitemList.get(position).getmSeverity().equals("Emergency")) {
            holder.severityView.setBackgroundColor(mContext.getResources().getColor(R.color.colorDarkRed));
        } else if (newTTitemList.get(position).getmSeverity().equals("Planned")) {
            holder.severityView.setBackgroundColor(mContext.getResources().getColor(R.color.colorSeaBlue));
        } else if (newTTitemList.get(position).getmSeverity().equals("Normal")) {
            holder.severityView.setBackgroundColor(mContext.getResources().getColor(R.color.colorGreen));
        } else {
            // Neutral gray for unrecognised severities; it also overwrites any color a recycled
            // holder kept from an earlier row.
            holder.severityView.setBackgroundColor(Color.rgb(189, 189, 189));
        }
        // Status "12" shows the gray unsynced icon. Any other status hides it, so a recycled
        // holder does not keep the icon for a later row it is reused for.
        if (newTTitemList.get(holder.getAdapterPosition()).getmTTStatus().equals("12")) {
            holder.imageViewSyncStatus.setVisibility(View.VISIBLE);
            holder.imageViewSyncStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_unsynced_gray));
        } else {
            holder.imageViewSyncStatus.setVisibility(View.GONE);
        }

        newTTitemList.get(holder.getAdapterPosition()).getmTTStatus();

        // A new listener replaces the holder's previous one on every bind, and the position is
        // looked up again at tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TTPlanActivity.class);
                // The static flag is cleared before startActivity, so it already reads false when
                // the plan screen starts.
                TTPlanActivity.sTTPlanEditMode = false;
                intent.putExtra("TTID", newTTitemList.get(holder.getAdapterPosition()).getmTTID());
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            }
        });

        holder.imageViewPopUpMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four values come from the item at the holder's current position when the
                // icon is tapped.
                showEditPopup(view, newTTitemList.get(holder.getAdapterPosition()).getmTTStatus(),
                        newTTitemList.get(holder.getAdapterPosition()).getmTTID(),
                        newTTitemList.get(holder.getAdapterPosition()).getmSiteID(),
                        newTTitemList.get(holder.getAdapterPosition()).getmTTNo());
            }
        });
    }

    /**
     * Builds a fresh popup on each tap, anchored to the tapped icon with Gravity.BOTTOM, holding
     * one Request Access entry.
     */
    private void showEditPopup(View view, final String ttStatus, final String TTID, final String SiteID, final String TTNo) {
        PopupMenu popupMenu = new PopupMenu(mContext, view, Gravity.BOTTOM);

        // Menu.add takes group, item ID, order and title, in that order.
        popupMenu.getMenu().add(Menu.FIRST, 1, ConstantValues.ITEM_ID_REQUEST_ACCESS, "Request Access");
        // Each shown popup replaces the menu kept in this field.
        this.popupMenu = popupMenu.getMenu();
        ttStatus.equals("12");
        ttStatus.equals("9");
        ttStatus.equals("8");

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning true marks the tap handled; any other item ID returns false so the
                // default handling applies.
                if (item.getItemId() == ConstantValues.ITEM_ID_REQUEST_ACCESS) {
                    goToRequestAccessForm(mContext, SiteID.trim(), TTNo, TTID);
                    return true;
                }
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * Every string is trimmed before it goes into the extras, so a null value throws here;
     * visitType is always "5". FLAG_ACTIVITY_NEW_TASK lets the launch work even when the context
     * is not an Activity.
     */
    private void goToRequestAccessForm(Context context, final String SiteID, final String TTNo, final String TTID) {
        Intent intent = new Intent(context, RequestAccessActivity.class);
        intent.putExtra("siteID", SiteID.trim());
        intent.putExtra("referenceID", TTID.trim());
        intent.putExtra("referenceNumber", TTNo.trim());
        intent.putExtra("visitType", "5");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Looks up the seven row views once per inflated layout so binding does not repeat
     * findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewTTno;
        private TextView textViewSiteID;
        private TextView textViewDate;
        private View severityView;
        private ImageView imageViewSyncStatus;
        private ImageView imageViewPopUpMenu;
        private TextView textViewEventName;

        public ViewHolder(View view) {
            super(view);
            severityView = view.findViewById(R.id.view_severity);
            textViewTTno = view.findViewById(R.id.text_view_ttNo);
            textViewEventName = view.findViewById(R.id.text_view_event_name);
            textViewSiteID = view.findViewById(R.id.text_view_site_id);
            textViewDate = view.findViewById(R.id.text_view_date);
            imageViewSyncStatus = view.findViewById(R.id.image_view_sync_status);
            imageViewPopUpMenu = view.findViewById(R.id.image_pop_up_menu);
        }
    }
}
