// Stand-in for the Baidu map SDK's marker image: holds the drawable resource id it was made
// from (nothing is loaded).
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    /** Nothing was loaded, so there is nothing to free. */
    public void recycle() {
    }
}
