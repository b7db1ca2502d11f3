/*
 * Binds MeasuresPresenter's view fields to the views under a given root and wires the floating
 * button's click to openDialog, while unbind reverses both. Each lookup is required, so a missing
 * id or a view of the wrong type fails during construction rather than leaving a field null.
 */
package eu.renvino.mychildren.measures.view.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import eu.renvino.mychildren.R;

public class MeasuresPresenter_ViewBinding implements Unbinder {
  private MeasuresPresenter target;

  private View fabView;

  @UiThread
  public MeasuresPresenter_ViewBinding(final MeasuresPresenter target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.container, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'mFab' and method 'openDialog'");
    target.mFab = Utils.castView(view, R.id.fab, "field 'mFab'", FloatingActionButton.class);
    fabView = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // opens the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDialog();
      }
    });
    target.mEmpty = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmpty'");
    target.mContainer = Utils.findRequiredView(source, R.id.card_container, "field 'mContainer'");
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeasuresPresenter target = this.target;
    // A second unbind throws instead of silently doing nothing; target is nulled right after so
    // that this check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mFab = null;
    target.mEmpty = null;
    target.mContainer = null;
    target.mChart = null;

    // fabView is kept only so that the click listener can be removed here.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
