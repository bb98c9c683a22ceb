/*
 * Reads one string extra from the broadcast, reports it as an event with that extra (or an empty
 * string if absent) as the last argument, then stores the extra, a true flag and the current time
 * in WidgetPrefs.
 */
package com.valvavan.recall.main.shortcut

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

import unnamed.EventReporter
import unnamed.StringTable
import unnamed.WidgetPrefs

class NewShortcutReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        val extra = intent.getStringExtra(StringTable.decode(""))
        EventReporter.report(StringTable.decode(""), StringTable.decode(""), StringTable.decode(""), StringTable.decode(""), StringTable.decode(""), StringTable.decode(""), extra ?: "")
        // The extra is stored even when it is null, and the flag and timestamp below are written
        // either way.
        WidgetPrefs.putString(StringTable.decode(""), extra)
        WidgetPrefs.putBoolean(StringTable.decode(""), true)
        WidgetPrefs.putLong(StringTable.decode(""), System.currentTimeMillis())
    }
}
