/*
 * Sends the text of a clicked account list row to the content selection listener, together with a
 * finish command taken from the row's button label.
 */
package com.belvolor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syvimex.sPass.R;

class ListItemClickListener implements AdapterView.OnItemClickListener {

	final AccountContentView owner;

	ListItemClickListener(AccountContentView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			int position, long id) {

		// Row 0 is ignored.
		if (position != 0) {
			TextView urlView = (TextView) view.findViewById(R.id.tv_URL);
			String commandLabel = ((Button)view.findViewById(R.id.btnFinishSentCommand)).getText().toString();
			// Stays -1 when the label is neither "Tab >" (0) nor "Enter >" (1).
			byte finishCommand = -1;
			if (commandLabel.equals("Tab >")) {
				finishCommand = 0;
			} else if (commandLabel.equals("Enter >")){
				finishCommand = 1;
			}

			String sUrl = "";
			sUrl = ((EditText) view.findViewById(R.id.etDataContent)).getText()
					.toString();
			// Rows at position 3 or later pass true as the third argument, and rows 1 and 2 pass
			// false; for example, position 2 sends false and position 5 sends true.
			if (position >= 3) {
				owner.contentSelListener.onData((byte) 0, sUrl, true,
						finishCommand);
			} else {
				owner.contentSelListener.onData((byte) 0, sUrl, false,
						finishCommand);
			}
		}
	}

}
