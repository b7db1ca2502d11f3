/*
 * Robolectric tests that drive the vaccines tab of MainActivity through its dialogs and list, and
 * check both the rows shown and what was stored. openTab signs a user in, adds a child and opens
 * the main screen, and it fills the four fields that every other helper reads, so each test calls
 * it first. A vaccine dialog is opened by clicking the FAB or a row and is completed by fill. Row
 * positions are mapped to stored records through the adapter's list of vaccines.
 */
package eu.renvino.mychildren.vaccines;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Calendar;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.TestSupport;
import eu.renvino.mychildren.child.domain.model.Child;
import eu.renvino.mychildren.main.view.activity.MainActivity;
import eu.renvino.mychildren.vaccines.domain.model.Vaccine;
import eu.renvino.mychildren.vaccines.domain.usecase.UpdateVaccine;
import eu.renvino.mychildren.vaccines.view.adapter.VaccinesAdapter;
import eu.renvino.mychildren.vaccines.view.fragment.VaccinesFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The vaccines tab of a signed-in user's child. */
@RunWith(RobolectricTestRunner.class)
public class VaccinesTest {

    /**
     * Set by openTab; its key is the first part of every storage path read here.
     */
    private Child child;
    private ActivityController<MainActivity> main;
    private View tab;
    private RecyclerView list;

    /**
     * The child is named Ana and gets the current time, so no test depends on a fixed birth date.
     */
    private void openTab(String email) {
        TestSupport.signIn(email);
        child = TestSupport.addChild("Ana", System.currentTimeMillis());
        main = TestSupport.showMain();
        tab = TestSupport.tab(main.get(), VaccinesFragment.class).getView();
        list = tab.findViewById(R.id.container);
    }

    /** Taps the view (the FAB or a row) and returns the vaccine dialog it opens. */
    private static AlertDialog open(View view) {
        // The dialog returned is whatever TestSupport reports as shown, so the click must be one
        // that opens a dialog.
        view.performClick();
        return TestSupport.shownDialog();
    }

