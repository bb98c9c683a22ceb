package unnamed

import android.app.Activity
import android.app.WallpaperManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import com.blankj.utilcode.util.ImageUtils
import com.dormero.bridge.pwall.LiveWallpaperService

/** The system wallpaper as a Bitmap, cached until the wallpaper changes. */
class WallpaperCache {
    private var bitmap: Bitmap? = null

    /** Null while the system has no wallpaper. */
    fun loadBitmap(context: Context): Bitmap? =
        bitmap ?: WallpaperManager.getInstance(context).drawable?.let { ImageUtils.drawable2Bitmap(it) }.also { bitmap = it }

    @Suppress("DEPRECATION")
    fun register(context: Context) {
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                bitmap = null
            }
        }, IntentFilter(Intent.ACTION_WALLPAPER_CHANGED))
    }

    fun prepare(context: Context) {
        loadBitmap(context)
    }

    fun getBitmap(): Bitmap? = bitmap

    companion object {
        private val instance = WallpaperCache()

        @JvmStatic
        fun getInstance() = instance
    }
}

object WallpaperPermission {
    /** Our service is the current live wallpaper. */
    fun isPermissionGranted(context: Context): Boolean =
        WallpaperManager.getInstance(context).wallpaperInfo?.component ==
            ComponentName(context, LiveWallpaperService::class.java)

    @Suppress("DEPRECATION")
    fun requestPermission(activity: Activity, requestCode: Int) {
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
        intent.putExtra(
            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
            ComponentName(activity, LiveWallpaperService::class.java)
        )
        activity.startActivityForResult(intent, requestCode)
    }
}
