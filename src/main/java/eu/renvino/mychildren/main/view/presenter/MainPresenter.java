/*
 * Drives the main screen. onCreate starts the state controller, checks for a signed-in user and,
 * only if one exists, sets up payment, toolbar, Crashlytics, drawer and the invitation lookup.
 * onStart subscribes to the user's children and onStop detaches that listener; each children
 * update picks the active child and tells the MainView to rebuild the pager, menu and wait screen.
 * Drawer selections open other screens, send an invite or switch the active child, gated by the
 * payment's pro-account flag. The fields authUser, children, activeChild and payment are shared
 * across these callbacks, and later calls read the values onCreate and loadChildren stored.
 */
package eu.renvino.mychildren.main.view.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.util.Log;
import android.view.MenuItem;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;

import eu.renvino.googlepay.Payment;
import eu.renvino.mychildren.R;
import eu.renvino.mychildren.base.exception.BaseException;
import eu.renvino.mychildren.base.view.presenter.BasePresenter;
import eu.renvino.mychildren.child.domain.model.Child;
import eu.renvino.mychildren.child.domain.usecase.GetChild;
import eu.renvino.mychildren.child.domain.usecase.GetChildren;
import eu.renvino.mychildren.child.domain.usecase.UpdateChild;
import eu.renvino.mychildren.child.repository.GetChildListener;
import eu.renvino.mychildren.child.repository.GetChildrenListener;
import eu.renvino.mychildren.common.domain.usecase.StateController;
import eu.renvino.mychildren.main.app.App;
import eu.renvino.mychildren.main.domain.usecase.SetPersistence;
import eu.renvino.mychildren.main.view.view.MainView;
import eu.renvino.mychildren.memories.domain.usecase.UpdateMemory;
import eu.renvino.mychildren.user.domain.model.AuthUser;
import eu.renvino.mychildren.user.domain.model.User;
import eu.renvino.mychildren.user.domain.usecase.GetAuthUser;
import eu.renvino.mychildren.user.domain.usecase.GetUser;
import eu.renvino.mychildren.user.domain.usecase.SaveUser;
import eu.renvino.mychildren.user.repository.GetUserListener;

import java.util.List;

