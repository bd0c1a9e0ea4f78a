package com.dratera.afrag.post;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.afrag.select.SelectActivityType;
import com.dratera.afrag.select.SelectProvinceCity;
import com.dratera.android.datacache.PostActivityMgr;
import com.dratera.android.dto.profile.IdTitle;
import com.dratera.android.dto.ZHCityInfo;
import com.dratera.android.dto.ZHPicture;
import com.dratera.android.dto.activity.ZHActivityDetail;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The form to publish an event in a group, or to edit one (title, place, start and end time, type,
 * city, fee, sign-up limit, description, pictures). doPost checks the form and hands the event to
 * PostActivityMgr, which uploads the pictures and sends it in the background (and retries).
 */
public class PostActivityFrag extends Fragment implements View.OnClickListener {

	private static final int REQ_TYPE = 301;
	private static final int REQ_CITY = 302;
	private static final int MAX_PICS = 6;

	private long groupId;
	private ZHActivityDetail detail;

	private EditText etTitle;
	private EditText etLocation;
	private TextView tvStart;
	private TextView tvEnd;
	private TextView tvType;
	private TextView tvCity;
	private EditText etCost;
	private EditText etLimit;
	private EditText etDesc;
	private LinearLayout llPics;
	private EditPhoto editPhoto;

	/** Seconds since 1970, 0 while not chosen. */
	private long startTime;
	private long endTime;
	private String type;
	private ZHCityInfo city;
	/** Ids of pictures the edited event already has; they stay unless the form is new. */
	private final ArrayList<String> keptPicIds = new ArrayList<String>();

	public PostActivityFrag() {
	}

	/**
	 * @param groupId the group the event is published in (-1 when the intent has none; an edited
	 *                event keeps its own group)
	 * @param detail  the event to edit, or null to publish a new one
	 */
	public PostActivityFrag(long groupId, ZHActivityDetail detail) {
		this.groupId = groupId;
		this.detail = detail;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.post_activity, container, false);
		etTitle = (EditText) view.findViewById(R.id.et_title);
		etLocation = (EditText) view.findViewById(R.id.et_post_activity_location);
		tvStart = (TextView) view.findViewById(R.id.tv_post_activity_start);
		tvEnd = (TextView) view.findViewById(R.id.tv_post_activity_end);
		tvType = (TextView) view.findViewById(R.id.tv_post_activity_type);
		tvCity = (TextView) view.findViewById(R.id.tv_post_activity_city);
		etCost = (EditText) view.findViewById(R.id.et_post_activity_cost);
		etLimit = (EditText) view.findViewById(R.id.et_post_activity_limit);
		etDesc = (EditText) view.findViewById(R.id.et_post_activity_desc);
		llPics = (LinearLayout) view.findViewById(R.id.ll_post_activity_pics);

		tvStart.setOnClickListener(this);
		tvEnd.setOnClickListener(this);
		tvType.setOnClickListener(this);
		tvCity.setOnClickListener(this);

		editPhoto = new EditPhoto(getActivity());
		editPhoto.setMaxCount(MAX_PICS);
		llPics.addView(editPhoto);

