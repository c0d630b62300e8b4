/*
 * Builds and redraws an on-screen keyboard of 45 ImageView keys inside a RelativeLayout inflated
 * from the downpage layout. The constructor runs initLayout, which works out the usable height
 * from the display metrics and KeyEventSender, hands the size to a KeyLayout, binds the key views
 * and then draws every id from 1 to 45 through updateKey. For one key, updateKey asks KeyLayout
 * for its margins and size, makes the view visible, picks its image from shiftOn and capsOn, and
 * reattaches it to the parent with those values. setShift and setCaps change the flags and redraw
 * only the keys whose images depend on them; keys 11 and 20 are hidden while shift is on. Every
 * public method relies on initLayout having run outside edit mode first, since layoutHelper and
 * the key fields are only set there.
 */
package com.lantavel.keyup;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lantavel.layout.KeyLayout;
import com.syvimex.sPass.R;
import com.lantania.KeyEventSender;

// Keyboard view that lays out and draws the character keys
public class Key_Char_Up extends RelativeLayout {

	/**
	 * Created once in initLayout and asked again for positions on every updateKey; it stays null
	 * in edit mode, so any updateKey call there would throw NullPointerException.
	 */
	private KeyLayout layoutHelper;

	/**
	 * Read from the application context's resources, so its size describes the whole display
	 * rather than this view's bounds.
	 */
	private DisplayMetrics displayMetrics = null;

	/**
	 * Looked up again on each updateKey call rather than cached in initLayout; every key is
	 * detached from it and re-added with fresh params.
	 */
	private RelativeLayout downPageLayout = null;

	/**
	 * These three start from the display metrics in initLayout, but readLayoutValues then
	 * overwrites them with what KeyLayout reports, and it does so again after every key.
	 */
	private int screenWidth = 0;
	private int keyboardHeight = 0;
	private int densityDpi = 0;

	private Context context = null;
	/**
	 * Because inflate is called with attachToRoot true, the returned view is this layout itself,
	 * not the downpage root.
	 */
	private View inflatedView = null;
	/**
	 * A new params object is built for each key in updateKey, so no two key views share one set of
	 * margins and sizes.
	 */
	private LayoutParams keyLayoutParams = null;

	/**
	 * Keys are reached by an integer id through showKey: digits 1 to 9 are ids 1 to 9 and
	 * key0Image is id 10, the letter rows follow from id 11, key40Image is id 30 and key48Image to
	 * key55Image are ids 38 to 45.
	 */
	private ImageView key0Image = null;
	private ImageView key1Image = null;
	private ImageView key2Image = null;
	private ImageView key3Image = null;
	private ImageView key4Image = null;
	private ImageView key5Image = null;
	private ImageView key6Image = null;
	private ImageView key7Image = null;
	private ImageView key8Image = null;
	private ImageView key9Image = null;
	private ImageView keyQImage = null;
	private ImageView keyWImage = null;
	private ImageView keyEImage = null;
	private ImageView keyRImage = null;
	private ImageView keyTImage = null;
	private ImageView keyYImage = null;
	private ImageView keyUImage = null;
	private ImageView inputAreaLoImage = null;
	private ImageView keyOImage = null;
	private ImageView keyPImage = null;
	private ImageView keyAImage = null;
	private ImageView keySImage = null;
	private ImageView keyDImage = null;
	private ImageView keyFImage = null;
	private ImageView keyGImage = null;
	private ImageView keyHImage = null;
	private ImageView keyJImage = null;
	private ImageView keyKImage = null;
	private ImageView keyLImage = null;
	private ImageView key40Image = null;
	private ImageView keyZImage = null;
	private ImageView keyXImage = null;
	private ImageView keyCImage = null;
	private ImageView keyVImage = null;
	private ImageView keyBImage = null;
	private ImageView keyNImage = null;
	private ImageView keyMImage = null;
	private ImageView key48Image = null;
	private ImageView key49Image = null;
	private ImageView key50Image = null;
	private ImageView key51Image = null;
	private ImageView key52Image = null;
	private ImageView key53Image = null;
	private ImageView key54Image = null;
	private ImageView key55Image = null;
	/**
	 * Holds the view last returned by showKey from updateKey or setKeyVisible; cases 24 and 31 of
	 * both image pickers set the background on this field rather than on their argument.
	 */
	private ImageView currentKeyView = null;

	/**
	 * Copied from the layout array like the fields below; updateKey only applies the margin and
	 * size fields to views.
	 */
	private int refWidth = 0;
	private int refHeight = 0;

