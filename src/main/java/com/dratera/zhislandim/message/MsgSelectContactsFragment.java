/*
 * Lets the user pick chat contacts from a sectioned, expandable list and hands the choice back to
 * the hosting activity as a result intent. Tapping a row toggles that user in SelectHintHolder,
 * which keeps the picked ids in selection order and shows a small avatar for each in the bottom
 * strip; tapping a strip avatar removes it and refreshes the list so the checkboxes follow. The
 * finish control reads the picked ids: two or more start a group-creation request, and the new
 * group is stored locally before its id is returned; one id is returned directly only when
 * selectFrom is 1. With selectFrom 1 a header row also opens MsgSelectGroupFragActivity and passes
 * its chosen group id back the same way. setSelectFrom has to be called before onActivityCreated,
 * because that is where the header is added.
 */
package com.dratera.zhislandim.message;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.blog.IMClient;
import com.dratera.android.util.DialogUtil;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.GroupDao;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.improtocol.proto.group.ZHGroupPropertyProto;
import com.dratera.improtocol.transaction.IMTransaction;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.list.BaseSectionListAdapter;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;
import com.dratera.zhislandim.contacts.ContactsGroup;
import com.dratera.zhislandim.contacts.UserListBaseFragment;
import com.dratera.zhislandim.contacts.UsersSectionListAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MsgSelectContactsFragment extends UserListBaseFragment implements
		View.OnClickListener
{
	/**
	 * Request code for the group picker; onActivityResult matches on it to forward the picked
	 * group as this screen's result.
	 */
	private static final int REQ_SELECT_GROUP = 201;

	/**
	 * Result-intent keys: SELECTED_IS_GROUP says whether SELECTED_ID holds a group id or a user
	 * id.
	 */
	public static final String SELECTED_IS_GROUP = "selected_is_group";
	public static final String SELECTED_ID = "selected_id";

	/**
	 * Progress dialog shown while a group is being created; it is protected so the filtering
	 * subclass uses the same dialog through sendCreateGroupRequest.
	 */
	protected ProgressDialog createGroupProgress;
	private LinearLayout bottomContainer;
	private TextView tvFinish;
	private ImageView ivSelectedHint;
	protected SelectHintHolder selectHintHolder;
	private View viewSelectGroup;
	/**
	 * Only the value 1 turns on the group header and allows a single contact to be returned; any
	 * other value, including the default 0, needs at least two contacts.
	 */
	private int selectFrom;

	@Override
	protected List<IMUser> fetchUsers()
	{
		UserDao userDao = DatabaseHelper.getHelper().getUserDao();
		// Returns null when the database helper has no user dao.
		return userDao != null ? userDao
				.getChatContactList(null) : null;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Built here, before onCreateView, so that selectHintHolder and the dialog exist before
		// any view or click uses them; getActivity() is already set after super.onAttach.
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View root = super.onCreateView(inflater, container, savedInstanceState);
		initView(root);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// List dividers are removed because each row shows or hides its own divider image in
		// ChildViewHolder.
		internalView.setDivider(null);
		internalView.setChildDivider(null);
		pullProxy.setBackGroudColor(getResources().getColor(
				R.color.bg_app_common));

		if (selectFrom == 1)
		{
			initHeaderView();
		}
	}

	public void setSelectFrom(int select)
	{
		this.selectFrom = select;
	}

	private void initData()
	{
		if (selectHintHolder == null)
		{
			selectHintHolder = new SelectHintHolder();
		}

		if (createGroupProgress == null)
		{
			createGroupProgress = DialogUtil
					.createProgressDialog(getActivity());
			createGroupProgress.setMessage("准备开始群聊");
			createGroupProgress.setIndeterminate(false);
			createGroupProgress.setCancelable(true);
			createGroupProgress.setCanceledOnTouchOutside(false);
			createGroupProgress
					.setOnCancelListener(new DialogInterface.OnCancelListener()
					{

						@Override
						public void onCancel(DialogInterface dialog)
						{
							// Cancelling dismisses the dialog and asks IMClient to cancel work
							// tied to this activity.
							createGroupProgress.dismiss();
							IMClient.getInstance().cancelWithContext(
									getActivity());
						}
					});
		}
	}

	private void initView(View view)
	{

		if (view != null)
		{
			bottomContainer = (LinearLayout) view
					.findViewById(R.id.view_msg_select_hint_container);
			tvFinish = (TextView) view.findViewById(R.id.iv_select_finish);
			tvFinish.setOnClickListener(this);
			// Stays disabled until updateTitle sees at least one selection.
			tvFinish.setEnabled(false);

			// A fixed hint image that addSelectedView keeps as the last child of the bottom strip,
			// after the picked avatars.
			ivSelectedHint = new ImageView(getActivity());
			ivSelectedHint.setImageResource(R.drawable.selected_hint);
			addSelectedView(ivSelectedHint);
		}
	}

	private void initHeaderView()
	{
		viewSelectGroup = LayoutInflater.from(getActivity()).inflate(
				R.layout.select_group_item, null);

		viewSelectGroup.setOnClickListener(this);
		addHeaderView(viewSelectGroup);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
			case REQ_SELECT_GROUP:
				Intent intent = new Intent();
				intent.putExtra(SELECTED_IS_GROUP, true);
				// The default of -1 means any id that is not positive gives RESULT_CANCELED; the
				// activity finishes in both cases and SELECTED_IS_GROUP is true either way.
				long groupId = data.getLongExtra("selected_group_id", -1);
				if (groupId > 0)
				{
					intent.putExtra(SELECTED_ID, groupId);
					getActivity().setResult(Activity.RESULT_OK, intent);
				}
				else
				{
					getActivity().setResult(Activity.RESULT_CANCELED, intent);
				}
				getActivity().finish();
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
			}

		}
		else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v)
	{

		// viewSelectGroup is only set when selectFrom is 1; otherwise this test fails and the
		// click is routed by view id.
		if (v.equals(viewSelectGroup))
		{
			Intent intent = new Intent(getActivity(),
					MsgSelectGroupFragActivity.class);
			// Started from the activity, so the REQ_SELECT_GROUP result first reaches the
			// activity's onActivityResult.
			getActivity().startActivityForResult(intent, REQ_SELECT_GROUP);
		}
		else
		{
			switch (v.getId())
			{
			case R.id.iv_select_finish:
				finishSelected();
				break;
			default:
				break;
			}
		}

	}

	public void finishSelected()
	{

		// Ids come in the order the contacts were picked. With three ids a group is requested;
		// with one id the user is returned or a warning is shown; with none nothing happens.
		List<Long> users = selectHintHolder.getSelectedId();
		if (users.size() > 1)
		{
			sendCreateGroupRequest(users);
		}
		else if (users.size() == 1)
		{
			if (selectFrom == 1)
			{
				Intent intent = new Intent();
				long selectUserId = users.get(0);
				UserDao userDao = DatabaseHelper.getHelper().getUserDao();
				// The user is looked up again in the dao, and that stored user's userId is what
				// goes into the result.
				IMUser selectUser = userDao.getUserById(selectUserId);

				intent.putExtra(SELECTED_IS_GROUP, false);
				intent.putExtra(SELECTED_ID, selectUser.userId);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}
			else
			{
				// When selectFrom is not 1, a single pick only shows this warning and the screen
				// stays open.
				DialogUtil.showWarningError(getActivity(),
						"您至少要先把两个联系人，才可以创建群组");
			}
		}
	}

	/**
	 * 创建群
	 */
	protected void sendCreateGroupRequest(List<Long> users)
	{
		// Both listener outcomes dismiss this dialog. On success with non-null content the group
		// is saved and a create-group message is inserted under a random UUID; if that raises
		// SQLException a warning is shown, but the group id is still returned and the activity
		// finishes. Null content only dismisses the dialog and leaves the screen open.
		createGroupProgress.show();
		IMClient.getInstance().getGroupModule()
				.sendCreateGroupRequest(getActivity(), users,
						new IMTransactionListener<ZHGroupPropertyProto.ZHGroupProperty>()
						{
							@Override
							public void transactionFinished(IMTransaction tran,
									ZHGroupPropertyProto.ZHGroupProperty content)
							{
								createGroupProgress.dismiss();

								if (content != null)
								{
									GroupDao groupDao = DatabaseHelper
											.getHelper().getGroupDao();
									try
									{
										groupDao.insertOrUpdate(content);
										DatabaseHelper
												.getHelper()
												.getMsgDao()
												.insertCreateGroupMessage(
														UUID.randomUUID()
																.toString(),
														content);
									}
									catch (SQLException e)
									{
										DialogUtil.showWarningError(
												getActivity(),
												getString(R.string.sd_service_exception));
									}
									Intent intent = new Intent();
									intent.putExtra(SELECTED_IS_GROUP, true);
									intent.putExtra(SELECTED_ID,
											content.getGroupId());
									getActivity().setResult(
											Activity.RESULT_OK, intent);
									getActivity().finish();
								}
							}

							@Override
							public void transactionFailed(IMTransaction tran)
							{
								createGroupProgress.dismiss();
								DialogUtil.showTransactionError(tran, null,
										getActivity());
							}
						});
	}

	private void addSelectedView(View child)
	{
		addSelectedView(child, -1);
	}

	/**
	 * 
	 * @param child
	 *            要添加在View
	 * @param index
	 *            添加到指定编号，-1 表示添加到最后
	 */
	private void addSelectedView(View child, int index)
	{
		// Each strip image is 40dp square, with 2dp margins above and below and 5dp on the right.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(40), DensityUtil.dip2px(40));
		params.setMargins(0, DensityUtil.dip2px(2), DensityUtil.dip2px(5),
				DensityUtil.dip2px(2));

		// The hint itself is placed directly; any other child is added ahead of it. With index -1,
		// strip [A, hint] becomes [A] and then [A, B], then [A, B, hint].
		if (child.equals(ivSelectedHint))
		{
			bottomContainer.addView(child, index, params);
		}
		else
		{
			bottomContainer.removeView(ivSelectedHint);
			bottomContainer.addView(child, index, params);
			bottomContainer.addView(ivSelectedHint, index, params);
		}
	}

	private void removeSelectedView(View view)
	{
		bottomContainer.removeView(view);

	}

	private void updateTitle()
	{

		// With two selections the button reads "确定(2)" and is enabled; with none it shows the
		// plain label and is disabled.
		if (selectHintHolder.dataList.size() > 0)
		{
			tvFinish.setEnabled(true);
			tvFinish.setText("确定" + "(" + selectHintHolder.dataList.size() + ")");
		}
		else
		{
			tvFinish.setText("确定");
			tvFinish.setEnabled(false);
		}
	}

	/**
	 * Keeps the picked contacts in pick order. Each HintData owns its own ImageView in the strip,
	 * separate from the list row's avatar view, which the adapter reuses for other users.
	 */
	class SelectHintHolder
	{

		public ArrayList<HintData> dataList = new ArrayList<HintData>();

		private SelectHintHolder()
		{
		}

		public void addView(long id, ImageView view)
		{
			// Negative ids are ignored. Duplicates are not checked here; ChildViewHolder only adds
			// a user whose checkbox is unchecked.
			if (dataList == null || id < 0)
				return;
			HintData hintData = new HintData();

			hintData.id = id;
			hintData.imageView = new ImageView(getActivity());
			// Copies the row avatar's current drawable into a new view, so recycling the row,
			// which clears its bitmap, leaves the strip image alone.
			hintData.imageView.setImageDrawable(view.getDrawable());

			dataList.add(hintData);

			hintData.imageView.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View view)
				{
					if (view != null && view instanceof ImageView)
					{
						removeView(view);
						// The list is refreshed so the row's checkbox, which is set from
						// isChildSelected while binding, unchecks too.
						contactsAdapter.notifyDataSetChanged();
					}
				}
			});

			MsgSelectContactsFragment.this.addSelectedView(hintData.imageView);
			updateTitle();

		}

		/**
		 * Linear search by reference, since ImageView keeps Object's identity equals; returns null
		 * when the view is not in the strip.
		 */
		public HintData getItemByView(ImageView iv)
		{
			for (int i = 0; i < dataList.size(); i++)
			{
				if (iv.equals(dataList.get(i).imageView))
				{
					return dataList.get(i);
				}
			}
			return null;
		}

		public void removeView(long id)
		{
			if (dataList == null || id < 0)
				return;
			// Removes only the first entry with this id, takes its image out of the strip and
			// updates the finish button.
			for (int i = 0; i < dataList.size(); i++)
			{

				if (dataList.get(i).id == id)
				{
					MsgSelectContactsFragment.this
							.removeSelectedView(dataList.get(i).imageView);

					dataList.remove(i);
					updateTitle();
					break;
				}
			}
		}

		public void removeView(View view)
		{
			HintData hint = getItemByView((ImageView) view);
			if (hint != null)
			{
				removeView(hint.id);
			}
		}

		/**
		 * 获取子item的选中状态, 如果选中, true; 否则false
		 * 
		 * @param groupPosition
		 * @param childPosition
		 * @return
		 */
		private boolean isChildSelected(int groupPosition, int childPosition)
		{
			// Finds the row's user through the adapter's section and child positions, then scans
			// the picked list; this runs for every bound row.
			ContactsGroup group = contactsAdapter
					.getGroup(groupPosition);
			IMUser user = group.getChildren().get(childPosition);
			for (HintData hitData : dataList)
			{
				if (hitData.id == user.userId)
				{
					return true;
				}
			}

			return false;
		}

		public ArrayList<Long> getSelectedId()
		{
			ArrayList<Long> users = new ArrayList<Long>();
			for (HintData item : dataList)
			{
				users.add(item.id);
			}
			return users;
		}
	}

	/**
	 * Pairs a picked user id with that user's image in the bottom strip.
	 */
	private static class HintData
	{
		private long id;
		public ImageView imageView;
	}

	@Override
	protected BaseSectionListAdapter<ContactsGroup, IMUser> adapterToDisplay(
			AbsListView view)
	{
		// Starts with null sections.
		return new SelectAdapter(getActivity(), internalView, null);
	}

	private final class SelectAdapter extends UsersSectionListAdapter
	{

		public SelectAdapter(Context activity, ExpandableListView listview,
				ArrayList<ContactsGroup> sections)
		{
			super(activity, listview, sections);
		}

		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent)
		{
			// A convertView without a tag gets a new holder, whose constructor stores itself as
			// the tag for later reuse.
			ChildViewHolder holder = null;
			if (convertView == null)
			{
				convertView = inflater.inflate(
						R.layout.msg_select_friend_list_item, null);
				holder = new ChildViewHolder(convertView);
			}
			else
			{
				Object obj = convertView.getTag();
				if (obj == null)
				{
					holder = new ChildViewHolder(convertView);
				}
				else
				{
					holder = (ChildViewHolder) obj;
				}
			}
			IMUser user = getChild(groupPosition, childPosition);
			holder.fill(user, keyword, shouldLoadImg(user.avatarUrl),
					selectHintHolder
							.isChildSelected(groupPosition, childPosition));
			// The last child of each section hides its divider; the others show it.
			if (childPosition == getChildrenCount(groupPosition) - 1)
			{
				holder.hideDivider();
			}
			else
			{
				holder.showDivier();
			}
			return convertView;
		}

		@Override
		public void recycleView(View view)
		{
			Object obj = view.getTag();
			// Only rows whose tag is a ChildViewHolder have their avatar cleared.
			if (obj != null && obj instanceof ChildViewHolder)
			{
				((ChildViewHolder) obj).recycleView();
			}
		}

		@Override
		protected void setLetterBarLetters(char[] letters)
		{
			letterBar.setLetters(letters);
		}
	}

	/**
	 * The whole row is the click target. user is replaced on each fill, so a click always acts on
	 * the user currently bound to the reused row.
	 */
	private final class ChildViewHolder implements View.OnClickListener
	{
		CheckBox chbCheck;
		TextView tvUserName;
		ImageView ivAvator;
		ImageView ivDivider;
		IMUser user;

		public ChildViewHolder(View convertView)
		{
			chbCheck = (CheckBox) convertView
					.findViewById(R.id.iv_msg_select_check);
			tvUserName = (TextView) convertView
					.findViewById(R.id.tv_msg_select_name);
			ivAvator = (ImageView) convertView
					.findViewById(R.id.iv_msg_select_avator);
			ivDivider = (ImageView) convertView.findViewById(R.id.iv_divider);
			convertView.setTag(this);
			convertView.setOnClickListener(this);
		}

		void fill(IMUser user, String keyword, boolean shouldLoadImg,
				boolean selected)
		{
			this.user = user;
			if (StringUtil.isNullOrEmpty(keyword))
			{
				tvUserName.setText(user.nickname);
			}
			else
			{
				// Only the first occurrence is coloured: nickname "abcab" with keyword "ab" gets
				// the span over characters 0 to 2.
				int index = user.nickname.indexOf(keyword);
				if (index < 0)
				{
					tvUserName.setText(user.nickname);
				}
				else
				{
					SpannableString ss = new SpannableString(user.nickname);
					ss.setSpan(
							new ForegroundColorSpan(getResources().getColor(
									R.color.blue_txt)), index,
							index + keyword.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tvUserName.setText(ss);
				}
			}

			if (shouldLoadImg)
			{
				ImageWorkFactory.getCircleFetcher().loadImage(user.avatarUrl,
						ivAvator, R.drawable.defaultavatar100);
			}
			else
			{
				ImageWorkFactory.getCircleFetcher().setImageResource(ivAvator,
						R.drawable.defaultavatar100);
			}

			if (selected)
			{
				chbCheck.setChecked(true);
			}
			else
			{
				chbCheck.setChecked(false);
			}
		}

		@Override
		public void onClick(View v)
		{
			// The checkbox state, set from isChildSelected during fill, decides whether the click
			// removes or adds the user.
			if (chbCheck.isChecked())
			{
				selectHintHolder.removeView(user.userId);
				chbCheck.setChecked(false);
			}
			else
			{
				selectHintHolder.addView(user.userId, ivAvator);
				chbCheck.setChecked(true);
			}
		}

		public void hideDivider()
		{
			ivDivider.setVisibility(View.GONE);
		}

		public void showDivier()
		{
			ivDivider.setVisibility(View.VISIBLE);
		}

		public void recycleView()
		{
			// Clears the row avatar when the view is recycled; the strip keeps its own copies.
			ivAvator.setImageBitmap(null);
		}
	}

	@Override
	protected int layoutResource()
	{
		// This layout has to contain the strip container and the finish view that initView looks
		// up.
		return R.layout.msg_select_friend_list;
	}
}
