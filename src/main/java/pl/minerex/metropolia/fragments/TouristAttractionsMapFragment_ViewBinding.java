/*
 * Connects TouristAttractionsMapFragment to its inflated layout. The constructor finds the map
 * container and the filter button by id, stores them in the fragment's fields and routes button
 * clicks to changeRegionFilter. unbind clears the fields and removes the listener.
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

public class TouristAttractionsMapFragment_ViewBinding implements Unbinder {
  private TouristAttractionsMapFragment target;

  /**
   * Holds the filter button so unbind can remove its listener after the fragment's field is
   * cleared.
   */
  private View view2131296307;

  @UiThread
  public TouristAttractionsMapFragment_ViewBinding(final TouristAttractionsMapFragment target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the layout lacks the id, naming the field in the message.
    target.mapLayout = Utils.findRequiredViewAsType(source, R.id.mapLayout, "field 'mapLayout'", FrameLayout.class);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    TouristAttractionsMapFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapLayout = null;
    target.btnRegionFilter = null;

    // Removing the listener leaves the button holding no reference to the fragment.
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
  }
}
