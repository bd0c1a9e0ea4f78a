/*
 * Shows a group's pictures as a pull-to-refresh list of titled sections, each laid out as rows of
 * fixed-size thumbnails. loadNormal and loadMore fetch pages for group_id and hand them to the
 * base list, and the nested adapter packs each section's pictures into rows sized to the screen
 * width. A tap on a thumbnail opens the full-screen viewer for that section. In delete mode, a tap
 * on a picture's delete button removes it locally and asks the server to delete it. setGroupId
 * must be called before loading, and the id is kept across recreation through the saved state.
 */
package com.dratera.afrag.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.dto.group3.ZHPicAlbumItem;
import com.dratera.android.dto.subject.GroupFic;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.frag.FragPullSectionList;
import com.dratera.lib.image.FreeImageViewer;
import com.dratera.lib.list.BaseSectionListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.DensityUtil;

import java.util.ArrayList;

public class GroupPicFrag extends
		FragPullSectionList<String, GroupFic, ZHPicAlbumItem> {

	/**
	 * Stays -1 until setGroupId or restored state supplies an id; cacheKey and both loads use it
	 * as it stands.
	 */
	private long group_id = -1;
	private PicFragAdapter adapter;

	public GroupPicFrag() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The current value is passed as the default, so a bundle without the key keeps whatever
		// setGroupId already set.
		if (savedInstanceState != null)
			group_id = savedInstanceState.getLong("GroupPicFrag.group_id", group_id);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong("GroupPicFrag.group_id", group_id);
	}

	public void setGroupId(long group_id) {
		this.group_id = group_id;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		pullProxy.getInternalView().setDivider(null);
		pullProxy.setBackGround(android.R.color.white);
	}

	@Override
	public void loadNormal() {
		// First page: both paging arguments are empty. loadMore differs only by passing maxId as
		// the third argument.
		ZHBlogEngineFactory.getGroupApi().getGroupPic(group_id, "", "",
				new TaskCallback<ZHPageData<String, GroupFic>, Failture, Object>() {
					@Override
					public void onSuccess(ZHPageData<String, GroupFic> content) {
						onLoadSucessfully(content);
					}

					@Override
					public void onFailure(Failture failture) {
						onLoadFailed(failture);
					}
				});
	}

	/**
	 * Shows or hides every picture's delete button. This needs the adapter that adapterToDisplay
	 * creates.
	 */
	public void deletePicMode(boolean isDelete) {
		adapter.deleteMode(isDelete);
	}

	@Override
	public void loadMore(String maxId) {
		ZHBlogEngineFactory.getGroupApi().getGroupPic(group_id, "", maxId,
				new TaskCallback<ZHPageData<String, GroupFic>, Failture, Object>() {
					@Override
					public void onSuccess(ZHPageData<String, GroupFic> content) {
						onLoadSucessfully(content);
					}

					@Override
					public void onFailure(Failture failture) {
						onLoadFailed(failture);
					}
				});
	}

	@Override
	protected int sectionResource() {
		return R.layout.pic_list_section;
	}

	@Override
	protected BaseSectionListAdapter<GroupFic, ZHPicAlbumItem> adapterToDisplay(
			AbsListView view) {
		// Built once and reused on later calls, starting with null as its section list.
		if (adapter == null)
			adapter = new PicFragAdapter(getActivity(), internalView, null);
		return adapter;
	}

	@Override
	protected String cacheKey() {
		// Appends the id so each group's pages get their own cache key, e.g. the base key followed
		// by 42 for group 42.
		return super.cacheKey() + group_id;
	}

	/**
	 * Each child of a section here is a row of rowCount thumbnails rather than one picture.
	 * Positions from the base class count pictures, while the overridden getChildrenCount counts
	 * rows.
	 */
	private static class PicFragAdapter extends
			BaseSectionListAdapter<GroupFic, ZHPicAlbumItem> {
		/**
		 * Thumbnail edge is 70dp and row padding is 10dp, both converted to pixels.
		 */
		int imgSize = DensityUtil.dip2px(70);
		int padding = DensityUtil.dip2px(10);
		int rowCount;
		int childCount;

		public PicFragAdapter(Context activity, ExpandableListView listview,
				ArrayList<GroupFic> groups) {
			super(activity, listview, groups);
			int screenWidth = DensityUtil.getWidth() - DensityUtil.dip2px(16);
			// Thumbnails that fit across the screen less 16dp, rounded down: at 360dp wide,
			// (360-16)/70 gives 4.
			rowCount = screenWidth / imgSize;
		}

		public void deleteMode(boolean isDelete) {

			int iSize = getGroupCount();
			for (int i = 0; i < iSize; i++) {
				// super gives the picture count; the override would give the row count and leave
				// pictures unflagged.
				int jSize = super.getChildrenCount(i);
				for (int j = 0; j < jSize; j++) {
					groups.get(i).getChildren().get(j).isDelete = isDelete;
				}
			}
			notifyDataSetChanged();
		}

		@Override
		public int getChildrenCount(int groupPosition) {

			childCount = super.getChildrenCount(groupPosition);
			// Ceiling division turns pictures into rows: 9 pictures with rowCount 4 give (9+3)/4 =
			// 3 rows.
			return (childCount + rowCount - 1) / rowCount;
		}

		@Override
		public View getChildView(int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = new LinearLayout(context);
				// The row tags itself, which is what recycleView checks to find rows built here
				// and clear their thumbnails.
				convertView.setTag(convertView);
			}
			LinearLayout row = (LinearLayout) convertView.getTag();
			row.setGravity(Gravity.CENTER_HORIZONTAL);

			// Every row gets top and side padding. Only a last row that is not also the first row
			// gets bottom padding.
			if (childPosition == 0) {
				row.setPadding(padding, padding, padding, 0);
			} else if (childPosition == getChildrenCount(groupPosition) - 1) {
				row.setPadding(padding, padding, padding, padding);
			} else {
				row.setPadding(padding, padding, padding, 0);
			}

			row.setWeightSum(rowCount);

			row.setOrientation(LinearLayout.HORIZONTAL);
			// Always adds rowCount freshly inflated item views, so a reused row is expected to be
			// empty already, as recycleView leaves it.
			for (int i = 0; i < rowCount; i++) {
				View baseView = inflater.inflate(R.layout.pic_item, null);
				ChildViewHolder holder = new ChildViewHolder(baseView);

				// Picture index is row times rowCount plus slot: with rowCount 4, row 2 slot 1 is
				// picture 9. Slots past the last picture become invisible placeholders, so filled
				// slots keep the same width.
				if (rowCount * childPosition + i < super.getChildrenCount(groupPosition)) {
					ZHPicAlbumItem newsItem = getChild(
							groupPosition, rowCount * childPosition + i);
					holder.fillView(newsItem);
					holder.deleteIsShow(newsItem.isDelete);
					// The view carries its section and picture index under the two view-id keys,
					// for onClick to read back.
					baseView.setTag(R.id.iv_pic, groupPosition);
					baseView.setTag(R.id.bt_pic_delete, rowCount
							* childPosition + i);
					
				} else {
					holder.fillView(null);
					holder.deleteIsShow(false);
				}
				row.addView(baseView);
			}
			return convertView;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			GroupViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.pic_list_section_item, null);
				holder = new GroupViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (GroupViewHolder) convertView.getTag();
				// A reused view can lack a holder, so one is built and attached then.
				if (holder == null) {
					holder = new GroupViewHolder(convertView);
					convertView.setTag(holder);
				}
			}
			holder.tv.setVisibility(View.VISIBLE);
			holder.tv.setText(getGroup(groupPosition).getTitle());

			return convertView;
		}

		@Override
		public void recycleView(View view) {

			Object object = view.getTag();
			// Only self-tagged rows from getChildView are emptied. Section headers carry a
			// GroupViewHolder tag and are left as they are.
			if (object instanceof LinearLayout) {
				LinearLayout row = (LinearLayout) object;
				row.removeAllViews();
			}
		}

		private class ChildViewHolder implements View.OnClickListener {
			public ChildViewHolder(View baseView) {
				mBaseView = baseView;
				// Fixed square size with weight 1, so the row's weightSum of rowCount shares the
				// width evenly among the slots.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						imgSize, imgSize);
				layoutParams.weight = 1;

				ivPic = (ImageView) baseView.findViewById(R.id.iv_pic);
				ivDelete = (ImageView) baseView
						.findViewById(R.id.bt_pic_delete);

				mBaseView.setLayoutParams(layoutParams);

				ivPic.setOnClickListener(this);

				ivDelete.setOnClickListener(this);
			}

			void fillView(ZHPicAlbumItem newsItem) {
				if (null != newsItem) {
					ImageWorkFactory.getFetcher().loadImage(newsItem.url,
							ivPic, R.drawable.info_ph_s);
					mBaseView.setVisibility(View.VISIBLE);
					// The delete button carries the picture id that onClick passes on to the
					// server request.
					ivDelete.setTag(Long.valueOf(newsItem.id));
				} else {
					// INVISIBLE rather than GONE keeps the empty slot's space in the row.
					mBaseView.setVisibility(View.INVISIBLE);
				}
			}

			void deleteIsShow(boolean isDelete) {
				if (isDelete) {
					ivDelete.setVisibility(View.VISIBLE);
				} else {
					ivDelete.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onClick(View v) {
				// Both stay -1 when the tags were never set, which doDeletePic treats as nothing
				// to delete.
				int group_p = -1, child_p = -1;
				Object object_P = mBaseView.getTag(R.id.iv_pic);
				if (object_P instanceof Integer)
					group_p = (Integer) object_P;
				object_P = mBaseView.getTag(R.id.bt_pic_delete);
				if (object_P instanceof Integer)
					child_p = (Integer) object_P;
				switch (v.getId()) {
				case R.id.iv_pic:
				    ArrayList<ZHPicAlbumItem> imgIDs = groups.get(group_p).photos;
				    ArrayList<String> thumbUrls = groups.get(group_p).getSmallUrls();
					Intent intent = new Intent(context,
							FreeImageViewer.class);
					intent.putExtra("freeimages",
							imgIDs);
					// The from and current indexes both start at the tapped picture; max_index is
					// the section's picture count.
					intent.putExtra("from_index", child_p);
					intent.putExtra("cur_index", child_p);
					intent.putExtra("max_index", groups
							.get(group_p).getChildren().size());
					intent.putExtra("btn_index",
							100);
					intent.putExtra("place_holder", thumbUrls);
					context.startActivity(intent);

					break;
				case R.id.bt_pic_delete:
					// Taps are ignored while the button is hidden outside delete mode.
					if (v.getVisibility() == View.VISIBLE) {
						Object object = v.getTag();
						if (object instanceof Long) {
							long urlID = (Long) object;
							doDeletePic(urlID, group_p, child_p);
						}
					}
					break;
				default:
					break;
				}
			}

			public void doDeletePic(long urlId, int group_p, int child_p) {

				if (group_p != -1 && child_p != -1) {
					// The local list changes at once, before the server request; an emptied
					// section is dropped with its header. A failed request puts both back.
					final GroupFic section = groups.get(group_p);
					final ZHPicAlbumItem removed = section.getChildren().remove(child_p);
					if (groups.get(group_p).getChildren().size() == 0) {

						groups.remove(group_p);
					}
					notifyDataSetChanged();

					ZHBlogEngineFactory.getGroupApi().DeletePic(urlId,
							new TaskCallback<Object, Failture, Object>() {
								@Override
								public void onSuccess(Object content) {
									
								}

								@Override
								public void onFailure(Failture failture) {
									// A section dropped for becoming empty goes back at its old
									// index, clamped to the current list size. The picture is
									// reinserted the same way.
									if (!groups.contains(section)) {
										groups.add(Math.min(group_p, groups.size()), section);
									}
									section.getChildren().add(Math.min(child_p, section.getChildren().size()), removed);
									notifyDataSetChanged();
									expandAll();
									DialogUtil.showWarningError(context, failture);
								}
							});
				}
			}

			private final View mBaseView;
			public ImageView ivPic, ivDelete;
		}

		private class GroupViewHolder {

			public GroupViewHolder(View baseView) {
				tv = (TextView) baseView.findViewById(R.id.textView);

			}

			TextView tv;
		}
	}
}
