/*
 * Prompts the user to pin one of the app's home-screen widgets. The companion's
 * scheduleWidgetRefresh applies enabling, feature, ROM and SDK gates and then runs
 * WidgetRefreshTask on the calling thread. The task applies per-day and per-time-slot limits,
 * rotates through the providers from ExtRecallManager to find one with no placed instance, records
 * the attempt, and starts WidgetService with source, reason and widget class extras. The service
 * goes foreground on creation and asks AppWidgetManager to pin that provider. It then stops itself
 * about 100 ms later whatever the outcome.
 */
package com.valvavan.recall.main.widget

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.blankj.utilcode.util.Utils
import com.valvavan.recall.EntranceActivity
import com.valvavan.recall.ExtRecallManager
import com.valvavan.recall.R
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

import java.util.Calendar

import unnamed.CalendarUtil
import unnamed.DeviceRom
import unnamed.EventReporter
import unnamed.FeatureGate
import unnamed.PinnedTimestamp
import unnamed.QuietMode
import unnamed.StringTable
import unnamed.ThreadUtil
import unnamed.UserSession
import unnamed.WidgetInfo
import unnamed.WidgetPrefs

/**
 * Started only by WidgetRefreshTask and kept alive just long enough to issue one pin request.
 */
class WidgetService : Service() {

