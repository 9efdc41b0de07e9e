/*
 * Connects the views of one accommodation row to the fields of an
 * AccommodationAdapter.CustomViewHolder, and later disconnects them. The constructor looks up each
 * view by its id inside the row and stores it in the holder. unbind sets the same fields back to
 * null, and it may run only once per binding.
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

public class AccommodationAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  private AccommodationAdapter.CustomViewHolder target;

  @UiThread
  public AccommodationAdapter$CustomViewHolder_ViewBinding(
      AccommodationAdapter.CustomViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the row layout, and the quoted field name
    // appears in that error message, so a layout that lacks one of these ids fails when the holder
    // is created rather than later.
    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.imvThumbnail = Utils.findRequiredViewAsType(source, R.id.imvThumbnail, "field 'imvThumbnail'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccommodationAdapter.CustomViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a second call to unbind hits the
    // guard above and throws.
    this.target = null;

    target.layout = null;
    target.tvName = null;
    target.imvThumbnail = null;
    target.tvAddress = null;
    target.tvPhoneNumber = null;
  }
}
