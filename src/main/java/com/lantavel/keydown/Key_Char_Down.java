/*
 * Builds a 45-key keyboard panel: construction measures the usable screen from display metrics and
 * KeyEventSender's bar heights, inflates the middlepage layout and passes the size to a KeyLayout.
 * Each key is an id from 1 to 45 that getKeyView maps to one ImageView field. refreshKey asks
 * KeyLayout to lay out one id, copies the returned 17-value array into shared int fields, sizes
 * and places the view from them, picks a drawable from the shifted and capsLocked flags, and
 * re-adds it to the midpg container hidden. setShifted and setCapsLock change a flag and refresh
 * the keys it affects, and setKeyVisibility shows or hides one key.
 */
package com.lantavel.keydown;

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

/**
 * Holds one field per key view plus shared scratch fields (the layout ints, keyParams, currentKey)
 * that each refreshKey call overwrites, so any method reading them sees the values of the most
 * recent refresh. The views themselves come from the inflated layout; this class only looks them
 * up, resizes them and swaps their backgrounds.
 */
public class Key_Char_Down extends RelativeLayout {
	
	/* 
			   Positions the keys from the values computed by KeyLayout for the real size of the device's screen,
			   and applies the corresponding drawable-resource to the keys.  
	 */

	private DisplayMetrics metrics = null;
	/**
	 * Container looked up again on every refreshKey call; keys are removed from it and re-added
	 * with fresh LayoutParams.
	 */
	private RelativeLayout midPage = null;
	/**
	 * Starts as the measured pixel width from initialize, then loadLayoutValues replaces it with
	 * layoutData[14]; the same holds for screenHeight (index 15) and density (index 16).
	 */
	private int screenWidth = 0;
	private int screenHeight = 0;
	/**
	 * Holds metrics.densityDpi, where 160 is the baseline; set_position scales its fixed 35-unit
	 * upward offset by density over 160.
	 */
	private int density = 0;
	private Context context = null;
	/**
	 * Root of the inflated middlepage layout; it is only stored, and every lookup goes through
	 * this view's own findViewById.
	 */
	private View layoutView = null;
	/**
	 * Created once in initialize from the measured height, width and density; every refresh asks
	 * it for positions and spacing.
	 */
	private KeyLayout sizeCalculator;
	/**
	 * Rebuilt for each refreshKey call, so no two keys share one LayoutParams object.
	 */
	private RelativeLayout.LayoutParams keyParams = null;
	/**
	 * One view per key id; getKeyView holds the id-to-field mapping, and all of these stay null
	 * until bindKeyViews runs.
	 */
	private ImageView keyD0=null, keyD1=null, keyD2=null, keyD3=null, keyD4=null, keyD5=null, keyD6=null, keyD7=null, keyD8=null, keyD9=null, keyDq=null, keyDw=null, keyDe=null, keyDr=null, keyDt=null, keyDy=null, keyDu=null, keyDi=null, keyDo1=null, keyDp=null, keyDa=null, keyDs=null, keyDd1=null, keyDf=null, keyDg=null, keyDh=null, keyDj=null, keyDk=null, keyDl=null, keyDkey40=null, keyDz=null, keyDx=null, keyDc=null, keyDv=null, keyDb=null, keyDn=null, keyDm=null, keyDkey48=null, keyDkey49=null, keyDkey50=null, keyDkey51=null, keyDkey52=null, keyDkey53=null, keyDkey54=null, keyDkey55=null;
	/**
	 * Scratch reference to the key being refreshed or toggled; set by refreshKey and
	 * setKeyVisibility, and read directly by cases 15 to 17 of both background methods.
	 */
	private ImageView currentKey =null;
	/**
	 * Mirror of layoutData after loadLayoutValues: reference-grid size, the current key's
	 * placement, unit key size, row start offsets, row gap and the sizes of the tall and wide
	 * keys. All are ints, so every scaled result is truncated.
	 */
	private int refWidth=0, refHeight=0, keyLeft=0, keyTop=0, keyWidth=0, keyHeight=0, unitWidth=0, unitHeight=0, startX=0, startXRight=0, startY=0, rowGap=0, tallKeyHeight=0, wideKeyWidth=0;
	/**
	 * Becomes true in initialize just before the first refresh loop; refreshKey reads it to choose
	 * between the two background tables.
	 */
	private boolean initialized=false;
	/**
	 * Horizontal distance, in reference units, between neighbouring key slots; reloaded from
	 * KeyLayout.getSpacing after each layout call.
	 */
	private float keySpacing=0.0F;
	 
	/**
	 * Shift is tested before caps lock in every three-way background choice, so a key that has a
	 * shifted drawable shows it whatever capsLocked holds.
	 */
	private boolean shifted=false, capsLocked=false;
	/**
	 * Replaced by the array KeyLayout.getPositions returns; loadLayoutValues reads indices 0 to
	 * 16, so that array needs at least 17 entries or an ArrayIndexOutOfBoundsException follows.
	 */
	private int[] layoutData = new int [17];



	/**
	 * Two-argument constructor, the one LayoutInflater calls when the panel is declared in XML;
	 * outside edit mode it lays out all keys through initialize, so on return all 45 keys are
	 * attached and hidden.
	 */
	public Key_Char_Down(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initialize();
		
	}
	
