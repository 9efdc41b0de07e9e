package pl.minerex.metropolia.fragments;

import android.support.v4.app.Fragment;

import pl.minerex.metropolia.R;

/**
 * Senior partners: the list and the map.
 */
public class SeniorPartnersFragment extends ListMapFragment {
    @Override
    int layoutId() {
        return R.layout.fragment_senior_partners;
    }

    @Override
    Fragment createPage(int position) {
        return position == 0 ? new SeniorPartnersListFragment() : new SeniorPartnersMapFragment();
    }
}
