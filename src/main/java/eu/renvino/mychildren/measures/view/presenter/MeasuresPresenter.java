/*
 * Drives the measurements list and its line chart for one child. The fragment supplies the child
 * through setCurrentChild and forwards its lifecycle; once a child and an activity are both
 * present, loadMeasures registers a listener on GetMeasures whose add, change and remove callbacks
 * update the adapter, toggle the empty view and redraw the chart. onStop detaches that listener
 * and onResume attaches it again. onCreate must run first, since it binds the views and creates
 * the adapter that the other methods use.
 */
package eu.renvino.mychildren.measures.view.presenter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.base.exception.BaseException;
import eu.renvino.mychildren.base.view.fragment.BaseFragment;
import eu.renvino.mychildren.child.domain.model.Child;
import eu.renvino.mychildren.main.app.App;
import eu.renvino.mychildren.measures.domain.model.Measure;
import eu.renvino.mychildren.measures.domain.usecase.GetMeasures;
import eu.renvino.mychildren.measures.repository.MeasuresListener;
import eu.renvino.mychildren.measures.view.adapter.MeasuresAdapter;
import eu.renvino.mychildren.measures.view.dialog.MeasureDialog;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

/**
 * Measurements presenter
 */
public class MeasuresPresenter {

    private static final String logTag = MeasuresPresenter.class.getSimpleName();
    private BaseFragment fragment;
    /**
     * Created with the presenter and reused for every child it is given.
     */
    private GetMeasures measuresUseCase = new GetMeasures();
    private MeasuresAdapter adapter;
    /**
     * Built for the current child's key whenever measures are loaded; openDialog needs it set, so
     * the button works only once a child and an activity are present.
     */
    private MeasureDialog measureDialog;
    private Child child;
    /**
     * Largest height or weight of the measures on the chart, after the divide by 100. Both y axes
     * use it as their top.
     */
    private float maxChartValue = 0;

    @BindView(R.id.container) RecyclerView mRecyclerView;
    @BindView(R.id.fab) FloatingActionButton mFab;
    @BindView(R.id.empty_view) View mEmpty;
    @BindView(R.id.card_container) View mContainer;
    @BindView(R.id.chart) LineChart mChart;

    public MeasuresPresenter(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void onCreate(View rootView, Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);

        adapter = new MeasuresAdapter();

        //Create layout and set adapter
        LinearLayoutManager manager = new LinearLayoutManager(fragment.getActivity());
        // Items are laid out in reverse adapter order.
        manager.setReverseLayout(true);
        manager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setNestedScrollingEnabled(true);
    }

    public void onResume() {
        // Shows either the list or the empty view from what the adapter already holds, such as
        // measures restored in onActivityCreated.
        setContentVisible(adapter.getItemCount() > 0);

        // child is unknown until setCurrentChild, so the dialog, the listener that onStop detached
        // and the chart wait for it.
        if (child != null) {
            measureDialog = MeasureDialog.getInstance(fragment.getActivity(), child.getKey());
            // The listener left from before onStop is cleared before loadMeasures sets a new one.
            measuresUseCase.removeListener();
            loadMeasures();
            setupChart();
        }
    }

