package eu.renvino.mychildren.common.view.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.TextView;

import eu.renvino.mychildren.common.domain.model.DateContainer;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date picker that writes the picked day into a DateContainer and shows it in a TextView as
 * "MMM dd yyyy", upper-cased, like the rest of the app.
 */
public class DateDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private TextView textView;
    private DateContainer dateContainer;

    /**
     * Used by the framework when it recreates the dialog; such a dialog has no field to write to.
     */
    public DateDialog() {
    }

    public DateDialog(TextView textView, DateContainer dateContainer) {
        this.textView = textView;
        this.dateContainer = dateContainer;
    }

    /**
     * Starts at the container's date, or today when there is none.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = currentCalendar();
        return new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Only the day changes; the time of day of the previous date is kept.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = currentCalendar();
        calendar.set(year, month, dayOfMonth);
        if (dateContainer != null) {
            dateContainer.setDate(calendar.getTimeInMillis());
        }
        if (textView != null) {
            textView.setText(new SimpleDateFormat("MMM dd yyyy").format(calendar.getTime()).toUpperCase());
        }
    }

    private Calendar currentCalendar() {
        Calendar calendar = Calendar.getInstance();
        if (dateContainer != null && dateContainer.getDate() != null) {
            calendar.setTimeInMillis(dateContainer.getDate());
        }
        return calendar;
    }
}
