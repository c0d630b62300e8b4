/*
 * Decides whether to ask for a password and shows the matching dialog. start stores a
 * BooleanCallback and runs checkLoginState, which loads the last usage time saved through
 * AccountSettings and compares it with now. Based on lockPassword and accountUsage it then shows a
 * create dialog, shows a login dialog, or reports success at once. The dialog listeners receive
 * this object and work on its package-visible fields such as dialog, snEditText, callback and
 * calendar. saveUsageTime writes the time captured by the last checkLoginState back to
 * AccountSettings and restarts the activity's timeout.
 */
package com.syvimex.oWireLessKB;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvolor.AccountSettings;
import com.belvolor.activity_main;
import com.syvimex.sPass.R;

import java.util.Calendar;
import java.util.Date;

public class SnDialogManager {
	BooleanCallback callback;
	Context context;
	View view;
	WireLessKBApp app;
	activity_main activity;
	EditText snEditText;
	EditText snConfirmEditText;
	boolean pending = false;
	private LayoutInflater inflater;
	
	private Button okButton;
	private Button cancelButton;
	
	AlertDialog dialog = null;
	int savedYear = 0;
	int savedMonth = 0;
	int savedDay = 0;
	int savedHour = 0;
	int savedMinute = 0;
	int savedSecond = 0;
	int currentYear = 0;
	int currentMonth = 0;
	int currentDay = 0;
	int currentHour = 0;
	int currentMinute = 0;
	int currentSecond = 0;
	public Calendar calendar;
	
