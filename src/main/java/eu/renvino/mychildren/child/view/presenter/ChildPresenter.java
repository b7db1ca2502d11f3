/*
 * Drives the child profile screen inside a fragment: it binds the profile views with Butter Knife,
 * fetches the current child through the GetChild use case, fills the views, and runs a floating
 * menu button that reveals edit and share actions. The owning fragment must forward its lifecycle
 * calls, with onCreate binding the views before onResume reloads the child and onStop detaching
 * the pending lookup. The child is shared state: setCurrentChild or restored instance state sets
 * it, each lookup result replaces it, and updateViews reads it. The expanded flag tracks the menu
 * and is flipped by every switchState call.
 */
package eu.renvino.mychildren.child.view.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.appinvite.AppInviteInvitation;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.base.exception.BaseException;
import eu.renvino.mychildren.base.view.fragment.BaseFragment;
import eu.renvino.mychildren.child.domain.model.Child;
import eu.renvino.mychildren.child.domain.usecase.GetChild;
import eu.renvino.mychildren.child.domain.usecase.GetChildImageLoader;
import eu.renvino.mychildren.child.repository.GetChildListener;
import eu.renvino.mychildren.child.view.activity.EditChildActivity;
import eu.renvino.mychildren.main.app.App;
import eu.renvino.mychildren.main.view.presenter.MainPresenter;

import java.io.File;
import java.text.SimpleDateFormat;

import org.parceler.Parcels;

public class ChildPresenter {

  @BindView(R.id.photo) ImageView mPhoto;
  @BindView(R.id.name) TextView mName;
  @BindView(R.id.surname) TextView mSurname;
  @BindView(R.id.birthdate) TextView mBirthdate;
  @BindView(R.id.bloodtype) TextView mBloodtype;
  @BindView(R.id.allergies) TextView mAllergies;

  @BindView(R.id.menu_fab) FloatingActionButton mMenuFAB;
  @BindView(R.id.editProfile) FloatingActionButton mEditProfile;
  @BindView(R.id.shareParent) FloatingActionButton mShareParent;

  private static final String TAG = ChildPresenter.class.getSimpleName();

  private Child child;
  private BaseFragment fragment;
  private View rootView;
  private GetChild childUseCase = new GetChild();
  private GetChildImageLoader imageLoaderUseCase = new GetChildImageLoader();
  /**
   * True means the edit and share buttons are showing; switchState reads this flag and then
   * inverts it.
   */
  private boolean expanded = true;

  public ChildPresenter(BaseFragment fragment) {
    this.fragment = fragment;
  }

  public void onCreate(View view, Bundle savedInstanceState) {
    rootView = view;
    ButterKnife.bind(this, rootView);
  }

  public void onResume() {
    loadChild();
    // Forcing expanded to true before switchState makes the call collapse the menu, leaving it
    // closed with expanded false.
    expanded = true;
    switchState();
    mMenuFAB.show();
    mMenuFAB.requestLayout();
  }

  public void onStop() {
    childUseCase.removeListener();
  }

