/*
 * Tab change listener for the activity's TabHost that restyles the four tab cells and switches the
 * content for the chosen tab. Each branch sets the chosen cell's icon to its active drawable and
 * its text to orange, and sets the other three cells to normal icons and gray1. It also clears
 * focusability on the chosen tab's widget child and adjusts the status views. The browser, account
 * and settings branches then commit a transaction showing one of nine fragments, flush it, and
 * show and raise detailLayout. The keyboard branch hands off to showKeyboardTab instead.
 */
package com.belvolor;

import android.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.syvimex.sPass.R;

class TabSwitchListener implements TabHost.OnTabChangeListener {

	/**
	 * Activity whose tab cells, fragments and status views every branch reads and changes.
	 * TabPanelCallbacks and TabStatusHideScheduler reach it as owner.owner.
	 */
	final activity_main owner;
	
	TabSwitchListener(final activity_main owner) {
		this.owner = owner;
	}
	
    @Override
    public void onTabChanged(String tabId) {
        Log.d("TabChange", "Selected Tab : "+tabId);
        FragmentTransaction transaction;
        
        // "Keyboard", "Browser" and "Account" each get their own branch. Any tab id not matched by
        // them is handled as the settings tab by the final else.
        if(tabId ==  "Keyboard"){
        	Log.d("TabChange", "Keyboard");
	        // Update ICON
	        ((ImageView)owner.keyboardTabCell.findViewById(R.id.imageView1)).setImageResource(R.drawable.tab_keyboard_active);
	        ((ImageView)owner.browserTabCell.findViewById(R.id.imageView1)).setImageResource(R.drawable.tab_browser);
	        ((ImageView)owner.accountTabCell.findViewById(R.id.imageView1)).setImageResource(R.drawable.tab_accountlist);
	        ((ImageView)owner.settingTabCell.findViewById(R.id.imageView1)).setImageResource(R.drawable.tab_setting);
	        // Update Text Color
	        ((TextView)owner.keyboardTabCell.findViewById(R.id.textView1)).setTextColor(owner.getResources().getColorStateList(R.color.orange));
	        ((TextView)owner.browserTabCell.findViewById(R.id.textView1)).setTextColor(owner.getResources().getColorStateList(R.color.gray1));
	        ((TextView)owner.accountTabCell.findViewById(R.id.textView1)).setTextColor(owner.getResources().getColorStateList(R.color.gray1));
	        ((TextView)owner.settingTabCell.findViewById(R.id.textView1)).setTextColor(owner.getResources().getColorStateList(R.color.gray1));
	        
	        // Only the selected tab's widget child is made non-focusable. Index 0 is used here,
	        // and the other branches use 1, 2 and 3.
	        owner.mTabHost.getTabWidget().getChildAt(0).setFocusable(false);

	        // The keyboard tab shows the status strip and calls onShow on spassAccountLayout. That
	        // call is guarded because the layout can be null.
	        owner.reSpassStatusView.setVisibility(View.VISIBLE);
	        if(owner.spassAccountLayout!=null) owner.spassAccountLayout.onShow();
	        
	        // This branch makes no fragment transaction; switching to the keyboard content is left
	        // to the activity's showKeyboardTab.
	        owner.showKeyboardTab();
        }else if(tabId == "Browser"){
        	Log.d("TabChange", "Browser");
	        // Update ICON
	        ((ImageView)owner.keyboardTabCell.findViewById(R.id.imageView1)).setImageResource(R.drawable.tab_keyboard);
	        ((ImageView)owner.browserTabCell.findViewById(R.id.imageView1)).setImageResource(R.drawable.tab_browser_active);
	        ((ImageView)owner.accountTabCell.findViewById(R.id.imageView1)).setImageResource(R.drawable.tab_accountlist);
	        ((ImageView)owner.settingTabCell.findViewById(R.id.imageView1)).setImageResource(R.drawable.tab_setting);
	        owner.mTabHost.getTabWidget().getChildAt(1).setFocusable(false);
	        // Update Text Color
	        ((TextView)owner.keyboardTabCell.findViewById(R.id.textView1)).setTextColor(owner.getResources().getColorStateList(R.color.gray1));
	        ((TextView)owner.browserTabCell.findViewById(R.id.textView1)).setTextColor(owner.getResources().getColorStateList(R.color.orange));
	        ((TextView)owner.accountTabCell.findViewById(R.id.textView1)).setTextColor(owner.getResources().getColorStateList(R.color.gray1));
	        ((TextView)owner.settingTabCell.findViewById(R.id.textView1)).setTextColor(owner.getResources().getColorStateList(R.color.gray1));  
	        
	        // GONE removes both status views from layout. spassAccountLayout is null-checked
	        // before its statusView is touched.
	        owner.reSpassStatusView.setVisibility(View.GONE);
	        if (owner.spassAccountLayout != null) {
	        	owner.spassAccountLayout.statusView.setVisibility(View.GONE);
	        }
	        
	        // Share the status fragment with the browser fragment
	        if (owner.browserFragment != null) {
	        	owner.browserFragment.accountPanel = owner.spassAccountLayout;
	        }
	        
	        // Pending data held in the activity's pending fields is delivered once on entering
	        // this tab. The flag is then cleared, so a later switch to this tab does not deliver
	        // it again.
	        if (owner.browserFragment != null && owner.browserDataOnPending) {
	        	owner.browserFragment.setAccountData(owner.accNameForPageTitle, owner.pendingNames, owner.pendingContents, owner.pendingFlags);
	        	owner.browserDataOnPending = false;
	        }
	        
	        // Shows browserFragment and hides the other eight managed fragments.
	        transaction = owner.getFragmentManager().beginTransaction();
	        transaction.hide(owner.keyboardFragment).show(owner.browserFragment).
	        		hide(owner.accountManageFragment).hide(owner.setupFragment).hide(owner.setupGeneralFragment).
	        		hide(owner.setupSpassFragment).hide(owner.setupBrowserFragment).hide(owner.setupAccountFragment).hide(owner.backupFragment);
	        transaction.commit();

	        // Because commit is asynchronous, flushing here applies the show and hide before
	        // detailLayout is displayed and raised.
	        owner.getFragmentManager().executePendingTransactions();

	        owner.detailLayout.setVisibility(View.VISIBLE);
	        
		    owner.detailLayout.bringToFront();
 
        }else if(tabId == "Account"){
        	Log.d("TabChange", "Account");
	        // Update ICON
	        ((ImageView)owner.keyboardTabCell.findViewById(R.id.imageView1)).setImageResource(R.drawable.tab_keyboard);
	        ((ImageView)owner.browserTabCell.findViewById(R.id.imageView1)).setImageResource(R.drawable.tab_browser);
	        ((ImageView)owner.accountTabCell.findViewById(R.id.imageView1)).setImageResource(R.drawable.tab_accountlist_active);
	        ((ImageView)owner.settingTabCell.findViewById(R.id.imageView1)).setImageResource(R.drawable.tab_setting);
	        // Update Text Color
	        ((TextView)owner.keyboardTabCell.findViewById(R.id.textView1)).setTextColor(owner.getResources().getColorStateList(R.color.gray1));
	        ((TextView)owner.browserTabCell.findViewById(R.id.textView1)).setTextColor(owner.getResources().getColorStateList(R.color.gray1));
	        ((TextView)owner.accountTabCell.findViewById(R.id.textView1)).setTextColor(owner.getResources().getColorStateList(R.color.orange));
	        ((TextView)owner.settingTabCell.findViewById(R.id.textView1)).setTextColor(owner.getResources().getColorStateList(R.color.gray1));
	        
	        owner.mTabHost.getTabWidget().getChildAt(2).setFocusable(false);
	        
	        // Only this branch sets detailTabLayout visible, and no branch of this listener hides
	        // it again.
	        owner.detailTabLayout.setVisibility(View.VISIBLE);
	        
	        
	        if(owner.spassAccountLayout!=null) owner.spassAccountLayout.onShow();

	        owner.reSpassStatusView.setVisibility(View.VISIBLE);

	        // schedule a delayed refresh while connected
	        if (owner.app.isConnected()) {
	        	// The posted scheduler replaces any pending myRunHideStatus with one due 1000 ms
	        	// later. This posting happens only when the app reports a connection.
	        	owner.reSpassStatusView.post(new TabStatusHideScheduler(this));
	        }
	        
	        // The status is assigned before refresh, so the refresh uses the activity's current
	        // spassAccountLayout.
	        owner.accountManageFragment.status = owner.spassAccountLayout;
	        owner.accountManageFragment.refresh();
	        transaction = owner.getFragmentManager().beginTransaction();
	        transaction.hide(owner.keyboardFragment).hide(owner.browserFragment).
	        		show(owner.accountManageFragment).hide(owner.setupFragment).hide(owner.setupGeneralFragment).
	        		hide(owner.setupSpassFragment).hide(owner.setupBrowserFragment).hide(owner.setupAccountFragment).hide(owner.backupFragment);
	        transaction.commit();
	        
	        owner.getFragmentManager().executePendingTransactions();

	        owner.detailLayout.setVisibility(View.VISIBLE);
		    owner.detailLayout.bringToFront();
		    
	        
        }else{
        	Log.d("TabChange", "Setting");
	        // Update ICON
	        ((ImageView)owner.keyboardTabCell.findViewById(R.id.imageView1)).setImageResource(R.drawable.tab_keyboard);
	        ((ImageView)owner.browserTabCell.findViewById(R.id.imageView1)).setImageResource(R.drawable.tab_browser);
	        ((ImageView)owner.accountTabCell.findViewById(R.id.imageView1)).setImageResource(R.drawable.tab_accountlist);
	        ((ImageView)owner.settingTabCell.findViewById(R.id.imageView1)).setImageResource(R.drawable.tab_setting_active);
	        // Update Text Color
	        ((TextView)owner.keyboardTabCell.findViewById(R.id.textView1)).setTextColor(owner.getResources().getColorStateList(R.color.gray1));
	        ((TextView)owner.browserTabCell.findViewById(R.id.textView1)).setTextColor(owner.getResources().getColorStateList(R.color.gray1));
	        ((TextView)owner.accountTabCell.findViewById(R.id.textView1)).setTextColor(owner.getResources().getColorStateList(R.color.gray1));
	        ((TextView)owner.settingTabCell.findViewById(R.id.textView1)).setTextColor(owner.getResources().getColorStateList(R.color.orange));
	        
	        owner.mTabHost.getTabWidget().getChildAt(3).setFocusable(false);
	        
	        // Hides both status views. When spassAccountLayout exists, it is handed to
	        // setupFragment as its account panel, as the browser branch does for browserFragment.
	        owner.reSpassStatusView.setVisibility(View.GONE);
	        if (owner.spassAccountLayout != null) {
	        	owner.spassAccountLayout.statusView.setVisibility(View.GONE);
	        	owner.setupFragment.accountPanel = owner.spassAccountLayout;
	        }
	        
	        transaction = owner.getFragmentManager().beginTransaction();
	        // Shows setupFragment itself and hides every settings sub-fragment, so a sub-panel
	        // left open on an earlier visit is closed when this tab is chosen again.
	        transaction.hide(owner.keyboardFragment).hide(owner.browserFragment).
	        		hide(owner.accountManageFragment).show(owner.setupFragment)
	        		.hide(owner.setupGeneralFragment).hide(owner.setupSpassFragment).hide(owner.setupBrowserFragment).
	        		hide(owner.setupAccountFragment).hide(owner.backupFragment);
	        transaction.commit();
	        
	        owner.getFragmentManager().executePendingTransactions();

	        owner.detailLayout.setVisibility(View.VISIBLE);
		    owner.detailLayout.bringToFront();
		    
		    // A new TabPanelCallbacks is installed on every switch to this tab, after the flush,
		    // so the setup entries open their sub-panels through this listener's activity.
		    owner.setupFragment.setOnSettingsListener(new TabPanelCallbacks(this));

        }
    }
}
