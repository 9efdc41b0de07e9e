/*
 * Connects an AboutUsFragment to the views of its inflated layout. The constructor looks up the
 * pager and two buttons in source, stores them in the fragment's fields, and makes the buttons
 * forward clicks to firstClicked and secondClicked. unbind reverses all of this and may run only
 * once per binding.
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

public class AboutUsFragment_ViewBinding implements Unbinder {
    private AboutUsFragment target;

    /**
     * The two button views are kept here so unbind can still detach their listeners after it has
     * nulled the fragment's own fields.
     */
    private View view2131296302;
    private View view2131296306;

    @UiThread
    public AboutUsFragment_ViewBinding(final AboutUsFragment target, View source) {
        this.target = target;

        // A required lookup fails at once if the id is absent from source or the view has another
        // type, so the field is never left null.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnGenesis, "field 'btnGenesis' and method 'firstClicked'");
        target.btnGenesis = Utils.castView(view, R.id.btnGenesis, "field 'btnGenesis'", Button.class);
        view2131296302 = view;
        // The debouncing listener ignores further clicks until the main thread has run again, so a
        // rapid double tap calls firstClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.firstClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnOrgans, "field 'btnOrgans' and method 'secondClicked'");
        target.btnOrgans = Utils.castView(view, R.id.btnOrgans, "field 'btnOrgans'", Button.class);
        view2131296306 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.secondClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutUsFragment target = this.target;
        // Reading and clearing target first makes a second unbind throw instead of touching views
        // that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.btnGenesis = null;
        target.btnOrgans = null;

        // Removing the listeners drops their hold on the fragment, which each anonymous listener
        // captured.
        view2131296302.setOnClickListener(null);
        view2131296302 = null;
        view2131296306.setOnClickListener(null);
        view2131296306 = null;
    }
}
