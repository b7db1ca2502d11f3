/*
 * Connects a ChildPresenter to its layout. The constructor looks up each annotated view in the
 * source hierarchy, casts it, assigns it to the presenter's field, and attaches click listeners
 * that forward to switchState, editProfile and shareParent. It keeps the three clickable views so
 * that unbind can remove their listeners, and unbind clears every field the constructor set. Each
 * instance binds once and can unbind only once.
 */
package eu.renvino.mychildren.child.view.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import eu.renvino.mychildren.R;

public class ChildPresenter_ViewBinding implements Unbinder {
  private ChildPresenter target;

  private View menuFabView;

  private View editProfileView;

  private View shareParentView;

  @UiThread
  public ChildPresenter_ViewBinding(final ChildPresenter target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhoto'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mSurname = Utils.findRequiredViewAsType(source, R.id.surname, "field 'mSurname'", TextView.class);
    target.mBirthdate = Utils.findRequiredViewAsType(source, R.id.birthdate, "field 'mBirthdate'", TextView.class);
    target.mBloodtype = Utils.findRequiredViewAsType(source, R.id.bloodtype, "field 'mBloodtype'", TextView.class);
    target.mAllergies = Utils.findRequiredViewAsType(source, R.id.allergies, "field 'mAllergies'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_fab, "field 'mMenuFAB' and method 'switchState'");
    target.mMenuFAB = Utils.castView(view, R.id.menu_fab, "field 'mMenuFAB'", FloatingActionButton.class);
    menuFabView = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until the next frame, so
    // a quick double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchState();
      }
    });
    view = Utils.findRequiredView(source, R.id.editProfile, "field 'mEditProfile' and method 'editProfile'");
    target.mEditProfile = Utils.castView(view, R.id.editProfile, "field 'mEditProfile'", FloatingActionButton.class);
    editProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareParent, "field 'mShareParent' and method 'shareParent'");
    target.mShareParent = Utils.castView(view, R.id.shareParent, "field 'mShareParent'", FloatingActionButton.class);
    shareParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareParent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildPresenter target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoto = null;
    target.mName = null;
    target.mSurname = null;
    target.mBirthdate = null;
    target.mBloodtype = null;
    target.mAllergies = null;
    target.mMenuFAB = null;
    target.mEditProfile = null;
    target.mShareParent = null;

    // Removing the listeners drops the references they hold to the presenter, so the views no
    // longer reach it after unbind.
    menuFabView.setOnClickListener(null);
    menuFabView = null;
    editProfileView.setOnClickListener(null);
    editProfileView = null;
    shareParentView.setOnClickListener(null);
    shareParentView = null;
  }
}
