package pl.minerex.metropolia.fragments;

import android.support.v4.app.Fragment;

import pl.minerex.metropolia.R;

/**
 * Tourist attractions: the list and the map.
 */
public class TouristAttractionsFragment extends ListMapFragment {
    @Override
    int layoutId() {
        return R.layout.fragment_tourist_attractions;
    }

    @Override
    Fragment createPage(int position) {
        return position == 0 ? new TouristAttractionsListFragment() : new TouristAttractionsMapFragment();
    }
}
