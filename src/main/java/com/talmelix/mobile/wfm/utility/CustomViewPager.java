package com.talmelix.mobile.wfm.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping the screens switch off by giving it an OnTouchListener that consumes
 * the touches: such a listener then also sees the touches that start on a page's content, so a
 * drag there does not page either, and the pages change only through the linked tabs. Without
 * such a listener it pages like a ViewPager.
 */
public class CustomViewPager extends ViewPager {

    private OnTouchListener mTouchListener;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(l);
        mTouchListener = l;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A listener that consumes the touch keeps the pager from taking over the drag.
        if (mTouchListener != null && mTouchListener.onTouch(this, ev)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
