/*
 * Computes the pixel position and size of one keyboard key at a time by scaling a 480×800 design
 * grid to a target screen. Every layout value lives in one 17-int array: layoutKey copies it into
 * fields, computes the key into indices 2–5 (left, top, width, height), and writes all fields
 * back, so getPositions exposes the result and the inputs together. Index map: 0–1 reference size,
 * 6–7 unit key size, 8–9 row start x, 10 first-row top, 11 row gap, 12 tall key height, 13 wide
 * key width, 14–16 screen width, height and density.
 */
package com.lantavel.layout;

import com.lantania.KeyEventSender;

public class KeyLayout {

	private int screenWidth = 0;
	private int screenHeight = 0;
	private int density = 0;
	private int refWidth = 0;
	private int refHeight = 0;
	private int keyLeft = 0;
	private int keyTop = 0;
	private int keyWidth = 0;
	private int keyHeight = 0;
	private int unitWidth = 0;
	private int unitHeight = 0;
	private int startX = 0;
	private int startXAlt = 0;
	private int startY = 0;
	private int rowGap = 0;
	private int tallKeyHeight = 0;
	private int wideKeyWidth = 0;
	private int[] positions = new int[17];
	/**
	 * Column step in design units; it is not stored in the array, so edits to the array never
	 * change it.
	 */
	private float spacing = 0;
	private boolean ready = false;
	private boolean enabled = false;
	private boolean visible = false;

	/**
	 * Constructs a new layout with preset values.
	 * 
	 * @param height target height, stored at index 15
	 * @param width target width, stored at index 14
	 * @param density screen density, stored at index 16
	 */
	public KeyLayout(int height, int width, int density) {
		ready = true;
		spacing = 45.5f;
		positions[8] = 15;
		positions[9] = 34;
		positions[11] = 68;
		positions[12] = 124;
		positions[13] = 130;
		positions[6] = 41;
		positions[7] = 56;
		positions[0] = 480;
		positions[1] = 800;
		// The first-row top is copied from KeyEventSender at construction; later changes to that
		// value are not picked up.
		positions[10] = KeyEventSender.firstRowTop;
		positions[14] = width;
		positions[15] = height;
		positions[16] = density;
	}

	private void saveState() {
		positions[8] = startX;
		positions[9] = startXAlt;
		positions[11] = rowGap;
		positions[12] = tallKeyHeight;
		positions[13] = wideKeyWidth;
		positions[6] = unitWidth;
		positions[7] = unitHeight;
		positions[0] = refWidth;
		positions[1] = refHeight;
		positions[10] = startY;
		positions[2] = keyLeft;
		positions[3] = keyTop;
		positions[4] = keyWidth;
		positions[5] = keyHeight;
		positions[14] = screenWidth;
		positions[15] = screenHeight;
		positions[16] = density;
	}

	private void loadState() {
		startX = positions[8];
		startXAlt = positions[9];
		rowGap = positions[11];
		tallKeyHeight = positions[12];
		wideKeyWidth = positions[13];
		unitWidth = positions[6];
		unitHeight = positions[7];
		refWidth = positions[0];
		refHeight = positions[1];
		startY = positions[10];
		keyLeft = positions[2];
		keyTop = positions[3];
		keyWidth = positions[4];
		keyHeight = positions[5];
		screenWidth = positions[14];
		screenHeight = positions[15];
		density = positions[16];
	}

	/**
	 * Sets the positions for a key.
	 * 
	 * @param key the key number
	 * @param special whether key 18 is laid out at double width
	 */
	public void layoutKey(int key, boolean special) {
		// Reloading from the array first means edits made through getPositions take effect on this
		// call.
		loadState();
		if (key > 0 && key <= 10) {
			// The x is cast to int before scaling: key 12 on a 720-wide screen gives (int)(15 +
			// 45.5) = 60, then 60·720/480 = 90.
			keyLeft = ((int) (startX + spacing * (key - 1))) * screenWidth / refWidth;
			keyTop = startY * screenHeight / refHeight;
			keyWidth = unitWidth * screenWidth / refWidth;
			keyHeight = unitHeight * screenHeight / refHeight;
		} else if (key > 10 && key < 21) {
			keyLeft = ((int) (startX + spacing * (key - 11))) * screenWidth / refWidth;
			keyTop = (startY + rowGap) * screenHeight / refHeight;
			keyWidth = unitWidth * screenWidth / refWidth;
			if (special && key == 18) {
				// Key 18 can span two units plus a 5-unit gap: (41·2 + 5)·720/480 = 130 with
				// defaults.
				keyWidth = (unitWidth * 2 + 5) * screenWidth / refWidth;
			}
			keyHeight = unitHeight * screenHeight / refHeight;
		} else if (key > 20 && key < 30) {
			keyLeft = ((int) (startXAlt + spacing * (key - 21))) * screenWidth / refWidth;
			keyTop = (startY + rowGap * 2) * screenHeight / refHeight;
			keyWidth = unitWidth * screenWidth / refWidth;
			keyHeight = unitHeight * screenHeight / refHeight;
		} else if (key >= 30 && key < 40) {
			keyLeft = ((int) (startX + spacing * (key - 30))) * screenWidth / refWidth;
			keyTop = (startY + rowGap * 3) * screenHeight / refHeight;
			keyWidth = unitWidth * screenWidth / refWidth;
			// Key 39 uses tallKeyHeight (124 by default) instead of the unit height.
			if (key == 39) {
				keyHeight = tallKeyHeight * screenHeight / refHeight;
			} else {
				keyHeight = unitHeight * screenHeight / refHeight;
			}
		} else if (key >= 40 && key <= 45) {
			if (key < 43) {
				keyLeft = ((int) (startX + spacing * (key - 40))) * screenWidth / refWidth;
			} else if (key > 42) {
				// Keys 43–45 continue at columns 5–7 (key − 38), leaving room after key 42, whose
				// width is wideKeyWidth.
				keyLeft = ((int) (startX + spacing * (key - 38))) * screenWidth / refWidth;
			}
			keyTop = (startY + rowGap * 4) * screenHeight / refHeight;
			if (key == 42) {
				keyWidth = wideKeyWidth * screenWidth / refWidth;
			} else if (key == 45) {
				keyWidth = (unitWidth * 2 + 5) * screenWidth / refWidth;
			} else {
				keyWidth = unitWidth * screenWidth / refWidth;
			}
			keyHeight = unitHeight * screenHeight / refHeight;
		}
		// Keys outside 1–45 skip every branch, so indices 2–5 keep the previous key's values.
		saveState();
	}
	
	/**
	 * Retrieve the layout state array.
	 * 
	 * @return The whole state array; indices 2 to 5 hold the
	 * position and size of the last laid out key.
	 */
	public int[] getPositions() {
		// Returns the live array, not a copy, so changes made by the caller feed the next
		// layoutKey.
		return positions;
	}
	
	/**
	 * Retrieve the distance between keys.
	 * 
	 * @return The distance between keys.
	 */
	public float getSpacing() {
		return spacing;
	}
}