	/**
	 * Chooses the drawable for one key id from the current shifted and capsLocked flags;
	 * refreshKey uses this table once initialized is true. The id groups match set_position's
	 * rows: 1–10, 11–20, 21–29, 30–39, 40–45.
	 */
	private void setKeyBackgroundShifted(ImageView keyButton, int keyId){
		switch (keyId) {
        // Ids 1 to 10 depend only on shifted: id 9, for example, shows uds27 when shifted and ud9
        // otherwise, and capsLocked has no effect on this row.
        case 1:
        	if (shifted==true)
        		{
        			keyButton.setBackgroundResource(R.drawable.uds11);
        		} 
        	else 
        		{
				keyButton.setBackgroundResource(R.drawable.ud1);
				}
                   break;
        case 2:
        	if (shifted==true)
    		{
        		keyButton.setBackgroundResource(R.drawable.uds12);
    		} 
        	else
        	{
        	keyButton.setBackgroundResource(R.drawable.ud2);
        	}
               break;
        case 3:
        	if (shifted==true)
    		{
        		keyButton.setBackgroundResource(R.drawable.uds13);
    		} 
        	else
        	{
            keyButton.setBackgroundResource(R.drawable.ud3);
        	}
               break;
        case 4:
        	if (shifted==true)
    		{
        		keyButton.setBackgroundResource(R.drawable.uds14);
    		} 
        	else
        	{
            keyButton.setBackgroundResource(R.drawable.ud4);
        	}
                   break;
        case 5:
        	if (shifted==true)
    		{
        		keyButton.setBackgroundResource(R.drawable.uds15);
    		} 
        	else
        	{
            keyButton.setBackgroundResource(R.drawable.ud5);
        	}
                   break;
        case 6:
        	if (shifted==true)
    		{
        		keyButton.setBackgroundResource(R.drawable.uds16);
    		} 
        	else
        	{
            keyButton.setBackgroundResource(R.drawable.ud6);
        	}
               break;
        case 7:
        	if (shifted==true)
    		{
        		keyButton.setBackgroundResource(R.drawable.uds17);
    		} 
        	else
        	{
            keyButton.setBackgroundResource(R.drawable.ud7);
        	}
               break;
        case 8:
        	if (shifted==true)
    		{
        		keyButton.setBackgroundResource(R.drawable.uds18);
    		} 
        	else
        	{
            keyButton.setBackgroundResource(R.drawable.ud8);
        	}
               break;
        case 9:
        	if (shifted==true)
    		{
        		keyButton.setBackgroundResource(R.drawable.uds27);
    		} 
        	else
        	{
        	keyButton.setBackgroundResource(R.drawable.ud9);
        	}
                   break;
        case 10:
        	if (shifted==true)
    		{
        		keyButton.setBackgroundResource(R.drawable.uds28);
    		} 
        	else
        	{
            keyButton.setBackgroundResource(R.drawable.ud0);
        	}
                   break;
        // Id 11 ignores shifted and switches only on capsLocked, so it looks the same with shift
        // on or off.
        case 11:
        	if (capsLocked==true)
        		{
        		keyButton.setBackgroundResource(R.drawable.udqq);
        		}
        	else
        	{
                keyButton.setBackgroundResource(R.drawable.udq);
        	}        
                   break;
        // Three-way choice: shifted wins, then capsLocked, then the plain drawable. With both
        // flags true, id 12 shows uds21, not udww.
        case 12:
        	if (shifted==true)
    		{
        		keyButton.setBackgroundResource(R.drawable.uds21);
    		} 
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.udww);
        	}
        	else
        		{
                keyButton.setBackgroundResource(R.drawable.udw);
        		}
        
