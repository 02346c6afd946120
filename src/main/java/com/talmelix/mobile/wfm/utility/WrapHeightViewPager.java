/*
 * Lets the pager size itself to its content when the parent leaves its height open (UNSPECIFIED or
 * AT_MOST), instead of taking the parent's full height. onMeasure measures each child with an
 * unbounded height to find the tallest page and the total height of decor views with top or bottom
 * gravity. It adds the vertical padding and passes the sum to the base measure as an EXACTLY spec.
 * The page height is kept in a field, and the child pass runs again only while that field is zero.
 * Under an EXACTLY parent spec, the incoming height is passed through unchanged.
 */
package com.talmelix.mobile.wfm.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

//This class enable to wrap the android:layout_height=”wrap_content” inside viewpager

public class WrapHeightViewPager extends ViewPager
{

    /**
     * Tallest measured non-decor child. Zero means not yet measured and triggers the child pass in
     * onMeasure.
     */
    private int height = 0;
    /**
     * Sum of the top- and bottom-gravity decor heights. It is reset and rebuilt in the same pass
     * as height.
     */
    private int decorHeight = 0;
    /**
     * Last width spec given to onMeasure, kept so measureViewHeight can derive child width specs
     * from it.
     */
    private int widthMeasuredSpec;
    
    public WrapHeightViewPager(Context context)
    {
        super(context);
    }

    public WrapHeightViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Must be stored before the child loop, because measureViewHeight reads it.
        widthMeasuredSpec = widthMeasureSpec;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if ((mode == MeasureSpec.UNSPECIFIED) || (mode == MeasureSpec.AT_MOST))
        {
            // If every child measures 0, height stays 0 and this pass repeats on the next measure.
            if (height == 0)
            {
                //measure only once
                decorHeight = 0;
                for (int i = 0; i < getChildCount(); i++)
                {
                    View child = getChildAt(i);
                    ViewPager.LayoutParams lp = (LayoutParams) child
                            .getLayoutParams();
                    if (lp != null)
                    {
                        if (lp.isDecor)
                        {
                            // The mask keeps only the vertical part of the gravity, so
                            // TOP|CENTER_HORIZONTAL still compares equal to TOP.
                            int vgrav = lp.gravity
                                    & Gravity.VERTICAL_GRAVITY_MASK;
                            boolean containOnTop = ((vgrav == Gravity.TOP) || (vgrav == Gravity.BOTTOM));
                            if (containOnTop)
                            {
                                // Measures the decor here so its height is known even before
                                // the pager has measured it.
                                decorHeight += measureViewHeight(child);
                            }
                        }
                        else
                        {
                            // Pages are all measured, and only the largest height is kept; for
                            // example, pages of 200 and 300 give 300.
                            int h = measureViewHeight(child);
                            height = Math.max(height, h);
                        }
                    }
                }
            }
            // Example: a 300 page, a 48 top decor and 8 padding on each side give an exact height
            // of 364.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + decorHeight + getPaddingBottom() + getPaddingTop(),
                    MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int measureViewHeight(View view)
    {
        // Child width follows the child's own layout width inside the pager's width minus
        // horizontal padding.
        int wrapchildWidthMeasuredSpec = ViewPager.getChildMeasureSpec(widthMeasuredSpec,
                getPaddingLeft() + getPaddingRight(),
                view.getLayoutParams().width);
        // UNSPECIFIED with size 0 imposes no limit, so the child reports its full natural height.
        int wrapchildHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(wrapchildWidthMeasuredSpec, wrapchildHeightMeasureSpec);
        return view.getMeasuredHeight();
    }
}
