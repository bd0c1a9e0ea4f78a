/*
 * Builds the "my" tab screen: it inflates a layout, routes every row to one click handler, and
 * fills the header (name, avatar, level, expert-row label) either from the locally stored user or
 * from a logged-out placeholder state. Every click re-checks the stored "iflogin" preference and
 * sends logged-out users to the login screen. Otherwise the view id picks the activity to open,
 * and some rows pass the cached user detail or the post string from getPostStr. onResume
 * re-renders when the shared refresh flag is set. When logged in, onResume also fetches the
 * expert-application status and a fresh user detail, which is saved locally and then re-rendered.
 * Results for REQUEST_CODE replace the cached user and update the header views.
 */
package com.dratera.afrag.home.tab_im;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.a.Utils.SharedPreferencesUtils;
import com.dratera.a.anew.FlagUtils;
import com.dratera.a.anew.ImageLoader;
import com.dratera.a.anew.MyProSkillActivity;
import com.dratera.a.anew.ToBeProfessorActivity;
import com.dratera.a.model.DataBean;
import com.dratera.afrag.activity.AccountListActivity;
import com.dratera.afrag.activity.ProfessorsSeenActivity;
import com.dratera.afrag.activity.VouchersListActivity;
import com.dratera.afrag.im.profile.ProfileActivity;
import com.dratera.lib.view.CircleImageView;
import com.dratera.afrag.weitalk.ShareMenuHelper;
import com.dratera.android.blog.LoginActivity;
import com.dratera.android.blog.webview.WebViewActivity;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.util.IMUIUtils;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.android.util.UserUtilDao;
import com.dratera.android.util.ZHGlobalString;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.utils.IMUtils;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.MLog;
import com.dratera.zhislandim.contacts.UserListFragActivity;
import com.dratera.zhislandim.setting.AboutFragActivity;
import com.dratera.zhislandim.setting.SettingHomeFragActivity;

import java.util.Locale;

/**
 * 我的tab栏
 */
public class HomeTabMyFrag extends FragBase implements View.OnClickListener {
	
	private View mView;

	private RelativeLayout my_layout;
	
	private RelativeLayout my_info_layout;

	private RelativeLayout my_acount_layout;
	
	private RelativeLayout my_vouchers_layout;

	private RelativeLayout my_order_layout;

	private RelativeLayout my_expert_layout;

	private RelativeLayout my_follow_layout;

	private RelativeLayout my_inviting_layout;

	private RelativeLayout my_friend_layout;

	private RelativeLayout my_about_layout;

	private RelativeLayout my_set_layout;

	private Button btn_inviter;

	private TextView user_name;

	private CircleImageView iamge_user;

	private TextView user_level;

	private TextView textview_cwzj;


	/**
	 * Cached user read by onClick and launchInviteFriend; initUI sets it only in the logged-in
	 * branch, while refresh and onActivityResult replace it unconditionally.
	 */
	private IMUserDetail userDetail;

	// 专家申请状态，"2"-已提交专家申请
	String status;

	
	/**
	 * Obtained in initUI and reused by refresh, so refresh depends on initUI having run first.
	 */
	private ImageLoader loader;
	
	public HomeTabMyFrag() {
		super();
	}

	/**
	 * Integer item ids accepted by onClick next to layout view ids; a case listing both an item id
	 * and a view id routes either to the same screen.
	 */
	private final int ITEM_MY_PROFILE = 10000;
	private final int ITEM_MY_INFO = 10001;
	private final int ITEM_MY_ACCOUNT = 10002;
	private final int ITEM_MY_ORDER = 10003;
	private final int ITEM_RECENT_CONTACTED = 10004;
	private final int ITEM_PROFESSOR_SEEN = 10005;
	private final int ITEM_PROFESSOR_COMMENTED = 10006;
	private final int ITEM_APPLY_TO_BE = 10007;
	private final int ITEM_INVITE = 10008;
	private final int ITEM_SETTING = 10009;
	private final int ITEM_MY_SKILLS = 10010;
	private final int ITEM_MY_ABOUNT = 10011;
	private final int ITEM_SET = 10012;

