/*
 * Fragment that inflates its layout, loads the current user's detail by the user ID stored in
 * AppPreference, and passes the view to initUI. initUI has an empty body, and onClick matches the
 * back view id but takes no action for it or for any other id.
 */
package com.dratera.a.anew;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlato.app.R;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.util.UserUtilDao;
import com.dratera.improtocol.AppPreference;
import com.dratera.lib.frag.FragBase;

public class ADemoFra extends FragBase implements View.OnClickListener{

	private IMUserDetail userDetail;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_myproskill, container, false);
		userDetail = UserUtilDao.ConvertedIMUser(getActivity(),
				AppPreference.getInstance().getUserID());
		initUI(view);
		return view;
	}

	private void initUI(View view) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_myinfo_back :
				break;
			
			default:
				break;
		}
	}
	
	
}
