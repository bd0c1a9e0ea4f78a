/*
 * Shows a search screen for expert types. onCreate requests the type tree through the activity
 * API, and on success SearchContentAdapter lists each top-level type as a title over a tag cloud
 * of its child types. Tapping a tag, or pressing send or Enter in the search box, opens
 * ProfessorsSeenActivity with a list-type code: 3 with a type's id and title, or 4 with the typed
 * keyword and a fixed title. The isJump flag, cleared in onResume, lets the search box open only
 * one screen per resume. The two ExpertType adapters form a two-level picker: choosing a
 * first-level row rebuilds the second-level adapter from that row's child types.
 */
package com.dratera.a.v2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.zenlato.app.R;
import com.dratera.afrag.activity.ProfessorsSeenActivity;
import com.dratera.afrag.view.Tag;
import com.dratera.afrag.view.TagCloudLinkView;
import com.dratera.afrag.view.TagCloudLinkView.OnTagSelectListener;
import com.dratera.android.dto.activity.ExpertFeedTypes;
import com.dratera.android.dto.activity.ExpertFeedTypes.ExpertType;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.task.TaskCallback;

import java.util.List;

public class ProfessorSearchFragV2 extends FragBase implements OnClickListener {

	/** 第一级listview */
	ListView listview_fig;
	/** 第一级适配器 */
	ExpertTypeFirstAdapter firstAdapter;
	/** 第二级LIstview */
	ListView listview_fig_sencond;
	/** 第二级别适配器 */
	ExpertTypeSecondAdapter secondAdapter;
	EditText et_search;
	SearchContentAdapter adapter;
	/**
	 * Progress area, hidden once the type request ends, whether it succeeded or failed.
	 */
	LinearLayout ll_pro;
	// 点击搜索之后跳转标识
	boolean isJump = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The request starts before onCreateView, while its callbacks use ll_pro and lv_content,
		// which updataView assigns.
		loadInfo();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the launch guard when the user comes back, so the next search can open a new
		// screen.
		isJump = false;
	}

	private void loadInfo() {
		// On success, content.expertTypes holds the top-level types, and each of them carries its
		// own child expertTypes list used for the tags.
		ZHBlogEngineFactory.getActivityApi().getFeedTagsNew(
				new TaskCallback<ExpertFeedTypes, Failture, Object>() {
					@Override
					public void onSuccess(ExpertFeedTypes content) {
						ll_pro.setVisibility(View.GONE);
						adapter = new SearchContentAdapter(getActivity(),
								content.expertTypes);
						lv_content.setAdapter(adapter);
					}

					@Override
					public void onFailure(Failture failture) {
						// On failure only the progress area is hidden, and the list is left with
						// no adapter.
						ll_pro.setVisibility(View.GONE);
					}
				});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the view is returned here and the framework adds it to the
		// container.
		baseView = inflater.inflate(R.layout.fragment_search, container, false);
		updataView();
		return baseView;
	}

	/**
	 * Binds the views and wires the cancel and search listeners; it must run after baseView has
	 * been inflated.
	 */
	private void updataView() {
		ll_pro = (LinearLayout) baseView.findViewById(R.id.ll_search_pro);
		et_search = (EditText) baseView.findViewById(R.id.et_search_search);
		cancel_layout = (RelativeLayout) baseView
				.findViewById(R.id.search_cancel_layout);
		lv_content = (ListView) baseView.findViewById(R.id.listview_serchcontent);
		cancel_layout.setOnClickListener(this);
		et_search.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean ret = false;
				// The IME send action passes a null event, so event is checked before getKeyCode;
				// a hardware Enter key also counts.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// Both send and Enter are reported as handled, even when isJump blocks a
					// second launch.
					ret = true;
					if (!isJump) {
						Intent intent = new Intent(getActivity(),
								ProfessorsSeenActivity.class);
						// List type 4 marks a keyword search; the keyword is the box text as it
						// stands and may be empty.
						intent.putExtra("INTENT_KEY_FOR_LIST_TYPE", 4);
						intent.putExtra("INTENT_KEY_FOR_KEYWORD",
								et_search.getText().toString());
						intent.putExtra("INTENT_KEY_FOR_TITLE", "搜索专家");
						getActivity().startActivity(intent);
						// Set after the launch so that further send or Enter events before
						// onResume start no more activities.
						isJump = true;
					}
				}
				return ret;
			}
		});
	}

	View baseView;
	ListView lv_content;
	RelativeLayout cancel_layout;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_cancel_layout:
			// The cancel area closes the whole hosting activity, not just this fragment.
			getActivity().finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Same row layout as SearchContentAdapter, but the holder finds its own views in its
	 * constructor.
	 */
	public class SearchContentAdapter2 extends BaseAdapter {
		/** The datas. */
		List<ExpertType> datas;
		/** The inflater. */
		protected LayoutInflater inflater = null;
		/** The select. */
		int select;

		/**
		 * Instantiates a new search content adapter.
		 * 
		 * @param datas
		 *            the datas
		 */
		public SearchContentAdapter2(Context context,
				List<ExpertType> datas, ListView listview) {
			inflater = LayoutInflater.from(context);
			this.datas = datas;
		}

		/**
		 * Sets the data.
		 * 
		 * @param datas
		 *            the new data
		 */
		public void setData(List<ExpertType> datas) {
			this.datas = datas;
		}

		@Override
		public int getCount() {
			// datas must be non-null, since its size is read directly.
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Holder holder = null;
			// A new row is inflated and given a holder only once; recycled rows get their holder
			// back from the view tag.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.layout_search_list_item, null);
				holder = new Holder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.fill(datas.get(position));
			return convertView;
		}

		private class Holder implements OnClickListener {

			private TextView tv_title;

			private TagCloudLinkView content;

			public Holder(View convertView) {
				tv_title = (TextView) convertView
						.findViewById(R.id.tv_search_title);
				content = (TagCloudLinkView) convertView
						.findViewById(R.id.ll_search_content);
			}

			public void fill(ExpertType expertType) {
				tv_title.setText(expertType.title);
				final List<ExpertType> con = expertType.expertTypes;
				// A recycled row still holds the previous row's tags, so it is cleared before the
				// new ones are added.
				content.clear();
				for (int i=0;i<con.size();i++) {
					// Each tag's id is its index in con, so the position the cloud reports maps
					// straight back to con.
					content.add(new Tag(i, con.get(i).title));
				}
				content.drawTags();
				// The listener is replaced on every fill, so it always captures the current row's
				// con list.
				content.setOnTagSelectListener(new OnTagSelectListener() {
					@Override
					public void onTagSelected(Tag tag,int position) {
						ExpertType professorType = con.get(position);
						Intent intent = new Intent(getActivity(),
								ProfessorsSeenActivity.class);
						intent.putExtra("INTENT_KEY_FOR_LIST_TYPE", 3);
						intent.putExtra("INTENT_KEY_FOR_TYPE",
								professorType.id);
						intent.putExtra("INTENT_KEY_FOR_TITLE",
								professorType.title);
						getActivity().startActivity(intent);
					}
				});
			}

			@Override
			public void onClick(View v) {
				// Expects the clicked view's tag to hold an ExpertType.
				ExpertType professorType = (ExpertType) v.getTag();
				Intent intent = new Intent(getActivity(),
						ProfessorsSeenActivity.class);
				intent.putExtra("INTENT_KEY_FOR_LIST_TYPE", 3);
				intent.putExtra("INTENT_KEY_FOR_TYPE", professorType.id);
				intent.putExtra("INTENT_KEY_FOR_TITLE", professorType.title);
				getActivity().startActivity(intent);
			}
		}
	}
	/**
	 * The adapter loadInfo installs on lv_content, with one row per top-level type.
	 */
	public class SearchContentAdapter extends BaseAdapter {
		List<ExpertType> datas;

		Context context;
		public SearchContentAdapter(Context context,
				List<ExpertType> datas) {
			this.context=context;
			this.datas = datas;
		}
		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Holder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.layout_search_list_item, null);
				holder = new Holder();
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_search_title);
				holder.content = (TagCloudLinkView) convertView
						.findViewById(R.id.ll_search_content);
				holder.tv_blank=(TextView) convertView.findViewById(R.id.tv_search_blank);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// only the first row shows the blank spacer
			if (position == 0) {
				// Both branches set the visibility, because a recycled view may come from row 0
				// with the spacer still shown.
				holder.tv_blank.setVisibility(View.VISIBLE);
			} else {
				
				holder.tv_blank.setVisibility(View.GONE);
			}
			ExpertType expertType=datas.get(position);
			holder.tv_title.setText(expertType.title);
			// Removes the tags left over from the row this view last showed before adding the new
			// ones.
			holder.content.clear();
			final List<ExpertType> con = expertType.expertTypes;
			for (int i=0;i<con.size();i++) {
				holder.content.add(new Tag(i, con.get(i).title));
			}
			holder.content.drawTags();
			holder.content.setOnTagSelectListener(new OnTagSelectListener() {
				@Override
				public void onTagSelected(Tag tag,int position) {
					// position indexes con because tags were added in con order with ids 0 to
					// size-1.
					ExpertType professorType = con.get(position);
					Intent intent = new Intent(getActivity(),
							ProfessorsSeenActivity.class);
					// List type 3 opens the professors of one type, identified by its id and shown
					// under its title.
					intent.putExtra("INTENT_KEY_FOR_LIST_TYPE", 3);
					intent.putExtra("INTENT_KEY_FOR_TYPE",
							professorType.id);
					intent.putExtra("INTENT_KEY_FOR_TITLE",
							professorType.title);
					getActivity().startActivity(intent);
				}
			});
			return convertView;
		}

		public  class Holder  {

			TextView tv_title;
			TextView tv_blank;

			TagCloudLinkView content;

		}
	}


	public class ExpertTypeSecondAdapter extends BaseAdapter {
		protected LayoutInflater inflater = null;
		List<ExpertType> datas;
		int select;

		public ExpertTypeSecondAdapter(List<ExpertType> datas,
				ListView listview) {
			inflater = (LayoutInflater) listview.getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			this.datas = datas;
		}

		public void setData(List<ExpertType> datas) {
			this.datas = datas;
		}

		@Override
		public int getCount() {
			// three types per row
			int size = datas.size();
			// Rounds up, so for example 7 types give 7/3 = 2 with remainder 1, which makes 3 rows.
			int count = size / 3;
			if (size % 3 != 0) {
				count++;
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Holder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.expert_type_second, null);
				holder = new Holder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			ExpertType professorType1 = null;
			ExpertType professorType2 = null;
			ExpertType professorType3 = null;
			// Row p covers indices 3p to 3p+2; with 7 types, row 2 gets index 6, and its second
			// and third slots stay null.
			if (datas.size() > position * 3) {
				professorType1 = datas.get(position * 3);
			}
			if (datas.size() > position * 3 + 1) {
				professorType2 = datas.get(position * 3 + 1);
			}
			if (datas.size() > position * 3 + 2) {
				professorType3 = datas.get(position * 3 + 2);
			}
			holder.fill(professorType1, professorType2, professorType3);
			return convertView;
		}

		private class Holder implements OnClickListener {

			private TextView tv_name1, tv_name2, tv_name3;
			private View layout1, layout2, layout3;

			public Holder(View convertView) {
				tv_name1 = (TextView) convertView.findViewById(R.id.tv_name1);
				tv_name2 = (TextView) convertView.findViewById(R.id.tv_name2);
				tv_name3 = (TextView) convertView.findViewById(R.id.tv_name3);
				layout1 = convertView.findViewById(R.id.layout1);
				layout2 = convertView.findViewById(R.id.layout2);
				layout3 = convertView.findViewById(R.id.layout3);
			}

			public void fill(ExpertType professorType1,
					ExpertType professorType2, ExpertType professorType3) {
				// Slots fill left to right, so a null slot hides itself and every slot after it.
				if (professorType1 == null) {
					layout1.setVisibility(View.GONE);
					layout2.setVisibility(View.GONE);
					layout3.setVisibility(View.GONE);
				} else {
					// The tag holds the ExpertType that onClick reads back when this cell is
					// tapped.
					layout1.setTag(professorType1);
					layout1.setVisibility(View.VISIBLE);
					tv_name1.setText(professorType1.title);
					if (professorType2 == null) {
						layout2.setVisibility(View.GONE);
						layout3.setVisibility(View.GONE);
					} else {
						layout2.setTag(professorType2);
						layout2.setVisibility(View.VISIBLE);
						tv_name2.setText(professorType2.title);
						if (professorType3 == null) {
							layout3.setVisibility(View.GONE);
						} else {
							layout3.setTag(professorType3);
							tv_name3.setText(professorType3.title);
							layout3.setVisibility(View.VISIBLE);
						}
					}
				}
				// Listeners are set on all three cells, but hidden cells cannot receive clicks.
				layout1.setOnClickListener(this);
				layout2.setOnClickListener(this);
				layout3.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				// Opens the tapped type's professor list with list type 3, its id and its title.
				ExpertType professorType = (ExpertType) v.getTag();
				Intent intent = new Intent(getActivity(),
						ProfessorsSeenActivity.class);
				intent.putExtra("INTENT_KEY_FOR_LIST_TYPE", 3);
				intent.putExtra("INTENT_KEY_FOR_TYPE", professorType.id);
				intent.putExtra("INTENT_KEY_FOR_TITLE", professorType.title);
				getActivity().startActivity(intent);
			}
		}
	}
	/**
	 * The Class ExpertTypeFirstAdapter.
	 */
	@SuppressLint("ResourceAsColor")
	public class ExpertTypeFirstAdapter extends BaseAdapter {

		/** The datas. */
		List<ExpertType> datas;

		/** The inflater. */
		protected LayoutInflater inflater = null;

		/** The select. */
		int select;

		/**
		 * Instantiates a new expert type first adapter.
		 * 
		 * @param datas
		 *            the datas
		 */
		public ExpertTypeFirstAdapter(List<ExpertType> datas,
				ListView listview) {
			inflater = (LayoutInflater) listview.getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);

			this.datas = datas;
		}

		/**
		 * Sets the select.
		 * 
		 * @param position
		 *            the new select
		 */
		public void setSelect(int position) {

			// select starts at 0, so the first row shows as selected until a row is tapped.
			select = position;

		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Holder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.listview_experts_types, null);
				holder = new Holder(convertView, datas);
				convertView.setTag(holder);
				
			} else {
				holder = (Holder) convertView.getTag();
			}

				ExpertType professorType = datas.get(position);
				// The selected row shows the second layout and every other row shows the first;
				// both layouts carry the same title.
				if (select == position) {
					holder.expert_type_layout1.setVisibility(View.GONE);
					holder.expert_type_layout2.setVisibility(View.VISIBLE);
				} else {
					holder.expert_type_layout1.setVisibility(View.VISIBLE);
					holder.expert_type_layout2.setVisibility(View.GONE);
				}
				holder.fill(professorType, position);

			return convertView;
		}

		private class Holder implements OnClickListener {

			private ExpertType expertType;
			private TextView tv_experts_type1, tv_experts_type2;
			private View expert_type_layout1, expert_type_layout2;
			List<ExpertType> datas;

			public Holder(View convertView, List<ExpertType> datas) {
				this.datas = datas;
				tv_experts_type1 = (TextView) convertView
						.findViewById(R.id.tv_experts_type1);
				expert_type_layout1 = convertView
						.findViewById(R.id.expert_type_layout1);

				tv_experts_type2 = (TextView) convertView
						.findViewById(R.id.tv_experts_type2);
				expert_type_layout2 = convertView
						.findViewById(R.id.expert_type_layout2);

			}

			/**
			 * Fill.
			 * 
			 * @param professorType
			 *            the professor type
			 */
			public void fill(ExpertType professorType, int position) {
				this.expertType = professorType;
				tv_experts_type1.setText(expertType.title);
				tv_experts_type2.setText(expertType.title);
				// Stores the row position as an Integer, which onClick unboxes to find the chosen
				// type.
				expert_type_layout1.setTag(position);
				expert_type_layout2.setTag(position);
				expert_type_layout1.setOnClickListener(this);
				expert_type_layout2.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				// Records the new selection and redraws the first level so the highlight moves.
				int select = (Integer) v.getTag();
				// Acts on the fragment's firstAdapter field rather than on the adapter that owns
				// this holder, so that field must refer to it.
				firstAdapter.setSelect(select);
				firstAdapter.notifyDataSetChanged();
				// The second level is rebuilt from scratch with the chosen type's children, which
				// replaces the previous list.
				secondAdapter = new ExpertTypeSecondAdapter(
						datas.get(select).expertTypes, listview_fig_sencond);
				listview_fig_sencond.setAdapter(secondAdapter);
			}
		}
	}
}
