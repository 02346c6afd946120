/*
 * Binds a list of NewTTData trouble tickets to expandable RecyclerView rows. Each bind applies the
 * model's expanded flag through the holder. It then queries the local WFMDatabase for that
 * ticket's sync status and disables the expand button when the ticket is unsynced. The expand
 * button flips the model flag and asks the adapter to rebind. The call, WhatsApp, SMS and clear
 * buttons collapse an open row in place and pass the ticket's data to the EventListeners given to
 * the constructor, so the actions themselves run outside this class.
 */
package com.talmelix.mobile.wfm.NOCModule.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.NOCModule.model.EventListeners;
import com.talmelix.mobile.wfm.NOCModule.model.NewTT.NewTTData;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import java.util.List;

public class TroubleTicketAdapter extends RecyclerView.Adapter<TroubleTicketAdapter.MyTTViewHolder> {
    Context mContext;
    /**
     * The list is held by reference, not copied; getItemCount and every bind read it, so changes
     * made to it need a notify call before they show.
     */
    List<NewTTData> mTroubleTicketArrayList;
    EventListeners mEventListeners;
    WFMDatabase wfmDatabase;

    public TroubleTicketAdapter(Context context, List<NewTTData> mTroubleTicketArrayList, EventListeners eventListeners) {
        this.mContext = context;
        this.mTroubleTicketArrayList = mTroubleTicketArrayList;
        this.mEventListeners = eventListeners;
        // One WFMDatabase per adapter, opened and closed around each bind rather than held open
        // between binds.
        wfmDatabase = new WFMDatabase(context);
    }

