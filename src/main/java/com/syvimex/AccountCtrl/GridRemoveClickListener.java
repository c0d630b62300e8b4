/*
 * When the grid adapter is in edit mode, a click turns edit mode off and resets the clicked view's
 * rm_btn to an empty label over the remove background; outside edit mode a click does nothing.
 */
package com.syvimex.AccountCtrl;

import android.view.View;
import android.widget.Button;

import com.syvimex.sPass.R;

class GridRemoveClickListener implements View.OnClickListener {
	final AccountGridAdapter owner;
	
	GridRemoveClickListener(AccountGridAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
        if (owner.editMode) {
			owner.editMode = false;
			
			Button removeBtn = (Button) view.findViewById(R.id.rm_btn);
			removeBtn.setText("");
			removeBtn.setBackgroundResource(R.drawable.remove_btn);				
		}
	}
}
