/*
 * Backs a RecyclerView with an in-memory list of measures, binding one MeasureViewHolder per
 * entry. update and remove find an entry with indexOf, so matching follows Measure.equals. Each
 * change sends the narrowest notify call so only the affected row redraws, while clear resets
 * everything.
 */
package eu.renvino.mychildren.measures.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import eu.renvino.mychildren.measures.domain.model.Measure;
import eu.renvino.mychildren.measures.view.viewholder.MeasureViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MeasuresAdapter extends RecyclerView.Adapter<MeasureViewHolder> {
    private List<Measure> measures;

    public MeasuresAdapter() {
        measures = new ArrayList<>();
    }

    @Override
    public MeasureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return MeasureViewHolder.newInstance(parent);
    }

    @Override
    public void onBindViewHolder(MeasureViewHolder holder, int position) {
        holder.bind(measures.get(position));
    }

    @Override
    public int getItemCount() {
        return measures.size();
    }

    public void clear() {
        measures.clear();
        notifyDataSetChanged();
    }

    public void remove(@NonNull Measure measure) {
        int position = measures.indexOf(measure);
        if (position > -1) {
            measures.remove(measure);
            notifyItemRemoved(position);
        }
    }

    public void update(@NonNull Measure measure) {
        // An unmatched measure is appended at the end, so rows keep arrival order; a matched one
        // is updated in place and the object already in the list is kept.
        if (measure != null) {
            int position = measures.indexOf(measure);
            if (position > -1) {
                measures.get(position).update(measure);
                notifyItemChanged(position);
            } else {
                measures.add(measure);
                notifyItemInserted(measures.size() - 1);
            }
        }
    }

    public List<Measure> getMeasures() {
        return measures;
    }

    /**
     * Swaps the list without any notify call, so the view shows the new items only after the
     * caller notifies it or it rebinds.
     */
    public void setMeasures(List<Measure> measures) {
        this.measures = measures;
    }
}