    public void onStop() {
        if (measuresUseCase != null) {
            measuresUseCase.removeListener();
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        //Retain items on rotation
        if (savedInstanceState != null) {
            // Reads back the list that onSaveInstanceState stored under the same key; both sides
            // must use Measure's canonical name.
            adapter.setMeasures(
                    (List<Measure>) Parcels.unwrap(savedInstanceState.getParcelable(Measure.class.getCanonicalName())));
        }

        // A child set while the activity was still null skipped loading in setCurrentChild, so its
        // measures are loaded here instead.
        if (child != null) {
            measureDialog = MeasureDialog.getInstance(fragment.getActivity(), child.getKey());
            loadMeasures();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        //Retain items on rotation
        outState.putParcelable(Measure.class.getCanonicalName(), Parcels.wrap(adapter.getMeasures()));
    }

    public void setCurrentChild(Child child) {
        // Acts on the first non-null child, or on a non-null child whose key differs from the
        // current one. A null child and a repeat of the same key are ignored.
        if (child != null && (this.child == null || child.getKey() != this.child.getKey())) {
            this.child = child;

            // The old child's listener is dropped before the dialog and the listener are rebuilt
            // for the new key.
            if (measuresUseCase != null)
                measuresUseCase.removeListener();

            // adapter is null until onCreate, and so are the bound views, so the reset runs only
            // after binding. It clears the old child's list and shows the empty view; setupChart
            // then does nothing, as the adapter is now empty.
            if (adapter != null) {
                adapter.clear();
                mContainer.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                mEmpty.setVisibility(View.VISIBLE);
                setupChart();
            }

            // Without an activity the dialog cannot be built, so onActivityCreated or onResume
            // load the measures later.
            if (fragment.getActivity() != null) {
                measureDialog = MeasureDialog.getInstance(fragment.getActivity(), this.child.getKey());
                loadMeasures();
            }
        }
    }

    public void onResumeFragment() {
        // mFab is null before onCreate binds the views.
        if (mFab != null)
            mFab.show();
    }

    public void onPauseFragment() {
        if (mFab != null)
            mFab.hide();
    }

    private void setupChart() {
        // Needs an attached fragment for getString and at least one measure; otherwise the chart
        // is left untouched, and setContentVisible hides mContainer when the list is empty.
        if (fragment != null && fragment.isAdded() && adapter.getItemCount() > 0) {
            //Setup chart
            Description description = new Description();
            // An empty text leaves the chart without a description label.
            description.setText("");
            mChart.setDescription(description);
            mChart.setNoDataText(fragment.getString(R.string.measurements_emptychart));
            mChart.setTouchEnabled(false);
            mChart.setDragEnabled(false);
            mChart.setScaleEnabled(false);
            mChart.setDrawGridBackground(false);
            mChart.setHighlightPerDragEnabled(false);
            mChart.setPinchZoom(false);
            mChart.setBackgroundColor(Color.TRANSPARENT);

            // Must run before the axes are set up, because it computes maxChartValue, which both
            // axis maxima use.
            updateChartData();

            XAxis xAxis = mChart.getXAxis();
            xAxis.setTextSize(11f);
            // Axis labels are drawn in a transparent color, so only the lines show.
            xAxis.setTextColor(Color.TRANSPARENT);
            xAxis.setDrawGridLines(false);
            xAxis.setDrawAxisLine(false);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.setTextColor(Color.TRANSPARENT);
            // Ten percent of headroom above the largest value: a maximum of 85.0 gives a top of
            // 93.5. Both axes share this top, so height and weight sit on one scale.
            leftAxis.setAxisMaxValue(maxChartValue * 1.1f);
            leftAxis.setAxisMinValue(0f);
            leftAxis.setDrawAxisLine(false);
            leftAxis.setDrawGridLines(false);
            leftAxis.setGranularityEnabled(true);

            YAxis rightAxis = mChart.getAxisRight();
            rightAxis.setTextColor(Color.TRANSPARENT);
            rightAxis.setAxisMaxValue(maxChartValue * 1.1f);
            rightAxis.setAxisMinValue(0f);
            rightAxis.setDrawAxisLine(false);
            rightAxis.setDrawGridLines(false);
            rightAxis.setDrawZeroLine(false);
            rightAxis.setGranularityEnabled(false);
        }
    }

    private void updateChartData() {
        ArrayList<Entry> heightValues = new ArrayList<>();
        ArrayList<Entry> weightValues = new ArrayList<>();

        //Reorder measures by date
        ArrayList<Map.Entry<Float, Measure>> measures = new ArrayList<>();
        for (Measure measure : adapter.getMeasures()) {
            // The x position is the absolute difference between the measure date and the
            // birthdate, divided by 31536000000; for example, a difference of 63072000000 gives
            // 2.0. Taking the absolute value keeps a measure dated before the birthdate to the
            // right of zero.
            float time = Math.abs((measure.getDate() - child.getBirthdate()) / 31536000000f);
            measures.add(new AbstractMap.SimpleEntry<>(time, measure));
        }
        // A stable sort, so measures at the same time each keep their own point.
        Collections.sort(measures, new Comparator<Map.Entry<Float, Measure>>() {
            @Override public int compare(Map.Entry<Float, Measure> a, Map.Entry<Float, Measure> b) {
                return Float.compare(a.getKey(), b.getKey());
            }
        });

        // Starts from the current measures, so a removed or other child's larger value is not kept.
        maxChartValue = 0;
        for (Map.Entry<Float, Measure> measureEntry : measures) {
            Measure measure = measureEntry.getValue();
            // A missing height or weight only skips that series, and the other still gets its
            // point. Values are divided by 100, so 8500 plots at 85.0.
            if (measure.getHeight() != null) {
                if (maxChartValue <= measure.getHeight() / 100f)
                    maxChartValue = measure.getHeight() / 100f;

                heightValues.add(new Entry(measureEntry.getKey(),
                                           measure.getHeight() / 100f));
            }
            if (measure.getWeight() != null) {
                if (maxChartValue <= measure.getWeight() / 100f)
                    maxChartValue = measure.getWeight() / 100f;

                weightValues.add(new Entry(measureEntry.getKey(),
                                           measure.getWeight() / 100f));
            }
        }

        // Old data is cleared first; if neither series has points, no new data is set and the
        // chart shows its no-data text.
        mChart.clear();
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        if (heightValues.size() > 0) {
            LineDataSet heightDataSet = new LineDataSet(heightValues, "");
            // Heights go on the left axis and weights on the right.
            heightDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            heightDataSet.setColor(ColorTemplate.getHoloBlue());
            heightDataSet.setCircleColor(ColorTemplate.getHoloBlue());
            heightDataSet.setLineWidth(3f);
            heightDataSet.setCircleRadius(3f);
            heightDataSet.setFillAlpha(65);
            heightDataSet.setFillColor(ColorTemplate.getHoloBlue());
            heightDataSet.setHighLightColor(Color.rgb(244, 117, 117));
            heightDataSet.setDrawCircleHole(false);

            dataSets.add(heightDataSet);
        }
        if (weightValues.size() > 0) {
            LineDataSet weightDataSet = new LineDataSet(weightValues, "");
            weightDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            weightDataSet.setColor(Color.RED);
            weightDataSet.setCircleColor(Color.RED);
            weightDataSet.setLineWidth(3f);
            weightDataSet.setCircleRadius(3f);
            weightDataSet.setFillAlpha(65);
            weightDataSet.setFillColor(Color.RED);
            weightDataSet.setDrawCircleHole(false);
            weightDataSet.setHighLightColor(Color.rgb(244, 117, 117));

            dataSets.add(weightDataSet);
        }
        if (dataSets.size() > 0) {
            LineData data = new LineData(dataSets);
            data.setValueTextColor(Color.TRANSPARENT);
            data.setValueTextSize(10.5f);
            mChart.setData(data);
        }

        Legend legend = mChart.getLegend();
        legend.setEnabled(false);
    }

    private void loadMeasures() {
        // Each callback sends one measure to the adapter and redraws the chart; a cancellation is
        // only logged and leaves the list as it is.
        measuresUseCase.setMeasuresListener(new MeasuresListener() {
            @Override public void onAdded(Measure measure) {
                updateMeasure(measure);
            }

            @Override public void onChanged(Measure measure) {
                updateMeasure(measure);
            }

            @Override public void onRemoved(Measure measure) {
                removeMeasure(measure);
            }

            @Override public void onCancelled(BaseException e) {
                Log.w(logTag, "postMeasures:onCancelled", e);
            }
        });
        // Requires a non-null child; every caller checks this first.
        measuresUseCase.getMeasures(child.getKey());
    }

    private void updateMeasure(Measure measure) {
        adapter.update(measure);
        // Any update means at least one item exists, so the content is shown without checking the
        // count.
        setContentVisible(true);
        setupChart();
    }

    private void removeMeasure(Measure measure) {
        adapter.remove(measure);
        setContentVisible(adapter.getItemCount() > 0);
        setupChart();
        // The button is shown again after a removal, whatever its state was.
        mFab.show();
    }

    @OnClick(R.id.fab) public void openDialog() {
        App.getInstance().track(MeasuresPresenter.class.getSimpleName(), "add_measure");
        // Passing null means the dialog opens without an existing measure, for a new entry.
        measureDialog.setMeasure(null);
        measureDialog.show();
    }

    private void setContentVisible(boolean visible) {
        // The list and its container always share one visibility, and the empty view takes the
        // opposite one.
        int container = visible ? View.VISIBLE : View.GONE;
        int empty = visible ? View.GONE : View.VISIBLE;

        mRecyclerView.setVisibility(container);
        mContainer.setVisibility(container);
        mEmpty.setVisibility(empty);
    }

}
