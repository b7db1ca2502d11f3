/*
 * Shows a single memory's photo and date in an alert dialog, with buttons to open the photo full
 * screen or delete the memory. One shared instance is kept in a static field: callers get it
 * through getInstance, call setMemory, then show. show inflates the layout, binds the date and
 * thumbnail views, and loads the image either from a local file (upload still pending) or through
 * the memory image loader. onShow then takes over the positive and negative buttons so they run
 * onClick, and the thumbnail's click is routed to openView.
 */
package eu.renvino.mychildren.memories.view.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.memories.domain.model.Memory;
import eu.renvino.mychildren.memories.domain.usecase.DeleteMemory;
import eu.renvino.mychildren.memories.domain.usecase.GetMemoryImageLoader;
import eu.renvino.mychildren.memories.view.activity.PhotoViewActivity;

import java.io.File;
import java.text.SimpleDateFormat;

public class MemoryPhotoDialog implements DialogInterface.OnShowListener, View.OnClickListener {

    /**
     * Shared across all callers, so activity, key and memory stay from whichever call last set
     * them.
     */
    private static MemoryPhotoDialog instance = null;

    private AlertDialog dialog;
    private View dialogView;

    private FragmentActivity activity;
    private String key;
    private Memory memory;

    /**
     * Delete and image-loader use cases are created once per instance and reused on every show.
     */
    private DeleteMemory deleteUseCase = new DeleteMemory();
    private GetMemoryImageLoader imageLoaderUseCase = new GetMemoryImageLoader();

    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.thumbnail)
    ImageView thumbnail;

    /**
     * Filled by onShow and compared by identity in onClick to tell which dialog button was
     * pressed.
     */
    private Button positiveButton;
    private Button negativeButton;

    private MemoryPhotoDialog() {
        super();
    }

    private MemoryPhotoDialog(FragmentActivity context, String key) {
        this.activity = context;
        this.key = key;
    }

    /**
     * Sets neither activity nor key, so it only works after a two-argument call has filled them;
     * otherwise show fails on the null activity.
     */
    public static MemoryPhotoDialog getInstance() {
        if (instance == null) {
            instance = new MemoryPhotoDialog();
        }
        return instance;
    }

    /**
     * Reuses the existing instance and just swaps in the new activity and key, so the memory from
     * an earlier setMemory stays until replaced.
     */
    public static MemoryPhotoDialog getInstance(FragmentActivity context, String key) {
        if (instance == null) {
            instance = new MemoryPhotoDialog(context, key);
        } else {
            instance.activity = context;
            instance.key = key;
        }
        return instance;
    }

    /**
     * Must be non-null before show, which reads the date and photo without a null check.
     */
    public void setMemory(Memory memory) {
        this.memory = memory;
    }

    @Override
    public void onClick(View v) {
        // The positive button opens the photo viewer without dismissing, so returning from the
        // viewer finds the dialog still open.
        if (v == positiveButton) {
            Intent intent = PhotoViewActivity.createIntent(activity, memory);
            activity.startActivity(intent);
        } else if (negativeButton != null && v == negativeButton) {
            deleteMemory();
        }
    }

    @OnClick(R.id.thumbnail)
    public void openView() {
        Intent intent = PhotoViewActivity.createIntent(activity, memory);
        activity.startActivity(intent);
    }

    /**
     * Re-inflates and rebinds on every call, so the date and thumbnail fields always point at the
     * newest dialog view.
     */
    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_memory_photo, null);

        ButterKnife.bind(this, dialogView);

        builder.setView(dialogView);

        builder.setTitle(R.string.memorydialog_title_edit);

        // Buttons get null listeners here; AlertDialog's own handling would dismiss on every
        // click, so onShow replaces the positive and negative handlers instead. The neutral button
        // keeps the default and just closes.
        builder.setNeutralButton(R.string.memorydialog_cancel, null);
        builder.setPositiveButton(R.string.memorydialog_view, null);
        builder.setNegativeButton(R.string.memorydialog_delete, null);

        // Pattern gives month abbreviation, two-digit day and four-digit year, then uppercased for
        // display.
        SimpleDateFormat df = new SimpleDateFormat("MMM dd yyyy");
        String formatted = df.format(memory.getDate()).toUpperCase();

        // Set thumbnail layout params
        int width = getThumbnailWidth();
        thumbnail.requestLayout();
        thumbnail.getLayoutParams().width = width;
        // Height is set equal to width, giving a square thumbnail.
        thumbnail.getLayoutParams().height = (int) (width / 1.0);
        // A "TEMP" prefix marks a memory whose photo is still uploading; its text runs through the
        // local file path up to the first "#".
        if (memory.getPhoto().startsWith("TEMP")) {
            // The uploading label is put in front of the date so the date line shows the pending
            // state.
            formatted = activity.getResources().getString(R.string.memory_uploading) + " " + formatted;
            // Memory still being uploaded
            File tmpPhoto = new File(memory.getPhoto()
                    .substring("TEMP".length(), memory.getPhoto().indexOf("#")));
            // For "TEMP/sdcard/a.jpg#7" the path is "/sdcard/a.jpg"; the text must contain "#",
            // because indexOf returning -1 makes substring throw.
            if (tmpPhoto.exists()) {
                Glide.with(activity)
                        .load(tmpPhoto)
                        .crossFade()
                        .fitCenter()
                        .into(thumbnail);
            } else {
                // Local file missing: show a placeholder background
                thumbnail.setBackgroundResource(android.R.color.darker_gray);
            }
        } else {
            // Memory already uploaded
            Glide.with(activity)
                    .using(imageLoaderUseCase.getLoader())
                    .load(memory)
                    .crossFade()
                    .fitCenter()
                    .into(thumbnail);
        }

        // Set after the TEMP branch so the uploading prefix, when added, is included.
        date.setText(formatted);

        dialog = builder.create();
        // The listener is attached before show so onShow runs once the buttons exist; getButton
        // has nothing to return before that.
        dialog.setOnShowListener(this);
        dialog.show();
    }

    private void deleteMemory() {
        // Removes the memory under the current key, then closes the dialog.
        deleteUseCase.deleteMemory(key, memory);
        dialog.dismiss();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Overriding the button listeners after showing stops the automatic dismiss and sends
        // clicks to onClick.
        positiveButton = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(this);

        negativeButton = this.dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setOnClickListener(this);
    }

    /**
     * getDimension already returns pixels. For example, a 16dp margin at density 2 gives
     * 32px × 1.5 = 48px. At 1080px wide that leaves 1032.
     */
    private int getThumbnailWidth() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int spaces = (int) (activity.getResources().getDimension(R.dimen.activity_horizontal_margin)
                * (1.5f));
        int deviceWidth = metrics.widthPixels - spaces 
                - ((activity.getResources().getInteger(R.integer.activity_list_spacing)) * 0);
        return deviceWidth / 1;
    }

}
