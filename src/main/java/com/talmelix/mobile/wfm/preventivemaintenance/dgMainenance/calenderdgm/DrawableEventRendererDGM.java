/*
 * Binds each DrawableCalendarEventDGM into the agenda row layout: the title as the reference
 * number, the location as the site text, and the drawable id as a sync icon. Tapping the details
 * area opens the dynamic form through ScheduledDGMCalenderActivity.internetConnectionDynamicForm.
 * Tapping the more area opens a popup whose request-access item starts RequestAccessActivity. Both
 * paths read the event's description as the GM id and its location as a "siteId|siteName" pair
 * split on the bar.
 */
package com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.calenderdgm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.talmelix.customcalendarlibrary.render.EventRenderer;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.requestaccess.RequestAccessActivity;

public class DrawableEventRendererDGM extends EventRenderer<DrawableCalendarEventDGM> {

    Context context;

    /**
     * These view fields are overwritten on every render. The click listeners capture the event,
     * not these fields.
     */
    TextView textRefNo;
    TextView textRefNoValue;
    TextView textSiteIDName;

    ImageView imageSyncStatus;
    ImageView imageMore;

    LinearLayout linearMore;
    LinearLayout linearDetails;

    /**
     * This context anchors popups and starts activities.
     */
    public DrawableEventRendererDGM(Context context) {
        this.context = context;
    }


    @Override
    public void render(final View view, final DrawableCalendarEventDGM event) {
        try {
            linearDetails = view.findViewById(R.id.linear_details);

            textRefNo = view.findViewById(R.id.text_ref_no);
            textRefNoValue = view.findViewById(R.id.text_ref_no_value);
            textSiteIDName = view.findViewById(R.id.text_site_id_site_name);
            imageSyncStatus = view.findViewById(R.id.image_sync);
            imageMore = view.findViewById(R.id.image_more);
            linearMore = view.findViewById(R.id.linear_more);

            textRefNoValue.setText(event.getTitle());
            textSiteIDName.setText(event.getLocation());

            // For example, id 0 gives the gray unsynced icon, 1 the blue synced icon, and 5 hides
            // the icon.
            if (event.getDrawableId() == 0) {
                imageSyncStatus.setVisibility(View.VISIBLE);
                imageSyncStatus.setImageResource(R.drawable.ic_unsynced_gray);
            } else if (event.getDrawableId() == 1) {
                imageSyncStatus.setVisibility(View.VISIBLE);
                imageSyncStatus.setImageResource(R.drawable.ic_synced_blue);
            } else {

                imageSyncStatus.setVisibility(View.GONE);
            }


            // Listeners are reset on every render, so a recycled row acts on the event that was
            // last bound to it.
            linearDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String sgmRefNo = event.getTitle();
                    // The event's description field carries the GM id.
                    String sGmId = event.getDescription();
                    String sSiteIdSiteName = event.getLocation();
                    Log.i("Log", "sgmRefNo" + sgmRefNo);
                    callDynamicForm(sgmRefNo, sGmId, sSiteIdSiteName);
                }
            });


            linearMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String sgmRefNo = event.getTitle();
                    String sGmId = event.getDescription();
                    String sSiteIdSiteName = event.getLocation();
                    showEditPopup(v, sgmRefNo, sGmId, sSiteIdSiteName);
                }
            });

        } catch (Exception e) {


        }

    }

    @Override
    public int getEventLayout() {
        return R.layout.view_agenda_drawable_event_dgm;
    }

    @Override
    public Class<DrawableCalendarEventDGM> getRenderType() {
        return DrawableCalendarEventDGM.class;
    }


    // sSiteIDSiteName holds "siteId|siteName"
    private void callDynamicForm(String sgmRefNo, String sGmId, String sSiteIDSiteName){

        // split takes a regex, so the bar must be escaped. For example, "S12 | North" gives "S12 "
        // and " North", which are trimmed below. A value with no bar gives one part, and reading
        // parts[1] then throws ArrayIndexOutOfBoundsException.
        String[] parts = sSiteIDSiteName.split("\\|");
        String sSiteID = parts[0];
        String sSiteName = parts[1];

        Log.i("Log","sgmRefNo"+sgmRefNo+"-"+sSiteID+"-"+sSiteName);
        ScheduledDGMCalenderActivity.internetConnectionDynamicForm(context, sgmRefNo.trim(), sGmId, sSiteID.trim(), sSiteName.trim());
    }

    // Show Edit Popup
    private void showEditPopup(View v, String sgmRefNo, String sGmId, String sSiteIDSiteName) {
        try {

            String[] parts = sSiteIDSiteName.split("\\|");
            String sSiteID = parts[0];
            String sSiteName = parts[1];

            // The popup is anchored to the tapped more area.
            PopupMenu popup = new PopupMenu(context, v);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.menu_dgm, popup.getMenu());


            // Hides the edit item, so the menu_edit_form branch below is not triggered from this
            // popup as it is built.
            popup.getMenu().findItem(R.id.menu_edit_form).setVisible(false);
            // Showing the popup before attaching the listener still works, because taps on items
            // arrive later on the same UI thread.
            popup.show();
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    int itemId = item.getItemId();
                    if (itemId == R.id.menu_edit_form) {
                        callDynamicForm(sgmRefNo, sGmId, sSiteIDSiteName);
                        return true;
                    }
                    if (itemId == R.id.menu_request_access) {
                        goToRequestAccessForm(context, sSiteID.trim(), sgmRefNo, sGmId);
                        return true;
                    }
                    // Items this listener does not handle return false, so they are left
                    // unconsumed.
                    return false;
                }
            });
        } catch (
                Exception e) {

        }


    }

    /**
     * The GM id goes under "referenceID" and the reference number under "referenceNumber", with
     * visit type "6". FLAG_ACTIVITY_NEW_TASK lets startActivity run even when the context is not
     * an Activity.
     */
    private void goToRequestAccessForm(Context context, String sSiteId, String sSchedRefNumber, String sGmId) {
        Intent intent = new Intent(context, RequestAccessActivity.class);
        intent.putExtra("siteID", sSiteId.trim());
        intent.putExtra("referenceID", sGmId.trim());
        intent.putExtra("referenceNumber", sSchedRefNumber.trim());
        intent.putExtra("visitType", "6");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
