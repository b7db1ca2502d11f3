/*
 * Wires the presenter's @BindView fields and its @OnClick method to views found in the given root
 * view; EditChildPresenter.onCreate triggers it through ButterKnife.bind. The constructor looks up
 * each view by id, casts it and assigns it straight into the target's fields, then attaches a
 * click listener to the birthdate view. unbind reverses this by nulling those fields and removing
 * that listener, and it may run only once.
 */
package eu.renvino.mychildren.child.view.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import eu.renvino.mychildren.R;

public class EditChildPresenter_ViewBinding implements Unbinder {
  private EditChildPresenter target;

  /**
   * Kept only so unbind can remove the click listener set on the birthdate view.
   */
  private View birthdateView;

  @UiThread
  public EditChildPresenter_ViewBinding(final EditChildPresenter target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhoto'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", EditText.class);
    target.mSurname = Utils.findRequiredViewAsType(source, R.id.surname, "field 'mSurname'", EditText.class);
    target.mAllergies = Utils.findRequiredViewAsType(source, R.id.allergies, "field 'mAllergies'", EditText.class);
    // One lookup serves both the mBirthdate field and birthdateClick, so the same view is cast to
    // TextView and also given the listener.
    view = Utils.findRequiredView(source, R.id.birthdate, "field 'mBirthdate' and method 'birthdateClick'");
    target.mBirthdate = Utils.castView(view, R.id.birthdate, "field 'mBirthdate'", TextView.class);
    birthdateView = view;
    // The debouncing listener lets quick repeated taps reach birthdateClick once, rather than
    // opening several date pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.birthdateClick(p0);
      }
    });
    target.mBloodtype = Utils.findRequiredViewAsType(source, R.id.bloodtype, "field 'mBloodtype'", Spinner.class);
    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'myToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditChildPresenter target = this.target;
    // target is set to null just below, so a second unbind call throws here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mPhoto = null;
    target.mName = null;
    target.mSurname = null;
    target.mAllergies = null;
    target.mBirthdate = null;
    target.mBloodtype = null;
    target.myToolbar = null;

    // Removing the listener drops the anonymous listener's reference to the presenter.
    birthdateView.setOnClickListener(null);
    birthdateView = null;
  }
}
