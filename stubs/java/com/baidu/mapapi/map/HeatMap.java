// Stand-in for the Baidu map SDK's heat map: holds its points and knows the BaiduMap it was
// added to, so removeHeatMap() can take it off again.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.Collection;

public class HeatMap {

    public static class Builder {

        private Collection<LatLng> data;

        public Builder() {
        }

        public Builder data(Collection<LatLng> data) {
            this.data = data;
            return this;
        }

        public HeatMap build() {
            return new HeatMap(data);
        }
    }

    private final Collection<LatLng> data;
    BaiduMap map;

    private HeatMap(Collection<LatLng> data) {
        this.data = data;
    }

    public void removeHeatMap() {
        if (map != null) {
            map.removeHeatMap(this);
            map = null;
        }
    }

    public Collection<LatLng> getData() {
        return data;
    }
}
