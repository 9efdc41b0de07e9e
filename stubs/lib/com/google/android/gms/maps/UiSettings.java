package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' UiSettings: the list of markers has no controls, so the flags are
 * only kept.
 */
public class UiSettings {
    private boolean zoomControlsEnabled, compassEnabled, myLocationButtonEnabled;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
