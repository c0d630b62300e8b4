package com.syvimex.oCtsBrowser;

import com.syvimex.AccountCtrl.AccountCtrl;
import com.syvimex.AccountCtrl.ValueEntryListener;

class UserAgentPostHandler implements ValueEntryListener {
	final WebAccessController controller;
	
	UserAgentPostHandler(WebAccessController controller){
		this.controller = controller;
	}
	
	/**
	 * Appends the account value to the user agent and puts it into the pending post data.
	 */
	@Override
	public void onValueEntered(int what, String value) {
		try {
			controller.loginSessionId = AccountCtrl.getSessionId(controller.context);
		} catch (Exception e) {
			e.printStackTrace();
			controller.loginSessionId = "";
			controller.postProcessed = false;
			return;
		}
		if (controller.loginSessionId == null) {
			controller.loginSessionId = "";
			controller.postProcessed = false;
		} else {
			String userAgentSuffix = " /oCTS Browser" + controller.loginSessionId;
			controller.postUserAgent = controller.userAgent + userAgentSuffix;
			controller.webView.getSettings().setUserAgentString(controller.postUserAgent);
			String[] info = controller.urlResult.split("_url_end");
			if (info.length == 2 && controller.savedValues.size() >= 2) {
				if (info[0].contains("http")) {
					controller.pendingUrl = info[0].substring(info[0].indexOf("http"));
					controller.pendingUrl = controller.pendingUrl.replace("_url_end", "");
					controller.postData = info[1];
					controller.postData = controller.postData.replace(controller.savedValues.get(1), controller.loginSessionId);						
					/*
					 * 调用post请求
					 */
					new Thread(new PostFormTask(this)).start();
				}
			}
		}
	}
}
