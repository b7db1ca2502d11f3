/*
 * Base holder for the memory rows. It keeps the memory bound last in a protected field that the
 * subclasses' click listeners read. Its own factory inflates the text-memory layout but fills no
 * views.
 */
package eu.renvino.mychildren.memories.view.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.memories.domain.model.Memory;

public class MemoryViewHolder extends RecyclerView.ViewHolder {
    // region Variables
    protected Memory memory;
    // endregion

    // region Constructor
    public MemoryViewHolder(View v) {
        super(v);
    }

    public static MemoryViewHolder newInstance(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_memory_text, parent, false);
        return new MemoryViewHolder(view);
    }
    // endregion

    // region ViewHolder methods
    public void bind(Memory memory) {
        // Both subclasses override this method and set `memory` themselves without calling super.
        this.memory = memory;
    }
    // endregion
}
