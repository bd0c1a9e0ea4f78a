/*
 * Finishes a contact pick for a new group: two or more selected IDs send the create request, while
 * zero or one shows a warning and sends nothing.
 */
package com.dratera.zhislandim.message;

import com.dratera.android.util.DialogUtil;

import java.util.List;

public class CreateGroupSelectContactsFragment extends MsgSelectContactsFragment {

	@Override
	public void finishSelected() {
		List<Long> selectedList = selectHintHolder.getSelectedId();
		if (selectedList.size() >= 2) {
			sendCreateGroupRequest(selectedList);
		} else {
			DialogUtil.showWarningError(getActivity(),
					"您至少要先把两个联系人，才可以创建群组");
		}
	}
}
