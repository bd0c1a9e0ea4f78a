/*
 * A version of the contact picker driven by the launching intent: users whose ids are in
 * FILTER_IDS are left out of the list. REQ_TYPE picks what finishing does, either returning the
 * picked ids in SELECTED_IDS or creating a group from the picked ids plus the filtered ids. Both
 * extras are read in onAttach.
 */
package com.dratera.zhislandim.message;

import android.app.Activity;
import android.content.Intent;

import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.UserDao;

import java.util.ArrayList;
import java.util.List;

public class MsgSelectFilterContactsFragment extends MsgSelectContactsFragment
{
	public static final String FILTER_IDS = "filter_ids";
	public static final String SELECTED_IDS = "selected_ids";
	public static final String REQ_TYPE = "req_type";
	public static final int REQ_ONLY_GETIDS = 1;
	public static final int REQ_CREATE_GROUP = 2;

	private ArrayList<Long> filterList;
	/**
	 * Stays REQ_ONLY_GETIDS when the intent has no REQ_TYPE extra.
	 */
	private int req_type = REQ_ONLY_GETIDS;

	@Override
	protected List<IMUser> fetchUsers()
	{
		UserDao userDao = DatabaseHelper.getHelper().getUserDao();
		return userDao != null ? filterList(
				userDao.getChatContactList(null), filterList) : null;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// filterList is null when FILTER_IDS is missing; filterList() then leaves the contact list
		// whole.
		filterList = (ArrayList<Long>) getActivity().getIntent()
				.getSerializableExtra(FILTER_IDS);
		req_type = getActivity().getIntent()
				.getIntExtra(REQ_TYPE, REQ_ONLY_GETIDS);
	}

	@Override
	public void finishSelected()
	{
		// getSelectedId builds a new list each time, so adding to it below leaves the holder
		// unchanged.
		ArrayList<Long> users = selectHintHolder.getSelectedId();
		
		if (req_type == REQ_ONLY_GETIDS)
		{
			// With no picks, finishing does nothing in either mode.
			if (users.size() > 0)
			{
				Intent intent = new Intent();
				intent.putExtra(SELECTED_IDS, users);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}
		}
		else if (req_type == REQ_CREATE_GROUP)
		{
			if(users.size() > 0){
				// The filtered ids join the request: picks [5] with FILTER_IDS [7, 8] send [5, 7,
				// 8].
				users.addAll(filterList);
				sendCreateGroupRequest(users);				
			}
		}

	}

	private List<IMUser> filterList(List<IMUser> scrList,
			List<Long> exceptList)
	{
		// With no ids to leave out, or nothing to filter, scrList is returned as it is.
		if (exceptList == null || exceptList.size() <= 0 || scrList == null
				|| scrList.size() <= 0)
		{
			return scrList;
		}

		// Removes matching users from scrList in place, so the list the dao returned is changed
		// and then returned.
		for (long uid : exceptList)
		{
			for (int i = 0; i < scrList.size(); i++)
			{
				if (uid == scrList.get(i).userId)
				{
					scrList.remove(i);
				}
			}
		}
		return scrList;

	}
}
