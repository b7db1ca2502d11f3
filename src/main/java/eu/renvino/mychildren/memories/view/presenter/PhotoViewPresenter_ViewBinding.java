package eu.renvino.mychildren.memories.view.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.renvino.mychildren.R;

/**
 * Binds the photo view of PhotoViewPresenter by id.
 */
public class PhotoViewPresenter_ViewBinding implements Unbinder {
  private PhotoViewPresenter target;

  @UiThread
  public PhotoViewPresenter_ViewBinding(PhotoViewPresenter target, View source) {
    this.target = target;

    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoViewPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnail = null;
  }
}
