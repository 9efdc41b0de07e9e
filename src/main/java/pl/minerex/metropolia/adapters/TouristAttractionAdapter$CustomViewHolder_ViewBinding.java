/*
 * Fills the view fields of TouristAttractionAdapter.CustomViewHolder from an inflated attraction
 * row and clears them again. The constructor finds each view by resource id and casts the typed
 * ones to TextView or ImageView. unbind nulls all five fields and allows only one call; a second
 * call throws IllegalStateException because target is already null.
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

public class TouristAttractionAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  private TouristAttractionAdapter.CustomViewHolder target;

  @UiThread
  public TouristAttractionAdapter$CustomViewHolder_ViewBinding(
      TouristAttractionAdapter.CustomViewHolder target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType fail with an error naming the field when an id
    // is missing from the row layout. This means every field is set once construction ends.
    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.imvThumbnail = Utils.findRequiredViewAsType(source, R.id.imvThumbnail, "field 'imvThumbnail'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TouristAttractionAdapter.CustomViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind fail the check above.
    this.target = null;

    target.layout = null;
    target.tvName = null;
    target.imvThumbnail = null;
    target.tvAddress = null;
    target.tvPhoneNumber = null;
  }
}
