/*
 * Feeds a ViewPager from a list of prebuilt views, where each page's key object is the view
 * itself. instantiateItem attaches the view at a position to the container and destroyItem
 * detaches it. Pages are added or removed through the adapter's own methods. Removing one resets
 * the pager's adapter, so every page is rebuilt from the updated list.
 */
package com.talmelix.mobile.wfm.reports.outageinfrareports.outageinframtd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class InfraMtdDynamicPagerAdapter extends PagerAdapter {

    private ArrayList<View> views = new ArrayList<View>();
    private Context mContext;
    public InfraMtdDynamicPagerAdapter(ArrayList<View> pagesList, Context context) {
        this.views = pagesList;
        mContext=context;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager to drop a page whose view is no longer in the list.
        // Otherwise the view's current index becomes the page's new position.
        int index = views.indexOf(object);
        if (index == -1)
            return POSITION_NONE;
        else
            return index;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = views.get(position);
        container.addView(v);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view stored at this position in the current list, not the passed object. The
        // list must still match the pager's pages when this runs.
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // True only for the very same view instance, since the page key is the view.
        return arg0 == arg1;
    }

    public int addView(View v) {
        // Appends at the end, so the returned index equals the old size.
        return addView(v, views.size());
    }

    /**
     * Does not notify the pager. The caller must call notifyDataSetChanged for the new page to
     * appear.
     */
    public int addView(View v, int position) {
        views.add(position, v);
        return position;
    }

    public int removeView(ViewPager pager, View v) {
        // v must be in the list, since indexOf gives -1 for a view that is not present.
        return removeView(pager, views.indexOf(v));
    }

    public int removeView(ViewPager pager, int position) {
        // Detaching first makes the pager destroy its pages while the list still matches them;
        // destroyItem looks views up by position. Setting the adapter again rebuilds the pages
        // from the shortened list.
        pager.setAdapter(null);
        views.remove(position);
        pager.setAdapter(this);
        return position;
    }

    public View getView(int position) {
        return views.get(position);
    }
}
