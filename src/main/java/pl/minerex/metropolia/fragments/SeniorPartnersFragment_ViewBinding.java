/*
 * Binds a SeniorPartnersFragment to its layout. The pager and the list and map buttons are looked
 * up by id into the fragment's fields, and each button's click calls listClicked or mapClicked.
 * unbind, which may run once, clears those fields and removes both listeners through the views
 * saved here.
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

public class SeniorPartnersFragment_ViewBinding implements Unbinder {
  private SeniorPartnersFragment target;

  private View view2131296303;

  private View view2131296304;

  @UiThread
  public SeniorPartnersFragment_ViewBinding(final SeniorPartnersFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // Looked up untyped so that the same view fills btnList and is also saved, so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.btnList, "field 'btnList' and method 'listClicked'");
    target.btnList = Utils.castView(view, R.id.btnList, "field 'btnList'", Button.class);
    view2131296303 = view;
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
    SeniorPartnersFragment target = this.target;
    // Because target is nulled before the fields are cleared, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.btnList = null;
    target.btnMap = null;

    view2131296303.setOnClickListener(null);
    view2131296303 = null;
    view2131296304.setOnClickListener(null);
    view2131296304 = null;
  }
}
