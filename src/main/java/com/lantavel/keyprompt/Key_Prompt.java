/*
 * Builds a layer of hint buttons over a keyboard. After inflating its layout, it works out a
 * usable screen height and picks design constants from the aspect ratio. For each prompt index it
 * places the matching button in one of four rows by scaling design coordinates to real pixels,
 * lifts it 35 dp, labels it from the shift and caps flags, and leaves it disabled and hidden.
 * set_position and setupPrompt read the layout fields that initLayout sets, so initLayout must run
 * before any setupPrompt call. setShifted and setUppercase change a flag and then re-run
 * setupPrompt for every bound index.
 */
package com.lantavel.keyprompt;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.syvimex.sPass.R;
import com.lantania.KeyEventSender;

public class Key_Prompt extends RelativeLayout {
	private DisplayMetrics displayMetrics = null;
	private RelativeLayout promptContainer = null;
	private int screenWidth = 0;
	private int screenHeight = 0;
	private Context context = null;
	private View rootView = null;
	private RelativeLayout.LayoutParams layoutParams = null;
	private Button promptButton1 = null;
	private Button promptButton2 = null;
	private Button promptButton3 = null;
	private Button promptButton4 = null;
	private Button promptButton5 = null;
	private Button promptButton6 = null;
	private Button promptButton7 = null;
	private Button promptButton8 = null;
	private Button promptButton9 = null;
	private Button promptButton10 = null;
	private Button promptButton11 = null;
	private Button promptButton12 = null;
	private Button promptButton13 = null;
	private Button promptButton14 = null;
	private Button promptButton15 = null;
	private Button promptButton16 = null;
	private Button promptButton17 = null;
	private Button promptButton18 = null;
	private Button promptButton19 = null;
	private Button promptButton20 = null;
	private Button promptButton21 = null;
	private Button promptButton22 = null;
	private Button promptButton23 = null;
	private Button promptButton24 = null;
	private Button promptButton25 = null;
	private Button promptButton26 = null;
	private Button promptButton27 = null;
	private Button promptButton28 = null;
	private Button promptButton29 = null;
	private Button promptButton31 = null;
	private Button promptButton32 = null;
	private Button promptButton33 = null;
	private Button promptButton34 = null;
	private Button promptButton35 = null;
	private Button promptButton36 = null;
	private Button promptButton37 = null;
	/**
	 * Button being placed by the latest setupPrompt call; it is reassigned on every call.
	 */
	private Button currentPrompt = null;
	private boolean portrait = false;
	/**
	 * Button size in design units before scaling to the screen.
	 */
	private int buttonWidthBase = 0;
	private int buttonHeightBase = 0;
	/**
	 * Design-unit origin: startX starts rows 1, 2 and 4, startY is the top row, and offsetX
	 * replaces startX for the third row (indices 21–29).
	 */
	private int startX = 0;
	private int startY = 0;
	private int buttonWidth = 0;
	private int buttonHeight = 0;
	private int offsetX = 0;
	private int buttonX = 0;
	private int buttonY = 0;
	/**
	 * Horizontal step between columns in design units, kept as a float so fractional steps such as
	 * 73.3 build up before the pixel cast.
	 */
	private float columnSpacing = 0;
	private int rowSpacing = 0;
	/**
	 * Reference resolution (800×480 landscape, 480×800 portrait) that every design coordinate is
	 * divided by to scale to the measured screen.
	 */
	private int designWidth = 0;
	private int designHeight = 0;
	private int padding = 0;
	/**
	 * Shift takes priority over uppercase when a label is chosen; both start false, so the first
	 * labels are lowercase letters and digits.
	 */
	private boolean shifted = false;
	private boolean uppercase = false;
	private float aspectRatio = 0;

	/**
	 * The AttributeSet constructor lets the view be inflated from XML; layout setup runs at once,
	 * so screen metrics must be readable at construction.
	 */
	public Key_Prompt(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initLayout();
	}

