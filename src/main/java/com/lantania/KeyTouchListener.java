/*
 * Handles touches on the main keys, where the key index is the view id minus buttonIdBase. On
 * ACTION_DOWN it shows that key's popup from secondaryButtons and swaps the key image to a pressed
 * drawable; on ACTION_UP it hides the popup and restores the normal image. Key 39 toggles
 * shiftState between 0 and 1 on release, and key 40 switches into and out of symbol mode
 * (shiftState 2), saving the letter state in modeState and restyling keys 17, 42 and 43 while
 * hiding or showing keys 10, 18 and 19. keyHeld is set on key 40's press and cleared on its
 * release, and KeyClickListener sends nothing while it is true.
 */
package com.lantania;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.syvimex.sPass.R;

// 进程: 触摸键
class KeyTouchListener implements View.OnTouchListener {
	final KeyboardLayout keyboard;

	KeyTouchListener(KeyboardLayout layout) {
		this.keyboard = layout;
	}

	/**
	 * Always returns false, so the view still handles the event and its click listener can fire.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		// 获取当前Id
		int key = view.getId() - keyboard.buttonIdBase;
		// 超出按钮范围则返回
		if (keyboard.secondaryButtons == null
				|| key >= keyboard.secondaryButtons.length)
			return false;
		
		// 获取事件
		switch (motionevent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// In symbol mode the shift key (39) gets neither a popup nor a pressed image.
			if (key != 39 || keyboard.shiftState != 2) {
				if (keyboard.secondaryButtons != null
						&& keyboard.keyImages != null) {
					if (keyboard.secondaryButtons[key] != null) {
						keyboard.secondaryButtons[key]
								.setVisibility(View.VISIBLE);
						keyboard.secondaryButtons[key].bringToFront();
					}
					
					// 处理键的变化
					if ((key == 29) || (key == 37)) {
						keyboard.keyImages[key]
								.setImageResource(keyboard.funcPressedDrawable);
					} else if (key == 38) {
						keyboard.keyImages[key]
								.setImageResource(keyboard.enterPressedDrawable);
					} else if (key == 39) {
						if (keyboard.shiftState != 2) {
							if (keyboard.shiftState == 0) { // 当前处于大写
								keyboard.keyImages[key]
										.setImageResource(keyboard.upperPressedDrawable);
							} else if (keyboard.shiftState == 1) { // 处于小写状态
								keyboard.keyImages[key]
										.setImageResource(keyboard.lowerPressedDrawable);
							}
						}
					} else if (key == 40) { // 处理符号键的选择
					
						// A second DOWN while keyHeld is still true is ignored, so the mode toggle
						// on release runs once per press.
						if (keyboard.keyHeld)
							break;
						keyboard.keyHeld = true;
						// shiftState 0 and 1 are the letter modes; in symbol mode key 40 shows the
						// function pressed image.
						if ((keyboard.shiftState == 0) || (keyboard.shiftState == 1)) {
							keyboard.keyImages[key]
									.setImageResource(keyboard.symbolPressedDrawable);
						} else {
							keyboard.keyImages[key]
									.setImageResource(keyboard.funcPressedDrawable);
						}

					} else if (key == 41) {
						keyboard.keyImages[key]
								.setImageResource(keyboard.widePressedDrawable);
					} else if (key == 42) {
						// In symbol mode keys 42 and 43 show the move-left and move-right pressed
						// images instead of the plain one.
						if ((keyboard.shiftState == 0) || (keyboard.shiftState == 1)) {
							keyboard.keyImages[key]
									.setImageResource(keyboard.basePressedDrawable);
						} else {
							keyboard.keyImages[key]
									.setImageResource(keyboard.moveLeftPressedDrawable);
						}
					} else if (key == 43) {
						if ((keyboard.shiftState == 0) || (keyboard.shiftState == 1)) {
							keyboard.keyImages[key]
									.setImageResource(keyboard.basePressedDrawable);
						} else {
							keyboard.keyImages[key]
									.setImageResource(keyboard.moveRightPressedDrawable);
						}
					} else if (key == 44) {
						keyboard.keyImages[key]
								.setImageResource(keyboard.backspacePressedDrawable);
					} else {
						keyboard.keyImages[key]
								.setImageResource(keyboard.basePressedDrawable);
					}
				}
			}

			break;
		case MotionEvent.ACTION_UP:
			// The popup is hidden on every release, whatever the key.
			keyboard.secondaryButtons[key].setVisibility(View.INVISIBLE);
			if ((key == 29) || (key == 37))
				keyboard.keyImages[key]
						.setImageResource(keyboard.funcDrawable);
			else if (key == 38) {
				keyboard.keyImages[key]
						.setImageResource(keyboard.enterDrawable);
			} else if (key == 39) {
				// Matches the DOWN side: in symbol mode releasing the shift key changes nothing.
				if (keyboard.shiftState == 2)
					break;
				// Toggle: 0 becomes 1 with the lower images, 1 becomes 0 with the upper images;
				// the popup background changes too so the next press matches the new state.
				if (keyboard.shiftState == 0) {
					keyboard.shiftState = 1;
					keyboard.keyImages[key]
							.setImageResource(keyboard.lowerDrawable);
					keyboard.secondaryButtons[key]
							.setBackgroundResource(keyboard.lowerPressedDrawable);
				} else if (keyboard.shiftState == 1) {
					keyboard.keyImages[key]
							.setImageResource(keyboard.upperDrawable);
					keyboard.secondaryButtons[key]
							.setBackgroundResource(keyboard.upperPressedDrawable);
					keyboard.shiftState = 0;
				}
				keyboard.refreshLabels();
			} else if (key == 40) {
				// A release of key 40 with keyHeld false, so without the press that sets it, does
				// nothing.
				if (!keyboard.keyHeld) {// 如果键没有按下则返回
					break;
				}
				if (keyboard.shiftState == 0 || keyboard.shiftState == 1) {
					// 进入符号模式
					keyboard.modeState = keyboard.shiftState;
					keyboard.shiftState = 2;
					keyboard.keyImages[key]
							.setImageResource(keyboard.funcDrawable);
					keyboard.secondaryButtons[key]
							.setBackgroundResource(keyboard.funcPressedDrawable);
					keyboard.keyImages[42]
							.setImageResource(keyboard.moveLeftDrawable);
					keyboard.secondaryButtons[42]
							.setBackgroundResource(keyboard.moveLeftPressedDrawable);
					keyboard.keyImages[43]
							.setImageResource(keyboard.moveRightDrawable);
					keyboard.secondaryButtons[43]
							.setBackgroundResource(keyboard.moveRightPressedDrawable);
					// Key 17 widens to two keys. Its button loses a fifth of its height and moves
					// down by half that fifth, staying vertically centred: keyHeight 100 gives
					// height 80 and topMargin + 10.
					keyboard.keyImages[17].getLayoutParams().width = keyboard.keyWidth * 2;
					keyboard.keyImages[17].getLayoutParams().height = keyboard.keyHeight;
					keyboard.keyImages[17]
							.setImageResource(keyboard.wideDrawable);
					
					keyboard.keyButtons[17].getLayoutParams().width = keyboard.keyWidth * 2;
					keyboard.keyButtons[17].getLayoutParams().height = keyboard.keyHeight-keyboard.keyHeight/5;
					FrameLayout.LayoutParams param=(FrameLayout.LayoutParams)keyboard.keyButtons[17].getLayoutParams();

					param.topMargin+=keyboard.keyHeight/ 5/2;
					keyboard.keyButtons[17].setLayoutParams(param);
					keyboard.keyButtons[17]
							.setBackgroundResource(keyboard.wideDrawable);
					keyboard.secondaryButtons[17]
							.setBackgroundResource(keyboard.basePressedDrawable);
					keyboard.secondaryButtons[17].getLayoutParams().width = keyboard.keyWidth + keyboard.keyWidth / 2;
					// Keys 10, 18 and 19 are hidden while in symbol mode and shown again when it
					// ends.
					keyboard.keyImages[10].setVisibility(View.INVISIBLE);
					keyboard.keyImages[18].setVisibility(View.INVISIBLE);
					keyboard.keyImages[19].setVisibility(View.INVISIBLE);
					keyboard.keyButtons[10].setVisibility(View.INVISIBLE);
					keyboard.keyButtons[18].setVisibility(View.INVISIBLE);
					keyboard.keyButtons[19].setVisibility(View.INVISIBLE);
					// The shift key shows the plain image while it is inert in symbol mode.
					keyboard.keyImages[39]
							.setImageResource(keyboard.baseDrawable);
				} else {
					// 退出符号模式
					keyboard.keyButtons[key].setText("");
					keyboard.keyImages[key].setImageResource(keyboard.symbolDrawable);
					keyboard.secondaryButtons[key].setBackgroundResource(keyboard.symbolPressedDrawable);
					keyboard.keyImages[42]
					               .setImageResource(keyboard.baseDrawable);
					               keyboard.secondaryButtons[42]
					               		.setBackgroundResource(keyboard.basePressedDrawable);
					               keyboard.keyImages[43]
					               		.setImageResource(R.drawable.keyboard_base);
					               keyboard.secondaryButtons[43]
					               		.setBackgroundResource(keyboard.basePressedDrawable);
					// shiftState is restored before the check below picks key 39's image from it.
					keyboard.shiftState = keyboard.modeState;
					keyboard.keyImages[17].setImageResource(keyboard.baseDrawable);
					keyboard.keyImages[17].getLayoutParams().width = keyboard.keyWidth;
					
					
					keyboard.keyButtons[17].getLayoutParams().width = keyboard.keyWidth;
					keyboard.keyButtons[17].getLayoutParams().height = keyboard.keyHeight;
					FrameLayout.LayoutParams param=(FrameLayout.LayoutParams)keyboard.keyButtons[17].getLayoutParams();
					// Subtracts the same keyHeight / 5 / 2 that entering added, so key 17's margin
					// returns exactly to its earlier value as long as keyHeight is unchanged in
					// between.
					param.topMargin-=keyboard.keyHeight/ 5/2;
					keyboard.keyButtons[17].setLayoutParams(param);
					
					keyboard.keyButtons[17].setBackgroundResource(R.drawable.bg_transparent_keyboard_btn);
					keyboard.secondaryButtons[17]
					        .setBackgroundResource(keyboard.basePressedDrawable);
					keyboard.secondaryButtons[17].getLayoutParams().width = keyboard.keyWidth + keyboard.keyWidth / 2;
					keyboard.keyImages[10].setVisibility(View.VISIBLE);
					keyboard.keyImages[18].setVisibility(View.VISIBLE);
					keyboard.keyImages[19].setVisibility(View.VISIBLE);
					keyboard.keyButtons[10].setVisibility(View.VISIBLE);
					keyboard.keyButtons[18].setVisibility(View.VISIBLE);
					keyboard.keyButtons[19].setVisibility(View.VISIBLE);

					if (keyboard.shiftState == 0) {
						keyboard.keyImages[39]
								.setImageResource(keyboard.upperDrawable);
						keyboard.secondaryButtons[39]
								.setBackgroundResource(keyboard.upperPressedDrawable);
					} else if (keyboard.shiftState == 1) {
						keyboard.keyImages[39]
								.setImageResource(keyboard.lowerDrawable);
						keyboard.secondaryButtons[39]
								.setBackgroundResource(keyboard.lowerPressedDrawable);
					}
				}
				keyboard.refreshLabels();
				// keyHeld is cleared only after the whole toggle, so clicks stay blocked until the
				// mode switch is done.
				keyboard.keyHeld = false;
			} else if (key == 41) {
				keyboard.keyImages[key]
						.setImageResource(keyboard.wideDrawable);
			} else if (key == 42) {
				// Keys 42 and 43 go back to their arrow image in symbol mode and to the plain
				// image otherwise.
				if ((keyboard.shiftState != 0)
						&& (keyboard.shiftState != 1)) {
					keyboard.keyImages[key]
							.setImageResource(keyboard.moveLeftDrawable);
				} else {
					keyboard.keyImages[key]
							.setImageResource(keyboard.baseDrawable);
				}
			} else if (key == 43) {
				if ((keyboard.shiftState != 0)
						&& (keyboard.shiftState != 1)) {
					keyboard.keyImages[key]
							.setImageResource(keyboard.moveRightDrawable);
				} else {
					keyboard.keyImages[key]
							.setImageResource(keyboard.baseDrawable);
				}
			} else if (key == 44) {
				keyboard.keyImages[key]
						.setImageResource(keyboard.backspaceDrawable);
			} else {
				keyboard.keyImages[key]
						.setImageResource(keyboard.baseDrawable);
			}
			break;
		default:break;
		}
		// The event is never consumed, so the view's own touch handling and its click listener
		// still run.
		return false;
	}
}
