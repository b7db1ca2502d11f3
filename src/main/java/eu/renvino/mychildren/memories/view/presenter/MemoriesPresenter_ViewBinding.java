/*
 * Connects a MemoriesPresenter to its layout. The constructor looks up each required view by id,
 * stores it in the presenter's fields and sets debounced click listeners that call switchState,
 * openDialog and capturePhoto. It keeps the three clickable views so that unbind can remove their
 * listeners and clear every field. unbind works once; a second call throws IllegalStateException.
 */
package eu.renvino.mychildren.memories.view.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import eu.renvino.mychildren.R;

public class MemoriesPresenter_ViewBinding implements Unbinder {
  private MemoriesPresenter target;

  private View menuFabView;

  private View addMemoryView;

  private View addPhotoView;

  @UiThread
  public MemoriesPresenter_ViewBinding(final MemoriesPresenter target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so a mismatched layout fails at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.container, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.menu_fab, "field 'mMenuFAB' and method 'switchState'");
    target.mMenuFAB = Utils.castView(view, R.id.menu_fab, "field 'mMenuFAB'", FloatingActionButton.class);
    menuFabView = view;
    // The debouncing listener ignores further clicks until the main thread has processed the
    // first, so a double tap runs the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchState();
      }
    });
    view = Utils.findRequiredView(source, R.id.addMemory, "field 'mAddMemory' and method 'openDialog'");
    target.mAddMemory = Utils.castView(view, R.id.addMemory, "field 'mAddMemory'", FloatingActionButton.class);
    addMemoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.addPhoto, "field 'mAddPhoto' and method 'capturePhoto'");
    target.mAddPhoto = Utils.castView(view, R.id.addPhoto, "field 'mAddPhoto'", FloatingActionButton.class);
    addPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.capturePhoto();
      }
    });
    // mEmpty is kept as a plain View, so any view type can serve as the empty placeholder.
    target.mEmpty = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MemoriesPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mMenuFAB = null;
    target.mAddMemory = null;
    target.mAddPhoto = null;
    target.mEmpty = null;

    // Removing the listeners drops their references to the presenter, so the views no longer keep
    // it reachable.
    menuFabView.setOnClickListener(null);
    menuFabView = null;
    addMemoryView.setOnClickListener(null);
    addMemoryView = null;
    addPhotoView.setOnClickListener(null);
    addPhotoView = null;
  }
}
