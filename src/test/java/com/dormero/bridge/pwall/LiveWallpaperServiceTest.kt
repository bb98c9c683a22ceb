package com.dormero.bridge.pwall

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.service.wallpaper.IWallpaperConnection
import android.service.wallpaper.IWallpaperService
import android.service.wallpaper.WallpaperService
import android.view.MotionEvent
import com.blankj.utilcode.util.ScreenUtils
import com.valvavan.recall.setLocalHour
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCanvas
import org.robolectric.util.ReflectionHelpers
import unnamed.Dp
import unnamed.WallpaperCache
import java.lang.reflect.Proxy
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class LiveWallpaperServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val defaultZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(defaultZone)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private val cachedWallpaper = WallpaperCache::class.java.getDeclaredField("bitmap").apply { isAccessible = true }

    /** Starts the service, attaches an engine as the system does, and shows it. */
    private fun showEngine(): LiveWallpaperService.LiveEngine {
        // the system wallpaper under ours (Robolectric's WallpaperManager serves none)
        cachedWallpaper.set(WallpaperCache.getInstance(), Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))
        val service = Robolectric.setupService(LiveWallpaperService::class.java)
        val system = IWallpaperService.Stub.asInterface(service.onBind(Intent(WallpaperService.SERVICE_INTERFACE)))
        var wrapper: Any? = null
        val connection = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IWallpaperConnection::class.java)) { _, method, args ->
            if (method.name == "attachEngine") wrapper = args[0]
            null
        }
        val attach = IWallpaperService::class.java.methods.single { it.name == "attach" }
        attach.invoke(system, *attach.parameterTypes.map {
            when (it) {
                IWallpaperConnection::class.java -> connection
                Int::class.javaPrimitiveType -> 0
                Boolean::class.javaPrimitiveType -> false
                Rect::class.java -> Rect()
                else -> null
            }
        }.toTypedArray())
        idle()
        val engine = ReflectionHelpers.getField<LiveWallpaperService.LiveEngine>(wrapper, "mEngine")
        engine.onVisibilityChanged(true)
        idle()
        return engine
    }

    private fun LiveWallpaperService.LiveEngine.drawn(): ShadowCanvas {
        val canvas = surfaceHolder.lockCanvas()
        assertNotNull("the surface is still locked", canvas)
        surfaceHolder.unlockCanvasAndPost(canvas)
        return shadowOf(canvas)
    }

    private fun LiveWallpaperService.LiveEngine.touch(action: Int, y: Float, x: Float = bounds.exactCenterX()) {
        val event = MotionEvent.obtain(0L, SystemClock.uptimeMillis(), action, x, y, 0)
        onTouchEvent(event)
        event.recycle()
    }

    private fun LiveWallpaperService.LiveEngine.tap(x: Float = bounds.exactCenterX()) {
        val y = bounds.exactCenterY()
        touch(MotionEvent.ACTION_DOWN, y, x)
        touch(MotionEvent.ACTION_UP, y, x)
    }

    @Test
    fun drawsTheIconOfTheHourWithABadgeOnlyAfter18h() {
        for ((hour, icon, circles) in listOf(Triple(9, "pwall_map", 0), Triple(15, "pwall_compass", 0), Triple(20, "pwall_arrow", 1))) {
            setLocalHour(hour)
            val drawn = showEngine().drawn()
            assertTrue(drawn.description, drawn.description.contains("drawable/$icon "))
            assertEquals("circles at $hour h", circles, drawn.circlePaintHistoryCount)
        }
    }

    @Test
    fun dragMovesTheIconWithinItsBounds() {
        val engine = showEngine()
        val height = engine.bounds.height()
        engine.touch(MotionEvent.ACTION_DOWN, engine.bounds.exactCenterY())
        engine.touch(MotionEvent.ACTION_MOVE, 0f)
        assertEquals(ScreenUtils.getScreenHeight() / 4, engine.bounds.top)
        engine.touch(MotionEvent.ACTION_MOVE, ScreenUtils.getScreenHeight().toFloat())
        assertEquals(ScreenUtils.getScreenHeight() - Dp.toPx(200), engine.bounds.top)
        assertEquals(height, engine.bounds.height())
        engine.touch(MotionEvent.ACTION_UP, ScreenUtils.getScreenHeight().toFloat())
        idle()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aFrameThatCannotBeLockedOrDrawnLeavesTheSurfaceFreeForTheNext() {
        val engine = showEngine()
        val drawnBefore = engine.drawn().description.length
        ReflectionHelpers.setField(engine, "mDrawingAllowed", false)
        engine.refresh()
        idle()
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true)
        engine.refresh()
        idle()
        assertTrue("redrawn once the surface can be locked", engine.drawn().description.length > drawnBefore)

        val wallpaper = cachedWallpaper.get(WallpaperCache.getInstance())
        cachedWallpaper.set(WallpaperCache.getInstance(), null)
        engine.touch(MotionEvent.ACTION_DOWN, engine.bounds.exactCenterY())
        engine.touch(MotionEvent.ACTION_MOVE, 0f)
        engine.drawn()
        engine.template.drawFrame()
        engine.drawn()
        cachedWallpaper.set(WallpaperCache.getInstance(), wallpaper)
    }

    @Test
    fun tapOnTheIconOpensTheLaunchIntentButNotTwiceWithin2s() {
        val engine = showEngine()
        engine.tap(x = 0f)
        idle()
        assertNull("a tap beside the icon", shadowOf(app).nextStartedActivity)

        engine.tap()
        idle()
        val opened = shadowOf(app).nextStartedActivity
        assertTrue(opened.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        (engine.context as LiveWallpaperService).ready = true
        engine.tap()
        idle()
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
