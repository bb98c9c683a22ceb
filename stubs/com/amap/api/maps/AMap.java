// Stand-in for the AMap map SDK's AMap: keeps map type, camera target and zoom, and markers.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private final UiSettings uiSettings = new UiSettings();
    /**
     * These public fields exist only in the stub; the SDK's AMap reports its camera through
     * getCameraPosition().
     */
    public LatLng target;
    public float zoom;
    public final List<Marker> markers = new ArrayList<>();

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public String getMapContentApprovalNumber() {
        return "";
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /**
     * Only markers are dropped; the SDK's clear() removes every overlay.
     */
    public void clear() {
        markers.clear();
    }
}
