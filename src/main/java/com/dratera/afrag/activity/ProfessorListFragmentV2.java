/*
 * Shows a pull-to-refresh list of professors backed by the static cache FlagUtils.prodata, which
 * outlives this fragment. onCreateView inflates the layout and wires the list. onResume can empty
 * the cache when FlagUtils.ifreloadpro is set, then calls loadInfo. loadInfo either binds the
 * cached list at once or enters the refreshing state. The request is sent from the pull-down
 * listener, and its callback refills the cache and rebinds the adapter. Tapping the search header
 * opens ProfessorSearchActivity.
 */
package com.dratera.afrag.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.a.anew.FlagUtils;
import com.dratera.android.dto.activity.ProfessorType;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.pulltorefresh.PullToRefreshBase;
import com.dratera.lib.pulltorefresh.PullToRefreshListView;
import com.dratera.lib.task.TaskCallback;

import java.util.List;

/**
 * 默认即为专家风采首页，
* 也用于显示“最近访问”、“我评价过的”、“按领域筛选”
 */
public class ProfessorListFragmentV2 extends FragBase implements
		View.OnClickListener {

	/**
	 * These values match the numbers that ProfessorSearchFrag puts into INTENT_KEY_FOR_LIST_TYPE
	 * (3 and 4) and the cases that ProfessorsSeenActivity switches on.
	 */
	public static final int LIST_TYPE_INDEX = 0;
	public static final int LIST_TYPE_RECENT_SEEN = 1;// 已读专家
	public static final int LIST_TYPE_COMMENTED = 2;// 已评价专家
	public static final int LIST_TYPE_BY_FIELD = 3;// 按领域筛选
	public static final int LIST_TYPE_BY_SEARCH = 4;// 搜索
	/** 当前列表显示类型 */
	private int listType = LIST_TYPE_INDEX;
	/** 按领域筛选条件ID */
	private int typeId;
	private String keyword;
	/** 表头 */
	private RelativeLayout search_layout;
	private LinearLayout load;
	/* 专家列表 */
	private PullToRefreshListView pull;
	private ListView listview_professor;
	/**
	 * Points either at the shared cache itself, when set by loadInfo, or at the response's own
	 * list, when set in onSuccess.
	 */
	public List<ProfessorType.ProfessorTypeData> data;
	ProfessorListAdapterV2 adpter;
	/* 开始获取数据 */
	PullToRefreshBase.OnRefreshListener listener;
	private View baseView;

	public void setListType(int listType) {
		this.listType = listType;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * An empty cache puts the list into its refreshing state, and no adapter is set here. A
	 * non-empty cache is bound straight to a new adapter, with no network request.
	 */
	private void loadInfo() {

		if (FlagUtils.prodata.size() == 0) {
			pull.setRefreshing(true);
		} else {
			data = FlagUtils.prodata;

			adpter = new ProfessorListAdapterV2(data, listview_professor);
			listview_professor.setAdapter(adpter);
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		// The flag is consumed once. It is reset so that later resumes keep the cache, and the
		// cleared cache forces loadInfo down the refresh branch.
		if (FlagUtils.ifreloadpro) {
			FlagUtils.ifreloadpro = false;
			FlagUtils.prodata.clear();
		}
		// Runs on every resume, so each return to this fragment rebuilds the adapter from the
		// cache.
		loadInfo();
	}

	/**
	 * The only caller is the pull-down listener set in updataView.
	 */
	private void loadData() {

		ZHBlogEngineFactory.getActivityApi().getHotsProfessors(100, "0",
				new ProfessorTypeCallback());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		baseView = inflater.inflate(R.layout.fragment_professor_list, container, false);
		updataView();
		return baseView;
	}

	/**
	 * Must run after baseView is inflated. It sets pull and listview_professor, which loadInfo
	 * uses from onResume; the fragment lifecycle runs onResume after onCreateView.
	 */
	private void updataView() {
		search_layout = (RelativeLayout) baseView.findViewById(R.id.search_layout);
		pull = (PullToRefreshListView) baseView.findViewById(R.id.listview_professor);
		listview_professor = pull.getRefreshableView();
		listener = new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onPullUpRefresh() {
			}

			@Override
			public void onPullDownRefresh() {
				loadData();
			}
		};
		pull.setOnRefreshListener(listener);
		pull.setPullHeaderTextColor(Color.parseColor("#666666"));
		// With pull-up disabled and onPullUpRefresh empty, the list has no paging.
		pull.disablePullUp();

		search_layout.setOnClickListener(this);

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_layout:
			getActivity().startActivity(new Intent(getActivity(), ProfessorSearchActivity.class));
			break;
		}
	}

	public final class ProfessorTypeCallback extends
			TaskCallback<ProfessorType, Failture, Object> {

		@Override
		public void onSuccess(ProfessorType content) {
			
			data = content.getDatas();
			// The response replaces the shared cache's contents, so later loadInfo calls show it
			// without a request until the cache is cleared.
			FlagUtils.prodata.clear();
			FlagUtils.prodata.addAll(content.getDatas());
			adpter = new ProfessorListAdapterV2(data, listview_professor);
			listview_professor.setAdapter(adpter);

			// Ends the refreshing state, whether it was started by loadInfo or by the user pulling
			// down.
			pull.onRefreshComplete();

		}

		@Override
		public void onFailure(Failture failture) {
			// The toast needs an attached activity. A detached fragment skips both the toast and
			// ending the refresh.
			if (getActivity() != null) {
				Toast.makeText(getActivity(), "获取专家列表失败",
						Toast.LENGTH_SHORT).show();
				pull.onRefreshComplete();
			}

		}
	}

}
