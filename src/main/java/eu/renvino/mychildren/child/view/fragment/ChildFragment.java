/*
 * Shows a child's profile and forwards every lifecycle event to a ChildPresenter. The fragment is
 * retained across configuration changes, so its presenter survives and is created once, in
 * onCreateView or in setCurrentChild, whichever runs first. Changes of the user-visible hint
 * become presenter pause and resume calls, but only while the fragment is visible.
 */
package eu.renvino.mychildren.child.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.base.view.fragment.BaseFragment;
import eu.renvino.mychildren.child.domain.model.Child;
import eu.renvino.mychildren.child.view.presenter.ChildPresenter;

/**
 *  Child profile fragment.
 */

public class ChildFragment extends BaseFragment {

    private static final String TAG = ChildFragment.class.getSimpleName();

    private ChildPresenter presenter;


    public static ChildFragment newInstance() {

        return new ChildFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Keep this fragment instance across configuration changes
        setRetainInstance(true);

        View view = inflater.inflate(R.layout.fragment_childprofile, container, false);

        // The retained instance keeps its fields, so when the view is recreated after a
        // configuration change the existing presenter is reused.
        if (presenter == null) {

            presenter = new ChildPresenter(this);
        }

        presenter.onCreate(view, savedInstanceState);

        return view;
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        presenter.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void setCurrentChild(Child currentChild) {

        // A child can arrive before onCreateView, so the presenter is also created on demand here.
        if (presenter == null) {

            presenter = new ChildPresenter(this);
        }

        presenter.setCurrentChild(currentChild);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isVisible is true only once the fragment's view is shown, which means onCreateView has
        // already created the presenter; hints that arrive earlier are ignored.
        if (isVisible()) {

            if (!isVisibleToUser) {

                presenter.onPauseFragment();

            }
            else {

                presenter.onResumeFragment();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code reaches the presenter; the result code and data are not passed on.
        presenter.onActivityResult(requestCode);
    }
}
