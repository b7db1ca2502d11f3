/*
 * Backs a fragment's user-profile screen. onCreate binds the views and, in portrait-only builds,
 * makes the toolbar the action bar. onResume loads the app User once through a GetUser listener
 * and creates a Payment for the user's uid; updateViews then fills photo, name, email, invite
 * count and subscribe label. Taps on invite, subscribe and terms open the invite flow, billing or
 * an unsubscribe dialog, and the terms page. The host must pass on onResume, onStop, onDestroy,
 * onOptionsItemSelected and onActivityResult; an accepted invite increases and saves the user's
 * invitation count.
 */
package eu.renvino.mychildren.user.view.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import eu.renvino.googlepay.Payment;
import eu.renvino.mychildren.R;
import eu.renvino.mychildren.base.exception.BaseException;
import eu.renvino.mychildren.base.view.activity.BaseActivity;
import eu.renvino.mychildren.main.app.App;
import eu.renvino.mychildren.main.view.presenter.MainPresenter;
import eu.renvino.mychildren.user.domain.model.AuthUser;
import eu.renvino.mychildren.user.domain.model.User;
import eu.renvino.mychildren.user.domain.usecase.GetAuthUser;
import eu.renvino.mychildren.user.domain.usecase.GetUser;
import eu.renvino.mychildren.user.domain.usecase.SaveUser;
import eu.renvino.mychildren.user.repository.GetUserListener;

public class UserPresenter implements GoogleApiClient.OnConnectionFailedListener {

    //////////////////////////////////////////////////////////////////
    // MEMBERS
    //////////////////////////////////////////////////////////////////

    private final static String logTag = UserPresenter.class.getSimpleName();
    /**
     * The fragment's view, used both for binding and to find the snackbar anchor.
     */
    private View rootView;

    /**
     * These fields are filled by ButterKnife.bind in onCreate; unbind sets them back to null.
     */
    @BindView(R.id.photo)
    ImageView mUserProfilePicture;

    @BindView(R.id.name)
    TextView mUserName;

    @BindView(R.id.email)
    TextView mUserEmail;

    @BindView(R.id.terms)
    TextView mTerms;

    @BindView(R.id.invite)
    Button mInvite;

    /**
     * Shows the unsubscribe label once payment reports a PRO account.
     */
    @BindView(R.id.subscribe)
    Button mSubscribre;

    @BindView(R.id.toolbar)
    Toolbar myToolbar;

    private GetAuthUser getAuthUserUseCase = new GetAuthUser();
    private GetUser getUserUseCase = new GetUser();
    private SaveUser saveUserUseCase = new SaveUser();

    /**
     * Cached app user; null until the first load succeeds. Once it is set, loadUser stops querying
     * and only refreshes the views.
     */
    private User user;
    private Fragment fragment;
    /**
     * Created only after the user has loaded and while the fragment is attached; onDestroy
     * releases it.
     */
    private Payment payment;

    //////////////////////////////////////////////////////////////////
    // LIFE-CYCLE METHODS
    //////////////////////////////////////////////////////////////////

    public UserPresenter(Fragment fragment, View rootView) {

        this.fragment = fragment;
        // Nothing is bound here; views exist only after onCreate.
        this.rootView = rootView;
    }

