/*
 * Home-screen widget provider that shows the map station layout and turns its whole root view into
 * one tap target. The base provider supplies createPendingIntent, and onUpdate passes it a
 * two-entry Bundle for each widget instance. onEnabled runs when the first instance is placed and
 * onDisabled when the last one is removed. Both only store state and report events.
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

import unnamed.EventReporter
import unnamed.StringTable
import unnamed.WidgetPrefs

class MapStationWidget : BaseAppWidgetProvider() {

    override fun getWidgetId(): Int {
        return 85103
    }


    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        // Sends one event built from seven looked-up strings once no instance remains. Nothing is
        // cleared from WidgetPrefs here, so the flag set in onEnabled stays true.
        EventReporter.report(
            StringTable.lookup(""),
            StringTable.lookup(""),
            StringTable.lookup(""),
            StringTable.lookup(""),
            StringTable.lookup(""),
            StringTable.lookup(""),
            StringTable.lookup("")
        )
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        // The flag is written before either report is sent. No code in this class resets it.
        WidgetPrefs.setFlag(StringTable.lookup(""), true)
        // The two branches differ only in which seven strings are reported, as chosen by the
        // RomUtils ROM check.
        if (RomUtils.isVivo()) {
            EventReporter.report(
                StringTable.lookup(""),
                StringTable.lookup(""),
                StringTable.lookup(""),
                StringTable.lookup(""),
                StringTable.lookup(""),
                StringTable.lookup(""),
                StringTable.lookup("")
            )
        } else {
            EventReporter.report(
                StringTable.lookup(""),
                StringTable.lookup(""),
                StringTable.lookup(""),
                StringTable.lookup(""),
                StringTable.lookup(""),
                StringTable.lookup(""),
                StringTable.lookup("")
            )
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Only a NullPointerException thrown from the base receiver is caught and printed, and the
        // rest of that broadcast's handling in super is abandoned. Any other exception still
        // propagates.
        try {
            super.onReceive(context, intent)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {

        // A null id array updates nothing. Each id gets its own newly built RemoteViews, so no
        // view state carries over between instances.
        appWidgetIds?.forEach { appWidgetId ->
            val views = RemoteViews(
                context.packageName,
                R.layout.layout_widget_map_station
            )

            // The click target is R.id.root, so a tap anywhere on the widget fires the intent. The
            // two string pairs in the Bundle are the only data handed to createPendingIntent.
            views.setOnClickPendingIntent(R.id.root, createPendingIntent(context, Bundle().apply {
                putString(
                    StringTable.lookup(""),
                    StringTable.lookup("")
                )
                putString(
                    StringTable.lookup(""),
                    StringTable.lookup("")
                )
            }))


            // With a null manager the views are built but never pushed, so the widget keeps its
            // previous look.
            appWidgetManager?.updateAppWidget(appWidgetId, views)
        }

    }

}