               break;
        case 13:
        	if (shifted==true)
    		{
        		keyButton.setBackgroundResource(R.drawable.uds22);
    		} 
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.udee);
        	}
        	else
        		{
                keyButton.setBackgroundResource(R.drawable.ude);
        		}
        
               break;
        case 14:
        	if (shifted==true)
    		{
        		keyButton.setBackgroundResource(R.drawable.uds23);
    		} 
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.udrr);
        	}
        	else
        		{
                keyButton.setBackgroundResource(R.drawable.udr);
        		}
        
               break;
        // Cases 15 to 17 set the background on the currentKey field rather than keyButton;
        // refreshKey passes currentKey as keyButton, so both refer to the same view on that path.
        case 15:
        	if (shifted==true)
    		{
        		currentKey.setBackgroundResource(R.drawable.uds24);
    		} 
        	else if (capsLocked==true)
        	{
        		currentKey.setBackgroundResource(R.drawable.udtt);
        	}
        	else
        		{
                currentKey.setBackgroundResource(R.drawable.udt);
        		}
        
               break;
        case 16:
        	if (shifted==true)
    		{
        		currentKey.setBackgroundResource(R.drawable.uds25);
    		} 
        	else if (capsLocked==true)
        	{
        		currentKey.setBackgroundResource(R.drawable.udyy);
        	}
        	else
        		{
                currentKey.setBackgroundResource(R.drawable.udy);
        		}
        
               break;
        case 17:
        	if (shifted==true)
    		{
        		currentKey.setBackgroundResource(R.drawable.uds26);
    		} 
        	else if (capsLocked==true)
        	{
                currentKey.setBackgroundResource(R.drawable.uduu);
        	}
        	else
        		{
                currentKey.setBackgroundResource(R.drawable.udu);
        		}
        
               break;
        // Ids 18 and 19 both show udcom when shifted, so the two keys carry the same image in that
        // state.
        case 18:
        	if (shifted==true) 
    		{
        		keyButton.setBackgroundResource(R.drawable.udcom);
    		} 
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.udii);
        	}
        	else
        		{
        		keyButton.setBackgroundResource(R.drawable.udi);
        		}
               break;
        case 19:
        	if (shifted==true) 
    		{
        		keyButton.setBackgroundResource(R.drawable.udcom);
    		} 
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.udoo);
        	}
        	else
        		{
        		keyButton.setBackgroundResource(R.drawable.udo1);
        		}
               break;
        // Id 20, like id 11, switches only on capsLocked.
        case 20:
        	if (capsLocked==true)
        		{
                keyButton.setBackgroundResource(R.drawable.udpp);
        		}
        	else
        	{
            keyButton.setBackgroundResource(R.drawable.udp);
        	}
                   break;
        case 21:
        	if (shifted==true)
    		{
        		keyButton.setBackgroundResource(R.drawable.uds31); 
    		} 
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.udaa);
        	}
        	else
        	{
        	keyButton.setBackgroundResource(R.drawable.uda);
        	}
                   break;
        case 22:
        	if (shifted==true)
    		{
        		keyButton.setBackgroundResource(R.drawable.uds32);
    		} 
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.udss);
        	}
        	else
        		{
                keyButton.setBackgroundResource(R.drawable.uds);
        		}
               break;
        case 23:
        	if (shifted==true)
    		{
        		keyButton.setBackgroundResource(R.drawable.uds33);
    		} 
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.uddd);
        	}
        	else
        		{
        		keyButton.setBackgroundResource(R.drawable.udd1);
        		}
               break;
        case 24:
        	if (shifted==true)
    		{
        		keyButton.setBackgroundResource(R.drawable.uds34);
    		} 
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.udff); 
        	}
        	else
        	{
            keyButton.setBackgroundResource(R.drawable.udf);
        	}
                   break;
        case 25:
        	if (shifted==true)
    		{
        		keyButton.setBackgroundResource(R.drawable.uds35);
    		} 
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.udgg);
        	}
        	else
        		{
                keyButton.setBackgroundResource(R.drawable.udg);
        		}
               break;
        case 26:
        	if (shifted==true)
    		{
        		keyButton.setBackgroundResource(R.drawable.uds36);
    		} 
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.udhh);
        	}
        	else
        		{
                keyButton.setBackgroundResource(R.drawable.udh);
        		}
               break;
        case 27:
        	if (shifted==true)
    		{
        		keyButton.setBackgroundResource(R.drawable.uds37);
    		} 
          	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.udjj);
        	}
        	else
        	{
            keyButton.setBackgroundResource(R.drawable.udj);
        	}
                   break;
        case 28:
        	if (shifted==true)
    		{
        		keyButton.setBackgroundResource(R.drawable.uds38);
    		} 
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.udkk);
        	}
        	else
        		{
            	keyButton.setBackgroundResource(R.drawable.udk);
        		}
               break;
        case 29:
        	if (shifted==true)
    		{
        		keyButton.setBackgroundResource(R.drawable.uds39);
    		} 
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.udll);
        	}
        	else
        		{
                keyButton.setBackgroundResource(R.drawable.udl);
        		}
               break;
        // Id 30 has one drawable for every flag combination.
        case 30:
        	keyButton.setBackgroundResource(R.drawable.udkey40);
               break;
        case 31:
        	if (shifted==true)
    		{
        		keyButton.setBackgroundResource(R.drawable.uds41);
       	 	}
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.udzz);
        	}
        	else
        		{
                keyButton.setBackgroundResource(R.drawable.udz);
        		}
               break;
        case 32:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.uds42);
    		} 
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.udxx);
        	}
        	else
        		{
        		keyButton.setBackgroundResource(R.drawable.udx);
        		}
               break;
        case 33:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.uds43);
    		} 
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.udcc);
        	}
        	else
        		{
                keyButton.setBackgroundResource(R.drawable.udc);
        		}
               break;
        case 34:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.uds44);
    		} 
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.udvv);
        	}
        	else
        		{
                keyButton.setBackgroundResource(R.drawable.udv);
        		}
               break;
        case 35:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.uds45);
    		} 
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.udbb);
        	}
        	else
        		{
				keyButton.setBackgroundResource(R.drawable.udb);
				}
               break;
        case 36:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.uds46);
    		} 
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.udnn);
        	}
        	else
        		{
                keyButton.setBackgroundResource(R.drawable.udn);
        		}
               break;
        case 37:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.uds47);
    		} 
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.udmm);
        	}
        	else
        		{
        		keyButton.setBackgroundResource(R.drawable.udm);
        		}
               break;
        // Ids 38 and 39 are fixed as well; ids 42 and 45 below follow the same pattern.
        case 38:
        	keyButton.setBackgroundResource(R.drawable.udkey48);
               break;
        case 39:
        	keyButton.setBackgroundResource(R.drawable.udkey49);
               break;
        // Ids 40 and 41 depend on shifted alone.
        case 40:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.udkey501);
    		} 
        	else
        	{
        	keyButton.setBackgroundResource(R.drawable.udkey50);
        	}
               break;
        case 41:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.udkey511);
    		}
        	else
        	{
        	keyButton.setBackgroundResource(R.drawable.udkey51);
        	}
               break;
        case 42:
        	keyButton.setBackgroundResource(R.drawable.udkey52);
               break;
        // Ids 43 and 44 show udkey53 and udkey54 only when shifted; unshifted they reuse uds12 and
        // uds38, the drawables ids 2 and 28 show while shifted.
        case 43:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.udkey53);
    		} 
        	else
        	{
            keyButton.setBackgroundResource(R.drawable.uds12);
        	}
        	break;
        case 44:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.udkey54);
    		} 
        	else
        	{
        	keyButton.setBackgroundResource(R.drawable.uds38);
        	}
               break;
        case 45:
        	keyButton.setBackgroundResource(R.drawable.udkey55);
               break;
        // Ids outside 1 to 45 fall through with no background change.
        default:
        
               break;
        }
        
	}
	
	/**
	 * Maps a key id to its ImageView field and makes that view VISIBLE before returning it. Id 10
	 * maps to keyD0, and ids 30 to 45 map to the keyDkey field whose number is the id plus 10, so
	 * id 42 gives keyDkey52.
	 */
	private ImageView getKeyView(int keyId) {
        ImageView button = null;
        switch (keyId) {
        case 1:
                button = keyD1;
                break;
        case 2:
                button = keyD2;
                break;
        case 3:
                button = keyD3;
                break;
        case 4:
                button = keyD4;
                break;
        case 5:
                button = keyD5;
                break;
        case 6:
                button = keyD6;
                break;
        case 7:
                button = keyD7;
                break;
        case 8:
                button = keyD8;
                break;
        case 9:
                button = keyD9;
                break;
        // Id 10 returns keyD0; there is no keyD10 field.
        case 10:
                button = keyD0; 
                break;
        case 11:
                button = keyDq;
                break;
        case 12:
                button = keyDw;
                break;
        case 13:
                button = keyDe;
                break;
        case 14:
                button = keyDr;
                break;
        case 15:
                button = keyDt;
                break;
        case 16:
                button = keyDy; 
                break;
        case 17:
                button = keyDu;
                break;
        case 18:
                button = keyDi;
                break;
        case 19:
                button = keyDo1;
                break;
        case 20:
                button = keyDp; 
                break;
        case 21:
                button = keyDa; 
                break;
        case 22:
                button = keyDs; 
                break;
        case 23:
                button = keyDd1;
                break;
        case 24:
                button = keyDf; 
                break;
        case 25:
                button = keyDg; 
                break;
        case 26:
                button = keyDh; 
                break;
        case 27:
                button = keyDj; 
                break;
        case 28:
                button = keyDk; 
                break;
        case 29:
                button = keyDl; 
                break;
        // From here on the field number is the id plus 10: id 30 returns keyDkey40.
        case 30:
                button = keyDkey40;
                break;
        case 31:
                button = keyDz; 
                break;
        case 32:
                button = keyDx; 
                break;
        case 33:
                button = keyDc; 
                break;
        case 34:
                button = keyDv; 
                break;
        case 35:
                button = keyDb; 
                break;
        case 36:
                button = keyDn; 
                break;
        case 37:
                button = keyDm; 
                break;
        case 38:
                button = keyDkey48;
                break;
        case 39:
                button = keyDkey49;
                break;
        case 40:
                button = keyDkey50;
                break;
        case 41:
                button = keyDkey51;
                break;
        case 42:
                button = keyDkey52;
                break;
        case 43:
                button = keyDkey53;
                break;
        case 44:
                button = keyDkey54;
                break;
        case 45:
                button = keyDkey55;
                break;
        // An id outside 1 to 45 leaves button null.
        default:
     
                break;
        }
        // Throws NullPointerException when button is null, so callers must pass an id from 1 to 45
        // after bindKeyViews has run. This line always runs, so even a hide request briefly makes
        // the key VISIBLE, and refreshKey sets it back to GONE at its end.
        button.setVisibility(VISIBLE);
        return button;
	}
	
	/**
	 * Looks up all 45 key views by resource id in the inflated hierarchy; it must run after
	 * middlepage is inflated, since findViewById returns null for an id not in the tree and
	 * getKeyView would later throw on that null.
	 */
	private void bindKeyViews() {
        keyD1 = (ImageView) findViewById(R.id.d1);
        keyD2 = (ImageView) findViewById(R.id.d2);
        keyD3 = (ImageView) findViewById(R.id.d3);
        keyD4 = (ImageView) findViewById(R.id.d4);
        keyD5 = (ImageView) findViewById(R.id.d5);
        keyD6 = (ImageView) findViewById(R.id.d6);
        keyD7 = (ImageView) findViewById(R.id.d7);
        keyD8 = (ImageView) findViewById(R.id.d8);
        keyD9 = (ImageView) findViewById(R.id.d9);
        keyD0 = (ImageView) findViewById(R.id.d0);
        keyDq = (ImageView) findViewById(R.id.dq);
        keyDw = (ImageView) findViewById(R.id.dw);
        keyDe = (ImageView) findViewById(R.id.de);
        keyDr = (ImageView) findViewById(R.id.dr);
        keyDt = (ImageView) findViewById(R.id.dt);
        keyDy = (ImageView) findViewById(R.id.dy);
        keyDu = (ImageView) findViewById(R.id.du);
        keyDi = (ImageView) findViewById(R.id.di);
        keyDo1 = (ImageView) findViewById(R.id.do1);
        keyDp = (ImageView) findViewById(R.id.dp);
        keyDa = (ImageView) findViewById(R.id.da);
        keyDs = (ImageView) findViewById(R.id.ds);
        keyDd1 = (ImageView) findViewById(R.id.dd1);
        keyDf = (ImageView) findViewById(R.id.df);
        keyDg = (ImageView) findViewById(R.id.dg);
        keyDh = (ImageView) findViewById(R.id.dh);
        keyDj = (ImageView) findViewById(R.id.dj);
        keyDk = (ImageView) findViewById(R.id.dk);
        keyDl = (ImageView) findViewById(R.id.dl);
        keyDz = (ImageView) findViewById(R.id.dz);
        keyDx = (ImageView) findViewById(R.id.dx);
        keyDc = (ImageView) findViewById(R.id.dc);
        keyDv = (ImageView) findViewById(R.id.dv);
        keyDb = (ImageView) findViewById(R.id.db);
        keyDn = (ImageView) findViewById(R.id.dn);
        keyDm = (ImageView) findViewById(R.id.dm);
        keyDkey40 = (ImageView) findViewById(R.id.dkey40);
        keyDkey48 = (ImageView) findViewById(R.id.dkey48);
        keyDkey49 = (ImageView) findViewById(R.id.dkey49);
        keyDkey50 = (ImageView) findViewById(R.id.dkey50);
        keyDkey51 = (ImageView) findViewById(R.id.dkey51);
        keyDkey52 = (ImageView) findViewById(R.id.dkey52);
        keyDkey53 = (ImageView) findViewById(R.id.dkey53);
        keyDkey54 = (ImageView) findViewById(R.id.dkey54);
        keyDkey55 = (ImageView) findViewById(R.id.dkey55);
	}
	
	/**
	 * Background table refreshKey uses while initialized is false; it follows the same id groups
	 * and shift-before-caps order as setKeyBackgroundShifted but draws from the d-prefixed
	 * drawables.
	 */
	private void setKeyBackgroundPlain(ImageView keyButton, int keyId){
		switch (keyId) {
        // Unlike the other table, id 1 here has one fixed drawable and ignores shifted.
        case 1:
                 keyButton.setBackgroundResource(R.drawable.d1);
                 break;
        
        // Ids 2 to 9 switch on shifted alone; id 2, for example, shows ds11 when shifted and d2
        // otherwise.
        case 2:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.ds11);
    		}
        	else
        		{
        		keyButton.setBackgroundResource(R.drawable.d2);
        		}
               break;
        case 3:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.ds12);
    		}
        	else
        		{
        		keyButton.setBackgroundResource(R.drawable.d3);
        		}
               break;
        case 4:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.ds13);
    		}
        	else
        	{
        	keyButton.setBackgroundResource(R.drawable.d4);
        	}
                 break;
        case 5:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.ds14);
    		}
        	else
        	{
            keyButton.setBackgroundResource(R.drawable.d5);
        	}
                   break;
        case 6:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.ds15);
    		}
        	else
        	{
            keyButton.setBackgroundResource(R.drawable.d6);
        	}
               break;
        case 7:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.ds16);
    		}
        	else
        		{
        		keyButton.setBackgroundResource(R.drawable.d7);
        		}
               break;
        case 8:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.ds17);
    		}
        	else
        	{
        	keyButton.setBackgroundResource(R.drawable.d8);
        	}
               break;
        case 9:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.ds18);
    		}
        	else
        		{
        		keyButton.setBackgroundResource(R.drawable.d9);
        		}
                   break;
        // Id 10 is fixed here, while the other table varies it with shifted.
        case 10:
        	keyButton.setBackgroundResource(R.drawable.d0);
               break;
        // Id 11 switches on capsLocked only.
        case 11:
        	if (capsLocked==true)
    		{
    		keyButton.setBackgroundResource(R.drawable.dqq);
    		}
    		else
    		{
    		 keyButton.setBackgroundResource(R.drawable.dq);
    		}
               break;
        // Shift first, then caps lock: with both set, id 12 shows ds21.
        case 12:
        	if (shifted==true)
    		{
        		keyButton.setBackgroundResource(R.drawable.ds21);
    		}
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.dww);
        	}
        	else
        		{
                keyButton.setBackgroundResource(R.drawable.dw);
        		}
               break;
        case 13:
        	if (shifted==true)
    		{
        		keyButton.setBackgroundResource(R.drawable.ds22);
    		}
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.dee);
        	}
        	else
        		{
                keyButton.setBackgroundResource(R.drawable.de);
        		}
               break;
        case 14:
        	if (shifted==true)
    		{
        		keyButton.setBackgroundResource(R.drawable.ds23);
    		}
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.drr);
        	}
        	else
        		{
                keyButton.setBackgroundResource(R.drawable.dr);
        		}
               break;
        // Cases 15 to 17 again write to currentKey rather than the keyButton argument, which
        // matches only while the caller passes currentKey.
        case 15:
        	if (shifted==true)
    		{
                currentKey.setBackgroundResource(R.drawable.ds24);
    		}
        	else if (capsLocked==true)
        	{
        		currentKey.setBackgroundResource(R.drawable.dtt);
        	}
        	else
        		{
                currentKey.setBackgroundResource(R.drawable.dt);
        		}
        
               break;
        case 16:
        	if (shifted==true)
    		{
                currentKey.setBackgroundResource(R.drawable.ds25);
    		}
        	else if (capsLocked==true)
        	{
        		currentKey.setBackgroundResource(R.drawable.dyy);
        	}
        	else
        		{
                currentKey.setBackgroundResource(R.drawable.dy);
        		}
        
               break;
        case 17:
        	if (shifted==true)
    		{
                currentKey.setBackgroundResource(R.drawable.ds26);
    		}
        	else if (capsLocked==true)
        	{
                currentKey.setBackgroundResource(R.drawable.duu);
        	}
        	else
        	{
        	currentKey.setBackgroundResource(R.drawable.du);
        	}
        
               break;
        // Here ids 18 and 19 get distinct shifted drawables, ds27 and ds28.
        case 18:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.ds27);
    		}
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.dii);
        	}
        	else
        	{
        	keyButton.setBackgroundResource(R.drawable.di);
        	}
               break;
        case 19:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.ds28);
    		}
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.doo);
        	}
        	else
        	{
        	keyButton.setBackgroundResource(R.drawable.do1);
        	}
               break;
        // Id 20 switches on capsLocked only.
        case 20:
        	if (capsLocked==true)
    		{
                keyButton.setBackgroundResource(R.drawable.dpp);
    		}
        	else
        	{
        	keyButton.setBackgroundResource(R.drawable.dp);
        	}
                   break;
        case 21:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.ds31);
    		}
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.daa);
        	}
        	else
        		{
                keyButton.setBackgroundResource(R.drawable.da);
        		}
                   break;
        case 22:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.ds32);
    		}
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.dss);
        	}
        	else
        		{
                keyButton.setBackgroundResource(R.drawable.ds);
        		}
               break;
        case 23:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.ds33);
    		}
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.ddd);
        	}
        	else
        		{
                keyButton.setBackgroundResource(R.drawable.dd1);
        		}
               break;
        case 24:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.ds34);
    		}
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.dff);
        	}
        	else
        	{
        	keyButton.setBackgroundResource(R.drawable.df);
        	}
                   break;
        case 25:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.ds35);
    		}
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.dgg);
        	}
        	else
        		{
                keyButton.setBackgroundResource(R.drawable.dg);
        		}
               break;
        case 26:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.ds36);
    		}
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.dhh);
        	}
        	else
        		{
                keyButton.setBackgroundResource(R.drawable.dh);
        		}
               break;
        case 27:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.ds37);
    		}
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.djj);
        	}
        	else
        	{
        	keyButton.setBackgroundResource(R.drawable.dj);
        	}
                 break;
        case 28:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.ds38);
    		}
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.dkk);
        	}
        	else
        		{
                keyButton.setBackgroundResource(R.drawable.dk);
        		}
               break;
        case 29:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.ds39);
    		}
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.dll);
        	}
        	else
        		{
                keyButton.setBackgroundResource(R.drawable.dl);
        		}
               break;
        // Id 30 is fixed in both tables.
        case 30:
        	keyButton.setBackgroundResource(R.drawable.dkey40);
               break;
        case 31:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.ds41);
    		}
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.dzz);
        	}
        	else
        		{
                keyButton.setBackgroundResource(R.drawable.dz);
        		}
               break;
        case 32:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.ds42);
    		}
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.dxx);
        	}
        	else
        		{
        		keyButton.setBackgroundResource(R.drawable.dx);
        		}
               break;
        case 33:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.ds43);
    		}
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.dcc);
        	}
        	else
        		{
                keyButton.setBackgroundResource(R.drawable.dc);
        		}
               break;
        case 34:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.ds44);
    		}
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.dvv);
        	}
        	else
        		{
                keyButton.setBackgroundResource(R.drawable.dv);
        		}
               break;
        case 35:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.ds45);
    		}
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.dbb);
        	}
        	else
        		{
				keyButton.setBackgroundResource(R.drawable.db);
				}
               break;
        case 36:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.ds46);
    		}
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.dnn);
        	}
        	else
        		{
                keyButton.setBackgroundResource(R.drawable.dn);
        		}
               break;
        case 37:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.ds47);
    		}
        	else if (capsLocked==true)
        	{
                keyButton.setBackgroundResource(R.drawable.dmm);
        	}
        	else
        		{
                keyButton.setBackgroundResource(R.drawable.dm);
        		}
               break;
        // Ids 38, 39, 42, 43, 44 and 45 all have fixed drawables in this table; 43 and 44 vary
        // with shifted only in the other one.
        case 38:
        	keyButton.setBackgroundResource(R.drawable.dkey48);
               break;
        case 39:
        	keyButton.setBackgroundResource(R.drawable.dkey49);
               break;
        // Ids 40 and 41 depend on shifted alone, as in the other table.
        case 40:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.dkey501);
    		}
        	else
        	{
        	keyButton.setBackgroundResource(R.drawable.dkey50);
        	}
               break;
        case 41:
        	if (shifted==true)
    		{
                keyButton.setBackgroundResource(R.drawable.dkey511);
    		}
        	else
        	{
        	keyButton.setBackgroundResource(R.drawable.dkey51);
        	}
               break;
        case 42:
        	keyButton.setBackgroundResource(R.drawable.dkey52);
               break;
        case 43:
        	keyButton.setBackgroundResource(R.drawable.dkey53);
               break;
        case 44:
        	keyButton.setBackgroundResource(R.drawable.dkey54);
               break;
        case 45:
        	keyButton.setBackgroundResource(R.drawable.dkey55);
               break;
        // Unknown ids leave the background unchanged.
        default:
        
               break;
        }
        
	}
	
	/**
	 * Copies KeyLayout's position array into named fields: 0–1 reference width and height, 2–5 the
	 * current key's left, top, width and height, 6–7 unit key size, 8–9 left starts for most rows
	 * and for the 21–29 row, 10 first-row top, 11 row gap, 12 tall key height, 13 wide key width,
	 * 14–16 screen width, height and density.
	 */
	private void loadLayoutValues(){
		startX = layoutData[8];
		startXRight = layoutData[9];
		rowGap = layoutData[11];
		tallKeyHeight = layoutData[12];
		wideKeyWidth = layoutData[13];
		unitWidth = layoutData[6];
		unitHeight = layoutData[7];
		refWidth = layoutData[0];
		refHeight = layoutData[1];
		startY = layoutData[10];
		keyLeft = layoutData[2];
		keyTop = layoutData[3];
		keyWidth = layoutData[4];
		keyHeight = layoutData[5];
		// These three overwrite the values initialize measured, so all later scaling uses whatever
		// KeyLayout reports back.
		screenWidth = layoutData[14];
		screenHeight = layoutData[15];
		density = layoutData[16];
	}
	
	/**
	 * Computes a key's pixel rectangle from the loaded reference-grid values: each row has a left
	 * start, a top of startY plus a multiple of rowGap, and one slot per keySpacing, all scaled by
	 * screen size over reference size. It writes the same four fields loadLayoutValues fills, so
	 * whichever runs last decides the values.
	 */
	private void set_position(int keyId) {
        // Row 1, ids 1–10, puts id 1 at slot 0.
        if (keyId > 0 && keyId <= 10) {
        	                 
            // The int cast covers only the sum, and scaling then runs in int arithmetic: startX
            // 10, keySpacing 50.5 and id 3 give 111, and 111 * 1080 / 480 truncates 249.75 to 249.
            keyLeft = (int) (startX + (keySpacing * (keyId - 1))) * screenWidth / refWidth;
           
            // startY 20 with a 480-unit reference height and a 1731-pixel screen gives 20 * 1731 /
            // 480 = 72.
            keyTop = (startY * screenHeight) / refHeight;
                         
            // Width and height are scaled by separate ratios, so keys stretch with the screen's
            // aspect ratio.
            keyWidth = unitWidth * screenWidth / refWidth;
                 
            keyHeight = unitHeight * screenHeight / refHeight;     
        } else if (keyId > 10 && keyId < 21) {                         
            	// Row 2 (ids 11–20) shares row 1's left start and slot spacing.
            	keyLeft = (int) (startX + (keySpacing * (keyId - 11))) * screenWidth / refWidth;
                                
            	// One rowGap below row 1: startY 20 and rowGap 60 give 80 reference units before
            	// scaling.
            	keyTop = ((startY + rowGap) * screenHeight) / refHeight;
                                
            	keyWidth = unitWidth * screenWidth / refWidth;
    	        // Shifted id 18 becomes two units plus 5 wide: unitWidth 40 gives 85 reference
    	        // units, and 85 * 1080 / 480 = 191 pixels.
    	        if(shifted==true && keyId==18){
    	        	keyWidth = (((unitWidth*2)+5) * screenWidth) / refWidth;
    	        	}
                                
            	keyHeight = unitHeight * screenHeight / refHeight;
                                
        } else if (keyId > 20 && keyId < 30) {  
                
                	// Row 3 (ids 21–29) starts from startXRight instead of startX.
                	keyLeft = (int) (startXRight + (keySpacing * (keyId - 21))) * screenWidth / refWidth; 
                               
                	// Two row gaps down: 140 units with the example values above.
                	keyTop = ((startY + (rowGap * 2)) * screenHeight) / refHeight;
                                
                	keyWidth = (unitWidth * screenWidth) / refWidth;
                                
                	keyHeight = (unitHeight * screenHeight) / refHeight;
                                
        } else if (keyId >=30 && keyId < 40) {
                
                	// Row 4 (ids 30–39) puts id 30 at slot 0.
                	keyLeft = (int) (startX + (keySpacing * (keyId-30))) * screenWidth / refWidth;
                                
                	// Three row gaps down: 200 units with the same example values.
                	keyTop = ((startY + (rowGap * 3)) * screenHeight) / refHeight;
                                
                	keyWidth = (unitWidth * screenWidth) / refWidth;
                	if(keyId == 39){
                		// Key 39 takes its height from tallKeyHeight (layoutData[12]) instead of
                		// unitHeight.
                		keyHeight = tallKeyHeight * screenHeight / refHeight;
                		}
                	else
                	{
                	keyHeight = (unitHeight * screenHeight) / refHeight;
                	}
                                
        } 
         else if (keyId >=40 && keyId <= 45) {
         
 							// Ids 40–42 fill slots 0 to 2; ids 43–45 use the id minus 38, slots 5
 							// to 7, leaving slots 3 and 4 free.
 							if(keyId < 43){
         						keyLeft = (int) (startX + (keySpacing * (keyId-40))) * screenWidth / refWidth;
 							}
							else{
         						keyLeft = (int) (startX + (keySpacing * (keyId-38))) * screenWidth / refWidth;	
							}							                                
                         	// The last row sits four row gaps below startY.
                         	keyTop = ((startY + (rowGap * 4)) * screenHeight) / refHeight;
                         												                                
                         	if(keyId == 42){
                         		// Key 42's width comes from wideKeyWidth (layoutData[13]).
                         		keyWidth = (wideKeyWidth * screenWidth) / refWidth;
                                }
                            else if(keyId == 45){
                                // Id 45 gets the same two-units-plus-5 width as shifted id 18.
                                keyWidth = (((unitWidth*2)+5) * screenWidth) / refWidth;
                            }
                            else
                            {
                            keyWidth = (unitWidth * screenWidth) / refWidth;
                            }
                         												                                
                         	// All last-row keys share the unit height; only their widths vary.
                         	keyHeight = (unitHeight * screenHeight) / refHeight;
                         												                                
             }
        	
        // Lifts every key, including ids that matched no row, by 35 units scaled by density over
        // 160: at 480 dpi that is 480 * 35 / 160 = 105 pixels.
        keyTop = keyTop- ((density*35)/160);
	}
	
	/**
	 * Measures the available height, inflates the key container, builds the KeyLayout, binds the
	 * key views and refreshes all 45 keys. Each call inflates middlepage into this view again.
	 */
	public void initialize() {
        // In the layout editor's preview it returns before inflating or calling KeyEventSender or
        // KeyLayout, so the preview shows no keys.
        if (isInEditMode())
                return;
        
    	// Stays 0 unless KeyEventSender.enabled is true.
    	int actionBarHeight =0;
        // These three amounts are subtracted from the display height below; their values come from
        // KeyEventSender.
        int navigationBarHeight = KeyEventSender.getNavigationBarHeight(context);
        int statusBarHeight= KeyEventSender.getStatusBarHeight(context);
        int deviceOverlap = KeyEventSender.getHeightAdjustment(context);
        
        
        // Display metrics describe the whole display, not this view's bounds.
        metrics = context.getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        // With heightPixels 1920, a navigation bar of 126, a status bar of 63 and adjustment 0,
        // the disabled branch gives 1731; when enabled, an action bar of 147 is added, giving
        // 1878.
        if( KeyEventSender.enabled==true){
        	actionBarHeight= KeyEventSender.getActionBarHeight(context);
        	
        	screenHeight = metrics.heightPixels - navigationBarHeight-statusBarHeight+actionBarHeight-deviceOverlap;	
            }
            else
            {
                screenHeight = metrics.heightPixels - navigationBarHeight-statusBarHeight-deviceOverlap;
            }
        
        // densityDpi, not the float scale factor: 160 at baseline, 480 on an xxhdpi screen.
        density = metrics.densityDpi;
        // attachToRoot true makes the inflated layout a child of this view; bindKeyViews and
        // refreshKey's midpg lookup depend on that.
        layoutView = LayoutInflater.from(context).inflate(R.layout.middlepage, this, true);
        
        // KeyLayout takes height first, then width, then density.
        sizeCalculator = new KeyLayout(screenHeight, screenWidth, density);
        // Loads an initial set of grid values before any key is laid out.
        layoutData = sizeCalculator.getPositions();
        loadLayoutValues();
        // getSpacing is read right after getPositions; refreshKey repeats this pair after each
        // layoutKey call.
        keySpacing = sizeCalculator.getSpacing();
        // Set before the refresh loop below, so that loop applies the setKeyBackgroundShifted
        // table.
        initialized = true;

        // Must follow inflate, and must precede the loop, which needs every key field set.
        bindKeyViews();
        
        // Ids 1 to 45 in order; each refresh leaves its key hidden and disabled, so nothing shows
        // until setKeyVisibility is called.
        for (int i = 1; i <46; i++) {
            refreshKey(i);
        }
	}

	/**
	 * Recomputes one key's placement and background and reattaches it, overwriting the shared
	 * layout fields, keyParams and currentKey. Valid ids are 1 to 45, and initialize must already
	 * have created sizeCalculator and bound the views.
	 */
	public void refreshKey(int keyId) {
        // A null result here would make the removeView call below throw.
        midPage = (RelativeLayout)findViewById(R.id.midpg);

        // MATCH_PARENT is only the starting size; the width and height set below replace it.
        keyParams = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        
        // The key's placement is whatever indices 2 to 5 hold after layoutKey(keyId, shifted) and
        // the reload that follows.
        sizeCalculator.layoutKey(keyId, shifted);
        layoutData = sizeCalculator.getPositions();
        loadLayoutValues();
        keySpacing = sizeCalculator.getSpacing();

        // Left and top margins place the key from the container's top-left corner; right and
        // bottom stay 0.
        keyParams.setMargins(keyLeft, keyTop, 0, 0);
        keyParams.width = keyWidth;
        keyParams.height = keyHeight;
        // getKeyView sets the key VISIBLE here; the end of this method hides it again.
        currentKey = getKeyView(keyId);
                
        // initialized picks the table: setKeyBackgroundPlain before initialize sets it,
        // setKeyBackgroundShifted after.
        if(!initialized){
        	setKeyBackgroundPlain(currentKey, keyId);}
        else{
        	setKeyBackgroundShifted(currentKey, keyId);	
        }
        
        // Detach first, because ViewGroup.addView throws IllegalStateException for a child that
        // still has a parent.
        midPage.removeView(currentKey);
        midPage.addView(currentKey, keyParams);
        // Every refresh ends hidden and disabled; callers show keys again through
        // setKeyVisibility, which does not re-enable them.
        currentKey.setEnabled(false);
        currentKey.setVisibility(GONE);                                                            
	}
	
	/**
	 * Shows or hides one key and updates currentKey. getKeyView runs outside the try, so an id
	 * outside 1 to 45 throws from there.
	 */
	public void setKeyVisibility(int keyId, boolean visibility) {
        currentKey = getKeyView(keyId);
        // Any exception from the setVisibility calls is caught and ignored.
        try{		 
        if(visibility==true)	{
          currentKey.setVisibility(VISIBLE);    
         }else{
          currentKey.setVisibility(GONE);
       	  }
        }catch (Exception e) {
        }
           
	}
		
	/**
	 * Stores the caps lock flag and refreshes ids 11 to 37, covering rows 2 and 3 and ids 30 to 37
	 * of row 4; each refreshed key is left hidden.
	 */
	public void setCapsLock(boolean capsLock) {
        	capsLocked = capsLock;
        	// Ids 1–10 and 38–45 are skipped; no background for them in either table reads
        	// capsLocked.
        	for (int i = 11; i<38; i++) {
            refreshKey(i);
        	}
	}
	
	
	/**
	 * Refreshes ids 1–10, 12–19, 21–29, 31–37, 40, 41, 43 and 44. Every refreshed key is left
	 * hidden and disabled, and the caller must show them again.
	 */
	public void setShifted(boolean isShifted) {  
		// Must be set before the refreshes, because refreshKey reads it both for layoutKey and for
		// the background choice.
		shifted = isShifted;
		for (int i = 1; i <=10; i++) {
			refreshKey(i);
		}
		// Ids 11 and 20 are left out, since their drawables read only capsLocked.
		for (int i = 12; i <20; i++) {
			refreshKey(i);
		}	
		// Ids 21–29, all with shift-dependent drawables.
		for (int i = 21; i<30; i++) {
      		refreshKey(i);
		}	
		// Ids 31–37; id 30 and ids 38–39 have fixed drawables.
		for (int i = 31; i<38; i++) {
      		refreshKey(i);
   		}
		// In setKeyBackgroundShifted only 40, 41, 43 and 44 of the last row vary with shifted; 42
		// and 45 do not.
		refreshKey(40);
		refreshKey(41);
		refreshKey(43);
		refreshKey(44);
		}

}
