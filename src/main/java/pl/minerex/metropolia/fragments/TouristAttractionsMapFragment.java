/*
 * Shows tourist attractions as markers on a Google map, filtered by the region shared with the
 * list screen. The map arrives asynchronously. onCreateView requests it and calls
 * loadTouristAttractions, which returns while mMap is null, so the first real request comes from
 * onMapReady. Each load asks for the region's attractions with no offset or count. loadPoints then
 * turns them into markers whose tag is the item's index in touristAttractions, and an info-window
 * tap uses that index to open details. A dialog pick, or becoming visible, starts a new load that
 * cancels the previous one.
 */
package pl.minerex.metropolia.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import org.parceler.Parcels;

import pl.minerex.metropolia.R;
import pl.minerex.metropolia.main.MainActivity;
import pl.minerex.metropolia.models.MRegion;
import pl.minerex.metropolia.models.TouristAttraction;
import pl.minerex.metropolia.rest.RestSingleton;
import pl.minerex.metropolia.rest.TouristAttractionsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TouristAttractionsMapFragment extends Fragment
        implements OnMapReadyCallback {

    public static final String TAG = "TouristAttractionsMapF";

    /**
     * Null until onMapReady, and loads are skipped while it is null.
     */
    private GoogleMap mMap = null;
    /**
     * Request in flight, kept so a newer load can cancel it.
     */
    Call<TouristAttractionsResponse> attractionsCall;

    /**
     * Marker tags are indexes into this list, so the list is cleared and refilled together with
     * the map.
     */
    ArrayList<TouristAttraction> touristAttractions;
    /**
     * Selected region id, with "0" for all regions; loads send null in place of "0".
     */
    String regionFilter = "0";

    protected boolean mIsVisibleToUser;

    @BindView(R.id.mapLayout)
    FrameLayout mapLayout;
    @BindView(R.id.btnRegionFilter)
    Button btnRegionFilter;

    public TouristAttractionsMapFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_tourist_attractions_map, container, false);

        ButterKnife.bind(this, v);

        touristAttractions = new ArrayList<>();

        // The map is a child fragment of this layout. If it is not found, onMapReady never runs
        // and nothing is loaded.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }

        updateFilter();
        loadTouristAttractions();

        return v;
    }

    private void loadTouristAttractions() {
        if (mMap == null) {
            return;
        }

        Context context = getContext();

        if (context == null) {
            return;
        }

        // Old markers and items go at once, so nothing from the previous region stays while the
        // new request runs.
        mMap.clear();
        touristAttractions.clear();

        String regionId = regionFilter.equals("0") ? null : regionFilter;

        // A request for an earlier region that is still loading is not wanted any more.
        if (attractionsCall != null) {
            attractionsCall.cancel();
        }
        // Null offset and count: the map asks for the region's attractions in one request, without
        // paging.
        attractionsCall = RestSingleton.getInstance(context).restService
                .getTouristAttractions(regionId, null, null);
        attractionsCall.enqueue(new Callback<TouristAttractionsResponse>() {
            @Override
            public void onResponse(Call<TouristAttractionsResponse> call, Response<TouristAttractionsResponse> response) {

                TouristAttractionsResponse listResponse = response.body();
                // A failed or empty response leaves the map and list as cleared above.
                if (response.isSuccessful() && listResponse != null) {
                    // The map and the list are cleared again so that when requests overlap, they
                    // hold only the latest response's items.
                    mMap.clear();
                    touristAttractions.clear();
                    touristAttractions.addAll(listResponse.items);
                    loadPoints();
                }
            }

            @Override
            public void onFailure(Call<TouristAttractionsResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Adds one marker per attraction that has coordinates. Parse errors are caught per item, so
     * one bad row does not stop the rest. The tag is the loop index, not a count of markers: if
     * item 0 has no coordinates, item 1's marker still gets tag 1 and points back to the right
     * entry.
     */
    private void loadPoints() {
        for (int i = 0; i < touristAttractions.size(); i++) {
            try {
                TouristAttraction touristAttraction = touristAttractions.get(i);

                if (touristAttraction.latitude == null || touristAttraction.longitude == null) {
                    continue;
                }

                MarkerOptions markerOptions = new MarkerOptions();

                // Double.parseDouble throws on text that is not a number, which the catch below
                // handles.
                Double pointLatitude   = Double.parseDouble(touristAttraction.latitude);
                Double pointLongitude =  Double.parseDouble(touristAttraction.longitude);

                markerOptions.position(new LatLng(pointLatitude, pointLongitude));
                markerOptions.title(touristAttraction.title);
                markerOptions.snippet(touristAttraction.address);

                Marker marker = mMap.addMarker(markerOptions);
                marker.setTag(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns on the map controls, sets the starting camera and the info-window handler, then runs
     * the first load, which needs mMap to be set.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);

        MainActivity activity = (MainActivity) getActivity();
        // Without an activity, the camera, the click handler and the first load are all skipped.
        if (activity == null) {
            return;
        }

        // Initial view centred on the point named minerex at zoom level 14.
        LatLng minerex = new LatLng(53.121826171875, 18.000368118286133);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(minerex, 14));

        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // The tag is the Integer index set in loadPoints. Markers without one are ignored.
                Integer i = (Integer) marker.getTag();
                if (i != null) {
                    TouristAttraction touristAttraction = touristAttractions.get(i);

                    MainActivity activity = (MainActivity) getActivity();
                    if (activity == null) {
                        return;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("tourist_attraction", Parcels.wrap(touristAttraction));
                    bundle.putString("toolbarTitle", touristAttraction.title);
                    activity.displayView(R.layout.fragment_tourist_attractions_details, false, "active_place_details", bundle);
                }
            }
        });

        loadTouristAttractions();
    }

    /**
     * Same dialog as on the list screen: entry 0 is all regions and entry i+1 is regions.get(i).
     * The choice is written to RestSingleton, so the list screen picks it up too. The map then
     * reloads directly, as it has no paging to reset.
     */
    @OnClick(R.id.btnRegionFilter)
    public void changeRegionFilter() {
        final Context context = getContext();

        if (context == null) {
            return;
        }

        final ArrayList<MRegion> regions = RestSingleton.getInstance(context).regions;
        final CharSequence[] regionNames = new CharSequence[regions.size() + 1];
        regionNames[0] = "Wszystkie gminy";
        for (int i = 0; i < regions.size(); i++) {
            regionNames[i + 1] = regions.get(i).name;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Która gmina Cię interesuje?");

        builder.setItems(regionNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    regionFilter = "0";
                    btnRegionFilter.setText("Wszystkie gminy");
                    RestSingleton.getInstance(context).regionFilter = "0";
                } else {
                    MRegion region = regions.get(which - 1);

                    regionFilter = region.id;
                    btnRegionFilter.setText(region.name);
                    RestSingleton.getInstance(context).regionFilter = region.id;
                }

                loadTouristAttractions();
            }
        });
        builder.show();
    }

    /**
     * Copies the shared filter into regionFilter and the button label. An unknown id falls back to
     * the first region. With no regions loaded, the current values are kept.
     */
    private void updateFilter() {
        Context context = getContext();

        if (context == null) {
            return;
        }

        String regionIdFilter = RestSingleton.getInstance(context).regionFilter;
        if (!regionIdFilter.equals("0")) {
            ArrayList<MRegion> regions = RestSingleton.getInstance(context).regions;
            int regionIndex = -1;

            for (int i = 0; i < regions.size(); i++) {
                if (regions.get(i).id.equals(regionIdFilter)) {
                    regionIndex = i;
                    break;
                }
            }

            if (regions.size() > 0) {
                if (regionIndex == -1) {
                    regionFilter = regions.get(0).id;
                    btnRegionFilter.setText(regions.get(0).name);
                } else {
                    regionFilter = regions.get(regionIndex).id;
                    btnRegionFilter.setText(regions.get(regionIndex).name);
                }
            }
        } else {
            regionFilter = "0";
            btnRegionFilter.setText("Wszystkie gminy");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reloads on start only while this fragment is the page shown to the user.
        if (mIsVisibleToUser) {
            onVisible();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mIsVisibleToUser) {
            onInVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        // Before the fragment is resumed only the flag is stored, and onStart acts on it later.
        if (this.isResumed()) {
            if (mIsVisibleToUser) {
                onVisible();
            } else {
                onInVisible();
            }
        }
    }

    /**
     * Reloads each time the page is shown, picking up a region chosen on the list screen.
     */
    public void onVisible() {
        updateFilter();
        loadTouristAttractions();
    }

    public void onInVisible() {

    }
}
