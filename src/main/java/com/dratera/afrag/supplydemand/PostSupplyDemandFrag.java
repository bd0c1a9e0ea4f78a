/*
 * A form for posting a supply or a demand: a title, a description, photos, a city and a category.
 * City and category are picked in separate selection activities, and their results come back
 * through onActivityResult into mCityInfo and ability. doPost runs only when isValidValue passes;
 * it hands every field, plus type and groupId, to PostSupDemMgr.SendSupDem and then closes the
 * host activity. A ZHCompanyInfo set before the view is built pre-fills the text fields and hides
 * the photo picker.
 */
package com.dratera.afrag.supplydemand;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenlato.app.R;
import com.dratera.afrag.post.EditPhoto;
import com.dratera.afrag.post.EditTextView;
import com.dratera.afrag.post.PostBuilder;
import com.dratera.afrag.post.Postable;
import com.dratera.afrag.post.UploadMultiImage;
import com.dratera.afrag.select.SelectBusAbility;
import com.dratera.afrag.select.SelectProvinceCity;
import com.dratera.android.blog.view.iconview.IconTextViewCommon;
import com.dratera.android.datacache.PostSupDemMgr;
import com.dratera.android.dto.ZHCityInfo;
import com.dratera.android.dto.business.ZHCompanyInfo;
import com.dratera.android.dto.business.ZHLightBusAbility;
import com.dratera.android.dto.profile.IdTitle;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * type and groupId come in through the constructor instead of an arguments Bundle; the saved
 * state keeps them when the system makes the fragment again.
 */
