/*
 * Builds a contact request to a Professor passed in through setData, which must run before
 * onCreateView because the view reads professor directly. The first entry of professor.prices sets
 * the initial price, duration and duration title. Tapping the duration field opens a popup listing
 * each price entry, and picking one replaces the chosen duration and the price shown. The mobile
 * field is filled from the local user record, or from professor.default_phone if that record has
 * none. Submit sends the IDs, reason, duration and mobile to the activity API. Success returns to
 * HomeTabActivity's first tab, and failure codes are mapped to messages or a top-up prompt.
 */
package com.dratera.afrag.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.afrag.home.tab_im.HomeTabActivity;
import com.dratera.android.dto.activity.Order;
import com.dratera.android.dto.activity.Professor;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.utils.UIUtils;

import java.io.Serializable;

public class ToContactProfessorFrag extends FragBase implements View.OnClickListener{

	private Professor professor;
	
	private ProgressDialog dialog;
	
	private TextView to_contact_professor_info_price;
	/**
	 * Defaults that are sent when professor.prices is null or empty, together with the placeholder
	 * title below.
	 */
	private int request_time = 15;
	private String request_time_desc = "未知";
	private EditText to_contact_professor_reason_edit;
	private EditText to_contact_professor_info_edit_mobile;
	private TextView to_contact_professor_duration;
	private View to_contact_professor_divider_line3;
	private PopupWindow pricePickerPopup;
	private TextView tv_reason_tips;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.to_contact_professor, container, false);
		
		String priceStr = "未知";
		// Only the first price entry sets the starting state; the duration text view is not filled
		// here.
		if (professor.prices != null && professor.prices.size() > 0) {
			priceStr = String.valueOf(professor.prices.get(0).price);
			request_time = professor.prices.get(0).time;
			request_time_desc = professor.prices.get(0).time_title;
		}
		to_contact_professor_info_price = (TextView) view.findViewById(R.id.to_contact_professor_info_price);
		to_contact_professor_info_price.setText("预计价格：￥" + priceStr);
		to_contact_professor_reason_edit = (EditText) view.findViewById(R.id.to_contact_professor_reason_edit);
		to_contact_professor_info_edit_mobile = (EditText) view.findViewById(R.id.to_contact_professor_info_edit_mobile);
		long userId = com.dratera.improtocol.AppPreference.getInstance().getUserID();
		IMUser user = DatabaseHelper.getHelper().getUserDao().getUserById(userId);
		// Prefers the local user's own phone number and falls back to professor.default_phone when
		// the user is not found locally or has no number.
		if (user != null && !StringUtil.isNullOrEmpty(user.phoneNum)) {
			to_contact_professor_info_edit_mobile.setText(user.phoneNum);
		} else {
			to_contact_professor_info_edit_mobile.setText(professor.default_phone);
		}
		
		to_contact_professor_divider_line3 = view.findViewById(R.id.to_contact_professor_divider_line3);
		to_contact_professor_duration = (TextView) view.findViewById(R.id.to_contact_professor_duration);
		to_contact_professor_duration.setOnClickListener(this);
		
		view.findViewById(R.id.to_contact_professor_submit).setOnClickListener(this);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}
	
	
	private void showDialog() {
		// Creates the progress dialog on first use and reuses it after that.
		if (dialog == null && getActivity() != null) {
			dialog = DialogUtil.createProgressDialog(getActivity());
		}
		dialog.show();
	}
	
	private void disDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each item in the price popup uses this ID and this listener; adjustPricePicker stores
		// the matching Price in the item's tag.
		case R.id.to_contact_professor_duration_item:
			// The popup is dismissed even when the tag holds no Price.
			if (v.getTag() instanceof Professor.Price) {
				Professor.Price price = (Professor.Price) v.getTag();
				request_time = price.time;
				request_time_desc = price.time_title;
				to_contact_professor_duration.setText(price.time + "分钟");
				to_contact_professor_info_price.setText("预计价格：￥" + price.price);
			}
			pricePickerPopup.dismiss();
			break;
			
		case R.id.to_contact_professor_duration:
			
			// Built once, on the first tap, from professor.prices as they are at that moment;
			// later taps show the same popup again.
			if (pricePickerPopup == null) {
				LinearLayout popupContentView = new LinearLayout(getActivity());
				popupContentView.setOrientation(LinearLayout.VERTICAL);
				adjustPricePicker(popupContentView);
				pricePickerPopup = new IcsListPopupWindow(popupContentView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT).getPopup();
				initPopupWindow(pricePickerPopup);
			}
			// Shown as a drop-down under the third divider line, with the soft keyboard hidden so
			// it does not cover the list.
			pricePickerPopup.showAsDropDown(to_contact_professor_divider_line3);
			UIUtils.hideSoftkeyboard(getActivity());
			break;
		case R.id.to_contact_professor_submit:
			final String comment = to_contact_professor_reason_edit.getText().toString();
			String from_mobile = to_contact_professor_info_edit_mobile.getText().toString();
			
			// If the field still holds the fallback default_phone, an empty string is sent
			// instead. For example, a user with no local number who leaves the prefilled value
			// unchanged submits "".
			if (professor.default_phone != null && professor.default_phone.equals(from_mobile)) {
				from_mobile = "";
			}
			
			ZHBlogEngineFactory.getActivityApi().toContactProfessor(professor.user.user_id, professor.skill_id, comment, request_time, request_time_desc, from_mobile,
					new TaskCallback<Order, Failture, Object>() {

						@Override
						public void onSuccess(Order content) {
							if (isAdded()) {
								Toast.makeText(getActivity(), content.getNextActionText(), Toast.LENGTH_LONG).show();
								Intent intent = new Intent(getActivity(), HomeTabActivity.class);
								// With CLEAR_TOP, an existing HomeTabActivity in the task is
								// brought forward with the activities above it removed, and tab_id
								// 0 selects its first tab.
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.putExtra("tab_id", 0);
								getActivity().startActivity(intent);
							}
							MLog.d("kangle", "toContactProfessor: " + content);
						}

						@Override
						public void onFailure(Failture failture) {
							// Only failures carrying a ZHException get a message; every other
							// failure is only logged.
							if (isAdded() && failture.getException() instanceof ZHException) {
								ZHException zhEx = (ZHException) failture.getException();

								switch (zhEx.status_code) {
								// Status codes 1 and 2 both show the toast saying the skill does
								// not exist.
								case 1:
								case 2:
									Toast.makeText(getActivity(), "该专家技能不存在",
											Toast.LENGTH_LONG).show();
									break;
								// Status code 3 means the balance is too low. The dialog's confirm
								// button opens AccountListActivity, and cancel just closes the
								// dialog.
								case 3:
									// 用户余额不足，去充值
									new android.app.AlertDialog.Builder(getActivity())
									.setMessage("余额不足，请充值！")
									.setPositiveButton(
											"充值",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													Intent intent = new Intent(getActivity(), 
															AccountListActivity.class);
													startActivity(intent);
												}
											}).setNegativeButton("取消", null).show();
									break;
								default:
									Toast.makeText(getActivity(), "发生未知错误，请联系相关工作人员", Toast.LENGTH_LONG).show();
								}
							}
							MLog.d("kangle", "toContactProfessor: " + failture);
						}
					});
			
			break;

		default:
			break;
		}
		
	}
	
	private int touchTrack;
	/**
	 * A completed tap on the popup's content view dismisses it. The listener returns false, so the
	 * event is not consumed. The dismiss listener only logs.
	 */
	private void initPopupWindow(final PopupWindow popupWindow) {
		popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (detectClickEvent(event)) {
					popupWindow.dismiss();
				}

				return false;
			}
		});
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				MLog.d("kangle", "onDismiss(): ");
			}
		});
	}
	
	// 一次按下后抬起视为一次点击
	private boolean detectClickEvent(MotionEvent event) {
		// ACTION_DOWN sets the counter to 1, and only an ACTION_UP that brings it back to 0 counts
		// as a click. A second ACTION_UP without a new ACTION_DOWN gives -1, and any other action
		// leaves the counter unchanged.
		boolean ret = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchTrack = 1;
			break;
		case MotionEvent.ACTION_UP:
			--touchTrack;
			if (touchTrack == 0) {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Adds one row per price entry, labelled with its minutes and tagged with the Price for
	 * onClick. A null price list leaves the popup empty.
	 */
	private void adjustPricePicker(ViewGroup popupContentView) {
		if (professor.prices != null) {
			for (Professor.Price price: professor.prices) {
				View item_for_price = View.inflate(getActivity(), R.layout.item_for_price, null);
				
				TextView to_contact_professor_duration_item = (TextView) item_for_price.findViewById(R.id.to_contact_professor_duration_item);
				to_contact_professor_duration_item.setText(price.time + "分钟");
				to_contact_professor_duration_item.setTag(price);
				to_contact_professor_duration_item.setOnClickListener(this);
				popupContentView.addView(item_for_price);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void setProfessorId(long professorId) {
	}

	/**
	 * Input that is not a Professor is ignored, and professor keeps its earlier value.
	 */
	public void setData(Serializable serializableExtra) {
		
		if (serializableExtra instanceof Professor) {
			professor = (Professor) serializableExtra;
		}
		
	}
}
