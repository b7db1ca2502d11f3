package eu.renvino.mychildren.user.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.user.view.presenter.UserPresenter;

/**
 * Shows the user profile and runs UserPresenter through the fragment's life-cycle.
 */
public class UserProfileFragment extends Fragment {

    private UserPresenter presenter;

    public UserProfileFragment() {
        // Required empty public constructor
    }

    public static UserProfileFragment newInstance() {
        return new UserProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Up arrives through the options menu
        setHasOptionsMenu(true);

        return inflater.inflate(R.layout.fragment_user_profile, container, false);
    }

    /**
     * The view is attached to the activity by now. The presenter gets the window's decor view,
     * which holds both this layout and android.R.id.content for its snackbars.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        presenter = new UserPresenter(this, getActivity().getWindow().getDecorView());
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        presenter.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();

        presenter.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        presenter.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return presenter.onOptionsItemSelected(item);
    }

    /**
     * The presenter starts the invite (500) from this fragment, so the result arrives here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        presenter.onActivityResult(requestCode, resultCode, data);
    }
}
