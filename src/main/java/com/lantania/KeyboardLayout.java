/*
 * Builds an on-screen keyboard from key images overlaid by transparent buttons, captions each key
 * for the current layer, and turns a key index into characters or key codes for a
 * TextInputListener. The constructor calls initViews, which picks landscape or portrait art,
 * inflates two copies of one layout, places keys 0-44 on a 10-column by 5-row grid in the primary
 * container and posts a KeyButtonBuilder; only after that are the views attached to their parents.
 * getKeyLabel and sendKey share one index scheme, with sendKey adding one to it, and both read
 * shiftState, where 0 is lowercase, 1 uppercase and 2 symbols. refreshLabels sets captions from
 * that state on the primary and secondary buttons, and setListener must come before any sendKey
 * call.
 */
package com.lantania;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvimex.oWireLessKB.TextInputListener;
import com.syvimex.sPass.R;

import java.util.Timer;

public class KeyboardLayout {


	/**
	 * Two inflated copies of the keyboardview layout; the constructor adds each one to its own
	 * parent.
	 */
	private View primaryView;
	private View secondaryView;
	private Handler uiHandler;
	private DisplayMetrics displayMetrics;

	private TextInputListener listener;
	Timer timer;

	/**
	 * Inner FrameLayouts of the two views, found by the same id in each copy; initViews adds key
	 * images and buttons only to primaryContainer.
	 */
	FrameLayout primaryContainer;
	FrameLayout secondaryContainer;
	/**
	 * Pixel sizes, recomputed for every key in initViews. Despite the names, cellHeight (height /
	 * columns) is the horizontal step between keys and cellWidth (width / rows) is the vertical
	 * step between rows.
	 */
	int cellHeight, cellWidth, keyWidth, keyHeight, labelWidth, labelHeight;
	/**
	 * Indexed by key position; initViews fills positions 0-44 and reuses any entry that is already
	 * present.
	 */
	Button[] keyButtons = null;
	ImageView[] keyImages = null;
	/**
	 * refreshLabels indexes this with the same 0-44 range as keyButtons, so it must hold at least
	 * 45 buttons before that call.
	 */
	Button[] secondaryButtons = null;

	/**
	 * The button for key i gets id buttonIdBase + i, so the 45 keys built by initViews take ids
	 * 198105020 to 198105064.
	 */
	final int buttonIdBase = 198105020;
	final int imageIdBase = 198105120;

	/**
	 * Grid size: initViews divides height into 10 columns and the halved width into 5 rows.
	 */
	int columns = 10;
	int rows = 5;

	/**
	 * Key layer: 0 lowercase, 1 uppercase, 2 symbols. getKeyLabel treats every value other than 0
	 * and 1 as symbols, while sendKey tests for exactly 2, so captions and output agree only for
	 * values 0-2.
	 */
	public byte shiftState = 0;
	byte modeState = 0;

	Object lock = new Object();

	private byte keyPressCount = 0;

	/**
	 * Overwritten in initViews with the width left over beside the keyboard after both paddings.
	 */
	int gap = 130;

	/**
	 * initViews replaces width with the keyboard's own width, half the given width minus padding,
	 * so after construction this public value differs from the constructor argument.
	 */
	public int width = 0;
	public int height = 0;
	Bitmap bitmap;

	/**
	 * Normal and pressed drawable ids stay 0 until initViews picks the landscape or portrait set.
	 */
	int baseDrawable = 0;
	int basePressedDrawable = 0;

	int wideDrawable = 0;
	int widePressedDrawable = 0;

	int backspaceDrawable = 0;
	int backspacePressedDrawable = 0;

	int funcDrawable = 0;
	int funcPressedDrawable = 0;

	int enterDrawable = 0;
	int enterPressedDrawable = 0;

	int lowerDrawable = 0;
	int lowerPressedDrawable = 0;

	int moveLeftDrawable = 0;
	int moveLeftPressedDrawable = 0;

	int moveRightDrawable = 0;
	int moveRightPressedDrawable = 0;

	int symbolDrawable = 0;
	int symbolPressedDrawable = 0;

	int upperDrawable = 0;
	int upperPressedDrawable = 0;

	boolean ready = false;

	// Set while the symbol key (40) is held; key clicks are dropped meanwhile.
	boolean keyHeld = false;

	/**
	 * When false, initViews still builds, sizes and captions every key but adds none of them to
	 * primaryContainer.
	 */
	public boolean keysVisible = true;
	
	Runnable repeatRunnable = new SoftKeyboardTimerStarter(this);



	Context context;
	private LayoutInflater inflater;
	public int padding;

	/**
	 * Width, height and padding are stored before initViews because it reads them; initViews must
	 * also run before the addView calls, since it creates both views.
	 */
	public KeyboardLayout(Context ctx, ViewGroup primary_parent,
			ViewGroup secondary_parent, int width, int height, int padding2) {

		context = ctx;
		this.inflater = LayoutInflater.from(ctx);
		this.width = width;
		this.height = height;
		this.padding = padding2;

		initViews();
		secondary_parent.addView(secondaryView);
		primary_parent.addView(primaryView);

	}

