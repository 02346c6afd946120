/*
 * Stand-in for Google Maps Android API (play-services-maps; served by Maven Central, but it needs
 * Google Play services at run time for its map renderer, which no machine here has).
 */
package com.google.android.gms.maps;

/**
 * Which controls the map shows: the zoom buttons, and the map toolbar (which in the real library
 * opens Google Maps; this stand-in only keeps the setting).
 */
public class UiSettings {

    private final GoogleMap mMap;
    private boolean mZoomControlsEnabled = false;
    private boolean mMapToolbarEnabled = true;

    UiSettings(GoogleMap map) {
        this.mMap = map;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        this.mZoomControlsEnabled = enabled;
        mMap.refresh();
    }

    boolean isZoomControlsEnabled() {
        return mZoomControlsEnabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        this.mMapToolbarEnabled = enabled;
    }
}
