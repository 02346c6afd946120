/*
 * Feeds a RecyclerView with CeUserSiteListModel rows, each drawn as a card of ticket, site, event,
 * technician, RCA, corrective-action, time and status text, plus an optional trailing progress row
 * for paging. That progress footer is an ordinary model entry kept last in the list.
 * isLoadingAdded makes getItemViewType report the last position as LOADING, and both
 * onCreateViewHolder and onBindViewHolder switch on that type. Callers append with add or addAll,
 * toggle the footer with addLoadingFooter and removeLoadingFooter, and replace or empty the data
 * with updateList or clear, which tell RecyclerView what changed. Taps on a row's edit-RCA icon
 * reach the OnItemClickListener passed to the constructor.
 */
package com.talmelix.mobile.wfm.reports.fieldeng;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.R;

import java.util.LinkedList;
import java.util.List;

public class CeUserRcaUpdateAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CeUserSiteListModel> ceUserSiteListModelList;
    private OnItemClickListener onItemClickListener;

    /**
     * View-type codes returned by getItemViewType and switched on when creating and binding
     * holders.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * True while the last list entry is the footer placeholder; addLoadingFooter sets it, and
     * removeLoadingFooter, updateList and clear reset it.
     */
    private boolean isLoadingAdded = false;

    /**
     * Read only as constructor arguments for the footer placeholder in addLoadingFooter; this
     * class never assigns them, so unless they are set from outside, the placeholder holds nulls.
     */
    String ttId, siteId, siteName, customerSiteId, customerSiteName, eventName, technicianName, technicianContact,
            rcaId, rcaName, subRcaId, subRcaName, correctiveActionId, correctiveActionName, ttEventOpenTime, status, internalTTId;

    public CeUserRcaUpdateAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        ceUserSiteListModelList = new LinkedList<>();
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View viewItem = inflater.inflate(R.layout.adapter_ceuser_rca_update, parent, false);
                viewHolder = new CeUserSiteViewHolder(viewItem);
                break;
            case LOADING:
                View viewLoading = inflater.inflate (R.layout.item_progress, parent, false);
                viewHolder = new LoadingViewHolder(viewLoading);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final CeUserSiteListModel model = ceUserSiteListModelList.get(position);
        int itemViewType = getItemViewType(position);
        switch (itemViewType)
        {
            case ITEM:
                CeUserSiteViewHolder ceUserSiteViewHolder = (CeUserSiteViewHolder) holder;
                ceUserSiteViewHolder.tvTTId.setText(model.getTtId());
                ceUserSiteViewHolder.tvSiteId.setText(model.getSiteId());
                ceUserSiteViewHolder.tvSiteName.setText(model.getSiteName());
                ceUserSiteViewHolder.tvCustomerSiteId.setText(model.getCustomerSiteId());
                ceUserSiteViewHolder.tvCustomerSiteName.setText(model.getCustomerSiteName());
                ceUserSiteViewHolder.tvEventName.setText(model.getEventName());
                ceUserSiteViewHolder.tvTechnicianName.setText(model.getTechnicianName());
                ceUserSiteViewHolder.tvRca.setText(model.getRcaName());
                ceUserSiteViewHolder.tvSubRca.setText(model.getSubRcaName());
                ceUserSiteViewHolder.tvCorrAction.setText(model.getCorrectiveActionName());
                ceUserSiteViewHolder.tv_event_time.setText(model.getTtEventOpenTime());
                ceUserSiteViewHolder.tvStatus.setText(model.getStatus());

                // The lambda captures the bind-time position and reads the list at click time,
                // handing the callback that entry and that position.
                ceUserSiteViewHolder.ivEditRca.setOnClickListener(v -> {
                    onItemClickListener.onClick(ceUserSiteListModelList.get(position), position);});

                break;

            case LOADING:
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.mProgressBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    public CeUserSiteListModel getItem(int position) {
        return ceUserSiteListModelList.get(position);
    }

    @Override
    public int getItemCount() {
        return ceUserSiteListModelList == null ? 0 : ceUserSiteListModelList.size();
    }

    @Override
    public long getItemId(int position) {
        // Defers to RecyclerView.Adapter, which returns RecyclerView.NO_ID for every position.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 entries and the flag set, position 4 is LOADING and 0 to 3 are ITEM;
        // with the flag clear all are ITEM. On an empty list size - 1 is -1, which no position
        // equals.
        return ( position == ceUserSiteListModelList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public class CeUserSiteViewHolder extends RecyclerView.ViewHolder {

        TextView tvTTId, tvSiteId, tvSiteName, tvCustomerSiteId, tvCustomerSiteName, tvEventName, tvTechnicianName, tvRca,
                tvSubRca, tvCorrAction, tv_event_time, tvStatus;

        ImageView ivEditRca, ivEditSubRca, ivCorrAction;

        LinearLayout llRca, llSubRca, llCorrAction;


        public CeUserSiteViewHolder(View itemView) {
            super(itemView);

            tvTTId = itemView.findViewById(R.id.tv_tt_no);
            tvSiteId = itemView.findViewById(R.id.tv_site_id);
            tvSiteId = itemView.findViewById(R.id.tv_site_id);
            tvSiteName = itemView.findViewById(R.id.tv_site_name);
            tvCustomerSiteId = itemView.findViewById(R.id.tv_customer_site_id);
            tvCustomerSiteName = itemView.findViewById(R.id.tv_customer_site_name);
            tvEventName = itemView.findViewById(R.id.tv_event_name);
            tvTechnicianName = itemView.findViewById(R.id.tv_technician_name);
            tvRca = itemView.findViewById(R.id.tvRca);
            ivEditRca = itemView.findViewById(R.id.ivEditRca);
            tvSubRca = itemView.findViewById(R.id.tvSubRca);
            ivEditSubRca = itemView.findViewById(R.id.ivEditSubRca);
            tvCorrAction = itemView.findViewById(R.id.tvCorrAction);
            ivCorrAction = itemView.findViewById(R.id.ivCorrAction);
            llRca = itemView.findViewById(R.id.llRca);
            llSubRca = itemView.findViewById(R.id.llSubRca);
            llCorrAction = itemView.findViewById(R.id.llCorrAction);
            tv_event_time = itemView.findViewById(R.id.tv_event_time);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }

    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar mProgressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.loadmore_progress);
        }
    }

    /**
     * The flag is set before the placeholder is appended, so the new last position is already
     * typed LOADING when RecyclerView binds it. Calling this twice appends two placeholders, and
     * only the last is drawn as LOADING.
     */
    public void addLoadingFooter()
    {
        isLoadingAdded = true;
        add(new CeUserSiteListModel(ttId, siteId, siteName, customerSiteId, customerSiteName,
                eventName, technicianName, technicianContact, rcaId,
                rcaName, subRcaId, subRcaName, correctiveActionId, correctiveActionName, ttEventOpenTime, status, internalTTId));
    }

    /**
     * Removes whichever entry is last, so call it only while the footer is in place; on an empty
     * list getItem(-1) makes LinkedList throw IndexOutOfBoundsException.
     */
    public void removeLoadingFooter()
    {
        isLoadingAdded = false;

        int position = ceUserSiteListModelList.size() - 1;
        CeUserSiteListModel result = getItem(position);

        if (result != null) {
            ceUserSiteListModelList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Appends after any footer; while isLoadingAdded is true the new entry becomes the LOADING
     * row, so remove the footer first. Example: from 3 entries the new one sits at index 3, and
     * index 3 is notified.
     */
    public void add(CeUserSiteListModel siteListModel)
    {
        ceUserSiteListModelList.add(siteListModel);
        notifyItemInserted(ceUserSiteListModelList.size() - 1);
    }

    /**
     * The parameter hides the field, so the loop walks the argument; each element gets its own
     * insertion notice, and a null list throws NullPointerException.
     */
    public void addAll(List<CeUserSiteListModel> ceUserSiteListModelList)
    {
        for (CeUserSiteListModel result : ceUserSiteListModelList) {
            add(result);
        }
    }

    /**
     * A null or empty list leaves the current rows in place, so updateList cannot be used to empty
     * the adapter; use clear. It also resets isLoadingAdded, since any footer is replaced.
     */
    public void updateList(List<CeUserSiteListModel> newlist)
    {
        if (newlist != null && newlist.size() > 0) {
            ceUserSiteListModelList.clear();
            ceUserSiteListModelList.addAll(newlist);
            isLoadingAdded = false;
            notifyDataSetChanged();
        }
    }

    public void clear() {
        // Size is read before clearing so the removal range covers every old row, e.g. 6 rows give
        // notifyItemRangeRemoved(0, 6).
        int size = ceUserSiteListModelList.size();
        ceUserSiteListModelList.clear();
        isLoadingAdded = false;
        notifyItemRangeRemoved(0, size);
    }

    /**
     * Receives the clicked entry and the position captured when that row was bound.
     */
    public interface OnItemClickListener {
        void onClick(CeUserSiteListModel ceUserSiteListModel, int position);
    }
}
