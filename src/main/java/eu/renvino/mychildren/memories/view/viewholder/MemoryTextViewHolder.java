/*
 * Shows a text memory as a list row: `bind` stores the memory, shows its text in double quotes,
 * and shows the date uppercased. Tapping the row opens a text dialog for the memory that was bound
 * last.
 */
package eu.renvino.mychildren.memories.view.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.memories.domain.model.Memory;
import eu.renvino.mychildren.memories.view.dialog.MemoryTextDialog;

import java.text.SimpleDateFormat;

public class MemoryTextViewHolder extends MemoryViewHolder {
    // region Variables
    @BindView(R.id.date) TextView date;
    @BindView(R.id.text) TextView text;
    // endregion

    // region Constructor
    public MemoryTextViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
        // The memory is read when the click happens, so a recycled row always opens the dialog
        // with its current memory.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemoryTextDialog memoryTextDialog = MemoryTextDialog.getInstance();
                memoryTextDialog.setMemory(memory);
                memoryTextDialog.show();
            }
        });
    }

    public static MemoryTextViewHolder newInstance(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_memory_text, parent, false);
        return new MemoryTextViewHolder(view);
    }
    // endregion

    // region ViewHolder methods
    @Override
    public void bind(Memory memory) {
        this.memory = memory;

        // Plain string concatenation is used, so a null text is shown as "null" inside the quotes.
        text.setText("\"" + memory.getText() + "\"");
        // Same date format as the photo rows, for example "MAR 05 2017", using the default locale.
        String dateString = new SimpleDateFormat("MMM dd yyyy").format(memory.getDate()).toUpperCase();
        date.setText(dateString);
    }
    // endregion
}
