/*
 * Connects MemoryTextDialog to its layout by finding the text field and date label by id and
 * storing them into the dialog's fields; unbind clears them once. No click listeners are wired
 * here, since the dialog attaches its own date listener in show.
 */
package eu.renvino.mychildren.memories.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.renvino.mychildren.R;

public class MemoryTextDialog_ViewBinding implements Unbinder {
    private MemoryTextDialog target;

    @UiThread
    public MemoryTextDialog_ViewBinding(MemoryTextDialog target, View source) {
        this.target = target;

        // Required lookups throw if the id is missing or the view has the wrong type.
        target.textEditText = Utils.findRequiredViewAsType(source, R.id.text, "field 'textEditText'",
                EditText.class);
        target.dateEditText = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateEditText'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemoryTextDialog target = this.target;
        // Calling unbind twice throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textEditText = null;
        target.dateEditText = null;
    }
}
