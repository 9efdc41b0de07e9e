/*
 * Connects ArticlesFragment's recyclerView, btnRegionFilter and offlineView fields to views found
 * by id in the inflated layout, and routes button clicks to changeRegionFilter through a
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind clears the fields and the
 * click listener, and it can run only once.
 */
package pl.minerex.metropolia.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.minerex.metropolia.R;

public class ArticlesFragment_ViewBinding implements Unbinder {
  private ArticlesFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View view2131296307;

  @UiThread
  public ArticlesFragment_ViewBinding(final ArticlesFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnRegionFilter, "field 'btnRegionFilter' and method 'changeRegionFilter'");
    target.btnRegionFilter = Utils.castView(view, R.id.btnRegionFilter, "field 'btnRegionFilter'", Button.class);
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeRegionFilter();
      }
    });
    target.offlineView = Utils.findRequiredView(source, R.id.offlineView, "field 'offlineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticlesFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnRegionFilter = null;
    target.offlineView = null;

    view2131296307.setOnClickListener(null);
    view2131296307 = null;
  }
}
