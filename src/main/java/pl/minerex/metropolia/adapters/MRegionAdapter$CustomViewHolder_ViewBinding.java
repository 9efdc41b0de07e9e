package pl.minerex.metropolia.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.minerex.metropolia.R;

public class MRegionAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  private MRegionAdapter.CustomViewHolder target;

  @UiThread
  public MRegionAdapter$CustomViewHolder_ViewBinding(MRegionAdapter.CustomViewHolder target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MRegionAdapter.CustomViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.tvName = null;
  }
}
