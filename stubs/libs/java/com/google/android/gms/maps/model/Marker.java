/*
 * Stand-in for Google Maps Android API (play-services-maps; served by Maven Central, but it needs
 * Google Play services at run time for its map renderer, which no machine here has).
 */
package com.google.android.gms.maps.model;

/**
 * A marker on the map: its position, title, image and a tag the caller attaches.
 */
public class Marker {

    private final LatLng mPosition;
    private final String mTitle;
    private BitmapDescriptor mIcon;
    private Object mTag;

    public Marker(MarkerOptions options) {
        this.mPosition = options.getPosition();
        this.mTitle = options.getTitle();
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    /** MarkerOptions here takes no snippet, so a marker has none. */
    public String getSnippet() {
        return null;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.mIcon = icon;
    }

    /** The image set with setIcon, null for the default pin. */
    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public void setTag(Object tag) {
        this.mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }
}
