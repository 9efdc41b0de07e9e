package pl.minerex.metropolia.fragments;

import android.support.v4.app.Fragment;

import pl.minerex.metropolia.R;

/**
 * Accommodations: the list and the map.
 */
public class AccommodationsFragment extends ListMapFragment {
    @Override
    int layoutId() {
        return R.layout.fragment_accommodations;
    }

    @Override
    Fragment createPage(int position) {
        return position == 0 ? new AccommodationsListFragment() : new AccommodationsMapFragment();
    }
}
