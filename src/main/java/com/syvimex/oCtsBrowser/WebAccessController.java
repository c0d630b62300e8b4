/*
 * Drives login-form detection and capture in a WebView. The constructor creates the JavaScript
 * helpers and links their finish callbacks to the callback classes. setupWebView must then run to
 * enable JavaScript, attach WebAccessWebViewClient and expose JSFormHandler. Page events from the
 * client clear the helpers, re-inject the password scanner and call fetchResult, which parses the
 * scanned form into shared parallel lists. saveAccount and AccountUserAgentHandler read those
 * lists. The listeners are called without null checks, so they must be set before any page loads.
 */
package com.syvimex.oCtsBrowser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.syvimex.AccountCtrl.AccountCtrl;
import com.syvimex.oCtsBrowser.access.SetContentAccess;
import com.syvimex.oCtsBrowser.access.SubFrameAccess;
import com.syvimex.oCtsBrowser.access.TopFrameAccess;
import com.syvimex.oCtsBrowser.access.WebFrameContentGetter;
import com.syvimex.oCtsBrowser.access.WebPasswordScanner;

import java.util.ArrayList;
import java.util.Collections;

public class WebAccessController {

    String  logTag = "_WebAccess_";
    /**
     * When true, the next page finish or history update harvests the found form before
     * re-injecting; when false, it records the new currentUrl instead.
     */
    public boolean injectPending = true;
    public boolean contentSet = false;
    boolean isLoading = false;
    /**
     * Makes WebContentCheckCallback report a found form only once per page; the web client clears
     * it when it records a new URL.
     */
    public boolean notified = true;
    String currentUrl = "";
    public int failureCount = 0;

    boolean isBusy = false;
    byte stateFlag = 0;
 	Bitmap  favicon = null;
 	public int injectMode = 0;

    Boolean editable = false;
 	Boolean ignoreNextLoad = false;

    String urlResult="";
    public AccountCtrl accountCtrl = null;

 	/**
 	 * displayNames and displayValues are copies of keys and contents without the leading URL
 	 * entry.
 	 */
 	public ArrayList<String> displayNames = null;
 	public ArrayList<String> displayValues = null;
 	
    /**
     * A snapshot of displayValues taken when the post is handed to login, which
     * AccountUserAgentHandler compares against.
     */
    public ArrayList<String> savedValues = null;
    public ArrayList<String> nameList = null;
    public ArrayList<String> urlList = null;
    public int touchMode = 0;
 	
 	String formUrl = "";
    String mainDomain = "";
    public boolean hasResult = false;

    String postData = "", loginSessionId = "";
 	boolean postProcessed = false;

 	private CredentialListener resultListener;
    PageLoadListener pageLoadListener;
    PageListener contentListener;
    private CompletionListener formStartListener;
    PageStartListener pageStartListener;
    
    public WebView webView;

    ProgressBar progressBar;
    Context appContext;
    public Context context;
    String resultData;
    String pendingUrl, postUserAgent;
    String userAgent;
    
    WebViewClient webViewClient = new WebAccessWebViewClient(this);
	TopFrameAccess topContentHelper;
	WebFrameContentGetter frameContentHelper;
	SubFrameAccess subFrameHelper;
	public SetContentAccess contentSetter;
	WebPasswordScanner formScanner;
	boolean initialized;

    @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	public WebAccessController(Context appContext, WebView webView, ProgressBar progressBar,
							   CookieSyncManager cookieSyncManager, CookieManager cookieManager) {
        this.appContext  = appContext;
        this.webView = webView;
        this.userAgent = this.webView.getSettings().getUserAgentString();
        this.progressBar = progressBar;

        topContentHelper = new TopFrameAccess(webView);
	    frameContentHelper = new WebFrameContentGetter(webView);
	    subFrameHelper = new SubFrameAccess(webView);
	    contentSetter = new SetContentAccess(webView);
	    formScanner = new WebPasswordScanner(webView);
	    initialized = false;
	    topContentHelper.setonTopFinish(new TopContentCheckCallback(this));
	    frameContentHelper.setonFrameFinish(new FrameFinishCallback(this));
	    subFrameHelper.setSubFrameFinish(new SubFrameFinishCallback(this));
	    formScanner.setWebContentCheckDone(new WebContentCheckCallback(this));
	    formScanner.setInputEventCallback(new ContentCallback(this));
	    // Each callback holds this controller, so the helpers' results flow back into its fields.
	    contentSetter.setContentDone(new ContentSetCallback(this));
    }

