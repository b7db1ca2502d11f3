package eu.renvino.mychildren.memories.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.memories.domain.model.Memory;
import eu.renvino.mychildren.memories.view.viewholder.MemoryPhotoViewHolder;
import eu.renvino.mychildren.memories.view.viewholder.MemoryTextViewHolder;
import eu.renvino.mychildren.memories.view.viewholder.MemoryViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
* Singleton class that adapts the information of the list of Memory objects
* to be shown in its items in an information list.
*/

public class MemoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_PHOTO = 1;
    private static final int VIEW_TYPE_TEXT = 2;
    /**
     * One shared instance for the whole process; FirebaseMemoryRepository reads its list to attach
     * finished uploads.
     */
    private static MemoriesAdapter instance = null;
    private List<Memory> memories = new ArrayList<>();
    // I have a handle to its parent view to get the
    // max number of photos allowed
    private ViewGroup parentView = null;

    private MemoriesAdapter() { }

    public static MemoriesAdapter getInstance(){
        if(instance == null) {
            instance = new MemoriesAdapter();
        }
        return instance;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The last parent is kept only so hasMaxPhotos can read the limit resource; until the
        // first holder is created there is no photo shown, and hasMaxPhotos reports the limit as
        // not reached.
        parentView = parent;

        MemoryViewHolder memoryHolder;
        // Unknown view types fall back to the text holder.
        switch (viewType) {
            case VIEW_TYPE_PHOTO:
                memoryHolder = MemoryPhotoViewHolder.newInstance(parentView);
                break;
            case VIEW_TYPE_TEXT:
            default:
                memoryHolder = MemoryTextViewHolder.newInstance(parentView);
                break;
        }
        return memoryHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MemoryViewHolder memoryHolder = (MemoryViewHolder) holder;
        Memory memory = memories.get(position);
        memoryHolder.bind(memory);
    }

    @Override
    public int getItemCount() {
        return this.memories.size();
    }

    // Checks if the max number of photos has been reached
    public boolean hasMaxPhotos(){
        // Without a parent view no memory has been shown yet, so the limit is not reached
        if(parentView == null){ return false; }
        int photoCount = 0;
        for(Memory m : memories){
            if(m.getPhoto() != null){
                photoCount++;
                // Counts memories with a non-null photo and stops once the count reaches
                // max_free_photos. For example, with a limit of 3, the third photo returns true.
                if(photoCount >= parentView
                        .getResources().getInteger(R.integer.max_free_photos)){ return true; }
            }
        }
        return false || parentView == null;
    }

    // Removes all memories from the adapter and notifies to the list if present
    public void clear() {
        memories.clear();
        notifyDataSetChanged();
    }

    // Removes the memory from the adapter and notifies to the list if present
    public void remove(@NonNull Memory memory){
        // Lookup uses Memory.equals, and the position is taken before removal so the list is
        // notified with the old index.
        int position = memories.indexOf(memory);
        if (position > -1) {
            memories.remove(memory);
            notifyItemRemoved(position);
        }
    }

    // Updates the memory in the adapter and notifies to the list if present
    public void update(@NonNull Memory memory){
        int position = memories.indexOf(memory);
        if (position > -1) {
            memories.get(position).update(memory);
            notifyItemChanged(position);
        } else {
            memories.add(memory);
            position = memories.indexOf(memory);
            notifyItemInserted(position);
        }
    }

    public List<Memory> getMemories() {
        // Returns the live list, so changes made through it bypass the adapter notifications.
        return memories;
    }

    // Sets all the memories to present
    public void setMemories(@NonNull List<Memory> memories) {
        // The given list is kept by reference and no notification is sent; the caller must refresh
        // the view.
        this.memories = memories;
    }

    @Override
    public int getItemViewType(int position) {
        // Only a null text gives the photo layout; any text, even empty, uses the text layout.
        return memories.get(position).getText() == null ? VIEW_TYPE_PHOTO
                : VIEW_TYPE_TEXT;
    }
}
