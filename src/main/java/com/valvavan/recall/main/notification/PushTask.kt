/*
 * Runs as a Runnable that, unless PushGuard blocks it, loads the push configs and keeps those
 * whose daily start–end window contains the current time. Each kept config flows through
 * checkAndPush, then handleNotifyPushStyle, then checkBehaviorCache. The last step decides from a
 * per-config record stored in WidgetPrefs whether a notification may be shown. When it may, the
 * callback shows the notification, stores the updated record under the same key and reports an
 * event. The stored record caps showings per day and spaces them out.
 */
package com.valvavan.recall.main.notification

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.valvavan.recall.bean.PushBehaviorCache
import com.valvavan.recall.bean.PushConfig

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import unnamed.CalendarUtils
import unnamed.EventReporter
import unnamed.ImagePreloader
import unnamed.PushConfigRepository
import unnamed.PushGuard
import unnamed.PushNotificationBuilder
import unnamed.StringTable
import unnamed.TaskRunner
import unnamed.WidgetPrefs
import unnamed.showNotification

class PushTask(val context: Context) : Runnable {

    /**
     * dateFormat parses the string built from timeFormat's output plus a config time; both formats
     * use the default locale, hence the lint suppression.
     */
    @SuppressLint("SimpleDateFormat")
    private var dateFormat = SimpleDateFormat(StringTable.decode(""))
    @SuppressLint("SimpleDateFormat")
    private var timeFormat = SimpleDateFormat(StringTable.decode(""))
    var cacheKey: String? = null
        private set

    override fun run() {
        if (PushGuard.isBlocked()) {
            StringTable.decode("")
            StringTable.decode("")
            return
        }
        checkConfig()
    }

    fun checkConfig() {
        PushConfigRepository.loadConfigs { data ->
            StringTable.decode("")
            StringTable.decode("") + data
            if (data.isEmpty()) {
                return@loadConfigs
            }
            // Each config is tried on its own: a ParseException on its times is caught, so the
            // remaining configs still run; configs with id 11 or 12 are skipped.
            data.forEach {
                try {
                    if ((it.id == 11) or (it.id == 12)){
                        return@forEach
                    }
                    val now = Date()
                    // The window repeats daily because today's text from timeFormat is joined with
                    // the config time; start is inclusive and end exclusive, so at exactly the end
                    // time compareTo gives 0 and nothing is pushed.
                    val start = dateFormat.parse(timeFormat.format(now) + it.startTime)
                    val end = dateFormat.parse(timeFormat.format(now) + it.endTime)
                    if (start != null && end != null && (now.compareTo(start) >= 0) &&
                            (now.compareTo(end) < 0)) {
                        StringTable.decode("")
                        StringTable.decode("") + cacheKey
                        StringTable.decode("")
                        StringTable.decode("") + it + "\n\n"
                        // Preloading starts for every config inside its window, before protection
                        // and cache checks decide whether it is shown.
                        ImagePreloader.with(Utils.getApp()).request().load(it.imageUrl)
                        checkAndPush(it)
                    }
                } catch (e: ParseException) {
                    StringTable.decode("")
                    StringTable.decode("") + it + "\n\n"
                }
            }
        }
    }

    /**
     * Skips freshly installed apps while their protection time (in minutes) lasts,
     * otherwise hands the config on by its push type.
     */
    private fun checkAndPush(c: PushConfig) {
        // Minutes become milliseconds, e.g. 30 gives 1,800,000 ms; if the install time lookup
        // returned 0, elapsed is the whole current epoch time, so protection does not block.
        if ((c.newProtectTime > 0) && (System.currentTimeMillis() - getFirstInstallTime() < c.newProtectTime * 60 * 1000L)) {
            StringTable.decode("")
            StringTable.decode("") + c.newProtectTime + StringTable.decode("")
            return
        }
        // Only the single listed type is handled; any other type does nothing.
        when (c.type) {
            StringTable.decode("") -> {
                handleNotifyPushStyle(c)
            }
        }
    }

    /**
     * Calls [call] with the cached behaviour when it belongs to this config and may be shown again,
     * or with a fresh record when the cache is for another config or from an earlier day.
     */
    fun checkBehaviorCache(cacheKey: String?, config: PushConfig, call: (PushBehaviorCache) -> Unit) {
        var pushBehaviorCache = WidgetPrefs.getObject(cacheKey, PushBehaviorCache::class.java)
        if (pushBehaviorCache == null) {
            // A missing record becomes id -1 with zero shows and no last push time.
            pushBehaviorCache = PushBehaviorCache(-1, 0, 0)
        }
        StringTable.decode("")
        StringTable.decode("") + config.id
        StringTable.decode("")
        StringTable.decode("") + pushBehaviorCache
        if (config.id == pushBehaviorCache.id) {
            // A record from before today restarts the day: the callback gets a fresh zero-count
            // record and the interval is not checked.
            if (pushBehaviorCache.lastPushTime > 0 && !TimeUtils.isToday(pushBehaviorCache.lastPushTime)) {
                call(PushBehaviorCache(-1, 0, 0))
                return
            }
            // Example: config allows 3 shows, interval 30, cached 2 shows, last push 45 minutes
            // ago; 2 < 3 and 45 > 30, so the cached record is passed on.
            if ((pushBehaviorCache.showTimes < config.showTimes) && isIntervalElapsed(pushBehaviorCache.lastPushTime, config.showInterval)) {
                call(pushBehaviorCache)
            } else {
                StringTable.decode("")
                StringTable.decode("") + pushBehaviorCache.id + StringTable.decode("") + cacheKey
            }
        } else {
            call(PushBehaviorCache(-1, 0, 0))
        }
    }

    fun isIntervalElapsed(lastPushTime: Long, showInterval: Int): Boolean {
        // Elapsed milliseconds are floor-divided to whole minutes and must strictly exceed the
        // interval: 30.9 minutes gives 30, which is not greater than 30.
        return (CalendarUtils.toMillis(Calendar.getInstance()) - lastPushTime) / 60_000 > showInterval
    }

    fun getFirstInstallTime(): Long {
        var hInfo: PackageInfo? = null
        var firstInstallTime = 0L
        try {
            hInfo = Utils.getApp().getApplicationContext().getPackageManager()
                .getPackageInfo(Utils.getApp().getPackageName(), 0)
            firstInstallTime = hInfo.firstInstallTime
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // Stays 0 when the package lookup fails.
        return firstInstallTime
    }

    fun handleNotifyPushStyle(c: PushConfig) {
        c.style
        // Reading and writing use the same key built from the config id, so each config keeps its
        // own count.
        checkBehaviorCache(StringTable.decode("") + c.id, c) { cache ->
            TaskRunner.post {
                PushNotificationBuilder().build(c).showNotification(context, openType = StringTable.decode(""))
                // The count is the received record's plus one, so a fresh record stores 1; the
                // record is written only after showNotification is called.
                WidgetPrefs.putObject(StringTable.decode("") + c.id, PushBehaviorCache(c.id, cache.showTimes + 1, System.currentTimeMillis()))
                EventReporter.report(StringTable.decode(""),
                    StringTable.decode(""),
                    StringTable.decode(""),
                    StringTable.decode(""),
                    StringTable.decode(""),
                    StringTable.decode(""),
                    c.text)
            }
        }
    }
}
