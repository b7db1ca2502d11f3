/*
 * Backs a RecyclerView of vaccines with an in-memory list. Single-entry changes use the matching
 * notify call, so only the affected rows redraw. Entries are matched by Vaccine.equals through
 * indexOf.
 */
package eu.renvino.mychildren.vaccines.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import eu.renvino.mychildren.vaccines.domain.model.Vaccine;
import eu.renvino.mychildren.vaccines.view.viewholder.VaccineViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VaccinesAdapter extends RecyclerView.Adapter<VaccineViewHolder> {
    private List<Vaccine> vaccines = new ArrayList<>();

    @Override
    public VaccineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return VaccineViewHolder.newInstance(parent);
    }

    @Override
    public void onBindViewHolder(VaccineViewHolder holder, int position) {
        holder.bind(vaccines.get(position));
    }

    @Override
    public int getItemCount() {
        return vaccines.size();
    }

    public void clear() {
        vaccines.clear();
        notifyDataSetChanged();
    }

    public void remove(@NonNull Vaccine vaccine) {
        int position = vaccines.indexOf(vaccine);
        if (position > -1) {
            vaccines.remove(vaccine);
            notifyItemRemoved(position);
        }
    }

    /**
     * An entry already present is updated in place and redrawn; otherwise it is appended. For
     * example, with two entries a new one lands at position 2.
     */
    public void update(@NonNull Vaccine vaccine) {
        if (vaccine != null) {
            int position = vaccines.indexOf(vaccine);
            if (position > -1) {
                vaccines.get(position).update(vaccine);
                notifyItemChanged(position);
            } else {
                vaccines.add(vaccine);
                notifyItemInserted(vaccines.size() - 1);
            }
        }
    }

    /**
     * Returns the live list, not a copy; changes made through it bypass the notify calls.
     */
    public List<Vaccine> getVaccines() {
        return vaccines;
    }

    /**
     * Stores the given list itself and sends no notification, so a refresh must be triggered
     * separately.
     */
    public void setVaccines(List<Vaccine> vaccines) {
        this.vaccines = vaccines;
    }
}
