/*
 * Supplies the rows of the height widget list. Every row of the heights content provider is read
 * into Measure objects in onCreate and again in each onDataSetChanged. getCount and getViewAt then
 * work only from that in-memory list, turning a position into a row with the child, the height and
 * a formatted date. onDestroy empties the list.
 */
package eu.renvino.mychildren.heightwidget.view.widgetservice;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.heightwidget.repository.contentprovider.HeightsProvider;
import eu.renvino.mychildren.measures.domain.model.Measure;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

class HeightsRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    /**
     * Filled only by loadMeasures, which clears it first, so a reload replaces the rows instead of
     * appending to them.
     */
    private List<Measure> measures = new ArrayList<>();
    private Context context = null;

    public HeightsRemoteViewsFactory(Context context, Intent intent) {
        this.context = context;
    }

    @Override
    public void onCreate() {
        loadMeasures();
    }

    @Override
    public void onDataSetChanged() {
        loadMeasures();
    }

    @Override
    public void onDestroy() {
        measures.clear();
    }

    @Override
    public int getCount() {
        return measures.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews layoutView = new RemoteViews(context.getPackageName(), R.layout.item_height);
        Measure measure = measures.get(position);

        layoutView.setTextViewText(R.id.type, measure.getAuthor());
        // The stored integer is divided by 100 as a float, so 12345 becomes 123.45, and the
        // measurements_cm string is appended after it.
        layoutView.setTextViewText(R.id.content, measure.getHeight().intValue() / 100f + context.getString(R.string.measurements_cm));

        // The pattern gives an abbreviated month, a two-digit day and the year in the default
        // locale, and the result is upper-cased.
        String measureDate = new SimpleDateFormat("MMM dd yyyy").format(measure.getDate()).toUpperCase();
        layoutView.setTextViewText(R.id.date, measureDate);

        return layoutView;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the framework show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the item id, and hasStableIds reports these ids as stable.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Column indexes are looked up by name on each row. The date column is read as text and parsed
     * into a long before it is stored on the Measure.
     */
    private void loadMeasures() {
        measures.clear();
        String[] projection = {
                "heightkey",
                "child",
                "height",
                "date"
        };

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(HeightsProvider.CONTENT_URI, projection, null, null, null);

        // The cursor starts before its first row, so moveToNext visits each row once; an empty
        // result leaves the list empty.
        while (cursor.moveToNext()) {
            Measure measure = new Measure();
            int keyIndex = cursor.getColumnIndex("heightkey");
            int authorIndex = cursor.getColumnIndex("child");
            int heightIndex = cursor.getColumnIndex("height");
            int dateIndex = cursor.getColumnIndex("date");

            measure.setKey(cursor.getString(keyIndex));
            measure.setAuthor(cursor.getString(authorIndex));
            measure.setHeight(cursor.getInt(heightIndex));
            measure.setDate(Long.parseLong(cursor.getString(dateIndex)));
            measures.add(measure);
        }

        cursor.close();
    }

}
