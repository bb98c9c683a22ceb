/*
 * Calls NewShortcutReceiver.onReceive directly with a string extra. A change listener on the
 * widget prefs file captures, in order, the three values the receiver stores. The test also checks
 * that exactly one event is logged under EventReporter.TAG, ending with that extra.
 */
package com.valvavan.recall.main.shortcut

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import unnamed.EventReporter
import unnamed.WidgetPrefs

@RunWith(RobolectricTestRunner::class)
class NewShortcutReceiverTest {
    @Test
    fun storesTheExtraTheFlagAndTheTimeAndRecordsAnEvent() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences(WidgetPrefs.NAME, Context.MODE_PRIVATE)
        // the hidden keys coincide, so each write is seen as it lands
        val written = mutableListOf<Any?>()
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { p, key -> written.add(p.all[key]) }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        // Lower bound for the stored timestamp, taken before the receive call.
        val before = System.currentTimeMillis()

        NewShortcutReceiver().onReceive(app, Intent().putExtra("", "map-shortcut"))

        // Order matters: the extra's value first, then true, then the time as a Long.
        assertEquals(listOf("map-shortcut", true), written.take(2))
        assertTrue(written[2] as Long >= before)
        // single() also fails if more than one event was logged.
        assertTrue(ShadowLog.getLogsForTag(EventReporter.TAG).single().msg.endsWith("map-shortcut"))
    }
}
