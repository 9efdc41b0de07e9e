/*
 * The constructor looks up each required view in the inflated layout and assigns it to the
 * fragment's fields. It keeps the two buttons in fields of its own so that unbind can detach their
 * listeners. Clicks go through DebouncingOnClickListener, which ignores further clicks arriving
 * right after one is handled, so a double tap opens only one dialog. unbind clears every field
 * once; a second call throws IllegalStateException.
 */
package pl.minerex.metropolia.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.minerex.metropolia.R;

/**
 * Binds this fragment's views and routes button clicks to changeRegionFilter and changeCategoryFilter.
 */
public class ImportantNumbersFragment_ViewBinding implements Unbinder {
  private ImportantNumbersFragment target;

  /**
   * Holds the region filter button so that unbind can remove its click listener; the next field
   * does the same for the category button.
   */
  private View view2131296307;

  private View view2131296301;

  @UiThread
  public ImportantNumbersFragment_ViewBinding(final ImportantNumbersFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // A single lookup serves both the field and the listener; findRequiredView fails with the
    // given description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btnRegionFilter, "field 'btnRegionFilter' and method 'changeRegionFilter'");
    target.btnRegionFilter = Utils.castView(view, R.id.btnRegionFilter, "field 'btnRegionFilter'", Button.class);
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeRegionFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCategoryFilter, "field 'btnCategoryFilter' and method 'changeCategoryFilter'");
    target.btnCategoryFilter = Utils.castView(view, R.id.btnCategoryFilter, "field 'btnCategoryFilter'", Button.class);
    view2131296301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeCategoryFilter();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.offlineView = Utils.findRequiredView(source, R.id.offlineView, "field 'offlineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ImportantNumbersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnRegionFilter = null;
    target.btnCategoryFilter = null;
    target.progressBar = null;
    target.offlineView = null;

    // Removing the listeners drops the buttons' references to the fragment along with the fields.
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296301.setOnClickListener(null);
    view2131296301 = null;
  }
}
