/*
 * Settings sub-fragment that exports and imports account data through Dropbox or through Baidu
 * Frontia personal storage. initView, run from onActivityCreated, wires the close icon and four
 * rows to listener classes. For Dropbox, onResume calls finishLink and reopens a password dialog
 * when an export or import flag was set. For Baidu, setbaidu binds or authorizes the account
 * first, then uploads or asks for the download password. Baidu transfers use one fixed remote file
 * and a file of the same name in the app's cache directory, while mDialog shows progress and
 * offers Cancel.
 */
package com.belvolor;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.FrontiaAccount;
import com.baidu.frontia.FrontiaUser;
import com.baidu.frontia.api.FrontiaAuthorization;
import com.baidu.frontia.api.FrontiaPersonalStorage;
import com.syvimex.sPass.R;

import java.io.File;
import java.util.ArrayList;

public class frag_settings_sub_backup extends Fragment {
	/**
	 * Context of the parent container, stored in onCreateView; toasts, dialogs and Frontia.init
	 * all use it.
	 */
	Context _context;
	String mStrTag = this.getClass().getName();

    ProgressDialog mDialog;
    TextView mResultTextView;
    private FrontiaPersonalStorage mCloudStorage;
    /**
     * Local source path that stopUploadFile_Baidu passes to stopTransferring together with the
     * fixed remote path.
     */
    String _strUploadpath;

    RelativeLayout _rlExportSacc,_rlImportSacc, _rlExportBaiduSacc, _rlImportBaiduSacc;
    private ImageView _ivClose;
    /**
     * Dropbox client, created on the first onResume and then reused; finishLink is called on every
     * resume.
     */
    com.dropbox.DropboxClient dbCtrl = null;
    /**
     * Checked in onResume after finishLink. A true flag reopens the matching Dropbox password
     * dialog once and is then reset.
     */
    boolean _bIsExportSubmit_dropbox = false;
    boolean _bIsInportSubmit_dropbox = false;
    boolean _bIsExportSubmit_baidu = false;
    boolean _bIsInportSubmit_baidu = false;
    File _fexport = null;
    /**
     * mstrImportEnterPw is reset to empty before each import password dialog and passed in as its
     * initial value.
     */
    String mstrImportEnterPw, mstrImportReadPw;
    
    /************* 與Babidu有關的參數 **************/
    private FrontiaAuthorization authorization;
    
    /********** define Delegate Listener **********/ 
    OnFinishListener listener_frag_settings_sub_backupClose;
    public void setfrag_settings_sub_backupClose(OnFinishListener listener) {
    	listener_frag_settings_sub_backupClose = listener;
    } 
    
    
    
    /******* 秀Toast *******/
	final void showToast(String str) {
		Toast.makeText(_context, str, Toast.LENGTH_SHORT).show();
	}
    
    
    void export_dropbox(){
   	 	// Export calls pass true and import calls pass false as the dialog's second argument.
   	 	// Every dialog is attached to the export row's parent view.
   	 	new com.dropbox.BackupPasswordDialog(this._context, (View)_rlExportSacc.getParent()).show(new DropboxExportPasswordCallback(this), true, ""); 
    }
    
