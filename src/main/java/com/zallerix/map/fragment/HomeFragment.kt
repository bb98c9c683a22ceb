/*
 * Shows an AMap map centred on a cached or freshly located position, with a marker, a map-type
 * toggle, search, customer service and login gating. Setup is deferred to lazyFetchData, which
 * binds the view, creates the map, then wires clicks and a result listener, so binding and aMap
 * stay unset until it runs. Successful location fixes go into LocationCache, move the camera and
 * re-add a marker after a short delay. A calendar-month age check on LastCheckTime shows or hides
 * the tvErrorTime warning, and tapping that warning sets checkPending so the next onResume repeats
 * the check.
 */
package com.zallerix.map.fragment

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.annotation.DrawableRes
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.blankj.utilcode.util.ToastUtils
import com.telravik.tool.base.ext.hide
import com.telravik.tool.base.ext.setOnClick
import com.telravik.tool.base.ext.show
import com.belrevan.base.fragment.LayoutBaseFragment
import com.belrevan.base.web.OnlineCustomerServiceWebViewActivity
import com.zallerix.map.R
import com.zallerix.map.databinding.FragmentHomeBinding
import java.util.Calendar
import kotlin.math.abs
import unnamed.ChannelHelper
import unnamed.ConfigState
import unnamed.DelayedRunner
import unnamed.EventTracker
import unnamed.LastCheckTime
import unnamed.LocationCache
import unnamed.LocationManager
import unnamed.LoginState
import unnamed.ResultDispatcher
import unnamed.StringDecoder

@Route(path = "/variant/HomeFragment")
class HomeFragment : LayoutBaseFragment() {

    /**
     * Assigned only in initMapView, so any access before lazyFetchData has run throws.
     */
    private lateinit var binding: FragmentHomeBinding
    /**
     * Both stay null until initMapView, so lifecycle forwarding and map calls through ?. do
     * nothing before the lazy load.
     */
    private var mapView: MapView? = null
    private var aMap: AMap? = null

    private var lastLocation: AMapLocation? = null          // 上一次定位结果缓存
    /**
     * Set only by the tvErrorTime click; refreshTimeState clears it after re-checking.
     */
    private var checkPending = false                         // 是否有待处理的时间检查
    private var savedState: Bundle? = null                   // onCreate 时传入的保存状态包

    // 判断给定的时间戳与当前时间相差是否超过 6 个月
    private fun isOlderThanSixMonths(timeInMillis: Long): Boolean {
        val now = Calendar.getInstance()
        val queryDateCal = Calendar.getInstance()
        queryDateCal.timeInMillis = timeInMillis
        val queryYear = queryDateCal.get(Calendar.YEAR)
        val queryMonth = queryDateCal.get(Calendar.MONTH)
        val nowYear = now.get(Calendar.YEAR)
        val nowMonth = now.get(Calendar.MONTH)
        // Compares whole calendar months only, ignoring days, and abs makes future times count
        // too; January against August of the same year gives |-7| = 7 > 6, true, while January
        // against July gives 6, false.
        return abs((queryYear - nowYear) * 12 + (queryMonth - nowMonth)) > 6
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept because the map view is created later in initMapView and needs this bundle for its
        // own onCreate.
        savedState = savedInstanceState
    }

