package eu.renvino.mychildren.measures.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.renvino.mychildren.R;

/**
 * Binds the three text views of a measure row by id.
 */
public class MeasureViewHolder_ViewBinding implements Unbinder {
  private MeasureViewHolder target;

  @UiThread
  public MeasureViewHolder_ViewBinding(MeasureViewHolder target, View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.type, "field 'mType'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeasureViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mType = null;
    target.date = null;
  }
}
