/*
 * Runs as AccountCtrl's URL-check callback after a form post. If the checked URL is still the page
 * shown and the posted values differ from the values saved at post time, it stores the values as
 * an account item. The item is keyed by a host name with its first label removed. It reads the
 * shared displayNames, displayValues and savedValues lists that WebAccessController fills.
 */
package com.syvimex.oCtsBrowser;

import android.util.Log;

import com.syvimex.AccountCtrl.UrlCheckListener;

import java.util.ArrayList;
import java.util.List;

class AccountUserAgentHandler implements UrlCheckListener {

	final WebAccessController controller;

	AccountUserAgentHandler(WebAccessController owner) {
		controller = owner;
	}
	
	@Override
	public void handle(String URLString) {
		// Results for a URL other than the page now shown are discarded, since the values on
		// screen belong to that page.
		if (!URLString.equals(controller.webView.getUrl())) {
			Log.d(controller.logTag, "post_ove :return mURL=" + controller.webView.getUrl());
			Log.d(controller.logTag, "post_ove :return CheckedURL=" + URLString);
			return;
		}
		if(URLString == null || URLString.length() == 0) {
			Log.d(controller.logTag, "post_ove :return mURL=" + controller.webView.getUrl());
			Log.d(controller.logTag, "post_ove :return CheckedURL=" + URLString);
			return;
		}
		boolean bDiff = false;

		// bDiff is set only when both lists have the same, non-zero size and some entry differs; a
		// null snapshot, a size mismatch or an empty list all return below without saving.
		if (controller.savedValues != null)	{
			if(controller.savedValues.size()!=controller.displayValues.size() || controller.savedValues.size() <= 0) {
				bDiff  = false;
				Log.d(controller.logTag, "post_ove :saved_size="+controller.savedValues.size());
				Log.d(controller.logTag, "post_ove :display_size="+controller.displayValues.size());
			} else {
				for(int i = 0; i < controller.savedValues.size(); i++ ) {
					if (!controller.savedValues.get(i).equals(controller.displayValues.get(i))) {
						bDiff =true;
						break;
					}
				}
			}
			
		}

		if (!bDiff) {
			Log.d(controller.logTag, "post_ove :return same");
			return;
		}

		Log.d(controller.logTag, "post_ove :controller.webView.getUrl()="+ controller.webView.getUrl());
		
		String [] parts = URLString.split("\\/");
		String sHost = URLString;
		if(parts.length >1) {
			sHost = parts[2];
		} 

		String [] tempParts = sHost.split("\\.");
		if(tempParts.length != 0 && tempParts.length != 1 && tempParts.length != 2) {
			sHost = "";
			for(int i=1; i<tempParts.length; i++) {
				sHost = sHost + tempParts[i];
				if(i<(tempParts.length-1)) {
					sHost = sHost + ".";
				}
			}
		} 
		
		//save ok, with account{id,pwd}, default save account
		
		Log.d(controller.logTag, "post_ove :listener.onPostProcess");
		
		// The URL entry added at index 0 is removed again two lines down, so the loop sees the
		// lists unchanged.
		controller.displayNames.add(0, "URL");
		controller.displayValues.add(0, controller.webView.getUrl());
		
		AccountItem item = new AccountItem ();
		List<ACRow> rows = new ArrayList<ACRow>();
		int order = 0;
		controller.displayNames.remove(0);
		controller.displayValues.remove(0);
		// Each row's position in the list becomes its order, and the row text is built from the
		// name and the value at that same index.
		for (String elem : controller.displayNames) {
			String rowContent = "{\"{\"\"Key\"\":\"" + controller.displayNames.get(order) + "\"" + ", "+"\""+"Content"+"\""+":" + "\""+controller.displayValues.get(order)+"\""+"}";
			ACRow row = new ACRow(-1, -1, order, Information.SERVER_URL, rowContent);
			rows.add(row);
			order = order + 1;
		}
		item.saveAccountItem(controller.accountCtrl, sHost, rows);
	}
	
}
