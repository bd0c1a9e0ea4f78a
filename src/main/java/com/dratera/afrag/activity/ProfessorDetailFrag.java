/*
 * Shows one professor's profile as a list header, with that professor's comments listed below it.
 * A contact footer is added only when the viewed professor is not the logged-in user. setData must
 * supply a Professor before onCreateView, which reads professor.user straight away to build the
 * header and decide on the footer. loadNormal fetches fresh skill info and replaces the shared
 * professor field, then refills the header and hands the new comments to the base list. The inner
 * adapter reads its rows directly from professor.comments, so each refresh changes what the rows
 * show.
 */
package com.dratera.afrag.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseList;
import com.dratera.android.dto.activity.Professor;
import com.dratera.android.dto.activity.Professor.Comment;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.AppPreference;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.imageloader.ImageLoader;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.utils.UIUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ProfessorDetailFrag extends
        FragBaseList<String, Comment, ListView> implements OnClickListener {
	/**
	 * Shared by the header, the adapter and the click handlers; it is null until setData receives
	 * a Professor, and each successful load replaces it.
	 */
	private Professor professor;
	/**
	 * Inflated once and then reused; while it is null, updateContentView knows the header has not
	 * yet been added to the list.
	 */
	private View professor_detail_header;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Blank, transparent empty text, so nothing is drawn over the list while no comments are
		// present.
		setEmptyText("", R.color.transparent);
		updateContentView();

		long userId = AppPreference.getInstance().getUserID();
		// Reads professor.user directly, so setData must already have run. The footer is skipped
		// when the viewer is the professor.
		if (professor.user.user_id != userId) {
			addFooterView(initFooterView());
		}
		return view;
	}

	/**
	 * The footer's contact button uses this fragment as its click listener, routing taps into
	 * onClick.
	 */
	private View initFooterView() {
		View professor_detail_footer = View.inflate(getActivity(),
				R.layout.professor_detail_footer, null);
		professor_detail_footer.findViewById(R.id.professor_detail_to_contact)
				.setOnClickListener(this);
		return professor_detail_footer;
	}

	/**
	 * Builds or refills the header from professor. When professor is null it returns the current
	 * header unchanged, which is null before the first inflation.
	 */
	private View initHeaderView() {
		if (professor != null) {
			if (professor_detail_header == null) {
				professor_detail_header = View.inflate(getActivity(),
						R.layout.professor_detail_header, null);
			}
			ImageView professor_detail_avator = (ImageView) professor_detail_header
					.findViewById(R.id.professor_detail_avator);
			// The avatar URL is placed on the view tag; loadImage receives only the view and the
			// default drawable.
			professor_detail_avator.setTag(professor.user.avatar_url);
			ImageLoader.loadImage(professor_detail_avator,
					R.drawable.professor_avator_dafault_big);

			((TextView) professor_detail_header
					.findViewById(R.id.professor_detail_name))
					.setText(professor.user.name);
			((TextView) professor_detail_header
					.findViewById(R.id.professor_detail_approve))
					.setText(professor.user.approve);
			((TextView) professor_detail_header
					.findViewById(R.id.professor_detail_desc1))
					.setText(professor.skill.title);
			((TextView) professor_detail_header
					.findViewById(R.id.professor_detail_desc2))
					.setText(professor.skill.years + "年 "
							+ professor.skill.type_tag_title);
			((TextView) professor_detail_header
					.findViewById(R.id.professor_detail_to_call))
					.setText(String.valueOf(professor.user.call_count));
			((TextView) professor_detail_header
					.findViewById(R.id.professor_detail_price))
					.setText(professor.skill.price_desc);
			((TextView) professor_detail_header
					.findViewById(R.id.professor_detail_language))
					.setText(getLanguageStr(professor.user.language));
			((TextView) professor_detail_header
					.findViewById(R.id.professor_detail_least_duration))
					.setText("最少通话时长："+professor.user.least_call_time);
			((TextView) professor_detail_header
					.findViewById(R.id.professor_detail_info))
					.setText(professor.skill.desc);
			TextView professor_comment_title = (TextView) professor_detail_header
					.findViewById(R.id.professor_comment_title);
			// For example, a comment_count of 12 yields 评价（12）.
			professor_comment_title.setText(String.format("评价（%d）",
					professor.user.comment_count));
			professor_detail_header.findViewById(
					R.id.professor_comment_title_layout).setOnClickListener(
					this);
			
			// The share link is passed up only when the host is ProfessorDetailActivity; any other
			// host receives none.
			if(getActivity() instanceof ProfessorDetailActivity)
				((ProfessorDetailActivity)getActivity()).setShareLink(professor.shareLink);
		}
		return professor_detail_header;
	}

	/**
	 * Appends a space after every entry, so ["en", "zh"] gives "en zh " with a trailing space; an
	 * empty list gives "".
	 */
	private CharSequence getLanguageStr(List<String> languages) {
		String ret = "";
		for (String language : languages) {
			ret += language + " ";
		}
		return ret;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A transparent divider 13dp high only spaces the comment rows apart.
		internalView.setDivider(new ColorDrawable(Color
				.parseColor("#00000000")));
		internalView.setDividerHeight(UIUtils.dipToPx(getActivity(), 13));
		internalView.setVerticalScrollBarEnabled(false);
		pullProxy.setBackGroudColor(Color.parseColor("#fdfdfd"));
	}

	private void updateContentView() {
		// The first call adds the new header to the list. Later calls only rebind its views, so a
		// second header is never added.
		if (professor_detail_header == null) {
			addHeaderView(initHeaderView());
		} else {
			initHeaderView();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Both targets are started from the clicked view's context with startActivity, so no result
	 * comes back to onActivityResult.
	 */
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.professor_detail_to_contact:
			intent = new Intent(v.getContext(), ToContactProfessorActivity.class);
			// The contact screen receives the whole Professor as a Serializable extra, while the
			// comment list receives only the user id.
			intent.putExtra("INTENT_KEY_FOR_PROFESSOR",
					professor);
			v.getContext().startActivity(intent);
			break;
		case R.id.professor_comment_title_layout:
			intent = new Intent(v.getContext(), CommentListActivity.class);
			intent.putExtra("INTENT_KEY_FOR_PROFESSOR_ID",
					professor.user.user_id);
			v.getContext().startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Any argument that is not a Professor, null included, leaves the field unchanged.
	 */
	public void setData(Serializable serializableExtra) {
		if (serializableExtra instanceof Professor) {
			professor = (Professor) serializableExtra;
		}
	}

	public Professor getProfessor() {
		return professor;
	}

	/**
	 * Serves rows from the fragment's current professor.comments rather than from a list of its
	 * own, so it always reflects the latest load.
	 */
	public class CommentListAdapter extends BaseListAdapter<Comment> {

		public CommentListAdapter(Handler handler, AbsListView listView) {
			super(handler, listView);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// Reuses the Holder stored in a recycled row's tag instead of looking up the child
			// views again.
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.list_item_for_comment, null);
				holder = new Holder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			Comment item = getItem(position);
			holder.fill(item);
			return convertView;
		}

		@Override
		protected void recycleView(View view) {

		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public Comment getItem(int position) {
			return professor.comments.get(position);
		}

		@Override
		public int getCount() {
			// A null comment list counts as zero rows.
			return professor.comments == null ? 0 : professor.comments.size();
		}

	}

	/**
	 * Caches one row's views and keeps the comment the row currently shows, so an avatar tap opens
	 * that commenter.
	 */
	private class Holder implements OnClickListener {
		private ImageView professor_item_avator;
		private TextView professor_item_name;
		private TextView professor_item_approve;
		private TextView comment_item_time;
		private ViewGroup professor_item_appraise_layout;
		private TextView comment_item_content;

		private Comment comment;

		public Holder(View convertView) {
			professor_item_avator = (ImageView) convertView
					.findViewById(R.id.professor_item_avator);
			professor_item_name = (TextView) convertView
					.findViewById(R.id.professor_item_name);
			professor_item_approve = (TextView) convertView
					.findViewById(R.id.professor_item_approve);
			comment_item_time = (TextView) convertView
					.findViewById(R.id.comment_item_time);
			professor_item_appraise_layout = (ViewGroup) convertView
					.findViewById(R.id.professor_item_appraise_layout);
			comment_item_content = (TextView) convertView
					.findViewById(R.id.comment_item_content);
			// The listener is attached once per inflated row; fill changes which comment the tap
			// acts on.
			professor_item_avator.setOnClickListener(this);
		}
		
		public void fill(Comment item) {
			comment = item;
			professor_item_avator.setTag(comment.avatar_url);
			ImageLoader.loadImage(professor_item_avator, R.drawable.defaultavatar90);
			professor_item_name.setText(comment.name);
			professor_item_approve.setText(comment.profile);
			comment_item_time.setText(comment.time);
			// Rounds the score half up before drawing it as stars out of 5, so 3.5 becomes 4 and
			// 3.4 becomes 3.
			ProfessorListAdapterV2.adjustStars(professor_item_appraise_layout,
					(new BigDecimal(comment.value).setScale(0,
							BigDecimal.ROUND_HALF_UP).intValue()), 5);
			comment_item_content.setText(comment.content);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.professor_item_avator:
				IMUIUtils.jumpDratera(getActivity(), comment.user_id);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected BaseListAdapter<Comment> adapterToDisplay(AbsListView view) {
		return new CommentListAdapter(handler, view);
	}

	@Override
	public void loadNormal() {
		// Without a professor, no request is sent.
		if (professor != null) {
			ZHBlogEngineFactory.getActivityApi().getProfessorSkillInfo(
					professor.user.user_id, professor.skill_id,
					new TaskCallback<Professor, Failture, Object>() {
						@Override
						public void onSuccess(Professor content) {
							// The field is replaced even when the fragment is detached. View work
							// waits for isAdded, so getActivity is only used while a host exists.
							professor = content;
							if (isAdded()) {
								// The header is refilled before the base list receives the new
								// comments.
								updateContentView();
								onLoadSucessfully(content.comments);
							}
						}

						@Override
						public void onFailure(Failture failture) {
							// The toast and the failure report run only while the fragment is
							// attached.
							if (isAdded()) {
								Toast.makeText(getActivity(), "获取评论失败，请重试",
										Toast.LENGTH_SHORT).show();
								onLoadFailed(failture);
							}
						}
					});
		}
	}
}
