/*
 * Builds Android view animations (scale, fade, slide, and rotate combined with scale), all in
 * coordinates relative to the view itself, and starts them on views. Most run for 500 ms; the fade
 * runs for 1000 ms. The public methods either start an animation directly on a given view, with an
 * optional listener, or, through getRandomAnimation, return an unstarted entrance animation picked
 * from AnimationType. Each private builder records what it made in shared static fields, so those
 * fields hold whatever the most recent call built, on any view.
 */
package com.syvimex.utility;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.util.Random;

public class ViewAnimationHelper {
	/**
	 * Set only by getRandomAnimation, to the type it picked.
	 */
	private static AnimationType lastAnimation;
	private static Animation lastEnterAnimation;
	private static Animation lastExitAnimation;
	// 选择一个动画
	public static Animation getRandomAnimation() {
		// Each AnimationType constant maps to one entrance builder, and the four Translate types
		// map to the matching SlideDirection. There is no default branch, so a constant with no
		// case here leaves the result null.
		lastAnimation = randomAnimationType();
		Animation animation = null;
		switch (lastAnimation) {
		case Scale:
			animation = createScaleIn();
			break;
		case Rotate:
			animation = createRotateScaleIn();
			break;
		case Alpha:
			animation = createAlphaIn();
			break;
		case TranslateLR:
			animation = createSlideIn(SlideDirection.LeftToRight);
			break;
		case TranslateRL:
			animation = createSlideIn(SlideDirection.RightToLeft);
			break;
		case TranslateTB:
			animation = createSlideIn(SlideDirection.TopToButtom);
			break;
		case TranslateBT:
			animation = createSlideIn(SlideDirection.ButtomToTop);
			break;
		}
		// The animation is returned without being started; the caller must apply it to a view.
		return animation;
	}

	public static void scaleOut(View view) {
		scaleOut(view, null);
	}

	public static void scaleOut(View view, AnimationListener listener) {
		AnimationSet set = createScaleOut();
		if (listener != null)
			set.setAnimationListener(listener);
		view.startAnimation(set);
	}

	public static void slideIn(View view, SlideDirection slideDirection) {
		slideIn(view, slideDirection, null);
	}

	public static void slideIn(View view, SlideDirection slideDirection,
			AnimationListener listener) {
		// The translate is wrapped in a set so the listener is attached to the set. Fill-after on
		// the translate keeps the view at its end offset of 0,0, which is its laid-out place.
		AnimationSet set = new AnimationSet(true);
		TranslateAnimation translateAnimation = createSlideIn(slideDirection);
		if (listener != null)
			set.setAnimationListener(listener);
		translateAnimation.setFillAfter(true);
		set.addAnimation(translateAnimation);
		view.startAnimation(set);
	}

	public static void slideOut(View view, SlideDirection slideDirection) {
		slideOut(view, slideDirection, null);
	}

	public static void slideOut(View view, SlideDirection slideDirection,
			AnimationListener listener) {
		AnimationSet set = new AnimationSet(true);
		// The exit ends one full view size away. For example, LeftToRight ends at x = -1.0, one
		// width to the left, and fill-after keeps it there after the animation finishes.
		TranslateAnimation translateAnimation = createSlideOut(slideDirection);
		if (listener != null)
			set.setAnimationListener(listener);
		translateAnimation.setFillAfter(true);
		set.addAnimation(translateAnimation);
		view.startAnimation(set);
	}

	public static void rotateIn(View view) {
		rotateIn(view, null);
	}

	public static void rotateIn(View view, AnimationListener listener) {
		// The rotation and the scale run together around the view centre for 500 ms.
		Animation animation = createRotateScaleIn();
		if (listener != null)
			animation.setAnimationListener(listener);
		view.startAnimation(animation);
	}

	private static AnimationType randomAnimationType() {
		// Picks with equal chance among all constants, using a new Random on every call.
		int index = new Random().nextInt(AnimationType.values().length);
		return AnimationType.values()[index];
	}

	// 缩放进入
	private static Animation createScaleIn() {
		AnimationSet set = new AnimationSet(true);
		// Grows both axes from 0 to 1, pivoting on the view centre (0.5, 0.5 of its own size).
		ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		scale.setDuration(500);
		scale.setFillAfter(true);
		// Records the inner ScaleAnimation, not the set that is returned.
		lastEnterAnimation = scale;
		set.addAnimation(scale);
		return set;
	}