	/**
	 * Maps a key index and shiftState to the caption shown on its button, with index 0 at the top
	 * left. Indexes with no case, such as 38, 39 and 44, get an empty string, so only their image
	 * shows. Example: index 12 gives "e" at shiftState 0, "E" at 1 and "~" at 2.
	 */
	public String getKeyLabel(int index) {

		String strKeyText = "";
		// Digit-row captions for the symbol layer, indexed by key position: index 3 shows "$".
		String[] symbols = { "!", "@", "#", "$", "%", "^", "&", "*", "(", ")" };

		switch (index) {

		case 0:
			if (shiftState == 0 || shiftState == 1) {
				strKeyText = String.format("%d", index + 1);
			} else {
				strKeyText = symbols[index];
			}
			break;
		case 1:
			if (shiftState == 0 || shiftState == 1) {
				strKeyText = String.format("%d", index + 1);
			} else {
				strKeyText = symbols[index];
			}
			break;

		case 2:

			if (shiftState == 0 || shiftState == 1) {
				strKeyText = String.format("%d", index + 1);
			} else {
				strKeyText = symbols[index];
			}
			break;
		case 3:
			if (shiftState == 0 || shiftState == 1) {
				strKeyText = String.format("%d", index + 1);
			} else {
				strKeyText = symbols[index];
			}
			break;
		case 4:
			if (shiftState == 0 || shiftState == 1) {
				strKeyText = String.format("%d", index + 1);
			} else {
				strKeyText = symbols[index];
			}
			break;
		case 5:
			if (shiftState == 0 || shiftState == 1) {
				strKeyText = String.format("%d", index + 1);
			} else {
				strKeyText = symbols[index];
			}
			break;
		case 6:

			if (shiftState == 0 || shiftState == 1) {
				strKeyText = String.format("%d", index + 1);
			} else {
				strKeyText = symbols[index];
			}

			break;
		case 7:
			if (shiftState == 0 || shiftState == 1) {
				strKeyText = String.format("%d", index + 1);
			} else {
				strKeyText = symbols[index];
			}
			break;

		case 8:
			if (shiftState == 0 || shiftState == 1) {
				strKeyText = String.format("%d", index + 1);
			} else {
				strKeyText = symbols[index];
			}
			break;

		// The tenth digit key shows "0" rather than index + 1, so the row reads 1-9 then 0.
		case 9:
			if (shiftState == 0 || shiftState == 1) {
				strKeyText = "0";
			} else {
				strKeyText = symbols[index];
			}
			break;

		// There is no symbol-layer branch here or for indexes 18 and 19, so these keys keep the
		// empty caption when shiftState is 2.
		case 10:
			if (shiftState == 0) {
				strKeyText = "q";
			} else if (shiftState == 1) {
				strKeyText = "Q";
			}
			break;

		case 11:
			if (shiftState == 0) {
				strKeyText = "w";
			} else if (shiftState == 1) {
				strKeyText = "W";
			} else {
				strKeyText = "`";
			}
			break;
		case 12:
			if (shiftState == 0) {
				strKeyText = "e";
			} else if (shiftState == 1) {
				strKeyText = "E";
			} else {
				strKeyText = "~";
			}
			break;
		case 13:
			if (shiftState == 0) {
				strKeyText = "r";
			} else if (shiftState == 1) {
				strKeyText = "R";
			} else {
				strKeyText = "[";
			}
			break;
		case 14:
			if (shiftState == 0) {
				strKeyText = "t";
			} else if (shiftState == 1) {
				strKeyText = "T";
			} else {
				strKeyText = "]";
			}
			break;
		case 15:

			if (shiftState == 0) {
				strKeyText = "y";
			} else if (shiftState == 1) {
				strKeyText = "Y";
			} else {
				strKeyText = "{";
			}
			break;
		case 16:
			if (shiftState == 0) {
				strKeyText = "u";
			} else if (shiftState == 1) {
				strKeyText = "U";
			} else {
				strKeyText = "}";
			}
			break;

		case 17:
			if (shiftState == 0) {
				strKeyText = "i";
			} else if (shiftState == 1) {
				strKeyText = "I";
			} else {
				strKeyText = ".com";
			}
			break;
		case 18:
			if (shiftState == 0) {
				strKeyText = "o";
			} else if (shiftState == 1) {
				strKeyText = "O";
			}
			break;

		case 19:
			if (shiftState == 0) {
				strKeyText = "p";
			} else if (shiftState == 1) {
				strKeyText = "P";
			}
			break;

		case 20:
			if (shiftState == 0) {
				strKeyText = "a";
			} else if (shiftState == 1) {
				strKeyText = "A";
			} else {
				strKeyText = ";";
			}
			break;

		case 21:
			if (shiftState == 0) {
				strKeyText = "s";
			} else if (shiftState == 1) {
				strKeyText = "S";
			} else {
				strKeyText = ":";
			}
			break;
		case 22:
			if (shiftState == 0) {
				strKeyText = "d";
			} else if (shiftState == 1) {
				strKeyText = "D";
			} else {
				strKeyText = "'";
			}
			break;
		case 23:
			if (shiftState == 0) {
				strKeyText = "f";
			} else if (shiftState == 1) {
				strKeyText = "F";
			} else {
				strKeyText = "\"";
			}
			break;

		case 24:
			if (shiftState == 0) {
				strKeyText = "g";
			} else if (shiftState == 1) {
				strKeyText = "G";
			} else {
				strKeyText = "\\";
			}
			break;

		case 25:
			if (shiftState == 0) {
				strKeyText = "h";
			} else if (shiftState == 1) {
				strKeyText = "H";
			} else {
				strKeyText = "|";
			}
			break;

		case 26:
			if (shiftState == 0) {
				strKeyText = "j";
			} else if (shiftState == 1) {
				strKeyText = "J";
			} else {
				strKeyText = ",";
			}
			break;
		case 27:
			if (shiftState == 0) {
				strKeyText = "k";
			} else if (shiftState == 1) {
				strKeyText = "K";
			} else {
				strKeyText = ".";
			}
			break;
		case 28:
			if (shiftState == 0) {
				strKeyText = "l";
			} else if (shiftState == 1) {
				strKeyText = "L";
			} else {
				strKeyText = "/";
			}
			break;

		// Tab (29) and Del (37) keep the same caption in every layer.
		case 29:
			strKeyText = "Tab";
			break;

		case 30:
			if (shiftState == 0) {
				strKeyText = "z";
			} else if (shiftState == 1) {
				strKeyText = "Z";
			} else {
				strKeyText = "-";
			}
			break;

		case 31:
			if (shiftState == 0) {
				strKeyText = "x";
			} else if (shiftState == 1) {
				strKeyText = "X";
			} else {
				strKeyText = "_";
			}
			break;

		case 32:
			if (shiftState == 0) {
				strKeyText = "c";
			} else if (shiftState == 1) {
				strKeyText = "C";
			} else {
				strKeyText = "=";
			}
			break;

		case 33:
			if (shiftState == 0) {
				strKeyText = "v";
			} else if (shiftState == 1) {
				strKeyText = "V";
			} else {
				strKeyText = "+";
			}
			break;

		case 34:
			if (shiftState == 0) {
				strKeyText = "b";
			} else if (shiftState == 1) {
				strKeyText = "B";
			} else {
				strKeyText = "<";
			}
			break;
		case 35:
			if (shiftState == 0) {
				strKeyText = "n";
			} else if (shiftState == 1) {
				strKeyText = "N";
			} else {
				strKeyText = ">";
			}
			break;
		case 36:
			if (shiftState == 0) {
				strKeyText = "m";
			} else if (shiftState == 1) {
				strKeyText = "M";
			} else {
				strKeyText = "?";
			}
			break;

		case 37:
			strKeyText = "Del";
			break;

		// Blank in the letter layers and a two-line caption in the symbol layer; initViews gives
		// this key a smaller text size.
		case 40:
			if (shiftState == 0 || shiftState == 1) {
				strKeyText = "";
			} else {
				strKeyText = "abc\n123";
			}

			break;
		case 41:
			strKeyText = "Space";
			break;

		// Indexes 42 and 43 show "@" and "." in the letter layers and are blank in the symbol
		// layer, where sendKey sends key codes for them instead.
		case 42:
			if (shiftState == 0 || shiftState == 1) {
				strKeyText = "@";
			} else {
				strKeyText = "";
			}
			break;

		case 43:
			if (shiftState == 0 || shiftState == 1) {
				strKeyText = ".";
			} else {
				strKeyText = "";
			}
			break;

		case 45:
			strKeyText = ".com";
			break;

		}

		// Logged on every call, including the 45 calls made while initViews builds the keys and
		// the 90 calls in each refreshLabels.
		Log.d("keyboard", String.format(
				"keyboard strKeyText = %s", strKeyText));

		return strKeyText;
	}