    override fun onDestroy() {
        super.onDestroy()
        // Location updates are stopped before the map view is destroyed.
        LocationManager.stop()
        mapView?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
        // checkPending is true only after the user tapped tvErrorTime, so the check repeats when
        // the fragment resumes after that tap.
        if (checkPending) {
            refreshTimeState()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    override fun lazyFetchData() {
        super.lazyFetchData()
        EventTracker.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        // Order matters: initMapView assigns binding before initClicks attaches listeners to its
        // views, and the observeResults callback also reads binding.
        startLocationUpdates()
        initMapView()
        initClicks()
        observeResults()
    }

    //初始化定位更新
    private fun startLocationUpdates() {
        // Updates start only when ConfigState is enabled and the channel equals the decoded value.
        if (ConfigState.isEnabled() && ChannelHelper.getChannel(requireContext()) == StringDecoder.decode("")) {
            LocationCache.startUpdates()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    private fun observeResults() {
        ResultDispatcher.listen(
            StringDecoder.decode(""),
            this
        ) { code: Int ->
            if (code == 1) {
                updatePermissionView()
                initMapSettings()
            } else {
                if (ChannelHelper.getChannel(requireContext()) == StringDecoder.decode("") &&
                    ConfigState.isEnabled()
                ) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                } else {
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            }
        }
    }

    private fun initClicks() {
        binding.btnLocate.setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            // requireLogin has already navigated away when logged out, so the handler only stops
            // here.
            if (!requireLogin()) return@setOnClickListener
            requestLocation()
        }

        binding.changeType.setOnClickListener {
            aMap?.let {
                // Toggles between normal and satellite; any other type falls back to satellite.
                if (it.mapType == AMap.MAP_TYPE_NORMAL) {
                    it.mapType = AMap.MAP_TYPE_SATELLITE
                } else if (it.mapType == AMap.MAP_TYPE_SATELLITE) {
                    it.mapType = AMap.MAP_TYPE_NORMAL
                } else {
                    it.mapType = AMap.MAP_TYPE_SATELLITE
                }
            }
        }

        binding.search.setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            EventTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )

            // The tracking calls above fire before this gate, so they run for logged-out users
            // too.
            if (!requireLogin()) return@setOnClickListener

            ARouter.getInstance().build(StringDecoder.decode("")).navigation()
        }

        binding.call.setOnClickListener {
            OnlineCustomerServiceWebViewActivity.launch(requireContext())
        }

        setOnClick(binding.tvErrorTime) {
            // Flags the check so onResume re-runs refreshTimeState once the launched activity is
            // left.
            checkPending = true
            startActivity(Intent(StringDecoder.decode("")))
        }
    }

    private fun updatePermissionView() {
        // The overlay covers the map while the user is logged out.
        if (LoginState.isLoggedIn()) {
            hide(binding.ivNoPermission)
        } else {
            show(binding.ivNoPermission)
        }
    }

    private fun initMapView() {
        binding =
            FragmentHomeBinding.bind(rootView)
        // naviView must receive onCreate with the saved bundle before its map is read.
        binding.naviView.onCreate(savedState)
        mapView = binding.naviView
        aMap = binding.naviView.map
        // Satellite is the starting type, the same one the toggle falls back to.
        aMap?.mapType = AMap.MAP_TYPE_SATELLITE
        initMapSettings()
        updatePermissionView()
        refreshTimeState()
    }


    private fun initMapSettings() {
        binding.tvInfo.text =
            StringDecoder.decode("") + aMap?.mapContentApprovalNumber + StringDecoder.decode("")

        aMap?.uiSettings?.apply {
            isZoomControlsEnabled = false
            isScaleControlsEnabled = false
        }

        aMap?.isMyLocationEnabled = false
        // Zoom 15 first, then centre on the cached location; a successful fix in requestLocation
        // later re-centres at zoom 17.
        aMap?.moveCamera(CameraUpdateFactory.zoomTo(15f))

        aMap?.moveCamera(
            CameraUpdateFactory.newLatLng(
                LatLng(
                    LocationCache.getLocation().latitude,
                    LocationCache.getLocation().longitude
                )
            )
        )
        // This marker uses the cached position; a successful fix clears the map and schedules a
        // new one.
        scheduleMarker()
        requestLocation()
        binding.tvInfo.text =
            StringDecoder.decode("") + aMap?.mapContentApprovalNumber + StringDecoder.decode("")
    }

    private fun refreshTimeState() {
        if (ConfigState.isEnabled() && ChannelHelper.getChannel(requireContext()) == StringDecoder.decode("")) {
            // A stored time of 0 means none is loaded yet, so it is loaded asynchronously and the
            // warning set from the result; otherwise the check runs only when checkPending is set,
            // so a call with a known time and no pending tap changes nothing.
            if (LastCheckTime.getTime() == 0L) {
                LastCheckTime.load { time ->
                    if (isOlderThanSixMonths(time)) show(binding.tvErrorTime)
                    else hide(binding.tvErrorTime)
                }
            } else if (checkPending) {
                checkPending = false
                val check = isOlderThanSixMonths(LastCheckTime.getTime())
                // Passing the check hides the warning and re-runs map setup.
                if (!check) {
                    hide(binding.tvErrorTime)
                    initMapSettings()
                } else {
                    show(binding.tvErrorTime)
                }
            }
        }
    }

    /**
     * Decodes the drawable into a new bitmap on each call.
     */
    private fun createMarkerOptions(
        @DrawableRes id: Int,
        latLng: LatLng
    ) = MarkerOptions().icon(
        BitmapDescriptorFactory.fromBitmap(
            BitmapFactory.decodeResource(resources, id)
        )
    )
        .position(latLng)

    private fun requestLocation() {
        // Logged-out users get no location request and the cached position is left as it is.
        if (!LoginState.isLoggedIn()) return
        LocationManager.locate { result: AMapLocation? ->
            result?.let { location ->
                if (location.errorCode == 0) {
                    lastLocation = location
                    LocationCache.save(location)
                    val latLng =
                        LatLng(location.latitude, location.longitude)
                    aMap?.moveCamera(CameraUpdateFactory.newLatLng(latLng))
                    aMap?.moveCamera(CameraUpdateFactory.zoomTo(17f))
                    // clear removes all overlays, including earlier markers, before scheduleMarker
                    // adds one.
                    aMap?.clear()
                    scheduleMarker()
                    EventTracker.track(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                    EventTracker.track(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                }
            }
        }
    }

    private fun scheduleMarker() {
        if (!LoginState.isLoggedIn()) return
        // The position is read when scheduling, not when the delayed task runs.
        val lastLatlng = LatLng(
            LocationCache.getLocation().latitude,
            LocationCache.getLocation().longitude
        )
        // The marker is added 50 ms later through DelayedRunner, after the camera moves above.
        DelayedRunner.postDelayed({
            aMap?.addMarker(
                createMarkerOptions(
                    R.drawable.location_icon,
                    lastLatlng
                )
            )
        }, 50)
    }

    private fun requireLogin(): Boolean {
        // When logged out, it navigates to another route and returns false so the caller just
        // returns.
        return if (LoginState.isLoggedIn()) {
            true
        } else {
            ARouter.getInstance()
                .build(StringDecoder.decode(""))
                .navigation()
            false
        }
    }
}
