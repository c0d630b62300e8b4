/*
 * Shows a custom dialog from the dialog_msg layout and reports the user's choice to a
 * DialogCallback. showWithCallback stores the callback and texts, then show inflates the layout,
 * fills it, builds and displays the AlertDialog and attaches OkClickListener,
 * MessageCancelClickListener and CheckBoxClickListener. Those listeners read the callback, dialog
 * and checkBox fields, which is why those fields are package-visible; calling show without
 * showWithCallback leaves callback null for them.
 */
package com.syvimex.oWireLessKB;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvimex.sPass.R;

public class MessageDialog {
	DialogCallback callback;
	Context context;
	WireLessKBApp app;
	private LayoutInflater inflater;
	private TextView messageView;
	private TextView titleView;
	CheckBox checkBox;
	AlertDialog dialog = null;
	private String title = "";
	private String message = "";
	private String checkBoxText = "";
	
	private Button okButton;
	private Button cancelButton;
	
	public MessageDialog(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		app = (WireLessKBApp)this.context.getApplicationContext();
	}
	
	public void show() {
		LayoutInflater mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.dialog_msg, null);
		
		messageView = (TextView)view.findViewById(R.id.tvMsg);
		titleView = (TextView)view.findViewById(R.id.tvTitle);
		okButton = (Button)view.findViewById(R.id.btnOk);
		cancelButton = (Button)view.findViewById(R.id.btnCancel);
		checkBox = (CheckBox)view.findViewById(R.id.cb1);
		titleView.setText(title);
		messageView.setText(message);
		// The check box is made visible only when checkBoxText is non-empty; the texts must be
		// non-null, since equals is called on them.
		if(!checkBoxText.equals("")){
			checkBox.setVisibility(View.VISIBLE);
			checkBox.setText(checkBoxText);
		}
		// Matching the AutoFillFail string hides Cancel, leaving OK as the only button for that
		// message.
		if(message.equals(context.getString(R.string.AutoFillFail))){
			cancelButton.setVisibility(View.GONE);
		}
	
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog_sn);
		builder.setView(view);
		dialog = builder.create();
		// Setting the view again with zero spacing removes the default padding around the custom
		// layout.
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
		
		// Each listener keeps this object and reads its fields at click time, so the callback in
		// force when the button is pressed is the one called.
		okButton.setOnClickListener(new OkClickListener(this));
		cancelButton.setOnClickListener(new MessageCancelClickListener(this));
		checkBox.setOnClickListener(new CheckBoxClickListener(this));

		return;
	}
	
	public void showWithCallback(DialogCallback callback, String title, String message, String checkBoxText) {
		this.callback = callback;
		this.title = title;
		this.message = message;
		this.checkBoxText = checkBoxText;
		show();
	}
}
