/*
 * A RelativeLayout subclass that keeps a params listener and a content-selection listener through
 * its setters. Its onLayout only delegates to the parent layout.
 */
package com.syvimex.oCtsBrowser;

import android.widget.RelativeLayout;

public class FloatLayout extends RelativeLayout {
    private FloatViewParamsListener paramsListener;
    private AccountContentSelListener selectListener;

    /**
     * Passes a null context to RelativeLayout.
     */
    protected FloatLayout() {
        super(null);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setFloatViewParamsListener(FloatViewParamsListener param) {
        paramsListener = param;
    }

    public void setOnAccountContentSelListenter(AccountContentSelListener param) {
        selectListener = param;
    }
}
