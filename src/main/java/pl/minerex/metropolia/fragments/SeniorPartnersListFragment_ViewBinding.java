/*
 * Binds the list fragment's views from its inflated layout: the constructor assigns each required
 * view to the fragment's field and gives the region and tag filter buttons debounced click
 * listeners that call the fragment's changeRegionFilter and changeTagFilter. The two button views
 * are also kept here so that unbind can detach those listeners later. unbind works once: it clears
 * the fragment's view fields and the listeners, and a second call throws.
 */
package pl.minerex.metropolia.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.minerex.metropolia.R;

public class SeniorPartnersListFragment_ViewBinding implements Unbinder {
  private SeniorPartnersListFragment target;

  /**
   * Held only so unbind can remove the region button's click listener; view7f0a00d4 does the same
   * for the tag button.
   */
  private View view7f0a00d3;

  private View view7f0a00d4;

  @UiThread
  public SeniorPartnersListFragment_ViewBinding(final SeniorPartnersListFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup names the field in its description string, which ButterKnife puts in the
    // exception it throws when a required view is missing or has another type.
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // This button is looked up as a plain View first, because the same view both fills the field
    // and receives the listener.
    view = Utils.findRequiredView(source, R.id.btnRegionFilter, "field 'btnRegionFilter' and method 'changeRegionFilter'");
    target.btnRegionFilter = Utils.castView(view, R.id.btnRegionFilter, "field 'btnRegionFilter'", Button.class);
    view7f0a00d3 = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap opens
    // one filter dialog.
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
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.offlineView = Utils.findRequiredView(source, R.id.offlineView, "field 'offlineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SeniorPartnersListFragment target = this.target;
    // target is read and cleared before anything else, so a second unbind throws instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInfo = null;
    target.recyclerView = null;
    target.btnRegionFilter = null;
    target.btnTagFilter = null;
    target.progressBar = null;
    target.offlineView = null;

    // Removing the listeners drops their references to the fragment along with the views.
    view7f0a00d3.setOnClickListener(null);
    view7f0a00d3 = null;
    view7f0a00d4.setOnClickListener(null);
    view7f0a00d4 = null;
  }
}
