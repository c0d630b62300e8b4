package com.syvimex.oCtsBrowser.access;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Deal with the password get
 */
public class WebPasswordScanner extends FrameContentCollector {
	String tag = "_WebAccess_WebGetConnentScript_";
    String bridgeName = "WebGetConnentScript_srj";
    private ResultCallback contentCheckCallback;
    private ContentListener inputEventCallback;
    private Handler handler = new Handler();
    //获取inputCount
    int inputCount = 0; 
    //获取ElementIndex
    int elementIndex = 0;
    int targetFrame = 0, targetSubFrame = 0;
    /**主框架下标*/
    int passwordFrameIndex;
    /**子框架下标*/
    int passwordSubFrameIndex;
    /**是否输出登陆框内容*/
    int targetInputType = 0;
    String targetFrame_str = "", targetSubFrame_str = "";
    
    
    @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
    public WebPasswordScanner(WebView webview) {
    	super(webview);
    	webView = webview;
    	webView.getSettings().setJavaScriptEnabled(true);
    	webView.addJavascriptInterface(new JsFormBridge(this), bridgeName);
    }

    public void setInputEventCallback(ContentListener callback) {
        inputEventCallback = callback;
    }

    @JavascriptInterface
    public void setWebContentCheckDone(ResultCallback callback) {
    	contentCheckCallback = callback;
    }
    
    //把页面中所有的输入框信息给获得到，主要包括TagName , Name, ID , Type, Value 这些属性
    @JavascriptInterface
    public void InputElementInjectFunction(){
		String script = String.format("function getElementsPropertyArrayString(elements,elements_btn) {" +
				    "   var elementsCount = elements.length;" +
				    "   var elements_btnCount = elements_btn.length;" +
				    "   var result = elementsCount +','+elements_btnCount+ ',';" +
				    "   for (var i=0;i<elementsCount;i++) {" +
				    "       result += elements[i].tagName + ',' + elements[i].name + ',' + elements[i].id + ',' + elements[i].type + ',' + elements[i].value + ',';" +
				    "   }" +
				    "   return result;" +
				    "}", bridgeName);
		String injectScriptUrl = String.format("javascript:var script = document.createElement('script');"
				  	+"script.type = 'text/javascript';"
				  	+"script.text = \"%s\";"
				  	+"document.getElementsByTagName('head')[0].appendChild(script);",
						script);
		webView.loadUrl(injectScriptUrl);
		Log.d(tag, injectScriptUrl);       	
    }
    
    public void handlePasswordInfo(String arrayInfo) {
    	Log.d(tag, "receivedPasswordInfo : " + arrayInfo);
    	if(!arrayInfo.equals("Not Found")) {
    		if(!arrayInfo.contains("password")) {
    			Log.d(tag, "receivedPasswordInfo : donot have password");
    		}
    		else {
    			String[] arrayInfomation = arrayInfo.split(","); // 字符串信息转换
    			if(arrayInfomation.length < 4) {
    				Log.d(tag, "arrayInfo fail : donot have lenght");
    			}
    			else {
    			found = true;
			    	contentUrl = webView.getUrl();
			    	mainDomain = parseMainDomain(contentUrl);
			    	targetFrame_str = arrayInfomation[0];
			    	//检测是否一致
			    	targetSubFrame_str = arrayInfomation[2];  
			    	inputCount = Integer.parseInt(arrayInfomation[4]);
			    	elementIndex = Integer.parseInt(arrayInfomation[5]);
			    	contentCheckCallback.onResult(arrayInfo);
			    	
			    	if (targetFrame_str.equals("n" ))
			    	{
			    		Log.d(tag, "top frame work : ");
			    		handler.post(topFrameRunnable);
			    	}
			    	else if(targetSubFrame_str.equals("n"))
			    	{
			    		Log.d(tag, "frame work : ");
			    		passwordFrameIndex = Integer.parseInt(arrayInfomation[1]);
			    		handler.post(frameRunnable);
			    	}
			    	else
			    	{
			    		Log.d(tag, "sub frame work : ");
			    		passwordFrameIndex = Integer.parseInt(arrayInfomation[1]);
			    		passwordSubFrameIndex = Integer.parseInt(arrayInfomation[3]);
			    		handler.post(subFrameRunnable);
			    	}
    			}
    		}
    	}
    }
    
