package com.selsalor.signalservo;

import android.os.Handler;
import android.os.Message;

class RepairHandler extends Handler {
	final RepairLooperThread repairThread;

	RepairHandler(RepairLooperThread thread) {
		this.repairThread = thread;
	}

	@Override
	public void handleMessage(Message message) {
		// Messages carry "CMD&param" text. "ISIGNALSERVER&n" sets serviceState to n, and
		// "DOSENDEVENSERVERMSG" starts a RepairRunner. Fields after the second are ignored.
		String text = (String) message.obj;
		if (text != null) {
			String[] params = text.split("&");
			String cmd = null;
			String param = null;
			if (params.length >= 1) {
				cmd = params[0];
			}

			if (params.length >= 2) {
				param = params[1];
			}

			if (cmd.equals("ISIGNALSERVER")) {
				SSService.serviceState = Integer.parseInt(param);
				return;
			}

			if (cmd.equals("DOSENDEVENSERVERMSG")) {
				repairThread.startRepair();
			}
		}
	}
}
