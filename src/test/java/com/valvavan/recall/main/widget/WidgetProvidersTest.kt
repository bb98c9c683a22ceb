/*
 * Walks every receiver the manifest registers for APPWIDGET_UPDATE and expects exactly 17. Each
 * provider is built by reflection and fed update, enabled and disabled broadcasts through
 * onReceive, as the launcher would send them. After an update for two bound ids, each widget's
 * root view must open EntranceActivity on click. A PendingIntent keyed by the provider's widget id
 * must also exist. Enabling must set a stored flag, which is cleared again so every provider
 * starts from false.
 */
package com.valvavan.recall.main.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Intent
import com.valvavan.recall.EntranceActivity
import com.valvavan.recall.R
import com.valvavan.recall.main.widget.widgetprovider.BaseAppWidgetProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import unnamed.EventReporter
import unnamed.WidgetPrefs

@RunWith(RobolectricTestRunner::class)
class WidgetProvidersTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = AppWidgetManager.getInstance(app)

    /** Every widget receiver in the manifest, driven as the launcher drives it. */
    @Test
    fun eachWidgetPutsItsLayoutWithATapThatOpensTheEntranceAndStoresItsFlag() {
        val receivers = app.packageManager.queryBroadcastReceivers(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE), 0)
        assertEquals(17, receivers.size)
        for (info in receivers) {
            val component = ComponentName(app, info.activityInfo.name)
            // Needs a public no-argument constructor; the cast fails for any receiver that is not
            // a BaseAppWidgetProvider.
            val provider = Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance() as BaseAppWidgetProvider
            val ids = intArrayOf(101, 102)
            // The same ids 101 and 102 are bound again to each provider's component.
            ids.forEach { shadowOf(manager).bindAppWidgetId(it, component) }

            send(provider, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids))
            for (id in ids) {
                val root = shadowOf(manager).getViewFor(id).findViewById<android.view.View>(R.id.root)
                assertNotNull(component.className, root)
                root.performClick()
                val opened = shadowOf(app).nextStartedActivity
                assertEquals(EntranceActivity::class.java.name, opened.component!!.className)
                // FLAG_NO_CREATE yields null unless a matching PendingIntent already exists. A
                // non-null result proves the provider created one with getWidgetId() as request
                // code and an equal intent.
                val tap = PendingIntent.getActivity(app, provider.getWidgetId(), opened, PendingIntent.FLAG_NO_CREATE)
                assertNotNull("request code of ${component.className}", tap)
            }

            // Holds only because the flag is written back to null at the end of the previous pass.
            assertFalse(WidgetPrefs.getBoolean(""))
            send(provider, Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED))
            assertTrue(component.className, WidgetPrefs.getBoolean(""))
            send(provider, Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED))
            WidgetPrefs.put("", null)
        }
        // Two logged events per provider, 34 in all, without checking which broadcasts produce
        // them.
        assertEquals(17 * 2, ShadowLog.getLogsForTag(EventReporter.TAG).size)
    }

    private fun send(provider: AppWidgetProvider, intent: Intent) = provider.onReceive(app, intent)
}
