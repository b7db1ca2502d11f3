/*
 * Connects a VaccinesPresenter to a root view. The constructor looks up the three views by id,
 * assigns them to the presenter's fields, and routes fab clicks to openDialog through a debouncing
 * listener. unbind clears those fields and the click listener, and works once per binding.
 */
package eu.renvino.mychildren.vaccines.view.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import eu.renvino.mychildren.R;

public class VaccinesPresenter_ViewBinding implements Unbinder {
  private VaccinesPresenter target;

  private View fabView;

  @UiThread
  public VaccinesPresenter_ViewBinding(final VaccinesPresenter target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised when the id is absent from the
    // layout.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.container, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'mFab' and method 'openDialog'");
    target.mFab = Utils.castView(view, R.id.fab, "field 'mFab'", FloatingActionButton.class);
    // Kept so unbind can detach the click listener after the presenter's mFab has been cleared.
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDialog();
      }
    });
    target.mEmpty = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VaccinesPresenter target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mFab = null;
    target.mEmpty = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
