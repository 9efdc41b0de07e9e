/*
 * Binds the map fragment's views from its inflated layout: the constructor assigns the map
 * container and the two filter buttons to the fragment's fields, and gives each button a debounced
 * click listener that calls changeRegionFilter or changeTagFilter on the fragment. The button
 * views are kept so that unbind can detach those listeners. unbind works once, clearing the
 * fragment's view fields and the listeners; a second call throws.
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

public class SeniorPartnersMapFragment_ViewBinding implements Unbinder {
  private SeniorPartnersMapFragment target;

  /**
   * Held only so unbind can clear the region button's listener; view7f0a00d4 does the same for the
   * tag button.
   */
  private View view7f0a00d3;

  private View view7f0a00d4;

  @UiThread
  public SeniorPartnersMapFragment_ViewBinding(final SeniorPartnersMapFragment target,
      View source) {
    this.target = target;

    View view;
    target.mapLayout = Utils.findRequiredViewAsType(source, R.id.mapLayout, "field 'mapLayout'", FrameLayout.class);
    // Found as a plain View because the same view both fills the field and receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btnRegionFilter, "field 'btnRegionFilter' and method 'changeRegionFilter'");
    target.btnRegionFilter = Utils.castView(view, R.id.btnRegionFilter, "field 'btnRegionFilter'", Button.class);
    view7f0a00d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeRegionFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTagFilter, "field 'btnTagFilter' and method 'changeTagFilter'");
    target.btnTagFilter = Utils.castView(view, R.id.btnTagFilter, "field 'btnTagFilter'", Button.class);
    view7f0a00d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTagFilter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeniorPartnersMapFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapLayout = null;
    target.btnRegionFilter = null;
    target.btnTagFilter = null;

    view7f0a00d3.setOnClickListener(null);
    view7f0a00d3 = null;
    view7f0a00d4.setOnClickListener(null);
    view7f0a00d4 = null;
  }
}
