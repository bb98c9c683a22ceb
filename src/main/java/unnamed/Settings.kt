package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** The app's settings. A value stored under another type reads as absent. */
object WidgetPrefs {
    const val NAME = "settings"

    private val prefs: SharedPreferences
        get() = Utils.getApp().getSharedPreferences(NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun put(key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is String -> editor.putString(key, value)
            else -> editor.remove(key)
        }
        editor.apply()
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T : Any> get(key: String, default: T): T =
        prefs.all[key]?.takeIf { default.javaClass.isInstance(it) } as T? ?: default

    fun setFlag(key: String, value: Boolean) = put(key, value)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = put(key, value)

    fun putString(key: String, value: String?) = put(key, value)

    fun putLong(key: String, value: Long) = put(key, value)

    @JvmStatic
    fun getBoolean(key: String): Boolean = get(key, false)
}

/** A stored Long or Int; the key is joined with the property's name, as the hidden keys coincide. */
class PinnedTimestamp<T : Any>(private val key: String, private val default: T) : ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = WidgetPrefs.get(key + property.name, default)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = WidgetPrefs.put(key + property.name, value)
}

/** Remote switches, read from the settings; all off by default. */
object FeatureGate {
    fun isEnabled(id: Int): Boolean = WidgetPrefs.getBoolean("feature_$id")
}

class FeatureFlags {
    fun isEnabled(): Boolean = WidgetPrefs.getBoolean("feature_flags")

    companion object {
        @JvmField
        val instance = FeatureFlags()
    }
}

object ConfigState {
    fun isEnabled(): Boolean = WidgetPrefs.getBoolean("config_state")
}

object GuideConfig {
    val isEnabled: Boolean
        get() = WidgetPrefs.getBoolean("guide_config")
}

object QuietMode {
    fun isActive(): Boolean = WidgetPrefs.getBoolean("quiet_mode")
}

/** Sign-in stand-in: the signed-in user is the one whose id and token the settings hold. */
object UserSession {
    const val USER_ID = "user_id"
    const val USER_TOKEN = "user_token"

    fun userId(): String = WidgetPrefs.get(USER_ID, "")

    fun isAnonymous(): Boolean = userId().isEmpty()
}

object LoginState {
    fun isLoggedIn(): Boolean = !UserSession.isAnonymous()
}

class SessionManager {
    class Session(private val token: String) {
        fun getToken(): String = token
    }

    fun getSession(): Session? =
        if (LoginState.isLoggedIn()) Session(WidgetPrefs.get(UserSession.USER_TOKEN, "")) else null

    companion object {
        private val instance = SessionManager()

        @JvmStatic
        fun getInstance() = instance
    }
}

/** Stored times and counts. */
object RefreshStore {
    @JvmStatic
    fun saveTime(time: Long) = WidgetPrefs.put("refresh_time", time)

    @JvmStatic
    fun resetTime(time: Long) = saveTime(time)

    @JvmStatic
    fun loadTime(): Long = WidgetPrefs.get("refresh_time", 0L)
}

class AppSession {
    fun getLastLaunchTime(): Long = WidgetPrefs.get("last_launch_time", 0L)

    companion object {
        @JvmField
        val instance = AppSession()
    }
}

object GuidePrefs {
    fun setLastShown(time: Long) = WidgetPrefs.put("guide_last_shown", time)

    fun getCount(): Int = WidgetPrefs.get("guide_count", 0)

    fun setCount(count: Int) = WidgetPrefs.put("guide_count", count)
}
