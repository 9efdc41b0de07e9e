/*
 * Attaches RegionDetailsFragment's progress bar, title, WebView and content layout to views in the
 * inflated layout, and detaches them on unbind.
 */
package pl.minerex.metropolia.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.minerex.metropolia.R;

public class RegionDetailsFragment_ViewBinding implements Unbinder {
  private RegionDetailsFragment target;

  @UiThread
  public RegionDetailsFragment_ViewBinding(RegionDetailsFragment target, View source) {
    this.target = target;

    // Each lookup fails if the view is missing or not of the named type, so after construction
    // none of these fields is null.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.wvText = Utils.findRequiredViewAsType(source, R.id.wvText, "field 'wvText'", WebView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegionDetailsFragment target = this.target;
    // Clearing target first means a repeated unbind throws rather than acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views it was bound to.
    target.progressBar = null;
    target.tvTitle = null;
    target.wvText = null;
    target.contentLayout = null;
  }
}