	/**
	 * Looks up buttons inside the inflated layout, so it must run after inflate; there is no id
	 * for index 30, which matches the gap in the setup loops.
	 */
	private void bindButtons() {
		promptButton1 = (Button) findViewById(R.id.tishi1);
		promptButton2 = (Button) findViewById(R.id.tishi2);
		promptButton3 = (Button) findViewById(R.id.tishi3);
		promptButton4 = (Button) findViewById(R.id.tishi4);
		promptButton5 = (Button) findViewById(R.id.tishi5);
		promptButton6 = (Button) findViewById(R.id.tishi6);
		promptButton7 = (Button) findViewById(R.id.tishi7);
		promptButton8 = (Button) findViewById(R.id.tishi8);
		promptButton9 = (Button) findViewById(R.id.tishi9);
		promptButton10 = (Button) findViewById(R.id.tishi10);
		promptButton11 = (Button) findViewById(R.id.tishi11);
		promptButton12 = (Button) findViewById(R.id.tishi12);
		promptButton13 = (Button) findViewById(R.id.tishi13);
		promptButton14 = (Button) findViewById(R.id.tishi14);
		promptButton15 = (Button) findViewById(R.id.tishi15);
		promptButton16 = (Button) findViewById(R.id.tishi16);
		promptButton17 = (Button) findViewById(R.id.tishi17);
		promptButton18 = (Button) findViewById(R.id.tishi18);
		promptButton19 = (Button) findViewById(R.id.tishi19);
		promptButton20 = (Button) findViewById(R.id.tishi20);
		promptButton21 = (Button) findViewById(R.id.tishi21);
		promptButton22 = (Button) findViewById(R.id.tishi22);
		promptButton23 = (Button) findViewById(R.id.tishi23);
		promptButton24 = (Button) findViewById(R.id.tishi24);
		promptButton25 = (Button) findViewById(R.id.tishi25);
		promptButton26 = (Button) findViewById(R.id.tishi26);
		promptButton27 = (Button) findViewById(R.id.tishi27);
		promptButton28 = (Button) findViewById(R.id.tishi28);
		promptButton29 = (Button) findViewById(R.id.tishi29);
		promptButton31 = (Button) findViewById(R.id.tishi31);
		promptButton32 = (Button) findViewById(R.id.tishi32);
		promptButton33 = (Button) findViewById(R.id.tishi33);
		promptButton34 = (Button) findViewById(R.id.tishi34);
		promptButton35 = (Button) findViewById(R.id.tishi35);
		promptButton36 = (Button) findViewById(R.id.tishi36);
		promptButton37 = (Button) findViewById(R.id.tishi37);
	}

	/**
	 * Maps an index to its bound field; only 1–29 and 31–37 have a case, and any other index
	 * leaves button null when setVisibility is reached. The button is made visible here, but
	 * setupPrompt hides it again at the end.
	 */
	private Button getPromptButton(int index) {
		Button button = null;
		switch (index) {
		case 1:
			button = promptButton1;
			break;
		case 2:
			button = promptButton2;
			break;
		case 3:
			button = promptButton3;
			break;
		case 4:
			button = promptButton4;
			break;
		case 5:
			button = promptButton5;
			break;
		case 6:
			button = promptButton6;
			break;
		case 7:
			button = promptButton7;
			break;
		case 8:
			button = promptButton8;
			break;
		case 9:
			button = promptButton9;
			break;
		case 10:
			button = promptButton10;
			break;
		case 11:
			button = promptButton11;
			break;
		case 12:
			button = promptButton12;
			break;
		case 13:
			button = promptButton13;
			break;
		case 14:
			button = promptButton14;
			break;
		case 15:
			button = promptButton15;
			break;
		case 16:
			button = promptButton16;
			break;
		case 17:
			button = promptButton17;
			break;
		case 18:
			button = promptButton18;
			break;
		case 19:
			button = promptButton19;
			break;
		case 20:
			button = promptButton20;
			break;
		case 21:
			button = promptButton21;
			break;
		case 22:
			button = promptButton22;
			break;
		case 23:
			button = promptButton23;
			break;
		case 24:
			button = promptButton24;
			break;
		case 25:
			button = promptButton25;
			break;
		case 26:
			button = promptButton26;
			break;
		case 27:
			button = promptButton27;
			break;
		case 28:
			button = promptButton28;
			break;
		case 29:
			button = promptButton29;
			break;
		case 31:
			button = promptButton31;
			break;
		case 32:
			button = promptButton32;
			break;
		case 33:
			button = promptButton33;
			break;
		case 34:
			button = promptButton34;
			break;
		case 35:
			button = promptButton35;
			break;
		case 36:
			button = promptButton36;
			break;
		case 37:
			button = promptButton37;
			break;
		}
		button.setVisibility(View.VISIBLE);
		return button;
	}

