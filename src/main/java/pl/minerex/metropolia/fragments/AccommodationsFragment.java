package pl.minerex.metropolia.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pl.minerex.metropolia.R;

/**
 * Accommodations: the list and the map, which share their filters through RestSingleton.
 */
public class AccommodationsFragment extends TwoPageFragment {
    @BindView(R.id.btnList)
    Button btnList;
    @BindView(R.id.btnMap)
    Button btnMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_accommodations, container, false);
        ButterKnife.bind(this, view);
        setupPages(btnList, btnMap);
        return view;
    }

    @Override
    Fragment createPage(int position) {
        return position == 0 ? new AccommodationsListFragment() : new AccommodationsMapFragment();
    }

    @OnClick(R.id.btnList)
    public void listClicked() {
        showPage(0);
    }

    @OnClick(R.id.btnMap)
    public void mapClicked() {
        showPage(1);
    }
}
