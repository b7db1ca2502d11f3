/*
 * Builds the home-screen views for every widget id it is given. Each widget opens MainActivity
 * when tapped. It then shows one of two things, depending on whether the heights content provider
 * returns any row: a list bound to HeightWidgetService, or an empty view. HeightsWidget forwards
 * its lifecycle callbacks to the one shared instance, and onEnabled and onDisabled do nothing.
 */
package eu.renvino.mychildren.heightwidget.view.presenter;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.heightwidget.repository.contentprovider.HeightsProvider;
import eu.renvino.mychildren.heightwidget.view.widgetservice.HeightWidgetService;
import eu.renvino.mychildren.main.view.activity.MainActivity;

public class HeightsPresenter {
    public static final String EXTRA_ITEM = "eu.renvino.mychildren.heightswidget.EXTRA_ITEM";
    private final static String TAG = HeightsPresenter.class.getSimpleName();

    /**
     * Created lazily by getInstance on its first call and then kept in this static field, so every
     * caller shares one presenter.
     */
    private static HeightsPresenter instance = null;

    private HeightsPresenter() {
    }

    public static HeightsPresenter getInstance() {
        if (instance == null) {
            instance = new HeightsPresenter();
        }
        return instance;
    }

    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        final int N = appWidgetIds.length;
        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];
            // A fresh RemoteViews for each widget id, so each widget's update carries its own
            // service intent and visibility state.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.heights_widget);

            //Set widget click intent
            Intent appIntent = new Intent(context, MainActivity.class);
            // Request code 0 and no flags are used with an identical intent, so every widget gets
            // an equivalent PendingIntent that launches MainActivity.
            final PendingIntent appPendingIntent = PendingIntent.getActivity(context, 0, appIntent, 0);
            remoteViews.setOnClickPendingIntent(R.id.root, appPendingIntent);

            // The provider is queried once per widget id inside the loop; three ids mean three
            // queries.
            if(hasMeasures(context)) {
                remoteViews.setViewVisibility(R.id.container, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.empty_view, View.GONE);

                //Intent to list service
                Intent serviceIntent = new Intent(context, HeightWidgetService.class);
                serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                // Extras are ignored when intents are compared, so writing the whole intent,
                // widget id included, into its data URI makes each widget's service intent
                // distinct. Without this, different widgets could be served by one shared factory.
                serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
                remoteViews.setRemoteAdapter(R.id.container, serviceIntent);
            } else {
                remoteViews.setViewVisibility(R.id.container, View.GONE);
                remoteViews.setViewVisibility(R.id.empty_view, View.VISIBLE);
            }

            // Replaces whatever this widget showed before with the full view tree built above.
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }

    public void onEnabled(Context context) {

    }

    public void onDisabled(Context context) {

    }

    /**
     * Returns true only when the query yields at least one row, because moveToFirst is false on an
     * empty cursor. The projection matches the one used by HeightsRemoteViewsFactory.loadMeasures.
     */
    private boolean hasMeasures(Context context) {
        String[] projection = {
                "heightkey",
                "child",
                "height",
                "date"
        };

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(HeightsProvider.CONTENT_URI, projection, null, null, null);

        boolean result = cursor.moveToFirst();
        cursor.close();

        return result;
    }

}
