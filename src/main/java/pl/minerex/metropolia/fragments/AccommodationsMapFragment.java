/*
 * Shows accommodations as coloured markers on a Google map and lets the user narrow them by region
 * and by category through two dialog buttons. Once the map is ready, onMapReady fetches the
 * category list. That list sets the marker colour scale and lets updateFilter restore the stored
 * filters. Only then are the buttons shown and loadAccommodations started. Each load cancels any
 * pending request, clears the map and the list, and on success refills the list and draws one
 * marker per item with loadPoints. The chosen filters are kept both in the fields here and in
 * RestSingleton. Each time the fragment becomes visible again, it re-reads them from there and
 * reloads.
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
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import org.parceler.Parcels;

import pl.minerex.metropolia.R;
import pl.minerex.metropolia.interfaces.RecyclerViewItemClickedListener;
import pl.minerex.metropolia.main.MainActivity;
import pl.minerex.metropolia.models.Accommodation;
import pl.minerex.metropolia.models.AccommodationCategory;
import pl.minerex.metropolia.models.MRegion;
import pl.minerex.metropolia.models.SeniorPartner;
import pl.minerex.metropolia.other.Utils;
import pl.minerex.metropolia.rest.AccommodationCategoriesResponse;
import pl.minerex.metropolia.rest.AccommodationsResponse;
import pl.minerex.metropolia.rest.RestSingleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnMapReadyCallback so onMapReady receives the map that getMapAsync loads, and the
 * SeniorPartner listener so clicked can open a partner's details.
 */
public class AccommodationsMapFragment extends Fragment implements OnMapReadyCallback, RecyclerViewItemClickedListener<SeniorPartner> {
    public static final String TAG = "AccommodationsMapF";

    @BindView(R.id.mapLayout)FrameLayout mapLayout;
    @BindView(R.id.btnRegionFilter) Button btnRegionFilter;
    @BindView(R.id.btnCategoryFilter) Button btnCategoryFilter;

    /**
     * Last value given to setUserVisibleHint; onStart and onStop forward to onVisible and
     * onInVisible only while it is true.
     */
    protected boolean mIsVisibleToUser;

    /**
     * Index-aligned with the markers on the map: each marker's tag is its position in this list,
     * so the list and the map must be cleared and refilled together.
     */
    ArrayList<Accommodation> accommodations;
    ArrayList<AccommodationCategory> categories;
    int highestCategoryId = 0; // used to determine marker color

    /**
     * Null until onMapReady; loadAccommodations does nothing while it is null.
     */
    private GoogleMap mMap = null;
    /**
     * Most recent accommodations request, kept so that a new filter choice can cancel it.
     */
    Call<AccommodationsResponse> accommodationsCall;

