package pl.minerex.metropolia.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import butterknife.BindView;

import pl.minerex.metropolia.R;

/**
 * A section screen with two pages in a ViewPager and a button for each. The pager adapter's
 * visibility hints tell the pages when they come into view.
 */
public abstract class TwoPageFragment extends Fragment {
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private Button firstButton, secondButton;

    abstract Fragment createPage(int position);

    void setupPages(Button first, Button second) {
        firstButton = first;
        secondButton = second;
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return createPage(position);
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markButtons(position);
            }
        });
        markButtons(0);
    }

    void showPage(int position) {
        viewPager.setCurrentItem(position);
        markButtons(position);
    }

    private void markButtons(int position) {
        firstButton.setSelected(position == 0);
        secondButton.setSelected(position == 1);
    }
}
