/*
 * Routes WebView navigation events into the controller's form-capture cycle. Each finished page,
 * and each history change after a form was found, clears the helpers and re-injects the password
 * scanner. When injectPending is set, the found form is harvested first; otherwise the new URL is
 * recorded and the per-page flags are reset. Page start and finish are reported to the
 * controller's listeners, which must be set before loading.
 */
package com.syvimex.oCtsBrowser;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvimex.AccountCtrl.AccountCtrl;

import java.net.URLDecoder;

class WebAccessWebViewClient extends WebViewClient {
    final WebAccessController controller;
    WebAccessWebViewClient(WebAccessController owner) {
        controller = owner;
    }

    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // Nothing runs while the controller is marked editable.
        if (!controller.editable)
        {
            Log.d(controller.logTag, "WebClient doUpdateVisitedHistory :" + url);
            Log.d(controller.logTag, "WebClient doUpdateVisitedHistory webview.getUrl() :" + controller.webView.getUrl());
            Log.d(controller.logTag, "WebClient doUpdateVisitedHistory m_CurUrl :" + controller.currentUrl);
            if(isReload) {
                Log.d(controller.logTag, "WebClient doUpdateVisitedHistory :isReload");
            }
            // A history update for the URL already recorded does not re-inject, which avoids a
            // second scan of the same page.
            if (controller.currentUrl.equals(url)) {
                Log.d(controller.logTag, "WebClient doUpdateVisitedHistory :m_CurUrl = url : return");
            } else if (controller.formScanner.isFound()) {
                if (controller.injectPending) 
                {
                    controller.fetchResult();
                    controller.clearData();
                    Log.d(controller.logTag, "cleardata :before inject ");
                    controller.formScanner.injectFindPassword(controller.injectMode);
                } else {
                    // Recording the URL and clearing contentSet and notified starts fresh state
                    // for the new page before the scanner runs again.
                    Log.d(controller.logTag, "listener.onWebFinish(url, url, mfavicon)");
                    controller.currentUrl = url;
                    controller.injectPending = true;
                    controller.contentSet = false;
                    controller.notified = false;
                    Log.d(controller.logTag, String.format("m_CurUrl url: [%s]", url));
                    Log.d(controller.logTag, String.format("m_CurUrl : [%s]", controller.currentUrl));
                    Log.d(controller.logTag, "cleardata :not inject ");
                    controller.clearData();
                    controller.formScanner.injectFindPassword(controller.injectMode);
                }
                controller.isBusy = false;
            }
        }
    }

    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        Log.d(controller.logTag, "WebClient onLoadResource :" + url);

        // "FORM?" is five characters, so the +4 keeps the '?'; a resource ".../FORM?a%3Db" decodes
        // to "?a=b", which is only logged.
        int formIndex = url.indexOf("FORM?");
        if (formIndex != -1)
        {
            String sForm = URLDecoder.decode(url.substring(formIndex + 4));
            Log.d(controller.logTag, "WebClient onLoadResource getform:" + sForm);
        }
    }
    
    @JavascriptInterface
    @Override
    public void onPageFinished(WebView view, String url)
    {
	    Log.d(controller.logTag, String.format("WebClient Load Finish : [%s]", url));
	    // Publishes the finished URL to AccountCtrl for its URL checks.
	    AccountCtrl.pageUrl = url;
	    String mainDomain = controller.formScanner.parseMainDomain(url);
	    if (controller.injectPending) 
	    {
	        Log.d(controller.logTag, String.format("WebClient Load Finish : mbIsInject = true"));
	        // A form found on the page that is finishing is parsed here, before clearData wipes
	        // the scanner state.
	        if (!controller.fetchResult())
	        {
	        	Log.d(controller.logTag, "cleardata :before inject ");
	        }
	        // Both branches clear the helpers and re-inject, so every finished page is scanned
	        // again.
	        controller.clearData();
	        controller.formScanner.injectFindPassword(controller.injectMode);
	    } else {
	        Log.d(controller.logTag, String.format("WebClient Load Finish : mbIsInject = false"));
	        controller.currentUrl = url;
	        controller.injectPending = true;
	        controller.contentSet = false;
	        controller.notified = false;
	        Log.d(controller.logTag, String.format("m_CurUrl url: [%s]", url));
	        Log.d(controller.logTag, String.format("m_CurUrl : [%s]", controller.currentUrl));
	        Log.d(controller.logTag, "cleardata :not inject ");
	        controller.clearData();
	        controller.formScanner.injectFindPassword(controller.injectMode);
	    }

	    // The page is reported here with both flags false; WebContentCheckCallback reports it
	    // again with true flags once the scan result arrives.
	    controller.pageLoadListener.onPageLoaded(mainDomain, url, controller.favicon, false, false);
	    controller.isBusy = false;
    }

    public void onPageStarted(WebView view, String url, android.graphics.Bitmap icon)
    {
    	super.onPageStarted(view, url, icon);
    	Log.d(controller.logTag, "WebClient Start :" + url);
    	// The favicon field is cleared at every page start; only pageStartListener receives the
    	// icon itself.
    	controller.favicon = icon;
    	controller.favicon = null;
        String mainDomain = controller.formScanner.parseMainDomain(url);
    	controller.pageStartListener.onPageStarted(mainDomain, url, icon);	
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    	Log.e(controller.logTag, "WebClient Load onReceivedError: "+ description);
	    super.onReceivedError(view, errorCode, description, failingUrl);
	}

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
        SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideKeyEvent (WebView view, KeyEvent event)
    {
	    return super.shouldOverrideKeyEvent(view, event);
    }
	 
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
    	boolean bRes = false;
	    Log.d(controller.logTag, "WebClient shouldOverrideUrlLoading (getform_test):" + url);
	    // URLs with the custom scheme, in either casing, are consumed without loading anything.
	    if (url.contains("cloudkey://") || url.contains("CloudKey://"))
	    {
	    	bRes = true;
            Log.d(controller.logTag, "Get CloudKey Info :" + url);
	    }
	    else 
	    {
	        Log.d(controller.logTag, "post_ove :shouldOverrideUrlLoading retrun true url= " + url);
	        controller.ignoreNextLoad = false;
	        // Other URLs are loaded into the same view by hand and reported as handled.
	        view.loadUrl(url);
	        bRes = true;
	    	// Runs after the load is issued, while the scanner still holds the state of the page
	    	// being left, so a form filled there can still be harvested.
	    	controller.fetchResult();
	    }
        return bRes;
    }
}
