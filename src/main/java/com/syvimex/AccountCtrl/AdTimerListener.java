package com.syvimex.AccountCtrl;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;

import java.util.Timer;

public class AdTimerListener extends AdListener {
	
	Handler handler = new Handler();
	Runnable action;
	private Timer timer;
	boolean timedOut = false;

	private Context context;
	
	public AdTimerListener(Context context) {
		this.context = context;
	}
	
	/**
	 * Posts action after 5000 ms unless an ad result arrives first.
	 */
	public void startTimer() {
		timer = new Timer();
		timer.schedule(new AdTimerTask(this), 5000);
	}
	
	@Override
	public void onAdLeftApplication() {
	}
	
	@Override
	public void onAdClosed() {
		// If the timer already fired and posted action, this only clears timedOut. Otherwise it
		// posts action. Either way it stops the timer.
		if(timedOut) timedOut = false;
		else handler.post(action);
		if(timer != null) timer.cancel();
	}
	
	@Override
	public void onAdFailedToLoad(int arg0) {
		switch(arg0) {
		default:
			// Same rule as onAdClosed(), so action is posted once per attempt.
			if(timedOut) timedOut = false;
			else handler.post(action);
			if(timer != null) timer.cancel();
			break;
		}
	}

	@Override
	public void onAdOpened() {}
	

	@Override
	public void onAdLoaded() {}
}