    override fun onCreate() {
        super.onCreate()
        // On O and later the task starts this service with startForegroundService, so
        // startForeground must run promptly here or the system ends the service with an error.
        startForegroundNotification()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing true also removes the notification posted in startForegroundNotification.
        stopForeground(true)
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Start-only service; binding is not supported.
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)
        // The intent can be null when the system restarts the service, so defaults are used.
        val source = intent?.getStringExtra(EXTRA_SOURCE) ?: StringTable.decode("")
        val reason = intent?.getStringExtra(EXTRA_REASON) ?: StringTable.decode("")
        // Class is Serializable, so the class put by WidgetRefreshTask comes back here; if it is
        // absent, the value is null and no pin request is made.
        val widgetClass = intent?.getSerializableExtra(EXTRA_WIDGET_CLASS) as Class<*>?
        if (!UserSession.isAnonymous()) {
            widgetClass?.let {
                EventReporter.report(StringTable.decode(""), StringTable.decode(""), StringTable.decode(""), StringTable.decode(""), StringTable.decode(""), StringTable.decode(""), reason)
                requestPinWidget(this, it, source)
            } ?: run {
                StringTable.decode("")
                StringTable.decode("")
            }
        }
        // Stop shortly after handling the request
        ThreadUtil.postDelayed({ stopSelf() }, 100L)
        return super.onStartCommand(intent, flags, startId)
    }

    fun startForegroundNotification() {
        // On O and later the channel must exist before startForeground posts a notification on it.
        createNotificationChannel()
        val notification = buildNotification()
        startForeground(NOTIFICATION_ID, notification)
        val notifyManager = getSystemService(NotificationManager::class.java)
        // Uses the same ID as startForeground, so this updates that notification rather than
        // adding a second one.
        notifyManager.notify(NOTIFICATION_ID, notification)
        PushAutoTrackHelper.onNotify(notifyManager, NOTIFICATION_ID, notification)
    }

    fun buildNotification(): Notification {
        val builder = NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL_ID)
        // Low priority, no timestamp and empty text keep the required foreground notification
        // minimal; the custom layout is used only for heads-up display.
        builder.setSmallIcon(R.drawable.ext_icon_service_notification_close)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setShowWhen(false)
                .setTicker("")
                .setContentTitle("")
                .setContentText("")
                .setCustomHeadsUpContentView(RemoteViews(packageName, R.layout.layout_widget_service_notification))
        return builder.build()
    }

    fun createNotificationChannel() {
        val notificationManager = getSystemService(NotificationManager::class.java)
        // Notification channels exist only from API 26; on older versions the builder's priority
        // applies instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = StringTable.decode("")
            val notificationChannel = NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW)
            notificationChannel.description = StringTable.decode("")
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            notificationChannel.enableLights(false)
            notificationChannel.enableVibration(false)
            notificationChannel.setShowBadge(false)
            notificationChannel.setSound(null, null)
            notificationChannel.setBypassDnd(true)
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    companion object {
        /**
         * Shared by startForeground and notify so that both refer to one notification.
         */
        private const val NOTIFICATION_ID = 1219

        @JvmField
        val NOTIFICATION_CHANNEL_ID = StringTable.decode("")

        /**
         * The three extra keys are written by WidgetRefreshTask.run and read back in
         * onStartCommand.
         */
        @JvmField
        val EXTRA_SOURCE = StringTable.decode("")

        @JvmField
        val EXTRA_REASON = StringTable.decode("")

        @JvmField
        val EXTRA_WIDGET_CLASS = StringTable.decode("")

        @JvmStatic
        fun scheduleWidgetRefresh() {
            // The checks run in order, and each early return skips the refresh entirely.
            if (!ExtRecallManager.instance.isEnabled()) {
                StringTable.decode("")
                StringTable.decode("")
                return
            }
            if (!FeatureGate.isEnabled(4702)) {
                StringTable.decode("")
                StringTable.decode("")
                return
            }
            if (!DeviceRom.isPreferredRom() && !DeviceRom.isSupportedRom()) {
                StringTable.decode("")
                StringTable.decode("")
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                StringTable.decode("")
                StringTable.decode("")
            } else if (DeviceRom.isPreferredRom() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                StringTable.decode("")
                StringTable.decode("")
            } else {
                // Runs synchronously on the caller's thread rather than being posted.
                WidgetRefreshTask().run()
            }
        }

        private fun requestPinWidget(context: Context, widgetClass: Class<*>, source: String) {
            val manager = AppWidgetManager.getInstance(context.applicationContext)
            val componentName = ComponentName(context, widgetClass)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Pin requests exist only from API 26, and the launcher may not support them;
                // otherwise nothing is requested.
                if (manager != null && manager.isRequestPinAppWidgetSupported) {
                    val intent = Intent(Utils.getApp(), EntranceActivity::class.java)
                    intent.putExtra(StringTable.decode(""), StringTable.decode(""))
                    intent.putExtra(StringTable.decode(""), source)
                    // NEW_TASK is needed to launch from a non-activity context, and CLEAR_TASK
                    // replaces any existing task of the app.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    val flags = PendingIntent.FLAG_UPDATE_CURRENT
                    PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, flags)
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across
                    // requests and replaces its extras with the latest source.
                    val pendingIntent = PendingIntent.getActivity(context, 0, intent, flags)
                    PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 0, intent, flags)
                    try {
                        // AppWidgetManager sends the PendingIntent only if the user confirms the
                        // pin. Exceptions are caught so the service still reaches its scheduled
                        // stop.
                        manager.requestPinAppWidget(componentName, Bundle(), pendingIntent)
                        StringTable.decode("")
                        StringTable.decode("")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        StringTable.decode("")
                        StringTable.decode("") + e.message
                    }
                }
            } else {
                StringTable.decode("")
                StringTable.decode("")
            }
        }

        class WidgetRefreshTask : Runnable {

            /**
             * lastShownTime is the epoch milliseconds of the last prompt, with 0 meaning none
             * since the daily reset. shownCount counts prompts for that day. attemptCount only
             * grows and selects the next provider.
             */
            var lastShownTime: Long by PinnedTimestamp(StringTable.decode(""), 0L)
            var shownCount: Int by PinnedTimestamp(StringTable.decode(""), 0)
            var attemptCount: Long by PinnedTimestamp(StringTable.decode(""), 0L)

            override fun run() {
                // No prompt is shown to anonymous users or users without an ID, during quiet mode,
                // or while the stored flag below is set.
                if (UserSession.isAnonymous() || TextUtils.isEmpty(UserSession.userId())) {
                    StringTable.decode("")
                    StringTable.decode("")
                    return
                }
                if (QuietMode.isActive()) {
                    StringTable.decode("")
                    StringTable.decode("")
                    return
                }
                if (WidgetPrefs.getBoolean(StringTable.decode(""))) {
                    StringTable.decode("")
                    StringTable.decode("")
                    return
                }
                if (shouldShowWidget()) {
                    val context = Utils.getApp()
                    // Each pass checks the provider at attemptCount mod size, and every pass
                    // increments attemptCount, so one run examines each provider once. Example:
                    // with 3 providers and attemptCount 7, it tries indices 1, 2 and 0.
                    repeat(ExtRecallManager.instance.getWidgetProvidersExtra().size) {
                        StringTable.decode("")
                        StringTable.decode("") + attemptCount
                        val (widgetClass, source, reason) = pickWidgetInfo()
                        // A provider with no placed instances is the one to offer; a provider that
                        // is already placed is skipped.
                        val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, widgetClass))
                        if (ids.isEmpty()) {
                            // The counters are updated before the service starts, so the day's
                            // slot is used up even if the user declines the pin.
                            attemptCount++
                            lastShownTime = System.currentTimeMillis()
                            shownCount++

                            val intent = Intent(context, WidgetService::class.java)
                            intent.putExtra(EXTRA_SOURCE, source)
                            intent.putExtra(EXTRA_REASON, reason)
                            intent.putExtra(EXTRA_WIDGET_CLASS, widgetClass)
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // From O on, a background start needs startForegroundService,
                                // which is why the service calls startForeground in onCreate.
                                context.startForegroundService(intent)
                            } else {
                                context.startService(intent)
                            }
                            // Because repeat is inline, this returns from run itself and ends the
                            // loop.
                            return
                        }
                        StringTable.decode("")
                        StringTable.decode("") + source + StringTable.decode("")
                        attemptCount++
                    }
                    // Reached only when every provider already has an instance; the extra
                    // increment moves the next run's starting provider one step further.
                    attemptCount++
                    StringTable.decode("")
                    StringTable.decode("")
                } else {
                    StringTable.decode("")
                    StringTable.decode("") + lastShownTime + StringTable.decode("") + shownCount
                }
            }

            fun pickWidgetInfo(): WidgetInfo {
                val manager = ExtRecallManager.instance
                // Called only inside the repeat above, which does not run for an empty list, so
                // the modulo divisor is at least 1 and the index is always in range.
                return manager.getWidgetProvidersExtra()[(attemptCount % manager.getWidgetProvidersExtra().size).toInt()]
            }

            /**
             * 判断在此时间段是否应该显示小部件
             *
             * @return boolean for judge widget should show or not.
             */
            fun shouldShowWidget(): Boolean {
                // 1、上一次显示早于今天的起始时间，则重置显示配置
                if (lastShownTime < CalendarUtil.startOfDayMillis(Calendar.getInstance())) {
                    // Clearing lastShownTime to 0 makes the slot checks below treat today as
                    // having no prompt yet.
                    shownCount = 0
                    lastShownTime = 0L
                }

                // 2、当前显示次数超过既定要求，则不显示
                if (shownCount >= 2) {
                    // Limits prompts to at most two per day, one for each slot below.
                    return false
                }

                // Slots are 08:00–15:59 and 16:00–23:59, with one prompt each; before 08:00 none
                // is shown. Example: last prompt at 10:00 and now 17:00 gives hour 10, which is
                // outside 16..23, so the result is true; at 12:00 the result is false.
                val timeOfNow = Calendar.getInstance()
                val timeOfLast = Calendar.getInstance()
                // With lastShownTime at 0 this hour has no meaning, which is why each slot checks
                // for 0 first.
                timeOfLast.timeInMillis = lastShownTime

                // 3、如果仍处于早八点 ~ 晚四点之间
                if (CalendarUtil.hourOfDay(timeOfNow) in 8..15) {
                    // 判断上一次显示是否就在此时间段内，如果不在此时间段或者根本没有显示过，那么要显示
                    return if (lastShownTime == 0L) {
                        true
                    } else {
                        CalendarUtil.hourOfDay(timeOfLast) !in 8..15
                    }
                }
                // 4、如果处于晚四点之后
                if (CalendarUtil.hourOfDay(timeOfNow) in 16..23) {
                    // 判断上一次显示是否就在此时间段内（晚四点之后），如果不在那么要显示
                    if (lastShownTime == 0L) {
                        return true
                    } else {
                        return CalendarUtil.hourOfDay(timeOfLast) !in 16..23
                    }
                }
                // 5、不在上述时间段内，不显示
                return false
            }
        }
    }
}