	LayoutInflater inflater = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_my, container, false);   
        initUI(view);
        
        return view;
    }
    
	private void initUI(View view){
		my_layout = (RelativeLayout)view.findViewById(R.id.my_layout);	
        
		my_info_layout = (RelativeLayout)view.findViewById(R.id.my_info_layout);	

        my_acount_layout = (RelativeLayout)view.findViewById(R.id.my_acount_layout);
		
        my_vouchers_layout = (RelativeLayout)view.findViewById(R.id.my_vouchers_layout);
        
        my_order_layout = (RelativeLayout)view.findViewById(R.id.my_order_layout);
        
        my_expert_layout = (RelativeLayout)view.findViewById(R.id.my_expert_layout);
        
        my_follow_layout = (RelativeLayout)view.findViewById(R.id.my_follow_layout);
        
        my_inviting_layout = (RelativeLayout)view.findViewById(R.id.my_inviting_layout);
        
        my_friend_layout = (RelativeLayout)view.findViewById(R.id.my_friend_layout);
        
        my_about_layout = (RelativeLayout)view.findViewById(R.id.my_about_layout);
        
        my_set_layout = (RelativeLayout)view.findViewById(R.id.my_set_layout);
        
        btn_inviter = (Button)view.findViewById(R.id.btn_inviter);
        
        user_name = (TextView)view.findViewById(R.id.user_name);
        
        iamge_user = (CircleImageView)view.findViewById(R.id.iamge_user);
        
        user_level = (TextView)view.findViewById(R.id.user_level);
        
        textview_cwzj = (TextView)view.findViewById(R.id.textview_cwzj);

	    my_layout.setOnClickListener(this);
        
	    my_info_layout.setOnClickListener(this);
        
        my_acount_layout.setOnClickListener(this);
		
        my_vouchers_layout.setOnClickListener(this);
        
        my_order_layout.setOnClickListener(this);
        
        my_expert_layout.setOnClickListener(this);
        
        my_follow_layout.setOnClickListener(this);
        
        my_inviting_layout.setOnClickListener(this);
        
        my_friend_layout.setOnClickListener(this);
        
        my_about_layout.setOnClickListener(this);
        
        my_set_layout.setOnClickListener(this);
        
        btn_inviter.setOnClickListener(this);
        
        // Fetched before the login check because the logged-in branch needs it to show the avatar.
        loader = ImageLoader.getInstance(getActivity());
        
        // The login flag defaults to false when the preference is absent, so a fresh install shows
        // the default avatar, a login prompt and the apply-to-be-expert label.
        boolean iflogin= SharedPreferencesUtils.getBoolean(getActivity(),
				"iflogin", false);
        if (!iflogin) {
        	 // Shared logged-out marker; refresh sets it back to false once the user is logged in.
        	 FlagUtils.ifloginout = true; 
			iamge_user.setImageResource(R.drawable.defaultavatar100);
			user_name.setText("点击登录");
			user_level.setText("");
			textview_cwzj.setText("申请成为专家");
		} else {
			// Loads the user stored under the current IM user id; the fields below are read from
			// it without a null check.
			userDetail = UserUtilDao
					.ConvertedIMUser(getActivity(), AppPreference
							.getInstance().getUserID());
			user_name.setText(userDetail.name);
			// The first picture is used only when the list exists, is non-empty and its first
			// entry is non-null; any other case falls back to the bundled default avatar.
			if (userDetail.user_pics != null  && userDetail.user_pics.size() > 0 && userDetail.user_pics.get(0) != null ) {
				loader.displayImage(userDetail.user_pics.get(0).url, iamge_user);
			} else {
				iamge_user.setImageResource(R.drawable.defaultavatar100);
			}
			
			// vipType 2 marks an expert, whose row then reads as a skills entry with an expert
			// level; every other value, 0 included, gives the apply label and the ordinary-user
			// level.
			if (userDetail.vipType != 2){
				textview_cwzj.setText("申请成为专家");
				user_level.setText("普通用户");
			} else{
				textview_cwzj.setText("我的专业技能");
				user_level.setText("专家用户");
			}
			
		}
    }
    
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	public void onClick(View v) {
		// Login is re-read on each click, so a logout made elsewhere takes effect without
		// rebuilding the view; while logged out, any row opens the login screen.
		boolean iflogin= SharedPreferencesUtils.getBoolean(getActivity(),
				"iflogin", false);
		if (!iflogin) {
			Intent i = new Intent(getActivity(), LoginActivity.class);
			getActivity().startActivity(i);
		} else {
			switch (v.getId()) {
			case ITEM_MY_PROFILE:
			case R.id.my_info_layout:
				Intent intent = new Intent(getActivity(), ProfileActivity.class);
				// The whole user detail object travels under the extra key user_id, not a numeric
				// id.
				intent.putExtra("user_id", userDetail);
				getActivity().startActivity(intent);
				break;

			case ITEM_MY_INFO:
				break;

			case ITEM_MY_ACCOUNT:
			case R.id.my_acount_layout:
				getActivity().startActivity(new Intent(getActivity(), AccountListActivity.class));
				break;
				
			case R.id.my_vouchers_layout:
				getActivity().startActivity(new Intent(getActivity(), VouchersListActivity.class));
				break;
				
			case ITEM_MY_ORDER:
				Intent intent_order = new Intent(getActivity(),
						HomeTabActivity.class);
				// CLEAR_TOP brings an existing home activity forward and finishes the activities
				// above it; tab_id 1 selects the tab it shows.
				intent_order.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent_order.putExtra("tab_id", 1);// 根据tab_id 显示...
				getActivity().startActivity(intent_order);
				break;
				
			case ITEM_RECENT_CONTACTED:
			// The order row id routes here, to the user list with list type 1.
			case R.id.my_order_layout:
				Intent intentContact = new Intent(getActivity(),
						UserListFragActivity.class);
				intentContact.putExtra("user_list_type", 1);
				getActivity().startActivity(intentContact);
				break;

			case ITEM_PROFESSOR_SEEN:
			case R.id.my_follow_layout:
				Intent intent_seen = new Intent(getActivity(), ProfessorsSeenActivity.class);
				// List type 5 with the follow title; the commented case below reuses the same
				// activity with type 2.
				intent_seen.putExtra("INTENT_KEY_FOR_LIST_TYPE", 5);
				intent_seen.putExtra("INTENT_KEY_FOR_TITLE", "关注");
				getActivity().startActivity(intent_seen);
				break;

			case ITEM_PROFESSOR_COMMENTED:
				Intent intend_pf = new Intent(getActivity(), ProfessorsSeenActivity.class);
				intend_pf.putExtra("INTENT_KEY_FOR_LIST_TYPE", 2);
				intend_pf.putExtra("INTENT_KEY_FOR_TITLE", "我评价过的");
				getActivity().startActivity(intend_pf);
				break;

			case ITEM_APPLY_TO_BE:
				Intent intent_apply = new Intent(getActivity(), WebViewActivity.class);
				intent_apply.putExtra("url",
						"https://service.example/index.php?/webapi/expert_request");
				intent_apply.putExtra("url_is_valid", true);
				// The session fields from getPostStr are handed to the web view as the page's post
				// body.
				intent_apply.putExtra(WebViewActivity.INTENT_KEY_FOR_POST_STR,
						getPostStr());
				startActivity(intent_apply);
				break;

			case ITEM_INVITE:
			case R.id.btn_inviter:
				launchInviteFriend();
				break;

			case ITEM_SETTING:
				Intent intent_setting = new Intent(getActivity().getParent(),
						SettingHomeFragActivity.class);
				// Started through the parent activity, so result 101 is delivered to that parent,
				// not to this fragment.
				getActivity().getParent().startActivityForResult(intent_setting, 101);
				break;
				
			case ITEM_MY_SKILLS:
				Intent intentSkill = new Intent(getActivity(), WebViewActivity.class);
				intentSkill.putExtra("url",
						"https://service.example/index.php?/webapi/edit_skill");
				intentSkill.putExtra("url_is_valid", true);
				intentSkill.putExtra(WebViewActivity.INTENT_KEY_FOR_POST_STR,
						getPostStr());
				startActivity(intentSkill);
				break;
				
			case R.id.my_expert_layout:
				// Non-experts get a toast instead of the application screen only when the last
				// loaded status is "2"; status stays null until loadStatus succeeds, so an earlier
				// click opens the application screen.
				if (userDetail.vipType != 2) {
					if("2".equals(status)){
						Toast.makeText(getActivity(), "已提交专家申请，等待审核", Toast.LENGTH_SHORT).show();
					}else{
						Intent intent_to_pro = new Intent(getActivity(), ToBeProfessorActivity.class);
						intent_to_pro.putExtra("user_id", userDetail);
						getActivity().startActivity(intent_to_pro);
					}
					
				} else {
					Intent intent_pro = new Intent(getActivity(), MyProSkillActivity.class);
					intent_pro.putExtra("user_id", userDetail);
					getActivity().startActivity(intent_pro);
				}
				
				break;
				
			case R.id.my_inviting_layout:
				launchInviteFriend();
				break;
				
			case R.id.my_about_layout:
				Intent intent_about_new = new Intent(getActivity(), AboutFragActivity.class);
				getActivity().startActivity(intent_about_new);
				break;
				
			case R.id.my_set_layout:
				Intent intent_setting_new = new Intent(getActivity(), SettingHomeFragActivity.class);
				// Called on the host activity rather than the fragment, so request code 101
				// returns to the activity's onActivityResult, not to this fragment's.
				getActivity().startActivityForResult(intent_setting_new, 101);
				break;
			}

		}

	}

	/**
	 * Joins key=value pairs with ampersands: device id, client version, access token, two user
	 * ids, platform and a channel id. The channel id is formatted with Locale.US, so short 0
	 * always yields the digit 0 whatever the device locale.
	 */
	public static String getPostStr() {
		StringBuffer sb = new StringBuffer();
		sb.append("device_id=" + IMUtils.getDeviceId())
				.append("&client_version=" + IMUtils.version())
				.append("&access_token=" + ZHGlobalString.getAccessToken())
				.append("&zh_uid=" + String.valueOf(PreferenceUtil.getUserID()))
				.append("&cuid=" + String.valueOf(AppPreference.getInstance().getUserID()))
				.append("&zhplatform=" + ZHGlobalString.getPlatformString())
				.append("&app_chid=" + String.format(Locale.US, "%d", Short.valueOf((short) 0)));
		// 不在日志中输出 access_token
		MLog.d("HomeTabMyFrag", "getPostStr: post string built");
		return sb.toString();
	}

	/**
	 * Shares the user's first picture when one exists, else a fixed fallback image; the link comes
	 * from IMUIUtils.WXLinkForApp for the current IM user id. userDetail must already be loaded.
	 */
	private void launchInviteFriend()
	{
		long uid = AppPreference.getInstance().getUserID();
		String url = "http://cdn.example/pic_test/563721224e727.jpg";
		if (userDetail.user_pics != null  && userDetail.user_pics.size() > 0 && userDetail.user_pics.get(0) != null ) {
			url = userDetail.user_pics.get(0).url;
		}
		ShareMenuHelper helper = new ShareMenuHelper(userDetail.getShareNameStr(),
				userDetail.getShareStr(),
				url,
				IMUIUtils.WXLinkForApp(uid));
		helper.showShareDialogInMy(getActivity());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before refresh so a single request triggers exactly one re-render.
		if (FlagUtils.ifrefresh) {
			FlagUtils.ifrefresh = false;
			refresh();
		}
		boolean iflogin = SharedPreferencesUtils.getBoolean(getActivity(),
				"iflogin", false);
		// Both calls are asynchronous and run only when logged in; their callbacks update status
		// and the stored user after onResume returns.
		if (iflogin) {
			loadStatus();
			saveInfo();
		}

	}

	private void saveInfo() {
		ZHBlogEngineFactory.getProfileApi().IMGetUserDetail(
				PreferenceUtil.getUserID(),
				new TaskCallback<IMUserDetail, Failture, Object>() {

					@Override
					public void onSuccess(IMUserDetail content) {
						// The fragment may be detached by the time the response arrives; saving
						// and re-rendering both need the activity, so both are skipped then.
						if (HomeTabMyFrag.this.getActivity() == null) {
							return;
						}
						// Saved first because refresh re-reads the user from local storage instead
						// of using content directly.
						UserUtilDao.saveIMUser(
								HomeTabMyFrag.this.getActivity(), content);
						HomeTabMyFrag.this.refresh();

					}

					// On failure the header keeps showing the locally cached user.
					@Override
					public void onFailure(Failture failture) {
					}

				});
	}
	
	private void loadStatus(){
		ZHBlogEngineFactory.getProfileApi().retobeprostatus(
				new TaskCallback<DataBean, Failture, Object>() {
					@Override
					public void onSuccess(DataBean content) {
						// warning_code carries the application status compared against "2" in
						// onClick.
						HomeTabMyFrag.this.status = content.warning_code;
					}

					@Override
					public void onFailure(Failture failture) {
					}
				});
	}

	/**
	 * Re-reads the stored user before checking login, then applies the same header rules as
	 * initUI; unlike initUI, it also clears FlagUtils.ifloginout in the logged-in branch.
	 */
	private void refresh() {
		userDetail = UserUtilDao.ConvertedIMUser(getActivity(),
				AppPreference.getInstance().getUserID());
		boolean iflogin = SharedPreferencesUtils.getBoolean(getActivity(),
				"iflogin", false);
		if (!iflogin) {
			FlagUtils.ifloginout = true; 
			iamge_user.setImageResource(R.drawable.defaultavatar100);
			user_name.setText("点击登录");
			user_level.setText("");
			textview_cwzj.setText("申请成为专家");
		} else {
			FlagUtils.ifloginout = false;
			user_name.setText(userDetail.name);
			if (userDetail.user_pics != null  && userDetail.user_pics.size() > 0 && userDetail.user_pics.get(0) != null ) {
				loader.displayImage(userDetail.user_pics.get(0).url, iamge_user);
			} else {
				iamge_user.setImageResource(R.drawable.defaultavatar100);
			}
			if (userDetail.vipType != 2){
				textview_cwzj.setText("申请成为专家");
				user_level.setText("普通用户");
			} else{
				textview_cwzj.setText("我的专业技能");
				user_level.setText("专家用户");
			}
			
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only REQUEST_CODE results are handled. When the intent or its "reslut_vaules" extra is
		// missing, the locally stored user is used instead.
		if (requestCode == REQUEST_CODE)
		{
			IMUserDetail reqdetail = data != null ? (IMUserDetail)data.getSerializableExtra("reslut_vaules") : null;
			if (reqdetail == null) {
				reqdetail = UserUtilDao.ConvertedIMUser(getActivity(), AppPreference
						.getInstance().getUserID());
			}
			userDetail = reqdetail;
			 // Each view is null-checked, so a result handled before initUI binds them updates
			 // only userDetail. The avatar loads through the circle fetcher with the default as
			 // placeholder; no picture leaves the old avatar unchanged.
			 if (iamge_user != null && reqdetail.user_pics != null  && reqdetail.user_pics.size() > 0 && reqdetail.user_pics.get(0) != null ) {
			ImageWorkFactory.getCircleFetcher().loadImage(
					reqdetail.user_pics.get(0).url , iamge_user,
					R.drawable.defaultavatar100);
			 }
			 if (user_name != null) 
               user_name.setText(userDetail.name);
			 if (user_level != null) {
				 // Only the level text follows vipType here; the expert-row label is left as it
				 // was.
				 if (userDetail.vipType != 2)
					 user_level.setText("普通用户");
				 else
					 user_level.setText("专家用户");
			 }
		}
			

	}

	/**
	 * Matched in onActivityResult; it is distinct from the 101 used when opening settings.
	 */
	public static final int REQUEST_CODE = 1101;


}
