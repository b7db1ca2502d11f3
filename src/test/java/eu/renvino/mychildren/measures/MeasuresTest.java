/*
 * Robolectric tests of the measures tab. Each test signs in a new user, adds a child born on 1
 * January 2020, shows MainActivity and keeps the tab view and its RecyclerView in fields for the
 * helpers. Measures are entered through the dialog that the FAB or a row opens. Results are
 * checked in three places: the row texts, the values stored at measures/<childKey>/<measureKey>,
 * and the LineChart data. Heights and weights are stored as integers in hundredths, so 72.5 cm is
 * 7250 and 9.5 kg is 950, and the chart's x values are years since birth.
 */
package eu.renvino.mychildren.measures;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Calendar;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.TestSupport;
import eu.renvino.mychildren.child.domain.model.Child;
import eu.renvino.mychildren.main.view.activity.MainActivity;
import eu.renvino.mychildren.measures.domain.model.Measure;
import eu.renvino.mychildren.measures.view.adapter.MeasuresAdapter;
import eu.renvino.mychildren.measures.view.fragment.MeasuresFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The measurements tab of a signed-in user's child. */
@RunWith(RobolectricTestRunner.class)
public class MeasuresTest {

    /**
     * These fields are set by openTab, which each test calls before any helper.
     */
    private Child child;
    private ActivityController<MainActivity> main;
    private View tab;
    private RecyclerView list;

    /** Signs in as a new user with a child born on Jan 01 2020 and shows the measurements tab. */
    private void openTab(String email) {
        TestSupport.signIn(email);
        Calendar birth = Calendar.getInstance();
        // Only the date fields are set and the time of day stays from now; the chart checks allow
        // 0.01 years of slack.
        birth.set(2020, Calendar.JANUARY, 1);
        child = TestSupport.addChild("Ana", birth.getTimeInMillis());
        main = TestSupport.showMain();
        tab = TestSupport.tab(main.get(), MeasuresFragment.class).getView();
        // The tab's list has the id container.
        list = tab.findViewById(R.id.container);
    }

    /** Taps the view (the FAB or a row) and returns the measure dialog it opens. */
    private static AlertDialog open(View view) {
        view.performClick();
        // Returns the dialog that TestSupport reports as shown after the tap.
        return TestSupport.shownDialog();
    }

