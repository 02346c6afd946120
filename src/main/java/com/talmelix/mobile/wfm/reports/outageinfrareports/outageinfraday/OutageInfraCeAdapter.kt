/*
 * Lists CE entries in a RecyclerView, with one row per OutageInfraCEDetailsModel showing its name
 * and three counts. onCreateViewHolder inflates adapter_outage_infra_ce, and MyViewHolder caches
 * its four labels. onBindViewHolder copies the strings from the model at that position into them.
 * The adapter reads the list it was given, so later edits to that list show only after the adapter
 * is notified.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports.outageinfraday

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talmelix.mobile.wfm.R

class OutageInfraCeAdapter(private val context: Context, private val model: ArrayList<OutageInfraCEDetailsModel>) : RecyclerView.Adapter<OutageInfraCeAdapter.MyViewHolder>() {

    /**
     * Finds the four labels once per inflated row, so each bind only assigns text.
     */
    class MyViewHolder(view: View): RecyclerView.ViewHolder(view){

        var tvCeName = view.findViewById<TextView>(R.id.tv_ce_name)
        var  tvBscCount = view.findViewById<TextView>(R.id.tv_bsc_count)
        var tvHubCount = view.findViewById<TextView>(R.id.tv_hub_count)
        var tvNormalCount = view.findViewById<TextView>(R.id.tv_normal_count)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val views = LayoutInflater.from(parent.context).inflate(R.layout.adapter_outage_infra_ce,parent,false)
        return MyViewHolder(views)
    }

    override fun getItemCount(): Int {
        return model.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.tvCeName.text=model.get(position).ceName
        holder.tvBscCount.text=model.get(position).bscCount
        holder.tvHubCount.text=model.get(position).hubCount
        holder.tvNormalCount.text=model.get(position).normalCount
    }

}
