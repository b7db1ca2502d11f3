/*
 * Hosts the memories screen as a fragment that forwards every lifecycle and result callback to a
 * MemoriesPresenter, which owns the actual logic. The instance is retained across configuration
 * changes, so the presenter is created once and reused. It is created lazily either in
 * onCreateView or in setCurrentChild, whichever runs first. Visibility changes reported by
 * setUserVisibleHint become pause and resume calls on the presenter.
 */
package eu.renvino.mychildren.memories.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.base.view.fragment.BaseFragment;
import eu.renvino.mychildren.child.domain.model.Child;
import eu.renvino.mychildren.memories.view.presenter.MemoriesPresenter;

public class MemoriesFragment extends BaseFragment {

    private static final String TAG = MemoriesFragment.class.getSimpleName();

    private MemoriesPresenter presenter;

    public MemoriesFragment() {
        super();
    }

    public static MemoriesFragment newInstance() {
        return new MemoriesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Retaining the instance keeps the presenter field across recreation, which is why it is
        // only built when still null.
        setRetainInstance(true);

        View view = inflater.inflate(R.layout.fragment_memories, container, false);

        if (presenter == null) {
            presenter = new MemoriesPresenter(this);
        }
        // Called on every view creation, including for a retained presenter, so it can bind the
        // new view.
        presenter.onCreate(view, savedInstanceState);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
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

    /**
     * May run before onCreateView, so it creates the presenter itself instead of relying on the
     * view setup.
     */
    @Override
    public void setCurrentChild(Child child) {
        if (presenter == null) {
            presenter = new MemoriesPresenter(this);
        }
        presenter.setCurrentChild(child);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards only while the fragment is visible, so the hint changes before the view exists
        // don't reach the presenter.
        if (isVisible()) {
            if (!isVisibleToUser) { // Pause fragment
                presenter.onPauseFragment();
            } else { // Resume fragment
                presenter.onResumeFragment();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed straight to the presenter without the base class handling them first.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
