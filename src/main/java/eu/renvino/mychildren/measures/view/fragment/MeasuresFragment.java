/*
 * Hosts the measurements screen and hands its lifecycle to a MeasuresPresenter: onCreateView
 * inflates the layout and lets the presenter bind to it, and the later callbacks are forwarded one
 * for one. The presenter is created by whichever of onCreateView or setCurrentChild runs first and
 * is reused after that, so a child set before the view exists is kept.
 */
package eu.renvino.mychildren.measures.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.base.view.fragment.BaseFragment;
import eu.renvino.mychildren.child.domain.model.Child;
import eu.renvino.mychildren.measures.view.presenter.MeasuresPresenter;

/**
 * Fragment to contain measurements content.
 */
public class MeasuresFragment extends BaseFragment {

    private static final String logTag = MeasuresFragment.class.getSimpleName();
    private MeasuresPresenter presenter;

    public static MeasuresFragment newInstance() {
        return new MeasuresFragment();
    }

    @Override public View onCreateView(LayoutInflater inflater,
                                       ViewGroup container, Bundle savedInstanceState) {
        // With the instance retained, the presenter field survives a configuration change, and
        // onCreate then rebinds that same presenter to the newly inflated views.
        setRetainInstance(true);
        View rootView = inflater.inflate(R.layout.fragment_measurements, container, false);

        if (presenter == null)
            presenter = new MeasuresPresenter(this);
        presenter.onCreate(rootView, savedInstanceState);

        return rootView;
    }

    @Override public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.onActivityCreated(savedInstanceState);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override public void setCurrentChild(Child child) {
        // This can run before onCreateView, so the presenter is created here too, and onCreateView
        // later reuses it with the child already set.
        if (presenter == null)
            presenter = new MeasuresPresenter(this);
        presenter.setCurrentChild(child);
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only acts while the fragment is shown; a hint arriving earlier does not touch the
        // button.
        if (isVisible()) {
            if (!isVisibleToUser)
                presenter.onPauseFragment();
            else
                presenter.onResumeFragment();
        }
    }
}
