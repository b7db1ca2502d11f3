package eu.renvino.mychildren.memories.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.renvino.mychildren.R;

/**
 * Binds the date and thumbnail of a photo memory cell by id.
 */
public class MemoryPhotoViewHolder_ViewBinding implements Unbinder {
  private MemoryPhotoViewHolder target;

  @UiThread
  public MemoryPhotoViewHolder_ViewBinding(MemoryPhotoViewHolder target, View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemoryPhotoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.thumbnail = null;
  }
}
