/*
 * A checkable frame that shows a sliding switcher image over a background image, inflated from a
 * layout by every constructor. The switcher's position is a horizontal offset in fractions of its
 * own width: 0 when checked and -0.35 when unchecked. Fill-after translate animations hold that
 * offset; the layout never changes. The background shows the state through its alpha. performClick
 * and toggle flip the state with 500 ms slide and fade animations, while setChecked jumps straight
 * to a state using zero-duration animations.
 */
package com.syvimex.widget.MyToggleButton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvimex.sPass.R;

/**
 * A custom Toggle button that is Checkable
 * 
 */
public class MyToggleButton extends FrameLayout implements Checkable {
	// button state
	protected boolean checked = false;
	// background image
	private ImageView backImage;
	// button switcher image
	private ImageView switcherImage;

	/**
	 * Read only when initViews builds the animations, so a later change would not alter them.
	 */
	private int animationDuration = 500;
	/**
	 * toOn and toOff slide between offsets -0.35 and 0, while checked and unchecked hold 0 or
	 * -0.35 with no movement.
	 */
	private TranslateAnimation toOnTranslate, toOffTranslate, checkedTranslate,
			uncheckedTranslate;
	private AlphaAnimation fadeInAnimation, fadeOutAnimation;

	public MyToggleButton(Context context) {
		super(context);
		initViews(context);
	}

	public MyToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public MyToggleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * Runs from each constructor, before any state change.
	 */
	private void initViews(Context context) {
		View.inflate(context, R.layout.my_toggle_button, this);
		backImage = (ImageView) findViewById(R.id.back_on);
		switcherImage = (ImageView) findViewById(R.id.switcher_iv);

		// Fill-after on the set keeps the switcher at its offset after the zero-duration animation
		// ends.
		AnimationSet toSetting = new AnimationSet(true);
		toSetting.setFillAfter(true);

		// Init the translate animations
		toOnTranslate = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				-0.35f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		toOnTranslate.setDuration(animationDuration);
		toOffTranslate = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -0.35f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		toOffTranslate.setDuration(animationDuration);
		checkedTranslate = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		checkedTranslate.setDuration(0);
		uncheckedTranslate = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				-0.35f, Animation.RELATIVE_TO_SELF, -0.35f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		uncheckedTranslate.setDuration(0);

		// Init the fade in & out animation for the background image
		fadeInAnimation = new AlphaAnimation(0, 1);
		fadeInAnimation.setDuration(animationDuration);
		fadeOutAnimation = new AlphaAnimation(1, 0);
		fadeOutAnimation.setDuration(animationDuration);

		// when not checked the switcher image should be on off state
		if (!checked) {
			backImage.setAlpha(0f);
			toSetting.addAnimation(uncheckedTranslate);
			switcherImage.startAnimation(toSetting);
		}
	}

	/**
	 * The same animation objects are reused on every tap.
	 */
	private void animateCheck(boolean isChecked) {
		AnimationSet toSetting = new AnimationSet(true);
		AnimationSet alphaSetting = new AnimationSet(true);
		toSetting.setFillAfter(true);
		alphaSetting.setFillAfter(true);
		if (isChecked) {
			// The view alpha must be 1 first, or the 0-to-1 fade-in would stay invisible.
			backImage.setAlpha(1f);
			toSetting.addAnimation(toOnTranslate);
			alphaSetting.addAnimation(fadeInAnimation);
		} else {
			toSetting.addAnimation(toOffTranslate);
			// The view alpha stays 1 here; only the fill-after fade-out keeps the background
			// hidden afterwards.
			alphaSetting.addAnimation(fadeOutAnimation);
		}
		switcherImage.startAnimation(toSetting);
		backImage.startAnimation(alphaSetting);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public boolean performClick() {
		// The state flips and starts animating before the base class handles the click.
		toggle();
		return super.performClick();
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		AnimationSet toSetting = new AnimationSet(true);
		toSetting.setFillAfter(true);
		// a tap's fade held on the background would hide the alpha set below
		backImage.clearAnimation();
		// when not checked the switcher image should be on off state
		if (!this.checked) {
			// The zero-duration translate jumps straight to the end offset without sliding.
			toSetting.addAnimation(uncheckedTranslate);
			backImage.setAlpha(0f);
		} else {
			toSetting.addAnimation(checkedTranslate);
			backImage.setAlpha(1f);
		}
		switcherImage.startAnimation(toSetting);
	}

	@Override
	public void toggle() {
		// Unlike setChecked, this animates the change.
		checked = !checked;
		animateCheck(checked);
	}
}
