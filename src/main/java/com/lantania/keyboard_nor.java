/*
 * Builds an on-screen keyboard as a custom RelativeLayout: it inflates the downpage layout into
 * itself, asks KeyLayout for a pixel box for each key, and places 45 ImageView keys inside the
 * downpage child. init measures the screen, creates the KeyLayout, copies its 17-entry position
 * array into fields, binds the key views by id and calls refreshKey for codes 1 to 45. refreshKey
 * has KeyLayout lay out one key, reads back its margins and size, picks drawables from shiftOn and
 * capsOn, and re-adds the view with new layout params. The initialized flag sends the first pass
 * through applyKeyBackground and later refreshes through applyKeyImage.
 */
package com.lantania;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.lantavel.layout.KeyLayout;
import com.syvimex.sPass.R;

public class keyboard_nor extends RelativeLayout {
	/**
	 * Filled from the application context's resources in init; read there only for width, height
	 * and density.
	 */
	private DisplayMetrics displayMetrics=null;
	
	/**
	 * Looked up again by id on every refreshKey call; keys are removed from and added to this
	 * child, not to this view directly.
	 */
	private RelativeLayout downpageLayout=null;
	/**
	 * Set from the display in init, then overwritten by loadLayoutValues with whatever KeyLayout
	 * reports at index 14; screenHeight and screenDensity follow the same path with indexes 15 and
	 * 16.
	 */
	private int screenWidth=0;
	private int screenHeight=0;
	private int screenDensity=0;

	//Drawing variables
	private Context context=null;
	/**
	 * inflate with attachToRoot true returns the root it was given, so this ends up referring to
	 * this view itself.
	 */
	private View keyboardView=null;
	/**
	 * A new instance is made on each refreshKey, because the view keeps the params object it was
	 * added with; reusing one object would move keys placed earlier whenever its margins changed.
	 */
	private RelativeLayout.LayoutParams keyLayoutParams=null;
	
	/**
	 * One view per key code. getKeyView maps codes 1 to 45 onto these fields, and the code order
	 * differs from the field order: code 10 is key0, code 18 is keyInputArea, code 30 is key40,
	 * and codes 38 to 45 are key48 to key55.
	 */
	private ImageView key0=null;
	private ImageView key1=null;
	private ImageView key2=null;
	private ImageView key3=null;
	private ImageView key4=null;
	private ImageView key5=null;
	private ImageView key6=null;
	private ImageView key7=null;
	private ImageView key8=null;
	private ImageView key9=null;
	private ImageView keyQ=null;
	private ImageView keyW=null;
	private ImageView keyE=null;
	private ImageView keyR=null;
	private ImageView keyT=null;
	private ImageView keyY=null;
	private ImageView keyU=null;
	private ImageView keyInputArea=null;
	private ImageView keyO=null;
	private ImageView keyP=null;
	private ImageView keyA=null;
	private ImageView keyS=null;
	private ImageView keyD=null;
	private ImageView keyF=null;
	private ImageView keyG=null;
	private ImageView keyH=null;
	private ImageView keyJ=null;
	private ImageView keyK=null;
	private ImageView keyL=null;
	private ImageView key40=null;
	private ImageView keyZ=null;
	private ImageView keyX=null;
	private ImageView keyC=null;
	private ImageView keyV=null;
	private ImageView keyB=null;
	private ImageView keyN=null;
	private ImageView keyM=null;
	private ImageView key48=null;
	private ImageView key49=null;
	private ImageView key50=null;
	private ImageView key51=null;
	private ImageView key52=null;
	private ImageView key53=null;
	private ImageView key54=null;
	private ImageView key55=null;
	/**
	 * The view placed by the latest refreshKey call. applyKeyBackground and applyKeyImage write to
	 * it directly for codes 24 and 31, and when refreshKey is the caller it is the same object as
	 * their reqview argument.
	 */
	private ImageView currentKey=null;
		
	//Reference size taken from the layout positions
	private int refWidth=0,refHeight=0;
	
	//Margins of the key being placed
	private int marginLeft=0,marginTop=0;
	
	//Key Width height
	private int keyWidth=0,keyHeight=0;
	
	/**
	 * Like the other size and offset fields below, filled only by loadLayoutValues from the
	 * KeyLayout position array.
	 */
	private int unitWidth=0,unitHeight=0;
	/**
	 * False until init has run refreshKey over all 45 keys. refreshKey reads it to choose between
	 * the two drawable methods.
	 */
	private boolean initialized=false;
	
