/*
 * Binds the five view fields of EventDetailsFragment by id and nulls them on unbind; each lookup
 * fails if the layout lacks the view or the view has another type.
 */
package pl.minerex.metropolia.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.minerex.metropolia.R;

public class EventDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are bound; null after unbind.
   */
  private EventDetailsFragment target;

  /**
   * Created on the UI thread when ButterKnife.bind runs in the fragment's onCreateView.
   */
  @UiThread
  public EventDetailsFragment_ViewBinding(EventDetailsFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.imvPhoto = Utils.findRequiredViewAsType(source, R.id.imvPhoto, "field 'imvPhoto'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.wvText = Utils.findRequiredViewAsType(source, R.id.wvText, "field 'wvText'", WebView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventDetailsFragment target = this.target;
    // A second unbind throws because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.imvPhoto = null;
    target.tvTitle = null;
    target.wvText = null;
    target.contentLayout = null;
  }
}
