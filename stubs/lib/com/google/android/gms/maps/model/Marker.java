package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' Marker: the options it was added with and a tag.
 */
public class Marker {
    private final MarkerOptions options;
    private Object tag;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
