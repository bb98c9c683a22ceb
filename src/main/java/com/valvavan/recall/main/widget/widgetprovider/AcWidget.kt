/*
 * Puts a home-screen widget on screen whose whole root view opens EntranceActivity through the
 * shared tap intent from the base class. The system calls onEnabled when the first instance is
 * added: it sets a preference flag and sends one report event, picked by ROM. onUpdate then draws
 * each instance. onDisabled reports again when the last instance is removed. All callbacks arrive
 * through onReceive, which swallows NullPointerException.
 */
package com.valvavan.recall.main.widget.widgetprovider

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import com.blankj.utilcode.util.RomUtils
import com.valvavan.recall.R
import unnamed.EventReporter
import unnamed.StringTable
import unnamed.WidgetPrefs

class AcWidget : BaseAppWidgetProvider() {
    /**
     * Serves as the PendingIntent request code. It must differ from the sibling widgets' ids
     * 88002–88005. Otherwise, because the target activity is the same, FLAG_UPDATE_CURRENT would
     * make their tap intents overwrite one another's extras.
     */
    override fun getWidgetId() = 88001

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        WidgetPrefs.putBoolean(StringTable.decode(""), true)
        // Vivo devices send their own report call; every other ROM takes the else branch.
        if (RomUtils.isVivo()){
            EventReporter.report(StringTable.decode(""), StringTable.decode(""), StringTable.decode(""),
                StringTable.decode(""), StringTable.decode(""), StringTable.decode(""), StringTable.decode(""))
        }else{
            EventReporter.report(StringTable.decode(""), StringTable.decode(""), StringTable.decode(""),
                StringTable.decode(""), StringTable.decode(""), StringTable.decode(""), StringTable.decode(""))
        }
    }

    /**
     * A NullPointerException thrown while dispatching a broadcast is printed and dropped, so that
     * broadcast's callback is simply skipped.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        try{
            super.onReceive(context, intent)
        }catch (e:NullPointerException){
            e.printStackTrace()
        }
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        EventReporter.report(StringTable.decode(""), StringTable.decode(""), StringTable.decode(""),
            StringTable.decode(""), StringTable.decode(""), StringTable.decode(""), StringTable.decode(""))
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        if (appWidgetIds != null) {
            // Every instance id gets an identical view and intent, because the request code is
            // fixed per class, not per appWidgetId.
            for (appWidgetId in appWidgetIds) {
                //获得小插件的实例
                val views = RemoteViews(context.packageName, R.layout.layout_widget_ac)
                // The bundle's two extras are added to the intent and tell EntranceActivity which
                // widget was tapped.
                views.setOnClickPendingIntent(R.id.root, createPendingIntent(context, Bundle().apply {
                    putString(StringTable.decode(""), StringTable.decode(""))
                    putString(StringTable.decode(""), StringTable.decode(""))
                }))
                //更新小插件
                appWidgetManager?.updateAppWidget(appWidgetId, views)
            }
        }
    }
}
