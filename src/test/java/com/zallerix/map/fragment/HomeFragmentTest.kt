/*
 * Launches EntranceActivity from the package's launcher intent and drives the home screen through
 * its views. Map state is read from the AMap stub held by the MapView navi_view. Signing in means
 * storing a user id in WidgetPrefs and granting fine location; without it the permission banner
 * shows and the locate click throws from ARouter. The clock test enables a config flag and network
 * time, and zeroes LastCheckTime between launches and after every test.
 */
package com.zallerix.map.fragment

import android.Manifest
import android.content.Context
import android.location.Location
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.belrevan.base.web.OnlineCustomerServiceWebViewActivity
import com.valvavan.recall.EntranceActivity
import com.zallerix.map.R
import com.alibaba.android.arouter.exception.HandlerException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import unnamed.LastCheckTime
import unnamed.UserSession
import unnamed.WidgetPrefs
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    private fun launch(): EntranceActivity {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(EntranceActivity::class.java, launcher).setup().get()
        // A 50 ms idle runs the work posted during startup before any assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        return activity
    }

    private fun signIn() {
        WidgetPrefs.put(UserSession.USER_ID, "user-1")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * The stub MapView keeps one AMap for its whole life, so later reads see every change the
     * screen made.
     */
    private fun EntranceActivity.map(): AMap = findViewById<MapView>(R.id.navi_view).map

    /** The start: prints what the launcher screen shows. */
    @Test
    fun launcherShowsTheHomeScreen() {
        val activity = launch()
        // Prints the visible view tree for inspection only; no assertion depends on it.
        println(describe(activity.window.decorView, ""))
        assertEquals(EntranceActivity::class.java.name, activity.intent.component!!.className)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.navi_view).visibility)
        // The stub AMap starts at MAP_TYPE_NORMAL, so satellite here means the screen switched it
        // at launch.
        assertEquals(AMap.MAP_TYPE_SATELLITE, activity.map().mapType)
    }

    @Test
    fun signedInLocateMovesTheCameraToTheFixAndReAddsOneMarker() {
        signIn()
        val activity = launch()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ivNoPermission).visibility)

        // The click comes before the simulated fix, so the fix can reach whatever listener the
        // click set up.
        activity.findViewById<View>(R.id.btn_locate).performClick()
        val fix = Location(android.location.LocationManager.GPS_PROVIDER).apply {
            latitude = 31.23
            longitude = 121.47
        }
        val system = activity.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        shadowOf(system).simulateLocation(fix)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

        val map = activity.map()
        assertEquals(31.23, map.target.latitude, 1e-9)
        assertEquals(121.47, map.target.longitude, 1e-9)
        // Locating zooms to 17, compared with 15 on a screen that never located.
        assertEquals(17f, map.zoom)
        // Exactly one marker, placed at the fix.
        assertEquals(1, map.markers.size)
        assertEquals(31.23, map.markers[0].position.latitude, 1e-9)
    }

    @Test
    fun changeTypeTogglesSatelliteAndNormal() {
        val activity = launch()
        val toggle = activity.findViewById<View>(R.id.changeType)
        toggle.performClick()
        assertEquals(AMap.MAP_TYPE_NORMAL, activity.map().mapType)
        toggle.performClick()
        assertEquals(AMap.MAP_TYPE_SATELLITE, activity.map().mapType)
    }

    @Test
    fun notSignedInShowsThePermissionBannerAndLocateDoesNothing() {
        val activity = launch()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ivNoPermission).visibility)
        // the sign-in route is hidden, so ARouter refuses it
        assertThrows(HandlerException::class.java) { activity.findViewById<View>(R.id.btn_locate).performClick() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertEquals(0, activity.map().markers.size)
        // The zoom stays at 15, the level set at launch.
        assertEquals(15f, activity.map().zoom)
    }

    @Test
    fun clockCheckShowsTheErrorOnlyWhenTheNetworkTimeIsOverSixMonthsOff() {
        WidgetPrefs.put("config_state", true)
        ShadowSystemClock.setNetworkTimeAvailable(true)
        // Robolectric's network clock starts near 1970
        assertEquals(View.VISIBLE, launch().findViewById<View>(R.id.tv_error_time).visibility)

        // Clears the remembered check so the second launch runs the time check again.
        forgetLastCheck()
        // Moves Robolectric's clock to the host's current time, bringing it within six months of
        // the network time, so the error stays hidden.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        assertEquals(View.GONE, launch().findViewById<View>(R.id.tv_error_time).visibility)
    }

    @After
    fun forgetLastCheck() {
        // LastCheckTime is a Kotlin object, so the object itself is the instance whose private
        // time field is set to 0.
        LastCheckTime::class.java.getDeclaredField("time").apply { isAccessible = true }.setLong(LastCheckTime, 0L)
    }

    @Test
    fun callButtonOpensCustomerService() {
        val activity = launch()
        activity.findViewById<View>(R.id.call).performClick()
        assertEquals(
            OnlineCustomerServiceWebViewActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className
        )
    }

    /**
     * Builds one line per visible view, depth-first, with two more spaces per level. Each line has
     * the class name, then "#" and the entry name when the id resolves, then any non-empty text in
     * quotes. An invisible view drops its whole subtree. For example, a visible TextView with id
     * tvInfo and text Hi one level down gives '  TextView #tvInfo "Hi"'.
     */
    private fun describe(view: View, indent: String): String {
        if (view.visibility != View.VISIBLE) return ""
        // Ids of 0 or less, including NO_ID, are skipped. getResourceEntryName throws for ids not
        // found in the resources, and runCatching turns that into no name.
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val line = "$indent${view.javaClass.simpleName}${if (id.isEmpty()) "" else " #$id"}$text\n"
        val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).joinToString("") { describe(group.getChildAt(it), "$indent  ") } } ?: ""
        return line + children
    }
}
