/*
 * Binds ArticleDetailsFragment's six view fields to the views of an inflated layout by id and
 * type, and unbind sets them back to null. Each lookup throws if its view is missing or of another
 * type. A second unbind throws because the first one clears target.
 */
package pl.minerex.metropolia.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.minerex.metropolia.R;

public class ArticleDetailsFragment_ViewBinding implements Unbinder {
    private ArticleDetailsFragment target;

    @UiThread
    public ArticleDetailsFragment_ViewBinding(ArticleDetailsFragment target, View source) {
        this.target = target;

        // The field description passed with each lookup appears in the exception message when that
        // lookup fails.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.imvPhoto = Utils.findRequiredViewAsType(source, R.id.imvPhoto, "field 'imvPhoto'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.wvText = Utils.findRequiredViewAsType(source, R.id.wvText, "field 'wvText'", WebView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail at once instead of acting on a
        // released fragment.
        this.target = null;

        target.scrollView = null;
        target.progressBar = null;
        target.imvPhoto = null;
        target.tvTitle = null;
        target.wvText = null;
        target.contentLayout = null;
    }
}
