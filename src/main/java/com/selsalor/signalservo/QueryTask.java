/*
 * Runs one query in the background. The request string is gzip-compressed, encrypted and posted as
 * "queryClientJson", and the reply is decrypted and decompressed back to JSON text. Because of the
 * finally block, the activity's handler always gets a message whose obj is that text, or null when
 * posting or decoding failed; doInBackground itself returns null.
 */
package com.selsalor.signalservo;

import android.os.AsyncTask;
import android.os.Message;

import com.selsalor.utils.config.GzipUtil;
import com.selsalor.utils.config.SignalReportHelper;
import com.selsalor.utils.config.TripleDesCipher;

import java.io.IOException;

class QueryTask extends AsyncTask<String, String, String> {
	String response = null;
	String encryptedQuery = null;
	String encodedQuery = null;
	final Cloudmap_fullscreen activity;

	QueryTask(Cloudmap_fullscreen activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		String jsonStr = null;
		try {
			long startTime = 0L;
			try {
				encodedQuery = GzipUtil.compress(params[0]);
				encryptedQuery = TripleDesCipher.encrypt(activity, encodedQuery);
				// Timing starts after encryption, so lastQueryTime covers only the server post.
				startTime = System.currentTimeMillis();
				response = SignalReportHelper.postToServer(activity,
						"queryClientJson", encryptedQuery);
				Cloudmap_fullscreen.lastQueryTime = (System
						.currentTimeMillis() - startTime);
				if (response != null) {
					jsonStr = TripleDesCipher.decrypt(activity, response);
					jsonStr = GzipUtil.decompress(jsonStr);
				} else {
					jsonStr = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Message msg = new Message();
			msg.obj = jsonStr;
			activity.handler.sendMessage(msg);
		}
		return null;
	}
}
