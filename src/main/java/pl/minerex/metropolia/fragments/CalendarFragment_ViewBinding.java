/*
 * Connects CalendarFragment's viewPager, btnCalendar and btnList fields to views found by id in
 * the inflated layout. Clicks on the two buttons go to calendarClicked and listClicked through
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind nulls the three fields,
 * detaches both listeners and throws if it is called again.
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

public class CalendarFragment_ViewBinding implements Unbinder {
  private CalendarFragment target;

  /**
   * Holds btnCalendar so unbind can detach its listener.
   */
  private View view2131296300;

  /**
   * Holds btnList for the same reason.
   */
  private View view2131296303;

  @UiThread
  public CalendarFragment_ViewBinding(final CalendarFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btnCalendar, "field 'btnCalendar' and method 'calendarClicked'");
    target.btnCalendar = Utils.castView(view, R.id.btnCalendar, "field 'btnCalendar'", Button.class);
    view2131296300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calendarClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnList, "field 'btnList' and method 'listClicked'");
    target.btnList = Utils.castView(view, R.id.btnList, "field 'btnList'", Button.class);
    view2131296303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.listClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarFragment target = this.target;
    // The null target marks bindings already cleared, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.btnCalendar = null;
    target.btnList = null;

    view2131296300.setOnClickListener(null);
    view2131296300 = null;
    view2131296303.setOnClickListener(null);
    view2131296303 = null;
  }
}
