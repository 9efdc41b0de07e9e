/*
 * Connects OrgansFragment's wvText field to its view in the inflated layout and clears it again on
 * unbind.
 */
package pl.minerex.metropolia.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.minerex.metropolia.R;

public class OrgansFragment_ViewBinding implements Unbinder {
  private OrgansFragment target;

  @UiThread
  public OrgansFragment_ViewBinding(OrgansFragment target, View source) {
    this.target = target;

    // Fails if the layout has no WebView with this id.
    target.wvText = Utils.findRequiredViewAsType(source, R.id.wvText, "field 'wvText'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgansFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvText = null;
  }
}