	/**
	 * Writes buttonX, buttonY, buttonWidth and buttonHeight for one index. Rows are indices 1–10,
	 * 11–20, 21–29 and 30–40; the column is the index minus the row's first index, so index 31
	 * lands in column 1. Example, 1280 wide with a usable height of 720 (ratio 1.777): index 12
	 * gives x = (16 + 73.3)·1280/800 ≈ 142 and y = (138 + 49)·720/480 = 280.
	 */
	private void set_position(int index) {
		if (screenWidth > screenHeight) {
			portrait = false;
		} else {
			portrait = true;
		}
		if (index > 0 && index < 11) {
			buttonX = (int) ((startX + columnSpacing * (index - 1)) * screenWidth / designWidth);
			buttonY = startY * screenHeight / designHeight;
			buttonWidth = buttonWidthBase * screenWidth / designWidth;
			buttonHeight = buttonHeightBase * screenHeight / designHeight;
		} else if (index > 10 && index <= 20) {
			buttonX = (int) ((startX + columnSpacing * (index - 11)) * screenWidth / designWidth);
			buttonY = (startY + rowSpacing) * screenHeight / designHeight;
			buttonWidth = buttonWidthBase * screenWidth / designWidth;
			buttonHeight = buttonHeightBase * screenHeight / designHeight;
		} else if (index > 20 && index < 30) {
			// The third row starts from offsetX, which shifts it right by offsetX − startX design
			// units (30 in the 16:9 landscape case).
			buttonX = (int) ((offsetX + columnSpacing * (index - 21)) * screenWidth / designWidth);
			buttonY = (startY + rowSpacing * 2) * screenHeight / designHeight;
			buttonWidth = buttonWidthBase * screenWidth / designWidth;
			buttonHeight = buttonHeightBase * screenHeight / designHeight;
		} else if (index >= 30 && index <= 40) {
			buttonX = (int) ((startX + columnSpacing * (index - 30)) * screenWidth / designWidth);
			buttonY = (startY + rowSpacing * 3) * screenHeight / designHeight;
			buttonWidth = buttonWidthBase * screenWidth / designWidth;
			buttonHeight = buttonHeightBase * screenHeight / designHeight;
		}
		// Lifts every button by 35 dp converted to pixels (densityDpi·35/160, e.g. 70 px at 320
		// dpi), so y = 280 in the example above becomes 210.
		buttonY = buttonY - (displayMetrics.densityDpi * 35 / 160);

	}

