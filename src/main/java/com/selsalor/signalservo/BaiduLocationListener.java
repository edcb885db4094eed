/*
 * Fills in the position of the signal record whose id is held in SSService.lastRecordId when a
 * location fix arrives, and saves the coordinates as LastLatitude and LastLongitude in the
 * SystemParm preferences. A fix with a zero latitude, longitude or radius, or a radius over 100,
 * is dropped. Every call ends with lastRecordId at 0, so each record gets at most one fix and
 * later fixes are ignored until a new id is set.
 */
package com.selsalor.signalservo;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.selsalor.utils.config.SignalReportHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

	public class BaiduLocationListener implements BDLocationListener {

		final SSService service;

		public  BaiduLocationListener(SSService service) {
			this.service = service;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (SSService.lastRecordId != 0) {
				if ((location.getLatitude() == 0)
						|| (location.getLongitude() == 0)
						|| (location.getRadius() == 0)
						|| (location.getRadius() > 100)) {
					SSService.lastRecordId = 0;
					return;
				}
				try {
					// The fix time is parsed and then formatted again in the same pattern, so a
					// time that does not parse throws, and both the record update and the two
					// preference writes are skipped.
					long fixTime = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss").parse(
							location.getTime()).getTime();
					Date date = new Date(fixTime);
					SimpleDateFormat timeFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");

					this.service.configStore.updateSignalRecord(
							this.service, SSService.lastRecordId,
							timeFormat.format(date),
							location.getLocType(),
							location.getLatitude(),
							location.getLongitude(),
							location.getRadius(),
							location.getSatelliteNumber());

					SignalReportHelper.savePrefString(this.service,
							"SystemParm", "LastLatitude",
							String.valueOf(location.getLatitude()));
					SignalReportHelper.savePrefString(this.service,
							"SystemParm", "LastLongitude",
							String.valueOf(location.getLongitude()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			SSService.lastRecordId = 0;
		}
	}
