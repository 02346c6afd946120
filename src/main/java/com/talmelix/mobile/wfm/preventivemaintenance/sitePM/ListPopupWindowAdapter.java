/*
 * Binds a list of MenuItems to rows of adapter_window_list_popup, using the framework's title and
 * icon ids for the two views. Rows are recycled: the first use of a row view stores its ViewHolder
 * as the tag, and later uses read it back instead of searching the layout again.
 */
package com.talmelix.mobile.wfm.preventivemaintenance.sitePM;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmelix.mobile.wfm.R;

import java.util.List;

/**
 * Rows of the SPM row popup (ListPopupWindow): each row shows the entry's title and, when it has
 * one, its icon.
 */
public class ListPopupWindowAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so later changes to the caller's list show up in the count and rows.
     */
    private List<MenuItems> menuItemsList;

    public ListPopupWindowAdapter(Context context, List<MenuItems> menuItemsList) {
        this.context = context;
        this.menuItemsList = menuItemsList;
    }

    @Override
    public int getCount() {
        return menuItemsList.size();
    }

    @Override
    public MenuItems getItem(int position) {
        return menuItemsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position; entries carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_window_list_popup, parent, false);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(android.R.id.title);
            holder.ivImage = (ImageView) convertView.findViewById(android.R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MenuItems menuItems = menuItemsList.get(position);
        holder.tvTitle.setText(menuItems.getTitle());
        // An entry without an icon (0) shows no image.
        if (menuItems.getImageId() != 0) {
            holder.ivImage.setImageResource(menuItems.getImageId());
            // Set back to visible explicitly because a recycled row may have been hidden by an
            // earlier entry without an icon.
            holder.ivImage.setVisibility(View.VISIBLE);
        } else {
            holder.ivImage.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvTitle;
        ImageView ivImage;
    }
}