    public void handleFindInputInfo(String arrayInfo){
    	Log.d(tag, "receivedFindInputInfo : " + arrayInfo);
    	if(!arrayInfo.equals("Not Found")) {    		
    			String[] arrayInfomation = arrayInfo.split(","); // 字符串信息转换
    			if(arrayInfomation.length < 4) {
    				Log.d(tag, "arrayInfo fail : donot have lenght");
    			}
    			else {
    			found = true;
			    	contentUrl = webView.getUrl();
			    	mainDomain = parseMainDomain(contentUrl);
			    	targetFrame_str = arrayInfomation[0];
			    	//检测是否一致
			    	targetSubFrame_str = arrayInfomation[2];  
			    	inputCount = Integer.parseInt(arrayInfomation[4]);
			    	Log.d(tag, "mnInputCount " + arrayInfomation[4]);
			    	Log.d(tag, "_targetFrame " + targetFrame_str);
			    	Log.d(tag, "_targetSubFrame " + targetSubFrame_str);
			    	
			    	if (targetFrame_str.equals("n" ))
			    	{
			    		Log.d(tag, "top frame work : ");
			    		handler.post(topFrameRunnable);
			    		handler.post(topFrameInputRunnable);
			    	}
			    	else if(targetSubFrame_str.equals("n"))
			    	{
			    		Log.d(tag, "frame work : ");
			    		passwordFrameIndex = Integer.parseInt(arrayInfomation[1]);
			    		handler.post(frameRunnable);
			    		handler.post(frameInputRunnable);
			    	}
			    	else
			    	{
			    		Log.d(tag, "sub frame work : ");
			    		passwordFrameIndex = Integer.parseInt(arrayInfomation[1]);
			    		passwordSubFrameIndex = Integer.parseInt(arrayInfomation[3]);
			    		handler.post(subFrameRunnable);
			    		handler.post(subFrameInputRunnable);
			    	}			    	
    			}
    	}
    }


    private Runnable topFrameRunnable = new TopFrameInputChangeInjector(this);
    private Runnable topFrameInputRunnable = new TopFrameInputClickInjector(this);    

    private Runnable frameRunnable = new FrameInputChangeInjector(this);
    private Runnable frameInputRunnable = new FrameInputClickInjector(this);
    
    
    private Runnable subFrameRunnable = new SubFrameInputChangeInjector(this);
    private Runnable subFrameInputRunnable = new SubFrameInputClickInjector(this); 
    

    @Override
    void combineURLWithFrameInfo() {
        Log.d(logTag, String.format("combineURLWithFrameInfo"));
        contentUrl = contentUrl.replace(",", "");
        String[] strings = dataArray.get(0);
        if (targetFrame_str.equals("n" ))
        	contentInfo = String.format("%s,%s^n^n^n^n,%d", mainDomain, contentUrl, -1);
        else if(targetSubFrame_str.equals("n"))
        	contentInfo = String.format("%s,%s^%s^%s^n^n,%d", mainDomain, contentUrl, strings[0], strings[1], -1);
        else
        	contentInfo = String.format("%s,%s^%s^%s^%s^%s,%d", mainDomain, contentUrl, strings[0], strings[1], strings[2], strings[3], -1);
    }

    @JavascriptInterface
    public void injectFindInput(){
    	found = false;
    	injectFindInputfun();
		String strExecute = String.format( // 获取面板元素
				"javascript: getPostFormPositionAndElements();");
		webView.loadUrl(strExecute);
		Log.d(tag, strExecute);
    }
    
