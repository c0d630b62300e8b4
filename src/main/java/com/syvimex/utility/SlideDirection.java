/*
 * Names the four directions that the helper's slide animations take.
 */
package com.syvimex.utility;

public enum SlideDirection {
	LeftToRight, RightToLeft, TopToButtom, ButtomToTop
}
