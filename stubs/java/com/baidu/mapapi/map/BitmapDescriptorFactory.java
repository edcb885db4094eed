// Stand-in for the Baidu map SDK's image factory: makes a BitmapDescriptor that holds the
// resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
