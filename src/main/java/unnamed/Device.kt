package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import java.util.Calendar

object DeviceRom {
    /** The ROM that the widgets single out. */
    fun isPreferredRom(): Boolean = RomUtils.isVivo()

    /** The launcher supports pinning widgets. */
    fun isSupportedRom(): Boolean = AppWidgetManager.getInstance(Utils.getApp()).isRequestPinAppWidgetSupported
}

object CalendarUtil {
    fun startOfDayMillis(calendar: Calendar): Long {
        val start = calendar.clone() as Calendar
        start.set(Calendar.HOUR_OF_DAY, 0)
        start.set(Calendar.MINUTE, 0)
        start.set(Calendar.SECOND, 0)
        start.set(Calendar.MILLISECOND, 0)
        return start.timeInMillis
    }

    fun hourOfDay(calendar: Calendar): Int = calendar.get(Calendar.HOUR_OF_DAY)
}

object Dp {
    @JvmStatic
    fun toPx(dp: Int): Int = SizeUtils.dp2px(dp.toFloat())
}

object Dimens {
    @JvmStatic
    fun toPx(dp: Int): Int = Dp.toPx(dp)
}

object BuildFlags {
    @JvmStatic
    fun isDebug(): Boolean = AppUtils.isAppDebug()
}

object Navigator {
    @JvmStatic
    fun start(intent: Intent, newTask: Boolean) {
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Utils.getApp().startActivity(intent)
    }
}

object ChannelHelper {
    /** The channel named in the manifest's meta-data, "" when none. */
    fun getChannel(context: Context): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("CHANNEL") ?: ""
}

data class WidgetInfo(val widgetClass: Class<*>, val source: String, val reason: String)
