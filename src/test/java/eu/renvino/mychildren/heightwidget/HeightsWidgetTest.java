/*
 * Robolectric tests of the heights home-screen widget. Rows are inserted through the app's
 * ContentResolver into HeightsProvider.CONTENT_URI, and a HeightsWidget is created with
 * ShadowAppWidgetManager to get its view. A RemoteViewsFactory is taken from a newly created
 * HeightWidgetService. The widget view shows either container or empty_view depending on whether
 * heights exist. The factory's rows are applied into real views so their texts can be read, and
 * inserts come before the widget is placed so its view reflects them.
 */
package eu.renvino.mychildren.heightwidget;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Arrays;
import java.util.Calendar;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.TestSupport;
import eu.renvino.mychildren.heightwidget.repository.contentprovider.HeightsProvider;
import eu.renvino.mychildren.heightwidget.view.widgetprovider.HeightsWidget;
import eu.renvino.mychildren.heightwidget.view.widgetservice.HeightWidgetService;
import eu.renvino.mychildren.main.view.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home-screen heights widget. */
@RunWith(RobolectricTestRunner.class)
public class HeightsWidgetTest {

    /**
     * The one Robolectric application is used for the inserts, the widget manager and row
     * inflation.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Adds a widget of the provider, which the system updates as it places it; returns its view. */
    private View placeWidget() {
        // createWidget returns the new widget id, and getViewFor gives the view that the
        // provider's update produced for it.
        ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(app));
        return manager.getViewFor(manager.createWidget(HeightsWidget.class, R.layout.heights_widget));
    }

    /** The list factory that the widget's service hands to the launcher. */
    private static RemoteViewsService.RemoteViewsFactory factory() {
        // create() runs the service's onCreate, and the factory's own onCreate is then called, as
        // a host would, before any count or row is read; the empty Intent carries no widget id.
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(HeightWidgetService.class)
                .create().get().onGetViewFactory(new Intent());
        factory.onCreate();
        return factory;
    }

    /**
     * Keys are the provider's column names; height is in hundredths of a centimetre, so 7250 shows
     * as 72.5 cm and 9000 as 90.0 cm.
     */
    private void insert(String key, String child, int height, long date) {
        ContentValues values = new ContentValues();
        values.put("heightkey", key);
        values.put("child", child);
        values.put("height", height);
        values.put("date", date);
        app.getContentResolver().insert(HeightsProvider.CONTENT_URI, values);
    }

    @Test
    public void listsStoredHeightsAndOpensTheApp() {
        Calendar day = Calendar.getInstance();
        // Only year, month and day are set and the time of day stays from now, which does not
        // matter since the row shows just JUL 02 2021.
        day.set(2021, Calendar.JULY, 2);
        insert("k1", "Ana", 7250, day.getTimeInMillis());
        insert("k2", "Luis", 9000, day.getTimeInMillis());

        View widget = placeWidget();
        assertEquals(View.VISIBLE, widget.findViewById(R.id.container).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.empty_view).getVisibility());

        RemoteViewsService.RemoteViewsFactory factory = factory();
        // Both inserted rows come back, with Ana at position 0.
        assertEquals(2, factory.getCount());
        // Each RemoteViews is applied into a throwaway FrameLayout parent to get a real view whose
        // texts can be read.
        View row = factory.getViewAt(0).apply(app, new FrameLayout(app));
        assertEquals(Arrays.asList("Ana", "72.5 cm", "JUL 02 2021"), TestSupport.texts(row));
        assertEquals("90.0 cm", TestSupport.texts(factory.getViewAt(1).apply(app, new FrameLayout(app))).get(1));
        // A height stored later shows once the host reports the data changed.
        insert("k3", "Eva", 8000, day.getTimeInMillis());
        // onDataSetChanged reloads the rows, taking the count from 2 to 3.
        factory.onDataSetChanged();
        assertEquals(3, factory.getCount());

        // Clicking the widget's root is expected to start MainActivity once the looper has idled.
        widget.findViewById(R.id.root).performClick();
        TestSupport.idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void withoutHeightsShowsTheEmptyView() {
        // With nothing inserted, the container is hidden, the empty view shows and the factory
        // reports zero rows.
        View widget = placeWidget();
        assertEquals(View.GONE, widget.findViewById(R.id.container).getVisibility());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.empty_view).getVisibility());
        assertEquals(0, factory().getCount());
    }
}
