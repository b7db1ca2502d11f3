/*
 * Shows one Measure as a RecyclerView row. newInstance inflates the row layout and records the
 * parent. bind fills the type, content and date texts and remembers the measure. A click on the
 * row hands that remembered measure to the MeasureDialog instance and shows it. The content text
 * reads string resources through the parent, so the parent must be set (newInstance does this)
 * before bind runs.
 */
package eu.renvino.mychildren.measures.view.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.measures.domain.model.Measure;
import eu.renvino.mychildren.measures.view.dialog.MeasureDialog;

import java.text.SimpleDateFormat;

/**
 * Holds an item from the adapter
 */

public class MeasureViewHolder extends RecyclerView.ViewHolder {
    private View rootView;
    private Measure measure;
    private ViewGroup parent;

    @BindView(R.id.content) TextView mContent;
    @BindView(R.id.type) TextView mType;
    @BindView(R.id.date) TextView date;

    public MeasureViewHolder(View view) {
        super(view);
        parent = null;
        rootView = view;
        // The listener reads the measure field at click time, so it uses whatever bind stored last
        // as the holder is reused; before any bind it passes null.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeasureDialog dialog = MeasureDialog.getInstance();
                dialog.setMeasure(measure);
                dialog.show();
            }
        });
        // Fills the annotated TextViews from this row view; they stay null until this runs.
        ButterKnife.bind(this, view);
    }

    public static MeasureViewHolder newInstance(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_measure, parent, false);
        MeasureViewHolder measureViewHolder = new MeasureViewHolder(view);
        measureViewHolder.setParent(parent);
        return measureViewHolder;
    }

    public void setParent(ViewGroup group) {
        parent = group;
    }

    public void bind(Measure measure) {
        this.measure = measure;
        mType.setText(getStatusTextRes(measure).intValue());
        mContent.setText(toString(measure));
        // The pattern gives an abbreviated month, a two-digit day and a four-digit year in the
        // default locale, and upper-casing turns a month such as "Jan" into "JAN".
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd yyyy");
        String dateString = dateFormat.format(measure.getDate());
        dateString = dateString.toUpperCase();
        date.setText(dateString);
    }

    /**
     * Picks the label in order: height and weight both above zero first, then height alone, then
     * weight alone. A null or non-positive value counts as absent, so height 0 and weight 0 give
     * measure_no_measure.
     */
    private Integer getStatusTextRes(Measure measure) {
        Integer status = R.string.measure_no_measure;

        if (measure.getHeight() != null && measure.getHeight().intValue() > 0 &&
            measure.getWeight() != null && measure.getWeight().intValue() > 0) {
            status = R.string.measure_height_and_weight_updated;
            return status;
        }

        if (measure.getHeight() != null && measure.getHeight().intValue() > 0) {
            status = R.string.measure_height_updated;
            return status;
        }

        if (measure.getWeight() != null && measure.getWeight().intValue() > 0) {
            status = R.string.measure_weight_updated;
            return status;
        }

        return status;
    }

    /**
     * Each stored integer is divided by 100 as a float. For example, height 8550 and weight 1200
     * give "85.5" + cm string + " " + and string + " " + "12.0" + kg string. With neither value
     * positive the result is an empty string. This reads resources through parent, so it needs
     * setParent first.
     */
    public String toString(Measure measure) {
        String contentText = "";

        if (measure.getHeight() != null && measure.getHeight().intValue() > 0) {
            contentText = (measure.getHeight().intValue() / 100f) +
                parent.getResources().getString(R.string.measurements_cm);
        }

        if (measure.getHeight() != null && measure.getHeight().intValue() > 0 &&
            measure.getWeight() != null && measure.getWeight().intValue() > 0) {
            contentText = contentText + " "
                + parent.getResources().getString(R.string.measurements_and) + " ";
        }

        if (measure.getWeight() != null && measure.getWeight().intValue() > 0) {
            contentText = contentText + (measure.getWeight().intValue() / 100f) +
                parent.getResources().getString(R.string.measurements_kg);
        }

        return contentText;
    }
}
