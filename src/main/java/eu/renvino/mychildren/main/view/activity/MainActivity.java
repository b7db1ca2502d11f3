/*
 * Hosts the main screen: a drawer with the user's profile and a menu of children, a toolbar
 * showing the active child, and a tab pager with memories, measures, vaccines and child sections.
 * Most decisions live in MainPresenter, which receives lifecycle calls, activity results and
 * drawer item clicks, and calls back through the MainView methods here to fill the views. Tab
 * position is shared by the icon array, the pager's fragment order and the tracking names, so all
 * three must keep the same order. Child photos are loaded with Glide on background threads and
 * posted back to the UI thread.
 */
package eu.renvino.mychildren.main.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.hdodenhof.circleimageview.CircleImageView;

import eu.renvino.googlepay.Payment;
import eu.renvino.mychildren.R;
import eu.renvino.mychildren.base.view.activity.BaseActivity;
import eu.renvino.mychildren.child.domain.model.Child;
import eu.renvino.mychildren.child.domain.usecase.GetChildImageLoader;
import eu.renvino.mychildren.child.view.activity.EditChildActivity;
import eu.renvino.mychildren.child.view.dialog.ChildDialog;
import eu.renvino.mychildren.child.view.fragment.ChildFragment;
import eu.renvino.mychildren.main.app.App;
import eu.renvino.mychildren.main.view.adapter.SectionsPagerAdapter;
import eu.renvino.mychildren.main.view.presenter.MainPresenter;
import eu.renvino.mychildren.main.view.view.MainView;
import eu.renvino.mychildren.measures.view.fragment.MeasuresFragment;
import eu.renvino.mychildren.memories.view.fragment.MemoriesFragment;
import eu.renvino.mychildren.slide.view.activity.IntroActivity;
import eu.renvino.mychildren.user.domain.model.AuthUser;
import eu.renvino.mychildren.user.view.activity.SplashActivity;
import eu.renvino.mychildren.user.view.activity.UserProfile;
import eu.renvino.mychildren.vaccines.view.fragment.VaccinesFragment;

import io.fabric.sdk.android.Fabric;