	/**
	 * Chooses art by orientation, inflates both views, then sizes, positions, captions and wires
	 * listeners for keys 0-44 before posting KeyButtonBuilder. Because it halves the width field
	 * in place, it expects a single run per instance, which is how the constructor uses it.
	 */
	public void initViews() {

		uiHandler = new Handler();

		displayMetrics = context.getResources().getDisplayMetrics();

		// Landscape when the display is wider than tall; both branches assign the same fields, so
		// later code does not depend on which one ran.
		if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
			baseDrawable = R.drawable.keyboard_base_w;
			basePressedDrawable = R.drawable.keyboard_base_w_press;

			wideDrawable = R.drawable.keyboard_4width_w;
			widePressedDrawable = R.drawable.keyboard_4width__w_press;

			backspaceDrawable = R.drawable.keyboard_backspace_w;

			backspacePressedDrawable = R.drawable.keyboard_backspace_w_press;

			funcDrawable = R.drawable.keyboard_func_w;

			funcPressedDrawable = R.drawable.keyboard_func_press_w;

			enterDrawable = R.drawable.keyboard_enter_w;

			enterPressedDrawable = R.drawable.keyboard_enter_press_w;

			lowerDrawable = R.drawable.keyboard_lower;

			lowerPressedDrawable = R.drawable.keyboard_lower_press;

			moveLeftDrawable = R.drawable.keyboard_moveleft_w;

			moveLeftPressedDrawable = R.drawable.keyboard_moveleft_press_w;

			moveRightDrawable = R.drawable.keyboard_moveright_w;

			moveRightPressedDrawable = R.drawable.keyboard_moveright_press_w;

			symbolDrawable = R.drawable.keyboard_symbol_w;

			symbolPressedDrawable = R.drawable.keyboard_symbol_w;

			upperDrawable = R.drawable.keyboard_upper_w;

			upperPressedDrawable = R.drawable.keyboard_upper_press_w;
		} else {
			baseDrawable = R.drawable.keyboard_base;
			basePressedDrawable = R.drawable.keyboard_base_press;

			wideDrawable = R.drawable.keyboard_4width;
			widePressedDrawable = R.drawable.keyboard_4width_press;

			backspaceDrawable = R.drawable.keyboard_backspace;

			backspacePressedDrawable = R.drawable.keyboard_backspace_press;

			funcDrawable = R.drawable.keyboard_func;

			funcPressedDrawable = R.drawable.keyboard_func_press;

			enterDrawable = R.drawable.keyboard_enter;

			enterPressedDrawable = R.drawable.keyboard_enter_press;

			lowerDrawable = R.drawable.keyboard_lower;

			lowerPressedDrawable = R.drawable.keyboard_lower_press;

			moveLeftDrawable = R.drawable.keyboard_moveleft;

			moveLeftPressedDrawable = R.drawable.keyboard_moveleft_press;

			moveRightDrawable = R.drawable.keyboard_moveright;

			moveRightPressedDrawable = R.drawable.keyboard_moveright_press;

			symbolDrawable = R.drawable.keyboard_symbol;

			symbolPressedDrawable = R.drawable.keyboard_symbol;

			upperDrawable = R.drawable.keyboard_upper;

			upperPressedDrawable = R.drawable.keyboard_upper_press;
		}

