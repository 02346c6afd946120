/*
 * Stand-in for Google Maps Android API (play-services-maps; served by Maven Central, but it needs
 * Google Play services at run time for its map renderer, which no machine here has).
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * The view of a GoogleMap: markers placed by Web Mercator projection around the camera center,
 * their images from their drawable resources (a red dot when none is set), the info window of the
 * tapped marker above it, and +/- zoom buttons when the map's UI settings ask for them.
 */
class MapCanvasView extends FrameLayout {

    private final GoogleMap mMap;
    private final float mDensity;
    private final Paint mPinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final LinearLayout mZoomControls;
    private Marker mInfoWindowMarker;
    private View mInfoWindow;

    MapCanvasView(Context context, GoogleMap map) {
        super(context);
        this.mMap = map;
        this.mDensity = getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(229, 227, 223));

        mZoomControls = new LinearLayout(context);
        mZoomControls.setOrientation(LinearLayout.VERTICAL);
        mZoomControls.addView(zoomButton(context, "+", 1f));
        mZoomControls.addView(zoomButton(context, "-", -1f));
        addView(mZoomControls, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        map.attachView(this);
    }

    private Button zoomButton(Context context, String text, final float step) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMap.moveCamera(CameraUpdateFactory.zoomTo(mMap.mCameraZoom + step));
            }
        });
        return button;
    }

    void refresh() {
        mZoomControls.setVisibility(mMap.getUiSettings().isZoomControlsEnabled() ? VISIBLE : GONE);
        if (mInfoWindowMarker != null && !mMap.mMarkers.contains(mInfoWindowMarker)) {
            hideInfoWindow();
        }
        placeInfoWindow();
        invalidate();
    }

    /** Screen position of a point for the current camera. */
    private PointF project(LatLng latLng) {
        double worldSize = 256d * mDensity * Math.pow(2d, mMap.mCameraZoom);
        float x = (float) ((worldX(latLng) - worldX(mMap.mCameraTarget)) * worldSize) + getWidth() / 2f;
        float y = (float) ((worldY(latLng) - worldY(mMap.mCameraTarget)) * worldSize) + getHeight() / 2f;
        return new PointF(x, y);
    }

    private static double worldX(LatLng latLng) {
        return (latLng.longitude + 180d) / 360d;
    }

    private static double worldY(LatLng latLng) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        sin = Math.max(-0.9999d, Math.min(0.9999d, sin));
        return 0.5d - Math.log((1d + sin) / (1d - sin)) / (4d * Math.PI);
    }

    private Drawable iconOf(Marker marker) {
        if (marker.getIcon() == null) {
            return null;
        }
        return getResources().getDrawable(marker.getIcon().getResourceId(), getContext().getTheme());
    }

    /** Where the marker image is drawn: standing on the marker's point, centered across it. */
    private Rect markerBounds(Marker marker, Drawable icon) {
        PointF p = project(marker.getPosition());
        int width = icon != null && icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) (24 * mDensity);
        int height = icon != null && icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) (24 * mDensity);
        return new Rect((int) (p.x - width / 2f), (int) (p.y - height), (int) (p.x + width / 2f), (int) p.y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Marker marker : mMap.mMarkers) {
            Drawable icon = iconOf(marker);
            Rect bounds = markerBounds(marker, icon);
            if (icon != null) {
                icon.setBounds(bounds);
                icon.draw(canvas);
            } else {
                // With no icon set, a red dot is drawn in this stub, where Google Maps draws its
                // default red pin.
                float radius = bounds.width() / 3f;
                mPinPaint.setStyle(Paint.Style.FILL);
                mPinPaint.setColor(Color.rgb(234, 67, 53));
                canvas.drawCircle(bounds.centerX(), bounds.bottom - radius, radius, mPinPaint);
                mPinPaint.setStyle(Paint.Style.STROKE);
                mPinPaint.setStrokeWidth(mDensity);
                mPinPaint.setColor(Color.WHITE);
                canvas.drawCircle(bounds.centerX(), bounds.bottom - radius, radius, mPinPaint);
            }
        }
    }

    /** A tap on a marker opens its info window; a tap elsewhere on the map closes it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lifting finger is acted on and every other event is swallowed, so this stub
        // cannot be dragged or pinched, unlike Google Maps, whose gestures pan and zoom the
        // camera.
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        for (int i = mMap.mMarkers.size() - 1; i >= 0; i--) {
            Marker marker = mMap.mMarkers.get(i);
            if (markerBounds(marker, iconOf(marker)).contains((int) event.getX(), (int) event.getY())) {
                // Opening the window leaves the camera where it is, whereas by default Google Maps
                // also moves the camera to the tapped marker.
                showInfoWindow(marker);
                return true;
            }
        }
        hideInfoWindow();
        return true;
    }

    private void showInfoWindow(final Marker marker) {
        hideInfoWindow();
        GoogleMap.InfoWindowAdapter adapter = mMap.mInfoWindowAdapter;
        View window = adapter != null ? adapter.getInfoWindow(marker) : null;
        if (window == null) {
            View contents = adapter != null ? adapter.getInfoContents(marker) : null;
            if (contents == null) {
                // Without an adapter only the title is shown here, whereas the default window of
                // Google Maps shows the title and the snippet.
                TextView title = new TextView(getContext());
                title.setText(marker.getTitle());
                contents = title;
            }
            detach(contents);
            FrameLayout frame = new FrameLayout(getContext());
            frame.setBackgroundColor(Color.WHITE);
            int pad = (int) (8 * mDensity);
            frame.setPadding(pad, pad, pad, pad);
            frame.addView(contents);
            window = frame;
        } else {
            detach(window);
        }
        window.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMap.mOnInfoWindowClickListener != null) {
                    mMap.mOnInfoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        mInfoWindowMarker = marker;
        mInfoWindow = window;
        // The window is a live child view in this stub, so its inner views take taps; Google Maps
        // draws the view as an image, so only the whole window is clickable there.
        addView(window, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private void hideInfoWindow() {
        if (mInfoWindow != null) {
            removeView(mInfoWindow);
        }
        mInfoWindow = null;
        mInfoWindowMarker = null;
    }

    /** Puts the info window just above its marker's image. */
    private void placeInfoWindow() {
        if (mInfoWindow == null) {
            return;
        }
        Rect bounds = markerBounds(mInfoWindowMarker, iconOf(mInfoWindowMarker));
        mInfoWindow.setTranslationX(bounds.centerX() - mInfoWindow.getWidth() / 2f);
        mInfoWindow.setTranslationY(bounds.top - mInfoWindow.getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeInfoWindow();
    }
}