 	public void clearData() {
 		Log.d(logTag, "cleardata is Work WebViewController");
 		// contentSetter is not cleared, so a pending content set survives re-injection.
 		topContentHelper.clear();
 		frameContentHelper.clear();
 		subFrameHelper.clear();
 		formScanner.clear();
 	}
 	
 	public void setPageLoadListener(PageLoadListener listen) {
		pageLoadListener = listen;
	}
 	
 	public void setPageStartListener(PageStartListener listen) {
 		pageStartListener = listen;
 	}
 	
 	public void setContentListener(PageListener listen) {
 		contentListener=  listen;
 	}
 	
 	public void setFormStartListener(CompletionListener listen) {
 		formStartListener = listen;
 	}
 	
 	public void setResultListener(CredentialListener listen) {
 		resultListener = listen;
 	}

 	// set the resulting form from Web
    private ArrayList<Integer> orderIds =new  ArrayList<Integer>();
    /**
     * keys, contents, typeFlags and orderIds are parallel lists, where index 0 is always the URL
     * entry with order -2 and a type flag of 0.
     */
    private ArrayList<String> keys = new ArrayList<String>();
    private ArrayList<String> contents = new ArrayList<String>();
    private ArrayList<Integer> typeFlags = new ArrayList<Integer>();
 	
 	/**
 	 * Parses a comma list of the form "domain,url,x,order,content,key,type,...", with one group of
 	 * four tokens per field starting at token 3. formUrl is the text between the first comma and
 	 * the first '^'. For "h,p^1,x,2,pw,Pass,password,1,bob,User,text", iTerms is (11-3)/4 = 2 and
 	 * the sorted orders are [-2,1,2]. That input gives keys [URL,User,Pass], contents [p^1,bob,pw]
 	 * and typeFlags [0,0,1]. With fewer than six tokens the lists stay empty and hasResult stays
 	 * false.
 	 */
 	public void parseFormResult(String sResult) {
 		keys.clear();
 		contents.clear();
 		typeFlags.clear();
 		orderIds.clear();
 		hasResult = false;
	    int pos, pos2;
	    pos = sResult.indexOf(",");
	    pos2= sResult.indexOf("^");
	    formUrl = sResult.substring(pos + 1, pos2);
	    resultData = sResult;
 		String [] sMsgTokenArr = resultData.split(",");
 		if (sMsgTokenArr.length >= 6) {
 			mainDomain = sMsgTokenArr[0];
 			String url = sMsgTokenArr[1];
	        keys.add("URL");
	        contents.add(url);
	        typeFlags.add(0);
	        orderIds.add(-2);
	
	        String iInfo;
	        // iTerms and the loop counters are bytes, so the parse relies on at most 127 field
	        // groups.
	        byte iTerms = (byte) ((sMsgTokenArr.length-3)/4);
	
	        for(byte i=0; i<iTerms; i++) {
	        	Integer order = 0;
	        	if(sMsgTokenArr.length>=(i*4+3)) {
	        		order = Integer.parseInt(sMsgTokenArr[i*4+3]);
	        	}
	        	orderIds.add(order);
	        }
	
	        // Sorting puts -2 first, and that entry matches no group, so the URL entry added above
	        // stays at index 0 and the fields follow in order-number order.
	        Collections.sort(orderIds);
	
	        iInfo = "set value error!!";
	        for (byte i=0; i<(byte) orderIds.size(); i++) {
	            // For each sorted order, every group with that order is appended. A duplicated
	            // order appears twice in orderIds, so each of its groups is appended twice.
	            for (byte j=0; j<iTerms; j++) {
	               int orderId =Integer.parseInt(sMsgTokenArr[j*4+3]);
	               if (orderIds.get(i) == orderId) {
	            	   iInfo += String.format("\n\n %s: %s",
	            			   sMsgTokenArr[j*4+3+2],
	            			   sMsgTokenArr[j*4+3+1]);
	                   keys.add(sMsgTokenArr[j*4+3+2]);
	                   contents.add(sMsgTokenArr[j*4+3+1]);
	                   // The type token "password" marks the field with flag 1; any other type
	                   // gets 0.
	                   if (sMsgTokenArr[j*4+3+3].equals("password")) {
	                	   typeFlags.add(1);
	                   } else {
	                	   typeFlags.add(0);
	                   }
	               }
	            }
	        }
	        displayNames = new ArrayList<String>(keys);
			displayValues = new ArrayList<String>(contents);
			displayNames.remove(0);
			displayValues.remove(0);
 			hasResult = true;
 		} else {
 	        Log.d(logTag, String.format("ShowSaveDialog -_requestURL_Result length: %d", resultData.length()) );
 			Log.d(logTag, String.format("ShowSaveDialog lenght < 10") );	
 		}
 	}