	// 缩放离开
	private static AnimationSet createScaleOut() {
		AnimationSet set = new AnimationSet(true);
		ScaleAnimation scale = new ScaleAnimation(1, 0, 1, 0,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		scale.setDuration(500);
		scale.setFillAfter(true);
		lastExitAnimation = scale;
		set.addAnimation(scale);
		return set;
	}

	// 滑动进入
	private static TranslateAnimation createSlideIn(SlideDirection slideDirection) {
		// Values are fractions of the view's own size. The from values give the start offset and
		// the to values the end; for example, LeftToRight starts at x = -1.0 and ends at x = 0.
		float fromXValue = 0.0F, fromYValue = 0.0F, toXValue = 0.0F, toYValue = 0.0F;
		switch (slideDirection) {
		case LeftToRight:
			fromXValue = -1.0F;
			toYValue = 0.0F;
			toXValue = 0.0F;
			break;
		case RightToLeft:
			fromXValue = 1.0F;
			toYValue = 0.0F;
			toXValue = 0.0F;
			break;
		case ButtomToTop:
			fromXValue = 0.0F;
			toYValue = 0.0F;
			fromYValue = 1.0F;
			break;
		case TopToButtom:
			fromXValue = 0.0F;
			fromYValue = -1.0F;
			toYValue = 0.0F;
			break;
		default:
			fromXValue = 0.0F;
			toXValue = 1.0F;
			fromYValue = 1.0F;
			toYValue = 1.0F;
			break;
		}
		TranslateAnimation translate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, fromXValue,
				Animation.RELATIVE_TO_SELF, toXValue,
				Animation.RELATIVE_TO_SELF, fromYValue,
				Animation.RELATIVE_TO_SELF, toYValue);
		translate.setDuration(500);
		// Fill-after is not set here; slideIn adds it, but the result of getRandomAnimation does
		// not get it.
		lastEnterAnimation = translate;
		return translate;
	}

	// 滑动离开
	private static TranslateAnimation createSlideOut(
			SlideDirection slideDirection) {
		// Every exit starts at the view's own place, with its Y start fixed at 0, and moves one
		// size away. For example, ButtomToTop ends at y = 1.0, one height below.
		float fromXValue = 0.0F, toXValue = 0.0F, toYValue = 0.0F;
		switch (slideDirection) {
		case LeftToRight:
			toXValue = -1.0F;
			toYValue = 0.0F;
			break;
		case RightToLeft:
			toXValue = 1.0F;
			toYValue = 0.0F;
			break;
		case ButtomToTop:
			toXValue = 0.0F;
			toYValue = 1.0F;
			break;
		case TopToButtom:
			toXValue = 0.0F;
			toYValue = -1.0F;
			break;
		default:
			fromXValue = -1.0F;
			toXValue = 0.0F;
			toYValue = 0.0F;
			break;
		}
		TranslateAnimation translate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, fromXValue,
				Animation.RELATIVE_TO_SELF, toXValue,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, toYValue);
		translate.setDuration(500);
		lastExitAnimation = translate;
		return translate;
	}

	// 透明度渐变进入
	private static AlphaAnimation createAlphaIn() {
		// Fades from transparent to opaque over 1000 ms, twice the length of the other builders.
		AlphaAnimation alpha = new AlphaAnimation(0, 1);
		alpha.setDuration(1000);
		alpha.setFillAfter(true);
		lastEnterAnimation = alpha;
		return alpha;
	}

	// 旋转缩放进入
	private static AnimationSet createRotateScaleIn() {
		// Passing true makes both child animations share the set's interpolator.
		AnimationSet set = new AnimationSet(true);
		RotateAnimation rotate = new RotateAnimation(0.0F, 360.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		rotate.setDuration(500);
		rotate.setFillAfter(true);
		ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		scale.setDuration(500);
		scale.setFillAfter(true);
		set.addAnimation(rotate);
		set.addAnimation(scale);
		// Unlike createScaleIn, this records the whole set.
		lastEnterAnimation = set;
		return set;
	}
}
