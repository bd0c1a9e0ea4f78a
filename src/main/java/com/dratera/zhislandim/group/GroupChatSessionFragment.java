/*
 * Runs a group chat screen on top of the shared chat-session fragment, with group-specific title,
 * adapter, draft storage, audio sending and @-mention handling. updateTitle(Activity) lazily
 * builds an IMGroupFetcher for mChatSessionId that loads mGroup. Once it is registered in
 * onCreateView, the fetcher also feeds later changes back into mGroup, and onDestroyView
 * unregisters it. Several overrides read mGroup directly, so they rely on the group being loaded
 * first.
 */
package com.dratera.zhislandim.group;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.zenlato.app.R;
import com.dratera.afrag.im.ImSessGroupAdapter;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.fetcher.IMGroupFetcher;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.IMChange;
import com.dratera.improtocol.data.helper.MessageDao;
import com.dratera.improtocol.utils.FileManager;
import com.dratera.lib.data.DataFetcher;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.util.StringUtil;
import com.dratera.zhislandim.message.chat.AudioPlayer;
import com.dratera.zhislandim.message.chat.ChatSessionFragment;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

public class GroupChatSessionFragment extends ChatSessionFragment {
	/**
	 * Request code that links the member-picker launch in onTextChanged to its result in
	 * onActivityResult.
	 */
	private static final int RES_AT_USER = 2000;
	public View root;

	private IMGroup mGroup = null;
	private IMGroupFetcher mGroupFetcher = null;
	private ImSessGroupAdapter adapter;

	/**
	 * Copies the recording into the "chat" directory under its own name, records it with a fresh
	 * UUID and hands it to GroupSendUtil. Returns false if the source is missing, the copy fails
	 * or uid is not positive; in that last case the copy has already been made.
	 */
	@Override
	protected boolean sendAudio(long uid, String fPath, int time) {
		// 把音频文件和图片类似处理，复制一个到聊天目录，然后记录数据库
		File file = new File(fPath);
		if (file.exists()) {
			File dir = FileManager.getDir("chat");
			String filePath = dir.getAbsolutePath() + File.separator
					+ file.getName();
			File file2 = new File(filePath);
			boolean bRet = FileManager.copyFile(file, file2);
			if (bRet) {
				if ((uid > 0)) {

					MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();
					IMMessage msg = msgDao.insertAudioMessage(
							UUID.randomUUID().toString(), uid, filePath, time,
							1, true, true, 131074);
					GroupSendUtil.sendAudio(getActivity(), msg);
					return true;
				}
			}
		}
		return false;
	}

	public IMGroup getChatGroup() {
		return mGroup;
	}

	@Override
	protected void updateTitle(Activity activity) {
		if (mGroupFetcher == null) {
			// Built once; its listener replaces mGroup and refreshes the title for every change
			// except those whose type is 1.
			mGroupFetcher = new IMGroupFetcher(handler,
					new DataFetcher.FetcherListener<IMGroup, IMChange>() {

						@Override
						public void onDataChanged(Uri uri, IMGroup group,
								IMChange viewModel) {
							if (viewModel == null
									|| viewModel.type != 1) {
								mGroup = group;
								updateTitle(mGroup);
							}
						}

					}, mChatSessionId);
		}

		// Only a first call with no group yet loads synchronously; after that mGroup is kept
		// current by the listener.
		if (mGroup == null) {
			mGroup = mGroupFetcher.fetchData(null, null);
		}

		updateTitle(mGroup);
	}

	/**
	 * Picks the localized default name when the group has no custom one, then appends the member
	 * count, e.g. "Design" with 5 members gives "Design(5)". A null group is ignored.
	 */
	private void updateTitle(IMGroup group) {
		if (group == null) {
			return;
		}

		String groupName = null;
		if (group.isUsingDefaultName()) {
			groupName = DrateRaApplication.APP_RESOURCE
					.getString(R.string.group_default_name);
		} else {
			groupName = group.groupName;
		}

		String title = String.format(Locale.getDefault(), "%s(%d)", groupName,
				group.getMemberCount());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = super.onCreateView(inflater, container, savedInstanceState);
		root = view;
		// Needs updateTitle(Activity) to have created mGroupFetcher first, or this throws a
		// NullPointerException.
		mGroupFetcher.registerListener();
		return view;
	}

	public void onDestroyView() {
		mGroupFetcher.unRegister();
		// Audio playback is stopped only when an adapter was created.
		if (adapter != null) {
			adapter.release();
			AudioPlayer.instance().stop();
		}

		super.onDestroyView();
	}

	@Override
	protected void setMenuHeaderTitle(ContextMenu menu) {
		menu.setHeaderTitle(mGroup.groupName);
	}

	@Override
	protected BaseListAdapter<IMMessage> adapterToDisplay(AbsListView absListView) {
		adapter = new ImSessGroupAdapter(getActivity(), handler,
				absListView, this);
		adapter.setUser(mUser);
		mChatAdapter = adapter;
		return mChatAdapter;
	}

	@Override
	protected void saveLastMessage(String message) {
        // Stores the unsent draft on the group record; mGroup must be non-null here.
        mGroup.lastMsg = message;
        DatabaseHelper.getHelper().getGroupDao().updateGroupNoNotify(mGroup);
	}
	
	@Override
	protected String loadAndCleanLastMessage() {
		String result = null;
		if(mGroup != null){
			result = mGroup.lastMsg;
			// Clears the stored draft only when one exists, so it is restored once and no write is
			// made for an empty draft.
			if (!StringUtil.isNullOrEmpty(result)) {
				mGroup.lastMsg = null;
				DatabaseHelper.getHelper().getGroupDao().updateGroupNoNotify(mGroup);
			}
		}
		
		return result;
	}	

     @Override
     public void onTextChanged(CharSequence s, int start, int before, int count) {
         // Looks only at the inserted characters, so the picker opens when exactly "@" is typed;
         // pasting "a@" inserts two characters and does not open it.
         String changedText = s.subSequence(start, start + count).toString();
         if (changedText != null && changedText.equals("@")) {
             Intent intent = new Intent(getActivity(),GroupAtUserFragActivity.class);
             intent.putExtra("gid", mGroup.groupId);
             getActivity().startActivityForResult(intent, RES_AT_USER);
         }
     }

     @Override
     public void onActivityResult(int requestCode, int resultCode, Intent data) {
         // Picker results end here whatever their result code, so a cancelled pick never reaches
         // the superclass.
         if (requestCode == RES_AT_USER) {
             if (resultCode == Activity.RESULT_OK) {
                 String name = data.getStringExtra("uname");
                 atUser(name, false);
             }
         } else {
             super.onActivityResult(requestCode, resultCode, data);
         }
     }

    public void onLongTextCollapsed(IMMessage msg) {
        // A negative position means the message is not in the adapter, so the list stays where it
        // is.
        int position = mChatAdapter.getItemPosition(msg);
        if (position >= 0)
            internalView.setSelection(position);
    }
}