    /**
     * Entry point for the presenter. Binds the views and sets up the toolbar.
     */
    public void onCreate(Bundle savedInstanceState) {

        // Inject view
        ButterKnife.bind(this, rootView);

        // Toolbar
        if (fragment.getResources().getBoolean(R.bool.portrait_only)) {

            // Setting toolbar as the ActionBar with setSupportActionBar() call
            ((BaseActivity)fragment.getActivity()).setSupportActionBar(myToolbar);

            // Getting a reference to action bar of this activity
            ActionBar actionBar = ((BaseActivity)fragment.getActivity()).getSupportActionBar();

            // Enabling action bar home/up arrow
            actionBar.setDisplayHomeAsUpEnabled(true);

            // Showing the logo icon
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // Underline terms text
        mTerms.setPaintFlags(mTerms.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public void onDestroy() {

        // destroy can throw IllegalArgumentException; it is caught and logged so teardown carries
        // on.
        try {

            if (payment != null) {
                payment.destroy();
            }

        } catch (IllegalArgumentException e) {
            Log.d(logTag, e.getMessage());
        }
    }

    public void onResume() {

        // Loads or refreshes the user first. If it was already cached, the check below can create
        // billing at once; otherwise the listener does it.
        loadUser();

        // Set up billing
        if (this.payment == null || !this.payment.isRegistered()) {
            // Requires a loaded user for the uid and an attached fragment, since getActivity is
            // null after detach.
            if (user != null && fragment != null && fragment.getActivity() != null) {
                this.payment = Payment.getInstance((BaseActivity) fragment.getActivity(), user.getUid());
            }
        }
    }

    public void onStop() {
        // Detaches the listener so no data arrives while the screen is stopped; the next onResume
        // attaches a new one if the user is still null.
        getUserUseCase.removeListener();
    }

    private void loadUser() {

        // With no cached user, register a listener and request the data; with one, just redraw.
        if (user == null) {

            getUserUseCase.setGetUserListener(new GetUserListener() {

                @Override
                public void onDataChange(User user) {

                    // Save user for later
                    UserPresenter.this.user = user;

                    // Remove the listener
                    getUserUseCase.removeListener();

                    // Set up billing
                    if (UserPresenter.this.payment == null || !UserPresenter.this.payment.isRegistered()) {
                        // The fragment may have been detached before this callback arrives, so it
                        // is checked again.
                        if (UserPresenter.this.user != null && fragment != null && fragment.getActivity() != null) {
                            UserPresenter.this.payment = Payment.getInstance((BaseActivity) fragment.getActivity(), UserPresenter.this.user.getUid());
                        }
                    }

                    // Update views
                    updateViews();
                }

                @Override
                public void onCancelled(BaseException exception) {
                    // On failure the user stays null, so the next onResume tries again.
                    Log.w(logTag, "Failed to read value.", exception);

                    // The snackbar anchor is android.R.id.content looked up inside rootView.
                    Snackbar.make(rootView.findViewById(android.R.id.content), R.string.failed_load_user, Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            });

            // get current user
            AuthUser authUser = getAuthUserUseCase.getAuthUser();

            // get app user
            getUserUseCase.getUser(authUser.getUid());

        } else {

            // Cached user: redraw without querying.
            updateViews();
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                fragment.getActivity().finish();
                break;
        }
        // Returns true for every item, so no menu item is passed on to other handlers; only home
        // does anything, by finishing the host activity.
        return true;
    }

    /**
     * Reads the auth user, the cached user and payment; callers reach it only after user is set.
     */
    private void updateViews() {

        // get current user
        AuthUser authUser = getAuthUserUseCase.getAuthUser();

        // Display profile photo
        if (authUser.getPhotoUrl() != null) {

            // Glide ties the request to the fragment's lifecycle; with no photo URL the image view
            // keeps its current content.
            Glide.with(fragment)
                    .load(authUser.getPhotoUrl())
                    .fitCenter()
                    .into(mUserProfilePicture);
        }

        // Toolbar setup
        myToolbar.setTitle(fragment.getText(R.string.app_name) + ": " + authUser.getDisplayName());

        // Show email or message if not existent
        mUserEmail.setText(TextUtils.isEmpty(authUser.getEmail()) ? fragment.getString(R.string.userprofile_noemail) : authUser.getEmail());

        // Show name or message if not existent
        mUserName.setText(TextUtils.isEmpty(authUser.getDisplayName()) ? fragment.getString(R.string.userprofile_noname) : authUser.getDisplayName());

        // Show invitations
        Integer invites = user.getInvitations();
        // A null count shows as 0; for example, 3 stored invites display as "3".
        Integer totalInvites = invites == null ? 0 : invites.intValue();
        // The count is inserted as a string into the userprofile_invite format.
        mInvite.setText(String.format(fragment.getString(R.string.userprofile_invite), totalInvites + ""));

        // Show PRO status
        if (payment.isProAccount()) {
            // Only switches to the unsubscribe label; a non-PRO account keeps the label from the
            // layout.
            mSubscribre.setText(R.string.userprofile_unsubscribe);
        }
    }

    /**
     * Send invite
     */
    @OnClick(R.id.invite)
    public void sendInvite() {

        App.getInstance().track(UserPresenter.class.getSimpleName(), "send_invite");

        // Deep link, title, message, image and call-to-action all come from string resources.
        Uri deepLink = Uri.parse(fragment.getString(R.string.invitation_deep_link));
        Intent intent = new AppInviteInvitation.IntentBuilder(fragment.getString(R.string.invitation_title))
                .setMessage(fragment.getString(R.string.invitation_message))
                .setDeepLink(deepLink)
                .setCustomImage(Uri.parse(fragment.getString(R.string.invitation_custom_image)))
                .setCallToActionText(fragment.getString(R.string.invitation_cta))
                .build();
        // onActivityResult checks for the same request code. The host fragment has to forward its
        // results for this to be seen.
        fragment.startActivityForResult(intent, MainPresenter.REQUEST_INVITE);
    }

    /**
     * Subscribe
     */
    @OnClick(R.id.subscribe)
    public void subscribe() {

        // Billing is set up once the user has loaded; a tap before that does nothing.
        if (payment == null) {
            // A tap before the user and billing are ready is ignored.
            return;
        }

        // Not PRO starts the subscription purchase; PRO shows a dialog pointing to the store
        // instead.
        if (!payment.isProAccount()) {
            App.getInstance().track(UserPresenter.class.getSimpleName(), "subscribe");

            // Start the subscription flow
            payment.subscribe(false);

        } else {
            App.getInstance().track(UserPresenter.class.getSimpleName(), "show_unsusbcribe");

            // Show unsubscribe message
            showUnsubscribeDialog();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d(logTag, "onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode);

        // Only REQUEST_INVITE results are handled; results with other codes are only logged.
        if (requestCode == MainPresenter.REQUEST_INVITE) {

            if (resultCode == Activity.RESULT_OK) {

                // Update invitations
                Integer invites = user.getInvitations();
                // A null count becomes 1 and 4 becomes 5; the new value is saved, then displayed.
                Integer totalInvites = invites == null ? 1 : invites.intValue() + 1;
                user.setInvitations(totalInvites);
                saveUserUseCase.saveUser(user);

                mInvite.setText(String.format(fragment.getString(R.string.userprofile_invite), totalInvites + ""));

            } else {

                // Invitation not sent
                Snackbar.make(rootView.findViewById(android.R.id.content), R.string.sign_in_cancelled, Snackbar.LENGTH_LONG)
                        .show();
            }
        }
    }

    @OnClick(R.id.terms)
    public void showTerms() {

        App.getInstance().track(UserPresenter.class.getSimpleName(), "show_terms");

        // Opens the same terms URL that the sign-in flow passes to FirebaseUI.
        Uri webpage = Uri.parse(SplashPresenter.MYCHILDREN_TOS_URL);

        Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
        fragment.startActivity(webIntent);
    }

    /**
     * Called when a Google API connection fails: it logs the result and shows the
     * sign-in-cancelled snackbar.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        Log.d(logTag, "onConnectionFailed:" + connectionResult);

        // Sign in failed
        Snackbar.make(rootView.findViewById(android.R.id.content), R.string.sign_in_cancelled, Snackbar.LENGTH_LONG)
                .show();
    }

    private void showUnsubscribeDialog() {

        // Built on the fragment's context, so the fragment must be attached when the subscribe tap
        // arrives.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());

        // Setting Dialog Title
        builder.setTitle(R.string.dialogunsubscribe_title);

        // Setting Dialog Message
        builder.setMessage(R.string.dialogunsubscribe_description)
                .setPositiveButton(R.string.dialogunsubscribe_doit, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        fragment.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + fragment.getContext().getPackageName())));
                    }
                })
                .setNegativeButton(R.string.dialogunsubscribe_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel only closes the dialog; the subscription is left as is.
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }
}
