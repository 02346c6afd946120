/*
 * Binds a list of ClosedTTItem objects to rows showing the TT number, site ID and closed date,
 * each with an info icon. ViewHolder finds the four row views once per inflated layout, and
 * onBindViewHolder fills them from the list. Tapping the icon starts ClosedAlarmInfoActivity with
 * the item's TTID as the "TTID" extra, using the context given to the constructor.
 */
package com.talmelix.mobile.wfm.troubletickets.closedtt;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.R;

import java.util.ArrayList;

public class CustomAdapterClosedTT extends RecyclerView.Adapter<CustomAdapterClosedTT.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvTTno;
        TextView tvSite;
        TextView tvDate;
        ImageView imageInfo;

        public ViewHolder(View view) {
            super(view);
            tvTTno = view.findViewById(R.id.tvTTno);
            tvSite = view.findViewById(R.id.tvSite);
            tvDate = view.findViewById(R.id.tvDate);
            imageInfo = view.findViewById(R.id.image_info);
        }
    }
    private ArrayList<ClosedTTItem> closedTTitemList;
    private int listItemLayout;
    /**
     * Held per adapter, and used by the click handler to start the info screen.
     */
    private Context mContext;

    /**
     * Leaves the list null; getItemCount then reports zero rows, so onBindViewHolder never reads
     * it.
     */
    public CustomAdapterClosedTT(int layoutId, Context mCon) {
        this.listItemLayout = layoutId;
        mContext =mCon;
    }

    public CustomAdapterClosedTT(int layoutId, ArrayList<ClosedTTItem> closedTTitemList, Context mCon) {
        listItemLayout = layoutId;
        this.closedTTitemList = closedTTitemList;
        mContext =mCon;
    }

    @Override
    public int getItemCount() {
        return (closedTTitemList == null) ? 0 : closedTTitemList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params resolve against it, while attachToRoot
        // is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(listItemLayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomAdapterClosedTT.ViewHolder holder, int position) {
        holder.tvTTno.setText( closedTTitemList.get(holder.getAdapterPosition()).getmTTNo());

        holder.tvSite.setText(closedTTitemList.get(holder.getAdapterPosition()).getmSiteID());
        holder.tvDate.setText(closedTTitemList.get(holder.getAdapterPosition()).getmClosedDate());
        holder.imageInfo.setImageResource(R.drawable.ic_info);

        holder.imageInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time rather than captured at bind time, so a row
                // that moved since binding opens the item it now shows; NO_POSITION, as for a row
                // being removed, does nothing.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent intent = new Intent(mContext, ClosedAlarmInfoActivity.class);
                intent.putExtra("TTID", closedTTitemList.get(pos).getmTTID());
                mContext.startActivity(intent);
            }
        });
    }
}
