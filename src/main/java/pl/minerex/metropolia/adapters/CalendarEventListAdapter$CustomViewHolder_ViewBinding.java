/*
 * Fills the view fields of CalendarEventListAdapter.CustomViewHolder from an inflated event row
 * and later clears them. The constructor looks up each view by resource id and stores it in the
 * holder. unbind nulls the same fields and works only once: a second call finds target already
 * cleared and throws IllegalStateException.
 */
package pl.minerex.metropolia.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.minerex.metropolia.R;

public class CalendarEventListAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  private CalendarEventListAdapter.CustomViewHolder target;

  @UiThread
  public CalendarEventListAdapter$CustomViewHolder_ViewBinding(
      CalendarEventListAdapter.CustomViewHolder target, View source) {
    this.target = target;

    // findRequiredView fails with an error naming the field when the id is missing from the row
    // layout, so all four fields are set once construction finishes.
    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imvThumbnail = Utils.findRequiredViewAsType(source, R.id.imvThumbnail, "field 'imvThumbnail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarEventListAdapter.CustomViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail the null check above.
    this.target = null;

    target.layout = null;
    target.tvDate = null;
    target.tvTitle = null;
    target.imvThumbnail = null;
  }
}
