/*
 * Connects VaccineDialog's four @BindView fields to views in an inflated layout and later clears
 * them. ButterKnife.bind(this, view) in VaccineDialog.show creates it.
 */
package eu.renvino.mychildren.vaccines.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.renvino.mychildren.R;

public class VaccineDialog_ViewBinding implements Unbinder {
  private VaccineDialog target;

  @UiThread
  public VaccineDialog_ViewBinding(VaccineDialog target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from the layout or the view
    // has another type. The message names the field.
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameEditText'", EditText.class);
    target.descriptionEditText = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionEditText'", EditText.class);
    target.dateEditText = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateEditText'", TextView.class);
    target.typeRadioGroup = Utils.findRequiredViewAsType(source, R.id.vaccineType, "field 'typeRadioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VaccineDialog target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEditText = null;
    target.descriptionEditText = null;
    target.dateEditText = null;
    target.typeRadioGroup = null;
  }
}
