/*
 * RecyclerView adapter that lists scheduled trouble tickets, showing each ticket's number, site
 * ID, scheduled date, a status icon chosen from its status code string and an unsynced marker.
 * Tapping a row's details area sends the user to a screen that depends on the status:
 * VisitLogActivity, TTPlanActivity in edit mode, or a toast naming the status change needed first.
 * Tapping the menu area calls showEditPopup, which enables only some menu items for the current
 * status. A chosen status item goes through internetConnectionPostTTstatus, which builds a JSON
 * body and posts it with wfmJsonPost when the device is online. Several paths cast the context to
 * Activity and finish it, so the adapter must be built with an Activity context.
 */
package com.talmelix.mobile.wfm.troubletickets.scheduledtt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.login.WfmPlugin;
import com.talmelix.mobile.wfm.requestaccess.RequestAccessActivity;
import com.talmelix.mobile.wfm.troubletickets.newtt.NewTTItem;
import com.talmelix.mobile.wfm.troubletickets.newtt.TTPlanActivity;
import com.talmelix.mobile.wfm.utility.ConnectionDetector;
import com.talmelix.mobile.wfm.utility.ConstantValues;
import com.talmelix.mobile.wfm.visitLog.VisitLogActivity;
import com.talmelix.mobile.wfm.wfmJson.wfmJsonPost;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomAdapterScheduledTT extends RecyclerView.Adapter<CustomAdapterScheduledTT.ViewHolder> {
    /**
     * Used for resources, intents, toasts and the network post. The navigation paths cast it to
     * Activity and call finish(), so a non-Activity context throws ClassCastException there.
     */
    private Context mContext = null;
    /**
     * Layout resource id inflated for every row; the ViewHolder expects it to contain all eight
     * view ids it looks up.
     */
    private int listItemLayout;
    /**
     * Holds the Menu of the most recently built popup; it is only read inside showEditPopup while
     * that popup is being set up.
     */
    private Menu popupMenu;
    /**
     * Backing list, kept by reference from the constructor rather than copied, so the caller's
     * changes to it show up once the adapter is notified.
     */
    private ArrayList<NewTTItem> scheduledTTitemList;
    /**
     * Status code most recently chosen in the popup, set just before it is posted.
     */
    private String ttStatus;

    /**
     * Caches the row's views after one findViewById pass per inflated row, so rebinding a recycled
     * row does no further lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewSentStatus;
        ImageView imageViewStatusUpdateAndEditDetails;
        ImageView imageViewTTStatus;
        LinearLayout linearLayoutDetails;
        LinearLayout linearLayoutPopUpMenu;
        TextView textViewDate;
        TextView textViewSiteID;
        TextView textViewTTno;

        public ViewHolder(View itemView) {
            super(itemView);
            this.textViewTTno = (TextView) itemView.findViewById(R.id.text_view_ttno);
            this.textViewSiteID = (TextView) itemView.findViewById(R.id.text_view_site_id);
            this.textViewDate = (TextView) itemView.findViewById(R.id.text_view_visiting_date);
            this.imageViewTTStatus = (ImageView) itemView.findViewById(R.id.image_view_tt_status);
            this.imageViewSentStatus = (ImageView) itemView.findViewById(R.id.image_view_sending_status);
            this.imageViewStatusUpdateAndEditDetails = (ImageView) itemView.findViewById(R.id.image_tt_status_update_and_edit_details);
            this.linearLayoutPopUpMenu = (LinearLayout) itemView.findViewById(R.id.linear_layout_pop_menu);
            this.linearLayoutDetails = (LinearLayout) itemView.findViewById(R.id.linear_details);
        }
    }

    /**
     * With this constructor the list and context stay null, so getItemCount reports 0 and no rows
     * are ever created or bound.
     */
    public CustomAdapterScheduledTT() {
    }

    public CustomAdapterScheduledTT(int listItemLayout, ArrayList<NewTTItem> visitsLogItems, Context context) {
        this.scheduledTTitemList = visitsLogItems;
        this.listItemLayout = listItemLayout;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        if (this.scheduledTTitemList == null) {
            return 0;
        }
        return this.scheduledTTitemList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; attaching
        // it here would add it twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(this.listItemLayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Every field is read through holder.getAdapterPosition() rather than the position
        // argument. Each status comparison calls equals on the item's value, so a null status or
        // rescheduled sync status throws NullPointerException during binding.
        String scheduledDate = this.scheduledTTitemList.get(holder.getAdapterPosition()).getmScheduledDate();
        holder.textViewTTno.setText(this.scheduledTTitemList.get(holder.getAdapterPosition()).getmTTNo());
        holder.textViewSiteID.setText(this.scheduledTTitemList.get(holder.getAdapterPosition()).getmSiteID());
        holder.textViewDate.setText(scheduledDate);
        // Maps status code strings to icons. For example, "9" shows the travel icon, while "8" and
        // "6" share the work-in-progress icon.
        if (this.scheduledTTitemList.get(holder.getAdapterPosition()).getmTTStatus().equals("12")) {
            holder.imageViewTTStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_accepted));
        } else if (this.scheduledTTitemList.get(holder.getAdapterPosition()).getmTTStatus().equals("9")) {
            holder.imageViewTTStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_travel));
        } else if (this.scheduledTTitemList.get(holder.getAdapterPosition()).getmTTStatus().equals("8")) {
            holder.imageViewTTStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_work_in_progress));
        } else if (this.scheduledTTitemList.get(holder.getAdapterPosition()).getmTTStatus().equals("14")) {
            holder.imageViewTTStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_internal_support));
        } else if (this.scheduledTTitemList.get(holder.getAdapterPosition()).getmTTStatus().equals("10")) {
            holder.imageViewTTStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_external_upport));
        } else if (this.scheduledTTitemList.get(holder.getAdapterPosition()).getmTTStatus().equals("6")) {
            holder.imageViewTTStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_work_in_progress));
        }
        // Status "6" on either the ticket status or the rescheduled sync status shows the grey
        // unsynced marker.
        holder.imageViewSentStatus.setVisibility(View.GONE);
        // The visibility reset just above is needed because holders are recycled: a row that last
        // showed the marker would keep it. Both checks set the same drawable, so one match or two
        // gives the same result.
        if (this.scheduledTTitemList.get(holder.getAdapterPosition()).getmTTStatus().equals("6")) {
            holder.imageViewSentStatus.setVisibility(View.VISIBLE);
            holder.imageViewSentStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_unsynced_gray));
        }
        if (this.scheduledTTitemList.get(holder.getAdapterPosition()).getmRescheduledSyncStatus().equals("6")) {
            holder.imageViewSentStatus.setVisibility(View.VISIBLE);
            holder.imageViewSentStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_unsynced_gray));
        }
        // The position is read when the click happens, not when the row is bound, so the popup
        // gets the values of whichever item the row shows at that moment.
        holder.linearLayoutPopUpMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomAdapterScheduledTT.this.showEditPopup(view, CustomAdapterScheduledTT.this.scheduledTTitemList.get(holder.getAdapterPosition()).getmTTStatus(), CustomAdapterScheduledTT.this.scheduledTTitemList.get(holder.getAdapterPosition()).getmTTID(), CustomAdapterScheduledTT.this.scheduledTTitemList.get(holder.getAdapterPosition()).getmSiteID(), CustomAdapterScheduledTT.this.scheduledTTitemList.get(holder.getAdapterPosition()).getmTTNo(), CustomAdapterScheduledTT.this.scheduledTTitemList.get(holder.getAdapterPosition()).getmRescheduledSyncStatus());
            }
        });
        // Branches are checked in order, so status "6" always opens the visit log even when the
        // rescheduled sync status is also "6". For example, status "12" with rescheduled sync "6"
        // opens the plan editor instead of showing the travel toast.
        holder.linearLayoutDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String selectedTTStatus = CustomAdapterScheduledTT.this.scheduledTTitemList.get(holder.getAdapterPosition()).getmTTStatus();
                if (selectedTTStatus.equals("6")) {
                    // Unlike the status "8" branch below, this one sends no creation date or event
                    // name.
                    Intent visitIntent = new Intent(CustomAdapterScheduledTT.this.mContext, VisitLogActivity.class);
                    visitIntent.putExtra("referenceNo", CustomAdapterScheduledTT.this.scheduledTTitemList.get(holder.getAdapterPosition()).getmTTNo());
                    visitIntent.putExtra("ReferenceID", CustomAdapterScheduledTT.this.scheduledTTitemList.get(holder.getAdapterPosition()).getmTTID());
                    visitIntent.putExtra("siteID", CustomAdapterScheduledTT.this.scheduledTTitemList.get(holder.getAdapterPosition()).getmSiteID());
                    visitIntent.putExtra("SiteName", CustomAdapterScheduledTT.this.scheduledTTitemList.get(holder.getAdapterPosition()).getmSiteName());
                    visitIntent.putExtra("FlagClass", "TTScheduled");
                    visitIntent.putExtra("Status", selectedTTStatus);
                    visitIntent.putExtra(ConstantValues.TT_OPERATOR_NAME, CustomAdapterScheduledTT.this.scheduledTTitemList.get(holder.getAdapterPosition()).getOperatorName());
                    visitIntent.putExtra(ConstantValues.TT_OPERATOR_ID, CustomAdapterScheduledTT.this.scheduledTTitemList.get(holder.getAdapterPosition()).getOperatorId());
                    CustomAdapterScheduledTT.this.mContext.startActivity(visitIntent);
                    ((Activity) CustomAdapterScheduledTT.this.mContext).finish();
                } else if (CustomAdapterScheduledTT.this.scheduledTTitemList.get(holder.getAdapterPosition()).getmRescheduledSyncStatus().equals("6")) {
                    // The static edit flag is set on the class before the screen starts, the same
                    // way the popup's Edit Scheduled item does it.
                    TTPlanActivity.sTTPlanEditMode = true;
                    Intent intent = new Intent(CustomAdapterScheduledTT.this.mContext, TTPlanActivity.class);
                    intent.putExtra("TTID", CustomAdapterScheduledTT.this.scheduledTTitemList.get(holder.getAdapterPosition()).getmTTID());
                    CustomAdapterScheduledTT.this.mContext.startActivity(intent);
                    ((Activity) CustomAdapterScheduledTT.this.mContext).finish();
                } else if (selectedTTStatus.equals("12")) {
                    // Accepted and Travel tickets must first move forward through the popup menu
                    // before details open.
                    Toast.makeText(CustomAdapterScheduledTT.this.mContext, "Please change status to travel", Toast.LENGTH_SHORT).show();
                } else if (selectedTTStatus.equals("9")) {
                    Toast.makeText(CustomAdapterScheduledTT.this.mContext, "Please change status to WIP", Toast.LENGTH_SHORT).show();
                } else if (selectedTTStatus.equals("8")) {
                    Intent visitIntent = new Intent(CustomAdapterScheduledTT.this.mContext, VisitLogActivity.class);
                    // Only the text before the first comma is passed on, so "Power,Alarm" gives
                    // "Power". A value with no comma is passed whole, and an empty string gives an
                    // empty event name.
                    String[] ttSubItems = CustomAdapterScheduledTT.this.scheduledTTitemList.get(holder.getAdapterPosition()).getmEvent().split(",");
                    String eventName = ttSubItems[0];
                    visitIntent.putExtra("referenceNo", CustomAdapterScheduledTT.this.scheduledTTitemList.get(holder.getAdapterPosition()).getmTTNo());
                    visitIntent.putExtra("ReferenceID", CustomAdapterScheduledTT.this.scheduledTTitemList.get(holder.getAdapterPosition()).getmTTID());
                    visitIntent.putExtra("siteID", CustomAdapterScheduledTT.this.scheduledTTitemList.get(holder.getAdapterPosition()).getmSiteID());
                    visitIntent.putExtra("SiteName", CustomAdapterScheduledTT.this.scheduledTTitemList.get(holder.getAdapterPosition()).getmSiteName());
                    visitIntent.putExtra("FlagClass", "TTScheduled");
                    visitIntent.putExtra("createdDate", CustomAdapterScheduledTT.this.scheduledTTitemList.get(holder.getAdapterPosition()).getmTTCreationTime());
                    visitIntent.putExtra("Status", selectedTTStatus);
                    visitIntent.putExtra("eventName", eventName);
                    visitIntent.putExtra(ConstantValues.TT_OPERATOR_NAME, CustomAdapterScheduledTT.this.scheduledTTitemList.get(holder.getAdapterPosition()).getOperatorName());
                    visitIntent.putExtra(ConstantValues.TT_OPERATOR_ID, CustomAdapterScheduledTT.this.scheduledTTitemList.get(holder.getAdapterPosition()).getOperatorId());
                    CustomAdapterScheduledTT.this.mContext.startActivity(visitIntent);
                    ((Activity) CustomAdapterScheduledTT.this.mContext).finish();
                } else if (selectedTTStatus.equals("14")) {
                    // A status that matches none of these branches does nothing on a tap.
                    Toast.makeText(CustomAdapterScheduledTT.this.mContext, "Please change WIS to previous status", Toast.LENGTH_SHORT).show();
                } else if (selectedTTStatus.equals("10")) {
                    Toast.makeText(CustomAdapterScheduledTT.this.mContext, "Please change WES to previous status", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds a fresh PopupMenu on every tap. Items are added with ids 1 to 7 and the
     * ConstantValues constants as their order, but findItem and the click handler look items up by
     * those constants. The lookups therefore match only while each constant equals the literal id
     * beside it.
     */
    private void showEditPopup(View itemView, String currentStatus, final String TTID, final String SiteID, final String TTNo, String rescheduledSyncStatus) {
        PopupMenu popup = new PopupMenu(mContext, itemView, Gravity.BOTTOM);
        popup.getMenu().add(1, 1, ConstantValues.ITEM_ID_REQUEST_ACCESS, "Request Access");
        popup.getMenu().add(1, 2, ConstantValues.ITEM_ID_EDIT_SCHEDULED, "Edit Scheduled");
        popup.getMenu().add(1, 3, ConstantValues.ITEM_ID_ACCEPTED, "Accepted");
        popup.getMenu().add(1, 4, ConstantValues.ITEM_ID_TRAVEL, "Travel");
        popup.getMenu().add(1, 5, ConstantValues.ITEM_ID_WORK_IN_PROGRESS, "WIP");
        popup.getMenu().add(1, 6, ConstantValues.ITEM_ID_WORK_EXTERNAL_SUPPORT, "WES");
        popup.getMenu().add(1, 7, ConstantValues.ITEM_ID_WORK_INTERNAL_SUPPORT, "WIS");
        this.popupMenu = popup.getMenu();
        // A sync or ticket status of "6" disables all seven items. Otherwise each status disables
        // the items at or behind it. For example, "9" turns off Accepted and Travel but leaves
        // WIP, WES, WIS, Request Access and Edit Scheduled enabled. "14" and "10" disable only
        // their own item.
        if (rescheduledSyncStatus.equals("6") || currentStatus.equals("6")) {
            this.popupMenu.findItem(ConstantValues.ITEM_ID_REQUEST_ACCESS).setEnabled(false);
            this.popupMenu.findItem(ConstantValues.ITEM_ID_EDIT_SCHEDULED).setEnabled(false);
            this.popupMenu.findItem(ConstantValues.ITEM_ID_ACCEPTED).setEnabled(false);
            this.popupMenu.findItem(ConstantValues.ITEM_ID_WORK_IN_PROGRESS).setEnabled(false);
            this.popupMenu.findItem(ConstantValues.ITEM_ID_TRAVEL).setEnabled(false);
            this.popupMenu.findItem(ConstantValues.ITEM_ID_WORK_INTERNAL_SUPPORT).setEnabled(false);
            this.popupMenu.findItem(ConstantValues.ITEM_ID_WORK_EXTERNAL_SUPPORT).setEnabled(false);
        } else if (currentStatus.equals("12")) {
            this.popupMenu.findItem(ConstantValues.ITEM_ID_ACCEPTED).setEnabled(false);
        } else if (currentStatus.equals("9")) {
            this.popupMenu.findItem(ConstantValues.ITEM_ID_ACCEPTED).setEnabled(false);
            this.popupMenu.findItem(ConstantValues.ITEM_ID_TRAVEL).setEnabled(false);
        } else if (currentStatus.equals("8")) {
            this.popupMenu.findItem(ConstantValues.ITEM_ID_ACCEPTED).setEnabled(false);
            this.popupMenu.findItem(ConstantValues.ITEM_ID_TRAVEL).setEnabled(false);
            this.popupMenu.findItem(ConstantValues.ITEM_ID_WORK_IN_PROGRESS).setEnabled(false);
        } else if (currentStatus.equals("14")) {
            this.popupMenu.findItem(ConstantValues.ITEM_ID_WORK_INTERNAL_SUPPORT).setEnabled(false);
        } else if (currentStatus.equals("10")) {
            this.popupMenu.findItem(ConstantValues.ITEM_ID_WORK_EXTERNAL_SUPPORT).setEnabled(false);
        }
        // Each status item stores its code in ttStatus and posts it, and returns true to mark the
        // click as handled. Any other id returns false.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem itemClicked) {
                int itemId = itemClicked.getItemId();
                if (itemId == ConstantValues.ITEM_ID_EDIT_SCHEDULED) {
                    // Opens the same edit screen as a details tap on a row whose rescheduled sync
                    // status is "6", and finishes the current Activity.
                    TTPlanActivity.sTTPlanEditMode = true;
                    Intent intent = new Intent(CustomAdapterScheduledTT.this.mContext, TTPlanActivity.class);
                    intent.putExtra("TTID", TTID);
                    CustomAdapterScheduledTT.this.mContext.startActivity(intent);
                    ((Activity) CustomAdapterScheduledTT.this.mContext).finish();
                    return true;
                } else if (itemId == ConstantValues.ITEM_ID_REQUEST_ACCESS) {
                    CustomAdapterScheduledTT.this.goToRequestAccessForm(CustomAdapterScheduledTT.this.mContext, SiteID, TTNo, TTID);
                    return true;
                } else if (itemId == ConstantValues.ITEM_ID_TRAVEL) {
                    CustomAdapterScheduledTT.this.ttStatus = "9";
                    CustomAdapterScheduledTT.this.internetConnectionPostTTstatus(CustomAdapterScheduledTT.this.ttStatus, TTID, SiteID);
                    return true;
                } else if (itemId == ConstantValues.ITEM_ID_WORK_IN_PROGRESS) {
                    CustomAdapterScheduledTT.this.ttStatus = "8";
                    CustomAdapterScheduledTT.this.internetConnectionPostTTstatus(CustomAdapterScheduledTT.this.ttStatus, TTID, SiteID);
                    return true;
                } else if (itemId == ConstantValues.ITEM_ID_WORK_EXTERNAL_SUPPORT) {
                    CustomAdapterScheduledTT.this.ttStatus = "10";
                    CustomAdapterScheduledTT.this.internetConnectionPostTTstatus(CustomAdapterScheduledTT.this.ttStatus, TTID, SiteID);
                    return true;
                } else if (itemId == ConstantValues.ITEM_ID_WORK_INTERNAL_SUPPORT) {
                    CustomAdapterScheduledTT.this.ttStatus = "14";
                    CustomAdapterScheduledTT.this.internetConnectionPostTTstatus(CustomAdapterScheduledTT.this.ttStatus, TTID, SiteID);
                    return true;
                } else if (itemId == ConstantValues.ITEM_ID_ACCEPTED) {
                    CustomAdapterScheduledTT.this.ttStatus = "12";
                    CustomAdapterScheduledTT.this.internetConnectionPostTTstatus(CustomAdapterScheduledTT.this.ttStatus, TTID, SiteID);
                    return true;
                }
                return false;
            }
        });
        popup.show();
    }

    private void goToRequestAccessForm(Context context, String siteID, String refNo, String refId) {
        // The visit type goes into the intent as the string "5", not as an int extra.
        int visitType = 5;
        Intent i = new Intent(context, RequestAccessActivity.class);
        // The trim calls throw NullPointerException if the site ID, reference ID or reference
        // number is null.
        i.putExtra("siteID", siteID.trim());
        i.putExtra("referenceID", refId.trim());
        i.putExtra("referenceNumber", refNo.trim());
        i.putExtra("visitType", "" + visitType);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even if the context is not an Activity.
        // Unlike the other screens, this list stays open.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * Sends one status change for one ticket. Nothing here updates the item in scheduledTTitemList
     * or notifies the adapter, so the row's icon stays the same until the list is reloaded
     * elsewhere.
     */
    private void internetConnectionPostTTstatus(String ttStatus, String TTID, String SiteID) {
        JSONObject jsonObject = new JSONObject();
        try {
            // On a new object, accumulate stores each key once, just as put would. A JSONException
            // is only logged, and the partly built object is still sent.
            jsonObject.accumulate("ttID", TTID);
            jsonObject.accumulate("siteID", SiteID);
            jsonObject.accumulate("ttStatus", ttStatus);
        } catch (JSONException err) {
            Log.d("TAG", err.getMessage());
        }
        // Writes the full request body to standard output.
        System.out.println("jsonObject=" + jsonObject);
        try {
            Boolean isSessionAvailableNetwork = false;
            // When offline, the user sees a toast and nothing is sent or queued, so they have to
            // pick the status again.
            if (!new ConnectionDetector(mContext).isConnectingToInternet()) {
                Toast.makeText(mContext, "No internet connection available. Please try again.", Toast.LENGTH_SHORT).show();
            } else {
                String postPinPath = "ChangeTTStatusData";
                // The endpoint is the server's base URL from WfmPlugin with "ChangeTTStatusData"
                // appended. The "statusChanged" tag and the number 7 are passed through to
                // wfmJsonPost.
                String result_url = WfmPlugin.getParentUrl(mContext).concat(postPinPath);
                new wfmJsonPost(mContext, result_url, jsonObject, "statusChanged", 7).execute();
            }
        } catch (Exception e) {
            // Any exception from the connectivity check or from starting the post is logged and
            // swallowed, so the user gets no feedback.
            Log.d("LOG_MESSAGE", "CustomAdapterScheduledTT/internetConnectionPostTTstatus/Exception");
        }
    }
}
