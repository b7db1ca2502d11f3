/*
 * Wires a vaccine row's views into the holder's fields by id and clears them again. The
 * constructor fills name, description and date as TextViews and circle as a plain View. unbind
 * nulls all four fields and can run only once per binding.
 */
package eu.renvino.mychildren.vaccines.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.renvino.mychildren.R;

/**
 * Binds the texts and the type circle of a vaccine row by id.
 */
public class VaccineViewHolder_ViewBinding implements Unbinder {
  private VaccineViewHolder target;

  @UiThread
  public VaccineViewHolder_ViewBinding(VaccineViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the row's layout or is not a
    // TextView, and the quoted field name goes into that error.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.circle = Utils.findRequiredView(source, R.id.circle, "field 'circle'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VaccineViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above rejects any later unbind.
    this.target = null;

    target.name = null;
    target.description = null;
    target.date = null;
    target.circle = null;
  }
}
