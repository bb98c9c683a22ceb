package unnamed

import android.util.Log

/** The app's event log: a Logcat line an event (no analytics server here). */
object EventReporter {
    const val TAG = "Event"

    @JvmStatic
    fun report(vararg values: String?) {
        Log.i(TAG, values.joinToString("|"))
    }
}

object EventTracker {
    fun track(vararg values: String?) = EventReporter.report(*values)
}

object EventLogger {
    fun log(vararg values: String?) = EventReporter.report(*values)
}

object Analytics {
    @JvmStatic
    fun track(vararg values: String?) = EventReporter.report(*values)

    @JvmStatic
    fun trackView(vararg values: String?) = EventReporter.report(*values)
}

object WallpaperTracker {
    fun track(token: String?, running: Int) = EventReporter.report(token, running.toString())
}