		if (detail != null) {
			fillFrom(detail);
		}
		return view;
	}

	private void fillFrom(ZHActivityDetail d) {
		etTitle.setText(d.name);
		etLocation.setText(d.location);
		startTime = d.startTime;
		endTime = d.endTime;
		tvStart.setText(formatTime(startTime));
		tvEnd.setText(formatTime(endTime));
		type = d.type;
		tvType.setText(d.type);
		city = d.city_info;
		if (city != null) {
			tvCity.setText(city.getFullName());
		}
		etCost.setText(d.money > 0 ? String.valueOf(d.money) : "");
		etLimit.setText(d.limited > 0 ? String.valueOf(d.limited) : "");
		etDesc.setText(d.desc);
		if (d.posters != null) {
			for (ZHPicture pic : d.getPics()) {
				keptPicIds.add(pic.id);
			}
		}
		if (groupId <= 0 && d.group != null) {
			groupId = d.group.id;
		}
	}

	private static String formatTime(long seconds) {
		return seconds <= 0 ? "" : StringUtil.getTimeString(seconds * 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_post_activity_start:
			pickTime(true);
			break;
		case R.id.tv_post_activity_end:
			pickTime(false);
			break;
		case R.id.tv_post_activity_type:
			SelectActivityType.launch(getActivity(), type, REQ_TYPE);
			break;
		case R.id.tv_post_activity_city:
			SelectProvinceCity.launch(getActivity(), null, null, REQ_CITY);
			break;
		default:
			break;
		}
	}

	/** A date dialog, then a time dialog; the pick becomes the start or the end time. */
	private void pickTime(final boolean start) {
		final Calendar cal = Calendar.getInstance();
		long current = start ? startTime : (endTime > 0 ? endTime : startTime);
		if (current > 0) {
			cal.setTimeInMillis(current * 1000);
		}
		new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				cal.set(year, month, day);
				new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hour, int minute) {
						cal.set(Calendar.HOUR_OF_DAY, hour);
						cal.set(Calendar.MINUTE, minute);
						cal.set(Calendar.SECOND, 0);
						long seconds = cal.getTimeInMillis() / 1000;
						if (start) {
							startTime = seconds;
							tvStart.setText(formatTime(seconds));
						} else {
							endTime = seconds;
							tvEnd.setText(formatTime(seconds));
						}
					}
				}, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true).show();
			}
		}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (EditPhoto.isPhotoRequest(requestCode)) {
			editPhoto.onActivityResult(requestCode, resultCode, data);
			return;
		}
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		ArrayList<Serializable> picked = (ArrayList<Serializable>) data
				.getSerializableExtra("result_select");
		if (picked == null || picked.isEmpty()) {
			return;
		}
		switch (requestCode) {
		case REQ_TYPE:
			type = picked.get(0).toString();
			tvType.setText(type);
			break;
		case REQ_CITY:
			// The province comes first, then the city in it.
			if (picked.size() > 1) {
				IdTitle prov = (IdTitle) picked.get(0);
				IdTitle c = (IdTitle) picked.get(1);
				city = new ZHCityInfo();
				city.province_id = prov.id;
				city.province_title = prov.title;
				city.city_id = c.id;
				city.city_title = c.title;
				tvCity.setText(city.getFullName());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Checks the form and queues the event; once it is queued the host closes with RESULT_OK.
	 */
	public void doPost() {
		String title = etTitle.getText().toString().trim();
		String location = etLocation.getText().toString().trim();
		String desc = etDesc.getText().toString().trim();
		if (StringUtil.isNullOrEmpty(title)) {
			toast("请填写活动标题");
			return;
		}
		if (startTime <= 0) {
			toast("请选择开始时间");
			return;
		}
		if (endTime > 0 && endTime < startTime) {
			toast("结束时间不能早于开始时间");
			return;
		}
		if (StringUtil.isNullOrEmpty(location)) {
			toast("请填写活动地点");
			return;
		}
		if (StringUtil.isNullOrEmpty(type)) {
			toast("请选择活动类型");
			return;
		}
		if (StringUtil.isNullOrEmpty(desc)) {
			toast("请填写活动介绍");
			return;
		}
		int cost;
		int limit;
		try {
			cost = parseCount(etCost.getText().toString());
			limit = parseCount(etLimit.getText().toString());
		} catch (NumberFormatException e) {
			toast("费用和人数请填写整数");
			return;
		}
		if (groupId <= 0) {
			toast("请在群组中发布活动");
			return;
		}
		long activityId = detail == null ? 0 : detail.id;
		PostActivityMgr.SendActivity(getActivity(), activityId, groupId, title, location,
				startTime, endTime, desc, type, limit, keptPicIds, editPhoto.getSelectedFiles(),
				city, cost);
		Activity act = getActivity();
		act.setResult(Activity.RESULT_OK);
		act.finish();
	}

	private static int parseCount(String text) {
		String t = text.trim();
		if (t.length() == 0) {
			return 0;
		}
		int value = Integer.parseInt(t);
		if (value < 0) {
			throw new NumberFormatException(t);
		}
		return value;
	}

	private void toast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	/** Back on the form: leave without sending only after the user agrees. */
	public void showExitDialog() {
		new AlertDialog.Builder(getActivity())
				.setMessage(detail == null ? "放弃发布这个活动吗?" : "放弃对活动的修改吗?")
				.setPositiveButton("放弃", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						getActivity().finish();
					}
				})
				.setNegativeButton("继续编辑", null)
				.show();
	}
}
