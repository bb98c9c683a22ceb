/*
 * Widget provider for the map search layout. Enabling it stores a WidgetPrefs flag and sends a
 * report chosen by the Vivo ROM check, and disabling it sends a report. Every update redraws each
 * id with a root click intent built by the base provider.
 */
package com.belrevan.map.call.widget_outer

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews

import com.blankj.utilcode.util.RomUtils
import com.valvavan.recall.main.widget.widgetprovider.BaseAppWidgetProvider
import com.belrevan.base.R

import unnamed.WidgetPrefs
import unnamed.EventReporter
import unnamed.StringTable

class MapSearchWidget : BaseAppWidgetProvider() {

    override fun getWidgetId(): Int {
        // Constant id given to the base provider on every call.
        return 85101
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        // Reached only if super.onDisabled does not throw.
        EventReporter.report(StringTable.decode(""), StringTable.decode(""), StringTable.decode(""), StringTable.decode(""), StringTable.decode(""), StringTable.decode(""), StringTable.decode(""))
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        // The flag goes in before either report branch runs.
        WidgetPrefs.put(StringTable.decode(""), true)
        if (RomUtils.isVivo()) {
            EventReporter.report(StringTable.decode(""), StringTable.decode(""), StringTable.decode(""), StringTable.decode(""), StringTable.decode(""), StringTable.decode(""), StringTable.decode(""))
        } else {
            EventReporter.report(StringTable.decode(""), StringTable.decode(""), StringTable.decode(""), StringTable.decode(""), StringTable.decode(""), StringTable.decode(""), StringTable.decode(""))
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        appWidgetIds?.forEach { appWidgetId ->
            val remoteViews = RemoteViews(context.packageName, R.layout.layout_widget_map_search)
            // Tapping anywhere on the layout root fires the intent built from two string extras.
            remoteViews.setOnClickPendingIntent(R.id.root, createPendingIntent(context, Bundle().apply {
                putString(StringTable.decode(""), StringTable.decode(""))
                putString(StringTable.decode(""), StringTable.decode(""))
            }))
            // Each id is pushed separately, and a null manager skips the push.
            appWidgetManager?.updateAppWidget(appWidgetId, remoteViews)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            // A NullPointerException here is printed and swallowed; other exceptions propagate.
            super.onReceive(context, intent)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }
}
