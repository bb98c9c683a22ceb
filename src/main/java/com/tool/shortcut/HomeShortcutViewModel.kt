/*
 * Shows up to two ads in two containers and reports progress through state, where 1 means loading,
 * 2 means idle while a round runs, and 3 means reset. startAds starts a round, counts each ad
 * request it actually begins in adRequestCount, and sets loadStage to 1. Every end callback calls
 * dismissAdView, which lowers the count and either resets at once or schedules a reset later.
 */
package com.tool.shortcut

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyridor.yun.common.base.common.ad.XYAdRequest
import com.cyridor.yun.major.adcore.core.XYAdHandler
import java.util.concurrent.atomic.AtomicInteger
import unnamed.AdConfig
import unnamed.AdManager
import unnamed.AdParams
import unnamed.SimpleAdListener
import unnamed.StringTable
import unnamed.ThreadUtils

class HomeShortcutViewModel : ViewModel() {

    private var firstAdHandler: XYAdHandler? = null
    private var secondAdHandler: XYAdHandler? = null
    /**
     * Requests started but not yet ended: raised once per load, lowered once per end callback.
     */
    private val adRequestCount = AtomicInteger(0)
    private val mutableState = MutableLiveData<Int>()
    val state: LiveData<Int> = mutableState

    @Volatile
    private var loadStage = 2

    /**
     * Kept as one instance so removeCallbacks in resetState can cancel a reset that is still
     * pending.
     */
    private val retryTask = Runnable {
        resetState()
    }

    override fun onCleared() {
        super.onCleared()
        secondAdHandler?.destroy()
        firstAdHandler?.destroy()
    }

    /**
     * Cancels any delayed reset first, so a stale task cannot fire after a new round begins.
     */
    fun resetState() {
        ThreadUtils.removeCallbacks(retryTask)
        loadStage = 2
        mutableState.postValue(3)
    }

    fun setLoadingState() {
        mutableState.postValue(1)
    }

    /**
     * Posts 2 only while a round is active, so idle callbacks after a reset are ignored.
     */
    private fun notifyIdle() {
        if (loadStage != 2) {
            mutableState.postValue(2)
        }
    }

    /**
     * Returns without counting a request when ads are disabled, not allowed, or the manager is not
     * initialized.
     */
    private fun loadFirstAd(activity: Activity, group: ViewGroup) {
        val adConfig = AdConfig.INSTANCE
        if (adConfig.isAdDisabled()) return
        if (!adConfig.isAdAllowed()) return
        if (!AdManager.isInitialized()) return

        val request = XYAdRequest(StringTable.decode(""))
        val params = AdParams()
        params.setContainer(group)
        firstAdHandler = XYAdHandler(activity, request, params, object : SimpleAdListener() {
            override fun onAdLoaded() {
                group.visibility = View.VISIBLE
                firstAdHandler?.show(activity)
            }

            override fun onAdDismissed() {
                dismissAdView(group)
            }

            override fun onAdClosed() {
                dismissAdView(group)
            }

            override fun onAdFailed(msg: String?) {
                dismissAdView(group)
            }

            override fun onAdTimeout() {
                dismissAdView(group)
            }

            override fun onAdIdle() {
                notifyIdle()
            }
        })

        // Counted before load(), so a callback that fires during load finds the request already
        // counted.
        adRequestCount.incrementAndGet()
        firstAdHandler?.load()
    }

    private fun loadSecondAd(activity: Activity, group: ViewGroup) {
        if (!AdManager.isInitialized()) return

        val request = XYAdRequest(AdManager.getShortcutPositionId())
        val params = AdParams()
        params.setContainer(group)
        secondAdHandler = XYAdHandler(activity, request, params, object : SimpleAdListener() {
            override fun onAdLoaded() {
                group.visibility = View.VISIBLE
                secondAdHandler?.show(activity)
            }

            override fun onAdDismissed() {
                dismissAdView(group)
            }

            override fun onAdClosed() {
                dismissAdView(group)
            }

            override fun onAdFailed(msg: String?) {
                dismissAdView(group)
            }

            override fun onAdTimeout() {
                dismissAdView(group)
            }

            override fun onAdIdle() {
                notifyIdle()
            }
        })

        adRequestCount.incrementAndGet()
        secondAdHandler?.load()
    }

    fun recordEvent(category: String, action: String) {
        AdManager.trackEvent(category, action)
    }

    /**
     * Ignores calls while a round is active. If count is 0 and both loads start, it becomes 2 and
     * the stage stays 1; if neither starts, the count is unchanged and the stage returns to 2.
     */
    fun startAds(activity: Activity, adContainer1: ViewGroup, adContainer2: ViewGroup) {
        if (loadStage != 2) return
        loadStage = 1
        val requests = adRequestCount.get()
        loadSecondAd(activity, adContainer1)
        loadFirstAd(activity, adContainer2)
        if (adRequestCount.get() == requests) loadStage = 2
    }

    // Resets once no ad is pending, otherwise schedules a delayed reset.
    private fun dismissAdView(group: ViewGroup) {
        group.visibility = View.GONE
        StringTable.decode("")
        StringTable.decode("") + adRequestCount.get()

        // With 2 pending, the first end leaves 1 and schedules a reset, and the second reaches 0
        // and resets now, cancelling that task.
        if (adRequestCount.decrementAndGet() <= 0) {
            resetState()
        } else {
            ThreadUtils.postDelayed(retryTask, 10000L)
        }
    }

    companion object
}
