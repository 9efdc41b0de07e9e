/*
 * Connects an AccommodationsFragment to its layout. The constructor finds the pager and two
 * buttons in source, assigns them to the fragment's fields, and makes the buttons call listClicked
 * and mapClicked. unbind undoes this and throws if it is called again.
 */
package pl.minerex.metropolia.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.minerex.metropolia.R;

public class AccommodationsFragment_ViewBinding implements Unbinder {
    private AccommodationsFragment target;

    /**
     * The button views are kept here because unbind nulls the fragment's fields before it removes
     * the listeners.
     */
    private View view2131296303;
    private View view2131296304;

    @UiThread
    public AccommodationsFragment_ViewBinding(final AccommodationsFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        View view;
        // A missing or wrongly typed view makes the lookup fail at construction rather than leave
        // the field null.
        view = Utils.findRequiredView(source, R.id.btnList, "field 'btnList' and method 'listClicked'");
        target.btnList = Utils.castView(view, R.id.btnList, "field 'btnList'", Button.class);
        view2131296303 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.listClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnMap, "field 'btnMap' and method 'mapClicked'");
        target.btnMap = Utils.castView(view, R.id.btnMap, "field 'btnMap'", Button.class);
        view2131296304 = view;
        // The debouncing listener drops repeat clicks that arrive before the main thread runs
        // again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.mapClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccommodationsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.btnList = null;
        target.btnMap = null;

        // Removing the listeners releases the fragment that they captured.
        view2131296303.setOnClickListener(null);
        view2131296303 = null;
        view2131296304.setOnClickListener(null);
        view2131296304 = null;
    }
}
