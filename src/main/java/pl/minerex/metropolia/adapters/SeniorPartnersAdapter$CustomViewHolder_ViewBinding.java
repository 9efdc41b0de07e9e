package pl.minerex.metropolia.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.minerex.metropolia.R;

public class SeniorPartnersAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  private SeniorPartnersAdapter.CustomViewHolder target;

  @UiThread
  public SeniorPartnersAdapter$CustomViewHolder_ViewBinding(SeniorPartnersAdapter.CustomViewHolder target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeniorPartnersAdapter.CustomViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.tvName = null;
    target.tvAddress = null;
  }
}
