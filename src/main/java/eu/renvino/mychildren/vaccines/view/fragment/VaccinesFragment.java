/*
 * Inflates the vaccines layout and hands every lifecycle callback to a VaccinesPresenter, which
 * does all the work. The presenter is created lazily, either in onCreateView or in
 * setCurrentChild, whichever runs first, so a child can arrive before the view exists. Because the
 * instance is retained, the same presenter survives activity recreation and is bound again to each
 * newly inflated view.
 */
package eu.renvino.mychildren.vaccines.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.base.view.fragment.BaseFragment;
import eu.renvino.mychildren.child.domain.model.Child;
import eu.renvino.mychildren.vaccines.view.presenter.VaccinesPresenter;

/*
 * Fragment responsible to show a list of vaccines related to the current child
 */

public class VaccinesFragment extends BaseFragment {

  private static final String TAG = VaccinesFragment.class.getSimpleName();

  private VaccinesPresenter presenter;

  public static VaccinesFragment newInstance() {
    return new VaccinesFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A retained fragment keeps its instance across activity recreation, so the presenter field
    // and its current child survive while onCreate binds them to the new layout.
    setRetainInstance(true);
    View view = inflater.inflate(R.layout.fragment_vaccines, container, false);
    // setCurrentChild may already have created the presenter before any view was inflated, so it
    // is reused rather than replaced.
    if (presenter == null) {
      presenter = new VaccinesPresenter(this);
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
  public void setCurrentChild(Child child) {
    // The child can be delivered before onCreateView; the presenter then keeps it and loads the
    // list once an activity is available.
    if (presenter == null) {
      presenter = new VaccinesPresenter(this);
    }
    presenter.setCurrentChild(child);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // The hint can change while the fragment is not shown, when the presenter may still be null or
    // unbound; the fab is only toggled for a fragment that is currently visible.
    if (isVisible()) {
      if (!isVisibleToUser) {
        presenter.onPauseFragment();
      } else {
        presenter.onResumeFragment();
      }
    }
  }
}
