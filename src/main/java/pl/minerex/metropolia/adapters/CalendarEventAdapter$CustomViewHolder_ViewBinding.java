/*
 * Connects the single text view of a calendar event row to CalendarEventAdapter.CustomViewHolder.
 * The constructor requires the id to exist in the layout, and unbind clears the field and rejects
 * a repeated call.
 */
package pl.minerex.metropolia.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.minerex.metropolia.R;

public class CalendarEventAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  private CalendarEventAdapter.CustomViewHolder target;

  @UiThread
  public CalendarEventAdapter$CustomViewHolder_ViewBinding(CalendarEventAdapter.CustomViewHolder target,
      View source) {
    this.target = target;

    target.tvTimeAndName = Utils.findRequiredViewAsType(source, R.id.tvTimeAndName, "field 'tvTimeAndName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarEventAdapter.CustomViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because the target is nulled before the field, a second unbind throws instead of silently
    // succeeding.
    this.target = null;

    target.tvTimeAndName = null;
  }
}
