/*
 * Gives the widget list a HeightsRemoteViewsFactory built with the application context and the
 * intent set up by HeightsPresenter.
 */
package eu.renvino.mychildren.heightwidget.view.widgetservice;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.RemoteViewsService;

public class HeightWidgetService extends RemoteViewsService {

  @Override
  public RemoteViewsFactory onGetViewFactory(Intent intent) {
    int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);

    return (new HeightsRemoteViewsFactory(this.getApplicationContext(), intent));
  }

}
