/*
 * Lets the Enter key or the D-pad centre key in the IP field submit the address. A valid
 * four-group numeric address is saved, the connection starts and the IP dialog closes. Other text
 * without spaces clears the field.
 */
package com.belvolor;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
	EnterKeyListener(ServerListDialog dialog) {
		owner = dialog;
	}

	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Only the key-down is handled, so the key-up event is not handled twice.
		if (event.getAction() != KeyEvent.ACTION_DOWN)
			return false;
		String s;
		// Any other key returns false, so the field still receives normal typing.
		switch (keyCode) {
		default:
			return false;

		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			s = owner.ipInput.getText().toString();
			break;
		}
		// Text that contains a space returns false and leaves the key to the field.
		if (!s.contains(" "))
			if (s.matches("^[0-9]{1,4}\\.[0-9]{1,4}\\.[0-9]{1,4}\\.[0-9]{1,4}$")) {
				// Setting typedIp before calling onConnectClicked makes it take the typed-address
				// branch instead of saving a list host.
				owner.typedIp = s;
				Settings.saveIp(s);
				owner.onConnectClicked();
				owner.ipDialog.dismiss();
				return true;
			} else {
				owner.ipInput.setText("");
				return true;
			}
		else
			return false;
	}

	final ServerListDialog owner;
}
