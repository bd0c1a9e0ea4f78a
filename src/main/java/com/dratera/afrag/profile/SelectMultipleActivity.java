/*
 * Lets the user pick one or several IdTitle options of the type named by the SELECT_TYPE extra,
 * and returns the choice through setResult. onCreate reads the type, the limit and the preselected
 * items from the Intent. loadNormal then fills the list from the passed list, the local database
 * or a remote GetSelectLists call, and the callbacks mark the incoming titles as selected in the
 * adapter. SelectAdapter keeps the selected set, which onItemClick toggles and getView draws as an
 * icon. For the school, college and interest types, an EditText holds the same choice as
 * "、"-joined text, and the two are kept in step both ways. BackAndSave sends a result only when
 * the text or the selection differs from what came in.
 */
package com.dratera.afrag.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.android.blog.list.base.BaseAbsListActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.datacache.OrmDBHelper;
import com.dratera.android.dto.business.ZHLightBusAbility;
import com.dratera.android.dto.profile.IdTitle;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.BaseListFilterAdapter;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.view.search.ZHSearchBar;
import com.dratera.lib.view.search.ZHSearchListener;

import java.util.ArrayList;
import java.util.List;

public class SelectMultipleActivity extends
		BaseAbsListActivity<Long, IdTitle, ListView> {
	public final static String FOR_RESLUT_ITEM = "forresult";// 返回多个值的key
	public final static String FOR_RESLUT_ITEM_SINGLE = "forresult_single";// 返回单个值的key
	public final static String FOR_RESLUT_ITEM_SINGLE_NAME = "forresult_single_name";// 返回文件名称，修改操作
	public final static String ITEMS_FOR_SELECT = "go_item";// 已选择项key
	public final static String SELECT_TYPE = "go_type";// 返回选择类型
	public final static String MAX_SELECT = "max_select";// 最大选择个数
	private SelectAdapter adapter;
	private String getkey; // 保存判断请求类型的key
	/**
	 * Ids for the title buttons, passed to addLeftTitleButton and checked in onTitleClicked.
	 */
	private static final int BACK_SAVE = 10001;
	private static final int BACK_CANCEL = 10002;
	private static final String SPLIT = "、";
	/**
	 * A value of -1 selects the free multi-choice mode with the text box, 1 selects single choice,
	 * and any other value caps the count. Defaults to Integer.MAX_VALUE when the extra is absent.
	 */
	private int maxSelect;
	private String title;
	/**
	 * Titles of the incoming items, used to preselect loaded entries and to detect changes. It
	 * stays null when no items came in.
	 */
	private ArrayList<String> mItems = null;
	// 上个界面带过来的值
	private ArrayList<IdTitle> mList = null;
	private ZHSearchBar searchBar;
	/**
	 * Trimmed box text at start, compared in BackAndSave. It is set only for the school, college
	 * and interest types.
	 */
	private String oldSchool;
	EditText edit_school;

	@Override
	protected String getGAName() {
		return title;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The extras are read before super.onCreate, so getkey, maxSelect and mItems are already
		// set during the base setup. SELECT_TYPE must be present, because getkey is dereferenced
		// below with no null check.
		getkey = getIntent().getStringExtra(SELECT_TYPE);
		maxSelect = getIntent().getIntExtra(MAX_SELECT, Integer.MAX_VALUE);
		title = SelectHelp.checkTtile(getkey);
		mList = (ArrayList<IdTitle>) getIntent().getSerializableExtra(
				ITEMS_FOR_SELECT);
		if (mList != null && mList.size() > 0) {
			mItems = new ArrayList<String>();
			for (IdTitle it : mList) {
				mItems.add(it.title);
			}
		}
		super.onCreate(savedInstanceState);
		this.pullProxy.setBackGround(R.color.bg_app_common);
		this.pullView.getRefreshableView().setDivider(
				getResources().getDrawable(R.drawable.line_divider_txt));
		this.internalView.setDividerHeight(DensityUtil.dip2px(1.5f));
		View mBack_icon = TitleCreatorFactory.defaultCreator()
				.createArrowButton(this, "返回");
		addLeftTitleButton(mBack_icon, BACK_SAVE);

		setTitle(title);

		initView();
		if (getkey.equalsIgnoreCase("profit") || getkey.equalsIgnoreCase("set_up")) {
			searchBar.setVisibility(View.GONE);
		}
		if (getkey.equalsIgnoreCase("school")
				|| getkey.equalsIgnoreCase("college")
				|| getkey.equalsIgnoreCase("interest")) {
			searchBar.setVisibility(View.GONE);
		
			edit_school.setVisibility(View.VISIBLE);
			if(getkey.equalsIgnoreCase("school")){
				edit_school.setHint("手动填写您就读的大学");
			}else if(getkey.equalsIgnoreCase("college")){
				edit_school.setHint("手动填写您就读的商学院");
			}
			// For example, incoming titles A and B give "A、B", because getSchool drops the
			// trailing separator.
			edit_school.setText(getSchool(mList));
			oldSchool = edit_school.getText().toString().trim();
		}
		
		if(getkey.equalsIgnoreCase("activity_people_limit")||getkey.equalsIgnoreCase("activity_type"))
		{
			searchBar.setVisibility(View.GONE);
		}
		
		// Rebuilds the selection from the text on every change. It clears the adapter's set, then
		// selects each loaded entry whose title equals a segment, ignoring case. The watcher is
		// added for every type, but the box is made visible only for the three text types.
		edit_school.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String[] ssss= edit_school.getText().toString().split("、");
				adapter.selected.clear();
				for(int i=0,size=ssss.length;i<size;i++)
				{
					for(IdTitle it:adapter.getData())
					{
						if(it.title.equalsIgnoreCase(ssss[i]))
							adapter.select(it);
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});

	}

	/** 初始化视图。 */
	public void initView() {
		edit_school = (EditText)findViewById(R.id.edit_school);
		searchBar = (ZHSearchBar) findViewById(R.id.searchbar);
		// Only the two load methods act. Each posts a filter to the handler and returns null
		// instead of data, and the empty history query resets the filter so the whole list shows.
		searchBar.setSearchBarListener(new ZHSearchListener() {

			@Override
			public String getSearchKey() {
				return null;
			}

			@Override
			public CharSequence getHistoryCharSequence(Object resultValue) {
				return null;
			}

			@Override
			public CharSequence getIntelligenceCharSequence(Object resultValue) {
				return null;
			}

			@Override
			public List<?> loadHistoryData(String searchKey) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						adapter.filter("");
						adapter.notifyDataSetChanged();
					}
				});
				return null;
			}

			@Override
			public void onHistoryItemClicked(Object historyItem) {

			}

			@Override
			public void onIntelligenceItemClicked(Object intelligenceItem) {

			}

			@Override
			public void recordHistory(String searchKey, String keyword) {

			}

			@Override
			public void clearHistory(String searchKey) {

			}

			@Override
			public List<?> loadIntelligenceData(final String searchKey,
					final String keyword) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						adapter.filter(keyword);
						adapter.notifyDataSetChanged();
					}
				});
				return null;
			}

			@Override
			public void goSearch(String searchKey, String keyword) {

			}
		});
	}

	@Override
	protected void onItemClick(IdTitle item) {
		collapseSoftInputMethod();
		// 如果选择超过个数或为不多选，那么结束该界面并颉返回页面，否则显示选择
		boolean isADD = false;
		// In the -1 mode the item is toggled. For the text types the toggle is mirrored into the
		// box. For example, "A、" plus B gives "A、B、", an empty box plus B gives "B、", and removing
		// A from "A、B、" splits to [A, B] and rejoins as "B、".
		if (maxSelect == -1) {
			isADD = adapter.select(item);
			 if(getkey.equalsIgnoreCase("school")||getkey.equalsIgnoreCase("college")||getkey.equalsIgnoreCase("interest"))
			 {
				 if(isADD){
			      String[] ss=edit_school.getText().toString().split("、");
			      StringBuffer aa = new StringBuffer();
			       aa.append(edit_school.getText().toString());
			       if(!edit_school.getText().toString().endsWith("、") && !StringUtil.isNullOrEmpty(edit_school.getText().toString())){
			    	   aa.append("、");
			       }
			       for(int i=0, len=ss.length;i<len;i++)
			       {
			    	   if(!item.title.equalsIgnoreCase(ss[i]))
			    	   {
			    		   aa.append(item.title  + "、");
			    		   edit_school.setText(aa.toString());
			    		   break;
			    	   }
			       } 
			       // Moves the cursor to the end, so further typing continues after the last
			       // title.
			       edit_school.setSelection(edit_school.getText().toString().length());
			 }
				 else{
				       String[] ss=edit_school.getText().toString().split("、");
				       ArrayList<String> list = getArrayListString(ss);
				       for(int i=0, len=list.size();i<len;i++)
				       {
				    	   if(item.title.equalsIgnoreCase(ss[i]))
				    	   {
				    		   list.remove(i);
				    		   break;
				    	   }
				       } 
				       edit_school.setText(getFormatString(list));
				       edit_school.setSelection(getFormatString(list).toString().length());
				 }
			 }
		} else if (maxSelect == 1) {
			// In single mode, the set is cleared only when the item is not already selected, so
			// the select call below can toggle a selected item off. For the two activity types,
			// the item is returned at once under FOR_RESLUT_ITEM_SINGLE and the screen finishes.
			if (!adapter.selected.contains(item))
				adapter.selected.clear();
			if(getkey.equalsIgnoreCase("activity_people_limit")||getkey.equalsIgnoreCase("activity_type"))
			{
				Intent requestIntent = new Intent();
				requestIntent.putExtra(FOR_RESLUT_ITEM_SINGLE, item);
				Bundle bundle = new Bundle();
				requestIntent.putExtras(bundle);
				this.setResult(RESULT_OK, requestIntent);
				finish();
			}
			adapter.select(item);
		} else {
			// Blocks adding past maxSelect but still lets a selected item be removed. For example,
			// with maxSelect 3 and three items selected, tapping a fourth shows the toast.
			if (!adapter.selected.contains(item)
					&& adapter.selected.size() >= maxSelect) {
				Toast.makeText(this, "选择已到上限", Toast.LENGTH_SHORT).show();
			} else {
				adapter.select(item);
			}
		}
		// Resets any search filter, so the full list shows again after each tap.
		adapter.filter("");
		adapter.notifyDataSetChanged();

		
	}
	
	/**
	 * Copies the segments into an ArrayList so one can be removed by index. The indexes match ss,
	 * since the list is built in the same order.
	 */
	private  ArrayList<String> getArrayListString(String[] ss)
	{
		ArrayList<String> list=new ArrayList<String>();
		for(int i=0, len=ss.length;i<len;i++)
		{
			list.add(ss[i]);
		}
		return list;
	}
	/**
	 * Puts "、" after every entry, so [A, B] gives "A、B、" and an empty list gives "".
	 */
	private String getFormatString(ArrayList<String> list)
	{
		StringBuffer str = new StringBuffer();
		for(String temp:list)
		{
			str.append(temp  + "、");
		}
		return str.toString();
	}
	@Override
	protected int layoutResource() {
		return R.layout.select_refresh_list;
	}

	@Override
	public void onTitleClicked(View v, int which) {
		if (which == BACK_SAVE) {
			BackAndSave();
		}
		// Cancel returns RESULT_CANCELED with no extras.
		if (which == BACK_CANCEL) {
			Intent requestIntent = new Intent();
			setResult(RESULT_CANCELED, requestIntent);
			finish();
		} else {
			super.onTitleClicked(v, which);
		}
	}
	
	/**
	 * Joins the titles with "、" and cuts off the last character, which is the trailing separator.
	 * A null or empty list gives "".
	 */
	private String getSchool(ArrayList<IdTitle> select)
	{
		StringBuffer str =new StringBuffer();
		String temp = "";
		if(select!=null&&select.size()!=0)
		{
			for(IdTitle it:select)
			{
				str.append(it.title  + "、");
			}
			temp = str.substring(0, str.length()-1);
		}
		return temp;
	}

	/*
	 * 点击保存后，如果修改项或者多选项有修改才返回保存，如果没有修改直接finish
	 */
	private void BackAndSave() {
		collapseSoftInputMethod();
		boolean isEquals = true;
		// For the text types, unchanged trimmed text finishes with no result. Otherwise each
		// segment is returned as a title.
		if(getkey.equalsIgnoreCase("school")||getkey.equalsIgnoreCase("college")||getkey.equalsIgnoreCase("interest"))
		{
		  String aa = edit_school.getText().toString().trim();
		  if(aa.equalsIgnoreCase(oldSchool))
			  finish();
		  else
		  {
		    // Each segment becomes an IdTitle with only title set. An empty text gives an empty
		    // list.
		    ArrayList<IdTitle> tt = new ArrayList<IdTitle>();
		    // Java's split drops trailing empty strings, so "A、B、" yields two titles.
		    String[] ss=  aa.split("、");
		    for(int i=0, len = StringUtil.isNullOrEmpty(aa) ? 0 : ss.length;i<len;i++)
		    {
		    	IdTitle it = new IdTitle();
		    	it.title = ss[i];
		    	tt.add(it);
		    }
			Intent requestIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable(FOR_RESLUT_ITEM, tt);
			requestIntent.putExtras(bundle);
			this.setResult(RESULT_OK, requestIntent);
			finish();
		  }
		}
		else
		{
		      // The result counts as unchanged when nothing came in and nothing is selected, or
		      // when the counts match and every selected title is among the incoming ones. For
		      // example, incoming A,B with selection B,A finishes with no result, while selection
		      // A alone differs in size and is returned.
		      if (mItems == null) {
			      isEquals = (adapter.selected.size() == 0);
		      } else if (adapter.selected.size() == mItems.size()) {
			       for (IdTitle it : adapter.selected) {
				      if (!mItems.contains(it.title)) {
					        isEquals = false;
					       break;
				        }
			         }
		         } else {
			      isEquals = false;
		         }
		      if (isEquals) {
			     finish();
		      }else
		      {
                 Intent requestIntent = new Intent();
			     Bundle bundle = new Bundle();
			     // The adapter's own selected list is what is put into the result.
			     bundle.putSerializable(FOR_RESLUT_ITEM, adapter.selected);
		         requestIntent.putExtras(bundle);
		         this.setResult(RESULT_OK, requestIntent);
			     finish();
		      }
		}

	}
	

	/**
	 * Returns true as soon as any loaded title equals put, ignoring case. Empty data gives false.
	 */
	public boolean isContains(String put) {
		boolean isContains = false;
		for (IdTitle It : adapter.getData()) {
			if (It.title.equalsIgnoreCase(put)) {
				isContains = true;
				break;
			} else {
				isContains = false;
				continue;
			}
		}
		return isContains;
	}

	@Override
	protected int titleType() {
		return 1;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected BaseListAdapter<IdTitle> adapterToDisplay(AbsListView view) {
		// The field is assigned while the adapter is returned, so adapter is set from the moment
		// the base class requests it. The objs argument is not used by the constructor.
		return adapter = new SelectAdapter(handler, view, null);
	}

	@Override
	public void loadNormal() {
		// The activity types show the list passed in the Intent as it is, with no request and
		// pulling disabled.
		if(getkey.equalsIgnoreCase("activity_type")||getkey.equalsIgnoreCase("activity_people_limit"))
		{
			 onLoadSucessfully(mList);
			 pullProxy.disablePull();
		}
		else if(getkey.equalsIgnoreCase("group_bustag"))
		{
			// For group_bustag, the options are built from abilities stored in the local database,
			// with only title set. Those whose title was passed in are preselected.
			List<ZHLightBusAbility> list = OrmDBHelper.getHelper().getLightBusDao().getAbilities();
			ArrayList<IdTitle> ititle = new ArrayList<IdTitle>();
			for(int i=0;i<list.size();i++){
				IdTitle it = new IdTitle();
				it.title = list.get(i).name;
				ititle.add(it);
			}
			if (ititle != null) {
				for (IdTitle it : ititle) {
					if (mItems != null && mItems.contains(it.title)) {
						adapter.select(it);
					}
				}
			}
			onLoadSucessfully(ititle);
			pullProxy.disablePull();	
		}
		else {
			// All other types are fetched remotely by getkey.
			ZHBlogEngineFactory.getDrateRaEngineAPI().GetSelectLists(getkey,
					new SearchByClassTaskCallback());
		}
	}

	public void loadRefreshMore() {
		// The set_up type never refetches on pull.
		if(!getkey.equalsIgnoreCase("set_up"))
			ZHBlogEngineFactory.getDrateRaEngineAPI().GetSelectLists(getkey,
				new SearchByClassTaskCallback());
		
	}

	/**
	 * aRefresh picks the callback that clears the list first and does not preselect.
	 */
	public void loadNormal(String key, boolean aRefresh) {
		if (aRefresh) {
			ZHBlogEngineFactory.getDrateRaEngineAPI().GetSelectLists(key,
					new SearchByClassRefreshTaskCallback());
		} else {
			ZHBlogEngineFactory.getDrateRaEngineAPI().GetSelectLists(key,
					new SearchByClassTaskCallback());
		}
	}

	private void collapseSoftInputMethod() {
		searchBar.collapseSoftInputMethod();
	}

	public static class SelectAdapter extends BaseListFilterAdapter<IdTitle> {
		/**
		 * The selection state. getView draws it, and the activity reads and clears it directly.
		 */
		private final ArrayList<IdTitle> selected = new ArrayList<IdTitle>();
		static final int paddingLeftAndRight = DensityUtil.dip2px(15);
		static final int paddingTopAndBottom = DensityUtil.dip2px(15);

		public SelectAdapter(Handler hler, AbsListView lstView,
				ArrayList<IdTitle> objs) {
			// objs is not forwarded, so the base adapter starts with null data.
			super(hler, lstView, null);
		}

		/**
		 * Toggles membership and redraws. It returns true when the item was added and false when
		 * it was removed.
		 */
		boolean select(IdTitle it) {
			if (selected.contains(it)) {
				selected.remove(it);
				notifyDataSetChanged();
				return false;
			} else {
				selected.add(it);
				notifyDataSetChanged();
				return true;
			}
		}

		@Override
		protected boolean isItemMatched(IdTitle t, String keyword) {
			// A null or empty keyword matches everything. Otherwise the match is a case-sensitive
			// substring, so "ab" matches "cab" but not "CAB".
			return StringUtil.isNullOrEmpty(keyword) ? true : t.title
					.contains(keyword);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A Holder is created once per new row and stored as its tag, so recycled rows skip
			// the findViewById calls.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.select_item, null);
				Holder holder = new Holder();
				holder.title = (TextView) convertView
						.findViewById(R.id.select_title);
				holder.icon = (TextView) convertView
						.findViewById(R.id.select_item_icon);

				convertView.setTag(holder);
			}
			Holder holder = (Holder) convertView.getTag();
			IdTitle item = getItem(position);
			holder.title.setText(item.title);
			// INVISIBLE rather than GONE keeps the icon's space, so the row layout is the same
			// either way.
			if (selected.contains(item)) {
				holder.icon.setVisibility(View.VISIBLE);
			} else {
				holder.icon.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		private final class Holder {
			protected TextView title;
			protected TextView icon;
		}

		@Override
		protected void recycleView(View aView) {

		}
	}

	protected class SearchByClassTaskCallback extends
			TaskCallback<ArrayList<IdTitle>, Failture, Object> {

		@Override
		public void onSuccess(ArrayList<IdTitle> content) {
			if (content != null) {
				for (IdTitle it : content) {
					if (mItems != null && mItems.contains(it.title)) {
						adapter.select(it);
					}
				}
			}
			onLoadSucessfully(content);
			pullProxy.disablePull();
		}

		@Override
		public void onFailure(Failture failture) {
			onLoadFailed(failture);
		}
	}

	protected class SearchByClassRefreshTaskCallback extends
			TaskCallback<ArrayList<IdTitle>, Failture, Object> {

		@Override
		public void onSuccess(ArrayList<IdTitle> content) {
			// The refresh path replaces the existing entries instead of adding to them.
			ClearList();
			onLoadSucessfully(content);
			pullProxy.disablePull();
		}

		@Override
		public void onFailure(Failture failture) {
			onLoadFailed(failture);
		}
	}

	@Override
	protected String cacheKey() {
		// Adds the type to the cache key, so each select type has its own cached list.
		return super.cacheKey() + getkey;
	}
}
