/*
 * Binds a DrawableCalendarEventSPM to its agenda row: the title fills the reference text, the
 * location fills the site text, and the drawable id picks a sync icon. The event fields are reused
 * as data: the title is the reference number, the description is the SPM ID, and the location is
 * "siteId|siteName". Tapping the details area passes these to callDynamicForm, which splits the
 * location and calls ScheduledSPMCalenderActivity. Tapping the "more" area opens a popup menu
 * whose request-access item starts RequestAccessActivity. The view fields are reassigned on every
 * render call, so they hold the views of the row rendered last.
 */
package com.talmelix.mobile.wfm.preventivemaintenance.sitePM.calenderspm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;

import com.talmelix.customcalendarlibrary.render.EventRenderer;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.requestaccess.RequestAccessActivity;

public class DrawableEventRendererSPM extends EventRenderer<DrawableCalendarEventSPM> {

    /**
     * Used to build the popup menu, to start RequestAccessActivity, and passed on to
     * ScheduledSPMCalenderActivity; its lifetime is tied to this renderer.
     */
    Context context;
    LinearLayout linearDetails;
    LinearLayout linearMore;
    TextView textRefNo;
    TextView textRefNoValue;
    TextView textSiteIDName;
    ImageView imageSyncStatus;
    ImageView imageMore;

    public DrawableEventRendererSPM(Context context) {
        this.context = context;
    }

    @Override
    public void render(@NonNull View view, @NonNull DrawableCalendarEventSPM event) {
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

            // Each branch sets the visibility itself, so an icon that was set to GONE shows again
            // when the id is 0 or 1.
            if (event.getDrawableId() == 0) {
                imageSyncStatus.setVisibility(View.VISIBLE);
                imageSyncStatus.setImageResource(R.drawable.ic_unsynced_gray);

            } else if (event.getDrawableId() == 1) {
                imageSyncStatus.setVisibility(View.VISIBLE);
                imageSyncStatus.setImageResource(R.drawable.ic_synced_blue);

            } else {
                imageSyncStatus.setVisibility(View.GONE);
            }

            // The listener keeps a reference to this event and reads its fields only when tapped,
            // not through the shared view fields.
            linearDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String spmRefNo = event.getTitle();
                    String spmID = event.getDescription();
                    String siteIdSiteName = event.getLocation();
                    Log.i("Log", "spmRefNo" + spmRefNo);
                    callDynamicForm(spmRefNo, spmID, siteIdSiteName);
                }
            });

            linearMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String scheduledSITERefNo = event.getTitle();
                    String scheduledSPMID = event.getDescription();
                    String siteIDName = event.getLocation();
                    showEditPopup(v, scheduledSITERefNo, scheduledSPMID, siteIDName);
                }
            });


        } catch (Exception e) {
        }
    }

    // The event location holds "siteId|siteName".
    private void callDynamicForm(String spmRefNo, String spmID, String siteIdSiteName) {
        // The pipe is escaped because split takes a regex, where a bare | means alternation.
        // "S12|North Hill" gives "S12" and "North Hill". Trailing empty strings are dropped, so
        // "S12|" or "S12" leaves one element and an empty site name.
        String[] siteIDSiteNameSplit = siteIdSiteName.split("\\|");
        String siteId = siteIDSiteNameSplit[0];
        String siteName = siteIDSiteNameSplit.length > 1 ? siteIDSiteNameSplit[1] : "";
        Log.i("Log", "spmRefNo" + spmRefNo + "-" + siteId + "-" + siteName);
        // Trimming removes spaces around the separator, so "S12 | North" becomes "S12" and
        // "North".
        ScheduledSPMCalenderActivity.internetConnectionDynamicForm(context, spmRefNo.trim(), spmID.trim(), siteId.trim(), siteName.trim());
    }

    private void showEditPopup(View view, String spmRefNo, String spmID, String siteIdSiteName) {
        try {
            String[] siteIDSiteNameSplit = siteIdSiteName.split("\\|");
            String siteId = siteIDSiteNameSplit[0];
            String siteName = siteIDSiteNameSplit.length > 1 ? siteIDSiteNameSplit[1] : "";
            // The split above runs before the menu is built; a location without '|' or a site
            // name still shows the menu, with an empty site name.
            PopupMenu popupMenu = new PopupMenu(context, view);
            // menu_spm is inflated in full, and then the edit-form and visit-log items are hidden,
            // so the menu offers the items that remain.
            popupMenu.getMenuInflater().inflate(R.menu.menu_spm, popupMenu.getMenu());
            Menu menu = popupMenu.getMenu();
            menu.findItem(R.id.menu_edit_form).setVisible(false);
            menu.findItem(R.id.menu_visit_log).setVisible(false);
            popupMenu.show();
            // The listener is attached after show(). Item clicks come later as user input, so it
            // is in place before any choice is made.
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();
                    if (id == R.id.menu_edit_form) {
                        callDynamicForm(spmRefNo, spmID, siteIdSiteName);
                        return true;
                    } else if (id == R.id.menu_request_access) {
                        // This call passes the untrimmed reference number and ID;
                        // goToRequestAccessForm trims them, and trims the site id again.
                        goToRequestAccessForm(context, siteId.trim(), spmRefNo, spmID);
                        return true;
                    }

                    return false;
                }
            });
        } catch (Exception e) {
        }
    }
    /**
     * Only the site id, SPM ID, reference number and the fixed visitType "3" are passed, under the
     * extra keys RequestAccessActivity reads.
     */
    private void goToRequestAccessForm(Context context, String siteId, String scheduledSITERefNo, String scheduledSPMID) {
        Intent intent = new Intent(context, RequestAccessActivity.class);
        intent.putExtra("siteID", siteId.trim());
        intent.putExtra("referenceID", scheduledSPMID.trim());
        intent.putExtra("referenceNumber", scheduledSITERefNo.trim());
        intent.putExtra("visitType", "3");
        // Starting an activity from a Context that is not an Activity requires a new task. Setting
        // the flag lets this call work whichever kind of context was given.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public Class<DrawableCalendarEventSPM> getRenderType() {
        // Tells the calendar library that this renderer handles DrawableCalendarEventSPM events.
        return DrawableCalendarEventSPM.class;
    }

    @Override
    public int getEventLayout() {
        // The layout the library inflates for each row. It must contain every view id that render
        // looks up.
        return R.layout.view_agenda_drawable_event_spm;
    }


}
