/*
 * Stand-in for Google Maps Android API (play-services-maps; served by Maven Central, but it needs
 * Google Play services at run time for its map renderer, which no machine here has).
 */
package com.google.android.gms.maps.model;

/**
 * A marker image: the drawable resource it is made from.
 */
public class BitmapDescriptor {

    private final int mResourceId;

    BitmapDescriptor(int resourceId) {
        this.mResourceId = resourceId;
    }

    public int getResourceId() {
        return mResourceId;
    }
}
