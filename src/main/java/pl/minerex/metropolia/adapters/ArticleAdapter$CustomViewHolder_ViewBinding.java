/*
 * Connects the views of one article row (the clickable layout, thumbnail, title and date) to an
 * ArticleAdapter.CustomViewHolder. The constructor finds each view by id and throws when an id is
 * missing from the layout. unbind nulls the fields and throws if it is called a second time.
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

public class ArticleAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  private ArticleAdapter.CustomViewHolder target;

  @UiThread
  public ArticleAdapter$CustomViewHolder_ViewBinding(ArticleAdapter.CustomViewHolder target,
      View source) {
    this.target = target;

    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
    target.imvThumbnail = Utils.findRequiredViewAsType(source, R.id.imvThumbnail, "field 'imvThumbnail'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleAdapter.CustomViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind fail the null check above.
    this.target = null;

    target.layout = null;
    target.imvThumbnail = null;
    target.tvTitle = null;
    target.tvDate = null;
  }
}
