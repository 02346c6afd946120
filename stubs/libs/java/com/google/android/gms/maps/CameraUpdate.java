/*
 * Stand-in for Google Maps Android API (play-services-maps; served by Maven Central, but it needs
 * Google Play services at run time for its map renderer, which no machine here has).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * A change of the camera: a new center, or a new zoom level.
 */
public class CameraUpdate {

    /** Null when the center stays. */
    final LatLng mTarget;
    /** NaN when the zoom stays. */
    final float mZoom;

    CameraUpdate(LatLng target, float zoom) {
        this.mTarget = target;
        this.mZoom = zoom;
    }
}