	/**
	 * Positions 8 and 9 of the KeyLayout array.
	 */
	private int startX=0,startXAlt=0;
	
	/**
	 * Position 10 of the KeyLayout array.
	 */
	private int startY=0;
	
	//Spacing
	private float spacing=0.0f;
	
	/**
	 * Positions 11, 12 and 13 of the KeyLayout array.
	 */
	private int rowGap=0,tallKeyHeight=0,wideKeyWidth=0;
	
	//Shift
	private boolean shiftOn=false;
	/**
	 * Starts false. For the letter keys, shiftOn is checked first, so capsOn only matters when
	 * shift is off. Key 11 and key 20 (in applyKeyImage) look only at capsOn.
	 */
	private boolean capsOn=false;
	/**
	 * Sized 17 to cover indexes 0 to 16 read by loadLayoutValues. init and refreshKey replace it
	 * with the array from getPositions.
	 */
	private int layoutValues[] = new int[17];
		
	//load layout value
	private void loadLayoutValues(){
		// Reads fixed indexes: 0 and 1 reference size, 2 and 3 margins, 4 and 5 key size, 6 and 7
		// unit size, 8 to 13 start offsets, row gap and tall or wide key sizes, and 14 to 16
		// screen values. The array therefore needs at least 17 entries, or this throws
		// ArrayIndexOutOfBoundsException.
		startX=layoutValues[8];
		startXAlt=layoutValues[9];
		rowGap=layoutValues[11];
		tallKeyHeight=layoutValues[12];
		wideKeyWidth=layoutValues[13];	
		unitWidth=layoutValues[6];
		unitHeight=layoutValues[7];
		refWidth=layoutValues[0];
		refHeight=layoutValues[1];
		startY=layoutValues[10];
		// Margins and key size here are the values refreshKey turns into the placed key's layout
		// params. The other fields are stored but not used in placement.
		marginLeft=layoutValues[2];
		marginTop=layoutValues[3];
		
		keyWidth=layoutValues[4];
		keyHeight=layoutValues[5];
		
		// Replaces the screen size measured in init with the values KeyLayout returns, so after
		// this point the fields hold KeyLayout's view of the screen.
		screenWidth=layoutValues[14];
		screenHeight=layoutValues[15];
		screenDensity=layoutValues[16];		
	}
	
	/**
	 * All measuring, inflating and key placement is skipped when isInEditMode() is true. Then
	 * nothing is inflated, no views are bound, and keyboardLayout stays null, so refreshKey cannot
	 * run.
	 */
	public void init(){
		if(!isInEditMode()){
			// The three heights are read before the branch, but only the branch without
			// KeyEventSender.enabled uses them.
			int navbar=KeyEventSender.getNavigationBarHeight(context);
			int statusbar=KeyEventSender.getStatusBarHeight(context);
			int adjustment=KeyEventSender.getHeightAdjustment(context);
        	// Metrics come from the application context's resources rather than from this view's
        	// context.
        	displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
            
            //Width
            screenWidth=displayMetrics.widthPixels;
            
            //Height
            if(KeyEventSender.enabled){
            	KeyEventSender.getActionBarHeight(context);
            	// With KeyEventSender.enabled, the full display height is used and no bars are
            	// subtracted.
            	screenHeight=(displayMetrics.heightPixels);
            }
            else{
            	// Without KeyEventSender.enabled, the usable height is the display height minus
            	// the navigation bar, status bar and height adjustment from KeyEventSender. With 1920
            	// px, 96 px, 72 px and 0, KeyLayout gets 1752.
            	screenHeight=(displayMetrics.heightPixels-navbar-statusbar-adjustment);
            }
            //Density
            screenDensity=displayMetrics.densityDpi;
            
            //Inflate the key layout
        	keyboardView = LayoutInflater.from(context).inflate(R.layout.downpage, this, true);
            
     	   // KeyLayout is built with height first, then width, then density. Every later
     	   // refreshKey relies on this instance, so it must exist before the loop below.
     	   keyboardLayout=new KeyLayout(screenHeight,screenWidth,screenDensity);
     	   // The first read of positions, taken before any layoutKey call, seeds the fields. Each
     	   // refreshKey then reads the array again.
     	   layoutValues=keyboardLayout.getPositions();
     	   loadLayoutValues();
     	   
     	   spacing=keyboardLayout.getSpacing();          
            // Must come after the inflate above, since the key ImageViews are looked up by id
            // among the inflated children.
            bindKeyViews();
            
           // i runs from 1 to 45 inclusive, which covers exactly the codes that getKeyView maps to
           // a view.
           for(int i=1;i<46;i++){
        	   refreshKey(i);
           }
            // Set after the loop, so this first pass over all keys draws through
            // applyKeyBackground, and later refreshes through applyKeyImage.
            initialized=true;
		}
		else{
			
		}
	}
	
