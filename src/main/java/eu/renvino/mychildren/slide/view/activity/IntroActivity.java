/*
 * Runs a one-time intro carousel built on AppIntro. `onCreate` fixes the orientation from a
 * resource flag, then reads a boolean from private SharedPreferences. If the flag is unset, it
 * adds four slides; if it is set, it jumps straight to the splash screen. Both Skip and Done log a
 * tracking event, store the flag and open the splash screen, so later launches bypass the slides.
 */
package eu.renvino.mychildren.slide.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.github.paolorotolo.appintro.AppIntro;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.main.app.App;
import eu.renvino.mychildren.slide.view.fragment.SimpleSlide;
import eu.renvino.mychildren.user.view.activity.SplashActivity;

public class IntroActivity extends AppIntro {
    // region Variables
    private SharedPreferences preferences;
    // endregion

    // region Activity lifecycle
    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, IntroActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When `portrait_only` is false, the screen is forced to landscape rather than left free
        // to rotate.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // The same string resource is used both as the preferences file name and as the key inside
        // it.
        preferences = getSharedPreferences(getString(R.string.preference_intro_views),
                Context.MODE_PRIVATE);
        if (!preferences.getBoolean(getString(R.string.preference_intro_views), false)) {
            // Slides appear in the order they are added.
            addSlide(SimpleSlide.newInstance(R.mipmap.intro_final, R.string.intro_finaldescription));
            addSlide(SimpleSlide.newInstance(R.mipmap.intro_child, R.string.intro_childdescription));
            addSlide(SimpleSlide.newInstance(R.mipmap.intro_measurements, R.string.intro_measurementdescription));
            addSlide(SimpleSlide.newInstance(R.mipmap.intro_vaccines, R.string.intro_vaccinedescription));
        } else {
            // `openSplash` finishes this activity, but `onCreate` keeps going, so the styling
            // calls below still run on the finishing activity.
            openSplash();
        }

        setColorDoneText(ContextCompat.getColor(this, android.R.color.black));
        setNextArrowColor(ContextCompat.getColor(this, android.R.color.black));
        setColorSkipButton(ContextCompat.getColor(this, android.R.color.black));
        setBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        setSeparatorColor(ContextCompat.getColor(this, android.R.color.black));

        // The first color is used for the selected page dot and the second for the other dots.
        setIndicatorColor(ContextCompat.getColor(this, android.R.color.black),
                getResources().getColor(android.R.color.darker_gray));
    }
    // end region

    // region Private methods
    private void saveIntroSeen() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(getString(R.string.preference_intro_views), true);
        // `apply` writes in the background, so the splash screen can start before the flag reaches
        // disk.
        editor.apply();
        openSplash();
    }

    private void openSplash() {
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        finish();
    }
    //endregion

    // region OnClick
    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        // Logs the event under the class simple name before the flag is saved.
        App.getInstance().track(IntroActivity.class.getSimpleName(), "skip_intro");
        saveIntroSeen();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        App.getInstance().track(IntroActivity.class.getSimpleName(), "done_intro");
        saveIntroSeen();
    }
    // endregion
}
