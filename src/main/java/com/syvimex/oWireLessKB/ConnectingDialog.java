/*
 * Dialog that shows connection status as a row of device images linked by three animated splash
 * views. Showing it runs setup. findViews binds the image views through the static instance set in
 * the constructor, loads the frame animations and posts their start. bindListeners makes the PC
 * image open the main activity's detail popup. updateStatusImages then switches every device image
 * to its active drawable and holds the first animation on a fixed frame while the other two keep
 * running.
 */
package com.syvimex.oWireLessKB;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.belvolor.activity_main;
import com.syvimex.sPass.R;

public class ConnectingDialog extends Dialog {
	
	/**
	 * Holds the most recently constructed dialog; findViews looks up views through it rather than
	 * through this.
	 */
	private static ConnectingDialog instance = null;

	Context context;
	//Animations
	ImageView 		webView, serverView, phoneStatusView, pcStateView, splashView1, splashView2, splashView3;
	AnimationDrawable	splash1Animation, splash2Animation, splash3Animation;

	/**
	 * Read by DialogClickListener when the PC image is clicked.
	 */
	activity_main mainActivity;

	private void bindListeners() {
		pcStateView.setOnClickListener(new DialogClickListener(this));
	}
	
	/**
	 * Views must be found before listeners and status images can use them, so this order cannot
	 * change.
	 */
	public void setup() {
		findViews();
		bindListeners();
		updateStatusImages();
	}
	
	//Update the status images
	void updateStatusImages() {
		
			phoneStatusView.setImageDrawable(context.getResources().getDrawable(R.drawable.active_phone));
			pcStateView.setImageDrawable(context.getResources().getDrawable(R.drawable.active_pc));
			
			// Stopping the first animation and selecting frame 2 leaves that splash on a still
			// frame, while the second and third keep animating.
			splash1Animation.stop();
			splash1Animation.selectDrawable(2);
			splash2Animation.start();
			splash3Animation.start();

			serverView.setImageDrawable(context.getResources().getDrawable(R.drawable.active_server));
			webView.setImageDrawable(context.getResources().getDrawable(R.drawable.active_website));
	}

	public void findViews(){
		phoneStatusView = (ImageView) instance.findViewById(R.id.ivPhoneStatus);
		pcStateView = (ImageView) instance.findViewById(R.id.IvPcState);
		serverView = (ImageView) instance.findViewById(R.id.iv_server);
		webView = (ImageView) instance.findViewById(R.id.iv_web);			
			splashView1 = (ImageView) instance.findViewById(R.id.SplashIView1);
			splashView2 = (ImageView) instance.findViewById(R.id.SplashIView2);
			splashView3 = (ImageView) instance.findViewById(R.id.SplashIView3);
		
		splashView1.setBackgroundResource(R.drawable.flag_connect);
		splashView2.setBackgroundResource(R.drawable.flag_connect);
		splashView3.setBackgroundResource(R.drawable.flag_connect);
		webView.setImageDrawable(context.getResources().getDrawable(R.drawable.active_website));		
		
		// These casts hold because flag_connect was set as each view's background just above.
		splash1Animation = (AnimationDrawable) splashView1.getBackground();
		splash2Animation = (AnimationDrawable) splashView2.getBackground();
		splash3Animation = (AnimationDrawable) splashView3.getBackground();		

		// Each start is posted to its view's message queue rather than called here, so it runs
		// later on the UI thread.
		splashView1.post(new StartFirstAnimationRunnable(this));
		splashView2.post(new StartSecondAnimationRunnable(this));
		splashView3.post(new StartThirdAnimationRunnable(this));
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{	if(instance==null){
		}
		else{

		}
	}	
	
	
	@Override
	public void show(){
		super.show();
		// setup runs after super.show(), so the dialog's window exists when views are looked up.
		setup();
	}
	
	protected ConnectingDialog(Context context) {
	super(context);
	this.context = context;
	// Records this dialog as the shared instance that findViews uses.
	instance = this;
	}
}
