package com.dormero.bridge.pwall

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import unnamed.EventReporter
import unnamed.GuidePrefs

@RunWith(RobolectricTestRunner::class)
class GuideLWallpaperActivityTest {
    @After
    fun stopWallpaper() {
        LiveWallpaperService.running = false
    }

    @Test
    fun opensTheLiveWallpaperChooserForThisServiceThenFinishesOnReturn() {
        val controller = Robolectric.buildActivity(GuideLWallpaperActivity::class.java).setup()
        val activity = controller.get()

        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1001, request.requestCode)
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, request.intent.action)
        @Suppress("DEPRECATION")
        val component = request.intent.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)
        assertEquals(LiveWallpaperService::class.java.name, component!!.className)
        assertEquals(1, GuidePrefs.getCount())

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        controller.pause().resume()
        assertTrue(activity.isFinishing)
        // the result, then "not running" on return
        val events = ShadowLog.getLogsForTag(EventReporter.TAG).map { it.msg }
        assertEquals(2, events.size)
        assertTrue(events.last().endsWith("|0"))
    }

    @Test
    fun finishesAtOnceWhenTheWallpaperRuns() {
        LiveWallpaperService.running = true
        val activity = Robolectric.buildActivity(GuideLWallpaperActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertEquals(0, GuidePrefs.getCount())
    }
}
