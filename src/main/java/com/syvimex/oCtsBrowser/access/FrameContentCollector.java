package com.syvimex.oCtsBrowser.access;

import android.util.Log;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps what the page reports while the user types into a login form, one record per input,
 * and builds from it the text WebAccessController.parseFormResult reads:
 * "domain,url^frame^frameIndex^subFrame^subFrameIndex,-1" followed by ",index,value,name,type"
 * for each typed input.
 */
public abstract class FrameContentCollector extends WebElementAccessor {

    boolean found = false;
    String contentUrl = "";
    String mainDomain = "";
    String contentInfo = "";
    /** frame, frameIndex, subFrame, subFrameIndex, index, id, name, type, value */
    List<String[]> dataArray = new ArrayList<String[]>();

    public FrameContentCollector(WebView webView) {
        super(webView);
    }

    public boolean isFound() {
        return found;
    }

    public void setFound(boolean found) {
        this.found = found;
    }

    public boolean isWorking() {
        return found;
    }

    public void clear() {
        found = false;
        contentInfo = "";
        dataArray.clear();
    }

    /**
     * The host of the address without its first label when it has three or more, for example
     * "http://www.example.com/login" gives "example.com".
     */
    public String parseMainDomain(String url) {
        String[] parts = url.split("\\/");
        String sHost = url;
        if (parts.length > 2) {
            sHost = parts[2];
        }
        String[] tempParts = sHost.split("\\.");
        if (tempParts.length > 2) {
            sHost = "";
            for (int i = 1; i < tempParts.length; i++) {
                sHost = sHost + tempParts[i];
                if (i < (tempParts.length - 1)) {
                    sHost = sHost + ".";
                }
            }
        }
        return sHost;
    }

    /**
     * Keeps a reported input record; a later record for the same input index replaces the
     * earlier one.
     */
    void addData(String record) {
        String[] fields = record.split(",", -1);
        if (fields.length < 9) {
            Log.d(logTag, "addData : short record " + record);
            return;
        }
        for (int i = 0; i < dataArray.size(); i++) {
            if (dataArray.get(i)[4].equals(fields[4])) {
                dataArray.set(i, fields);
                return;
            }
        }
        dataArray.add(fields);
    }

    abstract void combineURLWithFrameInfo();

    /**
     * The collected form as text, or "" while nothing was typed.
     */
    public String getContentInfo() {
        if (dataArray.size() == 0) {
            return "";
        }
        combineURLWithFrameInfo();
        String info = contentInfo;
        for (String[] fields : dataArray) {
            info = info + "," + fields[4] + "," + fields[8] + "," + fields[6] + "," + fields[7];
        }
        return info;
    }
}
