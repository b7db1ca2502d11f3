/*
 * Widget provider that forwards update, enable and disable broadcasts to the shared
 * HeightsPresenter, then lets the AppWidgetProvider base class handle them.
 */
package eu.renvino.mychildren.heightwidget.view.widgetprovider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import eu.renvino.mychildren.heightwidget.view.presenter.HeightsPresenter;

public class HeightsWidget extends AppWidgetProvider {
    private HeightsPresenter presenter;

    public HeightsWidget() {
        super();
        // Every provider instance the framework creates reuses the same presenter singleton.
        presenter = HeightsPresenter.getInstance();
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The presenter pushes the new views before the base onUpdate runs.
        presenter.onUpdate(context, appWidgetManager, appWidgetIds);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        presenter.onEnabled(context);
        super.onEnabled(context);
    }

    @Override
    public void onDisabled(Context context) {
        presenter.onDisabled(context);
        super.onDisabled(context);
    }
}