	/**
	 * These four make up the geometry of the key being drawn: updateKey sets them as the left and
	 * top margins, width and height of its LayoutParams.
	 */
	private int keyMarginLeft = 0;
	private int keyMarginTop = 0;
	private int keyWidth = 0;
	private int keyHeight = 0;

	private int unitWidth = 0;
	private int unitHeight = 0;

	/**
	 * Picks which image set updateKey uses. initLayout sets it before its first drawing loop, so
	 * that loop already goes through setKeyBackground.
	 */
	private boolean initialized = false;

	private int startX = 0;
	private int startXAlt = 0;
	private int startY = 0;

	/**
	 * Refreshed from KeyLayout.getSpacing after each layoutKey call.
	 */
	private float keySpacing = 0.0f;

	private int rowGap = 0;
	private int tallKeyHeight = 0;
	private int wideKeyWidth = 0;

	/**
	 * Wherever a key checks both flags, shift wins: for example id 13 shows us22 whenever shiftOn
	 * is true, whatever capsOn holds. Keys 11 and 20 look at capsOn only.
	 */
	private boolean shiftOn = false;
	private boolean capsOn = false;

	/**
	 * Only a placeholder until initLayout replaces it with the array from getPositions, which is
	 * fetched again on every updateKey.
	 */
	private int[] layoutValues = new int[17];

	/**
	 * Android uses this two-argument constructor when it creates the view from XML, so the whole
	 * keyboard is measured, inflated and drawn during construction.
	 */
	public Key_Char_Up(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initLayout();
	}

