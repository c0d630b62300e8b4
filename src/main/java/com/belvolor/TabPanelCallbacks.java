/*
 * Settings listener that TabSwitchListener installs on the setup fragment. Each callback swaps the
 * detail area to one settings sub-fragment of the activity, reached as owner.owner. Each method
 * builds one transaction that shows its target and hides the other eight managed fragments. It
 * commits the transaction and flushes it with executePendingTransactions, then shows and raises
 * detailLayout. Commit alone is asynchronous; without the flush, the code that follows could run
 * before the show and hide take effect.
 */
package com.belvolor;

import android.app.FragmentTransaction;
import android.view.View;

class TabPanelCallbacks implements SettingsListener {

	final TabSwitchListener owner;
	
	TabPanelCallbacks(final TabSwitchListener owner) {
		this.owner = owner;
	}
	
    @Override
    public void showGeneralSetup() {
        // The transaction names every fragment, so the tab's own setupFragment and any sub-panel
        // opened earlier are both hidden.
        FragmentTransaction transaction = owner.owner.getFragmentManager().beginTransaction();
    	transaction.hide(owner.owner.keyboardFragment).hide(owner.owner.browserFragment).
			hide(owner.owner.accountManageFragment).hide(owner.owner.setupFragment).show(owner.owner.setupGeneralFragment)
			.hide(owner.owner.setupSpassFragment).hide(owner.owner.setupBrowserFragment).hide(owner.owner.setupAccountFragment).hide(owner.owner.backupFragment);
        transaction.commit();

        owner.owner.getFragmentManager().executePendingTransactions();

        owner.owner.detailLayout.setVisibility(View.VISIBLE);
	    owner.owner.detailLayout.bringToFront();
    }
    
    @Override
    public void showSpassSetup() {
    	FragmentTransaction transaction = owner.owner.getFragmentManager().beginTransaction();
    	transaction.hide(owner.owner.keyboardFragment).hide(owner.owner.browserFragment).
        	hide(owner.owner.accountManageFragment).hide(owner.owner.setupFragment).hide(owner.owner.setupGeneralFragment).
        	show(owner.owner.setupSpassFragment).hide(owner.owner.setupBrowserFragment).hide(owner.owner.setupAccountFragment).hide(owner.owner.backupFragment);
    	transaction.commit();
    	
    	owner.owner.getFragmentManager().executePendingTransactions();

    	owner.owner.detailLayout.setVisibility(View.VISIBLE);
    	owner.owner.detailLayout.bringToFront();
    }

    @Override
    public void showBrowserSetup() {
    	FragmentTransaction transaction = owner.owner.getFragmentManager().beginTransaction();
    	transaction.hide(owner.owner.keyboardFragment).hide(owner.owner.browserFragment).
            hide(owner.owner.accountManageFragment).hide(owner.owner.setupFragment).hide(owner.owner.setupGeneralFragment).
            hide(owner.owner.setupSpassFragment).show(owner.owner.setupBrowserFragment).hide(owner.owner.setupAccountFragment).hide(owner.owner.backupFragment);
    	transaction.commit();
    	
    	owner.owner.getFragmentManager().executePendingTransactions();

    	owner.owner.detailLayout.setVisibility(View.VISIBLE);
    	owner.owner.detailLayout.bringToFront();
    	// Only this callback also refreshes detailLayout's drawable state.
    	owner.owner.detailLayout.refreshDrawableState();
    }

	@Override
	public void showAccountSetup() {
    	FragmentTransaction transaction = owner.owner.getFragmentManager().beginTransaction();
    	transaction.hide(owner.owner.keyboardFragment).hide(owner.owner.browserFragment).
            hide(owner.owner.accountManageFragment).hide(owner.owner.setupFragment).hide(owner.owner.setupGeneralFragment).
            hide(owner.owner.setupSpassFragment).hide(owner.owner.setupBrowserFragment).show(owner.owner.setupAccountFragment).hide(owner.owner.backupFragment);
    	transaction.commit();
    	
    	owner.owner.getFragmentManager().executePendingTransactions();

    	// Because of the flush, setupAccountFragment is already shown when updateTimeoutIcons and
    	// updateChangePasswordVisibility run on it.
    	owner.owner.setupAccountFragment.updateTimeoutIcons();
    	owner.owner.setupAccountFragment.updateChangePasswordVisibility();
    	// Here detailLayout is raised before it is made visible, the reverse of the first three
    	// callbacks; showBackup uses the same order.
    	owner.owner.detailLayout.bringToFront();
    	owner.owner.detailLayout.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void showBackup() {
    	FragmentTransaction transaction = owner.owner.getFragmentManager().beginTransaction();
    	transaction.hide(owner.owner.keyboardFragment).hide(owner.owner.browserFragment).
            hide(owner.owner.accountManageFragment).hide(owner.owner.setupFragment).hide(owner.owner.setupGeneralFragment).
            hide(owner.owner.setupSpassFragment).hide(owner.owner.setupBrowserFragment).hide(owner.owner.setupAccountFragment).show(owner.owner.backupFragment);
    	transaction.commit();
    	owner.owner.getFragmentManager().executePendingTransactions();
    	
    	
    	
    	owner.owner.detailLayout.bringToFront();
    	owner.owner.detailLayout.setVisibility(View.VISIBLE);
	}
}
