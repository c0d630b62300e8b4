/*
 * Progress dialog using the CustomProgressDialog theme and the progressdialog layout. The static
 * show builds a new one, stores it in the static instance field and returns it without displaying
 * it, so callers still call the Dialog's own show(). Each call replaces the stored instance, and
 * setMessage always writes to that stored instance, whichever object it is called on.
 */
package com.syvimex.oWireLessKB;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvimex.sPass.R;

public class LoadingDialog extends Dialog
{
	private static LoadingDialog instance = null;
	private Context context = null;
     
    public LoadingDialog(Context context, int theme)
    {
        super(context, theme);
        this.context = context;
    }
     
    public static LoadingDialog show(Context context)
    {
        instance = new LoadingDialog(context, R.style.CustomProgressDialog);
       
        instance.setContentView(R.layout.progressdialog);
        
        // パラメータ取得
        WindowManager.LayoutParams lpDialog = instance.getWindow().getAttributes();
        // 位置を設定
        lpDialog.gravity = Gravity.CENTER;
        
        return instance;
    }
    
//  メッセージ変更時は外部よりこのメソッドを呼び出す
    public LoadingDialog setMessage( String string ){
    	TextView tv = (TextView) instance.findViewById( R.id.id_tv_loadingmsg );

        // The text is left as it is when the layout has no id_tv_loadingmsg view; the instance is
        // returned either way so calls can be chained.
        if( tv != null ){
        	tv.setText( string );
        }
        return instance;
    }
     
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
         
        if (instance == null) {
            return;
        }
         
    }
 
}
