/*
 * Lists the regions held by the REST singleton and opens a region's details when one is tapped.
 * onCreateView builds the RecyclerView with a linear layout, a divider, and an adapter over the
 * shared regions list that reports clicks back to this fragment. onViewCreated reads the "origin"
 * argument. clicked navigates only when origin is "global", passing the region under the key
 * RegionDetailsFragment reads.
 */
package pl.minerex.metropolia.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import org.parceler.Parcels;

import pl.minerex.metropolia.R;
import pl.minerex.metropolia.adapters.MRegionAdapter;
import pl.minerex.metropolia.interfaces.RecyclerViewItemClickedListener;
import pl.minerex.metropolia.main.MainActivity;
import pl.minerex.metropolia.models.MRegion;
import pl.minerex.metropolia.rest.RestSingleton;

public class RegionsFragment extends Fragment implements RecyclerViewItemClickedListener<MRegion>{
    public final static String TAG = "RegionsFragment";

    /**
     * Stays empty when there are no arguments, and then every tap is ignored.
     */
    String origin = "";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    LinearLayoutManager linearLayoutManager;
    MRegionAdapter adapter;

    ArrayList<MRegion> regions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_regions, container, false);
        ButterKnife.bind(this, rootView);

        // A host other than MainActivity fails at this cast, and clicked relies on the same cast
        // to reach displayView.
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) return rootView;

        linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);

        // No copy is made here, so the adapter is handed the singleton's own list.
        regions = RestSingleton.getInstance(activity).regions;
        adapter = new MRegionAdapter(activity, regions, this);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                .color(ContextCompat.getColor(activity, R.color.colorPrimary))
                .sizeResId(R.dimen.big_divider_height)
                .build());
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();

        if (bundle != null) {
            origin = bundle.getString("origin", "");
        }
    }

    @Override
    public void clicked(MRegion region, int position) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) return;

        Bundle bundle = new Bundle();
        bundle.putParcelable("region", Parcels.wrap(region));
        bundle.putString("toolbarTitle", region.name);
        // For any other origin the tap does nothing and the bundle goes unused.
        if (origin.equals("global")) {
            activity.displayView(R.layout.fragment_region_details, false, "region_details", bundle);
        }
    }
}
