package pl.minerex.metropolia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pl.minerex.metropolia.R;

/**
 * A section with a list page and a map page, which share their filters through RestSingleton.
 */
public abstract class ListMapFragment extends TwoPageFragment {
    @BindView(R.id.btnList)
    Button btnList;
    @BindView(R.id.btnMap)
    Button btnMap;

    abstract int layoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        ButterKnife.bind(this, view);
        setupPages(btnList, btnMap);
        return view;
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