    /**
     * Filter ids as strings, where "0" means no filter; loadAccommodations turns "0" into a null
     * argument for the service.
     */
    String regionFilter = "0";
    String categoryFilter = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_accommodations_map, container, false);
        ButterKnife.bind(this, v);
        accommodations = new ArrayList<>();
        categories = new ArrayList<>();

        // The buttons stay hidden until the categories have loaded, so the filters can't be
        // changed before the colour scale and the stored filters are known.
        btnRegionFilter.setVisibility(View.GONE);
        Utils.tintButtonDrawable(getContext(), btnRegionFilter);
        btnCategoryFilter.setVisibility(View.GONE);
        Utils.tintButtonDrawable(getContext(), btnCategoryFilter);

        // The map is a child fragment declared in the layout; getMapAsync calls onMapReady on this
        // fragment once the map can be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
        return v;
    }

    /**
     * Reloads the markers for the current filters, and returns without any change unless the map
     * is ready and a context is attached. The map and the list are emptied at once, so old markers
     * disappear while the request runs.
     */
    private void loadAccommodations() {
        if (mMap == null) return;
        Context context = getContext();
        if (context == null) return;
        mMap.clear();
        accommodations.clear();

        // Example: regionFilter "0" with categoryFilter "3" asks the service for category 3 in
        // every region.
        String regionId = regionFilter.equals("0") ? null : regionFilter;
        String categoryId = categoryFilter.equals("0") ? null : categoryFilter;
        // A request for earlier filters that is still loading is not wanted any more.
        if (accommodationsCall != null) accommodationsCall.cancel();
        accommodationsCall = RestSingleton.getInstance(context).restService.getAccommodations(regionId, categoryId, null, null);
        accommodationsCall
                .enqueue(new Callback<AccommodationsResponse>() {
                    @Override
                    public void onResponse(Call<AccommodationsResponse> call, Response<AccommodationsResponse> response) {
                        AccommodationsResponse accommodationsResponse = response.body();
                        // On an HTTP error or an empty body, the map stays empty from the clear
                        // done before the request.
                        if (!response.isSuccessful() || accommodationsResponse == null) return;
                        // Clearing the map and the list again keeps only this response's items.
                        mMap.clear();
                        accommodations.clear();
                        accommodations.addAll(accommodationsResponse.items);
                        loadPoints();
                    }

                    @Override
                    public void onFailure(Call<AccommodationsResponse> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Each entry is handled in its own try, so a coordinate that doesn't parse skips only that
     * entry. The tag is the loop index i, not a count of markers added, so skipped entries don't
     * shift the mapping that the info window click relies on.
     */
    private void loadPoints() {
        for (int i=0; i < accommodations.size(); i++) {
            try {
                Accommodation accommodation = accommodations.get(i);
                if (accommodation.latitude == null || accommodation.longitude == null)
                    continue;

                MarkerOptions markerOptions = new MarkerOptions();

                // Coordinates arrive as strings; parseDouble throws NumberFormatException on text
                // that isn't a number, and the catch below handles it.
                Double lat = Double.parseDouble(accommodation.latitude);
                Double lng = Double.parseDouble(accommodation.longitude);

                markerOptions.position(new LatLng(lat, lng));
                markerOptions.title(accommodation.title);
                markerOptions.snippet(accommodation.address);

                // choose different marker color depending on point category
                int categoryId = accommodation.categoryId;
                // Spreads category ids evenly around the 360 degree hue circle: with
                // highestCategoryId 4 the step is 72, so category 2 gets hue 144. The +1 keeps the
                // highest id below 360 and avoids a division by zero when no category id has been
                // parsed.
                float hueStep = (float) 360 / (highestCategoryId + 1);
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(hueStep * categoryId));

                Marker marker = mMap.addMarker(markerOptions);
                // Stored so that onInfoWindowClick can find the accommodation by its list index.
                marker.setTag(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void clicked(SeniorPartner seniorPartner, int position) {
        MainActivity main = (MainActivity) getActivity();
        if (main == null) return;
        Bundle bundle = new Bundle();
        bundle.putParcelable("active_place", Parcels.wrap(seniorPartner));
        bundle.putString("toolbarTitle", seniorPartner.name);
        main.displayView(R.layout.fragment_senior_partner_details, false, "senior_partner_details", bundle);
    }

    @OnClick(R.id.btnRegionFilter)
    public void changeRegionFilter() {
        final Context context = getContext();
        if (context == null) return;
        final ArrayList<MRegion> regions = RestSingleton.getInstance(context).regions;
        CharSequence[] items = new CharSequence[regions.size() + 1];
        items[0] = "Wszystkie gminy";
        for (int i=0; i < regions.size(); i++)
            items[i+1] = regions.get(i).name;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Która gmina Cię interesuje?");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) { // all regions
                    regionFilter = "0";
                    btnRegionFilter.setText("Wszystkie gminy");
                    // Writing the choice to RestSingleton lets updateFilter restore it when the
                    // fragment is shown again.
                    RestSingleton.getInstance(context).regionFilter = "0";
                } else {
                    MRegion region = regions.get(which-1);
                    regionFilter = region.id;
                    btnRegionFilter.setText(region.name);
                    RestSingleton.getInstance(context).regionFilter = region.id;
                }
                // Every choice triggers a fresh load, even one that repeats the current filter.
                loadAccommodations();
            }
        });
        builder.show();
    }

    @OnClick(R.id.btnCategoryFilter)
    public void changeCategoryFilter() {
        final Context context = getContext();
        if (context == null) return;
        if (categories.size() == 0) return;
        CharSequence[] items = new CharSequence[categories.size() + 1];
        items[0] = "Wszystkie rodzaje";
        for (int i=0; i < categories.size(); i++)
            items[i+1] = categories.get(i).name;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Wybierz rodzaj bazy noclegowej");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) { // all categories
                    categoryFilter = "0";
                    btnCategoryFilter.setText("Wszystkie rodzaje");
                    RestSingleton.getInstance(context).accommodationCategoryFilter = "0";
                } else {
                    AccommodationCategory category = categories.get(which-1);
                    categoryFilter = category.id;
                    btnCategoryFilter.setText(category.name);
                    RestSingleton.getInstance(context).accommodationCategoryFilter = category.id;
                }
                loadAccommodations();
            }
        });
        builder.show();
    }

    /**
     * Fetches the categories, then works in a fixed order: it finds highestCategoryId for the
     * colour scale, restores the stored filters against the new list, shows the buttons and loads
     * the markers. The order matters because loadPoints needs the colour scale and
     * loadAccommodations needs the restored filters.
     */
    private void getCategories() {
        Context context = getContext();
        if (context == null) return;
        RestSingleton.getInstance(context).restService.getAccommodationCategories()
                .enqueue(new Callback<AccommodationCategoriesResponse>() {
                    @Override
                    public void onResponse(Call<AccommodationCategoriesResponse> call, Response<AccommodationCategoriesResponse> response) {
                        AccommodationCategoriesResponse categoriesResponse = response.body();
                        if (!response.isSuccessful() || categoriesResponse == null) return;
                        categories.clear();
                        categories.addAll(categoriesResponse.items);
                        for (AccommodationCategory category : categories) {
                            try {
                                // Ids that are not integers are left out of the colour scale;
                                // within this fragment the maximum never decreases across calls.
                                int id = Integer.parseInt(category.id);
                                if (id > highestCategoryId)
                                    highestCategoryId = id;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        updateFilter();

                        btnRegionFilter.setVisibility(View.VISIBLE);
                        btnCategoryFilter.setVisibility(View.VISIBLE);
                        loadAccommodations();
                    }

                    @Override
                    public void onFailure(Call<AccommodationCategoriesResponse> call, Throwable t) {
                        t.printStackTrace();
                    }
                });

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Map settings and the camera are set first; getCategories runs last because it leads to
        // loadAccommodations, which needs mMap.
        mMap = googleMap;
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);

        MainActivity main = (MainActivity)getActivity();
        // Without an attached activity the method stops here, so no click listener is set and
        // nothing is loaded.
        if (main == null) return;

        LatLng minerex = new LatLng(53.121826171875, 18.000368118286133);
        // Starts at a fixed point with zoom 14 before any marker exists.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(minerex, 14f));

        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // The tag is the index set in loadPoints; a marker without a tag is ignored.
                Integer pos = (Integer)marker.getTag();
                if (pos == null) return;
                Accommodation accommodation = accommodations.get(pos);
                MainActivity main = (MainActivity) getActivity();
                if (main == null) return;
                Bundle bundle = new Bundle();
                bundle.putParcelable("accommodation", Parcels.wrap(accommodation));
                bundle.putString("toolbarTitle", accommodation.title);
                main.displayView(R.layout.fragment_accommodation_details, false, "accommodation_details", bundle);
            }
        });

        getCategories();
    }

    /**
     * Copies the filters stored in RestSingleton into the fields and button labels. A stored id
     * found in the list is used as is, while a missing one falls back to the first entry, so
     * stored region "7" with regions [2, 5] becomes region 2. With an empty list, the field and
     * label keep their current values. A stored "0" resets to all.
     */
    private void updateFilter() {
        Context context = getContext();
        if (context == null) return;
        String savedRegionFilter = RestSingleton.getInstance(context).regionFilter;
        if (!savedRegionFilter.equals("0")) {
            int regionIndex = -1;
            ArrayList<MRegion> regions = RestSingleton.getInstance(context).regions;
            for (int i=0; i < regions.size(); i++) {
                if (regions.get(i).id.equals(savedRegionFilter)) {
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

        String savedCategoryFilter = RestSingleton.getInstance(context).accommodationCategoryFilter;
        if (!savedCategoryFilter.equals("0")) {
            int categoryIndex = -1;
            for (int i=0; i < categories.size(); i++) {
                if (categories.get(i).id.equals(savedCategoryFilter)) {
                    categoryIndex = i;
                    break;
                }
            }
            if (categories.size() > 0) {
                if (categoryIndex == -1) {
                    categoryFilter = categories.get(0).id;
                    btnCategoryFilter.setText(categories.get(0).name);
                } else {
                    categoryFilter = categories.get(categoryIndex).id;
                    btnCategoryFilter.setText(categories.get(categoryIndex).name);
                }
            }
        } else {
            categoryFilter = "0";
            btnCategoryFilter.setText("Wszystkie rodzaje");
        }
    }


    /**
     * Ties visibility to the lifecycle, so a page already marked visible reloads when the fragment
     * starts again.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (mIsVisibleToUser)
            onVisible();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mIsVisibleToUser)
            onInVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;

        if (isResumed()) {
            if (mIsVisibleToUser) onVisible(); else onInVisible();
        }
    }

    public void onVisible() {
        // Until the categories arrive, their callback makes the first load, with the marker
        // colours and the stored category known.
        if (categories.size() == 0) return;
        // Filters are re-read first, so values written to RestSingleton since the last load take
        // effect.
        updateFilter();
        loadAccommodations();
    }

    /**
     * Empty hook: hiding the page leaves the markers and any pending request as they are.
     */
    public void onInVisible() { }

}
