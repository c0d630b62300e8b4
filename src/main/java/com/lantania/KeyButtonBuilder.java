/*
 * Builds or refreshes the popup buttons that appear over each key of a KeyboardLayout while it is
 * pressed. For each key index it sizes a button from the layout's height, width, rows and columns,
 * gives it a pressed-state background chosen by index, places it with top-left margins and leaves
 * it invisible; KeyTouchListener shows the matching popup on press and hides it on release. Sizes
 * are written back into the layout's cellHeight, cellWidth, keyWidth and keyHeight fields, which
 * other code reads, so after run() they hold the values of the last item built. Each popup also
 * gets a KeyClickListener.
 */
package com.lantania;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

// 进程: 构建键按钮
class KeyButtonBuilder implements Runnable {
	final KeyboardLayout keyboard;

	KeyButtonBuilder(KeyboardLayout layout) {
		keyboard = layout;
	}
	@Override
	@SuppressLint("NewApi")
	public void run() {
		// The 46-slot array is created only once; later runs reuse the existing buttons and just
		// restyle and reposition them.
		if (keyboard.secondaryButtons == null)
			keyboard.secondaryButtons = new Button[46];
	
		int row = 0;
		
		// Indices run from 0 to keyImages.length - 2. The row is item / columns, so with 10
		// columns items 0-9 are row 0 and items 40-45 are row 4.
		for (int item = 0; item < keyboard.keyImages.length - 1; item++)
		{
			// Sizes are recomputed on every pass because items 38, 41 and 45 enlarge keyWidth or
			// keyHeight; without the reset the larger size would carry over into the next button.
			keyboard.cellHeight = keyboard.height / keyboard.columns;
			keyboard.cellWidth = keyboard.width / keyboard.rows;
			keyboard.keyWidth = keyboard.height / keyboard.columns;
			keyboard.keyHeight = keyboard.width / keyboard.rows;

			row = item / keyboard.columns;
			// Padding is half a cell divided by the count, e.g. cellWidth 80 and 5 rows gives padY
			// = 80 / 5 / 2 = 8.
			int padX = keyboard.cellHeight / keyboard.columns / 2;
			int padY = keyboard.cellWidth / keyboard.rows / 2;
			// Leftover horizontal pixels are split on both sides: height 1005 with 10 columns
			// gives leftOffset = 2.
			int leftOffset = keyboard.height % keyboard.columns / 2;
			if (keyboard.secondaryButtons[item] == null) {
				keyboard.secondaryButtons[item] = new Button(keyboard.context);
				// Popup ids sit 100 above the plain item offset, e.g. item 5 gets buttonIdBase +
				// 105.
				keyboard.secondaryButtons[item]
						.setId(keyboard.buttonIdBase + 100 + item);
			}
			keyboard.bitmap = BitmapFactory.decodeResource(
					keyboard.context.getResources(), keyboard.funcDrawable);
			if ((item == 29) || (item == 37)) {
				keyboard.secondaryButtons[item]
						.setBackgroundResource(keyboard.funcPressedDrawable);
			} else if (item == 38) {
				keyboard.secondaryButtons[item]
						.setBackgroundResource(keyboard.enterPressedDrawable);
				// Item 38 spans two rows: with cellWidth 80 and 5 rows, keyHeight = 160 - 80 / 5 *
				// 2 = 128.
				keyboard.keyHeight = keyboard.cellWidth * 2
						- keyboard.cellWidth / keyboard.rows * 2;
			} else if (item == 39) {
				keyboard.secondaryButtons[item]
						.setBackgroundResource(keyboard.upperPressedDrawable);
			} else if (item == 40) {
				keyboard.secondaryButtons[item]
						.setBackgroundResource(keyboard.symbolPressedDrawable);

			} else if (item == 41) {
				keyboard.secondaryButtons[item]
						.setBackgroundResource(keyboard.widePressedDrawable);
				// Item 41 spans four cells less a sliver: with cellHeight 100 and 10 columns,
				// keyWidth = 400 - 10 = 390.
				keyboard.keyWidth = keyboard.cellHeight * 4
						- keyboard.cellHeight / keyboard.columns;
			} else if (item == 44) {
				keyboard.secondaryButtons[item]
						.setBackgroundResource(keyboard.backspacePressedDrawable);
			} else if (item == 45) {
				keyboard.keyWidth = keyboard.cellHeight * 2
						- keyboard.cellHeight / keyboard.columns;
				keyboard.secondaryButtons[item]
						.setBackgroundResource(keyboard.widePressedDrawable);
			} else {
				keyboard.secondaryButtons[item]
						.setBackgroundResource(keyboard.basePressedDrawable);
			}

			keyboard.secondaryButtons[item]
					.setOnClickListener(new KeyClickListener(keyboard));
			// The popup is 1.5 times the key in each direction, e.g. keyWidth 100 gives a
			// 150-pixel-wide popup.
			FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams(
					keyboard.keyWidth + keyboard.keyWidth / 2,
					keyboard.keyHeight + keyboard.keyHeight / 2);
			
			// The margins count from the top-left corner.
			param2.gravity = Gravity.TOP | Gravity.LEFT;
			// Rows 0 and 1 sit about a cell and a quarter above their key row: gap 200, cellWidth
			// 80, padY 8 gives row 0 topMargin = 200 - 80 - 8 - 20 = 92.
			if ((row == 0) || (row == 1)) {
				param2.topMargin = keyboard.gap + row * keyboard.cellWidth
						- keyboard.cellWidth - padY - keyboard.cellWidth / 4;
				if ((item == 0) || (item == 10)) {
					// Items 0 and 10 begin a row, so their popup starts flush with the key's left
					// edge instead of spilling left.
					param2.leftMargin = leftOffset + item % keyboard.columns
							* keyboard.cellHeight;
				} else if ((item == 9) || (item == 19)) {
					// Items 9 and 19 end a row, so shifting by half a key lines the popup's right
					// edge up with the key's right edge.
					param2.leftMargin = leftOffset + item % keyboard.columns
							* keyboard.cellHeight - keyboard.keyWidth / 2;
				} else {
					// Shifting a 1.5-key-wide popup left by a quarter key centres it over the key.
					param2.leftMargin = leftOffset + item % keyboard.columns
							* keyboard.cellHeight - keyboard.keyWidth / 4;
				}
			} else if ((row == 2) && (item != 29)) {
				// Row 2 is indented half a cell to the right of rows 0 and 1.
				param2.leftMargin = leftOffset + keyboard.cellHeight / 2 + item
						% keyboard.columns * keyboard.cellHeight
						- keyboard.keyWidth / 4;
				param2.topMargin = keyboard.gap + row * keyboard.cellWidth
						- keyboard.cellWidth - padY - keyboard.cellWidth / 4;
			} else if (((row != 3) || (item == 39)) && (item != 29)) {
				if (((row == 4) || (item == 39)) && (item != 45)) {
					param2.topMargin = keyboard.gap + row * keyboard.cellWidth
							- keyboard.cellWidth - padY - keyboard.cellWidth / 4;
					if (item == 39) {
						// Item 39 takes the top margin of the row below its own, row 4.
						param2.topMargin = keyboard.gap + (row + 1)
								* keyboard.cellWidth - keyboard.cellWidth - padY
								- keyboard.cellWidth / 4;
					} else if ((item == 42) || (item == 43) || (item == 44)) {
						// Items 42 to 44 sit four extra cells to the right of their column.
						param2.leftMargin = leftOffset + keyboard.cellHeight * 4 + item
								% keyboard.columns * keyboard.cellHeight
								- keyboard.keyWidth / 4;
						param2.topMargin = keyboard.gap + row
								* keyboard.cellWidth - keyboard.cellWidth - padY
								- keyboard.cellWidth / 4;
					} else {
						param2.leftMargin = leftOffset + keyboard.cellHeight
								+ item % keyboard.columns * keyboard.cellHeight
								- keyboard.keyWidth / 4;
						param2.topMargin = keyboard.gap + row
								* keyboard.cellWidth - keyboard.cellWidth - padY
								- keyboard.cellWidth / 4;
					}
				} else if (item == 45) {
					// Item 45 sits at column 7 and uses the same top margin as row 1.
					param2.leftMargin = leftOffset + keyboard.cellHeight * 7
							- keyboard.keyWidth / 4;
					param2.topMargin = keyboard.gap
							+ keyboard.cellWidth * 1
							- keyboard.cellWidth - padY - keyboard.cellWidth / 4;
				}
			} else {
				if (item == 29) {
					// Item 29 takes the top margin of row 3 instead of its own row 2.
					param2.topMargin = keyboard.gap + (row + 1)
							* keyboard.cellWidth - keyboard.cellWidth - padY
							- keyboard.cellWidth / 4;
				} else if (item == 38) {
					param2.leftMargin = leftOffset + keyboard.cellHeight
							+ item % keyboard.columns * keyboard.cellHeight
							- keyboard.keyWidth / 2;
					// Item 38 is lifted one more row because its popup is double height.
					param2.topMargin = keyboard.gap + row * keyboard.cellWidth
							- keyboard.cellWidth * 2 - padY - keyboard.cellWidth
							/ 4;
				} else {
					param2.leftMargin = leftOffset + keyboard.cellHeight
							+ item % keyboard.columns * keyboard.cellHeight
							- keyboard.keyWidth / 4;
					
					param2.topMargin = keyboard.gap + row
					* keyboard.cellWidth - keyboard.cellWidth - padY
					- keyboard.cellWidth / 4;
				}
			}

			keyboard.secondaryButtons[item].setLayoutParams(param2);
			keyboard.secondaryButtons[item].setPadding(padX, padY, padX, padY);
			keyboard.secondaryButtons[item].setText(keyboard.getKeyLabel(item));
			keyboard.secondaryButtons[item].setTextColor(Color.WHITE);
			int textsize = 0;
			// Text is half the smaller cell dimension in pixels, e.g. cells 100 by 80 give 40 px.
			if (keyboard.cellHeight > keyboard.cellWidth) {
				textsize = keyboard.cellWidth / 2;
			} else {
				textsize = keyboard.cellHeight / 2;
			}
			keyboard.secondaryButtons[item].setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
			// Popups start hidden; KeyTouchListener makes them visible on ACTION_DOWN.
			keyboard.secondaryButtons[item].setVisibility(View.INVISIBLE);
			keyboard.secondaryButtons[item].bringToFront();
			// When keysVisible is false the buttons are built and configured but not attached to
			// secondaryContainer.
			if (keyboard.keysVisible == true) {
				keyboard.secondaryContainer
						.addView(keyboard.secondaryButtons[item]);
			}
		}
	}
}
