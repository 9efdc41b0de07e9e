/*
 * Sets GenesisFragment's wvText field to the WebView with id wvText found in the inflated view,
 * and sets it back to null on unbind.
 */
package pl.minerex.metropolia.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.minerex.metropolia.R;

public class GenesisFragment_ViewBinding implements Unbinder {
  private GenesisFragment target;

  @UiThread
  public GenesisFragment_ViewBinding(GenesisFragment target, View source) {
    this.target = target;

    target.wvText = Utils.findRequiredViewAsType(source, R.id.wvText, "field 'wvText'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenesisFragment target = this.target;
    // Unbinding works once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvText = null;
  }
}