	public void initLayout() {
		// In a layout editor preview it returns before touching KeyEventSender or inflating, which
		// leaves every field at its default.
		if (isInEditMode()) {
			return;
		}
		int navigationBarHeight = KeyEventSender
				.getNavigationBarHeight(context);
		int statusBarHeight = KeyEventSender.getStatusBarHeight(context);
		int actionBarHeight = 0;
		int heightAdjustment = KeyEventSender.getHeightAdjustment(context);

		displayMetrics = context.getApplicationContext().getResources()
				.getDisplayMetrics();

		screenWidth = displayMetrics.widthPixels;
		if (KeyEventSender.enabled == true) {
			actionBarHeight = KeyEventSender.getActionBarHeight(context);
			// The action bar height is added back only when KeyEventSender.enabled is true.
			// Otherwise only the bar heights and the height adjustment are subtracted.
			screenHeight = displayMetrics.heightPixels - navigationBarHeight
					- statusBarHeight + actionBarHeight - heightAdjustment;
		} else {
			screenHeight = displayMetrics.heightPixels - navigationBarHeight
					- statusBarHeight - heightAdjustment;
		}
		// Inflating with attachToRoot true adds the layout as this view's children, which is why
		// later findViewById calls on this view find the buttons.
		rootView = LayoutInflater.from(context).inflate(R.layout.uppage, this,
				true);
		// The ratio chooses the orientation and the design constants; a square screen (ratio
		// exactly 1) falls into the portrait branch.
		aspectRatio = (float) screenWidth / (float) screenHeight;
		if (aspectRatio > 1.0f) {
			portrait = false;
			designWidth = 800;
			designHeight = 480;
			buttonWidthBase = 90;
			buttonHeightBase = 66;
			// Bands match roughly 16:9 (1.77–1.78) and 5:3 (1.65–1.67); the 5:3 band and the
			// fallback set identical values.
			if (aspectRatio > 1.77 && aspectRatio < 1.78) {
				startX = 16;
				startY = 138;
				columnSpacing = 73.3f;
				rowSpacing = 49;
				offsetX = 46;
			} else if (aspectRatio > 1.65 && aspectRatio < 1.67) {
				startX = 27;
				startY = 146;
				columnSpacing = 73.5f;
				rowSpacing = 49;
				offsetX = 55;
			} else {
				startX = 27;
				startY = 146;
				columnSpacing = 73.5f;
				rowSpacing = 49;
				offsetX = 55;

			}
		} else {
			portrait = true;
			designWidth = 480;
			designHeight = 800;
			// Portrait bands lie near 9:16 (0.56–0.57) and 3:5 (0.59–0.61); in both, startY ends
			// as 800 − 340 − 66·2 = 328 because the second assignment replaces the first.
			if (aspectRatio > 0.56 && aspectRatio < 0.57) {
				buttonWidthBase = 60;
				buttonHeightBase = 66;
				startX = 2;
				startY = 408;
				startY = designHeight - 340 - buttonHeightBase * 2;
				columnSpacing = 45.3f;
				rowSpacing = 68;
				offsetX = 24;
			} else if (aspectRatio > 0.59 && aspectRatio < 0.61) {
				buttonWidthBase = 66;
				buttonHeightBase = 66;
				startX = 2;
				startY = 380;
				startY = designHeight - 340 - buttonHeightBase * 2;
				columnSpacing = 45.5f;
				rowSpacing = 68;
				offsetX = 22;
			} else {
				buttonWidthBase = 66;
				buttonHeightBase = 66;
				startX = 2;
				startY = 420;
				columnSpacing = 45.5f;
				rowSpacing = 68;
				offsetX = 22;
			}
		}
		// Buttons are bound only after the layout constants are set, since setupPrompt uses both;
		// the loops skip 30, which has no button.
		bindButtons();
		for (int i = 1; i < 30; i++) {
			setupPrompt(i);
		}
		for (int i = 31; i < 38; i++) {
			setupPrompt(i);
		}
	}

	/**
	 * Positions and labels one prompt. A fresh LayoutParams takes the scaled margins and size from
	 * set_position, and the button is removed and then re-added so the new params take effect and
	 * addView never gets a child that already has this parent.
	 */
	public void setupPrompt(int index) {
		promptContainer = (RelativeLayout) findViewById(R.id.tishi);
		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		set_position(index);
		currentPrompt = getPromptButton(index);
		currentPrompt.setBackgroundResource(R.drawable.tishi);
		layoutParams.setMargins(buttonX, buttonY, 0, 0);
		layoutParams.width = buttonWidth;
		layoutParams.height = buttonHeight;
		this.promptContainer.removeView(currentPrompt);
		this.promptContainer.addView(currentPrompt, layoutParams);
		currentPrompt.setText(getPromptText(index));
		// Text size scales the base 24 with screen width in integer math, e.g. 24·1280/800 = 38
		// (38.4 truncated); setTextSize(float) treats the value as sp.
		currentPrompt.setTextSize(24 * screenWidth / designWidth);
		// Each prompt ends disabled and GONE, so nothing shows until that prompt's visibility is
		// changed again.
		currentPrompt.setEnabled(false);
		currentPrompt.setVisibility(View.GONE);
	}

	/**
	 * Storing the flag alone would not change labels already set; re-running setupPrompt over
	 * every bound index rebuilds text and layout.
	 */
	public void setUppercase(boolean isUppercase) {
		this.uppercase = isUppercase;
		for (int i = 1; i < 30; i++) {
			setupPrompt(i);
		}
		for (int i = 31; i < 38; i++) {
			setupPrompt(i);
		}
	}

