package com.selsalor.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;

/**
 * An AlertDialog.Builder whose message is HTML (font colours, <big>, <strong>, <br>).
 */
public class CustomDialog extends AlertDialog.Builder {

	public CustomDialog(Context context) {
		super(context);
	}

	public CustomDialog setMessage(String message) {
		super.setMessage(Html.fromHtml(message));
		return this;
	}
}