	/**
	 * Null until init creates it. refreshKey dereferences it without a check, so it can only be
	 * called after a non-edit-mode init.
	 */
	private KeyLayout keyboardLayout=null;    	
	//Constructor
	public keyboard_nor(Context context, AttributeSet attrs) {
        // The (Context, AttributeSet) signature is the one LayoutInflater calls when the view is
        // declared in XML. context is stored before init because init inflates and measures
        // through it.
        super(context, attrs);
        this.context=context;
        init();
	}
	/**
	 * Places one key. KeyLayout computes the key's box for the current shift state, the fresh
	 * position array gives its top-left margins and size, and the view is re-added to the downpage
	 * child with those values. For example, if layoutKey yields marginLeft 120, marginTop 40,
	 * keyWidth 96 and keyHeight 140, the key covers x 120 to 216 and y 40 to 180 inside downpage.
	 * The keycode must be 1 to 45, since getKeyView has no view for any other value.
	 */
	public void refreshKey(int keycode){
		downpageLayout=(RelativeLayout) findViewById(R.id.downpage);
		keyLayoutParams= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);		
         // layoutKey must run before getPositions so the array reflects this key; shiftOn is
         // passed so the box can depend on the shift state.
         keyboardLayout.layoutKey(keycode, shiftOn);
         layoutValues=keyboardLayout.getPositions();
  	     loadLayoutValues();
  	     spacing=keyboardLayout.getSpacing();
         // No RelativeLayout rules are added, so the key sits at the parent's top-left and only
         // these margins offset it. The width and height set below replace the MATCH_PARENT values
         // from the constructor.
         keyLayoutParams.setMargins(marginLeft, marginTop, 0, 0);
         keyLayoutParams.width=keyWidth;
         keyLayoutParams.height=keyHeight;
         currentKey=this.getKeyView(keycode);
         // On the first pass this sets background drawables. Later calls go to applyKeyImage,
         // where codes 1 to 3 set the image drawn over that background and the other codes replace
         // the background.
         if(!initialized)
        	 this.applyKeyBackground(currentKey,keycode);
         else
        	 this.applyKeyImage(currentKey,keycode);
 	     // addView requires a child with no parent, so the key is detached from downpage first.
 	     // Re-adding it with the new params is what moves and resizes it.
 	     downpageLayout.removeView(currentKey);
 	     downpageLayout.addView(currentKey,keyLayoutParams);
 	     // Each placed key ends up disabled, whether it is placed for the first time or refreshed.
 	     currentKey.setEnabled(false);
	}
	
	//Maps a key code to its view and makes it visible
	private ImageView getKeyView(int keycode){
		// Stays null for any code outside 1 to 45, and the setVisibility call below then throws
		// NullPointerException.
		ImageView reqview=null;
		switch(keycode){
			case 1: reqview= key1;break;
			case 2: reqview= key2;break;
			case 3: reqview= key3;break;
			case 4: reqview= key4;break;
			case 5: reqview= key5;break;
			case 6: reqview= key6;break;
			case 7: reqview= key7;break;
			case 8: reqview= key8;break;
			case 9: reqview= key9;break;
			case 10: reqview= key0;break;
			case 11: reqview= keyQ;break;
			case 12: reqview= keyW;break;
			case 13: reqview= keyE;break;
			case 14: reqview= keyR;break;
			case 15: reqview= keyT;break;
			case 16: reqview= keyY;break;
			case 17: reqview= keyU;break;
			case 18: reqview= keyInputArea;break;
			case 19: reqview= keyO;break;
			case 20: reqview= keyP;break;
			case 21: reqview= keyA;break;
			case 22: reqview= keyS;break;
			case 23: reqview= keyD;break;
			case 24: reqview= keyF;break;
			case 25: reqview= keyG;break;
			case 26: reqview= keyH;break;
			case 27: reqview= keyJ;break;
			case 28: reqview= keyK;break;
			case 29: reqview= keyL;break;
			case 30: reqview= key40;break;
			case 31: reqview= keyZ;break;
			case 32: reqview= keyX;break;
			case 33: reqview= keyC;break;
			case 34: reqview= keyV;break;
			case 35: reqview= keyB;break;
			case 36: reqview= keyN;break;
			case 37: reqview= keyM;break;
			case 38: reqview= key48;break;
			case 39: reqview= key49;break;
			case 40: reqview= key50;break;
			case 41: reqview= key51;break;
			case 42: reqview= key52;break;
			case 43: reqview= key53;break;
			case 44: reqview= key54;break;
			case 45: reqview= key55;break;		
		}
		// Every lookup makes the key visible, so refreshing a key also shows it if it was hidden.
		reqview.setVisibility(VISIBLE);
		return reqview;
	}
	/**
	 * Chooses a background drawable per key code. Digits 2 to 9 and keys 40 and 41 have a shift
	 * variant, and most letter codes pick shift first, then caps, then the plain drawable. Codes
	 * 1, 10, 20, 30, 38, 39 and 42 to 45 always get one fixed drawable. Returns the same view it
	 * received.
	 */
	private ImageView applyKeyBackground(ImageView reqview,int keycode){
		switch(keycode){
			case 1: reqview.setBackgroundResource(R.drawable.key1);break;
			// With shift on, codes 2 to 9 take the s11 to s18 drawables in order.
			case 2: if(shiftOn) reqview.setBackgroundResource(R.drawable.s11);
			else reqview.setBackgroundResource(R.drawable.key2);
			break;
			case 3: if(shiftOn) reqview.setBackgroundResource(R.drawable.s12);
			else reqview.setBackgroundResource(R.drawable.key3);
			break;
			case 4: if(shiftOn) reqview.setBackgroundResource(R.drawable.s13);
			else reqview.setBackgroundResource(R.drawable.key4);
			break;
			case 5: if(shiftOn) reqview.setBackgroundResource(R.drawable.s14);
			else reqview.setBackgroundResource(R.drawable.key5);
			break;
			case 6: if(shiftOn) reqview.setBackgroundResource(R.drawable.s15);
			else reqview.setBackgroundResource(R.drawable.key6);
			break;
			case 7: if(shiftOn) reqview.setBackgroundResource(R.drawable.s16);
			else reqview.setBackgroundResource(R.drawable.key7);
			break;
			case 8: if(shiftOn) reqview.setBackgroundResource(R.drawable.s17);
			else reqview.setBackgroundResource(R.drawable.key8);
			break;
			case 9: if(shiftOn) reqview.setBackgroundResource(R.drawable.s18);
			else reqview.setBackgroundResource(R.drawable.key9);
			break;
			case 10: reqview.setBackgroundResource(R.drawable.key0);break;
			// Key 11 has no shift branch; only capsOn changes its drawable.
			case 11: if(capsOn) reqview.setBackgroundResource(R.drawable.qq);
			else reqview.setBackgroundResource(R.drawable.q);
			break;
			case 12: if(shiftOn) reqview.setBackgroundResource(R.drawable.s21);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.ww);
			else reqview.setBackgroundResource(R.drawable.w);
			break;
			case 13: if(shiftOn) reqview.setBackgroundResource(R.drawable.s22);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.ee);
			else reqview.setBackgroundResource(R.drawable.e);
			break;
			case 14: if(shiftOn) reqview.setBackgroundResource(R.drawable.s23);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.rr);
			else reqview.setBackgroundResource(R.drawable.r);
			break;
			case 15: if(shiftOn) reqview.setBackgroundResource(R.drawable.s24);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.tt);
			else reqview.setBackgroundResource(R.drawable.t);
			break;
			case 16: if(shiftOn) reqview.setBackgroundResource(R.drawable.s25);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.yy);
			else reqview.setBackgroundResource(R.drawable.y);
			break;
			case 17: if(shiftOn) reqview.setBackgroundResource(R.drawable.s26);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.uu);
			else reqview.setBackgroundResource(R.drawable.u);
			break;
			case 18: if(shiftOn) reqview.setBackgroundResource(R.drawable.s27);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.ii);
			else reqview.setBackgroundResource(R.drawable.i);
			break;
			case 19: if(shiftOn) reqview.setBackgroundResource(R.drawable.s28);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.oo);
			else reqview.setBackgroundResource(R.drawable.o);
			break;
			case 20: reqview.setBackgroundResource(R.drawable.p);break;
			case 21: if(shiftOn) reqview.setBackgroundResource(R.drawable.s31);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.aa);
			else reqview.setBackgroundResource(R.drawable.a);
			break;
			case 22: if(shiftOn) reqview.setBackgroundResource(R.drawable.s32);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.ss);
			else reqview.setBackgroundResource(R.drawable.s);
			break;
			case 23: if(shiftOn) reqview.setBackgroundResource(R.drawable.s33);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.dd);
			else reqview.setBackgroundResource(R.drawable.d);
			break;
			case 24: if(shiftOn) reqview.setBackgroundResource(R.drawable.s34);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.ff);
			else currentKey.setBackgroundResource(R.drawable.f);
			break;
			case 25: if(shiftOn) reqview.setBackgroundResource(R.drawable.s35);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.gg);
			else reqview.setBackgroundResource(R.drawable.g);
			break;
			case 26: if(shiftOn) reqview.setBackgroundResource(R.drawable.s36);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.hh);
			else reqview.setBackgroundResource(R.drawable.h);
			break;
			case 27: if(shiftOn) reqview.setBackgroundResource(R.drawable.s37);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.jj);
			else reqview.setBackgroundResource(R.drawable.j);
			break;
			case 28: if(shiftOn) reqview.setBackgroundResource(R.drawable.s38);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.kk);
			else reqview.setBackgroundResource(R.drawable.k);
			break;
			case 29: if(shiftOn) reqview.setBackgroundResource(R.drawable.s39);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.ll);
			else reqview.setBackgroundResource(R.drawable.l);
			break;
			case 30: reqview.setBackgroundResource(R.drawable.key40);break;
			case 31: if(shiftOn) currentKey.setBackgroundResource(R.drawable.s41);
			else if(capsOn) currentKey.setBackgroundResource(R.drawable.zz);
			else currentKey.setBackgroundResource(R.drawable.z);
			break;
			case 32: if(shiftOn) reqview.setBackgroundResource(R.drawable.s42);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.xx);
			else reqview.setBackgroundResource(R.drawable.x);
			break;
			case 33: if(shiftOn) reqview.setBackgroundResource(R.drawable.s43);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.cc);
			else reqview.setBackgroundResource(R.drawable.c);
			break;
			case 34: if(shiftOn) reqview.setBackgroundResource(R.drawable.s44);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.vv);
			else reqview.setBackgroundResource(R.drawable.v);
			break;
			case 35: if(shiftOn) reqview.setBackgroundResource(R.drawable.s45);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.bb);
			else reqview.setBackgroundResource(R.drawable.b);
			break;
			case 36: if(shiftOn) reqview.setBackgroundResource(R.drawable.s46);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.nn);
			else reqview.setBackgroundResource(R.drawable.n);
			break;
			case 37: if(shiftOn) reqview.setBackgroundResource(R.drawable.s47);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.mm);
			else reqview.setBackgroundResource(R.drawable.m);
			break;
			case 38: reqview.setBackgroundResource(R.drawable.key48);break;
			case 39: reqview.setBackgroundResource(R.drawable.key49);break;
			// Codes 40 and 41 switch only on shiftOn; capsOn does not affect them here.
			case 40: if(shiftOn) reqview.setBackgroundResource(R.drawable.key501);
			else reqview.setBackgroundResource(R.drawable.key50);
			break;
			case 41: if(shiftOn)reqview.setBackgroundResource(R.drawable.key511);
			else reqview.setBackgroundResource(R.drawable.key51);
			break;
			case 42: reqview.setBackgroundResource(R.drawable.key52);break;
			case 43: reqview.setBackgroundResource(R.drawable.key53);break;
			case 44: reqview.setBackgroundResource(R.drawable.key54);break;
			case 45: reqview.setBackgroundResource(R.drawable.key55);break;
		
		}
		return reqview;
	}
	
	/**
	 * Chooses the drawable for a refresh after the first pass. Codes 1 to 3 use setImageResource,
	 * which draws over the background from the first pass, while codes 4 to 45 call
	 * setBackgroundResource and replace it. The shift and caps variants use the u-prefixed
	 * drawables, and most plain cases fall back to keyboard_base. Returns the view it was given.
	 */
	private ImageView applyKeyImage(ImageView reqview,int keycode){
		switch(keycode){
			// Both branches of codes 1 to 3 set the same image, so for these codes the result does
			// not depend on shiftOn.
			case 1: if(shiftOn)reqview.setImageResource(R.drawable.keyboard_base);
			else reqview.setImageResource(R.drawable.keyboard_base);
			break;
			case 2: if(shiftOn)reqview.setImageResource(R.drawable.keyboard_base);
			else reqview.setImageResource(R.drawable.keyboard_base);
			break;
			case 3: if(shiftOn)reqview.setImageResource(R.drawable.keyboard_base);
			else reqview.setImageResource(R.drawable.keyboard_base);
			break;
			case 4: if(shiftOn)reqview.setBackgroundResource(R.drawable.keyboard_base);
			else reqview.setBackgroundResource(R.drawable.keyboard_base);
			break;
			case 5: if(shiftOn)reqview.setBackgroundResource(R.drawable.keyboard_base);
			else reqview.setBackgroundResource(R.drawable.keyboard_base);
			break;
			case 6: if(shiftOn)reqview.setBackgroundResource(R.drawable.keyboard_base);
			else reqview.setBackgroundResource(R.drawable.keyboard_base);
			break;
			case 7: if(shiftOn)reqview.setBackgroundResource(R.drawable.keyboard_base);
			else reqview.setBackgroundResource(R.drawable.keyboard_base);
			break;
			case 8: if(shiftOn)reqview.setBackgroundResource(R.drawable.keyboard_base);
			else reqview.setBackgroundResource(R.drawable.keyboard_base);
			break;
			case 9: if(shiftOn)reqview.setBackgroundResource(R.drawable.keyboard_base);
			else reqview.setBackgroundResource(R.drawable.keyboard_base);
			break;
			case 10: if(shiftOn)reqview.setBackgroundResource(R.drawable.keyboard_base);
			else reqview.setBackgroundResource(R.drawable.keyboard_base);
			break;
			case 11: if(capsOn)reqview.setBackgroundResource(R.drawable.keyboard_base);
			else reqview.setBackgroundResource(R.drawable.keyboard_base);
			break;
			case 12: if(shiftOn)reqview.setBackgroundResource(R.drawable.keyboard_base);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.keyboard_base);
			else reqview.setBackgroundResource(R.drawable.keyboard_base);
			break;
			case 13: if(shiftOn)reqview.setBackgroundResource(R.drawable.keyboard_base);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.keyboard_base);
			else reqview.setBackgroundResource(R.drawable.keyboard_base);
			break;
			case 14: if(shiftOn)reqview.setBackgroundResource(R.drawable.keyboard_base);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.keyboard_base);
			else reqview.setBackgroundResource(R.drawable.keyboard_base);
			break;
			case 15: if(shiftOn)reqview.setBackgroundResource(R.drawable.keyboard_base);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.keyboard_base);
			else reqview.setBackgroundResource(R.drawable.keyboard_base);
			break;
			case 16: if(shiftOn)reqview.setBackgroundResource(R.drawable.keyboard_base);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.keyboard_base);
			else reqview.setBackgroundResource(R.drawable.keyboard_base);
			break;
			case 17: if(shiftOn)reqview.setBackgroundResource(R.drawable.keyboard_base);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.keyboard_base);
			else reqview.setBackgroundResource(R.drawable.keyboard_base);
			break;
			// For code 18, only shift on picks a different drawable (keyboard_4width); caps and
			// plain both use keyboard_base.
			case 18: if(shiftOn)reqview.setBackgroundResource(R.drawable.keyboard_4width);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.keyboard_base);
			else reqview.setBackgroundResource(R.drawable.keyboard_base);
			break;
			case 19: if(shiftOn)reqview.setBackgroundResource(R.drawable.ucom);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.keyboard_base);
			else reqview.setBackgroundResource(R.drawable.keyboard_base);
			break;
			// Code 20 switches on capsOn alone, showing upp with caps and keyboard_base otherwise.
			case 20: if(capsOn)reqview.setBackgroundResource(R.drawable.upp);
			else reqview.setBackgroundResource(R.drawable.keyboard_base);
			break;
			case 21: if(shiftOn)reqview.setBackgroundResource(R.drawable.us31);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.uaa);
			else reqview.setBackgroundResource(R.drawable.keyboard_base);
			break;
			case 22: if(shiftOn)reqview.setBackgroundResource(R.drawable.us32);
			else if(capsOn)reqview.setBackgroundResource(R.drawable.uss);
			else reqview.setBackgroundResource(R.drawable.keyboard_base);
			break;
			case 23: if(shiftOn)reqview.setBackgroundResource(R.drawable.us33);
			else if(capsOn)reqview.setBackgroundResource(R.drawable.udd);
			else reqview.setBackgroundResource(R.drawable.keyboard_base);
			break;
			case 24: if(shiftOn)reqview.setBackgroundResource(R.drawable.us34);
			else if(capsOn) reqview.setBackgroundResource(R.drawable.keyboard_base);
			else currentKey.setBackgroundResource(R.drawable.keyboard_base);
			break;
			case 25: if(shiftOn)reqview.setBackgroundResource(R.drawable.us35);
			else if(capsOn)reqview.setBackgroundResource(R.drawable.ugg);
			else reqview.setBackgroundResource(R.drawable.keyboard_base);
			break;
			case 26: if(shiftOn)reqview.setBackgroundResource(R.drawable.us36);
			else if(capsOn)reqview.setBackgroundResource(R.drawable.uhh);
			else reqview.setBackgroundResource(R.drawable.keyboard_base);
			break;
			case 27: if(shiftOn)reqview.setBackgroundResource(R.drawable.us37);
			else if(capsOn)reqview.setBackgroundResource(R.drawable.ujj);
			else reqview.setBackgroundResource(R.drawable.keyboard_base);
			break;
			case 28: if(shiftOn)reqview.setBackgroundResource(R.drawable.us38);
			else if(capsOn)reqview.setBackgroundResource(R.drawable.ukk);
			else reqview.setBackgroundResource(R.drawable.keyboard_base);
			break;
			case 29: if(shiftOn)reqview.setBackgroundResource(R.drawable.us39);
			else if(capsOn)reqview.setBackgroundResource(R.drawable.ull);
			else reqview.setBackgroundResource(R.drawable.keyboard_base);
			break;
			// Codes 30, 38, 39, 42 and 45 always get one fixed u-prefixed drawable, whatever the
			// shift and caps state.
			case 30: reqview.setBackgroundResource(R.drawable.ukey40);break;
			case 31: if(shiftOn)currentKey.setBackgroundResource(R.drawable.us41);
			else if(capsOn)currentKey.setBackgroundResource(R.drawable.uzz);
			else currentKey.setBackgroundResource(R.drawable.keyboard_base);
			break;
			case 32: if(shiftOn)reqview.setBackgroundResource(R.drawable.us42);
			else if(capsOn)reqview.setBackgroundResource(R.drawable.uxx);
			else reqview.setBackgroundResource(R.drawable.keyboard_base);
			break;
			case 33: if(shiftOn)reqview.setBackgroundResource(R.drawable.us43);
			else if(capsOn)reqview.setBackgroundResource(R.drawable.ucc);
			else reqview.setBackgroundResource(R.drawable.keyboard_base);
			break;
			case 34: if(shiftOn)reqview.setBackgroundResource(R.drawable.us44);
			else if(capsOn)reqview.setBackgroundResource(R.drawable.uvv);
			else reqview.setBackgroundResource(R.drawable.keyboard_base);
			break;
			case 35: if(shiftOn)reqview.setBackgroundResource(R.drawable.us45);
			else if(capsOn)reqview.setBackgroundResource(R.drawable.ubb);
			else reqview.setBackgroundResource(R.drawable.keyboard_base);
			break;
			case 36: if(shiftOn)reqview.setBackgroundResource(R.drawable.us46);
			else if(capsOn)reqview.setBackgroundResource(R.drawable.unn);
			else reqview.setBackgroundResource(R.drawable.keyboard_base);
			break;
			case 37: if(shiftOn)reqview.setBackgroundResource(R.drawable.us47);
			else if(capsOn)reqview.setBackgroundResource(R.drawable.umm);
			else reqview.setBackgroundResource(R.drawable.keyboard_base);
			break;
			case 38: reqview.setBackgroundResource(R.drawable.ukey48);break;
			case 39: reqview.setBackgroundResource(R.drawable.ukey49);break;
			// Code 40 is the only non-letter key here with a separate caps drawable: shift wins,
			// then caps, then plain.
			case 40: if(shiftOn)reqview.setBackgroundResource(R.drawable.ukey501);
			else if(capsOn)reqview.setBackgroundResource(R.drawable.ukey502);
			else reqview.setBackgroundResource(R.drawable.ukey50);
			break;
			case 41: if(shiftOn)reqview.setBackgroundResource(R.drawable.ukey511);
			else reqview.setBackgroundResource(R.drawable.ukey51);
			break;
			case 42: reqview.setBackgroundResource(R.drawable.ukey52);break;
			// Codes 43 and 44 take their own ukey drawable only with shift on. Without it, they
			// show us12 and us38.
			case 43: if(shiftOn)reqview.setBackgroundResource(R.drawable.ukey53);
			else reqview.setBackgroundResource(R.drawable.us12);
			break;
			case 44: if(shiftOn)reqview.setBackgroundResource(R.drawable.ukey54);
			else reqview.setBackgroundResource(R.drawable.us38);
			break;
			case 45: reqview.setBackgroundResource(R.drawable.ukey55);break;
		
		}
		return reqview;
	}

	/**
	 * Finds each key view by its id among the children inflated in init, so it must run after the
	 * inflate call. The ids differ from the field names in places, for example q for keyQ.
	 */
	private void bindKeyViews() {
		key1=(ImageView)findViewById(R.id.key1);
		key2=(ImageView)findViewById(R.id.key2);
		key3=(ImageView)findViewById(R.id.key3);
		key4=(ImageView)findViewById(R.id.key4);
		key5=(ImageView)findViewById(R.id.key5);
		key6=(ImageView)findViewById(R.id.key6);
		key7=(ImageView)findViewById(R.id.key7);
		key8=(ImageView)findViewById(R.id.key8);
		key9=(ImageView)findViewById(R.id.key9);
		key0=(ImageView)findViewById(R.id.key0);
		keyQ=(ImageView)findViewById(R.id.q);
		keyW=(ImageView)findViewById(R.id.w);
		keyE=(ImageView)findViewById(R.id.e);
		keyR=(ImageView)findViewById(R.id.r);
		keyT=(ImageView)findViewById(R.id.t);
		keyY=(ImageView)findViewById(R.id.y);
		keyU=(ImageView)findViewById(R.id.u);
		// keyInputArea is bound to the inputarea_lo id and is laid out as code 18.
		keyInputArea=(ImageView)findViewById(R.id.inputarea_lo);
		keyO=(ImageView)findViewById(R.id.o);
		keyP=(ImageView)findViewById(R.id.p);
		keyA=(ImageView)findViewById(R.id.a);
		keyS=(ImageView)findViewById(R.id.s);
		keyD=(ImageView)findViewById(R.id.d);
		keyF=(ImageView)findViewById(R.id.f);
		keyG=(ImageView)findViewById(R.id.g);
		keyH=(ImageView)findViewById(R.id.h);
		keyJ=(ImageView)findViewById(R.id.j);
		keyK=(ImageView)findViewById(R.id.k);
		keyL=(ImageView)findViewById(R.id.l);
		keyZ=(ImageView)findViewById(R.id.z);
		keyX=(ImageView)findViewById(R.id.x);
		keyC=(ImageView)findViewById(R.id.c);
		keyV=(ImageView)findViewById(R.id.v);
		keyB=(ImageView)findViewById(R.id.b);
		keyN=(ImageView)findViewById(R.id.n);
		keyM=(ImageView)findViewById(R.id.m);
		// key40 and key48 to key55 keep numeric ids. getKeyView maps them to codes 30 and 38 to
		// 45.
		key40=(ImageView)findViewById(R.id.key40);
		key48=(ImageView)findViewById(R.id.key48);
		key49=(ImageView)findViewById(R.id.key49);
		key50=(ImageView)findViewById(R.id.key50);
		key51=(ImageView)findViewById(R.id.key51);
		key52=(ImageView)findViewById(R.id.key52);
		key53=(ImageView)findViewById(R.id.key53);
		key54=(ImageView)findViewById(R.id.key54);
		key55=(ImageView)findViewById(R.id.key55);
	}
}
