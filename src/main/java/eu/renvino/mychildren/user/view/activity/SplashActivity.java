/*
 * Shows the splash layout and hands all sign-in logic to a SplashPresenter. onCreate creates the
 * presenter and runs its onCreate before the layout is set, and activity results are passed on to
 * that same presenter, so the sign-in result reaches it.
 */
package eu.renvino.mychildren.user.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.base.view.activity.BaseActivity;
import eu.renvino.mychildren.user.view.presenter.SplashPresenter;

public class SplashActivity extends BaseActivity {

    //////////////////////////////////////////////////////////////////
    // MEMBERS
    //////////////////////////////////////////////////////////////////

    private final static String logTag = SplashActivity.class.getSimpleName();
    /**
     * Set in onCreate; onActivityResult depends on it already existing.
     */
    private SplashPresenter presenter;

    //////////////////////////////////////////////////////////////////
    // FACTORY METHODS
    //////////////////////////////////////////////////////////////////

    public static Intent createIntent(Context context) {

        // An explicit intent for this activity, started from whatever context the caller passes.
        Intent intent = new Intent();
        intent.setClass(context, SplashActivity.class);

        return intent;
    }

    //////////////////////////////////////////////////////////////////
    // LIFE-CYCLE METHODS
    //////////////////////////////////////////////////////////////////


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Presenter
        this.presenter = new SplashPresenter(this);
        // Runs before setContentView, so the orientation, sign-in checks and any launch of the
        // sign-in flow happen before the layout is in place.
        this.presenter.onCreate();

        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Passed to the presenter, which handles the sign-in flow's result under request code 100.
        this.presenter.onActivityResult(requestCode, resultCode, data);
    }
}
