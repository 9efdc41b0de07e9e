/*
 * Each added marker becomes a tappable text row in the given layout rather than a drawn map, and
 * moveCamera only stores the update. A row tap fires the info-window listener at once, with no
 * marker tap first.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stand-in for Google Maps' GoogleMap: keeps the camera, the info-window listener and the
 * markers, each shown as a row (a dot in the marker's colour, title and snippet). Tapping a row
 * fires the info-window listener, as tapping the real marker's info window does.
 */
public class GoogleMap {
    private final LinearLayout markerViews;
    private final UiSettings uiSettings = new UiSettings();
    private CameraUpdate camera;
    private OnInfoWindowClickListener infoWindowClickListener;

    GoogleMap(LinearLayout markerViews) {
        this.markerViews = markerViews;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void clear() {
        markerViews.removeAllViews();
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker();
        TextView row = new TextView(markerViews.getContext());
        row.setText(options.getSnippet() == null ? options.getTitle() : options.getTitle() + "\n" + options.getSnippet());
        row.setTextColor(Color.DKGRAY);
        row.setPadding(16, 16, 16, 16);
        ColorDrawable dot = new ColorDrawable(Color.HSVToColor(new float[]{options.getIcon().hue, 1f, 0.9f}));
        dot.setBounds(0, 0, 32, 32);
        row.setCompoundDrawables(dot, null, null, null);
        row.setCompoundDrawablePadding(16);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        markerViews.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return marker;
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }
}
