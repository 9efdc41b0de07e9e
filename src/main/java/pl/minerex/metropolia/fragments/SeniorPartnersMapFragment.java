/*
 * Shows senior partners as coloured markers on a Google map, filtered by region and by tag. When
 * the map is ready, onMapReady sets the camera and fetches the tags. The tag response records the
 * highest numeric tag id, restores the stored filters through updateFilter, shows the filter
 * buttons and calls loadPartners. loadPartners requests partners for the current filters, and
 * loadPoints adds one marker per located partner, tagged with its index in partners so that an
 * info-window click can open that partner's details. Filter choices are also written to
 * RestSingleton's regionFilter and tagFilter, which updateFilter reads back when the page becomes
 * visible again.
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
import pl.minerex.metropolia.models.MRegion;
import pl.minerex.metropolia.models.SeniorPartner;
import pl.minerex.metropolia.models.SeniorPartnerTag;
import pl.minerex.metropolia.other.Utils;
import pl.minerex.metropolia.rest.RestSingleton;
import pl.minerex.metropolia.rest.SeniorPartnerTagsResponse;
import pl.minerex.metropolia.rest.SeniorPartnersResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeniorPartnersMapFragment  extends Fragment implements OnMapReadyCallback,
    RecyclerViewItemClickedListener<SeniorPartner> {
  public static final String TAG = "SeniorPartnersMapF";

  @BindView(R.id.mapLayout)
  FrameLayout mapLayout;
  @BindView(R.id.btnRegionFilter)
  Button btnRegionFilter;
  @BindView(R.id.btnTagFilter)
  Button btnTagFilter;

  /**
   * Marker tags are indices into this list, so it is cleared only together with the map's markers.
   */
  ArrayList<SeniorPartner> partners;
  ArrayList<SeniorPartnerTag> tags;
  /**
   * The largest numeric tag id seen so far, which sets the hue step for marker colours; getTags
   * only ever raises it.
   */
  int highestTagId = 0;

  private GoogleMap mMap = null;
  /**
   * The latest partner request, kept so that the next load can cancel it.
   */
  Call<SeniorPartnersResponse> partnersCall;

  /**
   * The last value given to setUserVisibleHint; onStart and onStop forward to onVisible and
   * onInVisible only when it is true.
   */
  protected boolean mIsVisibleToUser;

  /**
   * Filter ids are kept as strings, and "0" means no filter.
   */
  String regionFilter = "0";
  String tagFilter = "0";

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_senior_partners_map, container, false);
    ButterKnife.bind(this, view);

    partners = new ArrayList<>();
    tags = new ArrayList<>();

    // The filter buttons stay hidden until the tag response arrives and getTags shows them.
    btnRegionFilter.setVisibility(View.GONE);
    Utils.tintButtonDrawable(getContext(), btnRegionFilter);
    btnTagFilter.setVisibility(View.GONE);
    Utils.tintButtonDrawable(getContext(), btnTagFilter);

    // The map is a child fragment; getMapAsync calls onMapReady later, and if the child is not
    // found, no partners are ever loaded.
    SupportMapFragment map = (SupportMapFragment) getChildFragmentManager()
        .findFragmentById(R.id.map);
    if (map != null) {
      map.getMapAsync(this);
    }

    return view;
  }

  /**
   * Returns without doing anything until onMapReady has set mMap, or while the fragment has no
   * context.
   */
  private void loadPartners() {
    if(mMap == null)
      return;
    Context context = getContext();
    if(context == null)
      return;

    mMap.clear();
    partners.clear();

    // A request for earlier filters that is still loading is not wanted any more.
    if(partnersCall != null)
      partnersCall.cancel();
    // A "0" filter is sent as null. For example, regionFilter "0" with tagFilter "5" requests
    // region null and tag "5"; the last two arguments are always null here.
    partnersCall = RestSingleton.getInstance(context).restService.getPartners(
        regionFilter.equals("0") ? null : regionFilter,
        tagFilter.equals("0") ? null : tagFilter, null, null);
    partnersCall.enqueue(
        new Callback<SeniorPartnersResponse>() {
          @Override
          public void onResponse(Call<SeniorPartnersResponse> call, Response<SeniorPartnersResponse> response) {
            SeniorPartnersResponse listResponse = response.body();
            if(response.isSuccessful() && listResponse != null) {

              // The map and the list are cleared again because two overlapping requests would
              // otherwise both add their items.
              mMap.clear();
              partners.clear();
              partners.addAll(listResponse.items);

              loadPoints();
            }
          }

          @Override
          public void onFailure(Call<SeniorPartnersResponse> call, Throwable t) {
            // A failed request, including one cancelled by a newer load, is only logged, and the
            // map stays as loadPartners cleared it.
            t.printStackTrace();
          }
        });
  }

  /**
   * Partners without both coordinates are skipped. A coordinate that does not parse, or any other
   * exception, skips just that partner, because the try is inside the loop.
   */
  private void loadPoints() {
    for(int i=0; i<partners.size(); i++) {
      try {
        SeniorPartner partner = partners.get(i);
        if (partner.latitude == null || partner.longitude == null)
          continue;

        MarkerOptions markerOptions = new MarkerOptions();
        Double lat = Double.parseDouble(partner.latitude);
        Double lng = Double.parseDouble(partner.longitude);
        LatLng position = new LatLng(lat, lng);
        markerOptions.position(position);
        markerOptions.title(partner.name);
        markerOptions.snippet(partner.address);
        int tagId = partner.tagId;
        // Hues are spread evenly by tag id. With highestTagId 5 the step is 360 / 6 = 60, so tag 2
        // gets hue 120, tag 5 gets 300, and tag 0 gets 0.
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(360.0f / (highestTagId + 1) * tagId));
        Marker marker = mMap.addMarker(markerOptions);
        // The index stored here is what the info-window listener in onMapReady uses to find the
        // partner.
        marker.setTag(i);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Item clicks from a list listener open the same details screen, passing the partner under the
   * "active_place" key.
   */
  @Override
  public void clicked(SeniorPartner item, int position) {
    MainActivity act = (MainActivity) getActivity();
    if(act == null) return;

    Bundle bundle = new Bundle();
    bundle.putParcelable("active_place", Parcels.wrap(item));
    bundle.putString("toolbarTitle", item.name);

    act.displayView(R.layout.fragment_senior_partner_details, false, "senior_partner_details", bundle);
  }

  @OnClick(R.id.btnRegionFilter)
  public void changeRegionFilter() {
    final Context context = getContext();
    if(context == null)
      return;

    // The shared region list is filled elsewhere. Dialog row 0 is "all regions", so row i maps to
    // regions[i - 1].
    final ArrayList<MRegion> regions = RestSingleton.getInstance(context).regions;
    CharSequence[] items = new CharSequence[regions.size()+1];
    items[0] = "Wszystkie gminy";
    for(int i=0; i<regions.size(); i++) {
      items[i+1] = regions.get(i).name;
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle("Która gmina Cię interesuje?");
    builder.setItems(items, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        if(i == 0) {
          regionFilter = "0";
          btnRegionFilter.setText("Wszystkie gminy");
          RestSingleton.getInstance(context).regionFilter = "0";
        }
        else {
          MRegion region = regions.get(i-1);
          regionFilter = region.id;
          btnRegionFilter.setText(region.name);
          RestSingleton.getInstance(context).regionFilter = region.id;
        }
        // Every choice, including the one already active, reloads the partners.
        loadPartners();
      }
    });
    builder.show();
  }

  @OnClick(R.id.btnTagFilter)
  public void changeTagFilter() {
    final Context context = getContext();
    if(context == null)
      return;
    // The tag dialog cannot open before the tag response has filled tags.
    if(tags.size() == 0)
      return;
    // Row 0 is "all tags", so row i maps to tags[i - 1].
    CharSequence[] items = new CharSequence[tags.size()+1];
    items[0] = "Wszystkie tagi";
    for(int i=0; i<tags.size(); i++) {
      items[i+1] = tags.get(i).name;
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle("Wybierz tag partnera");
    builder.setItems(items, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        if(i == 0) {
          tagFilter = "0";
          btnTagFilter.setText("Wszystkie tagi");
          RestSingleton.getInstance(context).tagFilter = "0";
        }
        else {
          SeniorPartnerTag tag = tags.get(i-1);
          tagFilter = tag.id;
          btnTagFilter.setText(tag.name);
          RestSingleton.getInstance(context).tagFilter = tag.id;
        }
        loadPartners();
      }
    });
    builder.show();
  }

  /**
   * Tags are fetched once per map-ready call. Their response drives the first partner load.
   */
  private void getTags() {
    Context context = getContext();
    if(context == null) return;

    RestSingleton.getInstance(context).restService.getPartnerTags().enqueue(
        new Callback<SeniorPartnerTagsResponse>() {
          @Override
          public void onResponse(Call<SeniorPartnerTagsResponse> call, Response<SeniorPartnerTagsResponse> response) {
            SeniorPartnerTagsResponse listResponse = response.body();
            if(response.isSuccessful() && listResponse != null) {

              tags.clear();
              tags.addAll(listResponse.items);

              // Ids that are not numbers are logged and skipped. For example, ids "1", "4" and "x"
              // leave highestTagId at 4.
              for(SeniorPartnerTag tag : tags) {
                try {
                  int tagId = Integer.parseInt(tag.id);
                  if(tagId > highestTagId)
                    highestTagId = tagId;
                } catch(Exception e) {
                  e.printStackTrace();
                }
              }

              // This must run after tags is filled, because updateFilter looks up the stored tag
              // id in that list.
              updateFilter();

              btnRegionFilter.setVisibility(View.VISIBLE);
              btnTagFilter.setVisibility(View.VISIBLE);
              loadPartners();
            }
          }

          @Override
          public void onFailure(Call<SeniorPartnerTagsResponse> call, Throwable t) {
            t.printStackTrace();
          }
        });
  }


  @Override
  public void onMapReady(GoogleMap googleMap) {
    mMap = googleMap;
    mMap.getUiSettings().setZoomControlsEnabled(true);
    mMap.getUiSettings().setCompassEnabled(true);
    mMap.getUiSettings().setMyLocationButtonEnabled(true);

    // If the fragment is detached at this point, the camera, the click listener and the tag
    // request are all skipped.
    MainActivity act = (MainActivity) getActivity();
    if(act == null)
      return;

    LatLng minerex = new LatLng(53.121826171875, 18.000368118286133);
    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(minerex, 14));

    // The map keeps this listener for its lifetime; it reads partners at click time, so it always
    // sees the current list.
    mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
      @Override
      public void onInfoWindowClick(Marker marker) {
        // Markers without an integer tag are ignored.
        Integer i = (Integer) marker.getTag();
        if(i != null) {
          SeniorPartner partner = partners.get(i);
          MainActivity act = (MainActivity) getActivity();
          if(act == null)
            return;

          Bundle bundle = new Bundle();
          // The details screen receives the partner under the "partner" key, while clicked uses
          // "active_place".
          bundle.putParcelable("partner", Parcels.wrap(partner));
          bundle.putString("toolbarTitle", partner.name);

          act.displayView(R.layout.fragment_senior_partner_details, false, "senior_partner_details", bundle);
        }
      }
    });

    // The tag request is made last, once mMap is set, so that the loadPartners in its callback
    // does not return early.
    getTags();
  }

  /**
   * Copies the stored filters into this fragment and onto the buttons. A stored region id that is
   * not found falls back to the first region; for example, stored "7" with region ids "3" and "7"
   * selects index 1, while stored "9" selects "3". An empty list leaves the field unchanged.
   */
  private void updateFilter() {
    Context context = getContext();
    if(context == null)
      return;

    String regionId = RestSingleton.getInstance(context).regionFilter;
    if(!regionId.equals("0")) {
      ArrayList<MRegion> regions = RestSingleton.getInstance(context).regions;
      int regionIndex = -1;
      for (int i = 0; i < regions.size(); i++) {
        if (regions.get(i).id.equals(regionId)) {
          regionIndex = i;
          break;
        }
      }
      if(regions.size() > 0) {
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

    String tagId = RestSingleton.getInstance(context).tagFilter;
    // Tags follow the same lookup and fallback as regions.
    if(!tagId.equals("0")) {
      int tagIndex = -1;
      for (int i = 0; i < tags.size(); i++) {
        if (tags.get(i).id.equals(tagId)) {
          tagIndex = i;
          break;
        }
      }
      if (tags.size() > 0) {
        if (tagIndex == -1) {
          tagFilter = tags.get(0).id;
          btnTagFilter.setText(tags.get(0).name);
        } else {
          tagFilter = tags.get(tagIndex).id;
          btnTagFilter.setText(tags.get(tagIndex).name);
        }
      }
    } else {
      tagFilter = "0";
      btnTagFilter.setText("Wszystkie tagi");
    }
  }

  /**
   * Only forwards to onVisible when the last visibility hint was true.
   */
  @Override
  public void onStart() {
    super.onStart();
    if(mIsVisibleToUser) {
      onVisible();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if(mIsVisibleToUser) {
      onInVisible();
    }
  }

  /**
   * Visibility changes take effect at once only while the fragment is resumed; otherwise onStart
   * applies the stored flag later.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    mIsVisibleToUser = isVisibleToUser;

    if(isResumed()) {
      if(mIsVisibleToUser)
        onVisible();
      else
        onInVisible();
    }
  }

  /**
   * Called when the page becomes visible again, to reapply filters that may have been changed in
   * RestSingleton.
   */
  public void onVisible() {
    // Until the tags arrive, their callback makes the first load, with the marker colours and the
    // stored tag known.
    if(tags.size() == 0)
      return;
    updateFilter();
    loadPartners();
  }

  public void onInVisible() {
  }

}
