/*
 * Shows the groups linked to one group, whose id arrives in the intent extra GROUP_ID, and lets
 * the group's creator manage those links. The local IMGroup record decides the mode: the creator
 * gets a title button that opens InputGroupNumberDialog to link another group by number, and
 * tapping a row opens an action sheet to view, unlink, pin or unpin it. Anyone else who taps a row
 * goes straight to the join-group screen. ConnectedGroupListFrag does the loading through
 * groupListener and reports taps through itemListener. Each server action shows one shared
 * progress dialog, closes it in both callbacks, then refreshes the list or shows an error message.
 */
package com.dratera.afrag.group.connectedgroup;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.afrag.group.connectedgroup.ConnectedGroupListFrag.ConnectedGroupListCallback;
import com.dratera.afrag.group.connectedgroup.ConnectedGroupListFrag.ConnectedGroupListItemListener;
import com.dratera.afrag.group.connectedgroup.ConnectedGroupListFrag.ConnectedGroupListListener;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.dto.group.ZHNewGroup;
import com.dratera.android.dto.group.ZHNewGroupVcard;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.GroupDao;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;

public class ConnectedGroupListActivity extends FragBaseActivity {

	/**
	 * Tag given to the add button in addRightTitleButton; onTitleClicked matches it to open the
	 * input dialog.
	 */
	private static final int TAG_HANDLE = 222; // 右上按钮
	public static final String GROUP_ID = "group_id";

	private ConnectedGroupListFrag fragment;

	/**
	 * Kept so the anonymous server callbacks have a Context for error dialogs.
	 */
	private Activity self;
	/**
	 * Built on first use and reused afterwards; its click handler reads mItem only when an option
	 * is chosen, so it always acts on the latest tapped row.
	 */
	private Dialog normalItemDialog;
	private Dialog topItemDialog;
	private ProgressDialog waitDialog;
	/**
	 * The row tapped last; itemListener sets it before either action sheet is shown, and every
	 * sheet action reads it.
	 */
	private ZHNewGroup mItem;

	private InputGroupNumberDialog inputDialog;

	/**
	 * Falls back to -1 when the extra is missing; that value still reaches the database lookup and
	 * every server call.
	 */
	private long mGroupId;
	/**
	 * Stays null when the lookup throws; a null group hides the add button and makes every row tap
	 * open the join screen.
	 */
	private IMGroup group = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		self = this;
		mGroupId = getIntent().getLongExtra(GROUP_ID, -1);

		GroupDao groupdao = DatabaseHelper.getHelper().getGroupDao();
		try {
			// A SQLException is only printed, so the screen still opens in non-creator mode.
			group = groupdao.queryForId(mGroupId);
		} catch (SQLException e1) {
			e1.printStackTrace();
		}

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// After a configuration change the fragment manager may already hold the fragment, so it
		// is reused and added only when new, which avoids a second copy in the container.
		fragment = (ConnectedGroupListFrag) fragmentManager.findFragmentById(R.id.frag_container);
		boolean isNew = fragment == null;
		if (isNew) {
			fragment = new ConnectedGroupListFrag();
		}
		// Listeners are set again on every create because they are fields of this activity
		// instance, and a reused fragment would otherwise keep those of the old one.
		fragment.setDataListener(groupListener);
		fragment.setItemListener(itemListener);

		if (isNew) {
			fragmentTransaction.add(R.id.frag_container, fragment);
		}
		fragmentTransaction.commit();
		setTitle("关联群组");

