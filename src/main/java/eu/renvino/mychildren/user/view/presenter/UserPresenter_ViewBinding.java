/*
 * Fills UserPresenter's annotated view fields from inside source and connects the terms, invite
 * and subscribe views to showTerms, sendInvite and subscribe. Every lookup requires the view to
 * exist with the expected type. unbind clears the fields and listeners and works only once: a
 * second call throws IllegalStateException.
 */
package eu.renvino.mychildren.user.view.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import eu.renvino.mychildren.R;

public class UserPresenter_ViewBinding implements Unbinder {
  private UserPresenter target;

  /**
   * These three references exist so that unbind can remove the click listeners it set.
   */
  private View termsView;

  private View inviteView;

  private View subscribeView;

  @UiThread
  public UserPresenter_ViewBinding(final UserPresenter target, View source) {
    this.target = target;

    // view is reused for each clickable view: found, cast into the field, stored, then given its
    // listener.
    View view;
    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'myToolbar'", Toolbar.class);
    target.mUserProfilePicture = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mUserProfilePicture'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mUserName'", TextView.class);
    target.mUserEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mUserEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.terms, "field 'mTerms' and method 'showTerms'");
    target.mTerms = Utils.castView(view, R.id.terms, "field 'mTerms'", TextView.class);
    termsView = view;
    // The debouncing listener ignores a click that follows another too closely, so one tap cannot
    // start showTerms twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTerms();
      }
    });
    view = Utils.findRequiredView(source, R.id.invite, "field 'mInvite' and method 'sendInvite'");
    target.mInvite = Utils.castView(view, R.id.invite, "field 'mInvite'", Button.class);
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendInvite();
      }
    });
    view = Utils.findRequiredView(source, R.id.subscribe, "field 'mSubscribre' and method 'subscribe'");
    target.mSubscribre = Utils.castView(view, R.id.subscribe, "field 'mSubscribre'", Button.class);
    subscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subscribe();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPresenter target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myToolbar = null;
    target.mUserProfilePicture = null;
    target.mUserName = null;
    target.mUserEmail = null;
    target.mTerms = null;
    target.mInvite = null;
    target.mSubscribre = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the presenter.
    termsView.setOnClickListener(null);
    termsView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    subscribeView.setOnClickListener(null);
    subscribeView = null;
  }
}
