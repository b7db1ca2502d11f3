/*
 * Connects MemoryPhotoDialog to its inflated layout: the constructor finds the date and thumbnail
 * views by id, stores them into the dialog's package-visible fields, and wires a thumbnail click
 * to openView. unbind undoes all of this once, clearing the fields and the click listener.
 */
package eu.renvino.mychildren.memories.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import eu.renvino.mychildren.R;

public class MemoryPhotoDialog_ViewBinding implements Unbinder {
    private MemoryPhotoDialog target;

    /**
     * Kept so unbind can remove the click listener after the dialog's field is cleared.
     */
    private View thumbnailView;

    @UiThread
    public MemoryPhotoDialog_ViewBinding(final MemoryPhotoDialog target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the view is missing or of the wrong type, with the quoted text
        // naming the field in the message.
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.thumbnail, "field 'thumbnail' and method 'openView'");
        target.thumbnail = Utils.castView(view, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
        thumbnailView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // opens the viewer once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openView();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MemoryPhotoDialog target = this.target;
        // A second unbind has no target left and fails instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.date = null;
        target.thumbnail = null;

        thumbnailView.setOnClickListener(null);
        thumbnailView = null;
    }
}
