package unnamed

import android.location.LocationListener
import android.os.Looper
import android.os.SystemClock
import androidx.fragment.app.Fragment
import com.amap.api.location.AMapLocation
import com.blankj.utilcode.util.Utils
import java.time.DateTimeException

/** Fixes from Android's location service, handed on as AMapLocation (errorCode 0). */
object LocationManager {
    private var listener: LocationListener? = null

    private val system: android.location.LocationManager
        get() = Utils.getApp().getSystemService(android.location.LocationManager::class.java)

    /** Asks for one fix; without the location permission no fix comes. */
    fun locate(callback: (AMapLocation?) -> Unit) {
        stop()
        val once = LocationListener { location ->
            stop()
            callback(AMapLocation(location))
        }
        listener = once
        requestUpdates(once)
    }

    fun stop() {
        listener?.let { system.removeUpdates(it) }
        listener = null
    }

    fun requestUpdates(listener: LocationListener) {
        try {
            system.requestLocationUpdates(android.location.LocationManager.GPS_PROVIDER, 0L, 0f, listener, Looper.getMainLooper())
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }
}

/** The last fix, kept in the settings. */
object LocationCache {
    private val listener = LocationListener { location -> save(AMapLocation(location)) }

    fun startUpdates() = LocationManager.requestUpdates(listener)

    fun getLocation(): AMapLocation = AMapLocation("").apply {
        latitude = WidgetPrefs.get("latitude", "0").toDouble()
        longitude = WidgetPrefs.get("longitude", "0").toDouble()
    }

    fun save(location: AMapLocation) {
        WidgetPrefs.put("latitude", location.latitude.toString())
        WidgetPrefs.put("longitude", location.longitude.toString())
    }
}

/** The network time of the last check; 0 until load{} has taken it. */
object LastCheckTime {
    private var time = 0L

    fun getTime(): Long = time

    /** Without a network time, the callback is not called. */
    fun load(callback: (Long) -> Unit) {
        time = try {
            SystemClock.currentNetworkTimeClock().millis()
        } catch (e: DateTimeException) {
            return
        }
        callback(time)
    }
}

/** Results handed between fragments, on the Fragment Result API. */
object ResultDispatcher {
    fun listen(key: String, fragment: Fragment, onResult: (Int) -> Unit) {
        fragment.parentFragmentManager.setFragmentResultListener(key, fragment) { _, result ->
            onResult(result.getInt(key))
        }
    }
}
