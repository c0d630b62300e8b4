/*
 * Builds an account list screen by inflating a layout and adding it to a parent supplied by the
 * caller, not to this RelativeLayout itself. The constructor inflates the views, hooks up a list
 * adapter and click listeners that each receive this view, then attaches the result. fillData
 * rebuilds the shared rows list and asks the adapter to redraw; setIsEdit toggles the edit flag
 * and redraws the same way.
 */
package com.belvolor;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvimex.sPass.R;

import java.util.ArrayList;

public class AccountContentView extends RelativeLayout  {

    String tag = this.getClass().getName();
    Context context;
    View rootView = null;
    private LayoutInflater inflater;
    public ListView listView;
    ArrayList rows = new ArrayList();
    OnDataListener contentSelListener;
    activity_main activity;
    AccountListAdapter adapter = null;
    boolean edit = false;
    int selectedPosition = 0;

    public AccountContentView(Context ctx, ViewGroup viewGroup, Activity activity){
        super(ctx);
        context = ctx;
        inflater = LayoutInflater.from(context);
        // Throws ClassCastException unless the given activity is an activity_main.
        this.activity = activity_main.class.cast(activity);
        initViews();
        // initViews must run first because it sets rootView; adding rootView to the parent here is
        // what makes the content visible.
        viewGroup.addView(rootView);

    }
    private void initViews()
    {
        rootView = inflater.inflate(R.layout.account_content_fragm, null);

        listView = (ListView) rootView.findViewById(R.id.lvContentlist);
        adapter = new AccountListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ListItemClickListener(this));
        listView.setOnItemLongClickListener(new EditModeLongClickListener(this));
        // The adapter is already assigned at this point, so this only redraws whatever rows holds,
        // and rows starts empty.
        refresh();
        ImageButton exitApp = (ImageButton)rootView.findViewById(R.id.ivExit);
        exitApp.bringToFront();
        exitApp.setOnClickListener(new PanelExitClickListener(this));
        Button ret = (Button)rootView.findViewById(R.id.ibEnter);
        ret.setOnClickListener(new EnterKeyClickListener(this));

        Button tab = (Button)rootView.findViewById(R.id.ibTab);
        tab.setOnClickListener(new TabKeyClickListener(this));

        ImageView backSpace = (ImageView)rootView.findViewById(R.id.btnBackspace);
        backSpace.setOnClickListener(new KeyClickListener(this));

    }
    public void refresh(){
        Log.i(tag, "fill data");
        adapter.notifyDataSetChanged();
    }
    public void fillData(String account, ArrayList arrayListName, ArrayList arrayListCurName, ArrayList subAccNos, ArrayList grpAccNos){
        Log.i(tag, "fill data");

        // Rows are rebuilt from scratch as a header row followed by one row per entry of
        // arrayListName, so two names give three rows.
        rows.clear();
        ArrayList headRow = new ArrayList();
        headRow.add("Name");
        headRow.add(account);
        // The header row holds "-1" in the two number slots that data rows fill from subAccNos and
        // grpAccNos.
        headRow.add("-1");
        headRow.add("-1");
        rows.add(headRow);
        // The other three lists are read with the same i, so each must be at least as long as
        // arrayListName or get throws IndexOutOfBoundsException; %d needs integer elements, so 7
        // becomes "7".
        for(int i = 0; i < arrayListName.size(); i++){
            ArrayList newRow = new ArrayList();
            newRow.add((String) arrayListName.get(i));
            newRow.add((String) arrayListCurName.get(i));
            newRow.add(String.format("%d", subAccNos.get(i)));
            newRow.add(String.format("%d", grpAccNos.get(i)));
            rows.add(newRow);
        }
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }

    }
    public boolean getIsEdit(){
        return this.edit;
    }
    public void setIsEdit(boolean newData){
        this.edit = newData;
        adapter.notifyDataSetChanged();
    }

    public void setOnAccountContentSelListenter(OnDataListener lis) {
        contentSelListener = lis;
    }

}