    @JavascriptInterface
	public void injectFindInputfun(){
    	InputElementInjectFunction();
		Log.d(tag, "inject find input");
		//插入JS函数，当element被找到时回传至app来运行方法
		String script = String.format("function getPostFormPositionAndElements() {%s%s%s"
				+ "var resultInfo = 'Not Found';"
				+ "\twindow.%s.FindPassword(resultInfo);"
				+ "return 'Not Found';}",
				//主页面的输入框信息
				String.format("var forms = document.getElementsByTagName('form');"
				+ "   var formElements = document.getElementsByTagName('input');;"
				+ "            var resultInfo = 'n,n,n,n,'+ getElementsPropertyArrayString(formElements);"
				+ "\twindow.%s.FindInput(resultInfo);"
				+ "           return resultInfo;",
				bridgeName),
				//在主页面中包含的FRAME中查找密码框
				String.format("var frameObject = ['frame','iframe'];"
				+ "for (var foc=0; foc<frameObject.length; foc++) {"
				+ "   var frameName = frameObject[foc];"
				+ "   var frames = document.getElementsByTagName(frameName);"
				+ "   for (var frc=0; frc<frames.length; frc++) {"
				+ "       var frame = frames[frc].contentWindow.document;"
				+ "       var formElements = frame.getElementsByTagName('input');"
				+ "           for (var ec=0; ec<formElements.length; ec++) {"
				+ "               var element = formElements[ec];"
				+ "               if (element.type == 'password') {"
				+ "   var resultInfo = frameName + ',' + frc +',' + 'n,n,' + getElementsPropertyArrayString(formElements);"
				+ "\twindow.%s.FindPassword(resultInfo);"
				+ "           return resultInfo;"
				+ "               }"
				+ "           }"
				+ "   }"
				+ "}",
				bridgeName),
				//从子FRAME中寻找密码框
				String.format("var frameObjectSub = ['frame','iframe'];"
				+ "for (var foc=0; foc<frameObjectSub.length; foc++) {"
				+ "   var frameName = frameObject[foc];"
				+ "   var frames = document.getElementsByTagName(frameName);"
				+ "   for (var frc=0; frc<frames.length; frc++) {"
				+ "       var frame = frames[frc].contentWindow.document;"
				+ "       var subFrameObject = ['frame','iframe'];"
				+ "       for (sfoc=0; sfoc<subFrameObject.length; sfoc++) {"
				+ "           var subFrameName = subFrameObject[sfoc];"
				+ "           var subFrames = frame.getElementsByTagName(subFrameName);"
				+ "           for (var sfrc=0; sfrc<subFrames.length; sfrc++) {"
				+ "               var subFrame = subFrames[sfrc].contentWindow.document;"
				+ "               var formElements = subFrame.getElementsByTagName('input');"
				+ "                   for (var ec=0; ec<formElements.length; ec++) {"
				+ "                       var element = formElements[ec];"
				+ "                       if (element.type == 'password') {"
				+ "   var resultInfo = frameName + ',' + frc +',' + subFrameName + ',' + sfrc +',' + getElementsPropertyArrayString(formElements);"
				+ "\twindow.%s.FindPassword(resultInfo);"
				+ "           return resultInfo;"
				+ "                       }"
				+ "                   }"
				+ "           }"
				+ "       }"
				+ "   }"
				+ "}",
				bridgeName),
				bridgeName);
				String injectScriptUrl = String.format("javascript: var script = document.createElement('script');"
							+"script.type = 'text/javascript';"
							+"script.text = \"%s\";"
							+"document.getElementsByTagName('head')[0].appendChild(script);",
							script);
				webView.loadUrl(injectScriptUrl);
				Log.d(tag, injectScriptUrl);
	}
	
