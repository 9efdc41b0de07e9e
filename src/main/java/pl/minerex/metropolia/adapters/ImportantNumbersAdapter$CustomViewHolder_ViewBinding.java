/*
 * Fills the view fields of ImportantNumbersAdapter.CustomViewHolder from an inflated row and
 * clears them again. The constructor looks up each view by id and stores it in the holder. unbind
 * nulls those fields and may run only once; a repeat call throws IllegalStateException.
 */
package pl.minerex.metropolia.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.minerex.metropolia.R;

public class ImportantNumbersAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  private ImportantNumbersAdapter.CustomViewHolder target;

  @UiThread
  public ImportantNumbersAdapter$CustomViewHolder_ViewBinding(
      ImportantNumbersAdapter.CustomViewHolder target, View source) {
    this.target = target;

    // A missing id makes findRequiredView fail with an error naming the field, so the holder never
    // keeps a null view after binding.
    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImportantNumbersAdapter.CustomViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail the check above.
    this.target = null;

    target.layout = null;
    target.tvName = null;
    target.tvNumber = null;
  }
}