    /** Fills the vaccine dialog, checks the type's radio button and taps Done. */
    private static void fill(AlertDialog dialog, String name, String description, int type) {
        ((EditText) dialog.findViewById(R.id.name)).setText(name);
        ((EditText) dialog.findViewById(R.id.description)).setText(description);
        // type is the id of one of the dialog's radio buttons, and clicking it checks that button
        // before Done is tapped.
        dialog.findViewById(type).performClick();
        TestSupport.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static boolean checked(AlertDialog dialog, int type) {
        return ((RadioButton) dialog.findViewById(type)).isChecked();
    }

    private View row(int position) {
        return TestSupport.row(list, position);
    }

    /** Whether the row's circle has the colour. */
    private boolean circle(int position, int color) {
        // Compares the resolved colour resource with the solid colour of the row circle's
        // GradientDrawable; the cast fails if the circle has another kind of background.
        return RuntimeEnvironment.getApplication().getColor(color) == ((GradientDrawable) row(position)
                .findViewById(R.id.circle).getBackground()).getColor().getDefaultColor();
    }

    private Vaccine stored(int position) {
        // The adapter's list order gives the key at a position, and the record is then read from
        // vaccines/<child key>/<vaccine key>.
        String key = ((VaccinesAdapter) list.getAdapter()).getVaccines().get(position).getKey();
        return TestSupport.read("vaccines/" + child.getKey() + "/" + key, Vaccine.class);
    }

    @Test
    public void addEditAndDeleteVaccines() {
        openTab("vaccines-job@example.com");
        View empty = tab.findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());

        AlertDialog dialog = open(tab.findViewById(R.id.fab));
        // This date is the one the row shows as "MAR 05 2021".
        TestSupport.pickDate(dialog.findViewById(R.id.date), 2021, Calendar.MARCH, 5);
        fill(dialog, "Measles", "First dose", R.id.typeCritical);
        assertEquals(Arrays.asList("Measles", "First dose", "MAR 05 2021"), TestSupport.texts(row(0)));
        assertTrue(circle(0, android.R.color.holo_red_light));
        assertEquals("Measles", stored(0).getName());
        // Critical is stored as 3 and shown with a red circle.
        assertEquals(Integer.valueOf(3), stored(0).getType());
        assertEquals(View.GONE, empty.getVisibility());

        // An empty description is shown as "No description", and Optional gives a green circle in
        // the second row, while the first row keeps red.
        fill(open(tab.findViewById(R.id.fab)), "Polio", "", R.id.typeOptional);
        assertEquals("No description", TestSupport.texts(row(1)).get(1));
        assertTrue(circle(1, android.R.color.holo_green_light));
        assertTrue(circle(0, android.R.color.holo_red_light));

        // Tapping a row opens the same dialog filled with that vaccine, and its type button is
        // already checked.
        AlertDialog edit = open(row(0));
        assertEquals("Measles", ((EditText) edit.findViewById(R.id.name)).getText().toString());
        assertTrue(checked(edit, R.id.typeCritical));
        fill(edit, "Measles and mumps", "First dose", R.id.typeCritical);
        // Saving from an edit changes the record in place, so the count stays at 2.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Measles and mumps", TestSupport.texts(row(0)).get(0));
        assertEquals("Measles and mumps", stored(0).getName());

        // The negative button deletes the vaccine. After the first delete, Polio moves up to row
        // 0, so two taps on row 0 remove both, and the whole child node then reads null.
        TestSupport.click(open(row(0)).getButton(DialogInterface.BUTTON_NEGATIVE));
        TestSupport.click(open(row(0)).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertNull(TestSupport.read("vaccines/" + child.getKey(), Object.class));
    }

    @Test
    public void blankNameIsRefusedAndTypesMapBothWays() {
        openTab("vaccines-rules@example.com");

        AlertDialog blank = open(tab.findViewById(R.id.fab));
        // A name of only spaces is refused: the dialog stays open, the name field shows an error
        // and nothing is stored.
        fill(blank, "  ", "Some", R.id.typeCritical);
        assertTrue(blank.isShowing());
        assertNotNull(((EditText) blank.findViewById(R.id.name)).getError());
        assertNull(TestSupport.read("vaccines/" + child.getKey(), Object.class));
        blank.dismiss();

        fill(open(tab.findViewById(R.id.fab)), "Rotavirus", "", R.id.typeRecommended);
        fill(open(tab.findViewById(R.id.fab)), "Flu", "", R.id.typeOptional);
        // Recommended is stored as 2 and Optional as 1, and Recommended shows an orange circle.
        // Reopening each row checks the matching button, which covers the mapping in the other
        // direction.
        assertEquals(Integer.valueOf(2), stored(0).getType());
        assertEquals(Integer.valueOf(1), stored(1).getType());
        assertTrue(circle(0, android.R.color.holo_orange_light));
        assertTrue(checked(open(row(0)), R.id.typeRecommended));
        assertTrue(checked(open(row(1)), R.id.typeOptional));
    }

    @Test
    public void theTabStopsListeningWhileCoveredAndCatchesUpOnResume() {
        openTab("vaccines-back@example.com");
        // The write is made while the activity is stopped and goes through UpdateVaccine directly,
        // not through the dialog. The list stays empty until restart().resume() and idle bring the
        // new row in.
        main.pause().stop();
        new UpdateVaccine().updateVaccine(child.getKey(), new Vaccine(null, null, "Ana", "Hepatitis B", "", 1, 0L));
        TestSupport.idle();
        assertEquals(0, list.getAdapter().getItemCount());

        main.restart().resume();
        TestSupport.idle();
        assertEquals("Hepatitis B", TestSupport.texts(row(0)).get(0));
    }

    @Test
    public void aNewVaccineAndANullChildDoNotCrash() {
        openTab("vaccines-null@example.com");
        // A Vaccine made with no arguments is not equal to one with a key and a name, and the
        // comparison must not throw.
        assertFalse(new Vaccine().equals(new Vaccine(null, "k1", null, "Flu", null, 1, 0L)));

        // The fragment is added by tag with no container. It is given a null child first and then
        // the real one, and its list must end up empty because that child has no vaccines.
        VaccinesFragment fresh = VaccinesFragment.newInstance();
        main.get().getSupportFragmentManager().beginTransaction().add(fresh, "fresh").commitNow();
        fresh.setCurrentChild(null);
        fresh.setCurrentChild(child);
        TestSupport.idle();
        assertEquals(0, ((RecyclerView) fresh.getView().findViewById(R.id.container)).getAdapter().getItemCount());
    }
}
