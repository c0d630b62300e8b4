/*
 * Handles a tap on an account row in the floating list. It copies that row's data field to the
 * clipboard and highlights the row's URL text in orange. It then schedules the controller's
 * clearSelectionTask to undo the copy ten seconds later. The previously copied row is tracked
 * through controller.copiedView, so only one row is highlighted at a time.
 */
package com.syvimex.oCtsBrowser;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.syvimex.sPass.R;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final FloatAccountView controller;
    AccountItemClickListener(FloatAccountView owner) {
        controller = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        TextView urlView = null;
        // Restores the last highlighted row to black before the new row takes the highlight; it is
        // null until the first tap.
        if(controller.copiedView != null) {
            controller.copiedView.setTextColor(controller.getResources().getColorStateList(R.color.black));
        }

        urlView = (TextView)view.findViewById(R.id.tv_URL);
        controller.copiedView = urlView;
        ToggleButton toggle = (ToggleButton) view.findViewById(R.id.toggleButton);
        EditText contentView = (EditText) view.findViewById(R.id.etDataContent);
        // The copied value is the etDataContent text, even when that field is masked or invisible.
        String value = contentView.getText().toString();

        String message = controller.getResources().getText(R.string.copy_sel_text).toString();
        controller.showToast(message);
        controller.copyToClipboard(value);
        urlView.setTextColor(controller.getResources().getColorStateList(R.color.orange));
        // Removing the pending task before posting keeps a single clear scheduled, so every tap
        // restarts the 10000 ms countdown.
        controller.handler.removeCallbacks(controller.clearSelectionTask);
        controller.handler.postDelayed(controller.clearSelectionTask, 10000);
    }
}
