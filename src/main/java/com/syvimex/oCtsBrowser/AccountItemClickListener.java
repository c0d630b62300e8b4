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
        if(controller.titleView != null) {
            controller.titleView.setTextColor(controller.getResources().getColorStateList(R.color.black));
        }

        urlView = (TextView)view.findViewById(R.id.tv_URL);
        controller.titleView = urlView;
        ToggleButton toggle = (ToggleButton) view.findViewById(R.id.toggleButton);
        EditText contentView = (EditText) view.findViewById(R.id.etDataContent);
        String policyStr = contentView.getText().toString();

        String str1 = controller.getResources().getText(R.string.copy_sel_text).toString();
        controller.showToast(str1);
        controller.copyToClipboard(policyStr);
        urlView.setTextColor(controller.getResources().getColorStateList(R.color.orange));
        controller.handler.removeCallbacks(controller.hideTask);
        controller.handler.postDelayed(controller.hideTask, 10000);
    }
}
