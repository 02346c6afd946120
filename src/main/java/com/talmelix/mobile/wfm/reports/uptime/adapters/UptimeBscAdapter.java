/*
 * Shows one row per UptimeBscModel with its circle name, seven daily figures and a month-to-date
 * figure. Each row can expand into a nested list of cluster rows drawn by
 * UptimeClusterListAdapter. The expand flag, the fetched cluster list and a data-available flag
 * are all stored on the model, so onBindViewHolder can rebuild any row from its model alone. The
 * first successful tap on a row's arrow fetches that circle's clusters through
 * UptimeClusterPresenter, and later taps only toggle visibility. The request callback either
 * updates the holder directly, if it still shows the same model, or asks the adapter to bind the
 * row again.
 */
package com.talmelix.mobile.wfm.reports.uptime.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.NOCModule.Utils.Utilities;
import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.reports.uptime.UptimeClusterPresenter;
import com.talmelix.mobile.wfm.reports.uptime.models.UptimeBscModel;
import com.talmelix.mobile.wfm.reports.uptime.models.UptimeClusterModel;

import java.util.ArrayList;
import java.util.List;

public class UptimeBscAdapter extends RecyclerView.Adapter<UptimeBscAdapter.MyViewHolder> {
    /**
     * Used to inflate rows, load the arrow drawables, build the presenter for each request and
     * show error toasts.
     */
    private Context mContext;
    /**
     * The constructor replaces this with the caller's list, so the adapter holds that list itself
     * rather than a copy; getItemCount and every bind read it.
     */
    private List<UptimeBscModel> models = new ArrayList<>();
    /**
     * Each bind overwrites this field. Each row's nested list gets its own adapter through
     * setAdapter, so this field only ever holds the most recently built adapter.
     */
    private UptimeClusterListAdapter uptimeClusterListAdapter;
/**
 * Passed with every cluster request made from this adapter's rows.
 */
private String zoneId;
    public UptimeBscAdapter(Context mContext, List<UptimeBscModel> models, String zoneId) {
        this.models = models;
        this.mContext = mContext;
        this.zoneId = zoneId;
    }
    @NonNull
    @Override
    public UptimeBscAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_uptime_bsc, parent, false);
        return new UptimeBscAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UptimeBscAdapter.MyViewHolder holder, int position) {
        UptimeBscModel uptimeBscModel = models.get(position);
        holder.circleName.setText(uptimeBscModel.getCircleName());
        // Any day count for which Utilities.isEmptyOrZero returns true is shown as 100.00, the
        // same two-decimal fallback UptimeClusterListAdapter uses when given BSC; any other value
        // is shown as given.
        if (Utilities.isEmptyOrZero(uptimeBscModel.getDay1Count())) {
            holder.day1.setText("100.00");
        } else {
            holder.day1.setText(uptimeBscModel.getDay1Count());
        }
        if (Utilities.isEmptyOrZero(uptimeBscModel.getDay2Count())) {
            holder.day2.setText("100.00");
        } else {
            holder.day2.setText(uptimeBscModel.getDay2Count());
        }       if (Utilities.isEmptyOrZero(uptimeBscModel.getDay3Count())) {
            holder.day3.setText("100.00");
        } else {
            holder.day3.setText(uptimeBscModel.getDay3Count());
        }
        if (Utilities.isEmptyOrZero(uptimeBscModel.getDay4Count())) {
            holder.day4.setText("100.00");
        } else {
            holder.day4.setText(uptimeBscModel.getDay4Count());
        }       if (Utilities.isEmptyOrZero(uptimeBscModel.getDay5Count())) {
            holder.day5.setText("100.00");
        } else {
            holder.day5.setText(uptimeBscModel.getDay5Count());
        }
        if (Utilities.isEmptyOrZero(uptimeBscModel.getDay6Count())) {
            holder.day6.setText("100.00");
        } else {
            holder.day6.setText(uptimeBscModel.getDay6Count());
        }       if (Utilities.isEmptyOrZero(uptimeBscModel.getDay7Count())) {
            holder.day7.setText("100.00");
        } else {
            holder.day7.setText(uptimeBscModel.getDay7Count());
        }
        // Unlike the day columns, only null or an empty string falls back to 100 here; any other
        // text, a literal 0 included, is shown unchanged.
        if (uptimeBscModel.getMtdCount()!= null && !uptimeBscModel.getMtdCount().equals("")) {
            holder.mtdCount.setText(uptimeBscModel.getMtdCount());
        } else {
            holder.mtdCount.setText("100");
        }
        // The icon and nested list visibility are set from the stored flag on every bind, so a
        // recycled holder never keeps another row's expanded look.
        if (uptimeBscModel.isExpended()) {
            holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_less));
            holder.rvMtdCircleList.setVisibility(View.VISIBLE);
        } else {
            holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_more));
            holder.rvMtdCircleList.setVisibility(View.GONE);
        }

        // Once clusters have been fetched, each bind rebuilds the nested list, and passing BSC
        // selects the 100.00 fallbacks in it. The empty listener means tapping a cluster row does
        // nothing here.
        if (uptimeBscModel.getClusterModelList() != null) {
            uptimeClusterListAdapter = new UptimeClusterListAdapter(uptimeBscModel.getClusterModelList(), mContext, "BSC", new UptimeClusterListAdapter.ClusterClickListener() {
                @Override
                public void onClick(String circleId, String circleName) {
                }
            });
            // A RecyclerView lays out no items until it has a layout manager, so each bind gives
            // it a fresh vertical one.
            holder.rvMtdCircleList.setLayoutManager(new LinearLayoutManager(mContext));
            holder.rvMtdCircleList.setAdapter(uptimeClusterListAdapter);
        }
        // The listener captures this bind's model, holder and position; a later bind of the same
        // holder replaces it.
        holder.ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read before the request so that the callback toggles relative to the state at
                // the moment of the tap.
                boolean isExpended = uptimeBscModel.isExpended();
                // Both date strings are computed at tap time and passed to the presenter
                // unchanged.
                String currentDateAndTimeForMtd = Utilities.getCurrentDateAndTimeForMtd();
                String formattedDate = Utilities.formatDateForMtd();
                // A request goes out only while dataAvailable is false; after a non-empty result,
                // taps toggle locally with no request.
                if (!uptimeBscModel.isDataAvailable()) {
                    UptimeClusterPresenter homePresenter = new UptimeClusterPresenter(mContext);
                    homePresenter.setmMtdBscClusterApiCall(currentDateAndTimeForMtd, formattedDate,zoneId, uptimeBscModel.getCircleId(), new UptimeClusterPresenter.CircleListener() {
                        @Override
                        public void sendCircleDetails(List<String> uptimeCircleModelList, List<UptimeClusterModel> list) {
                            // The list is stored even when empty, so a later bind gives the nested
                            // view an empty adapter. In that case expended and dataAvailable are
                            // left unchanged, so the next tap requests again.
                            uptimeBscModel.setClusterModelList(list);
                            Log.d("list = ", list.size() + "");
                            if (list.size() != 0) {
                                // Example: a collapsed row whose request returns 3 clusters
                                // becomes expanded and marked loaded, so its next tap takes the
                                // local branch and collapses it.
                                uptimeBscModel.setExpended(!isExpended);
                                uptimeBscModel.setDataAvailable(true);
                                // The callback updates the holder it captured only while that
                                // holder still shows this row. Otherwise the model keeps the
                                // state and the row is bound again to show it.
                                int pos = holder.getAdapterPosition();
                                if (pos == RecyclerView.NO_POSITION || models.get(pos) != uptimeBscModel) {
                                    // Notifies the index captured when the listener was set; that
                                    // bind reads the new flag and the stored clusters from the
                                    // model.
                                    notifyItemChanged(position);
                                    return;
                                }
                                if (uptimeBscModel.isExpended()) {
                                    holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_less));
                                    holder.rvMtdCircleList.setVisibility(View.VISIBLE);
                                } else {
                                    holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_more));
                                    holder.rvMtdCircleList.setVisibility(View.GONE);
                                }
                                // The nested list is attached here because the bind before the
                                // request found no cluster list and set no adapter.
                                uptimeClusterListAdapter = new UptimeClusterListAdapter(uptimeBscModel.getClusterModelList(), mContext, "BSC", new UptimeClusterListAdapter.ClusterClickListener() {
                                    @Override
                                    public void onClick(String circleId, String circleName) {
                                    }
                                });
                                holder.rvMtdCircleList.setLayoutManager(new LinearLayoutManager(mContext));
                                holder.rvMtdCircleList.setAdapter(uptimeClusterListAdapter);
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            // On failure the row's flag is forced to collapsed and dataAvailable
                            // stays false, so the next tap sends a new request; the holder's views
                            // are left as they are.
                            uptimeBscModel.setExpended(false);
                            Toast.makeText(mContext, "Error " + msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // With data already loaded, the tap flips the flag and redraws this holder at
                    // once, with no rebind.
                    uptimeBscModel.setExpended(!isExpended);
                    if (uptimeBscModel.isExpended()) {
                        holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_less));
                        holder.rvMtdCircleList.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expende_more));
                        holder.rvMtdCircleList.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Logs every bind with the row's stored expand flag and circle name.
        Log.d("not clicked isExpended", uptimeBscModel.isExpended() + " circleName = " + uptimeBscModel.getCircleName());
    }
    @Override
    public int getItemCount() {
        return models.size();
    }
    /**
     * Looks up each row view once per holder, so each bind only sets text, icons and visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView circleName, day1, day2, day3, day4, day5, day6, day7, mtdCount;
        RecyclerView rvMtdCircleList;
        ImageView ivDown;
        public MyViewHolder(View itemView) {
            super(itemView);
            circleName = (TextView) itemView.findViewById(R.id.tv_circle_name);
            day1 = (TextView) itemView.findViewById(R.id.tv_infra_mtd_day1);
            day2 = (TextView) itemView.findViewById(R.id.tv_infra_mtd_day2);
            day3 = (TextView) itemView.findViewById(R.id.tv_infra_mtd_day3);
            day4 = (TextView) itemView.findViewById(R.id.tv_infra_mtd_day4);
            day5 = (TextView) itemView.findViewById(R.id.tv_infra_mtd_day5);
            day6 = (TextView) itemView.findViewById(R.id.tv_infra_mtd_day6);
            day7 = (TextView) itemView.findViewById(R.id.tv_infra_mtd_day7);
            mtdCount = (TextView) itemView.findViewById(R.id.tv_infra_mtd_count);
            // The nested cluster list; its adapter and layout manager are set either in
            // onBindViewHolder or in the fetch callback.
            rvMtdCircleList = (RecyclerView) itemView.findViewById(R.id.rv_mtd_circle_list);
            ivDown = (ImageView) itemView.findViewById(R.id.iv_down);
        }
    }
}
