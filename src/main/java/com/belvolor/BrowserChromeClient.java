package com.belvolor;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.syvimex.sPass.R;

class BrowserChromeClient extends WebChromeClient {

	final BrowserFragment owner;

	BrowserChromeClient(BrowserFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		// Returning true below means the page waits until the OK listener confirms the result;
		// the dialog can't be cancelled, so the result is always answered.
		new AlertDialog.Builder(owner.context).setMessage(message)
			.setPositiveButton(R.string.OK, new JsAlertOkListener(this, result))
			.setCancelable(false)
			.show();
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
		new AlertDialog.Builder(owner.context)
			.setMessage(message)
			.setPositiveButton(R.string.OK, new JsConfirmOkListener(this, result))
			.setNegativeButton(R.string.Cancel, new JsConfirmCancelListener(this, result))
			.setCancelable(false)
			.show();
		return true;
	}

	// called during page load, updates the progress bar based on the value of newProgress
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// show the progress bar again when a load starts
		if (newProgress == 0) {
			owner.progressBar.setVisibility(View.VISIBLE);
			owner.progressBar.bringToFront();
		}
		owner.progressBar.setProgress(newProgress);
		// postInvalidate queues a redraw and also works when called off the UI thread.
		owner.progressBar.postInvalidate();
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		super.onReceivedIcon(view, icon);
		owner.dialogDismissed = true;

		Log.d(owner.logTag, "CHANGE favicon  begin");

		// (re)schedule the delayed task one second later
		owner.delayHandler.removeCallbacks(owner.delayedTask);
		// Each new icon restarts the one-second wait, so the task runs once, after icons stop
		// arriving.
		owner.delayHandler.postDelayed(owner.delayedTask, 1000);
	}
}
