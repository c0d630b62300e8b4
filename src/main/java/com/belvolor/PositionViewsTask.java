/*
 * Runnable, posted by LayoutPostTask, that places two labels of the FloatingPanel it reaches
 * through owner.owner. The bottom label takes the target view's width and sits on the container's
 * bottom edge. The center label is centered on the target view. Both are raised and made visible.
 */
package com.belvolor;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

class PositionViewsTask implements Runnable {

	final LayoutPostTask owner;
	
	PositionViewsTask(LayoutPostTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.owner.bottomLabel.setWidth(owner.owner.targetView.getWidth());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)owner.owner.bottomLabel.getLayoutParams();
        // The top margin is the container's bottom minus the label's height. For example,
        // container top 0, container height 400 and label height 30 give 370.
        params.setMargins(owner.owner.targetView.getLeft(), owner.owner.container.getTop() + owner.owner.container.getHeight() - owner.owner.bottomLabel.getHeight(), 0, 0);
        owner.owner.bottomLabel.setGravity(Gravity.CENTER);
        owner.owner.bottomLabel.setLayoutParams(params);
        owner.owner.bottomLabel.bringToFront();
        owner.owner.bottomLabel.setVisibility(View.VISIBLE);
        
        params = (ViewGroup.MarginLayoutParams)owner.owner.centerLabel.getLayoutParams();
        // Each offset is the target's center minus half the label's size. For example, target left
        // 50, target width 200 and label width 60 give a left margin of 120.
        params.setMargins(owner.owner.targetView.getLeft() + owner.owner.targetView.getWidth() / 2 - owner.owner.centerLabel.getWidth() / 2, owner.owner.targetView.getTop() + owner.owner.targetView.getHeight() / 2 - owner.owner.centerLabel.getHeight() / 2, 0, 0);
        owner.owner.centerLabel.setGravity(Gravity.CENTER);
        owner.owner.centerLabel.setLayoutParams(params);
        owner.owner.centerLabel.bringToFront();
        owner.owner.centerLabel.setVisibility(View.VISIBLE);
	}
	
}
