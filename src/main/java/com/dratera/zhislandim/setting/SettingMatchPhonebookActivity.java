/*
 * An activity that turns phone-contact matching on or off and opens the matched-contacts list. Two
 * intent extras shape entry: ENTRY_FROM marks arrival from settings, and START_TYPE can send the
 * user straight to the list for a result. Whether matching is on is persisted in UserPreference
 * and reread on every onStart, which then finds the views and refreshes them. Confirmation
 * dialogs, created through the managed showDialog and onCreateDialog path, flip both the field and
 * the stored flag. They then either open the list or redraw the screen.
 */
package com.dratera.zhislandim.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenlato.app.R;
import com.dratera.android.blog.BaseActivity;
import com.dratera.improtocol.UserPreference;
import com.dratera.zhislandim.contacts.PhonebookFriendsFragActivity;

public class SettingMatchPhonebookActivity extends BaseActivity implements View.OnClickListener{


    /**
     * A boolean extra; true means the caller was the settings screen. Absent, it reads as false.
     */
    public static final String ENTRY_FROM = "entry_from";
    /**
     * An int extra holding STAY_SETTING or GOTO_CONTACT; STAY_SETTING is the default when the
     * extra is missing.
     */
    public static final String START_TYPE = "start_type";
    public static final int STAY_SETTING = 1000;  
    public static final int GOTO_CONTACT = 1001;    // 是否从联系人进入的匹配页面返回的识别标记
    private static final String TITLE = "手机通讯录匹配";
    private static final int DIALOG_START_MATCH = 201;
    private static final int DIALOG_STOP_MATCH = 202;
    /**
     * The request code for the list started from intentPbFriendsActivityNoBack; onActivityResult
     * matches on it.
     */
    private static final int GOTO_CONTACT_RET = 500;
    
    private ImageView phoneMatchIv;
    private Button btnStart;
    private LinearLayout lookLay;
    private Button btnLook;
    private Button btnCancel;
    
