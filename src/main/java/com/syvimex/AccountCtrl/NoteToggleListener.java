/*
 * Click handler that flips the popup's note flag, swaps the notepad icon to match, and saves the
 * flag under "AccNoteKey" through the popup's preferences editor.
 */
package com.syvimex.AccountCtrl;

import android.view.View;

import com.syvimex.sPass.R;

class NoteToggleListener implements View.OnClickListener {

	final AccountPopup owner;
	
	NoteToggleListener(AccountPopup owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		owner.noteEnabled = !owner.noteEnabled;
		if (owner.noteEnabled) owner.notepadIcon.setImageResource(R.drawable.notepad_icon_active);
		else owner.notepadIcon.setImageResource(R.drawable.notepad_icon_off);
		AccountPopup.prefsEditor.putBoolean("AccNoteKey", owner.noteEnabled);
		AccountPopup.prefsEditor.commit();
	}
	
}
