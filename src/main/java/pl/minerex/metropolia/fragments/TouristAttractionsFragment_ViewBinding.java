/*
 * Binds TouristAttractionsFragment's view pager and its list and map buttons from a root view.
 * Taps on the buttons go to listClicked and mapClicked. The two buttons are kept in fields, so
 * that unbind can remove their listeners after clearing the fragment's three view fields; a second
 * unbind call throws.
 */
package pl.minerex.metropolia.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.minerex.metropolia.R;

public class TouristAttractionsFragment_ViewBinding implements Unbinder {
  private TouristAttractionsFragment target;

  /**
   * Holds the list button so unbind can remove its click listener.
   */
  private View view2131296303;

  /**
   * Holds the map button so unbind can remove its click listener.
   */
  private View view2131296304;

  @UiThread
  public TouristAttractionsFragment_ViewBinding(final TouristAttractionsFragment target,
      View source) {
    this.target = target;

    View view;
    // Fails with a message naming viewPager if the layout lacks the id or the view is not a
    // ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btnList, "field 'btnList' and method 'listClicked'");
    target.btnList = Utils.castView(view, R.id.btnList, "field 'btnList'", Button.class);
    view2131296303 = view;
    // Taps are debounced before listClicked is called, so rapid repeats are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.listClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMap, "field 'btnMap' and method 'mapClicked'");
    target.btnMap = Utils.castView(view, R.id.btnMap, "field 'btnMap'", Button.class);
    view2131296304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mapClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TouristAttractionsFragment target = this.target;
    // unbind works only once; the cleared target makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.btnList = null;
    target.btnMap = null;

    // Detaching the listeners stops the buttons from holding references to the fragment.
    view2131296303.setOnClickListener(null);
    view2131296303 = null;
    view2131296304.setOnClickListener(null);
    view2131296304 = null;
  }
}
