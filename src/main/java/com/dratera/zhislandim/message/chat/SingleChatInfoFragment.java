/*
 * Shows the members of a one-to-one chat in a grid, a pin-to-top toggle and a clear-history row.
 * setIMUser must run before onCreateView, since initView builds the adapter and the toggle from
 * that list, where index 1 is the other party. The clear row asks the host activity to show its
 * dialog, and the dialog's clicks return to onClick(DialogInterface, int). The add tile starts the
 * contact picker from the activity, which handles the result.
 */
package com.dratera.zhislandim.message.chat;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.blog.IMClient;
import com.dratera.android.blog.view.ExpandableHeightGridView;
import com.dratera.android.blog.view.iconview.IconSettingRow;
import com.dratera.android.blog.view.iconview.TextCheck;
import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.util.DensityUtil;
import com.dratera.zhislandim.dialog.ActionDialog;
import com.dratera.zhislandim.message.MsgSelectFilterContactsFragActivity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SingleChatInfoFragment extends FragBase implements
		View.OnClickListener, DialogInterface.OnClickListener
{
	private SingleMemberAdapter mAdapter;
	private ExpandableHeightGridView mSinleMemGrid;
	private IconSettingRow mClearMsg;
	private TextCheck viewTop;
	private IMUser imUser;
	private ArrayList<IMUser> imUsers;

	public void setIMUser(ArrayList<IMUser> imusers) {
		this.imUsers = imusers;

		// With fewer than two entries imUser keeps its previous value, null at first, and the pin
		// toggle is then never wired.
		if(imusers != null && imusers.size() > 1) {
			imUser = imusers.get(1);
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.singleinfo_preference, container,
				false);
		initView(view);
		return view;
	}

	public void initView(View view)
	{
		mSinleMemGrid = (ExpandableHeightGridView) view
				.findViewById(R.id.gridview);
		mSinleMemGrid.setExpanded(false);
		// Each column is 1.5 times the avatar size, and the column count is the screen width
		// divided by that, with integer division. For example, an 80 px avatar gives 120 px
		// columns, so a 1080 px screen gets 9 columns.
		int dimen = this.getResources().getDimensionPixelOffset(
				R.dimen.list_avatar_size) * 3 / 2;
		mSinleMemGrid.setColumnWidth(dimen);
		mSinleMemGrid.setNumColumns(DensityUtil.getWidth() / dimen);

		mClearMsg = (IconSettingRow) view.findViewById(R.id.clear_msg);
		mClearMsg.hideIcon();
		mClearMsg.getTextView().setTextColor(
				getResources().getColor(R.color.gray_txt));
		mClearMsg.setOnClickListener(this);

		viewTop = (TextCheck) view.findViewById(R.id.view_top);
		viewTop.getTextView().setTextColor(
				getActivity().getResources().getColorStateList(
						R.color.gray_txt));
		viewTop.setOnClickListener(this);
		viewTop.getTextView().setTextSize(18);
		viewTop.getTextView().setText("置顶聊天");
		viewTop.setPadding(0, DensityUtil.dip2px(9), DensityUtil.dip2px(10), DensityUtil.dip2px(9));

		mAdapter = new SingleMemberAdapter(handler, mSinleMemGrid, imUsers);
		mSinleMemGrid.setAdapter(mAdapter);

		// The checked state is set before the listener is attached, so showing the stored flag
		// does not trigger a database write.
		if(imUser != null) {
			viewTop.getIconView().setChecked(imUser.isImUserTop());
			viewTop.getIconView().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// The in-memory flag is changed first and then saved; on SQLException the
					// trace is printed and the checkbox keeps its new state.
					imUser.setImUserTop(isChecked);
					try {
						DatabaseHelper.getHelper(getActivity()).getUserDao().update(imUser);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.clear_msg:
			getActivity().showDialog(SingleChatInfoFragActivity.CLEAR_MESSAGE_DIALOG);
			break;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		ActionDialog actionDlg = (ActionDialog) dialog;
		// Removing the dialog instead of dismissing it makes the next showDialog rebuild it
		// through the activity's onCreateDialog.
		getActivity().removeDialog(actionDlg.getTag());
		// The clear action runs for any button index except BUTTON_POSITIVE, and only for the
		// dialog with this tag.
		if (which != DialogInterface.BUTTON_POSITIVE
				&& actionDlg.getTag() == SingleChatInfoFragActivity.CLEAR_MESSAGE_DIALOG) {

			// Index 1 is null when the other user was not found in the database.
			if(imUsers.get(1) != null) {
				long userId = imUsers.get(1).userId;
				IMClient.deleteMsgForUser(userId);
			}
		}
	}

	private class SingleMemberAdapter extends BaseListAdapter<IMUser>
	{
		/**
		 * Holds the ids of real users, those greater than 0, which are sent to the picker as
		 * "filter_ids".
		 */
		protected ArrayList<Long> filterUsers = new ArrayList<Long>();

		public SingleMemberAdapter(Handler handler, AbsListView absListView,
				List<IMUser> list)
		{
			super(handler, absListView, list);
			// Computed from the outer imUsers rather than the list parameter; both refer to the
			// same list as passed in initView.
			filterUsers = getFilterUsers(imUsers);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			IMUser mUser = getItem(position);
			if (convertView == null)
			{
				convertView = inflater
						.inflate(R.layout.group_mem_item, null);
				// A holder and its avatar listener are created once per inflated cell and reused
				// when the cell is recycled.
				SingleMemberHodler holder = new SingleMemberHodler();
				holder.mAvatar = (ImageView) convertView
						.findViewById(R.id.iv_avatar);
				holder.mAvatar.setOnClickListener(holder.mAvatarClickListener);

				holder.mName = (TextView) convertView
						.findViewById(R.id.tv_member_nick);
				holder.mDelBtn = (Button) convertView
						.findViewById(R.id.btn_del);
				holder.mDelBtn.setVisibility(View.INVISIBLE);
				convertView.setTag(holder);
			}

			SingleMemberHodler holder = (SingleMemberHodler) convertView
					.getTag();
			// The holder's user is replaced on every bind, so the shared avatar listener always
			// acts on the item currently shown.
			holder.mUser = mUser;
			if(mUser != null) {
				// userId -1 marks the add tile, which gets the add icon instead of an avatar and
				// name.
				if(mUser.userId != -1) {
					ImageWorkFactory.getCircleFetcher().loadImage(
							mUser.avatarUrl, holder.mAvatar,
							R.drawable.defaultavatar100);
					holder.mName.setText(mUser.nickname);
				} else {
					holder.mAvatar.setImageResource(R.drawable.sel_group_add);
				}
			}

			return convertView;
		}

		public ArrayList<Long> getFilterUsers(ArrayList<IMUser> imusers) {
			ArrayList<Long> filterUsers = new ArrayList<Long>();

			if(imusers != null && imusers.size() > 0) {
				for (IMUser imuser : imusers) {
					// Skips null entries and the add tile (userId -1), so only real users get into
					// the filter.
					if(imuser != null && imuser.userId > 0)
						filterUsers.add(imuser.userId);
				}
			}
			return filterUsers;
		}

		@Override
		protected void recycleView(View view)
		{
			SingleMemberHodler holder = (SingleMemberHodler) view.getTag();
			// Clearing the bitmap releases the avatar image of a cell that is going out of use.
			holder.mAvatar.setImageBitmap(null);
		}

		private class SingleMemberHodler
		{
			protected ImageView mAvatar;
			protected TextView mName;
			protected Button mDelBtn;

			protected IMUser mUser;

			public View.OnClickListener mAvatarClickListener = new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(mUser != null) {
						// A real user opens the detail screen. The add tile starts the picker from
						// the activity so that RES_ADD_CONTACT reaches its onActivityResult.
						if(mUser.userId != -1) {
							IMUIUtils.launchUserDetail(getActivity(), mUser);
						} else {
							Intent intent = new Intent(getActivity(), MsgSelectFilterContactsFragActivity.class);
							intent.putExtra("filter_ids", filterUsers);
							intent.putExtra("req_type", 2);
							getActivity().startActivityForResult(intent, SingleChatInfoFragActivity.RES_ADD_CONTACT);
						}
					}
				}
			};
		}
	}

}
