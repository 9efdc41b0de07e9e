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
 * About us: the history page and the governing bodies page.
 */
public class AboutUsFragment extends TwoPageFragment {
    @BindView(R.id.btnGenesis)
    Button btnGenesis;
    @BindView(R.id.btnOrgans)
    Button btnOrgans;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        ButterKnife.bind(this, view);
        setupPages(btnGenesis, btnOrgans);
        return view;
    }

    @Override
    Fragment createPage(int position) {
        return position == 0 ? new GenesisFragment() : new OrgansFragment();
    }

    @OnClick(R.id.btnGenesis)
    public void firstClicked() {
        showPage(0);
    }

    @OnClick(R.id.btnOrgans)
    public void secondClicked() {
        showPage(1);
    }
}