    /**
     * Mirrors UserPreference's match flag. onStart reloads it, and the two dialogs write both this
     * field and the preference together.
     */
    private boolean isMatchStarted = false;
    private boolean isFromSetting = false;      //是从设置界面进入的
    private int mStartType;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_match_phonebook);
        enableBackButton();
        setTitle(TITLE);
        
        Intent intent = getIntent();
        if(intent != null){
        	isFromSetting = intent.getBooleanExtra(ENTRY_FROM,false);
        	mStartType = intent.getIntExtra(START_TYPE,STAY_SETTING);
        	// With GOTO_CONTACT the list opens at once from onCreate. If the caller was not
        	// settings, this activity also finishes right away.
        	if(mStartType == GOTO_CONTACT){
        		intentPbFriendsActivityNoBack();
        	}
        }
    }
    
    @Override
    public void onStart(){
        super.onStart();
        
        // The flag is reread here rather than in onCreate, so a value changed while this screen
        // was in the background shows up on return.
        isMatchStarted = UserPreference.getInstance().getMatchStartFlag();
        // Runs on every onStart. Re-finding the views and re-setting listeners is repeatable, and
        // updateView then applies the current flag.
        initView();
    }
    
    public void onClick(View view) {
	    switch(view.getId()){
		    case R.id.btn_match_pb_start:
		       showDialog(DIALOG_START_MATCH);
		       break;
		    case R.id.btn_match_pb_look:
		       intentPbFriendsActivity();
		       break;
		    case R.id.btn_match_pb_cancel:
		       // Matching is stopped only after confirmation, and only for a settings entry with
		       // matching on. Entered from settings with matching off, or from anywhere else, the
		       // cancel button just finishes.
		       if(isFromSetting && isMatchStarted){
		           showDialog(DIALOG_STOP_MATCH);
		       }
		       else
		           finish();
		       break;
	      default:
	    	  break;
	    }
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        // The superclass is asked first, so any dialog it supplies wins. Android caches the
        // created dialog per id, so each case here is built once per activity instance.
        Dialog d = super.onCreateDialog(id);
        if (d == null) {
            switch (id) {
                case DIALOG_START_MATCH:
                    d = new AlertDialog.Builder(this).setTitle("启用手机通讯录匹配").setMessage("看看手机通讯录里谁在使用合合？（不保存" +
                    		"通讯录的任何资料，仅使用特征码作匹配识别）").setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    isMatchStarted = true;
                                    UserPreference.getInstance().setMatchStartFlag(true);
                                    dialog.dismiss();
                                    // No updateView call here: the screen either finishes or is
                                    // left for the list, and onStart redraws it on return.
                                    intentPbFriendsActivity();
                                }
                            }).setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // ignore
                                }
                            }).create();
                    break;
                case DIALOG_STOP_MATCH:
                    d = new AlertDialog.Builder(this).setTitle("停用手机通讯录匹配").setMessage("停用后，合合" +
                    		"将不能为你找到手机通讯录里的合合好友，服务器上属于你的通讯录数据也将删除").setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    isMatchStarted = false;
                                    UserPreference.getInstance().setMatchStartFlag(false);
                                    dialog.dismiss();
                                    // The activity stays open, so the view is switched to the off
                                    // state right away.
                                    updateView();
                                }
                            }).setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // ignore
                                }
                            }).create();
                    break;
            }
        }
        return d;
    }
    
    /**
     * The screen closes itself unless it was entered from settings. From settings, pressing back
     * in the list returns here, and onStart refreshes the view.
     */
    private void intentPbFriendsActivity() {
        Intent intent = new Intent(this,PhonebookFriendsFragActivity.class);
    	startActivity(intent);
    	if(!isFromSetting){
		    // 要求页面退出
		    finish();
	    }
    	
    }
    
    /**
     * Same as intentPbFriendsActivity, but it starts the list for a result under GOTO_CONTACT_RET.
     */
    private void intentPbFriendsActivityNoBack() {
        Intent intent = new Intent(this,PhonebookFriendsFragActivity.class);
    	startActivityForResult(intent,GOTO_CONTACT_RET);
    	if(!isFromSetting){
		    // 要求页面退出
		    finish();
	    }
    	
    }
    
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
    	switch(requestCode){
	    	case GOTO_CONTACT_RET:
	    		// Any result code for this request closes the screen, so leaving the list also
	    		// leaves this page.
	    		finish();
	    		break;
	    	default:
	    		break;
    	}
    }
    
    
    private void initView(){
    	phoneMatchIv = (ImageView)findViewById(R.id.phone_match);
    	btnStart = (Button)findViewById(R.id.btn_match_pb_start);
    	lookLay = (LinearLayout)findViewById(R.id.match_lay);
    	btnLook = (Button)findViewById(R.id.btn_match_pb_look);
    	btnCancel = (Button)findViewById(R.id.btn_match_pb_cancel);
    	
    	btnStart.setOnClickListener(this);
    	btnCancel.setOnClickListener(this);
    	btnLook.setOnClickListener(this);
    	updateView();
    }
    
    /**
     * Matching on: the matched image is shown, the start button is hidden and the look/cancel row
     * appears. Matching off: the unmatched image is shown, the start button appears and that row
     * is hidden.
     */
    private void updateView(){
        if(isMatchStarted){
            phoneMatchIv.setBackgroundResource(R.drawable.phone_ismatch);
            btnStart.setVisibility(View.GONE);
            lookLay.setVisibility(View.VISIBLE);
        }else{
        	phoneMatchIv.setBackgroundResource(R.drawable.phone_unmatch);
        	btnStart.setVisibility(View.VISIBLE);
        	lookLay.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected String getGAName() {
        return "手机通讯录匹配";
    }

    @Override
    protected int titleType() {
        return 1;
    }
}
