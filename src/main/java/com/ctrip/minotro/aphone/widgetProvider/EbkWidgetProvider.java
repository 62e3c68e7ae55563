package com.ctrip.minotro.aphone.widgetProvider;

import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.ctrip.minotro.common.storage.Storage;

/**
 * The app's home-screen widget. It records in Storage whether a widget is on the home screen, which
 * EbkAppGlobal.updateWidget checks before asking widgets to update.
 */
public class EbkWidgetProvider extends AppWidgetProvider {

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Storage.setAppWidgetAdd(true);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Storage.setAppWidgetAdd(false);
    }
}