@SuppressLint("ValidFragment")
public class PostSupplyDemandFrag extends FragBase implements Postable,
		View.OnClickListener {

	// title 上确定按钮的id
	public static final int R_MENU_ID = 1000;

	/**
	 * Created anew in each onCreateView; every form widget below comes from it.
	 */
	private PostBuilder builder;

	/**
	 * Null until a city is picked; doPost would send -1 as the city id in that case, although
	 * validation rejects a missing city.
	 */
	private ZHCityInfo mCityInfo;
	private EditText etName;
	private EditPhoto ep;
	private ZHCompanyInfo companyInfo;
	
	private EditTextView etv;
	/**
	 * Name of the picked category; null until one is chosen, or after the picker returns no data.
	 */
	private String ability;
	private ArrayList<Serializable> datas;

	/**
	 * View ids given to the two select rows so onClick can tell them apart.
	 */
	private final int ABI_SELECT_ID = 100001;
	private final int CITY_SELECT_ID = 100002;
	private final UploadMultiImage uploadMulitImage = null;
	private IconTextViewCommon ivcAbi;
	private IconTextViewCommon cityInfoTextView;

	private int type;
	private long groupId;

	/**
	 * Request codes for the category and city pickers, matched again in onActivityResult.
	 */
	private static final int REQ_ABILITY = 102;
	private static final int REQ_CITY = 103;
	
	public PostSupplyDemandFrag(int type, long groupId) {
		super();
		this.type = type;
		this.groupId = groupId;
	}

	public PostSupplyDemandFrag() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores what the constructor set; if a key is missing, the current field value is kept.
		if (savedInstanceState != null) {
			type = savedInstanceState.getInt("PostSupplyDemandFrag.type", type);
			groupId = savedInstanceState.getLong("PostSupplyDemandFrag.groupId", groupId);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("PostSupplyDemandFrag.type", type);
		outState.putLong("PostSupplyDemandFrag.groupId", groupId);
	}

	@Override
	public void doPost() {
		if (isValidValue()) {
			// A missing city is sent as -1; the host activity closes as soon as this call returns.
			PostSupDemMgr.SendSupDem(getActivity(), type, groupId, ability,
					etName.getText().toString(), etv.getText().toString(), ep
							.getSelectedFiles(), mCityInfo == null ? -1
							: mCityInfo.city_id);
			getActivity().finish();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		builder = new PostBuilder(getActivity());

		PostBuilder.ScrollContainer sv = new PostBuilder.ScrollContainer(getActivity());
		LinearLayout ll = builder.createBlock();
		sv.addContent(ll);

		// 名称
		etName = builder.createSimpleEdit("标题", 2);
		ll.addView(etName);
		ll.addView(builder.createDividerFull());

		// 描述
		etv = builder.createComplexEdit("详细描述", 3000);
		ll.addView(etv);
		ll.addView(builder.createDividerFull());

		etv.addRelatedEdit(etName, 30);

		// 照片
		ep = builder.createEditPhoto(6);
		ll.addView(ep);
		ll.addView(builder.createDividerFull());

		// city
		this.cityInfoTextView = setSelectRow(ll, "城市", null, CITY_SELECT_ID);
		ll.addView(builder.createDividerFull());

		// 业务能力
		this.ivcAbi = setSelectRow(ll, "分类", null, ABI_SELECT_ID);
		sv.addDivider();
		// Must run after the views above exist, because init writes into ep, etName and etv.
		init();
		return sv;
	}

	/**
	 * Builds one tappable arrow row with a label and a one-line value, adds it to the block, and
	 * returns it so the caller can later update the value text. The given id routes taps through
	 * onClick.
	 */
	private IconTextViewCommon setSelectRow(LinearLayout ll, String firstStr,
			String SecStr, int id) {
		IconTextViewCommon btn = new IconTextViewCommon(getActivity());
		btn.setBackgroundResource(R.drawable.sel_filter_btn);
		btn.setTextFirst(firstStr);
		btn.setTextSecondLimitAuto(SecStr, 1);

		btn.setOneLineArrowStyle();
		btn.setId(id);
		btn.setOnClickListener(this);
		ll.addView(btn);

		return btn;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 照片
		if (EditPhoto.isPhotoRequest(requestCode)) {
			ep.onActivityResult(requestCode, resultCode, data);
		}
		
		// 业务能力
		if(requestCode == REQ_ABILITY){
			if(data != null){
				// Index 1 of the returned list is read as the chosen ability: for a result [x,
				// ability], ability becomes that entry's name.
				datas = (ArrayList<Serializable>) data
						.getSerializableExtra("result_select");
				ZHLightBusAbility retData = (ZHLightBusAbility) datas.get(1);
				ability = retData.name;
			}else {
				// A cancelled pick clears the earlier choice, so validation will flag the category
				// again.
				ability = null;
			}
			ivcAbi.setTextSecondLimitAuto(ability, 1);

		}else if(requestCode == REQ_CITY){
			// Index 0 is read as the province and index 1 as the city. With no data the earlier
			// mCityInfo is kept.
			ArrayList<IdTitle> address = new ArrayList<IdTitle>();
			
			if (data != null) {
				address = (ArrayList<IdTitle>) data
						.getSerializableExtra("result_select");

				ZHCityInfo addressCity = new ZHCityInfo();
				addressCity.province_id = address.get(0).id;
				addressCity.province_title = address.get(0).title;
				addressCity.city_id = address.get(1).id;
				addressCity.city_title = address.get(1).title;
				cityInfoTextView.setTextSecondLimitAuto(addressCity.city_title,
						1);
				mCityInfo = addressCity;
			}
		}
	}

	/**
	 * Checks every required field instead of stopping at the first failure, so all missing fields
	 * are marked red at once and fixed ones turn gray. A whitespace-only title counts as empty.
	 * Description and photos are not checked.
	 */
	public boolean isValidValue() {
		boolean isValid = true;

		String name = etName.getText().toString();
		if (StringUtil.isNullOrEmpty(name.trim())) {
			etName.setHintTextColor(Color.RED);
			isValid = false;
		} else {
			etName.setHintTextColor(Color.GRAY);
		}

		if (StringUtil.isNullOrEmpty(ability)) {
			isValid = false;
			ivcAbi.SetFirstTextColor(Color.RED);
		} else {
			ivcAbi.SetFirstTextColor(Color.GRAY);
		}
		
		if (mCityInfo == null || StringUtil.isNullOrEmpty(mCityInfo.city_title)) {
			isValid = false;
			cityInfoTextView.SetFirstTextColor(Color.RED);
		} else {
			cityInfoTextView.SetFirstTextColor(Color.GRAY);
		}

		return isValid;
	}

	/**
	 * Not an override, so the host must call it. Confirmation is asked only when the title holds
	 * non-whitespace text.
	 */
	public void onBackPressed() {
		if (etName.getText().toString().trim().length() > 0) {
			showExitConfirm();
		} else {
			getActivity().finish();
		}
	}

	private AlertDialog dialogExitConfirm;

	/**
	 * 显示退出对话框
	 */
	private void showExitConfirm() {
		// Built once and reused on later back presses.
		if (dialogExitConfirm == null) {
			dialogExitConfirm = new AlertDialog.Builder(getActivity())
					.setTitle("提示").setMessage("确认取消发布吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									getActivity().finish();
									dialog.dismiss();
								}
							})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							}).create();
		}
		dialogExitConfirm.show();
	}

	/**
	 * Only has an effect if called before onCreateView, because init reads companyInfo only there.
	 */
	public void setCompanyInfo(ZHCompanyInfo info) {
		companyInfo = info;
	}

	private void init() {
		if (companyInfo != null) {
			ep.setVisibility(View.GONE);
			etName.setText(companyInfo.name);
			etv.setText(companyInfo.description);
		} else {
			ep.setVisibility(View.VISIBLE);
		}
	}

	private void launchAbiSelect(){
		SelectBusAbility.launch(getActivity(), null, null,REQ_ABILITY);
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches by the ids given in setSelectRow; each picker reports back under its own
		// request code.
		if (v.getId() == ABI_SELECT_ID) {
			launchAbiSelect();
		} else if (v.getId() == CITY_SELECT_ID) {
			SelectProvinceCity.launch(getActivity(), null, null, REQ_CITY);
		}
	}
}
