package eu.renvino.mychildren.memories.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.renvino.mychildren.R;

/**
 * Binds the date and text of a text memory cell by id.
 */
public class MemoryTextViewHolder_ViewBinding implements Unbinder {
  private MemoryTextViewHolder target;

  @UiThread
  public MemoryTextViewHolder_ViewBinding(MemoryTextViewHolder target, View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemoryTextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.text = null;
  }
}
