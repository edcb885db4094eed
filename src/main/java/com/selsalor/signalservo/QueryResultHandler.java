/*
 * Turns the query response into map points on the handler's thread. It hides the loading view,
 * parses the JSON, and either hands the points to drawPoints or shows an error through
 * setErrorMessage.
 */
package com.selsalor.signalservo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.selsalor.utils.config.SignalReportHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QueryResultHandler extends Handler {
	final Cloudmap_fullscreen activity;

	QueryResultHandler(Cloudmap_fullscreen activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		JSONObject jsonObj;
		String response = (String) msg.obj;
		activity.layoutLoading.setVisibility(View.GONE);
		// A null or empty string means no usable reply arrived and is reported as an unknown
		// network error.
		if (("".equals(response)) || (response == null)) {
			Cloudmap_fullscreen.setErrorMessage(activity, activity
					.getResources().getString(R.string.network_unknown));
		} else {
			try {
				jsonObj = new JSONObject(response);
				JSONObject phoneInfo = (JSONObject) jsonObj.get("Phone_Info");
				int retCode = phoneInfo.getInt("RetCode");

				// A non-zero RetCode is treated as success here; RetCode 0 shows the server's
				// RetMsg as the error.
				if (retCode != 0) {
					JSONArray jsonArray = jsonObj.getJSONArray("ValueInfo");
					List<LatLng> points = new ArrayList<LatLng>();
					// Each ValueInfo entry needs exactly the LATITUDE and LONTITUDE keys. A
					// missing or non-numeric value throws JSONException and fails the whole
					// response.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject pointJson = jsonArray.getJSONObject(i);
						double lat = pointJson.getDouble("LATITUDE");
						double lon = pointJson.getDouble("LONTITUDE");
						LatLng point = new LatLng(lat, lon);
						points.add(point);
					}

					// A successful reply with no entries shows the no_data message and draws
					// nothing.
					if (points.size() == 0) {
						Cloudmap_fullscreen
								.setErrorMessage(
										activity,
										activity.getResources().getString(
												R.string.no_data));
						return;
					}
					activity.tvNotice.setText("耗时: "
							+ Cloudmap_fullscreen.lastQueryTime + "ms");
					SignalReportHelper.logMessage(activity,
							"before addHeatMap");
					Cloudmap_fullscreen.drawPoints(activity, points);
				} else {
					String errorMessage = phoneInfo.getString("RetMsg");
					Cloudmap_fullscreen.setErrorMessage(activity, errorMessage);
				}

			} catch (JSONException e) {
				// Any JSON parsing failure ends in one fixed error text.
				e.printStackTrace();
				Cloudmap_fullscreen.setErrorMessage(activity,
						"Failed to analyse pack.");
			}
		}
	}
}
