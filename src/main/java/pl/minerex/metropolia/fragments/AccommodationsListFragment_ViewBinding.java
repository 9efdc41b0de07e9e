/*
 * Connects AccommodationsListFragment's annotated fields to views in its inflated layout and
 * routes clicks on the two filter buttons to changeRegionFilter and changeCategoryFilter. The
 * constructor looks up each required view by id, casts it and assigns it to the target. unbind
 * clears those fields and the click listeners so the fragment no longer holds the views. It can
 * run only once: a second call throws IllegalStateException.
 */
package pl.minerex.metropolia.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.minerex.metropolia.R;

public class AccommodationsListFragment_ViewBinding implements Unbinder {
  private AccommodationsListFragment target;

  /**
   * The two button views are kept so that unbind can remove their click listeners.
   */
  private View view2131296307;

  private View view2131296301;

  @UiThread
  public AccommodationsListFragment_ViewBinding(final AccommodationsListFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnRegionFilter, "field 'btnRegionFilter' and method 'changeRegionFilter'");
    target.btnRegionFilter = Utils.castView(view, R.id.btnRegionFilter, "field 'btnRegionFilter'", Button.class);
    view2131296307 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap opens one filter
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeRegionFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCategoryFilter, "field 'btnCategoryFilter' and method 'changeCategoryFilter'");
    target.btnCategoryFilter = Utils.castView(view, R.id.btnCategoryFilter, "field 'btnCategoryFilter'", Button.class);
    view2131296301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCategoryFilter();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.offlineView = Utils.findRequiredView(source, R.id.offlineView, "field 'offlineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AccommodationsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnRegionFilter = null;
    target.btnCategoryFilter = null;
    target.progressBar = null;
    target.offlineView = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // fragment.
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296301.setOnClickListener(null);
    view2131296301 = null;
  }
}
