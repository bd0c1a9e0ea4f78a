/*
 * Shows a share sheet for the Professor passed in the launching intent under "shareProfessor", and
 * stretches the window to the full display width. Two options hand the professor's share link,
 * name, skill description and avatar bitmap to the app's WeChat utility, one as a session message
 * and one as a timeline post, and then close the sheet. The third option opens
 * SelectForwardDestFragActivity with request code 106. Its result decides whether a vCard session
 * is launched for a group or for a single user read from the local database. The ifshar flag
 * records that this picker was started, so the sheet closes once it is resumed.
 */
package com.dratera.afrag.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.a.anew.ImageLoader;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.dto.activity.Professor;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.util.IMUIUtils;
import com.dratera.android.util.UserUtilDao;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.lib.util.StringUtil;
import com.dratera.zhislandim.message.chat.SelectForwardDestFragActivity;

public class ShareDialogActivity extends Activity implements View.OnClickListener {

	Intent intent;
	Professor professor;
	private ImageLoader loader;

	private Bitmap bm;

	private RelativeLayout webchat_layout;
	private RelativeLayout webchat_friends_layout;
	private RelativeLayout hehe_layout;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share);
		intent = getIntent();
		if (intent != null) {
			professor = (Professor) intent.getSerializableExtra("shareProfessor");
		}
		loader = ImageLoader.getInstance(this);

		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth(); // 设置宽度
		getWindow().setAttributes(p); // 设置生效

		webchat_layout = (RelativeLayout) findViewById(R.id.webchat_layout);
		webchat_friends_layout = (RelativeLayout) findViewById(R.id.webchat_friends_layout);
		hehe_layout = (RelativeLayout) findViewById(R.id.hehe_layout);

		webchat_layout.setOnClickListener(this);
		webchat_friends_layout.setOnClickListener(this);
		hehe_layout.setOnClickListener(this);

		// Converts the current user ID held by AppPreference into an IMUserDetail when the sheet
		// is created.
		userDetail = UserUtilDao.ConvertedIMUser(
				this,
				com.dratera.improtocol.AppPreference.getInstance()
						.getUserID());
	}

	
	 /**
	  * Called only for touches that no child view consumes, such as those on the area around the
	  * three option layouts; any such touch closes the sheet and consumes the event.
	  */
	 public boolean onTouchEvent(MotionEvent event) { finish(); return true; }

	/**
	 * Set to true only when the forward-destination picker is launched from the third option.
	 */
	private boolean ifshar = false;
	private IMUserDetail userDetail;

	@Override
	protected void onResume() {
		super.onResume();
		// When returning from the picker, Android calls onActivityResult before onResume, so a
		// chosen destination is handled before this finish runs.
		if (ifshar) {
			this.finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Matches the request code that onClick passes when it starts
			// SelectForwardDestFragActivity.
			case 106:
				// 将Professor转发给好友名片
				boolean isGroup = data.getBooleanExtra(
						"selected_dest_is_group",
						false);
				long selectedId = data.getLongExtra(
						"selected_dest_id", -1);
				// -1 is both the default for a missing extra and the "nothing selected" value; in
				// that case nothing is sent, but the sheet still finishes.
				if (selectedId != -1) {
					if (isGroup) {
						// 群聊天
						IMUIUtils.launchGroupSendVcardSession(ShareDialogActivity.this, selectedId, professor.user.user_id,true);
					} else {
						//个人聊天首先要把个人信息抓取出来
						UserDao dao = DatabaseHelper.getHelper().getUserDao();
						// The picker returns only an ID for a single user, so the full IMUser is
						// looked up locally before the vCard session is launched.
						IMUser user = dao.getUserById(selectedId);
						IMUIUtils.launchSendVcardSessionByUser(ShareDialogActivity.this,user, professor.user.user_id);
					}
				}
				finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 分享到微信好友
		case R.id.webchat_layout:
			// A null or empty shareLink sends nothing, but the sheet still finishes below.
			if (!StringUtil.isNullOrEmpty(professor.shareLink)) {
				// The avatar bitmap is fetched from the loader at click time and passed along with
				// the launcher icon resource.
				bm = loader.getBitmap(professor.user.avatar_url);
				DrateRaApplication
						.getWeChatUtil()
						.sendActionMessageToSession(
								professor.getShareNameStr(),
								professor.user.name + ":" + professor.skill.desc,
								bm,
								professor.shareLink,
								com.zenlato.app.R.drawable.ic_launcher);
			}
			finish();
			break;
		// 分享到微信朋友圈
		case R.id.webchat_friends_layout:
			// 低于此版本的微信不支持分享到朋友圈
			if (DrateRaApplication.getWeChatUtil().getWXAppSupportAPI() < 553779201) {
				Toast.makeText(ShareDialogActivity.this, "微信4.2以上版本有分享朋友圈功能",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (!StringUtil.isNullOrEmpty(professor.shareLink)) {
				bm = loader.getBitmap(professor.user.avatar_url);
				DrateRaApplication
						.getWeChatUtil()
						.sendNewsMessageToTimeLine(
								professor.getShareNameStr(),
								professor.user.name + ":" + professor.skill.desc,
								bm,
								professor.shareLink,
								com.zenlato.app.R.drawable.ic_launcher);
			}
			finish();
			break;
		// 分享到哼哼
		case R.id.hehe_layout:
			//用自定义的好友选择器选择转发目标
			Intent intent=new Intent(ShareDialogActivity.this, SelectForwardDestFragActivity.class);
			startActivityForResult(intent, 106);
			// Set after the picker is started; the sheet stays open until it is resumed after the
			// picker returns.
			ifshar=true;
			break;

		default:
			break;
		}

	}
	
}