	public SnDialogManager(Context context, View view) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.view = view;
		// context must be an activity_main and its application a WireLessKBApp, or these casts
		// throw ClassCastException.
		app = (WireLessKBApp)this.context.getApplicationContext();
		activity = (activity_main)this.context;
	}
	
	private void loadUsageTime(){
		String usageTime = AccountSettings.getUsageTime(this.context);
		String[] usageTimeList;
		usageTimeList = usageTime.split(":");
		// The saved value is six colon-separated integers in saveUsageTime's order; with fewer
		// fields the saved fields keep their earlier values, starting at 0, and a non-numeric
		// field throws NumberFormatException.
		if(usageTimeList.length > 5){
			this.savedYear = Integer.parseInt(usageTimeList[0]);
			this.savedMonth = Integer.parseInt(usageTimeList[1]);
			this.savedDay = Integer.parseInt(usageTimeList[2]);
			this.savedHour = Integer.parseInt(usageTimeList[3]);
			this.savedMinute = Integer.parseInt(usageTimeList[4]);
			this.savedSecond = Integer.parseInt(usageTimeList[5]);
		}
	}
	
	final void saveUsageTime(){
		// Uses Date's own convention of years since 1900 and months from 0, which checkLoginState
		// feeds back into the matching Date constructor, so the values round-trip. calendar must
		// already be set by checkLoginState, and the stored moment is when that check ran, not
		// when this is called.
		this.savedYear = this.calendar.getTime().getYear();
		this.savedMonth = this.calendar.getTime().getMonth();
		this.savedDay = this.calendar.getTime().getDate();
		this.savedHour = this.calendar.getTime().getHours();
		this.savedMinute = this.calendar.getTime().getMinutes();
		this.savedSecond = this.calendar.getTime().getSeconds();
		
		String usageTime = String.format("%s:%s:%s:%s:%s:%s", savedYear, savedMonth, savedDay, savedHour, savedMinute, savedSecond);
		AccountSettings.saveUsageTime(context, usageTime);
		
		activity.restartTimeout();
	}
	
	public void dismiss(){
		// The field is cleared only when a showing dialog is dismissed, and isShowing then reports
		// false.
		if(this.dialog != null && this.dialog.isShowing()){
			this.dialog.dismiss();
			this.dialog = null;
		}
	}
	
	public void start(BooleanCallback callback){
		this.callback = callback;
		checkLoginState();
	}

	public boolean isShowing() {
		return (this.dialog != null && this.dialog.isShowing());
	}
	
	public void checkLoginState() {
		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		
		loadUsageTime();
		
		currentYear = this.calendar.getTime().getYear();
		currentMonth = this.calendar.getTime().getMonth();
		currentDay = this.calendar.getTime().getDate();
		currentHour = this.calendar.getTime().getHours();
		currentMinute = this.calendar.getTime().getMinutes();
		currentSecond = this.calendar.getTime().getSeconds();
		
		// Both times are whole seconds; prevTime is built from the saved fields in the local time
		// zone.
		long currentTime = calendar.getTimeInMillis() / 1000;
		long prevTime = new Date(savedYear, savedMonth, savedDay, savedHour, savedMinute, savedSecond).getTime() / 1000;
		
		Log.d("test", String.format("usage_time : _showAccountLoginPopupWindow()"));
		
		// With no lock password, an accountUsage below 100 shows the create dialog; at 99 it is
		// raised to 100, so the next check reports success directly.
		if (AccountSettings.lockPassword.length() == 0) {
			if (AccountSettings.accountUsage < 100) {
				showSnCreateDialog();
				if (AccountSettings.accountUsage == 99)
					AccountSettings.setAccountUsage(100);
			} else {
				this.callback.onResult(true);
			}

		} else {
			Log.d("test",
					String.format("usage_time : _ACCOUNT_USAGE_TIME[%d]",
							AccountSettings.accountUsage));

			// With a password, an accountUsage below 100000 acts as a limit in seconds: with 300,
			// a last use 200 seconds ago reports success, while 400 seconds ago shows the login
			// dialog. Math.abs also counts a clock set back as elapsed time. A value of 0 always
			// asks, and 99999 is raised to 100000 and asks only when app.ready is false.
			if (AccountSettings.accountUsage < 100000) {
				if (AccountSettings.accountUsage == 99999) {
					AccountSettings.setAccountUsage(100000);
					if (!app.ready)
						showAccountLoginDialog();
				} else if (AccountSettings.accountUsage == 0)
					showAccountLoginDialog();
				else if(Math.abs(currentTime - prevTime) > AccountSettings.accountUsage){
					showAccountLoginDialog();
				}else{
					this.callback.onResult(true);
				}
				// Clearing app.ready means that after 99999 is raised to 100000, the next check
				// shows the login dialog unless app.ready is set again.
				app.ready = false;
			} else {
				// At 100000 and above the elapsed time is ignored and only app.ready decides.
				if (!app.ready) {
					showAccountLoginDialog();
				}else{
					this.callback.onResult(true);
				}
			}
		}
	}
	
	/**
	 * Both dialog methods overwrite dialog, snEditText and the buttons, so dismiss and isShowing
	 * only reach the latest dialog; this one also sets snConfirmEditText, which the login dialog
	 * leaves untouched.
	 */
	public void showSnCreateDialog(){
		LayoutInflater mLayoutInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.sn_create_dialog, null);
		
		snEditText = (EditText)view.findViewById(R.id.editText_sn_old);
		snEditText.setFocusable(true);
		
		snConfirmEditText = (EditText)view.findViewById(R.id.editText_sn_confirm);
		okButton = (Button)view.findViewById(R.id.btnOk);
		cancelButton = (Button)view.findViewById(R.id.btnCancel);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.dialog_sn);
		builder.setView(view);
		
		this.dialog = builder.create();
		// An empty BitmapDrawable replaces the window background, and setView with zero spacing
		// removes the padding around the custom layout.
		BitmapDrawable back = new BitmapDrawable();
		this.dialog.getWindow().setBackgroundDrawable(back);
		this.dialog.setView(view, 0, 0, 0, 0);
		this.dialog.show();
		snEditText.requestFocus();
		// ShowSoftInputRunnable runs 50 ms after focus is requested, once the dialog is on screen.
		snEditText.postDelayed(new ShowSoftInputRunnable(this), 50);
		
		// The key listener goes on the confirm field, the second of the two inputs.
		snConfirmEditText.setOnKeyListener(new ConfirmKeyListener(this));
		
		okButton.setOnClickListener(new ConfirmClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}
	
	public void showAccountLoginDialog() {
		LayoutInflater mLayoutInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.sn_account_login_dialog, null);

		snEditText = (EditText)view.findViewById(R.id.editText_sn);
		snEditText.setFocusable(true);
		
		okButton = (Button)view.findViewById(R.id.btnOk);
		cancelButton = (Button)view.findViewById(R.id.btnCancel);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.dialog_sn);
		builder.setView(view);
		
		this.dialog = builder.create();
		BitmapDrawable back = new BitmapDrawable();
		this.dialog.getWindow().setBackgroundDrawable(back);
		this.dialog.setView(view, 0, 0, 0, 0);
		this.dialog.show();
		snEditText.requestFocus();
		snEditText.postDelayed(new ShowSoftInputRunnable(this), 50);
		
		// Here the key listener goes on the single password field.
		snEditText.setOnKeyListener(new PasswordKeyListener(this));
		
		// Dialogからentryがクリックされた時に実行されるリスナー
		okButton.setOnClickListener(new PasswordClickListener(this));
		cancelButton.setOnClickListener(new CancelPasswordClickListener(this));
	}
}
