/*
 * Fills one agenda row for a fuel event and wires up its two tap targets. The event title is the
 * fuel log reference number, and the location is the planned quantity in litres. The description
 * is read as pipe-separated site id, site name and an optional reference id. Tapping the details
 * looks up the log's SyncStatus in the fuelLog table and hands it to
 * FuelFillingPlanCalenderActivity.openFuelLog. Tapping "more" looks up the log's FFLogId and shows
 * a popup whose request-access item opens RequestAccessActivity. The view fields and referenceId
 * are overwritten by each render and click.
 */
package com.talmelix.mobile.wfm.energy.fuelLog;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.talmelix.customcalendarlibrary.render.EventRenderer;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.requestaccess.RequestAccessActivity;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

public class DrawableEventRendererFuel extends EventRenderer<DrawableCalendarEventFuel>
{
    Context context;
    LinearLayout linearDetails,linearMore;
    TextView mTextRefNo,mTextRefNoText,mtextPlanQuantityText,mTextPlanQuantity,mTextSiteIDName;
    ImageView mSyncStatus,mFillingType,imageMore;
    private String referenceId;
    String siteIdName;
    public DrawableEventRendererFuel(Context context) {
        this.context=context;
    }

    @Override
    public int getEventLayout() {
        return R.layout.view_agenda_drawable_event_fuel;
    }

    @Override
    public Class<DrawableCalendarEventFuel> getRenderType() {
        return DrawableCalendarEventFuel.class;
    }

