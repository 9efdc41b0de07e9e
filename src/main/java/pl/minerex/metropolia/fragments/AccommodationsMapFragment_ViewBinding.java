/*
 * Connects AccommodationsMapFragment's annotated fields and click handlers to the views of an
 * inflated layout. The constructor looks up each required view by id, stores it in the fragment's
 * field, and gives both filter buttons a DebouncingOnClickListener that calls changeRegionFilter
 * or changeCategoryFilter. unbind undoes all of this: it nulls the fields and removes both
 * listeners.
 */
package pl.minerex.metropolia.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.minerex.metropolia.R;

public class AccommodationsMapFragment_ViewBinding implements Unbinder {
    private AccommodationsMapFragment target;

    /**
     * The two buttons are kept here so that unbind can detach their listeners even after the
     * fragment's fields are cleared.
     */
    private View view2131296307;
    private View view2131296301;

    @UiThread
    public AccommodationsMapFragment_ViewBinding(final AccommodationsMapFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing from the layout, with the quoted field
        // description in the message.
        target.mapLayout = Utils.findRequiredViewAsType(source, R.id.mapLayout, "field 'mapLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.btnRegionFilter, "field 'btnRegionFilter' and method 'changeRegionFilter'");
        target.btnRegionFilter = Utils.castView(view, R.id.btnRegionFilter, "field 'btnRegionFilter'", Button.class);
        view2131296307 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeRegionFilter();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCategoryFilter, "field 'btnCategoryFilter' and method 'changeCategoryFilter'");
        target.btnCategoryFilter = Utils.castView(view, R.id.btnCategoryFilter, "field 'btnCategoryFilter'", Button.class);
        view2131296301 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeCategoryFilter();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccommodationsMapFragment target = this.target;
        // A second unbind throws, because the first one has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapLayout = null;
        target.btnRegionFilter = null;
        target.btnCategoryFilter = null;

        view2131296307.setOnClickListener(null);
        view2131296307 = null;
        view2131296301.setOnClickListener(null);
        view2131296301 = null;
    }
}
