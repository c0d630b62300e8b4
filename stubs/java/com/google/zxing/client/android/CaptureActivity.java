/*
 * Stand-in for the ZXing barcode scanner's CaptureActivity (a camera is a device that can't be
 * had here). The picture the camera would see is the image file named by the system property
 * "zxing.capture.image"; its QR code is decoded with the served ZXing core and javase. Answers
 * RESULT_OK with the text in the extra "scan_result", or RESULT_CANCELED when there is no
 * picture or no code in it.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.Result;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class CaptureActivity extends Activity {

	public static final String IMAGE_PROPERTY = "zxing.capture.image";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String text = decode(System.getProperty(IMAGE_PROPERTY));
		if (text == null) {
			setResult(RESULT_CANCELED);
		} else {
			Intent result = new Intent("com.google.zxing.client.android.SCAN");
			result.putExtra("scan_result", text);
			setResult(RESULT_OK, result);
		}
		finish();
	}

	private static String decode(String path) {
		if (path == null || !new File(path).isFile())
			return null;
		try {
			BufferedImage image = ImageIO.read(new File(path));
			if (image == null)
				return null;
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image)));
			Result result = new QRCodeReader().decode(bitmap);
			return result.getText();
		} catch (Exception e) {
			// NotFound/Checksum/Format (no readable code) or an unreadable file
			return null;
		}
	}
}
