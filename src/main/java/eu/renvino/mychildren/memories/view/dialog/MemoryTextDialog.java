/*
 * Edits or creates a text memory in an alert dialog holding a text field and a tappable date. Like
 * the photo dialog it is a static shared instance: callers set activity and key through
 * getInstance, optionally call setMemory, then show. A null memory means a new entry dated now; a
 * non-null one fills in its text and date and adds a delete button. onShow takes over the positive
 * and negative buttons so onClick can validate the text before saveMemory writes a new Memory
 * through the update use case.
 */
package eu.renvino.mychildren.memories.view.dialog;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.common.domain.model.DateContainer;
import eu.renvino.mychildren.common.view.dialog.DateDialog;
import eu.renvino.mychildren.memories.domain.model.Memory;
import eu.renvino.mychildren.memories.domain.usecase.DeleteMemory;
import eu.renvino.mychildren.memories.domain.usecase.UpdateMemory;
import eu.renvino.mychildren.user.domain.model.AuthUser;
import eu.renvino.mychildren.user.domain.usecase.GetAuthUser;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MemoryTextDialog implements DialogInterface.OnShowListener, View.OnClickListener {

    /**
     * Static and reused, so a memory set for an earlier edit stays until setMemory(null) is called
     * for a new entry.
     */
    private static MemoryTextDialog instance = null;

    private AlertDialog dialog;
    private View dialogView;

    private FragmentActivity activity;
    private String key;
    private Memory memory;

    private GetAuthUser getAuthUserUseCase = new GetAuthUser();
    private UpdateMemory updateUseCase = new UpdateMemory();
    private DeleteMemory deleteUseCase = new DeleteMemory();

    /**
     * Holds the date being edited; the same object is given to DateDialog and read by saveMemory.
     */
    private DateContainer dateContainer;

    @BindView(R.id.text)
    EditText textEditText;
    @BindView(R.id.date)
    TextView dateEditText;

    private Button positiveButton;
    private Button negativeButton;

    private MemoryTextDialog() {
        super();
    }

    private MemoryTextDialog(FragmentActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    public static MemoryTextDialog getInstance() {
        if (instance == null) {
            instance = new MemoryTextDialog();
        }
        return instance;
    }

    /**
     * Only swaps activity and key on an existing instance; memory and dateContainer carry over
     * until show resets the date.
     */
    public static MemoryTextDialog getInstance(FragmentActivity activity, String key) {
        if (instance == null) {
            instance = new MemoryTextDialog(activity, key);
        } else {
            instance.activity = activity;
            instance.key = key;
        }
        return instance;
    }

    public void setMemory(Memory memory) {
        this.memory = memory;
    }

    @Override
    public void onClick(View v) {
        // The date label is clickable (listener set in show) and opens a picker that shares
        // dateEditText and dateContainer.
        if (v == dateEditText) {
            DateDialog dialog = new DateDialog(dateEditText, dateContainer);
            dialog.show(activity.getSupportFragmentManager().beginTransaction(), "DatePicker");
        } else if (v == positiveButton) {
            // Blank or whitespace-only text shows an error and leaves the dialog open, which works
            // only because onShow replaced the default auto-dismissing handler.
            if (textEditText.getText().toString().trim().equals("")) {
                textEditText.setError(activity.getString(R.string.memorydialog_missingfield));
            } else {
                dialog.dismiss();
                saveMemory();
            }
        } else if (negativeButton != null && v == negativeButton) {
            deleteMemory();
        }
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_memory_text, null);

        ButterKnife.bind(this, dialogView);

        builder.setView(dialogView);

        builder.setTitle(R.string.memorydialog_title_add);

        // No negative button for new memories; show adds delete only when editing.
        builder.setPositiveButton(R.string.memorydialog_done, null);
        builder.setNeutralButton(R.string.memorydialog_cancel, null);

        // New memories start with empty text; edits overwrite it below when the memory has text.
        textEditText.setText("");

        // Choosing edit mode also changes the title set just above, since the later setTitle wins.
        if (memory != null) {
            builder.setTitle(R.string.memorydialog_title_edit);
            builder.setNegativeButton(R.string.memorydialog_delete, null);
            if (memory.getText() != null) {
                textEditText.setText(memory.getText());
            }
            dateContainer = new DateContainer(memory.getDate());
        } else {
            Date now = new Date();
            // New memories take the current time in milliseconds as their starting date.
            dateContainer = new DateContainer(now.getTime());
        }
        SimpleDateFormat df = new SimpleDateFormat("MMM dd yyyy");
        // Pattern gives uppercased month abbreviation, two-digit day and four-digit year.
        String formatted = df.format(dateContainer.getDate()).toUpperCase();
        dateEditText.setText(formatted);
        dateEditText.setOnClickListener(this);

        dialog = builder.create();
        dialog.setOnShowListener(this);
        dialog.show();
    }

    private void deleteMemory() {
        deleteUseCase.deleteMemory(key, memory);
        dialog.dismiss();
    }

    /**
     * The existing key is read first because the local Memory declared next shadows the field; a
     * null key is passed for a new memory. The text is trimmed the same way onClick validated it.
     */
    public void saveMemory() {
        AuthUser user = getAuthUserUseCase.getAuthUser();

        String memoryKey = memory == null ? null : memory.getKey();

        Memory memory = new Memory(
                user.getUid(),
                memoryKey,
                user.getDisplayName(),
                textEditText.getText().toString().trim(),
                null,
                dateContainer.getDate());

        updateUseCase.updateMemory(key, memory);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Buttons exist only after show, so they are fetched here and pointed at onClick,
        // bypassing the automatic dismiss.
        positiveButton = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(this);

        negativeButton = this.dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setOnClickListener(this);
    }

}