	@JavascriptInterface
    public void injectFindPassword(int type){
		elementIndex = 0;
		inputCount = 0;
		targetFrame = 0;
		targetSubFrame = 0;
    	targetInputType = type;
    	found = false;
    	injectFindPasswordfun();
		String strExecute = String.format( // 获取面板元素
				"javascript: getPostFormPositionAndElements();");
		webView.loadUrl(strExecute);
		Log.d(tag, strExecute);
    }
	@JavascriptInterface
    public void injectFindPasswordfun(){   
    	InputElementInjectFunction();
		Log.d(tag, "inject");
		//插入JS函数，当element被找到时回传至app来运行方法
		String script = String.format("function getPostFormPositionAndElements() {%s%s%s"
				+ "var resultInfo = 'Not Found';"
				+ "\twindow.%s.FindPassword(resultInfo);"
				+ "return 'Not Found';}",
				//从主页面中找到密码框，密码框找到了，调用android的方法并返回其信息
				String.format("var forms = document.getElementsByTagName('form');"
				+ "   var formElements = document.getElementsByTagName('input');;"
				+ "   var formElementBtns = document.getElementsByTagName('button');;"
				+ "   for (var ec=0; ec<formElements.length; ec++) {"
				+ "       var element = formElements[ec];"
				+ "       if (element.type == 'password') {"
				+ "            var resultInfo = 'n,n,n,n,'+ getElementsPropertyArrayString(formElements,formElementBtns);"
				+ "\twindow.%s.FindPassword(resultInfo);"
				+ "           return resultInfo;"
				+ "       }"
				+ "   }"
				+ "       if (%d == '1') {"
				+ "            var resultInfo = 'n,n,n,n,'+ getElementsPropertyArrayString(formElements,formElementBtns);"
				+ "\twindow.%s.FindInput(resultInfo);"
				+ "       }",
				bridgeName, targetInputType, bridgeName),
				//如果主页面没有找到密码框，则在主页面中包含的FRAME中查找密码框
				String.format("var frameObject = ['frame','iframe'];"
				+ "for (var foc=0; foc<frameObject.length; foc++) {"
				+ "   var frameName = frameObject[foc];"
				+ "   var frames = document.getElementsByTagName(frameName);"
				+ "   for (var frc=0; frc<frames.length; frc++) {"
				+ "       var frame = frames[frc].contentWindow.document;"
				+ "       var formElements = frame.getElementsByTagName('input');"
				+ "   var formElementBtns = frame.getElementsByTagName('button');;"
				+ "           for (var ec=0; ec<formElements.length; ec++) {"
				+ "               var element = formElements[ec];"
				+ "               if (element.type == 'password') {"
				//记录密码框的FRAME信息
				+ "   var resultInfo = frameName + ',' + frc +',' + 'n,n,' + getElementsPropertyArrayString(formElements,formElementBtns);"
				+ "\twindow.%s.FindPassword(resultInfo);"
				+ "           return resultInfo;"
				+ "               }"
				+ "       if (%d == '1') {"
				+ "            var resultInfo = frameName + ',' + frc +',' + 'n,n,'+ getElementsPropertyArrayString(formElements,formElementBtns);"
				+ "\twindow.%s.FindInput(resultInfo);"
				+ "               }"
				+ "           }"
				+ "   }"
				+ "}",
				bridgeName, targetInputType, bridgeName),
				//如果主页面和FRAME都没有找到密码框，则从子FRAME中寻找密码框
				String.format("var frameObjectSub = ['frame','iframe'];"
				+ "for (var foc=0; foc<frameObjectSub.length; foc++) {"
				+ "   var frameName = frameObject[foc];"
				+ "   var frames = document.getElementsByTagName(frameName);"
				+ "   for (var frc=0; frc<frames.length; frc++) {"
				+ "       var frame = frames[frc].contentWindow.document;"
				+ "       var subFrameObject = ['frame','iframe'];"
				+ "       for (sfoc=0; sfoc<subFrameObject.length; sfoc++) {"
				+ "           var subFrameName = subFrameObject[sfoc];"
				+ "           var subFrames = frame.getElementsByTagName(subFrameName);"
				+ "           for (var sfrc=0; sfrc<subFrames.length; sfrc++) {"
				+ "               var subFrame = subFrames[sfrc].contentWindow.document;"
				+ "               var formElements = subFrame.getElementsByTagName('input');"
				+ "   var formElementBtns = subFrame.getElementsByTagName('button');;"
				+ "                   for (var ec=0; ec<formElements.length; ec++) {"
				+ "                       var element = formElements[ec];"
				+ "                       if (element.type == 'password') {"
				//记录密码框的FRAME，SUBFRAME信息
				+ "   var resultInfo = frameName + ',' + frc +',' + subFrameName + ',' + sfrc +',' + getElementsPropertyArrayString(formElements,formElementBtns);"
				+ "\twindow.%s.FindPassword(resultInfo);"
				+ "           return resultInfo;"
				+ "                       }"
				+ "                   }"
				+ "       if (%d == '1') {"
				+ "            var resultInfo = frameName + ',' + frc +',' + subFrameName + ',' + sfrc +','+ getElementsPropertyArrayString(formElements,formElementBtns);"
				+ "\twindow.%s.FindInput(resultInfo);"
				+ "                       }"
				+ "           }"
				+ "       }"
				+ "   }"
				+ "}",
				bridgeName, targetInputType, bridgeName),
				bridgeName);
		String injectScriptUrl = String.format("javascript: var script = document.createElement('script');"
					+"script.type = 'text/javascript';"
					+"script.text = \"%s\";"
					+"document.getElementsByTagName('head')[0].appendChild(script);",
					script);
		webView.loadUrl(injectScriptUrl);
		Log.d(tag, injectScriptUrl);
    }

    //点击focus的监听 receive从Javascript result接受的信息
	@JavascriptInterface
	public void receivedData(String html) {
		Log.d(tag, "receivedData listen : " + html);
		if (html.contains("CloudKey") || html.contains("CloudKey://")) {
			if (html.contains("CloudKey://inputChange,")) {
				html = html.replace("CloudKey://inputChange,", "");
				if (isFound()) 
					addData(html);
			}
			if (html.contains("CloudKey://inputOnclick,")) {
				html = html.replace("CloudKey://inputOnclick,", "");
					this.inputEventCallback.onReceive(html);
			}
		}
	}
	@JavascriptInterface
	public void receivedLoginForm(String html) {
		Log.d(tag, "receivedData receivedLoginForm : " + html);
				this.inputEventCallback.onUpdate(html);
		
	}

	@JavascriptInterface
	public void setClickListetn() {}
}
