/*
 * Lists the entrance animation kinds that ViewAnimationHelper picks from at random.
 */
package com.syvimex.utility;

public enum AnimationType {
	Scale, Alpha, TranslateLR, TranslateRL, TranslateTB, TranslateBT, Rotate
}
