/*
 * Runnable that centers the owner's marker view and marker label horizontally over the anchor
 * view, then starts the marker animation and shows both on top. It does nothing while
 * Settings.markersEnabled is false.
 */
package com.belvolor;

import android.view.View;
import android.view.ViewGroup;

class CenterMarkersTask implements Runnable {
	
	final FloatingPanel owner;
	
	CenterMarkersTask(final FloatingPanel owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (Settings.markersEnabled) {
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)owner.markerView.getLayoutParams();
			// The left margin is the anchor's center minus half the marker's width. For example,
			// anchor left 100, anchor width 80 and marker width 20 give 100 + 40 - 10 = 130.
			mlp.setMargins(owner.anchorView.getLeft() + owner.anchorView.getWidth() / 2 - owner.markerView.getWidth() / 2, 0, 0, 0);
			owner.markerView.setLayoutParams(mlp);
			
			mlp = (ViewGroup.MarginLayoutParams)owner.markerLabel.getLayoutParams();
			// The label uses the same centering with its own width, and a fixed top margin of 10.
			mlp.setMargins(owner.anchorView.getLeft() + owner.anchorView.getWidth() / 2 - owner.markerLabel.getWidth() / 2, 10, 0, 0);
			owner.markerLabel.setLayoutParams(mlp);
			
			owner.markerAnimation.start();
			owner.markerView.setVisibility(View.VISIBLE);
	        owner.markerView.bringToFront();
	        
	        owner.markerLabel.bringToFront();
	        owner.markerLabel.setVisibility(View.VISIBLE);
		}
	}

}
