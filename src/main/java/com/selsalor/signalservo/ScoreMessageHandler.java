/*
 * Reacts to score check results by message code. Code 1 either shows the timeout dialog or starts
 * a location request, code 2 reports a failed score query, and code 3 shows the points spent and
 * the remaining balance.
 */
package com.selsalor.signalservo;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.selsalor.utils.config.SignalReportHelper;

class ScoreMessageHandler extends Handler {
	final Cloudmap_fullscreen activity;

	ScoreMessageHandler(Cloudmap_fullscreen activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 1: {
			// When the balance maxCount is below the cost maxPoints (for example 5 against 10),
			// the dialog shows. Otherwise the location client is started if needed and
			// queryFinished is cleared until a fix arrives.
			if (Cloudmap_fullscreen.maxCount < Cloudmap_fullscreen.maxPoints) {
				SignalReportHelper.showTimeoutDialog(activity,
						Cloudmap_fullscreen.maxCount);
			} else {

				if (!activity.locationClient.isStarted())
					activity.locationClient.start();

				activity.locationClient.requestLocation();
				Cloudmap_fullscreen.queryFinished = false;
			}

		}

			break;

		case 2: {
			Toast toast = Toast.makeText(
					activity,
					"查询积分失败，请联网再次重试!",
					Toast.LENGTH_SHORT);
			toast.show();
		}

			break;

		case 3: {
			String notice = "此次查勘消费积分：" + Cloudmap_fullscreen.maxPoints
					+ "\n 积分余额为：" + Cloudmap_fullscreen.maxCount;
			Toast toast = Toast.makeText(activity, notice, Toast.LENGTH_SHORT);
			toast.show();
		}

		default:
			break;
		}
	}
}