  public void onActivityCreated(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      // Restores the child that onSaveInstanceState stored under the same key, so the next
      // onResume can reload it.
      child = Parcels.unwrap(savedInstanceState.getParcelable(Child.class.getCanonicalName()));
    }
  }

  public void onSaveInstanceState(Bundle outState) {
    outState.putParcelable(Child.class.getCanonicalName(), Parcels.wrap(child));
  }

  public void onActivityResult(int requestCode) {
    // Request code 1 is the one editProfile starts EditChildActivity with, so the menu button
    // hides on return from the edit screen.
    if (requestCode == 1) {
      FloatingActionButton menuFAB = (FloatingActionButton) rootView.findViewById(R.id.menu_fab);
      menuFAB.hide();
    }
  }

  public void setCurrentChild(Child child) {
    // Reloads only when no child is set yet, or when a non-null child arrives whose key is != the
    // current key; passing null while a child is already set is ignored.
    if (this.child == null || (child != null && child.getKey() != this.child.getKey())) {
      this.child = child;
      loadChild();
    }
  }

  private void loadChild() {
    if (child != null) {
      // Detaches the previous load's lookup first. The listener removes itself on its first
      // answer, so each load handles a single result.
      childUseCase.removeListener();
      childUseCase.setGetChildListener(new GetChildListener() {

        @Override
        public void onDataChange(Child myChild) {
          childUseCase.removeListener();
          child = myChild;
          if (rootView != null) {
            updateViews();
          }
        }

        @Override
        public void onCancelled(BaseException error) {
          childUseCase.removeListener();
          Log.w(TAG, "Failed to read value.", error);
          // The failure can arrive before onCreate has bound the views.
          if (rootView != null) {
            Snackbar.make(rootView, R.string.failed_load_child, Snackbar.LENGTH_LONG)
                .setAction("Action", null)
                .show();
          }
        }
      });

      // Only the key is sent; the full child to show comes back through onDataChange.
      childUseCase.getChild(child.getKey());
    } else {
      // With no child set, updateViews returns without touching any view.
      updateViews();
    }
  }

  private void updateViews() {
    // Skips all work when the fragment is not attached or no child is set, since Glide and the
    // views need an attached fragment.
    if (fragment.isAdded() && child != null) {
      if (mName != null && child.getName() != null) {
        mName.setText(child.getName());
      }
      if (mSurname != null && child.getSurname() != null) {
        mSurname.setText(child.getSurname());
      }
      if (mBirthdate != null && child.getBirthdate() != null) {
        String dateText =
            new SimpleDateFormat("MMM dd yyyy").format(child.getBirthdate()).toUpperCase();
        mBirthdate.setText(dateText);
      }
      if (mBloodtype != null && child.getBloodtype() != null) {
        mBloodtype.setText(child.getBloodtype());
      }
      if (mAllergies != null && child.getAllergies() != null) {
        mAllergies.setText(child.getAllergies());
      }
      if (mPhoto != null) {
        mPhoto.setImageResource(android.R.color.darker_gray);
        // A photo value of the form TEMP<path>#<rest> names a local file, and the path is the text
        // between the TEMP prefix and the first '#': for TEMP/sdcard/a.jpg#x the file is
        // /sdcard/a.jpg.
        if (child.getPhoto().startsWith("TEMP")) {
          File photoFile = new File(
              child.getPhoto().substring("TEMP".length(), child.getPhoto().indexOf("#")));

          if (photoFile.exists()) {
            Glide.with(fragment)
                .load(photoFile)
                .crossFade()
                .placeholder(android.R.color.darker_gray)
                .centerCrop()
                .into(mPhoto);
          } else {
            mPhoto.setBackgroundResource(android.R.color.darker_gray);
          }
        } else if (!child.getPhoto().trim().isEmpty()) {
          Glide.with(fragment)
              .using(imageLoaderUseCase.getLoader())
              .load(child)
              .diskCacheStrategy(DiskCacheStrategy.RESULT)
              .placeholder(android.R.color.darker_gray)
              .centerCrop()
              .into(mPhoto);
        }
      }

      // A local "TEMP" photo is never fetched from storage.
      if (mPhoto != null && !child.getPhoto().startsWith("TEMP")) {
        mPhoto.setImageResource(android.R.color.darker_gray);
        if (!child.getPhoto().trim().isEmpty()) {
          Glide.with(fragment)
              .using(imageLoaderUseCase.getLoader())
              .load(child)
              .centerCrop()
              .into(mPhoto);
        }
      }
    }
  }

  @OnClick(R.id.menu_fab) public void switchState() {
    if (expanded) {
      // Collapsing: the button shows the add icon and both actions hide.
      mMenuFAB.setImageResource(R.drawable.ic_add_white_48dp);
      mEditProfile.hide();
      mShareParent.hide();
    } else {
      mMenuFAB.setImageResource(R.drawable.ic_close_white_48dp);
      mEditProfile.show();
      mShareParent.show();
    }
    expanded = !expanded;
  }

  @OnClick(R.id.editProfile) public void editProfile() {
    switchState();
    App.getInstance().track(ChildPresenter.class.getSimpleName(), "edit_child");
    // The request code 1 used here is the one matched in onActivityResult.
    fragment.startActivityForResult(EditChildActivity.createIntent(fragment.getContext(), child),
        1);
  }

  @OnClick(R.id.shareParent) public void shareParent() {
    switchState();
    App.getInstance().track(ChildPresenter.class.getSimpleName(), "share_child");
    // The deep link is the configured prefix followed by the child's key, so it identifies this
    // child.
    Uri deepLink = Uri.parse(
        fragment.getString(R.string.share_deep_link) + child.getKey());
    Intent intent = new AppInviteInvitation.IntentBuilder(fragment.getString(R.string.share_title)).setMessage(
        fragment.getString(R.string.share_message))
        .setDeepLink(deepLink)
        .setCustomImage(Uri.parse(
            fragment.getString(R.string.share_custom_image)))
        .setCallToActionText(
            fragment.getString(R.string.share_cta))
        .build();

    // Started from the activity, so the share result goes to the activity's onActivityResult, not this
    // presenter's.
    fragment.getActivity().startActivityForResult(intent, MainPresenter.REQUEST_SHARE);
  }

  public void onPauseFragment() {
    // Applies the same forced collapse as onResume, then hides the menu button itself.
    expanded = true;
    switchState();
    mMenuFAB.hide();
  }

  public void onResumeFragment() {
    mMenuFAB.show();
  }
}
