/*
 * Connects an AccommodationDetailsFragment to its layout. The constructor looks up by id in source
 * each view the fragment uses, stores it in the matching field, and makes the two buttons call
 * openWebpage and navigate. unbind must run only once; it clears every field and detaches both
 * listeners.
 */
package pl.minerex.metropolia.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.minerex.metropolia.R;

public class AccommodationDetailsFragment_ViewBinding implements Unbinder {
    private AccommodationDetailsFragment target;

    /**
     * Kept so that unbind can detach the button listeners after target's fields have been nulled.
     */
    private View view2131296309;
    private View view2131296305;

    @UiThread
    public AccommodationDetailsFragment_ViewBinding(final AccommodationDetailsFragment target, View source) {
        this.target = target;

        // Each lookup fails right away if the id is missing or the view has another type, so the
        // fragment can rely on non-null fields.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.imvPhoto = Utils.findRequiredViewAsType(source, R.id.imvPhoto, "field 'imvPhoto'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvAddressCaption = Utils.findRequiredViewAsType(source, R.id.tvAddressCaption, "field 'tvAddressCaption'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.tvPhoneCaption = Utils.findRequiredViewAsType(source, R.id.tvPhoneCaption, "field 'tvPhoneCaption'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
        target.tvOpeningHoursCaption = Utils.findRequiredViewAsType(source, R.id.tvOpeningHoursCaption, "field 'tvOpeningHoursCaption'", TextView.class);
        target.tvOpeningHours = Utils.findRequiredViewAsType(source, R.id.tvOpeningHours, "field 'tvOpeningHours'", TextView.class);
        target.tvEmailCaption = Utils.findRequiredViewAsType(source, R.id.tvEmailCaption, "field 'tvEmailCaption'", TextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
        target.tvTextCaption = Utils.findRequiredViewAsType(source, R.id.tvTextCaption, "field 'tvTextCaption'", TextView.class);
        target.wvText = Utils.findRequiredViewAsType(source, R.id.wvText, "field 'wvText'", WebView.class);
        View view;
        // The lookup message names both the field and the method, since this one view serves both.
        view = Utils.findRequiredView(source, R.id.btnWebpage, "field 'btnWebpage' and method 'openWebpage'");
        target.btnWebpage = Utils.castView(view, R.id.btnWebpage, "field 'btnWebpage'", Button.class);
        view2131296309 = view;
        // The debouncing listener ignores further clicks until the main thread runs again, so a
        // quick double tap starts only one activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openWebpage();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnNavigation, "field 'btnNavigation' and method 'navigate'");
        target.btnNavigation = Utils.castView(view, R.id.btnNavigation, "field 'btnNavigation'", Button.class);
        view2131296305 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navigate();
            }
        });
        // divider is used only for its visibility, so it is bound as a plain View without a cast.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AccommodationDetailsFragment target = this.target;
        // Clearing target first makes a repeated unbind throw rather than clear the fields a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.imvPhoto = null;
        target.tvTitle = null;
        target.tvAddressCaption = null;
        target.tvAddress = null;
        target.tvPhoneCaption = null;
        target.tvPhoneNumber = null;
        target.tvOpeningHoursCaption = null;
        target.tvOpeningHours = null;
        target.tvEmailCaption = null;
        target.tvEmail = null;
        target.tvTextCaption = null;
        target.wvText = null;
        target.btnWebpage = null;
        target.btnNavigation = null;
        target.divider = null;

        // Detaching the listeners drops their hold on the fragment, which each anonymous listener
        // captured.
        view2131296309.setOnClickListener(null);
        view2131296309 = null;
        view2131296305.setOnClickListener(null);
        view2131296305 = null;
    }
}