    public void saveAccount(String title, Bitmap favicon)
    {
    	// Hands the four parallel lists to AccountCtrl as they are, so a successful
    	// parseFormResult must come first or the lists are empty.
    	AccountCtrl.saveAccount(appContext, 1, title, keys, contents, orderIds, typeFlags, favicon);
    }

    @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	public void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings settings = webView.getSettings();
        settings.setSaveFormData(true);
        settings.setSupportZoom(true);

        // Bind the custom WebViewClient to the WebView
        webView.setWebViewClient(webViewClient);
	    // Page scripts reach JSFormHandler through the name "WebViewController_HTMLOUT".
	    webView.addJavascriptInterface(new JSFormHandler(this), "WebViewController_HTMLOUT");
    }
    
    public String getCurrentUrl() {
    	return currentUrl;
    }
    
    public String getFormUrl() {
    	return formUrl;
    }
    
    public String getMainDomain() {
    	return mainDomain;
    }
    
    /**
     * getKeys and getContents return the live lists, which parseFormResult clears and refills in
     * place.
     */
    public ArrayList<String> getKeys() {
    	return keys;
    }
    
    public ArrayList<String> getContents() {
    	return contents;
    }
    
 	/**
 	 * Returns true only when the scanner found a form with non-empty content. In that case the
 	 * content is parsed and also passed raw to the CredentialListener, which must be set.
 	 */
 	public boolean fetchResult()
 	{
        boolean bRes = false;

        Log.d(logTag, "GetResult()");

        if (formScanner.isFound())
        {
           String contentInfo = formScanner.getContentInfo();
           if (contentInfo.length() > 0) 
           {

              contentInfo = formScanner.getContentInfo();
              parseFormResult(formScanner.getContentInfo());
              resultListener.onCredentials("", contentInfo);
              bRes = true;
           }
        }
        return bRes;
    }

    
    /**
     * Clearing postProcessed allows the next finishPostProcess to run in full again.
     */
    public void reset() {
		postProcessed = false;
		editable = false;
	}
	
 	public void finishPostProcess()
    {
        // Guards against handing the same post to login twice until reset is called.
        if (postProcessed) {
            Log.d(logTag, "post_ove : begin return");
            return;
        }
        // Detaches the page's parseForm handlers from every form submit and every button-type
        // input, so the page stops reporting submissions during post processing.
        webView.loadUrl("javascript: " + 
                "(function()" + " { " +
                "for (var form_idx = 0; form_idx < document.forms.length; ++form_idx){" +
                "    document.forms[form_idx].removeEventListener('submit', parseForm, false);"
                + "}" +
                "var inputs = document.getElementsByTagName('input');" +
                "for (var i = 0; i < inputs.length; i++) {" + 
                "    if (inputs[i].getAttribute('type') == 'button'){" +
                "        inputs[i].removeEventListener('click', parseForm, false);" +
                "}}" +
                "})()");
        injectPending = true;
        if (formScanner.isFound())
        {
           String contentInfo = formScanner.getContentInfo();
           if (contentInfo.length() > 0)
           {
              parseFormResult(formScanner.getContentInfo());
           }
        }
        Log.d(logTag, "post_ove : begin");
        // The URL-check handler compares the current values with savedValues, so the snapshot
        // taken below decides whether it saves anything.
        AccountCtrl.checkUrl(new AccountUserAgentHandler(this));
        AccountCtrl.setErrorHandler(new UserAgentPostHandler(this));
        
        // Proceeds only when urlResult splits into exactly two parts on "_url_end&"; for example
        // "a_url_end&b" passes, while "a_url_end&" gives one part because trailing empty parts are
        // dropped.
        if (urlResult.length()>0 && urlResult.split("_url_end&").length==2) {
               // saved dialog
           if (displayNames != null && displayValues != null)
           {
		    	// The snapshot is taken before login starts, so later edits to displayValues show
		    	// up as a difference.
		    	savedValues = new ArrayList<String>(displayValues);
		    	postProcessed = true;
		    	formStartListener.onComplete();
		    	AccountCtrl.startSshLogin(context, displayNames, displayValues);
           } 
        }
    }

    public void injectFindPasswordScript()
    {
    	// injectMode selects how the scanner injects its script; it stays 0 unless set from
    	// outside.
    	formScanner.injectFindPassword(injectMode);
    }
}
