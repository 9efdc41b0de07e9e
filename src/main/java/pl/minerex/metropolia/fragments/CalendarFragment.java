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
 * Events: the month sheet and the paged list.
 */
public class CalendarFragment extends TwoPageFragment {
    @BindView(R.id.btnCalendar)
    Button btnCalendar;
    @BindView(R.id.btnList)
    Button btnList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        ButterKnife.bind(this, view);
        setupPages(btnCalendar, btnList);
        return view;
    }

    @Override
    Fragment createPage(int position) {
        return position == 0 ? new CalendarSheetFragment() : new CalendarListFragment();
    }

    @OnClick(R.id.btnCalendar)
    public void calendarClicked() {
        showPage(0);
    }

    @OnClick(R.id.btnList)
    public void listClicked() {
        showPage(1);
    }
}
