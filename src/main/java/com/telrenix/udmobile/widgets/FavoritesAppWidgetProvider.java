/*
 * Updates the favorites home-screen widgets. For each widget ID it builds a deep-link
 * PendingIntent to the favorites destination of the navigation graph, attaches it to the widget
 * button, pushes the view, and shows a toast. A single catch around the loop logs any failure.
 */
package com.telrenix.udmobile.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.navigation.NavDeepLinkBuilder;

import com.telrenix.udmobile.R;

public class FavoritesAppWidgetProvider extends AppWidgetProvider {

    public String tag = FavoritesAppWidgetProvider.class.getSimpleName();


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {

        int widgetId = 0;
        try {

            // A toast is shown for each widget ID on every update, not only when a widget is first
            // placed.
            for (int i = 0; i < appWidgetIds.length; i++) {
                widgetId = appWidgetIds[i];
                Log.v(tag,"widget id is: "+widgetId);
                PendingIntent pendingIntent = new NavDeepLinkBuilder(context)
                        .setGraph(R.xml.mobile_navigation)
                        .setDestination(R.id.navigation_favorites)
                        .createPendingIntent();

                RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.widget_favorites);
                view.setOnClickPendingIntent(R.id.widget_button, pendingIntent);

                appWidgetManager.updateAppWidget(widgetId, view);
                Toast.makeText(context, "widget added", Toast.LENGTH_SHORT).show();


            }


        } catch (Exception ex) {
            // Because the catch surrounds the whole loop, a failure stops the widgets after the
            // failing one from being updated in this call.
            Log.v(tag,"Error: "+ex);
        }
    }
}
