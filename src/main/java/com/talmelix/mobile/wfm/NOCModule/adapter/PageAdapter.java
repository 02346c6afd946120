/*
 * Supplies the three ticket-tab fragments to a view pager, creating each one lazily and caching it
 * in a public field. getItemPosition keeps the first tab in place across notifyDataSetChanged. It
 * clears the cached second and third tabs and reports them as gone, so the pager destroys them and
 * the next getItem call builds fresh ones.
 */
package com.talmelix.mobile.wfm.NOCModule.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.talmelix.mobile.wfm.NOCModule.fragments.NewTTFragment;
import com.talmelix.mobile.wfm.troubletickets.clearedtt.ClearedTTFragment;
import com.talmelix.mobile.wfm.troubletickets.closedtt.ClosedTTFragment;

public class PageAdapter extends FragmentStatePagerAdapter {

    /**
     * Reported by getCount; getItem only has fragments for positions 0 to 2 and returns null
     * otherwise.
     */
    int mNumOfTabs;

    Context mcontext ;

    public NewTTFragment tab1;
    public ClearedTTFragment tab2;
    public ClosedTTFragment tab3;

    public PageAdapter(FragmentManager fm, int NumOfTabs, Context mcontext) {
        super(fm);
        this.mcontext=mcontext;
        this.mNumOfTabs = NumOfTabs;

    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                // Each fragment is cached, so repeated getItem calls return the same instance
                // until the pager drops that tab on notifyDataSetChanged.
                if(tab1== null) {
                    tab1= new NewTTFragment();
                    tab1.newInstance();
                }
                return tab1;

            case 1:
                if(tab2==null) {
                    tab2= new ClearedTTFragment();
                    tab2.newInstance(mcontext);
                }
                return tab2;
            case 2:
                if(tab3==null) {

                    tab3= new ClosedTTFragment();
                    tab3.newInstance(mcontext);
                }
                return tab3;
            default:
                return null;
        }
    }



    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    @Override
    public int getItemPosition(Object object) {
        // Example: after notifyDataSetChanged, the tab1 fragment returns POSITION_UNCHANGED and
        // survives, while tab2 is nulled and returns POSITION_NONE, so getItem(1) then builds a
        // new ClearedTTFragment.
        if (object instanceof NewTTFragment) {
            return POSITION_UNCHANGED;
        }
        if (object == tab2) {
            tab2 = null;
        }
        if (object == tab3) {
            tab3 = null;
        }
        return POSITION_NONE;
    }
}
