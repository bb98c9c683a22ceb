/*
 * Tests how WidgetService picks, starts and pins widgets, and the refresh task's time rules, under
 * Robolectric. Before each test, two prefs switches are turned on, a user is signed in and the
 * shadow AppWidgetManager accepts pin requests. scheduleWidgetRefresh is observed through the next
 * started service and its widget-class extra. Starting that service must post one notification and
 * pin the chosen widget. shouldShowWidget is driven by setLocalHour together with the task's
 * lastShownTime and shownCount.
 */
package com.valvavan.recall.main.widget

import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import com.valvavan.recall.main.widget.WidgetService.Companion.WidgetRefreshTask
import com.valvavan.recall.main.widget.widgetprovider.AcWidget
import com.valvavan.recall.main.widget.widgetprovider.CleanWidget
import com.valvavan.recall.setLocalHour
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.UserSession
import unnamed.WidgetPrefs
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class WidgetServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = AppWidgetManager.getInstance(app)
    /**
     * Captured when the test instance is built, before setLocalHour moves the zone.
     */
    private val defaultZone = TimeZone.getDefault()

    @Before
    fun switchOn() {
        WidgetPrefs.put("ext_recall", true)
        WidgetPrefs.put("feature_4702", true)
        WidgetPrefs.put(UserSession.USER_ID, "user-1")
        // Lets the shadow accept requestPinAppWidget calls, so a pin can produce a widget id.
        shadowOf(manager).setRequestPinAppWidgetSupported(true)
    }

    @After
    fun restoreZone() = TimeZone.setDefault(defaultZone)

    /**
     * Each call consumes the queued start, and it returns null when no service was started.
     */
    private fun startedWidget(): Class<*>? =
        shadowOf(app).nextStartedService?.getSerializableExtra(WidgetService.EXTRA_WIDGET_CLASS) as Class<*>?

    @Test
    fun refreshStartsTheServiceWhichShowsItsNotificationAndPinsTheFirstWidget() {
        setLocalHour(9)
        WidgetService.scheduleWidgetRefresh()
        val intent = shadowOf(app).nextStartedService
        assertEquals(AcWidget::class.java, intent.getSerializableExtra(WidgetService.EXTRA_WIDGET_CLASS))

        // Starts the service with the scheduled intent: flags 0, start id 1.
        Robolectric.buildService(WidgetService::class.java, intent).create().startCommand(0, 1)

        val notifications = app.getSystemService(NotificationManager::class.java)
        assertEquals(1, shadowOf(notifications).allNotifications.size)
        // One AcWidget id now exists, so the pin request went through.
        assertEquals(1, manager.getAppWidgetIds(ComponentName(app, AcWidget::class.java)).size)

        // Scheduling again straight after the first widget was shown starts no service.
        WidgetService.scheduleWidgetRefresh()
        assertNull(startedWidget())
    }

    @Test
    fun aPlacedWidgetIsSkipped() {
        setLocalHour(9)
        shadowOf(manager).bindAppWidgetId(7, ComponentName(app, AcWidget::class.java))
        WidgetService.scheduleWidgetRefresh()
        // With AcWidget already bound, the choice moves on to CleanWidget.
        assertEquals(CleanWidget::class.java, startedWidget())
    }

    @Test
    fun anonymousUserGetsNothing() {
        setLocalHour(9)
        // A null user id counts as anonymous: scheduling starts nothing, and even a direct start
        // pins no widget.
        WidgetPrefs.put(UserSession.USER_ID, null)
        WidgetService.scheduleWidgetRefresh()
        assertNull(startedWidget())
        Robolectric.buildService(WidgetService::class.java, Intent().putExtra(WidgetService.EXTRA_WIDGET_CLASS, AcWidget::class.java))
            .create().startCommand(0, 1)
        assertEquals(0, manager.getAppWidgetIds(ComponentName(app, AcWidget::class.java)).size)
    }

    @Test
    fun showsOnceInEachDaytimeWindowAndAtMostTwiceADay() {
        val task = WidgetRefreshTask()
        val hour = 3_600_000L
        setLocalHour(7)
        // 7:00 lies outside any showing window.
        assertFalse(task.shouldShowWidget())
        setLocalHour(9)
        assertTrue(task.shouldShowWidget())
        task.lastShownTime = System.currentTimeMillis() - hour
        task.shownCount = 1
        // Shown an hour earlier, at about 8:00, so the 9:00 window is already used.
        assertFalse(task.shouldShowWidget())
        setLocalHour(17)
        task.lastShownTime = System.currentTimeMillis() - 5 * hour
        // At 17:00, a show five hours earlier, about noon, belongs to an earlier window, so
        // showing again is allowed.
        assertTrue(task.shouldShowWidget())
        task.lastShownTime = System.currentTimeMillis() - hour
        assertFalse(task.shouldShowWidget())
        task.lastShownTime = System.currentTimeMillis() - 5 * hour
        task.shownCount = 2
        // Two shows already counted today block a third even in a fresh window.
        assertFalse(task.shouldShowWidget())
        // a show before midnight no longer counts
        task.lastShownTime = System.currentTimeMillis() - 20 * hour
        // At 17:00, twenty hours back is about 21:00 the day before, so shouldShowWidget also
        // resets shownCount to 0.
        assertTrue(task.shouldShowWidget())
        assertEquals(0, task.shownCount)
    }
}
