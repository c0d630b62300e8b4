package com.belvolor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syvimex.oCtsBrowser.ShadowWebIconDatabase;
import com.syvimex.sPass.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** Entering the PC's PIN by scanning the QR code it shows, from the server list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHostShadow.class, RealTabHostShadow.RealTabSpecShadow.class, ShadowWebIconDatabase.class })
public class QrPinScanTest {

	@After
	public void clearCamera() {
		System.clearProperty(CaptureActivity.IMAGE_PROPERTY);
	}

	@Test
	public void scannedPinIsSavedForTheConnectRequest() throws Exception {
		File picture = File.createTempFile("pin", ".png");
		picture.deleteOnExit();
		MatrixToImageWriter.writeToPath(new QRCodeWriter().encode("5A3C", BarcodeFormat.QR_CODE, 200, 200),
				"png", picture.toPath());
		System.setProperty(CaptureActivity.IMAGE_PROPERTY, picture.getPath());
		RuntimeEnvironment.getApplication().getSharedPreferences("SETTING", Context.MODE_PRIVATE)
				.edit().putString("IP", "127.0.0.1").commit();
		activity_main main = Robolectric.buildActivity(activity_main.class).setup().get();
		main.showDetailPopup();
		main.detailPopup.getContentView().findViewById(R.id.btnQrCodeCtrl).performClick();

		ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		CaptureActivity camera = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
		shadowOf(main).receiveResult(scan.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("5A3C", Settings.passKey);
		assertEquals("5A3C", main.getSharedPreferences("SETTING", Context.MODE_PRIVATE).getString("PIN", ""));
	}
}
