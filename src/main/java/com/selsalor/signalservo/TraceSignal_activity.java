/*
 * Draws a recorded signal trace on a Baidu map from rows in the local signalrecord SQLite table,
 * filtered by a time window. Four radio-button listeners call drawTrace with modes 0 to 3, and
 * onCreate draws mode 0 first. Each draw clears the map, reads positions under a lock on the
 * shared SignalLogHelper, and draws a polyline with start and end labels. The GPS switch icon and
 * isGpsTraceOn start from the stored preference, and map lifecycle calls are forwarded to the
 * MapView.
 */
package com.selsalor.signalservo;

import android.app.Activity;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mobstat.StatService;
import com.selsalor.utils.config.SignalReportHelper;
import com.selsalor.utils.database.SignalLogHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TraceSignal_activity extends Activity {
	private MapView mapView;
	private BaiduMap baiduMap;
	private RadioButton hour1Radio;
	private RadioButton hour3Radio;
	private RadioButton todayRadio;
	private ImageView backImage;
	private LinearLayout bottomLayout;
	private RelativeLayout titleLayout;
	SignalReportHelper config = new SignalReportHelper();
	private RadioButton halfHourRadio;
	private ImageView gpsImage;
	/**
	 * Preference file name passed to SignalReportHelper.getPrefInt.
	 */
	static String systemParamName = "SystemParm";
	boolean isGpsTraceOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traceview);
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		hour1Radio = (RadioButton) findViewById(R.id.dohour1);
		hour3Radio = (RadioButton) findViewById(R.id.dohour3);
		todayRadio = (RadioButton) findViewById(R.id.dotoday);
		halfHourRadio = (RadioButton) findViewById(R.id.dohalfhour);
		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		backImage = (ImageView) findViewById(R.id.trace_back_imgview);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_ll);
		gpsImage = (ImageView) findViewById(R.id.switch_gps_btn);
		// Any nonzero stored value counts as on; zero counts as off.
		int isGpsTrace = SignalReportHelper.getPrefInt(this, systemParamName,
				"IsGPSTraceSignal");
		if (isGpsTrace != 0) {
			setGpsIcon(true);
			isGpsTraceOn = true;
		} else {
			setGpsIcon(false);
			isGpsTraceOn = false;
		}

		gpsImage.setOnTouchListener(new TraceSignalGpsTouchListener(this));

		SignalReportHelper.scaleTextSizes(this, bottomLayout);
		backImage.setOnTouchListener(new TraceSignalCloseTouchListener(this));
		halfHourRadio.setOnClickListener(new TraceSignalModeZeroListener(this));
		hour1Radio.setOnClickListener(new TraceSignalModeOneListener(this));
		hour3Radio.setOnClickListener(new TraceSignalModeTwoListener(this));
		todayRadio.setOnClickListener(new TraceSignalModeThreeListener(this));
		// Mode 0 falls into the final else branch of drawTrace, so the first view covers the last
		// 30 minutes.
		drawTrace(0);
	}

	/**
	 * Mode 1 covers the last hour, mode 2 the last three hours and mode 3 the current calendar
	 * day; any other value covers the last 30 minutes. The map is cleared first, so every call
	 * replaces the previous drawing even if it then finds too few points.
	 */
	public void drawTrace(int mode) {
		StatService.onEvent(this, "TRACE_SIGNAL_DODRAW", "信号轨迹进行绘图", 1);
		mapView.getMap().clear();// 清除图层
		List<LatLng> latLngList = new ArrayList<LatLng>();
		SQLiteDatabase signalDB = null;
		Cursor cursor = null;
		SignalLogHelper dbHelper = SignalLogHelper.getInstance(this);
		java.util.Date now = new java.util.Date();
		signalDB = dbHelper.getWritableDatabase();
		// Locking on the shared helper instance keeps this query from overlapping other code that
		// locks the same helper. The database is reopened if it was closed, because the finally
		// block below closes it after every draw.
		synchronized (dbHelper) {
			if (!signalDB.isOpen()) {
				signalDB = dbHelper.getWritableDatabase();
			}
			signalDB.beginTransaction();
			try {
				if (mode == 1) {
					// 3600000 ms is one hour, so a call at 12:00:00 queries for rows whose SRDTIME
					// is later than 11:00:00 of the same day.
					long hour1 = now.getTime() - 3600000;
					Date date1 = new Date(hour1);
					cursor = signalDB
							.rawQuery(
									"select * from  signalrecord  where datetime(SRDTIME) > datetime(?)",
									new String[] { new SimpleDateFormat(
											"yyyy-MM-dd HH:mm:ss")
											.format(date1) });
				} else if (mode == 2) {
					// 3600000 * 3 = 10800000 fits in an int, so the product does not overflow
					// before the subtraction.
					long hour3 = now.getTime() - 3600000 * 3;
					Date date3 = new Date(hour3);
					cursor = signalDB
							.rawQuery(
									"select * from  signalrecord  where datetime(SRDTIME) > datetime(?)",
									new String[] { new SimpleDateFormat(
											"yyyy-MM-dd HH:mm:ss")
											.format(date3) });
				} else if (mode == 3) {
					// The LIKE pattern matches every SRDTIME string that begins with the current
					// date in yyyy-MM-dd form, whatever its time part.
					SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
					String today = dayFormat.format(now);
					cursor = signalDB
							.rawQuery(
									"select * from  signalrecord  where SRDTIME like ?",
									new String[] { today + "%" });
				} else {
					// 1800000 ms is 30 minutes.
					long min30 = now.getTime() - 1800000;
					Date date30 = new Date(min30);
					cursor = signalDB
							.rawQuery(
									"select * from  signalrecord  where datetime(SRDTIME) > datetime(?)",
									new String[] { new SimpleDateFormat(
											"yyyy-MM-dd HH:mm:ss")
											.format(date30) });
				}
				
				// The transaction is marked successful straight after the query, so the
				// endTransaction in finally commits even though the rows are read afterwards.
				signalDB.setTransactionSuccessful();
				Double latitude = 0d;
				Double longitude = 0d;
				if (cursor.getCount() != 0) {
					while (cursor.moveToNext()) {
						// 只保留这几种定位结果码的记录
						int locRetCode = cursor.getInt(cursor
								.getColumnIndex("ILRETCODE"));
						if ((locRetCode == 66) || (locRetCode == 161)
								|| (locRetCode == 65) || (locRetCode == 61)) {
							latitude = cursor.getDouble(cursor
									.getColumnIndex("DLLATITUDE"));
							longitude = cursor.getDouble(cursor
									.getColumnIndex("DLLONTITUDE"));
							latLngList.add(new LatLng(latitude,
									longitude));
						}
					}
				}
				// With zero or one usable point no line can be drawn, so the method shows a
				// message and returns. The finally block still closes the cursor and database, and
				// the map stays cleared.
				if (latLngList.size() <= 1) {
					Toast.makeText(this,
							getResources().getString(R.string.traceisnotpath),
							Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				signalDB.endTransaction();
				signalDB.close();
			}
		}
		baiduMap.setMyLocationEnabled(true);// 启动定位图层
		// The point list is drawn in query order as one 4-pixel line; 0xAAFF0000 is an ARGB red
		// with partial alpha.
		PolylineOptions polylineOptions = new PolylineOptions()
				.width(4).color(0xAAFF0000).points(latLngList);
		baiduMap.addOverlay(polylineOptions); // 添加线条图层
		// The first kept point is labelled as the start, and the map is centered on it.
		LatLng startPoint = new LatLng(latLngList.get(0).latitude,
				latLngList.get(0).longitude);
		TextOptions startLabel = new TextOptions().bgColor(
				0xAAFFFF00).fontSize(24).fontColor(0xFFFF00FF)
				.text(getResources().getString(R.string.trace_start))
				.rotate(-30).position(startPoint);
		baiduMap.addOverlay(startLabel); // 添加文字图层
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newLatLng(startPoint);
		mapView.getMap().setMapStatus(mapStatusUpdate);

		// The last kept point gets the end label, so the two labels coincide if the first and last
		// points are the same.
		LatLng endPoint = new LatLng(
				latLngList.get(latLngList.size() - 1).latitude,
				latLngList.get(latLngList.size() - 1).longitude);
		TextOptions endLabel = new TextOptions().bgColor(
				0xAAFFFF00).fontSize(24).fontColor(0xFFFF00FF)
				.text(getResources().getString(R.string.trace_end))
				.rotate(-30).position(endPoint);
		baiduMap.addOverlay(endLabel);// 添加文字图层
		// The counter is only incremented when the method gets through the drawing steps.
		config.addTraceFcCount(this, 1);
	}

	/**
	 * When isOnGps is true the icon is switch_gps_btn_n, otherwise switch_gps_btn; invalidate
	 * forces the view to redraw.
	 */
	public void setGpsIcon(boolean isOnGps) {
		if (isOnGps) {
			gpsImage.setImageDrawable(getResources().getDrawable(
					R.drawable.switch_gps_btn_n));
		} else {
			gpsImage.setImageDrawable(getResources().getDrawable(
					R.drawable.switch_gps_btn));
		}
		gpsImage.invalidate();
	}

	@Override
	protected void onDestroy() {
		// MapView needs onDestroy, onPause and onResume forwarded from the activity's own
		// callbacks.
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, with no repeats, closes the screen with a slide-out exit
		// animation. The method returns false for every key and never calls super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			this.finish();
			overridePendingTransition(0, R.anim.push_right_out);
		}
		return false;
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