		// inflate both keyboard views
		primaryView = inflater.inflate(R.layout.keyboardview, null);
		secondaryView = inflater.inflate(R.layout.keyboardview, null);
		// Both views come from the same layout, so one id finds the container in each copy.
		primaryContainer = (FrameLayout) primaryView
				.findViewById(R.id.frameLayout_keyboard);
		secondaryContainer = (FrameLayout) secondaryView
				.findViewById(R.id.frameLayout_keyboard);

		// the keyboard occupies half of the given width, minus padding
		gap = width - (width / 2) - padding - padding;
		// Example: width 1000 and padding 20 give gap 1000 - 500 - 40 = 460 and width 480. gap is
		// computed first, so it still sees the full width.
		width = width / 2 - padding;

		// Created only when absent, so a repeat call keeps the existing key views.
		if (keyButtons == null) {
			keyButtons = new Button[46];
		}

		if (keyImages == null) {
			keyImages = new ImageView[46];
		}

		// keyImages.length - 1 bounds the loop to indexes 0-44.
		for (int i = 0; i < keyImages.length - 1; ++i) {
			// Sizes are reset at the top of every pass because keys 38 and 41 enlarge keyHeight or
			// keyWidth; without the reset, the next key would inherit that size. Example: height
			// 805 and width 480 give cellHeight 80 and cellWidth 96.
			cellHeight = height / columns;
			cellWidth = width / rows;

			keyWidth = height / columns;
			keyHeight = width / rows;

			labelHeight = keyWidth;
			labelWidth = keyWidth;

			// Row 0-4 of the 10-wide grid: keys 0-9 are in row 0 and keys 40-44 in row 4.
			int row = i / columns;

			// Inset of the image inside its key, a tenth of the cell halved: 80 / 10 / 2 = 4 px
			// across and 96 / 5 / 2 = 9 px down in the example.
			final int imagePadX = cellHeight / columns / 2;
			final int imagePadY = cellWidth / rows / 2;

			// Half of the pixels left over by the integer division, which centres the grid: a
			// height of 805 leaves 5 and gives an offset of 2.
			int leftOffset = (height % columns) / 2;
			int topOffset = (width % rows) / 2;

			// Views are created only when missing, so a rerun reuses them and keeps their ids.
			if (keyImages[i] == null) {
				keyImages[i] = new ImageView(context);
			}

			if (keyButtons[i] == null) {
				keyButtons[i] = new Button(context);
				keyButtons[i].setId(buttonIdBase + i);
			}

			// Picks the key art drawn under the button, whose own background is transparent.
			if (i == 29 || i == 37) {
				keyImages[i].setImageResource(funcDrawable);
			} else if (i == 38) {

				keyImages[i].setImageResource(enterDrawable);

				// Enter spans two rows: with cellWidth 96 it is 192 px tall, covering rows 3 and
				// 4.
				keyHeight = cellWidth * 2;
				labelWidth = keyHeight - (cellWidth / rows) * 2;
			} else if (i == 39) {

				keyImages[i].setImageResource(upperDrawable);

			} else if (i == 40) {
				keyImages[i].setImageResource(symbolDrawable);
			} else if (i == 41) {
				// The space key spans four columns minus a tenth of a cell as a gap: 80 * 4 - 8 =
				// 312 px.
				keyWidth = cellHeight * 4 - (cellHeight / columns);
				keyImages[i].setImageResource(wideDrawable);
				labelHeight = cellHeight * 4 - (cellHeight / columns);
			} else if (i == 44) {
				keyImages[i].setImageResource(backspaceDrawable);
			} else if (i == 45) {
				keyWidth = cellHeight * 2 - (cellHeight / columns);
				keyImages[i].setImageResource(wideDrawable);
				labelHeight = cellHeight * 2 - (cellHeight / columns);
			} else {
				keyImages[i].setImageResource(baseDrawable);
			}

			keyButtons[i]
					.setBackgroundResource(R.drawable.bg_transparent_keyboard_btn);

			FrameLayout.LayoutParams keyImageLayoutParams = new FrameLayout.LayoutParams(
					keyWidth, keyHeight);

			Log.d("keyobard",
					String.format("keyboard value %d : %d", keyWidth, keyHeight));

			keyImageLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;

			FrameLayout.LayoutParams keyButtonLayoutParams = new FrameLayout.LayoutParams(
					keyWidth, keyHeight);

			// Each button gets its own listener objects, both bound to this layout.
			keyButtons[i].setOnClickListener(new KeyClickListener(this));

			keyButtons[i].setOnTouchListener(new KeyTouchListener(this));

			keyButtonLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;

			// Rows 0 and 1 sit on the grid; % and * bind before +. Key 13 is in column 3, so left
			// = 2 + 3 * 80 = 242 and top = 96 + 0.
			if (row == 0 || row == 1) {
				keyImageLayoutParams.leftMargin = leftOffset + i % columns
						* cellHeight;
				keyImageLayoutParams.topMargin = row * cellWidth + topOffset;

				keyButtonLayoutParams.leftMargin = leftOffset + i % columns
						* cellHeight;
				keyButtonLayoutParams.topMargin = row * cellWidth + topOffset;

			} else if (row == 2 && i != 29) {

				// Row 2 (keys 20-28) is staggered half a cell to the right, so key 20 starts at 2
				// + 40 = 42. Key 29 is handled with row 3.
				keyImageLayoutParams.leftMargin = leftOffset + cellHeight / 2
						+ i % columns * cellHeight;
				keyImageLayoutParams.topMargin = row * cellWidth + topOffset;

				keyButtonLayoutParams.leftMargin = leftOffset + cellHeight / 2
						+ i % columns * cellHeight;
				keyButtonLayoutParams.topMargin = row * cellWidth + topOffset;

			} else if ((row == 3 && i != 39) || i == 29) {

				// Key 29 (Tab) drops one row to row 3 and keeps a left margin of 0, in the grid's
				// first cell.
				if (i == 29) {
					keyImageLayoutParams.topMargin = row * cellWidth
							+ topOffset + cellWidth;
					keyButtonLayoutParams.topMargin = keyImageLayoutParams.topMargin;

				} else {
					// The other row-3 keys shift one full cell right to make room for Tab: key 30
					// starts at 2 + 80 = 82, and key 38 (enter) at 2 + 80 + 8 * 80 = 722.
					keyImageLayoutParams.leftMargin = leftOffset + cellHeight
							+ i % columns * cellHeight;
					keyImageLayoutParams.topMargin = row * cellWidth
							+ topOffset;

					keyButtonLayoutParams.leftMargin = keyImageLayoutParams.leftMargin;
					keyButtonLayoutParams.topMargin = keyImageLayoutParams.topMargin;

				}

			} else if ((row == 4 || i == 39) && i != 45) {

				// Key 39 moves from row 3 down to row 4 with a left margin of 0, below Tab.
				if (i == 39) {
					keyImageLayoutParams.topMargin = row * cellWidth
							+ topOffset + cellWidth;

					keyButtonLayoutParams.topMargin = keyImageLayoutParams.topMargin;
				} else if (i == 42 || i == 43 || i == 44) {
					// Keys 42-44 shift four cells, past the wide space key: with cellHeight 80 the
					// space key covers 162-474, and key 42 starts at 2 + 320 + 2 * 80 = 482.
					keyImageLayoutParams.leftMargin = leftOffset
							+ cellHeight * 4 + i % columns * cellHeight;
					keyImageLayoutParams.topMargin = row * cellWidth
							+ topOffset;

					keyButtonLayoutParams.leftMargin = keyImageLayoutParams.leftMargin;
					keyButtonLayoutParams.topMargin = keyImageLayoutParams.topMargin;

				} else {
					// Keys 40 and 41 shift one cell to the right of key 39: key 40 starts at 2 +
					// 80 = 82 and the space key 41 at 2 + 80 + 80 = 162.
					keyImageLayoutParams.leftMargin = leftOffset + cellHeight
							+ i % columns * cellHeight;
					keyImageLayoutParams.topMargin = row * cellWidth
							+ topOffset;

					keyButtonLayoutParams.leftMargin = keyImageLayoutParams.leftMargin;
					keyButtonLayoutParams.topMargin = keyImageLayoutParams.topMargin;

				}

			} else {
				if (i == 45) {
					keyImageLayoutParams.leftMargin = leftOffset + cellHeight
							* 7;
					keyImageLayoutParams.topMargin = 1 * cellWidth + topOffset;

					keyButtonLayoutParams.leftMargin = keyImageLayoutParams.leftMargin;
					keyButtonLayoutParams.topMargin = keyImageLayoutParams.topMargin;

				}

			}

			keyImageLayoutParams.width = 200;

			// The image takes the button's params, so the image and the button cover the same
			// rectangle.
			keyImages[i].setLayoutParams(keyButtonLayoutParams);
			keyImages[i].setPadding(imagePadX, imagePadY, imagePadX, imagePadY);

			keyButtons[i].setLayoutParams(keyButtonLayoutParams);
			keyButtons[i].setPadding(0, 0, 0, 0);

			// The caption comes from getKeyLabel using the shiftState current at build time.
			keyButtons[i].setText(getKeyLabel(i));
			keyButtons[i].setTextColor(Color.WHITE);

			// Text size is half the smaller cell side, or a third of it for the Tab, Del and
			// symbol keys with longer captions: cells of 80 by 96 give 40 px, or 26 px.
			int iTextSize = 0;
			if (cellHeight > cellWidth) {
				if (i == 40 || i == 29 || i == 37) {
					iTextSize = cellWidth / 3;
				} else {
					iTextSize = cellWidth / 2;
				}
			} else {
				if (i == 40 || i == 29 || i == 37) {
					iTextSize = cellHeight / 3;
				} else {
					iTextSize = cellHeight / 2;
				}
			}

			// The image is added before the button because a FrameLayout draws later children on
			// top, which keeps the caption and touch target above the art.
			if (keysVisible) {
				primaryContainer.addView(keyImages[i]);
			}

			

			keyButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, iTextSize);