    @Override
    public void render(final View view, final DrawableCalendarEventFuel event)
    {
        linearDetails=(LinearLayout) view.findViewById(R.id.linear_details);

        mTextRefNo = (TextView) view.findViewById(R.id.text_ref_no);
        mTextRefNoText = (TextView) view.findViewById(R.id.text_ref_no_text);
        mtextPlanQuantityText= (TextView) view.findViewById(R.id.text_plan_quantity_text);
        mTextPlanQuantity = (TextView) view.findViewById(R.id.text_plan_quantity);
        mTextSiteIDName = (TextView) view.findViewById(R.id.text_site_id_site_name);
        mSyncStatus= (ImageView) view.findViewById(R.id.ic_status);
        mFillingType= (ImageView) view.findViewById(R.id.id_filling_type);
        imageMore= (ImageView) view.findViewById(R.id.image_more);
        linearMore= (LinearLayout) view.findViewById(R.id.linear_more);


        mTextRefNoText.setText(event.getTitle());
        // Reset on each render, so a malformed description shows empty text instead of an earlier
        // row's value.
        siteIdName="";
        try
        {
            // With fewer than two parts the catch leaves siteIdName empty.
            String[] siteIdNameArray = event.getDescription().split("\\|");
            // For example, the description "S12|North Hill|R9" is shown as "S12|North Hill", and
            // the third part is dropped here.
            siteIdName=siteIdNameArray[0]+"|"+siteIdNameArray[1];
        }
        catch (Exception e)
        {
            Log.d("TAG", e.getMessage());
        }
        mTextSiteIDName.setText(siteIdName);

        // A null location hides both the quantity and its label.
        if (event.getLocation()==null)
        {
            mTextPlanQuantity.setVisibility(View.GONE);
            mtextPlanQuantityText.setVisibility(View.GONE);
        }
        else
        {
            // Shows the location with a litre suffix, so "500" becomes "500L".
            mTextPlanQuantity.setText(event.getLocation()+"L");
        }

        // Drawable id 0 shows the gray unsynced icon and 1 the green done icon. Any other value
        // hides the status icon.
        if (event.getDrawableId()==0)
        {
            mSyncStatus.setVisibility(View.VISIBLE);
            mSyncStatus.setImageResource(R.drawable.ic_unsynced_gray);
        }
        else if (event.getDrawableId()==1)
        {
            mSyncStatus.setVisibility(View.VISIBLE);
            mSyncStatus.setImageResource(R.drawable.ic_done_green);
        }
        else
        {
            mSyncStatus.setVisibility(View.GONE);
        }

        int fillingType=event.getmFillingType();
        System.out.println("Event Details "+event.getTitle()+" "+event.getmFillingType());
        // Only filling type 2 shows the filling-type icon.
        if (event.getmFillingType()==2)
        {
            mFillingType.setVisibility(View.VISIBLE);
        }
        else
        {
            mFillingType.setVisibility(View.GONE);
        }

        linearDetails.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Stays -1 when no fuelLog row matches the title or the lookup throws.
                int syncStatus=-1;
                try
                {
                    try
                    {
                        referenceId=null;
                        String[] siteIdName = event.getDescription().split("\\|");
                        // When the description has no third part, referenceId stays null.
                        referenceId=siteIdName[2];
                    }
                    catch (Exception e)
                    {
                        Log.d("TAG", e.getMessage());
                    }
                    WFMDatabase dbHelper=WFMDatabase.getInstance(context);
                    dbHelper.open();
                    // Looks the row up by the event title. If several rows match, the loop keeps
                    // the SyncStatus of the last one.
                    Cursor mCursor=dbHelper.getMyHelper().query("fuelLog", null,"ReferenceNumber=?", new String[]{event.getTitle()}, null, null,null);
                    if (mCursor!=null)
                    {
                        while (mCursor.moveToNext())
                        {
                            syncStatus= mCursor.getInt(mCursor.getColumnIndex("SyncStatus"));
                        }
                        mCursor.close();
                    }
                }
                catch (SQLiteException se)
                {
                    Log.e("LOG_MESSAGE","FuelLog/getDataFromDataBase/SQLiteException:"+se.getMessage());
                }
                catch (Exception e)
                {
                    Log.e("LOG_MESSAGE","FuelLog/getDataFromDataBase/Exception:"+e.getMessage());
                }
                // Runs even after a failed lookup, passing -1 and a referenceId that may be null.
                openFuelLog(context,event.getTitle(),syncStatus,referenceId);
            }
        });

        linearMore.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String FuelLogNumber = event.getTitle();
                String description=event.getDescription();
                // Yields 0 when no fuelLog row matches.
                int FuelFillingId=getFfLogId(FuelLogNumber);
                showEditPopup(view,FuelLogNumber,String.valueOf(FuelFillingId),description);

            }

        });
    }





    /**
     * Delegates to the static openFuelLog on FuelFillingPlanCalenderActivity.
     */
    private void openFuelLog(final Context context,final String  FuelRefNo,final int  SyncStatus,final String  ReferenceId)
    {
        com.talmelix.mobile.wfm.energy.fuelLog.FuelFillingPlanCalenderActivity.openFuelLog(context,FuelRefNo,SyncStatus,ReferenceId);
    }
    private void showEditPopup(View v, final String FuelRefNo, String FuelID,String siteIdName)
    {
        try
        {
            // A description with fewer than two parts throws here, and the catch skips showing the
            // menu.
            String[] siteIdNameArray = siteIdName.split("\\|");
            final String siteID=siteIdNameArray[0];
            final String siteName=siteIdNameArray[1];
            // The reference part is optional; the menu is shown without it.
            if (siteIdNameArray.length>2)
                referenceId=siteIdNameArray[2];

            PopupMenu menu = new PopupMenu(context,v);
            menu.getMenuInflater().inflate(R.menu.menu_fuel,menu.getMenu());
            // The edit item is enabled, but the listener below handles only request access and
            // returns false for every other item.
            MenuItem menuItem=menu.getMenu().findItem(R.id.menu_edit_form);
            menuItem.setEnabled(true);
            menu.show();
            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int itemId = item.getItemId();
                    if(itemId==R.id.menu_request_access)
                    {
                        goToRequestAccessForm(context,siteID.trim(),FuelRefNo,FuelID);
                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception e)
        {
            Log.d("TAG", e.getMessage());
        }
    }
    private void goToRequestAccessForm(final Context context, String siteID, String referenceNumber, String referenceID)
    {
        Intent intent=new Intent(context, RequestAccessActivity.class);
        intent.putExtra("siteID",siteID.trim());
        // Receives the FFLogId string from showEditPopup, not the reference part of the
        // description.
        intent.putExtra("referenceID",referenceID.trim());
        intent.putExtra("referenceNumber",referenceNumber.trim());
        intent.putExtra("visitType","2");
        // Needed because the stored context may not be an Activity; starting an activity from a
        // non-Activity context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    private int getFfLogId(String FuelLogNumber)
    {
        int FfLogId=0;
        try
        {
            WFMDatabase dbHelper=new WFMDatabase(context);
            dbHelper.open();
            Cursor mCursor=dbHelper.getMyHelper().query("fuelLog", null,"ReferenceNumber=?", new String[]{FuelLogNumber}, null, null,null);
            if (mCursor!=null)
            {
                while (mCursor.moveToNext())
                {
                    // The last matching row wins; with no match, FfLogId stays 0.
                    FfLogId= mCursor.getInt(mCursor.getColumnIndex("FFLogId"));
                }
                mCursor.close();
            }
        }
        catch (SQLiteException se)
        {
            Log.e("LOG_MESSAGE","FuelLog/getDataFromDataBase/SQLiteException:"+se.getMessage());
        }
        catch (Exception e)
        {
            Log.e("LOG_MESSAGE","FuelLog/getDataFromDataBase/Exception:"+e.getMessage());
        }
        return FfLogId;
    }

}
