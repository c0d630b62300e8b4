package com.belvolor;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Runnable that handles the autofill of the current page. It splits up the stored account
 * data into several different ordered arrays for the different parts of the form.
 */
class AutoFillTask implements Runnable {

	final BrowserFragment owner;

	AutoFillTask(BrowserFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			Log.d(owner.logTag,
					String.format("ShowFillDialog Auto Fill begin ..."));
			Log.d(owner.logTag, String.format(
					"ShowFillDialog Auto Fill Count [%d]...",
					owner.fillAttempts));
			// Counts runs; the first four runs submit, and the fifth and later only show the
			// autofill failure dialog.
			owner.fillAttempts++;
			Thread.sleep(100);
			String[] tempUrlArray;
			String[] tempNameArray;
			String[] tempFlagArray;
			List<String> tempFlags = new ArrayList<String>();
			Log.d(owner.logTag, String.format(
					"ShowFillDialog Auto Fill Count _dataList.get(0)[%s]...",
					owner.accountUrls.get(0)));

			// Entry 0 holds '^'-separated detail; fields 1 to 4 are used, so fewer than five
			// fields throw here.
			String[] divData = ((String) owner.accountUrls.get(0)).split("\\^");
			List<String> tempNames = new ArrayList<String>(owner.accountNames);
			List<String> tempDatas = new ArrayList<String>(owner.accountUrls);
			for (int i = 0; i < owner.accountFlags.size(); i++) {
				tempFlags.add(String.format("%d", owner.accountFlags.get(i)));
			}
			// Entry 0 only feeds the detail array, so it is removed from all three lists.
			tempFlags.remove(0);
			tempNames.remove(0);
			tempDatas.remove(0);
			tempUrlArray = tempDatas.toArray(new String[tempDatas.size()]);
			tempFlagArray = tempFlags.toArray(new String[tempFlags.size()]);
			tempNameArray = tempNames.toArray(new String[tempNames.size()]);

			String[] detail = new String[4];
			detail[0] = divData[1];
			detail[1] = divData[2];
			detail[2] = divData[3];
			detail[3] = divData[4];
			owner.browserController.nameList = new ArrayList<String>(
					tempNames);
			owner.browserController.urlList = new ArrayList<String>(
					tempDatas);
			// A case-sensitive 'google' in the URL or title sets the last fill argument to true.
			if (owner.fillUrl.contains("google")
					|| owner.pageTitle.contains("google")) {
				Log.d(owner.logTag, String.format(
						"fill google acc nameArray[0][%s]...",
						tempNameArray[0]));
				owner.browserController.contentSetter.fillInputByIndexArray(
						tempNameArray, tempFlagArray, tempUrlArray,
						detail, true);
			} else {
				owner.browserController.contentSetter.fillInputByIndexArray(
						tempNameArray, tempFlagArray, tempUrlArray,
						detail, false);
			}

			// The lists are consumed; a new account selection must set them before the next run.
			owner.accountNames = null;
			owner.accountUrls = null;
			owner.browserController.reset();
			if (owner.networkOk) {
				// stop submitting after five attempts
				if (owner.fillAttempts < 5) {
					Thread.sleep(1000);
					owner.browserController.contentSetter.executeSubmit();
				} else {
					owner.showAutoFillFailDialog();
				}

			}
			owner.loginUrl = "";

			owner.hideLoadingDialog();
		} catch (InterruptedException e) {
			// An interrupted sleep still hides the dialog and shows the failure dialog.
			owner.hideLoadingDialog();
			owner.showAutoFillFailDialog();
			e.printStackTrace();
		}
	}
}
