package eu.renvino.mychildren.user.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import eu.renvino.mychildren.base.view.activity.BaseActivity;
import eu.renvino.mychildren.user.view.fragment.UserProfileFragment;

/**
 * User profile screen. It only hosts UserProfileFragment, which drives UserPresenter.
 */
public class UserProfile extends BaseActivity {

    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, UserProfile.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, UserProfileFragment.newInstance())
                    .commit();
        }
    }
}
