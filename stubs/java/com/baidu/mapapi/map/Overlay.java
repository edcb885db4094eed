// Stand-in for the Baidu map SDK's overlay handle, returned by BaiduMap.addOverlay (no caller
// uses it).
package com.baidu.mapapi.map;

public class Overlay {

    Overlay() {
    }
}