    void inport_dropbox(){    	
    	mstrImportEnterPw = "";
    	 new com.dropbox.BackupPasswordDialog(this._context, 
     		   (View)_rlExportSacc.getParent()).show(new DropboxImportPasswordCallback(this), false, mstrImportEnterPw);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _context = container.getContext();
    	return inflater.inflate(R.layout.frag_settings_sub_backup, container, false);
    }
    
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView needs getView(), which returns the view only after onCreateView has returned,
        // so the wiring is done here.
        initView();
    }

    public void initView(){
    	_ivClose = (ImageView) getView().findViewById(R.id.ivClose);
        _ivClose.setOnClickListener(new BackupCloseClickListener(this));
    	
    	_rlExportSacc = (RelativeLayout) getView().findViewById(R.id.rlExportSacc);
    	_rlImportSacc = (RelativeLayout) getView().findViewById(R.id.rlImportSacc);
    	_rlExportBaiduSacc = (RelativeLayout) getView().findViewById(R.id.rlExportBaiduSacc);
    	_rlImportBaiduSacc = (RelativeLayout) getView().findViewById(R.id.rlImportBaiduSacc);
    	
    	_rlExportSacc.setOnClickListener(new DropboxExportClickListener(this));
    	_rlExportBaiduSacc.setOnClickListener(new BaiduExportClickListener(this));
    	_rlImportBaiduSacc.setOnClickListener(new BaiduImportClickListener(this));
    	_rlImportSacc.setOnClickListener(new DropboxImportClickListener(this));
    }

	public void onResume() {
    	super.onResume();

    	// Pending Dropbox requests are acted on only when a client already existed. On the first
    	// resume, a client is created and only finishLink runs.
    	if(dbCtrl != null){
        	dbCtrl.finishLink();	
        	
        	if(_bIsExportSubmit_dropbox){
        		export_dropbox();
        		_bIsExportSubmit_dropbox = false;
        	}
        	if(_bIsInportSubmit_dropbox){
        		inport_dropbox();
        		_bIsInportSubmit_dropbox = false;
        	}
        	
    	}else{
    		dbCtrl = new com.dropbox.DropboxClient (this._context);
        	dbCtrl.finishLink();	    		
    	}
    	
    }
    
    public void setbaidu(boolean blexport) {
    	mResultTextView = (TextView) getView().findViewById(R.id.personalFileResult);
        //选择权限
        Frontia.init(this._context.getApplicationContext(), "YOUR_BAIDU_API_KEY");
        ArrayList<String> scope = new ArrayList<String>();
        scope.add("basic");
        scope.add("netdisk");
        
        mCloudStorage = Frontia.getPersonalStorage();
        authorization = Frontia.getAuthorization();
        FrontiaAccount account = Frontia.getCurrentAccount();
        // A user account on another platform is bound to Baidu OAuth. A Baidu user goes straight
        // to upload when blexport is true, or to the download password dialog when it is false.
        // With no account or a non-user account, full authorization starts. The listeners receive
        // blexport, so they know which action was asked for.
        if (account != null && account.getType() == FrontiaAccount.Type.USER) {
            FrontiaUser user = (FrontiaUser) account;
            if (!FrontiaAuthorization.MediaType.BAIDU.toString().equals(user.getPlatform())) {
            	
                authorization.bindBaiduOAuth(getActivity(), scope, new BaiduAuthorizationListener(this, blexport));
            } else {
            	if(blexport){
            		uploadFile_Baidu();
            	}else{
            		downloadFile_checkPassWord();
            	}
            }
        } else {
            authorization.authorize(getActivity(), FrontiaAuthorization.MediaType.BAIDU.toString(), scope, new BaiduAuthorizeListener(this, blexport));
        }
        
    }
	
    // 檢測密碼後，下載百度帳號設定
    protected void downloadFile_checkPassWord(){
    	// The download starts by asking for the backup password, with an empty initial value.
    	mstrImportEnterPw = "";
    	 new com.dropbox.BackupPasswordDialog(this._context, 
      		   (View)_rlExportSacc.getParent()).show(new BaiduDownloadPasswordCallback(this), false, mstrImportEnterPw);
    	
    }
    
    protected void uploadFile_Baidu() {
		// The upload starts with a password dialog opened with true, as for the Dropbox export.
		new com.dropbox.BackupPasswordDialog(this._context, 
	      		    (View)_rlExportSacc.getParent()).show(new ExportAccountCallback(this), true, "");
    }
    
    
    protected void uploadFile_Baidu_do(String localPath){
		// An empty path means nothing is uploaded.
		if(!localPath.equals("")){
            // Upload progress and the final result go to separate listeners.
            mCloudStorage.uploadFile(localPath,
                                        "/apps/sPass/sAccount/sPass.bin",
                                        new BaiduUploadProgressListener(this),
                                        new BaiduUploadResultListener(this));
		}
    }
    
    protected void list() {
        mCloudStorage.list("/apps/sPass/sAccount", null, null, new ListCallback(this));
    }

    protected void deleteFile() {
        mCloudStorage.deleteFile("/apps/sPass/sAccount/sPass.bin", new BaiduUploadAfterDeleteListener(this));
    }

    protected void createDir() {
        // Shows a 0–100 horizontal progress dialog with a Cancel button, then creates the remote
        // folder; MakeDirCallback continues from there.
        mDialog = new ProgressDialog(_context);
        mDialog.setMax(100);
        mDialog.setMessage(this._context.getText(R.string.export_sAccData)+"...");
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDialog.setProgress(0);
        mDialog.setButton(DialogInterface.BUTTON_POSITIVE, _context.getText(R.string.Cancel), new BaiduUploadCancelClickListener(this));
        mDialog.show();
        mCloudStorage.makeDir("/apps/sPass/sAccount", new MakeDirCallback(this));
    }

    protected void stopUploadFile_Baidu() {
        mCloudStorage.stopTransferring(_strUploadpath, "/apps/sPass/sAccount/sPass.bin");
    }

    protected void stopDownloadFile_Baidu() {
        // Mirrors the download call: remote file first, then the target in the cache directory.
        mCloudStorage.stopTransferring("/apps/sPass/sAccount/sPass.bin", _context.getCacheDir().getAbsolutePath() + "/" + "sPass.bin");
    }

    protected void downloadFile_baidu(String enterPw) {
		mDialog = new ProgressDialog(_context);
		mDialog.setMax(100);
        mDialog.setMessage(this._context.getText(R.string.import_sAccData)+" ...");
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDialog.setProgress(0);
        mDialog.setButton(DialogInterface.BUTTON_POSITIVE, _context.getText(R.string.Cancel), new BaiduDownloadCancelClickListener(this));
        mDialog.show();
        
        String targetFilepath;
        targetFilepath = _context.getCacheDir().getAbsolutePath() + "/" + "sPass.bin";
        // The entered password is passed on to BaiduRestoreTransferListener along with the
        // transfer, so the restore step receives it.
        mCloudStorage.downloadFile("/apps/sPass/sAccount/sPass.bin",targetFilepath,new BaiduDownloadProgressListener(this), new BaiduRestoreTransferListener(this,enterPw));
    }
}
