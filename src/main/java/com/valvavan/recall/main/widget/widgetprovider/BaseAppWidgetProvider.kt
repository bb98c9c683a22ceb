/*
 * Shared base for the widget providers. Each subclass supplies a fixed id and calls
 * createPendingIntent from onUpdate to get a tap action that launches EntranceActivity with that
 * widget's extras.
 */
package com.valvavan.recall.main.widget.widgetprovider

import android.app.PendingIntent
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.Utils
import com.valvavan.recall.EntranceActivity
import unnamed.StringTable

abstract class BaseAppWidgetProvider : AppWidgetProvider() {

    /**
     * The returned id is used as the request code, so each subclass needs its own value to keep
     * its PendingIntent separate.
     */
    abstract fun getWidgetId(): Int

    /**
     * Builds an intent with one fixed extra and then merges in the caller's bundle; because
     * putExtras runs second, a bundle key equal to the fixed key replaces it.
     */
    fun createPendingIntent(context: Context, bundle: Bundle): PendingIntent? {
        val intent = Intent(Utils.getApp(), EntranceActivity::class.java).apply {
            putExtra(StringTable.decode(""), StringTable.decode(""))
            putExtras(bundle)
            // CLEAR_TASK only takes effect together with NEW_TASK, and it clears any existing task
            // before the activity starts.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        val requestCode = getWidgetId()
        // The Sensors Analytics helpers wrap the getActivity call, before and after, with the same
        // context, request code, intent and flags.
        com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper.hookIntentGetActivity(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        // If a matching PendingIntent with this request code already exists, FLAG_UPDATE_CURRENT
        // replaces its extras with these.
        val pendingIntent = PendingIntent.getActivity(
            context,
            requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper.hookPendingIntentGetActivity(
            pendingIntent,
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        return pendingIntent
    }

}
