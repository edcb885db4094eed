// Stand-in for the Baidu map SDK's map: draws nothing, but keeps the overlays, heat map and
// map status the code gives it so they can be read back.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
    private HeatMap heatMap;
    private MapStatus mapStatus = new MapStatus.Builder().build();
    private boolean myLocationEnabled;

    BaiduMap() {
    }

    /** Removes every overlay and the heat map. */
    public void clear() {
        overlays.clear();
        if (heatMap != null) {
            heatMap.map = null;
            heatMap = null;
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public Overlay addOverlay(OverlayOptions options) {
        overlays.add(options);
        return new Overlay();
    }

    public void addOverlays(List<OverlayOptions> options) {
        overlays.addAll(options);
    }

    /** Shows the heat map in place of the current one; null shows none. */
    public void addHeatMap(HeatMap heatMap) {
        if (this.heatMap != null) {
            this.heatMap.map = null;
        }
        this.heatMap = heatMap;
        if (heatMap != null) {
            heatMap.map = this;
        }
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
    }

    public List<OverlayOptions> getOverlays() {
        return overlays;
    }

    public HeatMap getHeatMap() {
        return heatMap;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    void removeHeatMap(HeatMap heatMap) {
        if (this.heatMap == heatMap) {
            this.heatMap = null;
        }
    }
}
