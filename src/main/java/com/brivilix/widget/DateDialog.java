/*
 * Bare AlertDialog subclass whose protected constructor only passes the context on.
 */
package com.brivilix.widget;

import android.app.AlertDialog;
import android.content.Context;

public class DateDialog extends AlertDialog {

	protected DateDialog(Context context) {
		super(context);
	}

}