		enableBackButton();
		// 右上角按钮
		if (group != null && group.isCreatedBySelf()) {
			// Only the creator of the group gets the add button.
			View right = TitleCreatorFactory
					.styleWeand().createRoundButton(this, null,
							R.drawable.icon_bar_add);
			addRightTitleButton(right, TAG_HANDLE);
		}
	}

	@Override
	public void onTitleClicked(View v, int type) {
		switch (type) {
		case TAG_HANDLE:
			showDialog();
			break;
		default:
			super.onTitleClicked(v, type);
		}
	}

	@Override
	protected int titleType() {
		return 2;
	}

	/**
	 * The input dialog is created once and reused, so its text field survives between shows. Its
	 * listener receives BUTTON_POSITIVE or BUTTON_NEGATIVE from the dialog's own buttons and must
	 * dismiss it, because the dialog never closes itself.
	 */
	public void showDialog() {

		if (inputDialog == null) {
			inputDialog = new InputGroupNumberDialog(this,
					R.style.ConfirmDialog, new Dialog.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							// The keyboard is hidden before dismiss, while the edit text's window
							// token still belongs to a showing window.
							collapseSoftInputMethod();
							inputDialog.dismiss();
							switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								sendInviteRequest(inputDialog.getContent());
								break;
							case DialogInterface.BUTTON_NEGATIVE:

								break;
							default:
								break;
							}

						}
					});
		}

		inputDialog.show();

	}

	/**
	 * Sends the typed text as-is, possibly empty, as the group to link with mGroupId; on success
	 * the returned vcard is ignored and the list reloads.
	 */
	private void sendInviteRequest(String id) {
		showWaitDialog();
		ZHBlogEngineFactory.getDrateRaEngineAPI().connectOtherGroup(mGroupId,
				id,
				new TaskCallback<ZHNewGroupVcard, Failture, Object>() {

					@Override
					public void onSuccess(ZHNewGroupVcard content) {

						disDialog();
						fragment.pullToRefresh();
					}

					@Override
					public void onFailure(Failture failture) {
						disDialog();
						// Error text comes from ZHException.desc. If the failure is null, wraps
						// some other exception, or carries an empty desc, the fixed network
						// message is used. For example, a timeout that is not a ZHException shows
						// the fallback.
						String err = null;
						if (failture != null) {
							Throwable exception = failture.getException();
							if (exception instanceof ZHException) {
								err = ((ZHException) exception).desc;
							}
						}
						if (StringUtil.isNullOrEmpty(err)) {
							err = "网络连接出错，请检查你的网络连接";
						}

						DialogUtil.showWarningError(self, err);
					}

				});
	}

	/**
	 * Relies on inputDialog already existing and shown, which holds because only its click
	 * listener calls this.
	 */
	private void collapseSoftInputMethod() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputDialog.getEditText()
				.getWindowToken(), 0);

	}

	/**
	 * Sheet for unpinned rows. Positions 0, 1 and 2 open the group, unlink it and pin it. The
	 * positive code only dismisses, and the negative code is left to the sheet.
	 */
	private void showNormarItemDialog() {
		if (normalItemDialog == null) {
			ArrayList<String> dataSource = new ArrayList<String>();
			dataSource.add("查看群组");
			dataSource.add("删除关联群组");
			dataSource.add("置顶");
			normalItemDialog = DialogUtil.createActionSheet(this, "", "取消",
					null, dataSource, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								normalItemDialog.dismiss();
								break;
							case DialogInterface.BUTTON_NEGATIVE:

								break;
							case 0:
								normalItemDialog.dismiss();
								IMUIUtils.launchJoinGroup(
										ConnectedGroupListActivity.this,
										mItem, 2);
								break;
							case 1:
								normalItemDialog.dismiss();
								delConnectGroup(mItem);

								break;
							case 2:
								normalItemDialog.dismiss();
								setTopGroup(mItem);
								break;
							default:
								break;
							}

						}

					});
		}

		normalItemDialog.show();
	}

	/**
	 * Same as the normal sheet except that position 2 unpins, so each pin state keeps its own
	 * cached sheet.
	 */
	private void showTopItemDialog() {
		if (topItemDialog == null) {
			ArrayList<String> dataSource = new ArrayList<String>();
			dataSource.add("查看群组");
			dataSource.add("删除关联群组");
			dataSource.add("取消置顶");

			topItemDialog = DialogUtil.createActionSheet(this, "", "取消",
					null, dataSource, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								topItemDialog.dismiss();
								break;
							case DialogInterface.BUTTON_NEGATIVE:

								break;
							case 0:
								topItemDialog.dismiss();
								IMUIUtils.launchJoinGroup(
										ConnectedGroupListActivity.this,
										mItem, 2);
								break;
							case 1:
								topItemDialog.dismiss();
								delConnectGroup(mItem);
								break;
							case 2:
								topItemDialog.dismiss();
								unTopGroup(mItem);
								break;
							default:
								break;
							}

						}

					});
		}

		topItemDialog.show();
	}

	/**
	 * Removes the link between mGroupId and the chosen group's id, then refreshes so the row
	 * disappears.
	 */
	private void delConnectGroup(ZHNewGroup item) {
		showWaitDialog();
		ZHBlogEngineFactory.getDrateRaEngineAPI().delConnectGroup(mGroupId,
				item.id, new TaskCallback<Object, Failture, Object>() {

					@Override
					public void onSuccess(Object content) {
						disDialog();
						fragment.pullToRefresh();
					}

					@Override
					public void onFailure(Failture failture) {
						disDialog();
						String err = null;
						if (failture != null) {
							Throwable exception = failture.getException();
							if (exception instanceof ZHException) {
								err = ((ZHException) exception).desc;
							}
						}
						if (StringUtil.isNullOrEmpty(err)) {
							err = "网络连接出错，请检查你的网络连接";
						}

						DialogUtil.showWarningError(self, err);
					}

				});
	}

	/**
	 * Clears the pinned flag of the link on the server; the list refreshes so the row moves and
	 * its isTop changes.
	 */
	public void unTopGroup(ZHNewGroup item) {
		showWaitDialog();
		ZHBlogEngineFactory.getDrateRaEngineAPI().unTopGroup(
				mGroupId,
				item.id,
				new TaskCallback<Object, Failture, Object>() {

					@Override
					public void onSuccess(Object content) {
						disDialog();
						fragment.pullToRefresh();
					}

					@Override
					public void onFailure(Failture failture) {
						disDialog();
						String err = null;
						if (failture != null) {
							Throwable exception = failture.getException();
							if (exception instanceof ZHException) {
								err = ((ZHException) exception).desc;
							}
						}
						if (StringUtil.isNullOrEmpty(err)) {
							err = "网络连接出错，请检查你的网络连接";
						}

						DialogUtil.showWarningError(self, err);
					}

				});
	}

	/**
	 * Pins the link on the server, then refreshes so the next tap on that row opens the unpin
	 * sheet.
	 */
	public void setTopGroup(ZHNewGroup item) {
		showWaitDialog();
		ZHBlogEngineFactory.getDrateRaEngineAPI().setTopGroup(mGroupId,
				item.id, new TaskCallback<Object, Failture, Object>() {

					@Override
					public void onSuccess(Object content) {
						disDialog();
						fragment.pullToRefresh();
					}

					@Override
					public void onFailure(Failture failture) {
						disDialog();
						String err = null;
						if (failture != null) {
							Throwable exception = failture.getException();
							if (exception instanceof ZHException) {
								err = ((ZHException) exception).desc;
							}
						}
						if (StringUtil.isNullOrEmpty(err)) {
							err = "网络连接出错，请检查你的网络连接";
						}

						DialogUtil.showWarningError(self, err);
					}

				});
	}

	/**
	 * One progress dialog is shared by every request and created on first use.
	 */
	private void showWaitDialog() {
		if (waitDialog == null) {
			waitDialog = DialogUtil.createProgressDialog(this);
		}
		waitDialog.show();
	}

	/**
	 * Does nothing if no request has ever created the dialog.
	 */
	private void disDialog() {
		if (waitDialog != null) {
			waitDialog.dismiss();
		}
	}

	/**
	 * Feeds the fragment's paging from the server, scoped to mGroupId. The cache key is per group,
	 * so group 15 uses "connected_group_list_15".
	 */
	private final ConnectedGroupListListener groupListener = new ConnectedGroupListListener() {

		@Override
		public String cacheKey() {
			return "connected_group_list_" + mGroupId;
		}

		@Override
		public void loadNormal(ConnectedGroupListCallback callback) {
			// A null cursor asks for the first page.
			ZHBlogEngineFactory.getDrateRaEngineAPI().getConnectedGroupList(
					mGroupId, null, callback);
		}

		@Override
		public void loadMore(String more,
				ConnectedGroupListCallback callback) {
			// The cursor string the fragment passes in selects the next page.
			ZHBlogEngineFactory.getDrateRaEngineAPI().getConnectedGroupList(
					mGroupId, more, callback);
		}
	};

	/**
	 * For the creator, the row's isTop flag picks the unpin sheet or the pin sheet; for anyone
	 * else, the tap opens the join screen directly.
	 */
	private final ConnectedGroupListItemListener itemListener = new ConnectedGroupListItemListener() {

		@Override
		public void onClick(ZHNewGroup item) {
			mItem = item;
			if (group != null && group.isCreatedBySelf()) {
				if (mItem.isTop) {
					showTopItemDialog();
				} else {
					showNormarItemDialog();
				}
			} else {
				IMUIUtils.launchJoinGroup(
						ConnectedGroupListActivity.this, mItem,
						2);
			}
		}
	};

}
