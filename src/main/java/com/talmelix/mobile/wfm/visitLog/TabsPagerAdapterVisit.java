/*
 * Supplies two tabs: position 0 creates OnVisitFragment for ticket-linked visits, and position 1
 * creates OnCallVisitFragment. Tab titles come from the caller's array by position, so it needs at
 * least two entries.
 */
package com.talmelix.mobile.wfm.visitLog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TabsPagerAdapterVisit extends FragmentPagerAdapter {

    CharSequence Titles[];
    /**
     * Fixed at 2 to match the two cases handled in getItem.
     */
    int NumbOfTabs = 2;

    public TabsPagerAdapterVisit(FragmentManager fm, CharSequence mTitles[]) {
        super(fm);

        this.Titles = mTitles;

    }

    @Override
    public Fragment getItem(int position)
    {
        switch (position) {
            case 0:
                OnVisitFragment onVisitFragment = new OnVisitFragment();
                return onVisitFragment;
            case 1:
                OnCallVisitFragment onCallVisitFragment = new OnCallVisitFragment();
                return onCallVisitFragment;
        }

        // Reached only for positions other than 0 and 1, which getCount never produces.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }

}
