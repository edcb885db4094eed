/*
 * Prepares map overlays off the UI thread for one list of points. It then sends an empty message 0
 * to the given handler so drawing happens on that handler's thread.
 */
package com.selsalor.signalservo;

import android.os.Handler;

import com.baidu.mapapi.map.HeatMap;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

class MarkerBuildThread extends Thread {
	final Cloudmap_fullscreen activity;

	private final List<LatLng> points;

	private final Handler handler;

	MarkerBuildThread(Cloudmap_fullscreen activity,
			List<LatLng> points, Handler handler) {
		this.activity = activity;
		this.points = points;
		this.handler = handler;
	}

	public void run() {
		super.run();

		MarkerOptions option = null;
		// Above 100 points a heat map is built; with 100 or fewer, one marker per point is made
		// instead and any earlier heat map is removed. For example, 150 points give a heat map and
		// 40 points give 40 markers.
		if (points.size() > 100) {
			activity.heatMap = new HeatMap.Builder().data(points).build();
		} else {
			if (activity.heatMap != null) {
				activity.heatMap.removeHeatMap();
			}

			// The list is cleared first so markers from an earlier query are not drawn again.
			activity.markers.clear();
			for (int i = 0; i < points.size(); i++) {
				// signalType 0 to 3 chooses which of the four activity icons every marker in this
				// run uses.
				switch (Cloudmap_fullscreen.signalType) {
				case 0:
					option = new MarkerOptions().position(points.get(i))
							.icon(activity.noSignalIcon).zIndex(9)
							.draggable(true);
					break;
				case 1:
					option = new MarkerOptions().position(points.get(i))
							.icon(activity.weakSignalIcon).zIndex(9)
							.draggable(true);
					break;
				case 2:
					option = new MarkerOptions().position(points.get(i))
							.icon(activity.fairlyWeakSignalIcon).zIndex(9)
							.draggable(true);
					break;
				case 3:
					option = new MarkerOptions().position(points.get(i))
							.icon(activity.allSignalsIcon).zIndex(9)
							.draggable(true);
					break;
				}

				option.animateType(MarkerOptions.MarkerAnimateType.drop);
				activity.markers.add(option);
			}
		}
		this.handler.sendEmptyMessage(0);
	}
}
