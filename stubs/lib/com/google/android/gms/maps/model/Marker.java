package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' Marker: the tag that the app sets and reads back; its row in the map
 * shows the rest.
 */
public class Marker {
    private Object tag;

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
