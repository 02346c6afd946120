package com.talmelix.mobile.wfm.notification;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycle list adapter for displaying list data with swipe and drag functionality.
 */
public class RecyclerListAdapter extends RecyclerView.Adapter<RecyclerListAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {
    /**
     * Adapter for notification cards. Styling depends on read state and site status, and rows are
     * deleted by checkbox plus delete button or by swipe.
     */
    private static final String TAG = RecyclerListAdapter.class.getName();
    /**
     * Static, so every adapter instance shares the list most recently passed in. A new adapter
     * replaces the backing list for all of them.
     */
    private static List<FirebaseNotificationModel> list = new ArrayList<>();
    private final OnStartDragListener mDragStartListener;
    private List<String> checkboxList = new ArrayList<>();
    private List<String> deleteList = new ArrayList<>();
    static Context context;
    private NotificationListener listener;
    private TextView tvDelete;

    public RecyclerListAdapter(Context context, OnStartDragListener dragStartListener, List<FirebaseNotificationModel> notificationModelList, TextView tv_delete, NotificationListener listener) {
        RecyclerListAdapter.context = context.getApplicationContext();
        mDragStartListener = dragStartListener;
        list = notificationModelList;
        tvDelete = tv_delete;
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_notification, parent, false);
        final ItemViewHolder itemViewHolder = new ItemViewHolder(v);

        itemViewHolder.layoutNotificationItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getPosition is deprecated, and the code below uses getAdapterPosition. Both stop
                // being valid indexes while the list is being rebuilt.
                String itemID = list.get(itemViewHolder.getPosition()).getItemId();
                Log.d(TAG, " onclick = " + itemID);
                // update status read in firebase notification database
                try {
                    WFMDatabase db = WFMDatabase.getInstance(context);
                    db.open();
                    // Marks the item as read (status 1) before the broadcast, so the refreshed
                    // badge count already excludes it.
                    db.updateFirebaseUnreadNotificationToRead(itemID, 1);
                    db.close();

                    NotificationConfiguration.updateCurrentPage(context, "");
                    list.get(itemViewHolder.getAdapterPosition()).setReadStatus(1);
                } catch (Exception e) {
                    Log.d("TAG", e.getMessage());
                }

                // Reloads the whole list, so read items move below unread ones.
                listener.selectedNotificationDeleted();
            }
        });

        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // A status other than 0 or 1 leaves whatever text and typeface the recycled view had
        // before.
        if (list.get(position).getReadStatus() == 0) {
            holder.tvTitle.setText(list.get(position).getTitle());
            holder.tvBody.setText(list.get(position).getBody());
            holder.tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            holder.tvBody.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (list.get(position).getReadStatus() == 1) {
            holder.tvTitle.setText(list.get(position).getTitle());
            holder.tvBody.setText(list.get(position).getBody());
            holder.tvTitle.setTypeface(Typeface.DEFAULT);
            holder.tvBody.setTypeface(Typeface.DEFAULT);
        }

        // Set background card color based on site status
        String siteStatus = list.get(position).getSiteStatus();
        // Status strings are matched exactly and are case sensitive. Anything unknown or null gets
        // the Normal colour.
        if (siteStatus != null && siteStatus.equals("Emergency")) {
            holder.llNotification.setCardBackgroundColor(context.getResources().getColor(R.color.LightRed));
            holder.tvBody.setTextColor(context.getResources().getColor(R.color.mdtp_white));

        } else if (siteStatus != null && siteStatus.equals("Critical")) {
            holder.tvBody.setTextColor(context.getResources().getColor(R.color.NormalBody));
            holder.llNotification.setCardBackgroundColor(context.getResources().getColor(R.color.LightAmber));

        } else if (siteStatus != null && siteStatus.equals("Major")) {
            holder.tvBody.setTextColor(context.getResources().getColor(R.color.mdtp_white));
            holder.llNotification.setCardBackgroundColor(context.getResources().getColor(R.color.LightPurple));

        } else if (siteStatus != null && siteStatus.equals("Minor")) {
            holder.tvBody.setTextColor(context.getResources().getColor(R.color.mdtp_white));
            holder.llNotification.setCardBackgroundColor(context.getResources().getColor(R.color.LightBlue));

        } else {
            holder.tvBody.setTextColor(context.getResources().getColor(R.color.mdtp_white));
            holder.llNotification.setCardBackgroundColor(context.getResources().getColor(R.color.Normal));
        }

        // The box is reset from checkboxList with no listener attached, and the listener works on
        // the item bound here, so a recycled view shows and toggles its own row. checkboxList holds
        // item ids, and remove drops the first match.
        final FirebaseNotificationModel item = list.get(position);
        holder.checkboxDelete.setOnCheckedChangeListener(null);
        holder.checkboxDelete.setChecked(checkboxList.contains(item.getItemId()));
        holder.checkboxDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.d("onCheckedChanged, ", b + " position " + holder.getAdapterPosition() + " list " + list.size());
                if (b) {
                    item.setChecked(true);
                    checkboxList.add(item.getItemId());
                } else {
                    item.setChecked(false);
                    checkboxList.remove(item.getItemId());
                }

                Log.d("checkboxList = ", "" + checkboxList);
            }
        });

        // A single shared delete button is given a new listener on every bind, so the last bound
        // row's adapter wins. That is fine only because checkboxList is an instance field of this
        // adapter.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WFMDatabase db = WFMDatabase.getInstance(context);
                db.open();
                // Deletes every checked id in one call. An empty list is passed through unchanged.
                long messageID = db.deleteFirebaseNotification(checkboxList);
                db.close();

                Log.d(TAG, " delete message= " + messageID);
                NotificationConfiguration.updateCurrentPage(context, "");
                checkboxList.clear();

                listener.selectedNotificationDeleted();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only the view moves. The backing list and database order stay as they were, so the order
     * resets on the next reload.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position) {
        // Reuses a one-element id list so the swipe goes through the same bulk delete path as the
        // checkboxes.
        deleteList.clear();
        WFMDatabase db = WFMDatabase.getInstance(context);
        db.open();
        Log.d("onItemDismiss ", list.size() + " position = " + position);
        String itemId = list.get(position).getItemId();
        deleteList.add(itemId);
        long messageID = db.deleteFirebaseNotification(deleteList);
        db.close();
        Log.d(TAG, " delete message= " + messageID);

        NotificationConfiguration.updateCurrentPage(context, "");

        deleteList.clear();
        listener.selectedNotificationDeleted();
    }

    /**
     * View holder for a notification item that implements {@link ItemTouchHelperViewHolder}
     * and highlights the item while it is selected.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        /**
         * Views are looked up once here. The casts require the matching widget types in
         * list_item_notification.
         */
        public final TextView tvTitle;
        public final TextView tvBody;
        public final FrameLayout layoutNotificationItem;
        public final AppCompatCheckBox checkboxDelete;
        public final CardView llNotification;

        public ItemViewHolder(View itemView) {
            super(itemView);
            layoutNotificationItem = (FrameLayout) itemView.findViewById(R.id.layout_notification_item);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvBody = (TextView) itemView.findViewById(R.id.tvBody);
            checkboxDelete = (AppCompatCheckBox) itemView.findViewById(R.id.checkboxDelete);
            llNotification = (CardView) itemView.findViewById(R.id.CardViewNotification);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            // Clears the LTGRAY highlight set while dragging.
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
