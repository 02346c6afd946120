/*
 * Shows a scrolling list of circles, with one row per AlarmCompCirclesModel giving the circle name
 * and its site count. RecyclerView calls onCreateViewHolder to inflate a row and cache its two
 * labels. It then calls onBindViewHolder to fill those labels for a position, and getItemCount
 * limits positions to the list size.
 */
package com.talmelix.mobile.wfm.reports.alarmcompliance

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talmelix.mobile.wfm.R

class AlarmComplianceCircleAndSiteCountAdapter(
    private var myContext: Context,
    private var circleList: List<AlarmCompCirclesModel>
) :
    RecyclerView.Adapter<AlarmComplianceCircleAndSiteCountAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_circle_sitecount,parent,false)
        return MyViewHolder(itemView)

    }

    override fun getItemCount(): Int {
        return circleList.size
    }

    /**
     * Positions run from 0 to size minus 1, so get stays in range while the list is unchanged; an
     * empty list shows no rows.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        val circleModel = circleList.get(position)
        holder.tvCircleName.text = circleModel.getCircleName()
        holder.tvSiteCount.text = circleModel.getSiteCounts()

    }

    /**
     * Looks up both labels once per inflated row, so rebinding a recycled row only sets text.
     */
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvCircleName: TextView = itemView.findViewById(R.id.tvCircleName)
        var tvSiteCount: TextView = itemView.findViewById(R.id.tvSiteCount)
    }
}
