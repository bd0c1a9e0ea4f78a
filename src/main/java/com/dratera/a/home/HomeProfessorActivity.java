/*
 * Shows the expert list screen with a pull-to-refresh list, a search bar and a title bar, and
 * checks for app updates on creation. A load starts from the pull-down listener set up in
 * updataView, which calls loadData. loadData requests the hot-expert list, and
 * ProfessorTypeCallback2 either installs a new adapter or shows a toast; both paths then end the
 * refresh. onResume asks for another refresh only when the shared FlagUtils.ifreloadpro flag is
 * set. The right title button sends logged-out users to login, or else stores a fixed helper user
 * locally and opens a chat with it.
 */
package com.dratera.a.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateConfig;
import com.dratera.a.Utils.SharedPreferencesUtils;
import com.dratera.a.anew.FlagUtils;
import com.dratera.android.blog.BaseActivity;
import com.dratera.afrag.activity.ProfessorListAdapterV2;
import com.dratera.afrag.activity.ProfessorSearchActivity;
import com.dratera.android.blog.LoginActivity;
import com.dratera.android.dto.activity.ProfessorType;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.pulltorefresh.PullToRefreshBase;
import com.dratera.lib.pulltorefresh.PullToRefreshListView;
import com.dratera.lib.task.TaskCallback;
import com.dratera.zhislandim.message.chat.ChatSessionFragActivity;

import java.sql.SQLException;
import java.util.List;

public class HomeProfessorActivity extends BaseActivity implements
		View.OnClickListener {
	// listtype :0 =index list( hots list)
	// listytpe:1 = seened list
	// listtype:2 = recent commented
	// listtype: 3 = classified list
	public static final int LIST_TYPE_INDEX = 0;
	public static final int LIST_TYPE_RECENT_SEEN = 1;
	public static final int LIST_TYPE_COMMENTED = 2;
	public static final int LIST_TYPE_BY_FIELD = 3;
	public static final int LIST_TYPE_BY_SEARCH = 4;

	private int listType = 0;
	private int typeId;
	private ListView listview_professor;
	/**
	 * Replaced as a whole on each successful load and handed to a fresh adapter, so rows are never
	 * appended across refreshes.
	 */
	public List<ProfessorType.ProfessorTypeData> data;
	ProfessorListAdapterV2 adpter;
	PullToRefreshListView pull;
	ImageView iv_back;
	TextView tv_title;
	TextView tv_right;
	/**
	 * Held as a field so the same listener instance stays registered on the pull-to-refresh view.
	 */
	PullToRefreshBase.OnRefreshListener listener;
	private RelativeLayout search_layout;
	private LinearLayout load;
	private String keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_professor_list);
		// The list and search views are bound before the title bar; updataView also requests the
		// first refresh.
		updataView();
		initTitle();
		
		// Update agent settings: allow delta updates, check on any network type, and start the
		// check at once from this activity.
		UmengUpdateAgent.setDeltaUpdate(true);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		UpdateConfig.setDebug(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initTitle() {

		iv_back = (ImageView) findViewById(R.id.iv_titlebar_back);
		// The back arrow is hidden; back navigation goes through onBackPressed instead.
		iv_back.setVisibility(View.GONE);
		tv_title = (TextView) findViewById(R.id.tv_titlebar_title);
		tv_right = (TextView) findViewById(R.id.tv_titlebar_right);
		tv_title.setText("专家库");
		tv_right.setText("我要问");
		tv_right.setOnClickListener(this);

	}

	private void updataView() {

		search_layout = (RelativeLayout) findViewById(R.id.search_layout);
		pull = (PullToRefreshListView) findViewById(R.id.listview_professor);

		// The adapter goes on this inner ListView, not on the pull-to-refresh wrapper.
		listview_professor = pull.getRefreshableView();
		// Only the pull-down callback loads data; the pull-up callback is empty because pull-up is
		// disabled below.
		listener = new PullToRefreshBase.OnRefreshListener() {
			public void onPullDownRefresh() {

				loadData();
			}

			@Override
			public void onPullUpRefresh() {

			}
		};

		pull.setOnRefreshListener(listener);
		pull.setPullHeaderTextColor(Color.parseColor("#666666"));
		// 禁用上拉效果
		pull.disablePullUp();

		search_layout.setOnClickListener(this);

		// Puts the list into its refreshing state right away so the first screen shows the loading
		// header.
		pull.setRefreshing(true);
	}

	/**
	 * 标记需要重新加载时才会强制刷新一遍
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("专家库");
		// The flag is static and shared, and it is cleared before refreshing, so one set flag
		// causes exactly one reload here.
		if (FlagUtils.ifreloadpro) {
			FlagUtils.ifreloadpro = false;
			pull.setRefreshing(true);
		}
	}

	protected void onPause() {
		MobclickAgent.onPageEnd("专家库");
		super.onPause();
	}

	private void loadData() {

        // Requests 100 experts starting from id "0". With pull-up disabled, the same first page is
        // fetched again on every refresh.
        ZHBlogEngineFactory.getActivityApi().getHotsProfessors(100, "0", new ProfessorTypeCallback2());

	}

	/**
	 * Runs when the request finishes. Each branch must call onRefreshComplete, or the pull header
	 * stays in its refreshing state.
	 */
	public final class ProfessorTypeCallback2 extends
			TaskCallback<ProfessorType, Failture, Object> {

		@Override
		public void onSuccess(ProfessorType content) {
			data = content.getDatas();
			// A new adapter is built on every success, so an empty result shows an empty list
			// rather than the old rows.
			adpter = new ProfessorListAdapterV2(data, listview_professor);
			listview_professor.setAdapter(adpter);
			pull.onRefreshComplete();
		}

		@Override
		public void onFailure(Failture failture) {
			Toast.makeText(HomeProfessorActivity.this, "获取专家列表失败",
					Toast.LENGTH_SHORT).show();
			pull.onRefreshComplete();

		}

	}

	@Override
	public void onBackPressed() {
		// When the activity is embedded in a parent activity, the parent handles back so the whole
		// host closes or navigates.
		if (getParent() != null) {
			getParent().onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_layout:
			startActivity(new Intent(this, ProfessorSearchActivity.class));
			break;

		case R.id.tv_titlebar_right:

			// Login state comes from shared preferences; a missing "iflogin" value counts as
			// logged out and opens LoginActivity.
			boolean iflogin = SharedPreferencesUtils.getBoolean(this,
					"iflogin", false);
			if (!iflogin) {
				Intent i = new Intent(this, LoginActivity.class);
				startActivity(i);
				return;
			}
			// The chat partner is a fixed local user record with a preset id, avatar and nickname.
			long user_id = 826;
			IMUser user = new IMUser();
			user.userId = user_id;
			user.avatarUrl = "http://images.example/pic_test/avatar.jpg";
			user.nickname = "在线助手";

			try {
				// createOrUpdate upserts by id, so repeated taps keep one row. A SQLException is
				// only printed, and the chat still opens.
				DatabaseHelper.getHelper().getUserDao().createOrUpdate(user);
			} catch (SQLException e) {
				e.printStackTrace();
			}

			Intent intent = new Intent(this, ChatSessionFragActivity.class);
			// The id goes in as a long extra under "chat_id".
			intent.putExtra("chat_id", user_id);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

}
