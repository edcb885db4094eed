/*
 * Draws the result that MarkerBuildThread prepared in the activity's heatMap and markers fields.
 * It clears the map and adds either the heat map or the marker list, then puts a marker at the
 * last known location and centres the map there at zoom 14. It also shows the point count with a
 * carrier label and closes the query by setting queryFinished.
 */
package com.selsalor.signalservo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.selsalor.utils.config.SignalReportHelper;

import java.util.List;

class HeatMapHandler extends Handler {
	final Cloudmap_fullscreen activity;
	private final List<LatLng> points;

	HeatMapHandler(Cloudmap_fullscreen activity, List<LatLng> points) {
		this.activity = activity;
		this.points = points;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.tvError.setVisibility(View.INVISIBLE);

		activity.tvPointCount.setVisibility(View.VISIBLE);
		activity.tvNotice.setVisibility(View.VISIBLE);

		// Clearing first removes the previous query's overlays, so switching carrier does not
		// stack layers.
		activity.baiduMap.clear();
		activity.baiduMap.setMyLocationEnabled(true);
		SignalReportHelper.logMessage(activity, "before addHeatMap heatmap");
		// The 100-point threshold matches MarkerBuildThread. At most 100 points draw only the
		// prepared markers.
		if (points.size() > 100) {
			activity.baiduMap.addHeatMap(activity.heatMap);
		} else {
			activity.baiduMap.addOverlays(activity.markers);
		}

		LatLng position = new LatLng(activity.lastLatitude, activity.lastLongitude);
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(android.R.drawable.ic_menu_myplaces);

		MarkerOptions option = new MarkerOptions().position(position).icon(bitmap);

		activity.baiduMap.addOverlay(option);
		MapStatusUpdate statusUpdate = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(position).zoom(14.0F)
						.build());

		activity.baiduMap.setMapStatus(statusUpdate);
		// The carrier buttons set mapDataType to 1, 2 or 3, which picks the label; any other value
		// leaves the earlier text in place.
		if (Cloudmap_fullscreen.mapDataType == 1) {
			activity.tvPointCount.setText("中国移动" + "  信号点数为:" + points.size());
		} else if (Cloudmap_fullscreen.mapDataType == 2) {
			activity.tvPointCount.setText("中国联通" + "  信号点数为:" + points.size());
		}
		if (Cloudmap_fullscreen.mapDataType == 3) {
			activity.tvPointCount.setText("中国电信" + "  信号点数为:" + points.size());
		}
		if (!SignalReportHelper.hasServoKeyFile()) {
			activity.markReported(activity);
		}

		// This flag is set last, so the back control stays blocked until drawing is done.
		Cloudmap_fullscreen.queryFinished = true;
	}
}
