/*
 * Shows one reusable add-or-edit dialog for a vaccine. getInstance keeps a single static instance
 * and updates its activity and key. setVaccine selects edit mode (non-null) or add mode (null).
 * show builds a fresh AlertDialog from that state. onShow takes over the Done and Delete buttons,
 * so onClick can validate the name before saving through UpdateVaccine or deleting through
 * DeleteVaccine.
 */
package eu.renvino.mychildren.vaccines.view.dialog;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.common.domain.model.DateContainer;
import eu.renvino.mychildren.common.view.dialog.DateDialog;
import eu.renvino.mychildren.user.domain.model.AuthUser;
import eu.renvino.mychildren.user.domain.usecase.GetAuthUser;
import eu.renvino.mychildren.vaccines.domain.model.Vaccine;
import eu.renvino.mychildren.vaccines.domain.model.VaccinesTypes;
import eu.renvino.mychildren.vaccines.domain.usecase.DeleteVaccine;
import eu.renvino.mychildren.vaccines.domain.usecase.UpdateVaccine;

import java.text.SimpleDateFormat;
import java.util.Date;

// SINGLETON DIALOG
public class VaccineDialog implements DialogInterface.OnShowListener, View.OnClickListener {

    private static VaccineDialog instance = null;
    private AlertDialog dialog;
    private View view;
    private FragmentActivity activity;
    private String key;
    @BindView(R.id.name)
    EditText nameEditText;
    @BindView(R.id.description)
    EditText descriptionEditText;
    @BindView(R.id.date)
    TextView dateEditText;
    @BindView(R.id.vaccineType)
    RadioGroup typeRadioGroup;
    private Vaccine vaccine;
    /**
     * Shared with DateDialog when the date text is tapped, and read again in saveVaccine when the
     * new Vaccine is built.
     */
    DateContainer date;
    private Button positiveButton;
    private Button negativeButton;

    private GetAuthUser getAuthUserUseCase = new GetAuthUser();
    private UpdateVaccine updateVaccineUseCase = new UpdateVaccine();
    private DeleteVaccine deleteVaccineUseCase = new DeleteVaccine();

    private VaccineDialog() {
    }

    public static VaccineDialog getInstance() {
        if (instance == null) {
            instance = new VaccineDialog();
        }
        return instance;
    }

    private VaccineDialog(FragmentActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    /**
     * Reuses any existing instance, overwriting only its activity and key; all other state carries
     * over.
     */
    public static VaccineDialog getInstance(FragmentActivity activity, String key) {
        if (instance == null) {
            instance = new VaccineDialog(activity, key);
        } else {
            instance.activity = activity;
            instance.key = key;
        }
        return instance;
    }

    /**
     * The instance keeps this value between shows. Pass null before showing an add dialog;
     * otherwise it opens in edit mode for the previous vaccine.
     */
    public void setVaccine(Vaccine vaccine) {
        this.vaccine = vaccine;
    }

    @Override
    public void onClick(View v) {
        if (v == dateEditText) {
            DateDialog newFragment = new DateDialog(dateEditText, date);
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            newFragment.show(ft, "DatePicker");

        } else if (v == positiveButton) { // DONE
            // A blank or whitespace-only name marks the field with an error and leaves the dialog
            // open, because onShow replaced the button's default dismissing listener.
            if (nameEditText.getText().toString().trim().equals("")) {
                nameEditText.setError(activity.getString(R.string.vaccinedialog_missingfield));
            } else {
                dialog.dismiss();
                int selectedVaccineTypeId = typeRadioGroup.getCheckedRadioButtonId();
                // The checked radio button's id decides the stored type in saveVaccine.
                saveVaccine(((RadioButton) view.findViewById(selectedVaccineTypeId)).getId());
            }
        } else if (negativeButton != null && v == negativeButton) { // DELETE
            deleteCurrentVaccine();
        }
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        view = inflater.inflate(R.layout.dialog_vaccine, null);

        ButterKnife.bind(this, view);

        builder.setView(view);
        builder.setTitle(R.string.vaccinedialog_title_add);
        // The listeners are null here and replaced in onShow. The Cancel button keeps the default
        // behaviour and simply closes the dialog.
        builder.setPositiveButton(R.string.vaccinedialog_done, null);
        builder.setNeutralButton(R.string.vaccinedialog_cancel, null);

        // The Delete button is added only when editing an existing vaccine.
        if (vaccine != null) {
            builder.setNegativeButton(R.string.vaccinedialog_delete, null);
        }
        dialog = builder.create();
        // Starts from blank text and the optional type; edit mode then overwrites these with the
        // vaccine's values.
        nameEditText.setText("");
        descriptionEditText.setText("");
        ((RadioButton) view.findViewById(R.id.typeOptional)).setChecked(true);

        if (vaccine != null) {
            dialog.setTitle(R.string.vaccinedialog_title_edit);
            if (vaccine.getName() != null) {
                nameEditText.setText(vaccine.getName());
            }
            if (vaccine.getDescription() != null) {
                descriptionEditText.setText(vaccine.getDescription());
            }
            // Vaccine types: 1 optional, 2 recommended, 3 critical
            int id = R.id.typeOptional;
            // A type other than recommended or critical leaves the optional button checked.
            if (VaccinesTypes.RECOMMENDED == vaccine.getType().intValue()) {
                id = R.id.typeRecommended;
            } else if (VaccinesTypes.CRITICAL == vaccine.getType().intValue()) {
                id = R.id.typeCritical;
            }
            ((RadioButton) view.findViewById(id)).setChecked(true);
            date = new DateContainer(vaccine.getDate());
        } else {
            Date today = new Date();
            date = new DateContainer(today.getTime());
        }
        // Formats in the default locale as a three-letter month, two-digit day and four-digit
        // year, then upper-cases the result.
        String dateString = new SimpleDateFormat("MMM dd yyyy").format(date.getDate()).toUpperCase();
        dateEditText.setText(dateString);
        dateEditText.setOnClickListener(this);

        dialog.setOnShowListener(this);
        dialog.show();
    }

    private void deleteCurrentVaccine() {
        // Uses the vaccine field, which was non-null when show added the Delete button.
        deleteVaccineUseCase.deleteVaccine(key, vaccine.getKey());
        dialog.dismiss();
    }

    private void saveVaccine(int selectedVaccineTypeId) {
        AuthUser authUser = getAuthUserUseCase.getAuthUser();

        // Stays null when adding; FirebaseVaccineRepository.updateVaccine assigns a new push key
        // to a vaccine whose key is null.
        String vaccineKey = (vaccine == null ? null : vaccine.getKey());
        int type = VaccinesTypes.OPTIONAL;
        if (R.id.typeRecommended == selectedVaccineTypeId) {
            type = VaccinesTypes.RECOMMENDED;
        } else if (R.id.typeCritical == selectedVaccineTypeId) {
            type = VaccinesTypes.CRITICAL;
        }
        // This local shadows the field, so the field is left unchanged. The new object carries the
        // signed-in user's uid and display name and the trimmed text fields.
        Vaccine vaccine = new Vaccine(authUser.getUid(), vaccineKey, authUser.getDisplayName(),
                nameEditText.getText().toString().trim(), descriptionEditText.getText().toString().trim(),
                Integer.valueOf(type), date.getDate());

        updateVaccineUseCase.updateVaccine(key, vaccine);
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Setting a click listener directly on the button replaces the dialog's own handler, which
        // would otherwise dismiss before validation.
        positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(this);

        negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setOnClickListener(this);
    }

}
