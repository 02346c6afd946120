/*
 * Fills one card per SelectedSiteDetailsModel with eleven text fields for a ticket and colours the
 * status text by severity name. onCreateViewHolder inflates the card, and the holder looks up its
 * views once. onBindViewHolder then copies the model at the bound index into those views on every
 * bind, resetting the status colour so recycled cards never keep a previous row's colour. The list
 * is the caller's own instance, so changes to it appear only after the caller notifies the
 * adapter.
 */
package com.talmelix.mobile.wfm.reports.sample;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.R;

import java.util.List;

public class SelectedSiteDetailsAdapter extends RecyclerView.Adapter<SelectedSiteDetailsAdapter.MyViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied. Its size is the item count and every bind reads from it, so
     * it must not be null.
     */
    private List<SelectedSiteDetailsModel> selectedSiteDetailsModelList;
    private String severityId;
    private String severityName;

    public SelectedSiteDetailsAdapter(Context context, List<SelectedSiteDetailsModel> selectedSiteDetailsModelList,
                                      String severityId, String severityName) {
        this.context = context;
        this.selectedSiteDetailsModelList = selectedSiteDetailsModelList;
        this.severityId = severityId;
        this.severityName = severityName;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the card the RecyclerView's layout
        // parameters while leaving attachment to the RecyclerView itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_selected_site_details, viewGroup, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int index) {

        // Every field is set on each bind, so a recycled holder never shows the previous ticket's
        // text; a null getter result just leaves that field empty.
        holder.tvTTId.setText(selectedSiteDetailsModelList.get(index).getTtId());
        holder.tvDateTime.setText(selectedSiteDetailsModelList.get(index).getDateTime());
        holder.tvTTStatus.setText(selectedSiteDetailsModelList.get(index).getStatus());
        holder.tvEscLevel.setText(selectedSiteDetailsModelList.get(index).getEscLevel());
        holder.tvSiteId.setText(selectedSiteDetailsModelList.get(index).getSiteId());
        holder.tvCustomerSiteId.setText(selectedSiteDetailsModelList.get(index).getCustomerSiteId());
        holder.tvCircle.setText(selectedSiteDetailsModelList.get(index).getCircle());
        holder.tvSiteName.setText(selectedSiteDetailsModelList.get(index).getSiteName());
        holder.tvEventName.setText(selectedSiteDetailsModelList.get(index).getEventName());
        holder.tvEngineerName.setText(selectedSiteDetailsModelList.get(index).getEngineerName());
        holder.tvOperatorName.setText(selectedSiteDetailsModelList.get(index).getOperatorName());
        // The status is compared case-insensitively to the six severity names; getStatus must not
        // be null or this throws. Any other value gets the status colour the layout defined.
        if (selectedSiteDetailsModelList.get(index).getStatus().equalsIgnoreCase("Emergency")) {
            // For example, a status of "CRITICAL" matches the second branch and gets
            // colorRedishPink.
            holder.tvTTStatus.setTextColor(context.getResources().getColor(R.color.colorDarkRed));
        }else if(selectedSiteDetailsModelList.get(index).getStatus().equalsIgnoreCase("Critical")){
            holder.tvTTStatus.setTextColor(context.getResources().getColor(R.color.colorRedishPink));
        }else if(selectedSiteDetailsModelList.get(index).getStatus().equalsIgnoreCase("Major")){
            holder.tvTTStatus.setTextColor(context.getResources().getColor(R.color.colorOrange));
        }else if(selectedSiteDetailsModelList.get(index).getStatus().equalsIgnoreCase("Minor")){
            holder.tvTTStatus.setTextColor(context.getResources().getColor(R.color.colorLightYellow));
        }else if(selectedSiteDetailsModelList.get(index).getStatus().equalsIgnoreCase("Planned")){
            holder.tvTTStatus.setTextColor(context.getResources().getColor(R.color.colorSeaBlue));
        }else if(selectedSiteDetailsModelList.get(index).getStatus().equalsIgnoreCase("Normal")){
            holder.tvTTStatus.setTextColor(context.getResources().getColor(R.color.colorGreen));
        }else{
            // Needed because holders are reused: without this reset, a card that last showed
            // Emergency would stay dark red for a status outside the six names.
            holder.tvTTStatus.setTextColor(holder.defaultStatusColors);
        }
        // Bold is applied on every bind with a null typeface, which keeps the default family, so
        // all rows share the same weight whatever their status.
        holder.tvTTStatus.setTypeface(null, Typeface.BOLD);

    }

    @Override
    public int getItemCount() {
        // Returns the live list size, so a cleared list shows no rows.
        return selectedSiteDetailsModelList.size();
    }


    /**
     * Non-static inner class, so each holder keeps a reference to its adapter instance.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvTTId;
        TextView tvDateTime;
        TextView tvTTStatus;
        TextView tvEscLevel;
        TextView tvSiteId;
        TextView tvCustomerSiteId;
        TextView tvCircle;
        TextView tvSiteName;
        TextView tvEventName;
        TextView tvEngineerName;
        TextView tvOperatorName;
        /**
         * The status view's colours as inflated, captured before any bind changes them; this is
         * the reset value used when the status matches no severity.
         */
        ColorStateList defaultStatusColors;
        CardView cv_adapter_emergency;
        TextView tvRca;
        ImageView ivEditRca;
        TextView tvSubRca;
        ImageView ivEditSubRca;
        TextView tvCorrAction;
        ImageView ivCorrAction;
        LinearLayout llRca;
        LinearLayout llSubRca;
        LinearLayout llCorrAction;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTTId = itemView.findViewById(R.id.tv_tt_no);
            tvDateTime = itemView.findViewById(R.id.tv_date_time);
            tvTTStatus = itemView.findViewById(R.id.tv_status);
            // Must run right after the lookup and before any binding, while the text colour is
            // still the layout's.
            defaultStatusColors = tvTTStatus.getTextColors();
            tvEscLevel = itemView.findViewById(R.id.tv_esc_level);
            tvSiteId = itemView.findViewById(R.id.tv_site_id);
            tvCustomerSiteId = itemView.findViewById(R.id.tv_customer_site_id);
            tvCircle = itemView.findViewById(R.id.tv_circle);
            tvSiteName = itemView.findViewById(R.id.tv_site_name);
            tvEventName = itemView.findViewById(R.id.tv_event_name);
            tvEngineerName = itemView.findViewById(R.id.tv_engineer_name);
            tvOperatorName = itemView.findViewById(R.id.tv_operator_name);

            cv_adapter_emergency = itemView.findViewById(R.id.cv_adapter_emergency);
            tvRca = itemView.findViewById(R.id.tvRca);
            ivEditRca = itemView.findViewById(R.id.ivEditRca);
            tvSubRca = itemView.findViewById(R.id.tvSubRca);
            ivEditSubRca = itemView.findViewById(R.id.ivEditSubRca);
            tvCorrAction = itemView.findViewById(R.id.tvCorrAction);
            ivCorrAction = itemView.findViewById(R.id.ivCorrAction);
            llRca = itemView.findViewById(R.id.llRca);
            llSubRca = itemView.findViewById(R.id.llSubRca);
            llCorrAction = itemView.findViewById(R.id.llCorrAction);

        }
    }

}