public class MainPresenter extends BasePresenter
        implements NavigationView.OnNavigationItemSelectedListener, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request codes handed to started activities; onActivityResult tests for REQUEST_INVITE and
     * ADD_MEMORY_PHOTO.
     */
    public static final int REQUEST_INVITE = 500;
    public static final int REQUEST_SHARE = 501;
    public static final int ADD_MEMORY_PHOTO = 502;

    private static final String LOG_TAG = MainPresenter.class.getSimpleName();

    private static final SetPersistence setPersistence = SetPersistence.getInstance();

    private MainView view;

    private List<Child> children;
    private Child activeChild;
    private AuthUser authUser;
    private Payment payment;

    private GetChildren getChildrenUseCase = new GetChildren();
    private GetAuthUser getAuthUserUseCase = new GetAuthUser();
    private GetUser getUserUseCase = new GetUser();
    private SaveUser saveUserUseCase = new SaveUser();
    private UpdateMemory updateMemoryUseCase = new UpdateMemory();
    private UpdateChild updateChildUseCase = new UpdateChild();

    private StateController stateController = StateController.getInstance();

    public MainPresenter(MainView view) {
        this.view = view;
    }

    /**
     * The shared photo container is given to the state controller before start is called. Without
     * a signed-in user, checkLoggedIn redirects to the start screen and everything after it is
     * skipped, leaving payment null.
     */
    public void onCreate() {
        stateController.setSharedPreferences(App.getInstance().getSharedPhotoContainer());
        stateController.start();

        view.registerTracking();

        if (checkLoggedIn()) {
            // authUser was just filled by checkLoggedIn, so its uid is available here.
            payment = view.getPayment(authUser.getUid());
            view.setActionToolbar();
            setupCrashlyticsAndDrawer();
            checkInvitation();
        }
    }

    public void onDestroy() {
        // payment stays null when onCreate found no signed-in user.
        if (payment != null) {
            payment.destroy();
        }
    }

    public void onStart() {
        // loadChildren reads authUser.getUid(), so it depends on onCreate having stored the
        // signed-in user.
        loadChildren();
    }

    public void onStop() {
        if (getChildrenUseCase != null) {
            getChildrenUseCase.removeListener();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        updateMemoryUseCase.onSaveInstanceState(outState);
        updateChildUseCase.onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        stateController.onRestoreInstanceState(savedInstanceState);
    }

    private void loadChildren() {
        getChildrenUseCase.setChildrenListener(new GetChildrenListener() {
            @Override
            public void onDataChange(List<Child> newChildren) {
                // A null or empty list keeps the wait screen up. Otherwise the pager is set up,
                // the list is stored, selectCurrentChild picks activeChild, and the menu is
                // rebuilt.
                boolean showWaitLoading = false;

                if (newChildren == null || newChildren.size() == 0) {
                    showWaitLoading = true;
                } else {
                    view.setupViewPager();

                    children = newChildren;
                    selectCurrentChild();
                    view.updateMenu(children);

                    if (activeChild == null) {
                        showWaitLoading = true;
                    }
                }

                if (showWaitLoading) {
                    view.setWaitScreen(true);
                } else {
                    // Reaching this branch means activeChild is non-null, so the first test is
                    // false and the view is updated only when the selected child's key matches the
                    // first child's key. Example: [A(own uid), B] selects A, whose key matches, so
                    // setActiveChild(A) is called; with [B, A(own uid)] A is selected but the view
                    // is not told here.
                    if ((activeChild == null && children.size() > 0) ||
                            (activeChild != null && activeChild.getKey().equals(children.get(0).getKey()))) {
                        activeChild = children.get(0);
                        view.setActiveChild(activeChild);
                    }

                    view.setWaitScreen(false);
                }
            }

            @Override
            public void onCancelled(BaseException exception) {
                Log.w(LOG_TAG, "Failed to read the children.", exception);
                view.showFailedChildMessage();
            }
        });
        // The listener is attached before the request so the results of getChildren reach it.
        getChildrenUseCase.getChildren(authUser.getUid());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(LOG_TAG, "onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode);

        // A completed invite increments the user's invitations counter; any other result shows the
        // cancelled message.
        if (requestCode == REQUEST_INVITE) {
            if (resultCode == Activity.RESULT_OK) {
                // Get the invitation IDs of all sent messages
                String[] postedIds = AppInviteInvitation.getInvitationIds(resultCode, data);
                for (String postedId : postedIds) {
                    Log.d(LOG_TAG, "onActivityResult: sent invitation " + postedId);
                }

                getUserUseCase.setGetUserListener(new GetUserListener() {
                    @Override
                    public void onDataChange(User user) {
                        // The listener is removed on its first delivery, so each completed invite
                        // adds exactly one to the counter.
                        getUserUseCase.removeListener();

                        Integer invitations = user.getInvitations();

                        // A missing counter counts as zero: null becomes 1, while 3 becomes 4.
                        if (invitations == null) {
                            invitations = 1;
                        } else {
                            invitations++;
                        }

                        user.setInvitations(invitations);
                        saveUserUseCase.saveUser(user);
                    }

                    @Override
                    public void onCancelled(BaseException exception) {
                        Log.w(LOG_TAG, "Failed to read value.", exception);
                        view.showFailedMessage();
                    }
                });
                // The uid comes from a fresh getAuthUser lookup, not from the stored authUser.
                getUserUseCase.getUser(getAuthUserUseCase.getAuthUser().getUid());
            } else {
                // Sending failed or it was canceled, show failure message to the user
                view.showCancelledMessage();
            }

            // Add photo in Add Memory View
        } else if (requestCode == ADD_MEMORY_PHOTO) {
            // The photo picked for a new memory is forwarded to the memory section fragment; other
            // request codes are ignored.
            view.getMemorySection().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Three ids are fixed menu entries. Any other id is used directly as an index into
        // children, so child menu items must carry their list position as their id.
        int id = item.getItemId();


        if (id == R.id.nav_addchild) {
            // Once the user already has a child, adding another is allowed only on a pro account;
            // otherwise the premium dialog is shown.
            if (App.getInstance().getHasChild() && !payment.isProAccount()) {
                view.showPremiumDialog();
            } else {
                view.gotoEditChild();
            }
        } else if (id == R.id.nav_invitation) {
            view.sendInvite(REQUEST_INVITE);
        } else if (id == R.id.nav_info) {
            view.gotoUserProfile();
        } else {
            // A child can be selected if it is flagged main (a null flag counts as not main) or
            // the account is pro. Example: a non-main child on a free account opens the premium
            // dialog instead.
            if ((children.get(id).getMain() != null && children.get(id).getMain()) || payment.isProAccount()) {
                if (children != null && children.size() > 0) {
                    activeChild = children.get(id);
                    view.setActiveChild(activeChild);
                }
            } else {
                view.showPremiumDialog();
            }
        }

        // The drawer is closed for every choice, and returning true marks the item as handled.
        view.closeMenu();

        return true;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Failures of the auto-managed API client from checkInvitation land here and show the same
        // message as a cancelled invite.
        Log.d(LOG_TAG, "onConnectionFailed:" + connectionResult);
        view.showCancelledMessage();
    }

    /**
     * Stores the signed-in user in authUser and returns true, or redirects to the start screen and
     * returns false when there is none.
     */
    private boolean checkLoggedIn() {
        boolean isStart = false;

        authUser = getAuthUserUseCase.getAuthUser();
        if (authUser == null) {
            view.gotoStart();
            isStart = true;
        }

        return !isStart;
    }

    private void checkInvitation() {
        // Check if coming from invitation
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(App.getInstance().getApplicationContext())
                .addApi(AppInvite.API)
                .enableAutoManage(view.getActivity(), this)
                .build();
        AppInvite.AppInviteApi.getInvitation(googleApiClient, view.getActivity(), false)
                .setResultCallback(
                        new ResultCallback<AppInviteInvitationResult>() {
                            @Override
                            public void onResult(@NonNull AppInviteInvitationResult result) {
                                Log.d(LOG_TAG, "getInvitation:onResult:" + result.getStatus());

                                if (result.getStatus().isSuccess()) {
                                    // Extract information from the intent
                                    Intent intent = result.getInvitationIntent();

                                    Uri link = intent.getData();
                                    handleDeepLink(link.toString());
                                }
                            }
                        });
    }

    /**
     * Extracts a child key from a shared link by removing the share prefix and any query string.
     * Example: prefix + "abc?src=mail" yields "abc". Links without the prefix are ignored.
     */
    private void handleDeepLink(String deepLink) {
        String prefix = App.getInstance().getString(R.string.share_deep_link);

        if (deepLink.contains(prefix)) {
            String childsKey = deepLink.replace(prefix, "");
            if (childsKey.contains("?")) {
                childsKey = childsKey.substring(0, childsKey.indexOf('?'));
            }

            GetChild getChild = new GetChild();
            // The probe carries only the key, so the contains test depends on Child.equals
            // matching a list entry to it.
            Child probe = new Child();
            probe.setKey(childsKey);

            // If child list contains child, dont do anything
            if (children == null || !children.contains(probe)) {
                getChild.setGetChildListener(new GetChildListener() {
                    @Override
                    public void onDataChange(Child child) {
                        getChild.removeListener();

                        // A null child means nothing was found for the key, so the failure message
                        // is shown; otherwise the dialog offers the child to the current user's
                        // uid.
                        if (child != null) {
                            view.showChildDialog(child, authUser.getUid());
                        } else {
                            view.showFailedChildMessage();
                        }
                    }

                    @Override
                    public void onCancelled(BaseException exception) {
                        Log.w(LOG_TAG, "Failed to read value.", exception);
                        view.showFailedChildMessage();
                    }
                });

                getChild.getChild(childsKey);
            }
        }
    }

     // Setup Crashlytics and Drawer

    @MainThread
    private void setupCrashlyticsAndDrawer() {
        // Crash reports are tagged with the signed-in user's uid, email and display name.
        Crashlytics.setUserIdentifier(authUser.getUid());
        Crashlytics.setUserEmail(authUser.getEmail());
        Crashlytics.setUserName(authUser.getDisplayName());

        view.drawerAndProfile(authUser);
    }

    /**
     * Walks the list, setting activeChild to each child in turn, and stops at the first child
     * whose uid equals the signed-in user's uid; the result is saved as the hasChild flag.
     * Example: [A(other), B(own), C] selects B and saves true; [A(other), C(other)] ends on C and
     * saves false.
     */
    private void selectCurrentChild() {
        boolean loop = false;
        int j = 0;
        while (!loop && j < children.size()) {
            activeChild = children.get(j);
            if (activeChild.getUid() != null && activeChild.getUid().equals(authUser.getUid())) {
                loop = true;
            } else {
                loop = false;
            }

            j++;
        }
        App.getInstance().saveHasChild(loop);
    }

}