    @Override
    public MyTTViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tt_row, parent, false);
        return new MyTTViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyTTViewHolder holder, final int position) {
        final NewTTData mCreateTT = mTroubleTicketArrayList.get(position);
        holder.bind(mCreateTT);
        // Rows are recycled, so the button is re-enabled before the sync check; otherwise a row
        // that last showed an unsynced ticket would stay disabled for a synced one.
        holder.ivAClick.setClickable(true);
        holder.ivAClick.setEnabled(true);
        Cursor cursor = null;
        try {
            // The database is opened on every bind. The cursor and database are closed in the
            // finally block.
            wfmDatabase.open();
            cursor = wfmDatabase.getSelectedNOCTTInfo(mCreateTT.getTtID());
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        // Every returned row is visited and each one overwrites the button state,
                        // so the last row with a non-null status decides; a status of "0" marks
                        // the ticket as unsynced.
                        do {
                            int SyncIndex = cursor.getColumnIndex("SyncStatus");
                            String getSyncStatusList = cursor.getString(SyncIndex);
                            Log.i("StatusData", getSyncStatusList);
                            if (getSyncStatusList != null) {
                                if (getSyncStatusList.equalsIgnoreCase("0")) {
                                    holder.ivAClick.setClickable(false);
                                    holder.ivAClick.setEnabled(false);
                                    holder.ivAClick.setPadding(15, 15, 15, 15);
                                    // This replaces the arrow set by bind(), so an unsynced row
                                    // shows the gray icon and cannot be expanded.
                                    holder.ivAClick.setImageResource(R.drawable.ic_unsynced_gray);
                                } else {
                                    holder.ivAClick.setClickable(true);
                                    holder.ivAClick.setEnabled(true);
                                }
                            }
                        }
                        while (cursor.moveToNext());
                    }
                }
            }
        } catch (Exception e) {
            Log.d("TAG", "Failed to read sync status", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            wfmDatabase.close();
        }

        holder.ivAClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the model is flipped here. notifyItemChanged rebinds the row, and bind()
                // then applies the visibility and arrow icon. The position is read from the holder
                // at click time, so it stays current if items move.
                boolean expanded = mCreateTT.isExpanded();
                mCreateTT.setExpanded(!expanded);
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION) {
                    notifyItemChanged(currentPosition);
                }
            }
        });

        holder.ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing here changes only the views; the model's expanded flag stays set, so
                // the next rebind of this row shows it open again.
                if (holder.subItem.getVisibility() == View.VISIBLE) {
                    holder.subItem.setVisibility(View.GONE);
                    holder.ivAClick.setImageResource(R.mipmap.md_arrowdown);
                }
                mEventListeners.phoneCall(mCreateTT.getContactNumber());
            }
        });

        holder.ivWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message stays null unless the row was open, so a collapsed row passes only
                // the number. For example, ticket TT1 created at 10:00 for site S1/Alpha with
                // event Down gives "TT1  generated on  10:00 for S1/Alpha  on  Down".
                String message = null;
                if (holder.subItem.getVisibility() == View.VISIBLE) {
                    holder.subItem.setVisibility(View.GONE);
                    holder.ivAClick.setImageResource(R.mipmap.md_arrowdown);
                    String siteCode = mCreateTT.getSiteCode();
                    String ticket = mCreateTT.getTtNo();
                    String time = mCreateTT.getTtCreationTime();
                    String event = mCreateTT.getTtEvent().getEventName();
                    message = ticket + "  generated on  " + time + " for " + siteCode + "/" + mCreateTT.getSiteName() + "  on  " + event;
                }
                mEventListeners.sendWhatsApp(mCreateTT.getContactNumber(), message);
            }
        });

        holder.ivSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same text and the same null rule as the WhatsApp button, passed to sendSMS
                // instead.
                String message = null;
                if (holder.subItem.getVisibility() == View.VISIBLE) {
                    holder.subItem.setVisibility(View.GONE);
                    holder.ivAClick.setImageResource(R.mipmap.md_arrowdown);
                    String siteCode = mCreateTT.getSiteCode();
                    String ticket = mCreateTT.getTtNo();
                    String time = mCreateTT.getTtCreationTime();
                    String event = mCreateTT.getTtEvent().getEventName();
                    message = ticket + "  generated on  " + time + " for " + siteCode + "/" + mCreateTT.getSiteName() + "  on  " + event;
                }
                mEventListeners.sendSMS(mCreateTT.getContactNumber(), message);
            }
        });

        holder.ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation is requested before the row collapses; site id and code, ticket id,
                // event name, creation time, alarm id and ticket number go as separate values.
                mEventListeners.navigateToNextActiivty(mCreateTT.getSiteid(), mCreateTT.getSiteCode(), mCreateTT.getTtID(),
                        mCreateTT.getTtEvent().getEventName(), mCreateTT.getTtCreationTime(), mCreateTT.getTtEvent().getAlarmID(), mCreateTT.getTtNo());
                if (holder.subItem.getVisibility() == View.VISIBLE) {
                    holder.subItem.setVisibility(View.GONE);
                    holder.ivAClick.setImageResource(R.mipmap.md_arrowdown);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTroubleTicketArrayList.size();
    }

    /**
     * Holds the row's views, looked up once per inflated layout; the listeners set in
     * onBindViewHolder reach them through the holder.
     */
    public class MyTTViewHolder extends RecyclerView.ViewHolder {
        TextView tvTTDate, tvRefNo, tvSiteID;
        private ImageView ivAClick, ivCall, ivSMS, ivClear;
        private View subItem;
        private ImageView ivWhatsApp;

        public MyTTViewHolder(View view) {
            super(view);
            tvRefNo = (TextView) view.findViewById(R.id.tvRefNo);
            tvSiteID = (TextView) view.findViewById(R.id.tvSiteID);
            // tvTTDate shows the creation time.
            tvTTDate = (TextView) view.findViewById(R.id.tvTTDate);

            ivAClick = (ImageView) view.findViewById(R.id.ivAClick);
            ivCall = (ImageView) view.findViewById(R.id.ivCall);
            ivSMS = (ImageView) view.findViewById(R.id.ivSMS);
            ivClear = (ImageView) view.findViewById(R.id.ivClear);
            subItem = view.findViewById(R.id.sub_item);
            ivWhatsApp = (ImageView) view.findViewById(R.id.ivWhatsApp);
        }

        /**
         * Resets every bound view from the model, so a recycled holder keeps no state from its
         * previous ticket.
         */
        private void bind(NewTTData data) {
            boolean expanded = data.isExpanded();
            subItem.setVisibility(expanded ? View.VISIBLE : View.GONE);
            if (expanded) {
                ivAClick.setImageResource(R.mipmap.md_arrowup);
            } else {
                ivAClick.setImageResource(R.mipmap.md_arrowdown);
            }
            // The concatenation turns a null site code into the text "null" rather than passing
            // null to setText.
            tvSiteID.setText("" + data.getSiteCode());
            tvRefNo.setText(data.getTtNo());
            tvTTDate.setText(data.getTtCreationTime());
        }
    }
}
