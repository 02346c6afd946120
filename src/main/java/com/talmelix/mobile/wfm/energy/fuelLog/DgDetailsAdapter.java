/*
 * Backs a list in which each row holds two text inputs, and remembers what the user types so the
 * text survives view recycling. Each new row view gets a ViewHolder and two text watchers. getView
 * retags the two edit texts with the current position and then restores their saved text. Each
 * watcher writes every change into textValues under its edit text's current tag. The typed values
 * are read back through the two getValueFrom methods, which give an empty string for a field never
 * stored.
 */
package com.talmelix.mobile.wfm.energy.fuelLog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.talmelix.mobile.wfm.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DgDetailsAdapter extends BaseAdapter
{
    private Context mContext;
    private List<DgDetailsItemData> mDgDetailsItemData;
    /**
     * Holders are added in the order rows are inflated, not by data position, so getItem's index
     * refers to that inflation order.
     */
    private List<ViewHolder> mListViewHolderDgData = new ArrayList<>();

    /**
     * this is how we'll keep track of all the edit text values
     */
    private HashMap<String, String> textValues = new HashMap<>();

    public DgDetailsAdapter(Context context, List<DgDetailsItemData> dgDetailsItemData)
    {
        mContext = context;
        mDgDetailsItemData = dgDetailsItemData;
        mListViewHolderDgData.clear();
    }

    @Override
    public int getCount()
    {
        return mDgDetailsItemData.size();
    }

    @Override
    public Object getItem(int pos)
    {
        // Returns a ViewHolder, not a DgDetailsItemData.
        return mListViewHolderDgData.get(pos);
    }

    @Override
    public long getItemId(int pos)
    {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DgDetailsItemData items;
        // This fresh holder is used only when a new row is inflated; for a recycled view it is
        // replaced by the stored tag.
        ViewHolder holder = new ViewHolder();

        // A recycled convertView keeps its holder and watchers; its hints, tags and text are
        // rebound below to the position it now shows.
        if (convertView == null)
        {
            LayoutInflater infalInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.adapter_custom_dg_details, parent, false);

            holder.dgHMRValue = (EditText) convertView.findViewById(R.id.edit_text_generator_hmr);
            holder.dgKwhMRValue = (EditText) convertView.findViewById(R.id.edit_generator_kwh_mr);

            holder.inputLayoutGeneratorHMR = (TextInputLayout) convertView.findViewById(R.id.input_layout_generator_hmr);
            holder.inputLayoutGeneratorkWhMr = (TextInputLayout) convertView.findViewById(R.id.input_layout_generator_kwh_mr);

            mListViewHolderDgData.add(holder);

            // Each watcher keeps its EditText and reads that view's tag when the text changes, so
            // it follows the row to whatever position it is recycled into.
            holder.dgHMRValue.addTextChangedListener(new GenericTextWatcher(holder.dgHMRValue));
            holder.dgKwhMRValue.addTextChangedListener(new GenericTextWatcher(holder.dgKwhMRValue));

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        items = mDgDetailsItemData.get(position);

        holder.inputLayoutGeneratorHMR.setHint(items.getmGeneratorHMRValue());
        holder.inputLayoutGeneratorkWhMr.setHint(items.getmGeneratorKwhMRValue());

        // The tags must be set before setText, because setText fires the watcher. For example, a
        // row moved from position 0 to 7 is first tagged "theFirstEditTextAtPos:7", and the
        // restored text is then written back under key 7. In the other order, position 7's text
        // would overwrite the value saved for position 0.
        holder.dgHMRValue.setTag("theFirstEditTextAtPos:" + position);
        holder.dgKwhMRValue.setTag("theSecondEditTextAtPos:" + position);

        // Restores any text typed earlier at this position, or empty text, which the watcher then
        // also stores for this position.
        holder.dgHMRValue.setText(getValueFromFirstEditText(position));
        holder.dgKwhMRValue.setText(getValueFromSecondEditText(position));
        return convertView;
    }

    /**
     * return the value from the first edit text at specified position
     */
    public String getValueFromFirstEditText(int position) {
        String val = textValues.get("theFirstEditTextAtPos:" + position);
        return (val == null) ? "" : val; // return val or empty string
    }

    /**
     * return the value from the second edit text at specified position
     */
    public String getValueFromSecondEditText(int position) {
        String val = textValues.get("theSecondEditTextAtPos:" + position);
        return (val == null) ? "" : val; // return val or empty string
    }

    /**
     * A single watcher class serves both fields, since the key it writes comes entirely from the
     * watched view's tag.
     */
    class GenericTextWatcher implements TextWatcher
    {
        private View view;
        private GenericTextWatcher(View v)
        {
            view = v;
        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            String text = editable.toString();
            textValues.put(String.valueOf(view.getTag()), editable.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }
    }
}
