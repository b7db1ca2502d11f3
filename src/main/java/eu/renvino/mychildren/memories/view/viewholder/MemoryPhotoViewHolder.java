/*
 * Shows one photo memory as a grid cell and opens a photo dialog when the cell is tapped. The
 * factory inflates the row and stores the parent, and `bind` and `computeThumbnailWidth` both read
 * resources through that parent, so `setParent` must run before `bind`. `bind` sizes the thumbnail
 * as a square one column wide. It then loads the image with Glide, from a local file while the
 * photo is uploading or through a custom loader otherwise.
 */
package eu.renvino.mychildren.memories.view.viewholder;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.memories.domain.model.Memory;
import eu.renvino.mychildren.memories.domain.usecase.GetMemoryImageLoader;
import eu.renvino.mychildren.memories.view.dialog.MemoryPhotoDialog;

import java.io.File;
import java.text.SimpleDateFormat;

public class MemoryPhotoViewHolder extends MemoryViewHolder {
    // region Variables
    @BindView(R.id.date) TextView date;
    @BindView(R.id.thumbnail) ImageView thumbnail;

    /**
     * Supplies the Glide model loader that fetches the image for a memory that has already been
     * uploaded.
     */
    private GetMemoryImageLoader imageLoader = new GetMemoryImageLoader();

    /**
     * Stays null until `setParent` is called. Building the holder directly and skipping
     * `setParent` makes `bind` throw a NullPointerException.
     */
    private ViewGroup parent = null;

    private View rootView;
    // endregion

    // region Constructor
    public MemoryPhotoViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
        rootView = v;
        // The listener reads the `memory` field when the tap happens, so the dialog gets whichever
        // memory was bound last, not the one bound at construction.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemoryPhotoDialog memoryPhotoDialog = MemoryPhotoDialog.getInstance();
                memoryPhotoDialog.setMemory(memory);
                memoryPhotoDialog.show();
            }
        });
    }

    public static MemoryPhotoViewHolder newInstance(ViewGroup parent) {
        // Passing `false` for attachToRoot is required because RecyclerView adds the item view to
        // the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_memory_photo, parent, false);
        MemoryPhotoViewHolder memoryPhotoViewHolder = new MemoryPhotoViewHolder(view);
        memoryPhotoViewHolder.setParent(parent);
        return memoryPhotoViewHolder;
    }
    // endregion

    // region ViewHolder methods
    public void setParent(ViewGroup parent) {
        this.parent = parent;
    }

    @Override
    public void bind(Memory memory) {
        this.memory = memory;

        // The layout params are set right after `requestLayout()`; the new size is applied in the
        // layout pass that follows.
        int width = computeThumbnailWidth();
        thumbnail.requestLayout();
        thumbnail.getLayoutParams().width = width;
        // Dividing by 1.0 gives a height equal to the width, so the thumbnail is square.
        thumbnail.getLayoutParams().height = (int) (width / 1.0);

        // The month name comes from the default locale and is uppercased, for example "Mar 05
        // 2017" becomes "MAR 05 2017".
        String dateString = new SimpleDateFormat("MMM dd yyyy").format(memory.getDate()).toUpperCase();
        // Photos still uploading are marked "TEMP<local path>#..."
        if (memory.getPhoto().startsWith("TEMP")) {
            dateString = parent.getResources().getString(R.string.memory_uploading) + " " + dateString;
            // Takes the text between "TEMP" and the first '#', so "TEMP/sdcard/a.jpg#3" yields
            // "/sdcard/a.jpg". If no '#' is present, `indexOf` returns -1 and `substring` throws.
            File file = new File(memory.getPhoto()
                    .substring("TEMP".length(), memory.getPhoto().indexOf('#')));
            if (file.exists()) {
                Glide.with(parent.getContext())
                        .load(file)
                        .crossFade()
                        .centerCrop()
                        .into(thumbnail);
            } else {
                // The local file is gone, so a gray background is shown and nothing is loaded. The
                // previous item's image or pending load is cleared first.
                Glide.clear(thumbnail);
                thumbnail.setBackgroundResource(android.R.color.darker_gray);

            }
        } else {
            // The memory object itself is the Glide model, and the custom loader turns it into an
            // image stream.
            Glide.with(parent.getContext())
                    .using(imageLoader.getLoader())
                    .load(memory)
                    .crossFade()
                    .centerCrop()
                    .into(thumbnail);
        }
        date.setText(dateString);
    }
    // endregion

    // region Private methods
    private int computeThumbnailWidth() {
        DisplayMetrics metrics = parent.getResources().getDisplayMetrics();
        int columns = parent.getResources().getInteger(R.integer.list_column_count);
        int screenWidth = metrics.widthPixels;
        int paddings = 0;
        int spacing = (parent.getResources().getInteger(R.integer.activity_list_spacing) * (columns - 1));
        // Integer division, with one spacing gap between each pair of columns. For example, 1080
        // px with 3 columns and spacing 8 gives spacing 16 and a width of (1080 - 0 - 16) / 3 =
        // 354.
        return (screenWidth - paddings - spacing) / columns;
    }
    // endregion
}
