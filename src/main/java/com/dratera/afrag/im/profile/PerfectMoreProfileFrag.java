/*
 * Shows a profile form of six rows (address, industry, school, college, expertise text, contact),
 * each opening a picker or editor screen for a result. Every row reads from and writes to the one
 * shared userDetail record. Results are patched into that record in onActivityResult, and most are
 * then uploaded through updataInfo, whose server reply replaces the record and redraws the rows.
 * The contact result instead replaces the record outright and only redraws. Screens are started on
 * the host activity, so their results reach this fragment only if that activity forwards them.
 */
package com.dratera.afrag.im.profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlato.app.R;
import com.dratera.afrag.profile.EditProfileActivity;
import com.dratera.afrag.select.SelectProvinceCity;
import com.dratera.android.dto.ZHCityInfo;
import com.dratera.android.dto.profile.IdTitle;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.util.DialogUtil;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;

public class PerfectMoreProfileFrag extends FragBase implements
		View.OnClickListener {
	
	/**
	 * Request codes tell onActivityResult which row's screen returned; each row has its own code.
	 */
	private static final int REQ_ADRESS =10003;
	private static final int REQ_INDUSTRY =10004;
	private static final int REQ_SCHOOL =10007;
	private static final int REQ_COLLEGE =10008;
	private static final int REQ_IN =10009;
	private static final int REQ_CONTACT =10010;

	/**
	 * Created on the first showDialog call and reused for later uploads.
	 */
	private ProgressDialog dialog;
	/**
	 * The profile being edited: read by updataView and onClick, patched by onActivityResult, and
	 * replaced by the server reply in updataInfo.
	 */
	private IMUserDetail userDetail;
	private ProfileRowView adressRow;
	private ProfileRowView industryRow;
	private ProfileRowView schoolRow;
	private ProfileRowView collegeRow;
	private ProfileRowView inRow;
	private ProfileRowView contactRow;

	/**
	 * Supplies the record the rows show and edit; updataView leaves every row untouched while it
	 * is null.
	 */
	public void setIMUserDetail(IMUserDetail userDetail){
		this.userDetail = userDetail;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Non-OK results change nothing here, but super still runs for every result.
		if(resultCode == Activity.RESULT_OK){
			ArrayList<IdTitle> address ;
			switch(requestCode){
			case REQ_CONTACT:
				// The contact screen returns a whole IMUserDetail, which replaces the local record
				// and is only redrawn, with no upload from here.
				userDetail = (IMUserDetail) data.getSerializableExtra("result_vaules");
				updataView();
				break;
			case REQ_IN:
				// Expertise text comes back under "for_reslut"; the three list pickers below
				// return their selection under "forresult".
				userDetail.approve_detail = data.getStringExtra("for_reslut");
				updataInfo();
				break;
			case REQ_COLLEGE:
				userDetail.college= (ArrayList<IdTitle>)data.getSerializableExtra("forresult");
				updataInfo();
				break;
			case REQ_SCHOOL:
				userDetail.school= (ArrayList<IdTitle>)data.getSerializableExtra("forresult");
				updataInfo();
				break;
			case REQ_ADRESS:
				address = new  ArrayList<IdTitle>();
				if(data != null){
					// first item is the province, second the city
					address = (ArrayList<IdTitle>) data.getSerializableExtra("result_select");
					// With no stored address a new ZHCityInfo is added; otherwise entry 0 is
					// overwritten in place, so only the first entry is kept in step. For example,
					// a result of [{id p, P}, {id c, C}] sets province_id p, province_title P,
					// city_id c and city_title C.
					if(userDetail.address == null || userDetail.address.size() == 0){
						userDetail.address = new ArrayList<ZHCityInfo>();
						ZHCityInfo addressCity = new ZHCityInfo();
						addressCity.province_id = address.get(0).id;
						addressCity.province_title = address.get(0).title;
						addressCity.city_id = address.get(1).id;
						addressCity.city_title =  address.get(1).title;
						userDetail.address.add(addressCity);
					}else{
						userDetail.address.get(0).province_id = address.get(0).id;
						userDetail.address.get(0).province_title = address.get(0).title;
						userDetail.address.get(0).city_id = address.get(1).id;
						userDetail.address.get(0).city_title =  address.get(1).title;
					}
					
				}else{
					// A null data intent clears the address before the upload.
					userDetail.address = null;
				}
				updataInfo();
				break;
			case REQ_INDUSTRY:
				userDetail.category = (ArrayList<IdTitle>)data.getSerializableExtra("forresult");
				updataInfo();
				break;
		}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void showDialog() {
		if (dialog == null) {
			dialog = DialogUtil.createProgressDialog(getActivity());
		}
		dialog.show();
	}

	private void disDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	
	/**
	 * Uploads the whole record with a progress dialog showing. A non-null reply replaces the
	 * record and redraws the rows. A null reply only closes the dialog, so the rows keep their
	 * earlier text. On failure the local record keeps the edit and a warning is shown.
	 */
	private void updataInfo(){
		showDialog();
		ZHBlogEngineFactory
				.getProfileApi()
				.IMUpdataUserDetail(userDetail, new TaskCallback<IMUserDetail, Failture, Object>() {

					@Override
					public void onSuccess(IMUserDetail content) {
						disDialog();
						if (content != null) {
							userDetail = content;
							updataView();
						}
					}

					@Override
					public void onFailure(Failture failture) {
						disDialog();
						DialogUtil.showWarningError(getActivity(), failture);
					}

				});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View baseView = inflater.inflate(R.layout.im_profile_perfect_more,
				container, false);
		initView(baseView);
		// Called right after initView so rows show values or placeholder hints as soon as a record
		// has been set.
		updataView();
		return baseView;
	}
	
	/**
	 * Looks up the six rows by id, sets their titles, and makes this fragment the click listener
	 * dispatched in onClick.
	 */
	private void initView(View baseView){
		adressRow =  (ProfileRowView) baseView.findViewById(R.id.adress_row);
		industryRow  = (ProfileRowView) baseView.findViewById(R.id.industry_row);
		schoolRow = (ProfileRowView) baseView.findViewById(R.id.school_row);
		collegeRow = (ProfileRowView) baseView.findViewById(R.id.college_row);
		inRow = (ProfileRowView) baseView.findViewById(R.id.in_row);
		contactRow = (ProfileRowView) baseView.findViewById(R.id.contact_row);
		
		adressRow.setTitle("所在地");
		industryRow.setTitle("所属行业");
		schoolRow.setTitle("毕业学校");
		collegeRow.setTitle("商学院");
		inRow.setTitle("专长简介");
		contactRow.setTitle("联系方式");
		
		adressRow.setOnClickListener(this);
		industryRow.setOnClickListener(this);
		schoolRow.setOnClickListener(this);
		collegeRow.setOnClickListener(this);
		inRow.setOnClickListener(this);
		contactRow.setOnClickListener(this);
		
	}

	/**
	 * Each row shows the stored value when its getter returns non-empty text, and otherwise a
	 * placeholder hint.
	 */
	private void updataView(){
		if(userDetail!= null){
			if(StringUtil.isNullOrEmpty(userDetail.getAdress())){
				adressRow.setDesc("你现在所在城市");
			}else{
				adressRow.setDesc(userDetail.getAdress());
			}
			if(StringUtil.isNullOrEmpty(userDetail.getCategory())){
				industryRow.setDesc("你所处的行业");
			}else{
				industryRow.setDesc(userDetail.getCategory());
			}
			if(StringUtil.isNullOrEmpty(userDetail.getSchool())){
				schoolRow.setDesc("你曾经在哪个学校就读");
			}else{
				schoolRow.setDesc(userDetail.getSchool());
			}
			if(StringUtil.isNullOrEmpty(userDetail.getCollege())){
				collegeRow.setDesc("你曾经在哪个商学院就读");
			}else{
				collegeRow.setDesc( userDetail.getCollege());
			}
			if(StringUtil.isNullOrEmpty(userDetail.approve_detail)){
				inRow.setDesc("添加专长简介，方便大家更容易认识你");
			}else{
				inRow.setDesc(userDetail.approve_detail);
			}
			// Unlike the other rows, the hint appears when isContact() is true, and the row is
			// blank otherwise.
			if(userDetail.isContact()){
				contactRow.setDesc("你的联系方式，可以设置公开状态哦");
			}else{
				contactRow.setDesc("");
			}

		}
	}

	@Override
	public void onClick(View v) {
		// One Intent serves whichever case runs; the address case ignores it.
		Intent intent = new Intent();
		switch(v.getId()){
		case R.id.adress_row:
			// Rebuilds province and city IdTitle values from the first address entry to preselect
			// them; with no address the picker opens with nulls.
			if (userDetail.address != null && userDetail.address.size() != 0) {
				IdTitle pro = new IdTitle();
				pro.id = userDetail.address.get(0).province_id;
				pro.title = userDetail.address.get(0).province_title;
				IdTitle city = new IdTitle();
				city.id = userDetail.address.get(0).city_id;
				city.title = userDetail.address.get(0).city_title;
				SelectProvinceCity.launch(getActivity(), pro, city, REQ_ADRESS);
			} else {
				SelectProvinceCity.launch(getActivity(), null, null, REQ_ADRESS);
			}
			break;
		case R.id.industry_row:
			// The industry, school and college rows share SelectMultipleActivity, differ only in
			// go_type, current list and request code, and each pass 1 as max_select.
			intent.setClass(getActivity(),SelectMultipleActivity.class);
			intent.putExtra("go_type","category");
			intent.putExtra("max_select",1);
			intent.putExtra("go_item",userDetail.category);
			getActivity().startActivityForResult(intent, REQ_INDUSTRY);
			break;
		case R.id.school_row:
			intent.setClass(getActivity(),SelectMultipleActivity.class);
			intent.putExtra("go_type", "school");
			intent.putExtra("max_select",1);
			intent.putExtra("go_item",userDetail.school);
			getActivity().startActivityForResult(intent, REQ_SCHOOL);
			break;
		case R.id.college_row:
			intent.setClass(getActivity(),SelectMultipleActivity.class);
			intent.putExtra("go_type", "college");
			intent.putExtra("max_select",1);
			intent.putExtra("go_item",userDetail.college);
			getActivity().startActivityForResult(intent, REQ_COLLEGE);
			break;
		case R.id.in_row:
			// The editor receives the row title, a length of 300 and the current text, and returns
			// the result handled under REQ_IN.
			intent.putExtra("profile_title", "专长简介");
			intent.putExtra("length", 300);
			intent.putExtra("content", userDetail.approve_detail);
			intent.setClass(getActivity(),EditProfileActivity.class);
			getActivity().startActivityForResult(intent, REQ_IN);
			break;
		case R.id.contact_row:
			// The contact screen gets the whole record under key_vaules, with key_type true, and
			// returns the replacement record handled under REQ_CONTACT.
			intent.putExtra("key_type", true);
			intent.putExtra("key_vaules",userDetail);
			intent.setClass(getActivity(),ProfileContactActivity.class);
			getActivity().startActivityForResult(intent, REQ_CONTACT);
			break;
		}
		
	}

}
