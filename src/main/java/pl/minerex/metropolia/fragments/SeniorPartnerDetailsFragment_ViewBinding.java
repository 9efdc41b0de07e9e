/*
 * Binds a SeniorPartnerDetailsFragment to its inflated layout. The constructor looks up each
 * required view by id and stores it in the fragment's fields. It also wires the webpage and
 * navigation buttons to the fragment's openWebpage and navigate methods. unbind reverses this
 * once: it nulls the fragment's view fields and detaches both click listeners through the button
 * views kept in this object's own fields. The constructor runs on the UI thread before the
 * fragment reads its views.
 */
package pl.minerex.metropolia.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.minerex.metropolia.R;

public class SeniorPartnerDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private SeniorPartnerDetailsFragment target;

  /**
   * Webpage button, kept so unbind can still remove its click listener after the fragment's own
   * field has been cleared.
   */
  private View view2131296309;

  private View view2131296305;

  @UiThread
  public SeniorPartnerDetailsFragment_ViewBinding(final SeniorPartnerDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the id or the view has a different type; the quoted text
    // names the field in that error.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvAddressCaption = Utils.findRequiredViewAsType(source, R.id.tvAddressCaption, "field 'tvAddressCaption'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvPhoneCaption = Utils.findRequiredViewAsType(source, R.id.tvPhoneCaption, "field 'tvPhoneCaption'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.tvEmailCaption = Utils.findRequiredViewAsType(source, R.id.tvEmailCaption, "field 'tvEmailCaption'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.tvTextCaption = Utils.findRequiredViewAsType(source, R.id.tvTextCaption, "field 'tvTextCaption'", TextView.class);
    target.wvText = Utils.findRequiredViewAsType(source, R.id.wvText, "field 'wvText'", WebView.class);
    // The button is fetched untyped first so that the same view can be cast into the fragment's
    // field and also saved in view2131296309 for unbind.
    view = Utils.findRequiredView(source, R.id.btnWebpage, "field 'btnWebpage' and method 'openWebpage'");
    target.btnWebpage = Utils.castView(view, R.id.btnWebpage, "field 'btnWebpage'", Button.class);
    view2131296309 = view;
    // The debouncing listener filters rapid repeat clicks before it calls openWebpage.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openWebpage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNavigation, "field 'btnNavigation' and method 'navigate'");
    target.btnNavigation = Utils.castView(view, R.id.btnNavigation, "field 'btnNavigation'", Button.class);
    view2131296305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigate();
      }
    });
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SeniorPartnerDetailsFragment target = this.target;
    // Since target is nulled just below, any later call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.tvTitle = null;
    target.tvAddressCaption = null;
    target.tvAddress = null;
    target.tvPhoneCaption = null;
    target.tvPhoneNumber = null;
    target.tvEmailCaption = null;
    target.tvEmail = null;
    target.tvTextCaption = null;
    target.wvText = null;
    target.btnWebpage = null;
    target.btnNavigation = null;
    target.divider = null;

    // Listeners are removed through the saved views because the fragment's button fields were set
    // to null just above.
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
    view2131296305.setOnClickListener(null);
    view2131296305 = null;
  }
}