			if (keysVisible) {
				primaryContainer.addView(keyButtons[i]);
			}

			if (i == 45) {
				keyImages[45].setVisibility(View.INVISIBLE);
				keyButtons[45].setVisibility(View.INVISIBLE);

			}

		}

		// Posted last, after every key has been added to primaryContainer.
		postLayout();

	}

	/**
	 * Must be called before sendKey, which dereferences listener for every key it handles.
	 */
	public void setListener(TextInputListener listener) {
		this.listener = listener;
	}

	/**
	 * View.post queues KeyButtonBuilder on the UI thread instead of running it inside initViews.
	 */
	public void postLayout() {
		primaryContainer.post(new KeyButtonBuilder(this));
	}

	/**
	 * Sends the character or key code for a 0-based key index, the same one getKeyLabel uses.
	 * Adding one first makes the cases 1-based, so case 13 is key 12, captioned "e";
	 * typeCharRepeat also receives this 1-based number. shiftState is only read here. Returns true
	 * for every index, including those with no case.
	 */
	public boolean sendKey(int keyIndex) {
		keyIndex += 1;

		switch (keyIndex) {
		case 1:

			// Digit keys send the symbol at shiftState 2 and the digit otherwise, so uppercase
			// still types digits.
			if (shiftState == 2)
				listener.typeCharRepeat('!', keyIndex);
			else
				listener.typeCharRepeat('1', keyIndex);

			break;
		case 2:
			if (shiftState == 2)
				listener.typeCharRepeat('@', keyIndex);
			else
				listener.typeCharRepeat('2', keyIndex);
			break;

		case 3:
			if (shiftState == 2)
				listener.typeCharRepeat('#', keyIndex);
			else
				listener.typeCharRepeat('3', keyIndex);
			break;
		case 4:
			if (shiftState == 2)
				listener.typeCharRepeat('$', keyIndex);
			else
				listener.typeCharRepeat('4', keyIndex);
			break;
		case 5:
			if (shiftState == 2)
				listener.typeCharRepeat('%', keyIndex);
			else
				listener.typeCharRepeat('5', keyIndex);
			break;
		case 6:
			if (shiftState == 2)
				listener.typeCharRepeat('^', keyIndex);
			else
				listener.typeCharRepeat('6', keyIndex);
			break;
		case 7:
			if (shiftState == 2)
				listener.typeCharRepeat('&', keyIndex);
			else
				listener.typeCharRepeat('7', keyIndex);
			break;

		case 8:
			if (shiftState == 2)
				listener.typeCharRepeat('*', keyIndex);
			else
				listener.typeCharRepeat('8', keyIndex);
			break;

		case 9:
			if (shiftState == 2)
				listener.typeCharRepeat('(', keyIndex);
			else
				listener.typeCharRepeat('9', keyIndex);
			break;

		case 10:
			if (shiftState == 2)
				listener.typeCharRepeat(')', keyIndex);
			else
				listener.typeCharRepeat('0', keyIndex);

			break;
		case 11:

			// In the symbol layer, cases 11, 19 and 20 send nothing, which matches their empty
			// captions.
			if (shiftState != 2) {
				if (shiftState == 1)
					listener.typeCharRepeat('Q', keyIndex);
				else
					listener.typeCharRepeat('q', keyIndex);

			}
			break;
		case 12:
			if (shiftState == 2)
				listener.typeCharRepeat('`', keyIndex);
			else if (shiftState == 1)
				listener.typeCharRepeat('W', keyIndex);
			else
				listener.typeCharRepeat('w', keyIndex);
			break;

		case 13:
			if (shiftState == 2)
				listener.typeCharRepeat('~', keyIndex);
			else if (shiftState == 1)
				listener.typeCharRepeat('E', keyIndex);
			else
				listener.typeCharRepeat('e', keyIndex);
			break;
		case 14:

			if (shiftState == 2)
				listener.typeCharRepeat('[', keyIndex);
			else if (shiftState == 1)
				listener.typeCharRepeat('R', keyIndex);
			else
				listener.typeCharRepeat('r', keyIndex);
			break;

		case 15:
			if (shiftState == 2)
				listener.typeCharRepeat(']', keyIndex);
			else if (shiftState == 1)
				listener.typeCharRepeat('T', keyIndex);
			else
				listener.typeCharRepeat('t', keyIndex);
			break;

		case 16:
			if (shiftState == 2)
				listener.typeCharRepeat('{', keyIndex);
			else if (shiftState == 1)
				listener.typeCharRepeat('Y', keyIndex);
			else
				listener.typeCharRepeat('y', keyIndex);
			break;
		case 17:
			if (shiftState == 2)
				listener.typeCharRepeat('}', keyIndex);
			else if (shiftState == 1)
				listener.typeCharRepeat('U', keyIndex);
			else
				listener.typeCharRepeat('u', keyIndex);
			break;
		case 18:

			// In the symbol layer key 17 types the whole string ".com" through typeText instead of
			// a single repeating character.
			if (shiftState == 2) {
				listener.typeText(".com");
			} else if (shiftState == 1)
				listener.typeCharRepeat('I', keyIndex);
			else
				listener.typeCharRepeat('i', keyIndex);
			break;
		case 19:

			if (shiftState == 1)
				listener.typeCharRepeat('O', keyIndex);

			else if (shiftState == 0)
				listener.typeCharRepeat('o', keyIndex);
			break;

		case 20:

			if (shiftState != 2) {
				if (shiftState == 1)
					listener.typeCharRepeat('P', keyIndex);
				else
					listener.typeCharRepeat('p', keyIndex);
			}
			break;

		case 21:

			if (shiftState == 2)
				listener.typeCharRepeat(';', keyIndex);
			else if (shiftState == 1)
				listener.typeCharRepeat('A', keyIndex);
			else
				listener.typeCharRepeat('a', keyIndex);
			break;

		case 22:
			if (shiftState == 2)
				listener.typeCharRepeat(':', keyIndex);
			else if (shiftState == 1)
				listener.typeCharRepeat('S', keyIndex);
			else
				listener.typeCharRepeat('s', keyIndex);
			break;

		case 23:

			if (shiftState == 2)
				listener.typeCharRepeat('\'', keyIndex);
			else if (shiftState == 1)
				listener.typeCharRepeat('D', keyIndex);
			else
				listener.typeCharRepeat('d', keyIndex);
			break;

		case 24:
			if (shiftState == 2)
				listener.typeCharRepeat('"', keyIndex);
			else if (shiftState == 1)
				listener.typeCharRepeat('F', keyIndex);
			else
				listener.typeCharRepeat('f', keyIndex);
			break;

		case 25:

			if (shiftState == 2)
				listener.typeCharRepeat('\\', keyIndex);
			else if (shiftState == 1)
				listener.typeCharRepeat('G', keyIndex);
			else
				listener.typeCharRepeat('g', keyIndex);
			break;

		case 26:
			if (shiftState == 2)
				listener.typeCharRepeat('|', keyIndex);
			else if (shiftState == 1)
				listener.typeCharRepeat('H', keyIndex);
			else
				listener.typeCharRepeat('h', keyIndex);
			break;
		case 27:

			if (shiftState == 2)
				listener.typeCharRepeat(',', keyIndex);
			else if (shiftState == 1)
				listener.typeCharRepeat('J', keyIndex);
			else
				listener.typeCharRepeat('j', keyIndex);
			break;

		case 28:
			if (shiftState == 2)
				listener.typeCharRepeat('.', keyIndex);
			else if (shiftState == 1)
				listener.typeCharRepeat('K', keyIndex);
			else
				listener.typeCharRepeat('k', keyIndex);
			break;

		case 29:
			if (shiftState == 2)
				listener.typeCharRepeat('/', keyIndex);
			else if (shiftState == 1)
				listener.typeCharRepeat('L', keyIndex);
			else
				listener.typeCharRepeat('l', keyIndex);
			break;

		case 30:

			// Tab sends '\t' in every layer.
			listener.typeCharRepeat('\t', keyIndex);
			break;

		case 31:

			if (shiftState == 2)
				listener.typeCharRepeat('-', keyIndex);
			else if (shiftState == 1)
				listener.typeCharRepeat('Z', keyIndex);
			else
				listener.typeCharRepeat('z', keyIndex);
			break;

		case 32:

			if (shiftState == 2)
				listener.typeCharRepeat('_', keyIndex);
			else if (shiftState == 1)
				listener.typeCharRepeat('X', keyIndex);
			else
				listener.typeCharRepeat('x', keyIndex);
			break;
		case 33:

			if (shiftState == 2)
				listener.typeCharRepeat('=', keyIndex);
			else if (shiftState == 1)
				listener.typeCharRepeat('C', keyIndex);
			else
				listener.typeCharRepeat('c', keyIndex);
			break;
		case 34:
			if (shiftState == 2)
				listener.typeCharRepeat('+', keyIndex);
			else if (shiftState == 1)
				listener.typeCharRepeat('V', keyIndex);
			else
				listener.typeCharRepeat('v', keyIndex);
			break;

		case 35:
			if (shiftState == 2)
				listener.typeCharRepeat('<', keyIndex);
			else if (shiftState == 1)
				listener.typeCharRepeat('B', keyIndex);
			else
				listener.typeCharRepeat('b', keyIndex);
			break;

		case 36:
			if (shiftState == 2)
				listener.typeCharRepeat('>', keyIndex);
			else if (shiftState == 1)
				listener.typeCharRepeat('N', keyIndex);
			else
				listener.typeCharRepeat('n', keyIndex);
			break;

		case 37:

			if (shiftState == 2)
				listener.typeCharRepeat('?', keyIndex);
			else if (shiftState == 1)
				listener.typeCharRepeat('M', keyIndex);
			else
				listener.typeCharRepeat('m', keyIndex);
			break;

		// Case 39 is key 38, the double-height enter key, and sends a newline. Cases 38, 40 and 41
		// (keys 37, 39 and 40) send raw key codes instead.
		case 39:
			listener.typeCharRepeat('\n', keyIndex);
			break;

		case 38:
			listener.typeKeyCode(65);
			break;

		// Key 39 sends code 40 only outside the symbol layer and sends nothing at shiftState 2.
		case 40:

			if (shiftState != 2)
				listener.typeKeyCode(40);
			break;
		case 41:
			listener.typeKeyCode(41);
			break;

		case 42:
			listener.typeCharRepeat(' ', keyIndex);
			break;

		// In the symbol layer keys 42 and 43 send their 1-based number as a key code (43 and 44);
		// otherwise they send '@' and '.'.
		case 43:
			if (shiftState == 2)
				listener.typeKeyCode(43);
			else
				listener.typeCharRepeat('@', keyIndex);
			break;

		case 44:
			if (shiftState == 2)
				listener.typeKeyCode(keyIndex);
			else
				listener.typeCharRepeat('.', keyIndex);
			break;
		// Key 44, drawn with the backspace art, sends KeyEvent.KEYCODE_DEL.
		case 45:
			listener.typeKeyCode(KeyEvent.KEYCODE_DEL);
			break;
		}

		keyPressCount++;
		if (keyPressCount >= 255)
			keyPressCount = 0;

		return true;
	}

	/**
	 * Sets captions for keys 0-44 from the current shiftState on both secondaryButtons and
	 * keyButtons, so each label is computed and logged twice. secondaryButtons must hold at least
	 * 45 buttons before this runs.
	 */
	void refreshLabels() {
		for (int i = 0; i < keyImages.length - 1; ++i) {
			secondaryButtons[i].setText(getKeyLabel(i));
			keyButtons[i].setText(getKeyLabel(i));
		}
	}

}
