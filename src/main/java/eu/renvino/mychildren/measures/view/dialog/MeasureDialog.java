/*
 * Shows one shared add-or-edit dialog for a measure with height, weight and date fields, and saves
 * or deletes through the measure use cases. getInstance(activity, key) reuses the single instance
 * and replaces only activity and key. setMeasure picks edit mode (a measure) or add mode (null),
 * and show then builds a fresh AlertDialog, binds the views and fills them. Once the dialog
 * appears, onShow hooks the buttons to onClick, which validates the input, then dismisses and
 * saves, or deletes. Heights and weights are held as integers in hundredths and shown divided by
 * 100.
 */
package eu.renvino.mychildren.measures.view.dialog;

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
import eu.renvino.mychildren.measures.domain.model.Measure;
import eu.renvino.mychildren.measures.domain.usecase.DeleteMeasure;
import eu.renvino.mychildren.measures.domain.usecase.UpdateMeasure;
import eu.renvino.mychildren.user.domain.model.AuthUser;
import eu.renvino.mychildren.user.domain.usecase.GetAuthUser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MeasureDialog implements DialogInterface.OnShowListener, View.OnClickListener {
    private GetAuthUser getAuthUserUseCase;
    private UpdateMeasure updateMeasureUseCase;
    private DeleteMeasure deleteMeasureUseCase;
    private FragmentActivity activity;
    private String key;
    private AlertDialog dialog;
    private Button positiveButton;
    private Button negativeButton;
    private DateContainer dateContainer;

    @BindView(R.id.height)
    EditText heightEditText;
    @BindView(R.id.weight)
    EditText weightEditText;
    @BindView(R.id.date)
    TextView dateEditText;

    /**
     * One instance is shared by all callers and its measure survives between uses, so showing an
     * add dialog after an edit needs setMeasure(null) first.
     */
    private static MeasureDialog instance = null;
    private Measure measure;

    /**
     * Returns the shared instance; if it is created here, activity and key stay null until the
     * other getInstance sets them, and show needs activity.
     */
    public static MeasureDialog getInstance() {
        if (instance == null) {
            instance = new MeasureDialog();
        }

        return instance;
    }

    public static MeasureDialog getInstance(FragmentActivity activity, String key) {
        if (instance == null) {
            instance = new MeasureDialog(activity, key);
        } else {
            instance.activity = activity;
            instance.key = key;
        }

        return instance;
    }

    private MeasureDialog() {
        getAuthUserUseCase = new GetAuthUser();
        updateMeasureUseCase = new UpdateMeasure();
        deleteMeasureUseCase = new DeleteMeasure();
    }

    private MeasureDialog(FragmentActivity activity, String key) {
        this();
        this.activity = activity;
        this.key = key;
    }

    public void setMeasure(Measure item) {
        this.measure = item;
    }

    @Override
    public void onClick(View v) {
        if (v == dateEditText) {
            new DateDialog(dateEditText, dateContainer).show(activity.getSupportFragmentManager().beginTransaction(), "DatePicker");
        } else if (v == positiveButton) {
            // Saving goes ahead when at least one of height or weight is filled and neither holds
            // a text that is no number. Otherwise the error is shown and the dialog stays.
            if ((heightEditText.getText().toString().trim().equals(""))
                    && (weightEditText.getText().toString().trim().equals(""))) {
                heightEditText.requestFocus();
                heightEditText.setError(activity.getString(R.string.measuredialog_missingfield));
            } else if (!isNumberOrEmpty(heightEditText) || !isNumberOrEmpty(weightEditText)) {
                // A text that is no number, such as a lone ".", is refused the same way.
                EditText field = isNumberOrEmpty(heightEditText) ? weightEditText : heightEditText;
                field.requestFocus();
                field.setError(activity.getString(R.string.measuredialog_missingfield));
            } else {
                dialog.dismiss();
                saveMeasure();
            }
        } else if (negativeButton != null && v == negativeButton) {
            removeMeasure();
        }
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        View view = activity.getLayoutInflater().inflate(R.layout.dialog_measure, null);

        ButterKnife.bind(this, view);

        builder.setView(view);

        builder.setTitle(R.string.measuredialog_title_add);
        // Buttons get null listeners here; the real handlers are attached in onShow so that a
        // click failing validation leaves the dialog open instead of closing it.
        builder.setPositiveButton(R.string.measuredialog_done, null);
        builder.setNeutralButton(R.string.measuredialog_cancel, null);

        // Delete is offered only in edit mode, which is why removeMeasure can read the measure's
        // key.
        if (measure != null) {
            builder.setNegativeButton(R.string.measuredialog_delete, null);
        }

        dialog = builder.create();

        heightEditText.setText("");
        weightEditText.setText("");

        if (measure != null) {
            dialog.setTitle(R.string.measuredialog_title_edit);
            if (measure.getHeight() != null) {
                // Stored hundredths are shown as a decimal: 7256 becomes 7256 / 100F and is
                // displayed as 72.56.
                heightEditText.setText("" + (measure.getHeight().intValue() / 100F));
            }

            if (measure.getWeight() != null) {
                weightEditText.setText("" + (measure.getWeight().intValue() / 100F));
            }

            // dateContainer holds the selected date; onClick hands this same object to DateDialog,
            // and saveMeasure reads it back.
            dateContainer = new DateContainer(measure.getDate());
        } else {
            Date now = new Date();
            dateContainer = new DateContainer(now.getTime());
        }

        // Formats as abbreviated month, two-digit day and year, upper-cased, in the device's
        // default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy");
        String dateStr = formatter.format(dateContainer.getDate()).toUpperCase();
        dateEditText.setText(dateStr);
        dateEditText.setOnClickListener(this);

        dialog.setOnShowListener(this);
        dialog.show();
    }

    private void removeMeasure() {
        deleteMeasureUseCase.deleteMeasure(key, measure.getKey());
        dialog.dismiss();
    }

    private void saveMeasure() {
        AuthUser authUser = getAuthUserUseCase.getAuthUser();

        // measuredKey stays null in add mode and carries the edited measure's key in edit mode.
        String measuredKey = null;
        if (measure != null) {
            measuredKey = measure.getKey();
        }

        Integer height = null;
        if (!heightEditText.getText().toString().trim().equals("")) {
            // Input is scaled to hundredths exactly and truncated, so "72.567" becomes 7256. A
            // value of 100 or less, meaning an input of 1.00 or less, is stored as null.
            Double h = new BigDecimal(heightEditText.getText().toString().trim()).movePointRight(2).doubleValue();
            if (h.doubleValue() > 100D) {
                height = h.intValue();
            }
        }

        Integer weight = null;
        if (!weightEditText.getText().toString().trim().equals("")) {
            // Weight is scaled and filtered the same way as height, so an input of 1 or less is
            // saved as no weight.
            Double w = new BigDecimal(weightEditText.getText().toString().trim()).movePointRight(2).doubleValue();
            if (w.doubleValue() > 100D) {
                weight = w.intValue();
            }
        }

        Measure updatedMeasure = new Measure(authUser.getUid(),
                measuredKey,
                authUser.getDisplayName(),
                height,
                weight,
                dateContainer.getDate());

        updateMeasureUseCase.updateMeasure(key, updatedMeasure);
    }

    /**
     * Returns true for blank text and for anything BigDecimal accepts, such as "72.5" or "1e2";
     * BigDecimal throws NumberFormatException for text like "." or "abc", which becomes false.
     */
    private static boolean isNumberOrEmpty(EditText editText) {
        String text = editText.getText().toString().trim();
        try {
            if (!text.equals("")) {
                new BigDecimal(text);
            }
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // getButton gives the buttons only once the dialog is shown, so the listeners are set
        // here; they replace the dialog's own handler, which would otherwise dismiss on any click.
        positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(this);

        negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setOnClickListener(this);
    }
}
