package com.lantavel.layout;

import com.lantania.KeyEventSender;

/**
 * Holds one key's geometry in a 17-slot int array. The fields are working copies that layoutKey
 * loads from the array and writes back to it.
 */
public class KeyLayout {

	private int reservedA = 0;
	private int reservedB = 0;
	private int reservedC = 0;
	private int baseWidth = 0;
	private int baseHeight = 0;
	private int x1 = 0;
	private int y1 = 0;
	private int x2 = 0;
	private int y2 = 0;
	private int baseX = 0;
	private int baseY = 0;
	private int startX = 0;
	private int startXAlt = 0;
	private int startY = 0;
	private int stepX = 0;
	private int specialX = 0;
	private int specialY = 0;
	private int[] positions = new int[17];
	private float spacing = 0;
	private boolean ready = false;
	private boolean enabled = false;
	private boolean visible = false;

	/**
	 * Constructs a new layout with preset values.
	 * 
	 * @param height target height, stored at index 15
	 * @param width target width, stored at index 14
	 * @param delay value stored at index 16
	 */
	public KeyLayout(int height, int width, int delay) {
		// Slots 0 and 1 hold the design width and height that every coordinate is divided by, so
		// they must stay non-zero. Slots 14 and 15 hold the target width and height used for
		// scaling.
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
		positions[10] = KeyEventSender.keyDelay;
		positions[14] = width;
		positions[15] = height;
		positions[16] = delay;
	}

	private void saveState() {
		positions[8] = startX;
		positions[9] = startXAlt;
		positions[11] = stepX;
		positions[12] = specialX;
		positions[13] = specialY;
		positions[6] = baseX;
		positions[7] = baseY;
		positions[0] = baseWidth;
		positions[1] = baseHeight;
		positions[10] = startY;
		positions[2] = x1;
		positions[3] = y1;
		positions[4] = x2;
		positions[5] = y2;
		positions[14] = reservedA;
		positions[15] = reservedB;
		positions[16] = reservedC;
	}

	private void loadState() {
		startX = positions[8];
		startXAlt = positions[9];
		stepX = positions[11];
		specialX = positions[12];
		specialY = positions[13];
		baseX = positions[6];
		baseY = positions[7];
		baseWidth = positions[0];
		baseHeight = positions[1];
		startY = positions[10];
		x1 = positions[2];
		y1 = positions[3];
		x2 = positions[4];
		y2 = positions[5];
		reservedA = positions[14];
		reservedB = positions[15];
		reservedC = positions[16];
	}

	/**
	 * Sets the positions for a key.
	 * 
	 * @param key the key number
	 * @param special whether key 18 is laid out at double width
	 */
	public void layoutKey(int key, boolean special) {
		// The fields are reloaded first, so values written through getPositions take effect on
		// this call.
		loadState();
		if (key > 0 && key <= 10) {
			// The cast truncates in design units before scaling. With width 1080, key 2 gives
			// (int)(15 + 45.5) = 60, then 60 * 1080 / 480 = 135.
			x1 = ((int) (startX + spacing * (key - 1))) * reservedA / baseWidth;
			y1 = startY * reservedB / baseHeight;
			x2 = baseX * reservedA / baseWidth;
			y2 = baseY * reservedB / baseHeight;
		} else if (key > 10 && key < 21) {
			x1 = ((int) (startX + spacing * (key - 11))) * reservedA / baseWidth;
			y1 = (startY + stepX) * reservedB / baseHeight;
			x2 = baseX * reservedA / baseWidth;
			if (special && key == 18) {
				x2 = (baseX * 2 + 5) * reservedA / baseWidth;
			}
			y2 = baseY * reservedB / baseHeight;
		} else if (key > 20 && key < 30) {
			x1 = ((int) (startXAlt + spacing * (key - 21))) * reservedA / baseWidth;
			y1 = (startY + stepX * 2) * reservedB / baseHeight;
			x2 = baseX * reservedA / baseWidth;
			y2 = baseY * reservedB / baseHeight;
		} else if (key >= 30 && key < 40) {
			x1 = ((int) (startX + spacing * (key - 30))) * reservedA / baseWidth;
			y1 = (startY + stepX * 3) * reservedB / baseHeight;
			x2 = baseX * reservedA / baseWidth;
			// Key 39 takes its height from slot 12 instead of the shared key height.
			if (key == 39) {
				y2 = specialX * reservedB / baseHeight;
			} else {
				y2 = baseY * reservedB / baseHeight;
			}
		} else if (key >= 40 && key <= 45) {
			if (key < 43) {
				x1 = ((int) (startX + spacing * (key - 40))) * reservedA / baseWidth;
			} else if (key > 42) {
				// Keys 43 to 45 resume at column 5, leaving columns 3 and 4 free for key 42, whose
				// width comes from slot 13.
				x1 = ((int) (startX + spacing * (key - 38))) * reservedA / baseWidth;
			}
			y1 = (startY + stepX * 4) * reservedB / baseHeight;
			if (key == 42) {
				x2 = specialY * reservedA / baseWidth;
			} else if (key == 45) {
				x2 = (baseX * 2 + 5) * reservedA / baseWidth;
			} else {
				x2 = baseX * reservedA / baseWidth;
			}
			y2 = baseY * reservedB / baseHeight;
		}
		// For a key outside 1 to 45 this is a plain round trip, so slots 2 to 5 keep the previous
		// key's values.
		saveState();
	}
	
	/**
	 * Retrieve the layout state array.
	 * 
	 * @return The whole state array; indices 2 to 5 hold the
	 * position and size of the last laid out key.
	 */
	public int[] getPositions() {
		// This is the live array, so a caller's writes change the next layoutKey result.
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
