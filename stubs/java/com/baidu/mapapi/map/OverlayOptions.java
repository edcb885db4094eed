// Stand-in for the Baidu map SDK's overlay description: the common type of the marker, line
// and text options that BaiduMap keeps.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
