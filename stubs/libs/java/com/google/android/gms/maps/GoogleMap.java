/*
 * Stand-in for Google Maps Android API (play-services-maps; served by Maven Central, but it needs
 * Google Play services at run time for its map renderer, which no machine here has).
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a MapFragment: the markers added to it, the camera center and zoom, and the info
 * window adapter and click listener. Its view draws the markers around the camera center on a
 * plain background (there are no map tiles without Google's servers); tapping a marker opens its
 * info window, tapping the info window calls the click listener. Camera changes take effect at
 * once, with no animation.
 */
public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    /** Makes the view of a marker's info window. */
    public interface InfoWindowAdapter {

        /** The whole window, or null to use getInfoContents inside the default frame. */
        View getInfoWindow(Marker marker);

        /** The window contents, or null for the marker title. */
        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {

        void onInfoWindowClick(Marker marker);
    }

    private int mMapType = MAP_TYPE_NORMAL;
    private final UiSettings mUiSettings = new UiSettings(this);
    final List<Marker> mMarkers = new ArrayList<>();
    LatLng mCameraTarget = new LatLng(0d, 0d);
    float mCameraZoom = 2f;
    InfoWindowAdapter mInfoWindowAdapter;
    OnInfoWindowClickListener mOnInfoWindowClickListener;
    private MapCanvasView mView;

    GoogleMap() {
    }

    /** Connects the view that shows this map; null when the view is gone. */
    void attachView(MapCanvasView view) {
        this.mView = view;
        refresh();
    }

    void refresh() {
        if (mView != null) {
            mView.refresh();
        }
    }

    public void setMapType(int mapType) {
        this.mMapType = mapType;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.mInfoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.mOnInfoWindowClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        refresh();
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        mMarkers.clear();
        refresh();
    }

    /** Sets the center and/or zoom the update carries; zoom is kept between 0 and 21. */
    public void moveCamera(CameraUpdate update) {
        if (update.mTarget != null) {
            mCameraTarget = update.mTarget;
        }
        if (!Float.isNaN(update.mZoom)) {
            mCameraZoom = Math.max(0f, Math.min(21f, update.mZoom));
        }
        refresh();
    }

    /** Same as moveCamera: there is no animation here. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }
}
