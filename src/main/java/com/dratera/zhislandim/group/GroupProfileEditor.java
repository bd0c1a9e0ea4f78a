/*
 * Lets the user edit a group's description, with a round save button in the title bar (tag 1001)
 * that is enabled only while the text is non-empty.
 */
package com.dratera.zhislandim.group;

import android.view.View;

import com.zenlato.app.R;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.zhislandim.setting.EditProfileActivity;

/**
 * 修改群简介
 */
public class GroupProfileEditor extends EditProfileActivity {

	@Override
	protected void setTitleButton() {
		enableBackButton();
		View rightBtn=TitleCreatorFactory.style2Creator()
				.createRoundButton(this,  getString(R.string.public_save));
		addRightTitleButton(rightBtn, 1001);
		// The button starts disabled and stays so until onTextLengthChanged reports a length above
		// zero.
		disableTitleButton(1001);
	}

	@Override
	protected void onTextLengthChanged(int length) {
		if (length > 0) {
			enableTitleButton(1001);
		} else {
			disableTitleButton(1001);
		}
	}

}
