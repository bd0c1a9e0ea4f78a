/*
 * Single-field editor for one profile item. initUI reads type and msg from the host activity's
 * intent, fills in the text, chooses a hint and input type from type, places the cursor at the end
 * and requests the soft keyboard. saveInfo returns type and the edited text as the activity's OK
 * result under the keys type and info, then finishes the activity.
 */
package com.dratera.a.anew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zenlato.app.R;
import com.dratera.lib.frag.FragBase;

public class EditMyInfoFrag extends FragBase implements View.OnClickListener{
	
	public static final int REQ_EDIT=1012;
	
	EditText et_edit;
	String msg;
	int type;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_edit_myinfo, container, false);
		initUI(view);
		return view;
	}

	private void initUI(View view) {
		et_edit = (EditText) view.findViewById(R.id.et_editmy_info);
		// The launching intent must carry extras, because getExtras() returns null otherwise. A
		// missing type key reads as 0, which selects the name hint.
		type = getActivity().getIntent().getExtras().getInt("type");
		msg = getActivity().getIntent().getExtras().getString("msg");
		et_edit.setText(msg);
		// Types 3 and 4 switch to numeric input. A type outside 0 to 5 gets no hint and keeps the
		// layout's input type.
		switch (type) {
		case 0:
			et_edit.setHint("请填写您的姓名");
			break;
		case 1:
			et_edit.setHint("请填写您的公司名称");
			break;
		case 2:
			et_edit.setHint("请填写您的公司职位");
			break;	
		case 3:
			et_edit.setHint("请填写您的服务费用");
			et_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;
			
		case 4:
			et_edit.setHint("请填写您的工作年限");
			et_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;	
		case 5:
			et_edit.setHint("请填写您的技能特长");
			break;	
		}
		// Puts the cursor after the prefilled text, for example at 4 when msg has four characters.
		et_edit.setSelection(et_edit.getText().toString().length());
		InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(et_edit, InputMethodManager.SHOW_FORCED);
		inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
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
	
	public void saveInfo() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putString("info", et_edit.getText().toString());
		intent.putExtras(bundle);
		getActivity().setResult(Activity.RESULT_OK,intent);
		getActivity().finish();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