    /** Fills the measure dialog, picks the day when given, and taps Done. */
    private static void fill(AlertDialog dialog, String height, String weight, int... day) {
        ((EditText) dialog.findViewById(R.id.height)).setText(height);
        ((EditText) dialog.findViewById(R.id.weight)).setText(weight);
        // Without day values the date field is left as the dialog filled it.
        if (day.length > 0) {
            // day holds the year, a zero-based Calendar month constant and the day of the month.
            TestSupport.pickDate(dialog.findViewById(R.id.date), day[0], day[1], day[2]);
        }
        TestSupport.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private View row(int position) {
        return TestSupport.row(list, position);
    }

    private Measure stored(int position) {
        // The key comes from the adapter's list at that position, so the stored record is the one
        // shown in that row.
        String key = ((MeasuresAdapter) list.getAdapter()).getMeasures().get(position).getKey();
        return TestSupport.read("measures/" + child.getKey() + "/" + key, Measure.class);
    }

    private static void assertPoint(float years, float value, Entry point) {
        // x is compared within 0.01 years and y within 0.001.
        assertEquals(years, point.getX(), 0.01f);
        assertEquals(value, point.getY(), 0.001f);
    }

    @Test
    public void addChartEditAndDeleteMeasures() {
        openTab("measures-job@example.com");
        View empty = tab.findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // A row's texts are the values, the kind of update and the date.
        fill(open(tab.findViewById(R.id.fab)), "72.5", "9.5", 2021, Calendar.JULY, 2);
        assertEquals(Arrays.asList("72.5 cm and 9.5 kg", "Height and weight updated", "JUL 02 2021"),
                TestSupport.texts(row(0)));
        assertEquals(View.GONE, empty.getVisibility());
        // 72.5 cm is stored as 7250 and 9.5 kg as 950.
        assertEquals(Integer.valueOf(7250), stored(0).getHeight());
        assertEquals(Integer.valueOf(950), stored(0).getWeight());

        // An earlier height alone: a second row, placed first on the chart's height line.
        fill(open(tab.findViewById(R.id.fab)), "66", "", 2020, Calendar.JULY, 2);
        assertEquals(2, list.getAdapter().getItemCount());
        LineData chart = ((LineChart) tab.findViewById(R.id.chart)).getData();
        // Data set 0 holds heights and data set 1 holds weights; the empty weight adds no weight
        // point.
        assertEquals(2, chart.getDataSetCount());
        assertEquals(2, chart.getDataSetByIndex(0).getEntryCount());
        // July 2020 is about 0.5 years after the January 2020 birth and July 2021 about 1.5, so
        // the 66 cm point comes first on the height line.
        assertPoint(0.5f, 66f, chart.getDataSetByIndex(0).getEntryForIndex(0));
        assertPoint(1.5f, 72.5f, chart.getDataSetByIndex(0).getEntryForIndex(1));
        assertEquals(1, chart.getDataSetByIndex(1).getEntryCount());
        assertPoint(1.5f, 9.5f, chart.getDataSetByIndex(1).getEntryForIndex(0));

        // Row 0 is still the 72.5 cm measure even after the earlier-dated 66 cm one was added.
        AlertDialog edit = open(row(0));
        assertEquals("72.5", ((EditText) edit.findViewById(R.id.height)).getText().toString());
        assertEquals("9.5", ((EditText) edit.findViewById(R.id.weight)).getText().toString());
        fill(edit, "73", "9.5");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("73.0 cm and 9.5 kg", TestSupport.texts(row(0)).get(0));
        // The edited 73 shows as 73.0 cm and is stored as 7300.
        assertEquals(Integer.valueOf(7300), stored(0).getHeight());

        // The negative button of a row's dialog deletes that measure.
        TestSupport.click(open(row(0)).getButton(DialogInterface.BUTTON_NEGATIVE));
        // The axes' top follows the 66 cm left, no longer the deleted 73 cm.
        assertEquals(66f * 1.1f, ((LineChart) tab.findViewById(R.id.chart)).getAxisLeft().getAxisMaximum(), 0.01f);
        // Deleting the last row empties the list, shows the empty view again and leaves nothing
        // under the child's measures path.
        TestSupport.click(open(row(0)).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertNull(TestSupport.read("measures/" + child.getKey(), Object.class));
    }

    @Test
    public void aMeasureAddedAfterTheMainScreenWasCoveredShows() {
        openTab("measures-back@example.com");
        fill(open(tab.findViewById(R.id.fab)), "70.5", "", 2021, Calendar.JANUARY, 1);
        // Pausing, stopping, restarting and resuming stands for the main screen being covered; the
        // next measure must still reach both the list and the chart.
        main.pause().stop().restart().resume();
        TestSupport.idle();
        fill(open(tab.findViewById(R.id.fab)), "75.5", "9.1", 2021, Calendar.JULY, 1);

        assertEquals(2, list.getAdapter().getItemCount());
        // The July measure is row 1, after the January one.
        assertEquals("75.5 cm and 9.1 kg", TestSupport.texts(row(1)).get(0));
        assertEquals(2, ((LineChart) tab.findViewById(R.id.chart)).getData().getDataSetByIndex(0).getEntryCount());
    }

    @Test
    public void bothEmptyIsRefusedAndValuesKeepHundredthsAboveOne() {
        openTab("measures-rules@example.com");

        AlertDialog dialog = open(tab.findViewById(R.id.fab));
        // A blank height with an empty weight is refused: the dialog stays, the height field gets
        // an error and nothing is stored.
        fill(dialog, " ", "");
        assertTrue(dialog.isShowing());
        assertNotNull(((EditText) dialog.findViewById(R.id.height)).getError());
        assertNull(TestSupport.read("measures/" + child.getKey(), Object.class));
        dialog.dismiss();

        // A lone decimal point is refused the same way, and the dialog stays.
        dialog = open(tab.findViewById(R.id.fab));
        // A lone decimal point as height is refused even though the weight of 8 is valid.
        fill(dialog, ".", "8");
        assertTrue(dialog.isShowing());
        assertNotNull(((EditText) dialog.findViewById(R.id.height)).getError());
        dialog.dismiss();

        // Extra digits are cut, not rounded: 72.567 is kept as 72.56 (7256) and 12.345 as 12.34;
        // values of 1 or less are dropped, so weight 1, height 1, and the pair 1.00 and 0.5 leave
        // those fields empty.
        fill(open(tab.findViewById(R.id.fab)), "72.567", "1");
        fill(open(tab.findViewById(R.id.fab)), "1", "12.345");
        fill(open(tab.findViewById(R.id.fab)), "1.00", "0.5");
        fill(open(tab.findViewById(R.id.fab)), "64.1", "8.2");
        // Row 0 shows only the height and says Height updated because its weight of 1 was dropped.
        assertEquals(Arrays.asList("72.56 cm", "Height updated"), TestSupport.texts(row(0)).subList(0, 2));
        assertEquals(Integer.valueOf(7256), stored(0).getHeight());
        assertNull(stored(0).getWeight());
        assertEquals(Arrays.asList("12.34 kg", "Weight updated"), TestSupport.texts(row(1)).subList(0, 2));
        assertNull(stored(1).getHeight());
        // Both values were dropped, so the row reads No measure.
        assertEquals("No measure", TestSupport.texts(row(2)).get(0));
        assertNull(stored(2).getWeight());
        // 64.1 and 8.2 are above one and are stored whole as 6410 and 820.
        assertEquals("64.1 cm and 8.2 kg", TestSupport.texts(row(3)).get(0));
        assertEquals(Integer.valueOf(6410), stored(3).getHeight());
        assertEquals(Integer.valueOf(820), stored(3).getWeight());
    }
}