import java.util.List;
import java.util.concurrent.ExecutionException;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MainActivity extends BaseActivity implements MainView {

    private static final String TAG = MainActivity.class.getSimpleName();
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawer;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.container)
    ViewPager mViewPager;
    @BindView(R.id.child_name)
    TextView mChildName;
    @BindView(R.id.child_photo)
    CircleImageView mChildPhoto;
    @BindView(R.id.nav_view)
    NavigationView mNavigationView;
    @BindView(R.id.empty_view)
    View mEmptyView;
    /**
     * Created once by setupViewPager and null before that; setActiveChild and getMemorySection
     * both use it, so they depend on setupViewPager having run.
     */
    private SectionsPagerAdapter pagerAdapter;
    /**
     * Created first in onCreate with this activity as its view; it also serves as the navigation
     * drawer's item listener.
     */
    private MainPresenter presenter;
    // Load child image
    private GetChildImageLoader childImageLoader = new GetChildImageLoader();

    /**
     * Icons by tab position, in the same order as the fragments added in setupViewPager;
     * setTabIcon indexes this array directly, so a further tab needs a further entry here.
     */
    private int[] tabIcons = {
            R.drawable.ic_memories_selector,
            R.drawable.ic_ruler_selector,
            R.drawable.ic_vaccines_selector,
            R.drawable.ic_children_selector};

    /**
     * Tab selected processing.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Tabs without an icon are neither tinted nor tracked. Selected icons turn white, the
            // same colour setupViewPager gives tab 0 at the start.
            if (tab.getIcon() != null) {
                tab.getIcon().setColorFilter(
                        ContextCompat.getColor(
                                App.getInstance().getApplicationContext(),
                                android.R.color.white), PorterDuff.Mode.SRC_IN);
                // Track tab selected
                trackTabOpen(tab.getPosition());
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // A tab losing selection goes back to the deselected tint, so only the selected icon
            // is white.
            if (tab.getIcon() != null) {
                tab.getIcon().setColorFilter(
                        ContextCompat.getColor(
                                App.getInstance().getApplicationContext(),
                                R.color.tab_deselected), PorterDuff.Mode.SRC_IN);
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Explicit intent for this activity, with no extras set.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created before the layout, but its onCreate runs only after
        // ButterKnife.bind, so any views it asks this activity to set up are already bound.
        presenter = new MainPresenter(this);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Lock orientation
        setOrientation();

        // Presenter OnCreate
        presenter.onCreate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving and restoring state is left entirely to the presenter.
        presenter.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        presenter.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The tab listener is added here and removed in onStop, so it is registered once per
        // visible period and not added again on every restart.
        mTabLayout.addOnTabSelectedListener(tabSelectedListener);
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Remove it
        mTabLayout.removeOnTabSelectedListener(tabSelectedListener);
        presenter.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Close menu first, if it is opened
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results, including the invite request started in sendInvite, are passed to the presenter
        // to handle.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setWaitScreen(boolean isEmpty) {
        // isEmpty true shows only the empty view and hides the pager and tabs; false does the
        // reverse.
        mEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mViewPager.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mTabLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

        if (isEmpty) {
            // With no content, tapping the empty view opens the child editor; otherwise its
            // listener is replaced by one that does nothing, so a tap on it has no effect.
            mEmptyView.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(android.view.View v) {
                    // Go to child details
                    startActivity(EditChildActivity.createIntent(getApplicationContext()));
                }
            });
        } else {
            mEmptyView.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(android.view.View v) {
                    // Nothing
                }
            });
        }
    }

    @Override
    public void setActionToolbar() {
        setSupportActionBar(mToolbar);
    }

    /**
     * Fabric starts Crashlytics crash reporting, and FirebaseAnalytics.getInstance sets up
     * analytics; its return value is not kept.
     */
    @Override
    public void registerTracking() {
        // Register Crashlytics
        Fabric.with(this, new Crashlytics());

        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics.getInstance(this);
    }

    @Override
    public void setActiveChild(final Child child) {
        mToolbar.setTitle("");
        // The toolbar title is cleared so that the child's name is shown in its own text view
        // instead.
        mChildName.setText(child.getFullName());

        // Glide's get() blocks until the image is ready, so the load runs on its own thread, and
        // the result is posted back because views may only be touched on the UI thread. The
        // placeholder replaces the previous child's photo, and only the latest child's load shows.
        mChildPhoto.setImageResource(R.drawable.ic_children);
        // The Child object itself is the tag, and the check on the UI thread compares by identity,
        // so a different Child instance, even for the same child, counts as newer and blocks the
        // older load.
        mChildPhoto.setTag(R.id.child_photo, child);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Loads the child through the custom loader, caches the transformed result on
                    // disk, crops it to a circle and fetches it at 25 by 25 pixels.
                    final GlideDrawable drawable = Glide
                            .with(getApplicationContext())
                            .using(childImageLoader.getLoader())
                            .load(child)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .placeholder(R.drawable.ic_children)
                            .bitmapTransform(new CropCircleTransformation(Glide.get(getApplicationContext()).getBitmapPool()))
                            .into(25, 25)
                            .get();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mChildPhoto.getTag(R.id.child_photo) == child) mChildPhoto.setImageDrawable(drawable);
                        }
                    });
                } catch (InterruptedException e) {
                    // On failure the photo view keeps the placeholder; the error is only printed.
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // Update pager info
        pagerAdapter.updateChild(child);
    }

    @Override
    public void drawerAndProfile(AuthUser user) {
        //
        // Drawer
        //
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, mDrawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle becomes the drawer listener and is synced, so the toolbar's drawer icon
        // matches the drawer's current open or closed state.
        mDrawer.setDrawerListener(toggle);
        toggle.syncState();
        // Listen for clicks
        mNavigationView.setNavigationItemSelectedListener(presenter);

        //
        // Profile header
        //
        View headerView = mNavigationView.inflateHeaderView(R.layout.nav_header_main);
        // Each call inflates and adds another header view to the navigation view; tapping the
        // header opens the user profile.
        headerView.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(android.view.View v) {
                        startActivity(UserProfile.createIntent(getApplicationContext()));
                    }
                });
        // User profile picture
        CircleImageView imgv = (CircleImageView) headerView.findViewById(R.id.user_profile_picture);
        // The photo is loaded only when a URL exists; otherwise the layout's own image stays.
        if (user.getPhotoUrl() != null) {
            Glide.with(this).load(user.getPhotoUrl())
                    .fitCenter()
                    .into(imgv);
        }
        // Email
        TextView textView = (TextView) headerView.findViewById(R.id.user_email);
        // A null or empty email or display name falls back to a placeholder string.
        textView.setText(TextUtils.isEmpty(user.getEmail()) ? getString(R.string.userprofile_noemail) : user.getEmail());
        // Name
        textView = (TextView) headerView.findViewById(R.id.user_display_name);
        textView.setText(TextUtils.isEmpty(user.getDisplayName()) ? getString(R.string.userprofile_noname) : user.getDisplayName());
    }

    @Override
    public void updateMenu(final List<Child> children) {

        Menu menu = mNavigationView.getMenu();

        // Menu for Tracker
        if (children == null || children.size() == 0) {
            // Group grp1 is cleared and rebuilt on every call, so a new list replaces earlier
            // entries instead of adding to them, and the add-child item is always put back first.
            menu.removeGroup(R.id.grp1);
            // Add submenu and + item
            menu.add(
                    R.id.grp1,
                    R.id.nav_addchild,
                    Menu.NONE,
                    R.string.main_addchild).setIcon(R.drawable.ic_add_black_24dp);

        } else {
            menu.removeGroup(R.id.grp1);

            // Add back add button
            menu.add(
                    R.id.grp1,
                    R.id.nav_addchild,
                    Menu.NONE,
                    R.string.main_addchild).setIcon(R.drawable.ic_add_black_24dp);

            // Each child's item id is its index in the list, so with two children the items get
            // ids 0 and 1, matching children.get(0) and children.get(1).
            for (int i = 0; i < children.size(); i++) {
                final Child child = children.get(i);
                final MenuItem menuItem = menu.add(R.id.grp1, i, Menu.NONE, child.toString());
                // Add image
                if (!child.getPhoto().trim().isEmpty()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final GlideDrawable draw = Glide
                                        .with(getApplicationContext())
                                        .using(childImageLoader.getLoader())
                                        .load(child)
                                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                        .placeholder(R.drawable.ic_children)
                                        .bitmapTransform(new CropCircleTransformation(Glide.get(getApplicationContext()).getBitmapPool()))
                                        .into(25, 25)
                                        .get();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        menuItem.setIcon(draw);
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    // No image
                    menuItem.setIcon(R.drawable.ic_children);
                }
            } // end for
        }
    }

    @Override
    public void showPremiumDialog() {
        // The dialog display is tracked before the dialog is built.
        App.getInstance().track(MainActivity.class.getSimpleName(), "show_premium_dialog");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialogpremium_title);
        // The positive button opens the user profile, and the neutral button only dismisses.
        builder.setMessage(R.string.dialogpremium_description)
                .setPositiveButton(R.string.dialogpremium_doit, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Start user profile
                        startActivity(UserProfile.createIntent(getApplicationContext()));
                    }
                })
                .setNeutralButton(R.string.dialogpremium_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // OK button pressed
                        dialog.dismiss();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void showFailedChildMessage() {
        // Snackbars are anchored to the activity's root content view.
        Snackbar.make(findViewById(android.R.id.content), R.string.failed_load_child, Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    @Override
    public void showFailedMessage() {
        Snackbar.make(findViewById(android.R.id.content), R.string.failed_load_user, Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    @Override
    public void showCancelledMessage() {
        Snackbar.make(findViewById(android.R.id.content), R.string.sign_in_cancelled, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void gotoStart() {
        // The flag is read under the same key from a preference file of that name. True means the
        // intro has been seen, so the splash screen opens; false or missing shows the intro.
        SharedPreferences appPreference = getSharedPreferences(getString(R.string.preference_intro_views), Context.MODE_PRIVATE);
        if (appPreference.getBoolean(getString(R.string.preference_intro_views), false)) {
            startActivity(SplashActivity.createIntent(getApplicationContext()));
        } else {
            // Start intro
            startActivity(IntroActivity.createIntent(getApplicationContext()));
        }
        // This activity is finished, so Back does not return to it.
        finish();
    }

    @Override
    public void showChildDialog(Child child, String uid) {
        // The dialog gets the user id, and then the child to show, before it is displayed.
        ChildDialog dialog = ChildDialog.getInstance(this, uid);
        dialog.setChild(child);
        dialog.show();
    }

    @Override
    public Payment getPayment(String uid) {
        return Payment.getInstance(this, uid);
    }

    @Override
    public void sendInvite(int requestInvite) {
        App.getInstance().track(MainActivity.class.getSimpleName(), "send_invite");

        // The invite takes its deep link, custom image and texts from string resources; the result
        // comes back to onActivityResult with the request code the caller passed.
        Uri deepLink = Uri.parse(getString(R.string.invitation_deep_link));
        Intent intent = new AppInviteInvitation.IntentBuilder(getString(R.string.invitation_title))
                .setMessage(getString(R.string.invitation_message))
                .setDeepLink(deepLink)
                .setCustomImage(Uri.parse(getString(R.string.invitation_custom_image)))
                .setCallToActionText(getString(R.string.invitation_cta))
                .build();
        startActivityForResult(intent, requestInvite);
    }

    @Override
    public void gotoUserProfile() {
        App.getInstance().track(MainActivity.class.getSimpleName(), "open");

        // Start user profile
        startActivity(UserProfile.createIntent(getApplicationContext()));
    }

    @Override
    public void closeMenu() {
        mDrawer.closeDrawer(GravityCompat.START);
    }

    @Override
    public void gotoEditChild() {
        App.getInstance().track(MainActivity.class.getSimpleName(), "add_child");

        startActivity(EditChildActivity.createIntent(getApplicationContext()));
    }

    @Override
    public void setupViewPager() {

        // Set up the ViewPager with the sections adapter.
        if (pagerAdapter == null) {

            // This runs only while pagerAdapter is null, so repeat calls leave the existing pager
            // and tabs untouched. The fragment order here sets tab positions 0 to 3, which
            // tabIcons, trackTabOpen and getMemorySection rely on.
            pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), getApplicationContext());
            pagerAdapter.addFrag(MemoriesFragment.newInstance(), getString(R.string.tabs_memories));
            pagerAdapter.addFrag(MeasuresFragment.newInstance(), getString(R.string.tabs_measurements));
            pagerAdapter.addFrag(VaccinesFragment.newInstance(), getString(R.string.tabs_vaccines));
            pagerAdapter.addFrag(ChildFragment.newInstance(), getString(R.string.tabs_child));

            mViewPager.setAdapter(pagerAdapter);
            // A limit of 3 keeps three pages beside the current one alive, which with four pages
            // means every page stays loaded.
            mViewPager.setOffscreenPageLimit(3);

            // The tabs are created from the adapter here, so this must come before setTabIcon
            // looks them up by position.
            mTabLayout.setupWithViewPager(mViewPager);

            // Set icons
            setTabIcon(0, android.R.color.white);
            // Tab 0 starts white as the initially selected tab, and the others use the deselected
            // tint until the listener changes them.
            setTabIcon(1, R.color.tab_deselected);
            setTabIcon(2, R.color.tab_deselected);
            setTabIcon(3, R.color.tab_deselected);
        }
    }

    private void setTabIcon(int position, int color) {
        // getTabAt returns null for a position with no tab, so position must lie within the four
        // tabs and within tabIcons.
        mTabLayout.getTabAt(position).setIcon(tabIcons[position]);
        mTabLayout.getTabAt(position).getIcon().setColorFilter(
                ContextCompat.getColor(
                        App.getInstance().getApplicationContext(),
                        color), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public Fragment getMemorySection() {
        // Position 0 is the memories fragment as added in setupViewPager, so the adapter must
        // already exist.
        return pagerAdapter.getItem(0);
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    /**
     * Locks the orientation to portrait or landscape depending on the portrait_only resource.
     */
    public void setOrientation() {
        // portrait_only is a boolean resource, so resource qualifiers can give it different values
        // on different devices; false locks landscape.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            // Lock the orientation to portrait
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // Lock the orientation to landscape
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

    }

    // Track tab open
    private void trackTabOpen(int position) {
        // Each step overrides the result only when its position matches, so position 2 gives
        // VaccinesFragment's name, and a position outside 0 to 3 tracks an empty name.
        String tabTracked = (position == 0) ? MemoriesFragment.class.getSimpleName() : "";
        tabTracked = (position == 1) ? MeasuresFragment.class.getSimpleName() : tabTracked;
        tabTracked = (position == 2) ? VaccinesFragment.class.getSimpleName() : tabTracked;
        tabTracked = (position == 3) ? ChildFragment.class.getSimpleName() : tabTracked;

        App.getInstance().track(tabTracked, "open");
    }
}
