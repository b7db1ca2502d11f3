/*
 * Assigns ChildDialog's six view fields from views looked up by id in a source view, and clears
 * them again on unbind. ButterKnife.bind in ChildDialog.show reaches this class with the inflated
 * dialog layout. Each binding can be unbound only once.
 */
package eu.renvino.mychildren.child.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.renvino.mychildren.R;

public class ChildDialog_ViewBinding implements Unbinder {
  private ChildDialog target;

  @UiThread
  public ChildDialog_ViewBinding(ChildDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and puts
    // the quoted field name in the message.
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.child, "field 'mPhoto'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mSurname = Utils.findRequiredViewAsType(source, R.id.surname, "field 'mSurname'", TextView.class);
    target.mBirthdate = Utils.findRequiredViewAsType(source, R.id.birthdate, "field 'mBirthdate'", TextView.class);
    target.mBloodtype = Utils.findRequiredViewAsType(source, R.id.bloodtype, "field 'mBloodtype'", TextView.class);
    target.mAllergies = Utils.findRequiredViewAsType(source, R.id.allergies, "field 'mAllergies'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildDialog target = this.target;
    // A second unbind fails because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoto = null;
    target.mName = null;
    target.mSurname = null;
    target.mBirthdate = null;
    target.mBloodtype = null;
    target.mAllergies = null;
  }
}
