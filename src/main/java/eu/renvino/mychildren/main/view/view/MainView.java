/*
 * Declares the contract the presenter uses to drive the main screen. It supplies the activity, the
 * payment object and the memory section fragment, and it receives calls to show wait states,
 * messages and dialogs, rebuild the pager and child menu, and navigate.
 */
package eu.renvino.mychildren.main.view.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import eu.renvino.googlepay.Payment;
import eu.renvino.mychildren.child.domain.model.Child;
import eu.renvino.mychildren.user.domain.model.AuthUser;

import java.util.List;

public interface MainView {

    void registerTracking();

    void setWaitScreen(boolean value);

    void setupViewPager();

    void sendInvite(int request);

    /**
     * The presenter later resolves drawer selections by item id as an index into this same list.
     */
    void updateMenu(List<Child> children);

    void gotoUserProfile();

    void gotoEditChild();

    void gotoStart();

    void setActiveChild(Child active);

    void showFailedMessage();

    void showCancelledMessage();

    void showPremiumDialog();

    void showChildDialog(Child child, String userKey);

    void showFailedChildMessage();

    void drawerAndProfile(AuthUser authUser);

    void closeMenu();

    FragmentActivity getActivity();

    void setActionToolbar();

    Fragment getMemorySection();

    Payment getPayment(String uid);
}
