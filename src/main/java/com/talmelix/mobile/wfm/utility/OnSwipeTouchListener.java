/*
 * Turns touches on a view into four directional swipe callbacks. onTouch hands each event to a
 * GestureDetector, whose inner listener classifies each fling by its main axis and direction. A
 * subclass overrides the empty callbacks it needs.
 */
package com.talmelix.mobile.wfm.utility;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnSwipeTouchListener implements View.OnTouchListener {

    private static final String TAG = "TAG";

    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * No-op by default; a subclass overrides this and the other three to react to swipes.
     */
    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeTop() {
    }

    public void onSwipeBottom() {
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Distance must exceed 1 pixel and speed 1 pixel per second, so almost any fling counts.
         */
        private static final int SWIPE_THRESHOLD = 1;
        private static final int SWIPE_VELOCITY_THRESHOLD = 1;

        /**
         * Returning true from onDown claims the gesture; without it the view would not keep
         * receiving the events that end in onFling.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            try {
                boolean result = false;
                // e1 can be null on some platform versions; the resulting exception is caught and
                // the method returns false.
                float difY = e2.getY() - e1.getY();
                float difX = e2.getX() - e1.getX();
                // The larger movement decides the axis, and ties go vertical. For example, dx=120,
                // dy=-40 is horizontal, and dx>0 calls onSwipeRight.
                if (Math.abs(difX) > Math.abs(difY)) {
                    if (Math.abs(difX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (difX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    }
                } else {
                    if (Math.abs(difY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        if (difY > 0) {
                            onSwipeBottom();
                        } else {
                            onSwipeTop();
                        }
                    }
                }
                // Returns true (fling consumed) whenever no exception occurred, even if the
                // thresholds were not met.
                result = true;
                return result;
            } catch (Exception e) {
                Log.d(TAG, e.getMessage());
            }
            return false;

        }
    }
}
