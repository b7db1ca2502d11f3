/*
 * Connects MeasureDialog's three annotated fields to the views with ids height, weight and date
 * inside a given view, and clears them again. The constructor throws if a view is missing or of
 * the wrong type; unbind nulls the fields and forgets the target, so a second unbind throws
 * IllegalStateException.
 */
package eu.renvino.mychildren.measures.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.renvino.mychildren.R;

public class MeasureDialog_ViewBinding implements Unbinder {
  private MeasureDialog target;

  @UiThread
  public MeasureDialog_ViewBinding(MeasureDialog target, View source) {
    this.target = target;

    target.heightEditText = Utils.findRequiredViewAsType(source, R.id.height, "field 'heightEditText'", EditText.class);
    target.weightEditText = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weightEditText'", EditText.class);
    target.dateEditText = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateEditText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeasureDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heightEditText = null;
    target.weightEditText = null;
    target.dateEditText = null;
  }
}
