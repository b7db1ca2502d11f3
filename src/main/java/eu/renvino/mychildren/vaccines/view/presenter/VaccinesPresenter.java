/*
 * Drives the vaccines list for one child. onCreate binds the views and sets up the recycler. A
 * listener on GetVaccines then mirrors added, changed and removed vaccines into the adapter,
 * switching between the list and the empty view. onStop detaches that listener and onResume
 * attaches it again. setCurrentChild drops the old child's listener and data, then starts loading
 * the new child. A VaccineDialog built per child from the activity and the child key is opened by
 * the fab with no vaccine set. The adapter's list is saved to and restored from the instance-state
 * bundle under the Vaccine class name.
 */
package eu.renvino.mychildren.vaccines.view.presenter;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.base.exception.BaseException;
import eu.renvino.mychildren.base.view.fragment.BaseFragment;
import eu.renvino.mychildren.child.domain.model.Child;
import eu.renvino.mychildren.main.app.App;
import eu.renvino.mychildren.vaccines.domain.model.Vaccine;
import eu.renvino.mychildren.vaccines.domain.usecase.GetVaccines;
import eu.renvino.mychildren.vaccines.repository.VaccinesListener;
import eu.renvino.mychildren.vaccines.view.adapter.VaccinesAdapter;
import eu.renvino.mychildren.vaccines.view.dialog.VaccineDialog;

import java.util.List;

import org.parceler.Parcels;

public class VaccinesPresenter {

  private static final String TAG = VaccinesPresenter.class.getSimpleName();

  // binded view
  @BindView(R.id.container) RecyclerView mRecyclerView;
  @BindView(R.id.fab) FloatingActionButton mFab;
  @BindView(R.id.empty_view) View mEmpty;

  private GetVaccines vaccinesUseCase = new GetVaccines();

  private BaseFragment fragment;

  private Child currentChild;

  private LinearLayoutManager layoutManager;
  private VaccinesAdapter adapter;

  private VaccineDialog dialog;

  public VaccinesPresenter(BaseFragment fragment) {
    this.fragment = fragment;
  }

  public void onCreate(View rootView, Bundle savedInstanceState) {

    // bind all views
    ButterKnife.bind(this, rootView);

    // recycler configuration
    adapter = new VaccinesAdapter();
    layoutManager = new LinearLayoutManager(fragment.getActivity());
    // Combined with stackFromEnd, the reversed layout shows items in reverse adapter order, so the
    // last adapter item sits at the top.
    layoutManager.setReverseLayout(true);
    layoutManager.setStackFromEnd(true);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setAdapter(adapter);

    // show - hide fab
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Positive dy scrolls toward later content and hides the fab, negative dy shows it, and
        // zero leaves it as it is.
        if (dy > 0) {
          mFab.hide();
        } else if (dy < 0) {
          mFab.show();
        }
      }
    });
  }

  public void onResume() {
    // Listens again, as onStop detached the listener.
    if (currentChild != null) {
      // Any listener still attached is removed before loadVaccines attaches a fresh one, so one
      // child is not listened to twice.
      dialog = VaccineDialog.getInstance(fragment.getActivity(), currentChild.getKey());
      vaccinesUseCase.removeListener();
      loadVaccines();
    }
  }

  public void onStop() {
    if (vaccinesUseCase != null) {
      vaccinesUseCase.removeListener();
    }
  }

  public void onActivityCreated(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      // Restores the list written by onSaveInstanceState under the same key; adapter is already
      // set because onCreateView runs before onActivityCreated.
      adapter.setVaccines((List<Vaccine>) Parcels.unwrap(savedInstanceState.getParcelable(Vaccine.class.getCanonicalName())));
    }
    // setCurrentChild skips loading while getActivity is null, so a child set that early is loaded
    // here.
    if (currentChild != null) {
      dialog = VaccineDialog.getInstance(fragment.getActivity(), currentChild.getKey());
      loadVaccines();
    }
  }

  public void onSaveInstanceState(Bundle outState) {
    outState.putParcelable(Vaccine.class.getCanonicalName(), Parcels.wrap(adapter.getVaccines()));
  }

  public void setCurrentChild(Child child) {
    // A null child is ignored, and so is the same key again once a child is set, so listening does
    // not restart.
    if (child == null || (currentChild != null && child.getKey() == currentChild.getKey())) {
      return;
    }
    currentChild = child;

    // stop listen previous child list.
    if (vaccinesUseCase != null) {
      vaccinesUseCase.removeListener();
    }

    // reset adapter data
    if (adapter != null) {
      adapter.clear();
      mRecyclerView.setVisibility(View.GONE);
      mEmpty.setVisibility(View.VISIBLE);
    }

    // update dialog
    if (fragment.getActivity() != null) {
      dialog = VaccineDialog.getInstance(fragment.getActivity(), currentChild.getKey());
      loadVaccines();
    }
  }

  public void onResumeFragment() {
    if (mFab != null) {
      mFab.show();
    }
  }

  public void onPauseFragment() {
    if (mFab != null) {
      mFab.hide();
    }
  }

  @OnClick(R.id.fab)
  public void openDialog() {
    // track click event
    App.getInstance().track(VaccinesPresenter.class.getSimpleName(), "edit_child");
    // A null vaccine opens the dialog with nothing preselected, unlike a row click, which passes
    // that row's vaccine.
    dialog.setVaccine(null);
    dialog.show();
  }

  /* CUSTOM METHODS */

  private void loadVaccines() {
    // Added and changed items both go through adapter.update; removals may turn the list back into
    // the empty view.
    vaccinesUseCase.setVaccinesListener(new VaccinesListener() {
      @Override
      public void onAdded(Vaccine item) {
        showVaccine(item);
      }

      @Override
      public void onChanged(Vaccine newItem) {
        showVaccine(newItem);
      }

      @Override
      public void onRemoved(Vaccine oldItem) {
        removeVaccine(oldItem);
      }

      @Override
      public void onCancelled(BaseException exception) {

      }
    });

    // currentChild must be non-null here, which every caller checks first.
    vaccinesUseCase.getVaccines(currentChild.getKey());
  }

  private void showVaccine(Vaccine item) {
    adapter.update(item);
    mRecyclerView.setVisibility(View.VISIBLE);
    mEmpty.setVisibility(View.GONE);
  }

  private void removeVaccine(Vaccine item) {
    adapter.remove(item);
    if (adapter.getItemCount() == 0) {
      mRecyclerView.setVisibility(View.GONE);
      mEmpty.setVisibility(View.VISIBLE);
    }
    // Scrolling may have hidden the fab, and a shrinking list may no longer scroll far enough to
    // bring it back, so it is shown again after each removal.
    mFab.show();
  }


}