	/**
	 * Shift wins: when shifted, a symbol or empty text is returned whatever uppercase is. Indices
	 * 11 and 20 ignore shift, and index 19 and indices 43 and 44 give empty text when shifted.
	 * Indices 39, 42, 43 and 44 have labels though no button exists for them here, and an index
	 * without a case returns an empty string. Example: index 12 gives "`" when shifted, or "W"
	 * when only uppercase is set.
	 */
	public String getPromptText(int index) {

		String text = "";
		switch (index) {
		case 1:
			text = (shifted) ? "!" : "1";
			break;
		case 2:
			text = (shifted) ? "@" : "2";
			break;
		case 3:
			text = (shifted) ? "#" : "3";
			break;
		case 4:
			text = (shifted) ? "$" : "4";
			break;
		case 5:
			text = (shifted) ? "%" : "5";
			break;
		case 6:
			text = (shifted) ? "^" : "6";
			break;
		case 7:
			text = (shifted) ? "&" : "7";
			break;
		case 8:
			text = (shifted) ? "*" : "8";
			break;
		case 9:
			text = (shifted) ? "(" : "9";
			break;
		case 10:
			text = (shifted) ? ")" : "0";
			break;
		case 11:
			text = (uppercase) ? "Q" : "q";
			break;
		case 12:
			text = (shifted) ? "`" : ((uppercase) ? "W" : "w");
			break;
		case 13:
			text = (shifted) ? "~" : ((uppercase) ? "E" : "e");
			break;
		case 14:
			text = (shifted) ? "[" : ((uppercase) ? "R" : "r");
			break;
		case 15:
			text = (shifted) ? "]" : ((uppercase) ? "T" : "t");
			break;
		case 16:
			text = (shifted) ? "{" : ((uppercase) ? "Y" : "y");
			break;
		case 17:
			text = (shifted) ? "}" : ((uppercase) ? "U" : "u");
			break;
		case 18:
			text = (shifted) ? ".com" : ((uppercase) ? "I" : "i");
			break;
		case 19:
			text = (shifted) ? "" : ((uppercase) ? "O" : "o");
			break;
		case 20:
			text = (uppercase) ? "P" : "p";
			break;
		case 21:
			text = (shifted) ? ";" : ((uppercase) ? "A" : "a");
			break;
		case 22:
			text = (shifted) ? ":" : ((uppercase) ? "S" : "s");
			break;
		case 23:
			text = (shifted) ? "'" : ((uppercase) ? "D" : "d");
			break;
		case 24:
			text = (shifted) ? "\"" : ((uppercase) ? "F" : "f");
			break;
		case 25:
			text = (shifted) ? "\\" : ((uppercase) ? "G" : "g");
			break;
		case 26:
			text = (shifted) ? "|" : ((uppercase) ? "H" : "h");
			break;
		case 27:
			text = (shifted) ? "," : ((uppercase) ? "J" : "j");
			break;
		case 28:
			text = (shifted) ? "." : ((uppercase) ? "K" : "k");
			break;
		case 29:
			text = (shifted) ? "/" : ((uppercase) ? "L" : "l");
			break;
		case 31:
			text = (shifted) ? "-" : ((uppercase) ? "Z" : "z");
			break;
		case 32:
			text = (shifted) ? "_" : ((uppercase) ? "X" : "x");
			break;
		case 33:
			text = (shifted) ? "=" : ((uppercase) ? "C" : "c");
			break;
		case 34:
			text = (shifted) ? "+" : ((uppercase) ? "V" : "v");
			break;
		case 35:
			text = (shifted) ? "<" : ((uppercase) ? "B" : "b");
			break;
		case 36:
			text = (shifted) ? ">" : ((uppercase) ? "N" : "n");
			break;
		case 37:
			text = (shifted) ? "?" : ((uppercase) ? "M" : "m");
			break;
		case 39:
			text = "\n";
			break;
		case 42:
			text = " ";
			break;
		case 43:
			text = (shifted) ? "" : "@";
			break;
		case 44:
			text = (shifted) ? "" : ".";
			break;

		}
		return text;
	}

	/**
	 * Like setUppercase, it refreshes every prompt after changing the flag.
	 */
	public void setShifted(boolean isShifted) {
		this.shifted = isShifted;
		for (int i = 1; i < 30; i++) {
			setupPrompt(i);
		}
		for (int i = 31; i < 38; i++) {
			setupPrompt(i);
		}
	}
}
