package com.talmelix.mobile.wfm.energy.gridBillPayment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmelix.mobile.wfm.R;

import java.util.ArrayList;

/**
 * Adapter over four parallel lists indexed by row position; billList sets the row count, so the
 * other lists must be at least as long or rows past their end fail.
 */
public class CustomAdapterGridBillPayment extends BaseAdapter {

    private Context context; //context
    private ArrayList<String> billList; //bill number array
    private ArrayList<String> siteList; //site id array
    private ArrayList<String> dateList; //date array
    private ArrayList<Integer> billSendStatus;

    /*************  CustomAdapter Constructor *****************/
    public CustomAdapterGridBillPayment(Activity activitySpinner, ArrayList<String> billList, ArrayList<String> siteList, ArrayList<String> dateList, ArrayList<Integer> billSendStatus) {

        this.context = activitySpinner;
        this.billList = billList;
        this.siteList = siteList;
        this.dateList = dateList;
        this.billSendStatus = billSendStatus;

    }

    /******** Size of the passed bill list ************/
    public int getCount() {
        return billList.size();
    }

    public Object getItem(int i) {
        return billList.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    /********* Create a holder Class to contain inflated xml file elements *********/
    private class ViewHolder {
        TextView tvBillNo;
        TextView tvSite;
        TextView tvDate;
        ImageView ivSentStatus;
    }

    /****** Called for each row, create each ListView row *****/
    public View getView(int position, View convertView, ViewGroup parent) {


        View vi = convertView;
        ViewHolder holder;

        // A recycled row already carries its ViewHolder in its tag, so lookups happen only when a
        // row is first inflated.
        if (convertView == null) {

            /****** Inflate custom_adapter_grid_bill_payment_row.xml file for each row *******/
            vi = ((Activity) context).getLayoutInflater().inflate(R.layout.custom_adapter_grid_bill_payment_row, null);

            /****** View Holder Object to contain the row's xml file elements ******/
            holder = new ViewHolder();
            holder.tvBillNo = (TextView) vi.findViewById(R.id.tvBillNo);
            holder.tvSite = (TextView) vi.findViewById(R.id.tvSiteID);
            holder.tvDate = (TextView) vi.findViewById(R.id.tvDate);
            holder.ivSentStatus = (ImageView) vi.findViewById(R.id.ivSendingStatus);

            /************  Set holder with  Object ***********/
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }



        /************ Set Model values in Holder elements ***********/

        if (position < dateList.size()) {
            holder.tvBillNo.setText("" + billList.get(position));
            holder.tvSite.setText("" + siteList.get(position));
            holder.tvDate.setText("" + dateList.get(position));
        }
        // Status 1 (saved locally, not sent) shows the unsynced icon; every other value shows the
        // blank image, so recycled rows never keep a stale icon.
        if (billSendStatus.get(position) == GridBillPaymentDetails.DATA_SAVED) {
            holder.ivSentStatus.setBackgroundResource(R.drawable.ic_unsynced_gray);

        } else {
            holder.ivSentStatus.setBackgroundResource(R.drawable.ic_blank);
        }

        return vi;
    }
}
