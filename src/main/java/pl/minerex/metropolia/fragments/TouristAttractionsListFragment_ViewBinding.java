/*
 * Connects TouristAttractionsListFragment to its inflated layout. The constructor finds the list,
 * the filter button and the offline view by id, stores them in the fragment's fields and routes
 * button clicks to changeRegionFilter. unbind undoes both the field assignments and the click
 * listener.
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

public class TouristAttractionsListFragment_ViewBinding implements Unbinder {
  private TouristAttractionsListFragment target;

  /**
   * Holds the filter button so unbind can remove its listener after the fragment's field is
   * cleared.
   */
  private View view2131296307;

  @UiThread
  public TouristAttractionsListFragment_ViewBinding(final TouristAttractionsListFragment target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the layout lacks the id, naming the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnRegionFilter, "field 'btnRegionFilter' and method 'changeRegionFilter'");
    target.btnRegionFilter = Utils.castView(view, R.id.btnRegionFilter, "field 'btnRegionFilter'", Button.class);
    view2131296307 = view;
    // A debouncing listener drops taps that arrive in quick succession, so one tap opens one
    // dialog.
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
    TouristAttractionsListFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnRegionFilter = null;
    target.offlineView = null;

    // Removing the listener leaves the button holding no reference to the fragment.
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
  }
}
