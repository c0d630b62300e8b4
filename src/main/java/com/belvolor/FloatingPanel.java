package com.belvolor;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvimex.sPass.R;

/**
 * The floating status panel over the tab content (realtabcontent): the phone's network (Wi-Fi
 * name) and the link to the PC. Tapping the PC icon opens the server list.
 */
public class FloatingPanel extends RelativeLayout implements View.OnClickListener {

	activity_main activity;
	Context context;

	View view;            // the whole panel content
	View floatingView;    // the phone - link - PC bubble
	View statusView;      // the network name (bottomLabel)
	ViewGroup container;

	ImageView phoneView;
	ImageView pcView;
	AnimationDrawable animation;       // the link between phone and PC

	ImageView markerView;              // hint pointing at the PC icon
	View anchorView;
	TextView markerLabel;
	AnimationDrawable markerAnimation;

	TextView bottomLabel;              // network name
	TextView centerLabel;              // PC name
	View targetView;

	byte networkStatus = 1;
	String networkName = "";
	boolean active;
	boolean selectable = true;
	boolean paused;

	public FloatingPanel(Context ctx, RelativeLayout parent, activity_main activity) {
		super(ctx);
		this.context = ctx;
		this.activity = activity;

		LayoutInflater.from(ctx).inflate(R.layout.floating_panel, this, true);
		view = findViewById(R.id.rlFloatingPanel);
		container = (ViewGroup) view;
		floatingView = findViewById(R.id.rlFloatingView);
		phoneView = (ImageView) findViewById(R.id.ivPhoneStatus);
		pcView = (ImageView) findViewById(R.id.IvPcState);
		animation = (AnimationDrawable) findViewById(R.id.SplashIView1).getBackground();
		markerView = (ImageView) findViewById(R.id.ivMarker);
		markerAnimation = (AnimationDrawable) markerView.getBackground();
		markerLabel = (TextView) findViewById(R.id.tvMarker);
		bottomLabel = (TextView) findViewById(R.id.tvNetStatus);
		centerLabel = (TextView) findViewById(R.id.tvPcName);
		statusView = bottomLabel;
		anchorView = floatingView;
		targetView = floatingView;

		floatingView.setOnClickListener(this);
		parent.addView(this, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		refresh();
	}

	@Override
	public void onClick(View v) {
		if (active && selectable) {
			activity.showDetailPopup();
		}
	}

	// status 0 connected, 1 no network, 2 connected without a name
	public void setNetworkStatus(int status, String ssid) {
		networkStatus = (byte) status;
		networkName = ssid;
		if (status == 1) {
			phoneView.setAlpha(0.3f);
			bottomLabel.setText(context.getString(R.string.NetStatus_none));
		} else {
			phoneView.setAlpha(1f);
			bottomLabel.setText(ssid.length() > 0 ? ssid : context.getString(R.string.NetStatus_wifi));
		}
		updateLayout();
	}

	// shows the PC link as the app sees it
	public void refresh() {
		if (activity.app != null && activity.app.isConnected()) {
			pcView.setAlpha(1f);
			centerLabel.setText(activity.app.account);
			if (!paused) floatingView.post(new StartAnimTask(this));
		} else {
			pcView.setAlpha(0.3f);
			centerLabel.setText("");
			floatingView.post(new StopAnimTask(this));
		}
		updateLayout();
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
		if (paused) floatingView.post(new ResetAnimTask(this));
	}

	// folds the network name away, leaving the bubble
	public void collapse() {
		statusView.setVisibility(View.GONE);
	}

	public void updateLayout() {
		container.post(new LayoutPostTask(this));
	}

	public void onShow() {
		setVisibility(View.VISIBLE);
		view.setVisibility(View.VISIBLE);
		statusView.setVisibility(View.VISIBLE);
		floatingView.post(new BringToFrontTask(this));
		markerView.post(new CenterMarkersTask(this));
		refresh();
	}
}
