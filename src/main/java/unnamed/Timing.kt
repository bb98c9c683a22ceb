package unnamed

import android.os.Handler
import android.os.Looper

/** Main-thread timing, on one main-looper Handler. */
object AppHandler {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun post(task: Runnable) = handler.post(task)

    @JvmStatic
    fun postDelayed(task: Runnable, delayMillis: Long) = handler.postDelayed(task, delayMillis)
}

object DelayedRunner {
    fun runDelayed(task: () -> Unit, delayMillis: Long) = AppHandler.postDelayed(Runnable(task), delayMillis)

    fun postDelayed(task: () -> Unit, delayMillis: Long) = runDelayed(task, delayMillis)
}

object ThreadUtil {
    fun postDelayed(task: () -> Unit, delayMillis: Long) = DelayedRunner.runDelayed(task, delayMillis)
}

class Scheduler {
    fun schedule(task: () -> Unit, delayMillis: Long) = DelayedRunner.runDelayed(task, delayMillis)

    companion object {
        @JvmField
        val instance = Scheduler()
    }
}
