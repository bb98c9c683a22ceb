/*
 * Screen with no layout of its own that starts the live-wallpaper request and reports how it
 * ended. onCreate either exits at once when LiveWallpaperService is already running, or calls
 * requestWallpaperPermission, which opens the request and records the showing in GuidePrefs.
 * Leaving for that request pauses this activity. On return, onActivityResult handles code 1001,
 * then onResume sees wasPaused, finishes and tracks whether the service now runs.
 */
package com.dormero.bridge.pwall

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.ToastUtils

import unnamed.EventLogger
import unnamed.GuideConfig
import unnamed.GuidePrefs
import unnamed.SessionManager
import unnamed.StringTable
import unnamed.WallpaperPermission
import unnamed.WallpaperTracker

class GuideLWallpaperActivity : AppCompatActivity() {


    /**
     * Set only in onPause, so onResume can tell the first resume from a return after the request
     * screen.
     */
    @JvmField
    var wasPaused = false


    /**
     * Becomes true in onDestroy and also in onResume right before finish, so it is already true
     * while the finishing activity is still alive.
     */
    @JvmField
    var destroyed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val session = SessionManager.getInstance().getSession()
        // The token is null when there is no session and is passed to the tracker as null.
        val token = session?.getToken()

        // If wallpaper already running, skip guide
        if (LiveWallpaperService.running) {
            WallpaperTracker.track(token, 1)
            finish()
            return
        }

        // Start direct permission request flow
        requestWallpaperPermission(this)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1001, the one requestWallpaperPermission passes, is handled. The
        // outcome comes from querying WallpaperPermission, not from resultCode.
        if (requestCode == 1001) {
            if (WallpaperPermission.isPermissionGranted(this)) {
                ToastUtils.showLong(StringTable.lookup(""))
                EventLogger.log(
                    StringTable.lookup(""),
                    StringTable.lookup(""),
                    StringTable.lookup(""),
                    StringTable.lookup(""),
                    StringTable.lookup("")
                )
            } else {
                // On a refusal the toast shows only when GuideConfig.isEnabled is false, but the
                // event is logged either way.
                if (!GuideConfig.isEnabled) {
                    ToastUtils.showLong(StringTable.lookup(""))
                }
                EventLogger.log(
                    StringTable.lookup(""),
                    StringTable.lookup(""),
                    StringTable.lookup(""),
                    StringTable.lookup(""),
                    StringTable.lookup("")
                )
            }
        }
    }

    override fun onDestroy() {
        destroyed = true
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        // Any pause sets this, including one not caused by the request, so the next resume will
        // end the activity.
        wasPaused = true
    }

    override fun onResume() {
        super.onResume()
        // On the first resume after onCreate, wasPaused is false and nothing happens. The platform
        // delivers onActivityResult before this resume, so the result is handled before finish.
        if (wasPaused) {
            destroyed = true
            finish()
            val session = SessionManager.getInstance().getSession()
            val token = session?.getToken()

            // Wallpaper started
            if (LiveWallpaperService.running) {
                WallpaperTracker.track(token, 1)
            } else {
                WallpaperTracker.track(token, 0)
            }
        }
    }

    fun requestWallpaperPermission(activity: Activity) {
        // Time and count are written right after the request is launched, whether or not it is
        // granted. The count is read and then written back plus one, so a stored 2 becomes 3.
        WallpaperPermission.requestPermission(activity, 1001)

        // Update last shown and count
        GuidePrefs.setLastShown(System.currentTimeMillis())
        GuidePrefs.setCount(GuidePrefs.getCount() + 1)
    }

}
