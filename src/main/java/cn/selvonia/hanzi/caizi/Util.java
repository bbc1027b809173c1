/*
 * Small view helpers: one inflates a layout without a parent, and the other builds a two-button
 * confirmation dialog from dialog_view whose OK button runs a callback after closing.
 */
package cn.selvonia.hanzi.caizi;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.selvonia.caihanzi.R;

public class Util {

	public static View getView(Context context, int layoutId) {
		// With a null root, inflate returns the layout's own root view unattached, so the caller
		// must add it or set it somewhere itself.
		return LayoutInflater.from(context).inflate(layoutId, null);
	}

	/**
	 * Shows dialog_view with the message; btn_ok closes it and calls the listener, btn_cancel only
	 * closes it.
	 */
	public static void showDialog(Context context, String message,
			final IAlertDialogButtonListener listener) {
		View view = getView(context, R.layout.dialog_view);
		final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
		((TextView) view.findViewById(R.id.tv_dialog_message)).setText(message);
		view.findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the callback, so the callback runs with it
				// already closed. The listener is used only when OK is pressed.
				dialog.dismiss();
				listener.onClick();
			}
		});
		view.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