	// Sets the key background used once the keyboard is initialized
	private ImageView setKeyBackground(ImageView keyImage, int viewId) {

		// Each id chooses among up to three images: a fixed one, shift versus plain, or shift,
		// then caps, then plain. For example, id 22 gives us32 under shift, uss with caps alone
		// and us with neither flag. Ids 30, 38, 39, 42 and 45 never change image.
		switch (viewId) {
		case 1:
			if (!shiftOn) {
				keyImage.setBackgroundResource(R.drawable.ukey1);
			} else {
				keyImage.setBackgroundResource(R.drawable.us11);
			}
			break;
		case 2:
			if (!shiftOn) {
				keyImage.setBackgroundResource(R.drawable.ukey2);
			} else {
				keyImage.setBackgroundResource(R.drawable.us12);
			}
			break;
		case 3:
			if (!shiftOn) {
				keyImage.setBackgroundResource(R.drawable.ukey3);
			} else {
				keyImage.setBackgroundResource(R.drawable.us13);
			}
			break;
		case 4:
			if (!shiftOn) {
				keyImage.setBackgroundResource(R.drawable.ukey4);
			} else {
				keyImage.setBackgroundResource(R.drawable.us14);
			}
			break;
		case 5:
			if (!shiftOn) {
				keyImage.setBackgroundResource(R.drawable.ukey5);
			} else {
				keyImage.setBackgroundResource(R.drawable.us15);
			}
			break;
		case 6:
			if (!shiftOn) {
				keyImage.setBackgroundResource(R.drawable.ukey6);
			} else {
				keyImage.setBackgroundResource(R.drawable.us16);
			}
			break;
		case 7:
			if (!shiftOn) {
				keyImage.setBackgroundResource(R.drawable.ukey7);
			} else {
				keyImage.setBackgroundResource(R.drawable.us17);
			}
			break;
		case 8:
			if (!shiftOn) {
				keyImage.setBackgroundResource(R.drawable.ukey8);
			} else {
				keyImage.setBackgroundResource(R.drawable.us18);
			}
			break;
		case 9:
			if (!shiftOn) {
				keyImage.setBackgroundResource(R.drawable.ukey9);
			} else {
				keyImage.setBackgroundResource(R.drawable.us27);
			}
			break;
		case 10:
			if (!shiftOn) {
				keyImage.setBackgroundResource(R.drawable.ukey0);
			} else {
				keyImage.setBackgroundResource(R.drawable.us28);
			}
			break;
		case 11:
			// Ids 11 and 20 ignore shiftOn here because setShift hides them while shift is on.
			if (!capsOn) {
				keyImage.setBackgroundResource(R.drawable.uq);
			} else {
				keyImage.setBackgroundResource(R.drawable.uqq);
			}
			break;
		case 12:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.uww);
				} else {
					keyImage.setBackgroundResource(R.drawable.uw);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.us21);
			}
			break;
		case 13:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.uee);
				} else {
					keyImage.setBackgroundResource(R.drawable.ue);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.us22);
			}
			break;
		case 14:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.urr);
				} else {
					keyImage.setBackgroundResource(R.drawable.ur);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.us23);
			}
			break;
		case 15:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.utt);
				} else {
					keyImage.setBackgroundResource(R.drawable.ut);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.us24);
			}
			break;
		case 16:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.uyy);
				} else {
					keyImage.setBackgroundResource(R.drawable.uy);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.us25);
			}
			break;
		case 17:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.uuu);
				} else {
					keyImage.setBackgroundResource(R.drawable.uu1);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.us26);
			}
			break;
		case 18:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.uii);
				} else {
					keyImage.setBackgroundResource(R.drawable.ui);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.ucom);
			}
			break;
		case 19:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.uoo);
				} else {
					keyImage.setBackgroundResource(R.drawable.uo);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.ucom);
			}
			break;
		case 20:
			if (!capsOn) {
				keyImage.setBackgroundResource(R.drawable.up);
			} else {
				keyImage.setBackgroundResource(R.drawable.upp);
			}
			break;
		case 21:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.uaa);
				} else {
					keyImage.setBackgroundResource(R.drawable.ua);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.us31);
			}
			break;
		case 22:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.uss);
				} else {
					keyImage.setBackgroundResource(R.drawable.us);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.us32);
			}
			break;
		case 23:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.udd);
				} else {
					keyImage.setBackgroundResource(R.drawable.ud);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.us33);
			}
			break;
		case 24:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.uff);
				} else {
					// Writes to currentKeyView rather than keyImage; in updateKey both refer to
					// the same view, because currentKeyView is assigned just before this call.
					currentKeyView.setBackgroundResource(R.drawable.uf);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.us34);
			}
			break;
		case 25:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.ugg);
				} else {
					keyImage.setBackgroundResource(R.drawable.ug);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.us35);
			}
			break;
		case 26:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.uhh);
				} else {
					keyImage.setBackgroundResource(R.drawable.uh);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.us36);
			}
			break;
		case 27:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.ujj);
				} else {
					keyImage.setBackgroundResource(R.drawable.uj);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.us37);
			}
			break;
		case 28:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.ukk);
				} else {
					keyImage.setBackgroundResource(R.drawable.uk);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.us38);
			}
			break;
		case 29:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.ull);
				} else {
					keyImage.setBackgroundResource(R.drawable.ul);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.us39);
			}
			break;
		case 30:
			// Key 30 has one image in every mode, so setShift and setCaps never redraw it.
			keyImage.setBackgroundResource(R.drawable.ukey40);
			break;
		case 31:
			if (!shiftOn) {
				if (capsOn) {
					// All three branches of case 31 write through currentKeyView, so this case
					// relies on the caller having set that field to the key being drawn.
					currentKeyView.setBackgroundResource(R.drawable.uzz);
				} else {
					currentKeyView.setBackgroundResource(R.drawable.uz);
				}
			} else {
				currentKeyView.setBackgroundResource(R.drawable.us41);
			}
			break;
		case 32:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.uxx);
				} else {
					keyImage.setBackgroundResource(R.drawable.ux);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.us42);
			}
			break;
		case 33:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.ucc);
				} else {
					keyImage.setBackgroundResource(R.drawable.uc);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.us43);
			}
			break;
		case 34:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.uvv);
				} else {
					keyImage.setBackgroundResource(R.drawable.uv);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.us44);
			}
			break;
		case 35:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.ubb);
				} else {
					keyImage.setBackgroundResource(R.drawable.ub);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.us45);
			}
			break;
		case 36:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.unn);
				} else {
					keyImage.setBackgroundResource(R.drawable.un);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.us46);
			}
			break;
		case 37:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.umm);
				} else {
					keyImage.setBackgroundResource(R.drawable.um);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.us47);
			}
			break;
		case 38:
			keyImage.setBackgroundResource(R.drawable.ukey48);
			break;
		case 39:
			keyImage.setBackgroundResource(R.drawable.ukey49);
			break;
		case 40:
			// Only key 40 has three images with shift checked first: ukey501 under shift, ukey502
			// with caps alone and ukey50 otherwise. That is why setCaps and setShift both redraw
			// id 40.
			if (shiftOn) {
				keyImage.setBackgroundResource(R.drawable.ukey501);
			} else {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.ukey502);
				} else {
					keyImage.setBackgroundResource(R.drawable.ukey50);
				}
			}
			break;
		case 41:
			if (shiftOn) {
				keyImage.setBackgroundResource(R.drawable.ukey511);
			} else {
				keyImage.setBackgroundResource(R.drawable.ukey51);
			}
			break;
		case 42:
			keyImage.setBackgroundResource(R.drawable.ukey52);
			break;
		case 43:
			// Keys 43 and 44 switch between two images by shiftOn alone, which is why setShift
			// redraws them and setCaps does not.
			if (shiftOn) {
				keyImage.setBackgroundResource(R.drawable.ukey53);
			} else {
				keyImage.setBackgroundResource(R.drawable.us12);
			}
			break;
		case 44:
			if (!shiftOn) {
				keyImage.setBackgroundResource(R.drawable.us38);
			} else {
				keyImage.setBackgroundResource(R.drawable.ukey54);
			}
			break;
		case 45:
			keyImage.setBackgroundResource(R.drawable.ukey55);
			break;
		// Ids outside 1 to 45 leave the background untouched; updateKey would already have failed
		// in showKey for such an id.
		default:
			break;
		}
		// The same view that came in is returned; updateKey ignores the result.
		return keyImage;
	}

	// Method that picks the correct key image and makes it visible
	private ImageView showKey(int viewId) {
		// Starts null, so an id outside 1 to 45 falls through to default and setVisibility below
		// throws NullPointerException.
		ImageView keyImage = null;
		switch (viewId) {
		case 1:
			keyImage = key1Image;
			break;
		case 2:
			keyImage = key2Image;
			break;
		case 3:
			keyImage = key3Image;
			break;
		case 4:
			keyImage = key4Image;
			break;
		case 5:
			keyImage = key5Image;
			break;
		case 6:
			keyImage = key6Image;
			break;
		case 7:
			keyImage = key7Image;
			break;
		case 8:
			keyImage = key8Image;
			break;
		case 9:
			keyImage = key9Image;
			break;
		case 10:
			keyImage = key0Image;
			break;
		case 11:
			keyImage = keyQImage;
			break;
		case 12:
			keyImage = keyWImage;
			break;
		case 13:
			keyImage = keyEImage;
			break;
		case 14:
			keyImage = keyRImage;
			break;
		case 15:
			keyImage = keyTImage;
			break;
		case 16:
			keyImage = keyYImage;
			break;
		case 17:
			keyImage = keyUImage;
			break;
		case 18:
			// Id 18 is bound to the view with id inputarea_lo, so that view is placed and given
			// images like any other key.
			keyImage = inputAreaLoImage;
			break;
		case 19:
			keyImage = keyOImage;
			break;
		case 20:
			keyImage = keyPImage;
			break;
		case 21:
			keyImage = keyAImage;
			break;
		case 22:
			keyImage = keySImage;
			break;
		case 23:
			keyImage = keyDImage;
			break;
		case 24:
			keyImage = keyFImage;
			break;
		case 25:
			keyImage = keyGImage;
			break;
		case 26:
			keyImage = keyHImage;
			break;
		case 27:
			keyImage = keyJImage;
			break;
		case 28:
			keyImage = keyKImage;
			break;
		case 29:
			keyImage = keyLImage;
			break;
		case 30:
			keyImage = key40Image;
			break;
		case 31:
			keyImage = keyZImage;
			break;
		case 32:
			keyImage = keyXImage;
			break;
		case 33:
			keyImage = keyCImage;
			break;
		case 34:
			keyImage = keyVImage;
			break;
		case 35:
			keyImage = keyBImage;
			break;
		case 36:
			keyImage = keyNImage;
			break;
		case 37:
			keyImage = keyMImage;
			break;
		case 38:
			keyImage = key48Image;
			break;
		case 39:
			keyImage = key49Image;
			break;
		case 40:
			keyImage = key50Image;
			break;
		case 41:
			keyImage = key51Image;
			break;
		case 42:
			keyImage = key52Image;
			break;
		case 43:
			keyImage = key53Image;
			break;
		case 44:
			keyImage = key54Image;
			break;
		case 45:
			keyImage = key55Image;
			break;
		default:
			break;
		}
		// Every lookup makes the key visible, so updateKey re-shows a key that setKeyVisible had
		// hidden; callers that want it hidden have to hide it again afterwards.
		keyImage.setVisibility(View.VISIBLE);
		return keyImage;
	}

	// Sets the key background used before the keyboard is initialized
	private ImageView setKeyDrawable(ImageView keyImage, int viewId) {
		// Mirrors setKeyBackground with a second image set, but fewer ids vary here: ids 1, 10,
		// 20, 43 and 44 are fixed, and ids 40 and 41 depend on shift alone. updateKey uses it only
		// while initialized is false.
		switch (viewId) {
		case 1:
			keyImage.setBackgroundResource(R.drawable.key1);
			break;
		case 2:
			if (!shiftOn) {
				keyImage.setBackgroundResource(R.drawable.key2);
			} else {
				keyImage.setBackgroundResource(R.drawable.s11);
			}
			break;
		case 3:
			if (!shiftOn) {
				keyImage.setBackgroundResource(R.drawable.key3);
			} else {
				keyImage.setBackgroundResource(R.drawable.s12);
			}
			break;
		case 4:
			if (!shiftOn) {
				keyImage.setBackgroundResource(R.drawable.key4);
			} else {
				keyImage.setBackgroundResource(R.drawable.s13);
			}
			break;
		case 5:
			if (!shiftOn) {
				keyImage.setBackgroundResource(R.drawable.key5);
			} else {
				keyImage.setBackgroundResource(R.drawable.s14);
			}
			break;
		case 6:
			if (!shiftOn) {
				keyImage.setBackgroundResource(R.drawable.key6);
			} else {
				keyImage.setBackgroundResource(R.drawable.s15);
			}
			break;
		case 7:
			if (!shiftOn) {
				keyImage.setBackgroundResource(R.drawable.key7);
			} else {
				keyImage.setBackgroundResource(R.drawable.s16);
			}
			break;
		case 8:
			if (!shiftOn) {
				keyImage.setBackgroundResource(R.drawable.key8);
			} else {
				keyImage.setBackgroundResource(R.drawable.s17);
			}
			break;
		case 9:
			if (!shiftOn) {
				keyImage.setBackgroundResource(R.drawable.key9);
			} else {
				keyImage.setBackgroundResource(R.drawable.s18);
			}
			break;
		case 10:
			keyImage.setBackgroundResource(R.drawable.key0);
			break;
		case 11:
			if (!capsOn) {
				keyImage.setBackgroundResource(R.drawable.q);
			} else {
				keyImage.setBackgroundResource(R.drawable.qq);
			}
			break;
		case 12:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.ww);
				} else {
					keyImage.setBackgroundResource(R.drawable.w);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.s21);
			}
			break;
		case 13:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.ee);
				} else {
					keyImage.setBackgroundResource(R.drawable.e);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.s22);
			}
			break;
		case 14:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.rr);
				} else {
					keyImage.setBackgroundResource(R.drawable.r);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.s23);
			}
			break;
		case 15:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.tt);
				} else {
					keyImage.setBackgroundResource(R.drawable.t);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.s24);
			}
			break;
		case 16:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.yy);
				} else {
					keyImage.setBackgroundResource(R.drawable.y);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.s25);
			}
			break;
		case 17:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.uu);
				} else {
					keyImage.setBackgroundResource(R.drawable.u);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.s26);
			}
			break;
		case 18:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.ii);
				} else {
					keyImage.setBackgroundResource(R.drawable.i);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.s27);
			}
			break;
		case 19:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.oo);
				} else {
					keyImage.setBackgroundResource(R.drawable.o);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.s28);
			}
			break;
		case 20:
			keyImage.setBackgroundResource(R.drawable.p);
			break;
		case 21:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.aa);
				} else {
					keyImage.setBackgroundResource(R.drawable.a);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.s31);
			}
			break;
		case 22:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.ss);
				} else {
					keyImage.setBackgroundResource(R.drawable.s);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.s32);
			}
			break;
		case 23:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.dd);
				} else {
					keyImage.setBackgroundResource(R.drawable.d);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.s33);
			}
			break;
		case 24:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.ff);
				} else {
					// As in setKeyBackground, this branch and all of case 31 set the image on
					// currentKeyView rather than on keyImage.
					currentKeyView.setBackgroundResource(R.drawable.f);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.s34);
			}
			break;
		case 25:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.gg);
				} else {
					keyImage.setBackgroundResource(R.drawable.g);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.s35);
			}
			break;
		case 26:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.hh);
				} else {
					keyImage.setBackgroundResource(R.drawable.h);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.s36);
			}
			break;
		case 27:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.jj);
				} else {
					keyImage.setBackgroundResource(R.drawable.j);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.s37);
			}
			break;
		case 28:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.kk);
				} else {
					keyImage.setBackgroundResource(R.drawable.k);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.s38);
			}
			break;
		case 29:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.ll);
				} else {
					keyImage.setBackgroundResource(R.drawable.l);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.s39);
			}
			break;
		case 30:
			keyImage.setBackgroundResource(R.drawable.key40);
			break;
		case 31:
			if (!shiftOn) {
				if (capsOn) {
					currentKeyView.setBackgroundResource(R.drawable.zz);
				} else {
					currentKeyView.setBackgroundResource(R.drawable.z);
				}
			} else {
				currentKeyView.setBackgroundResource(R.drawable.s41);
			}
			break;
		case 32:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.xx);
				} else {
					keyImage.setBackgroundResource(R.drawable.x);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.s42);
			}
			break;
		case 33:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.cc);
				} else {
					keyImage.setBackgroundResource(R.drawable.c);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.s43);
			}
			break;
		case 34:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.vv);
				} else {
					keyImage.setBackgroundResource(R.drawable.v);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.s44);
			}
			break;
		case 35:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.bb);
				} else {
					keyImage.setBackgroundResource(R.drawable.b);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.s45);
			}
			break;
		case 36:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.nn);
				} else {
					keyImage.setBackgroundResource(R.drawable.n);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.s46);
			}
			break;
		case 37:
			if (!shiftOn) {
				if (capsOn) {
					keyImage.setBackgroundResource(R.drawable.mm);
				} else {
					keyImage.setBackgroundResource(R.drawable.m);
				}
			} else {
				keyImage.setBackgroundResource(R.drawable.s47);
			}
			break;
		case 38:
			keyImage.setBackgroundResource(R.drawable.key48);
			break;
		case 39:
			keyImage.setBackgroundResource(R.drawable.key49);
			break;
		// Here key 40 looks at shift only; capsOn has no effect on it in this image set.
		case 40:
			if (!shiftOn) {
				keyImage.setBackgroundResource(R.drawable.key50);
			} else {
				keyImage.setBackgroundResource(R.drawable.key501);
			}
			break;
		case 41:
			if (!shiftOn) {
				keyImage.setBackgroundResource(R.drawable.key51);
			} else {
				keyImage.setBackgroundResource(R.drawable.key511);
			}
			break;
		case 42:
			keyImage.setBackgroundResource(R.drawable.key52);
			break;
		// Ids 42 to 45 have a single image each in this set.
		case 43:
			keyImage.setBackgroundResource(R.drawable.key53);
			break;
		case 44:
			keyImage.setBackgroundResource(R.drawable.key54);
			break;
		case 45:
			keyImage.setBackgroundResource(R.drawable.key55);
			break;
		default:
			break;
		}
		return keyImage;
	}

	// Method that links all image elements to java objects
	private void bindKeyViews() {

		// Links all key images to java objects
		key1Image = (ImageView) findViewById(R.id.key1);
		// Each lookup searches the hierarchy already inflated into this view, so initLayout must
		// inflate downpage first. An id missing from that layout yields null, which only fails
		// later when showKey calls setVisibility; a view that is not an ImageView fails the cast
		// right here.
		key2Image = (ImageView) findViewById(R.id.key2);
		key3Image = (ImageView) findViewById(R.id.key3);
		key4Image = (ImageView) findViewById(R.id.key4);
		key5Image = (ImageView) findViewById(R.id.key5);
		key6Image = (ImageView) findViewById(R.id.key6);
		key7Image = (ImageView) findViewById(R.id.key7);
		key8Image = (ImageView) findViewById(R.id.key8);
		key9Image = (ImageView) findViewById(R.id.key9);
		key0Image = (ImageView) findViewById(R.id.key0);
		keyQImage = (ImageView) findViewById(R.id.q);
		keyWImage = (ImageView) findViewById(R.id.w);
		keyEImage = (ImageView) findViewById(R.id.e);
		keyRImage = (ImageView) findViewById(R.id.r);
		keyTImage = (ImageView) findViewById(R.id.t);
		keyYImage = (ImageView) findViewById(R.id.y);
		keyUImage = (ImageView) findViewById(R.id.u);
		// This view fills the slot that showKey reaches with id 18.
		inputAreaLoImage = (ImageView) findViewById(R.id.inputarea_lo);
		keyOImage = (ImageView) findViewById(R.id.o);
		keyPImage = (ImageView) findViewById(R.id.p);
		keyAImage = (ImageView) findViewById(R.id.a);
		keySImage = (ImageView) findViewById(R.id.s);
		keyDImage = (ImageView) findViewById(R.id.d);
		keyFImage = (ImageView) findViewById(R.id.f);
		keyGImage = (ImageView) findViewById(R.id.g);
		keyHImage = (ImageView) findViewById(R.id.h);
		keyJImage = (ImageView) findViewById(R.id.j);
		keyKImage = (ImageView) findViewById(R.id.k);
		keyLImage = (ImageView) findViewById(R.id.l);
		keyZImage = (ImageView) findViewById(R.id.z);
		keyXImage = (ImageView) findViewById(R.id.x);
		keyCImage = (ImageView) findViewById(R.id.c);
		keyVImage = (ImageView) findViewById(R.id.v);
		keyBImage = (ImageView) findViewById(R.id.b);
		keyNImage = (ImageView) findViewById(R.id.n);
		keyMImage = (ImageView) findViewById(R.id.m);
		// The order of these lookups has no effect; only the field each result goes into matters
		// to showKey.
		key40Image = (ImageView) findViewById(R.id.key40);
		key48Image = (ImageView) findViewById(R.id.key48);
		key49Image = (ImageView) findViewById(R.id.key49);
		key50Image = (ImageView) findViewById(R.id.key50);
		key51Image = (ImageView) findViewById(R.id.key51);
		key52Image = (ImageView) findViewById(R.id.key52);
		key53Image = (ImageView) findViewById(R.id.key53);
		key54Image = (ImageView) findViewById(R.id.key54);
		key55Image = (ImageView) findViewById(R.id.key55);

	}

	// Copies the computed layout values into the fields
	private void readLayoutValues() {

		// Index mapping filled by KeyLayout.getPositions: 0-1 reference size, 2-3 margins, 4-5
		// size, 6-7 unit key size, 8-9 row starts, 10 first row top, 11 row gap, 12-13 tall and
		// wide key sizes, 14 screen width, 15 keyboard height, 16 densityDpi. The array must hold
		// at least 17 entries, or this throws ArrayIndexOutOfBoundsException.
		startX = layoutValues[8];
		startXAlt = layoutValues[9];
		rowGap = layoutValues[11];
		tallKeyHeight = layoutValues[12];
		wideKeyWidth = layoutValues[13];
		unitWidth = layoutValues[6];
		unitHeight = layoutValues[7];
		refWidth = layoutValues[0];
		refHeight = layoutValues[1];
		startY = layoutValues[10];
		keyMarginLeft = layoutValues[2];
		keyMarginTop = layoutValues[3];
		keyWidth = layoutValues[4];
		keyHeight = layoutValues[5];
		// These overwrite the screen width, keyboard height and density that initLayout computed
		// from the display metrics.
		screenWidth = layoutValues[14];
		keyboardHeight = layoutValues[15];
		densityDpi = layoutValues[16];

	}

	// Method that draws the keys for the first time when loading the keyboard
	public void initLayout() {

		// Initialize layout of all keys
		if (!isInEditMode()) {
			// The bar heights and the extra adjustment are subtracted below so that the keyboard
			// height covers only the space left for keys.
			int navigationBarHeight = KeyEventSender.getNavigationBarHeight(context);
			int adjustmentStatusBarHeight = KeyEventSender.getStatusBarHeight(context);

			int adjustmentHeight = KeyEventSender.getHeightAdjustment(context);

			displayMetrics = context.getApplicationContext().getResources()
					.getDisplayMetrics();
			screenWidth = displayMetrics.widthPixels;

			// With enabled set, the action bar height is added back. For example, heightPixels
			// 1920, navigation 144, status 72 and adjustment 0 give 1704; with enabled and an
			// action bar of 168 the result is 1872.
			if (KeyEventSender.enabled) {
				int actionBarHeight = KeyEventSender.getActionBarHeight(context);
				keyboardHeight = displayMetrics.heightPixels
						- navigationBarHeight - adjustmentStatusBarHeight
						+ actionBarHeight - adjustmentHeight;
			} else {
				keyboardHeight = displayMetrics.heightPixels
						- navigationBarHeight - adjustmentStatusBarHeight
						- adjustmentHeight;
			}
			densityDpi = displayMetrics.densityDpi;
			// Inflating with attachToRoot true adds the downpage hierarchy as children of this
			// view, which findViewById in bindKeyViews and updateKey depends on.
			inflatedView = LayoutInflater.from(context).inflate(
					R.layout.downpage, this, true);
			// KeyLayout takes the computed height, width and density; every position read later
			// comes from it.
			layoutHelper = new KeyLayout(keyboardHeight, screenWidth, densityDpi);
			layoutValues = layoutHelper.getPositions();

			// Fills the geometry fields once before any key is drawn; updateKey reads them again
			// for each key.
			readLayoutValues();

			keySpacing = layoutHelper.getSpacing();
			// Must come after inflation and before the loop below, because showKey reads the
			// fields set here.
			bindKeyViews();

			// Set before the loop, so the first drawing of every key already uses
			// setKeyBackground.
			initialized = true;
			// Start parsing all keys and update layout
			for (int i = 1; i < 46; i++) {
				// Runs updateKey for ids 1 to 45, one per key view, since the loop stops before
				// 46.
				updateKey(i);
			}
		}

	}

	// Method that draws a specific key to the keyboard
	public void updateKey(int viewId) {

		// Fetched on each call; this needs initLayout to have inflated downpage, or the later
		// removeView fails on null.
		downPageLayout = (RelativeLayout) findViewById(R.id.downpage);
		// Inside a RelativeLayout subclass this LayoutParams is RelativeLayout.LayoutParams; the
		// MATCH_PARENT sizes are placeholders that the width and height below replace.
		keyLayoutParams = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// Lays out this id with the current shift state, so a shift change can move keys as well
		// as change their images.
		layoutHelper.layoutKey(viewId, shiftOn);

		// The positions are fetched again after layoutKey, and the margins and size applied below
		// come from this fresh read.
		layoutValues = layoutHelper.getPositions();
		readLayoutValues();
		keySpacing = layoutHelper.getSpacing();

		// With no RelativeLayout rules set, a child sits at the parent's top-left corner, so these
		// margins act as the key's x and y offsets in pixels.
		keyLayoutParams.setMargins(keyMarginLeft, keyMarginTop, 0, 0);
		keyLayoutParams.width = keyWidth;
		keyLayoutParams.height = keyHeight;

		// Also makes the key visible, which undoes any earlier setKeyVisible(false) for this id.
		currentKeyView = showKey(viewId);

		if (!initialized) {
			setKeyDrawable(currentKeyView, viewId);
		} else {
			setKeyBackground(currentKeyView, viewId);
		}

		// addView throws if the view still has a parent, so detaching it first lets the same view
		// be added back with the new params.
		downPageLayout.removeView(currentKeyView);
		downPageLayout.addView(currentKeyView, keyLayoutParams);
		// Every drawn key ends up disabled, including keys redrawn by setShift and setCaps.
		currentKeyView.setEnabled(false);
	}

	// Method that hides or shows a key
	public void setKeyVisible(int viewID, boolean visible) {
		// showKey has already made the view visible, so the hide branch flips it from VISIBLE to
		// GONE within the same call; this also replaces currentKeyView.
		currentKeyView = showKey(viewID);
		if (visible) {
			currentKeyView.setVisibility(View.VISIBLE);
		} else {
			// GONE also removes the key from layout, so it takes up no space, unlike INVISIBLE.
			currentKeyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Only the caps flag changes; each redrawn key is laid out again with the unchanged shiftOn.
	 */
	public void setCaps(boolean capsOn) {
		this.capsOn = capsOn;
		// Ids 11 to 37 and 40 are the keys whose images depend on caps. Since updateKey goes
		// through showKey, which makes keys 11 and 20 visible, shift mode hides them again.
		for (int i = 11; i < 38; i++) {
			updateKey(i);
		}
		// Key 40 is the only id outside 11 to 37 whose image reads capsOn in setKeyBackground.
		updateKey(40);
		if (shiftOn) {
			setKeyVisible(11, false);
			setKeyVisible(20, false);
		}
	}

	/**
	 * Shift affects both images and layout, since updateKey passes shiftOn to layoutKey for each
	 * redrawn key.
	 */
	public void setShift(boolean shiftOn) {
		this.shiftOn = shiftOn;
		// Visibility is set before the redraw loops, and the loops skip ids 11 and 20, so showKey
		// never makes them visible again here.
		if (shiftOn) {
			setKeyVisible(11, false);
			setKeyVisible(20, false);

		} else {
			setKeyVisible(11, true);
			setKeyVisible(20, true);
		}

		// The loops skip ids 11 and 20, whose images depend only on caps, and ids 30, 38, 39, 42
		// and 45, whose images never change; every other id is redrawn.
		for (int i = 1; i <= 10; i++) {
			updateKey(i);
		}
		for (int i = 12; i < 20; i++) {
			updateKey(i);
		}
		for (int i = 21; i < 30; i++) {
			updateKey(i);
		}
		for (int i = 31; i < 38; i++) {
			updateKey(i);
		}
		// Ids 40, 41, 43 and 44 are the only ids above 37 whose images read shiftOn.
		updateKey(40);
		updateKey(41);
		updateKey(43);
		updateKey(44);
	}
}
