/*
 * Shows the signed-in user's IM profile as an editable photo grid plus a column of rows, and
 * writes each edit back into the one shared userDetail object. The host passes a detail in through
 * setIMUserDetail. onCreateView builds and fills the rows. onActivityCreated reloads the detail
 * from the server when it was not built from JSON, then creates the image uploader. A row click
 * opens an editor through the host activity with a REQ_ code, and onActivityResult copies the
 * editor's answer into userDetail, redraws and sets isUpModify. Saving is split in two:
 * upImagefile uploads new pictures and then saves the image id list, and updataInfoBase saves the
 * other fields.
 */
package com.dratera.afrag.im.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenlato.app.R;
import com.dratera.afrag.activity.VideoCardActivity;
import com.dratera.afrag.post.EditPhoto;
import com.dratera.afrag.post.UploadMultiImage;
import com.dratera.afrag.profile.EditProfileActivity;
import com.dratera.afrag.select.SelectProvinceCity;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.dto.ZHCityInfo;
import com.dratera.android.dto.ZHPicture;
import com.dratera.android.dto.profile.IdTitle;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.android.util.UserUtilDao;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;

/**
 * Handles clicks from every row itself, so onClick chooses the editor by view id.
 */
public class ProfileEditFrag extends FragBase implements View.OnClickListener {

	/**
	 * Created in initView; its selected files are the input to upImagefile, and
	 * getEditedUserDetail reads its pictures back.
	 */
	private ShowImagesEditView showImagesView;
	private ProfileRowView sexRow;
	private ProfileRowView nameRow;
	private ProfileRowView collegeRow;
	private ProfileRowView dutyRow;
	private ProfileRowView adressRow;
	private ProfileRowView contactRow;
	private ProfileRowView schoolRow;
	private ProfileRowView adressDetailRow;
	private ProfileRowView uploadVideoRow;
	private ProfileRowView inRow;
	private ProfileRowView industryRow;
	private ProfileRowView companyRow;

	/**
	 * Call this before the view is created: updataView skips drawing while userDetail is null, but
	 * onClick and onActivityResult dereference it without a check.
	 */
	public void setIMUserDetail(IMUserDetail userDetail) {
		this.userDetail = userDetail;
	}

	public IMUserDetail getIMUserDetail() {
		return userDetail;
	}

	/**
	 * Copies the grid's current pictures into user_pics and returns the same object that the
	 * fragment keeps editing.
	 */
	public IMUserDetail getEditedUserDetail() {
		if (showImagesView != null) {
			userDetail.user_pics = showImagesView.getPics();
		}
		return userDetail;
	}

	/**
	 * Several paths replace this field wholesale: loadInfo, a successful image save, and the
	 * REQ_PIC and REQ_CONTACT results. Any other holder of the old reference then sees stale data.
	 */
	private IMUserDetail userDetail;// 当前资料

	/**
	 * These codes must stay distinct from one another and from any code EditPhoto.isPhotoRequest
	 * accepts, because onActivityResult checks for photo requests before reaching this switch.
	 */
	private static final int REQ_NAME = 10001;
	private static final int REQ_SEX = 10002;
	private static final int REQ_ADRESS = 10003;
	private static final int REQ_INDUSTRY = 10004;
	private static final int REQ_COMPANY = 10005;
	private static final int REQ_DUTY = 10006;
	private static final int REQ_SCHOOL = 10007;
	private static final int REQ_COLLEGE = 10008;
	private static final int REQ_IN = 10009;
	private static final int REQ_PIC = 10000;
	private static final int REQ_CONTACT = 10010;
	private static final int REQ_ADRESS_DETAIL = 10011;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only a detail not built from JSON is fetched again from the server. initBase runs in
		// both cases, so the uploader exists before upImagefile can be called.
		if (userDetail != null && !userDetail.isByJson) {
			loadInfo();
		}
		initBase();
	}

	public void showEidtDialog() {
		// isUpModify becomes true only in onActivityResult, so the dialog appears once the user
		// has returned from at least one editor or photo picker.
		if (isUpModify) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			builder.setMessage("放弃对资料的修改?").setCancelable(false)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Finishing the host here saves nothing; edits held in userDetail are
							// dropped with the screen.
							getActivity().finish();
						}
					}).setNegativeButton("继续编辑", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			final AlertDialog alert = builder.create();
			alert.show();
		} else {
			getActivity().finish();
		}

	}

	/**
	 * Needs initBase to have run, because uploadMulitImage is null before that. Example: pictures
	 * with ids "12" and "7", plus one with an empty id and url p1, give imageIds "12,7," and an
	 * upload of [p1]. The final id string is built later in updataUserImage.
	 */
	public void upImagefile() {
		upPic pics = getInfo(showImagesView.getSelectedFiles());
		imageIds = getIds(pics.picIds);
		upImage(pics.paths);
	}

	private void upImage(ArrayList<String> paths) {
		if (paths != null && paths.size() > 0) {
			uploadMulitImage.uploadMulitImage(paths);
		} else {
			// With nothing new to upload, the save still happens, using only the kept ids, for
			// example "12,7,".
			updataUserImage("");
		}
	}

	/**
	 * Result of getInfo: ids of pictures already on the server, and paths of pictures still to
	 * upload.
	 */
	class upPic {
		ArrayList<String> picIds = new ArrayList<String>();
		ArrayList<String> paths = new ArrayList<String>();
	}

	/**
	 * A picture with a null or empty id counts as new, so its url is queued as a path to upload;
	 * any other picture keeps its id. The list must be non-null.
	 */
	public upPic getInfo(ArrayList<ZHPicture> zhPictures) {
		upPic pics = new upPic();
		for (ZHPicture picture : zhPictures) {
			if (StringUtil.isNullOrEmpty(picture.id)) {
				pics.paths.add(picture.url);
			} else {
				pics.picIds.add(picture.id);
			}
		}
		return pics;
	}

	/**
	 * Every id is followed by a comma, trailing one included: ["12","7"] gives "12,7,". A null or
	 * empty list gives "".
	 */
	public String getIds(ArrayList<String> Ids) {
		StringBuffer sb = new StringBuffer();
		if (Ids != null && Ids.size() != 0) {
			for (String string : Ids) {
				sb.append(string + ",");
			}
		}
		return sb.toString();
	}

	private UploadMultiImage uploadMulitImage = null;
	/**
	 * Prefix of existing picture ids, written by upImagefile and read in updataUserImage; its
	 * trailing comma separates it from the uploaded ids.
	 */
	private String imageIds = "";
	/**
	 * Marks unsaved edits for showEidtDialog; it is never reset to false here.
	 */
	private boolean isUpModify = false;

	private void initBase() {
		uploadMulitImage = new UploadMultiImage(getActivity(),
				new UploadMultiImage.onUploadMultiImageListener() {

					@Override
					public void onFinish(String imgIds) {
						// Uploaded ids are appended to the kept ids before the profile image save.
						updataUserImage(imgIds);
					}

					@Override
					public void onFail() {
						// The screen closes on save, before this answer comes.
						DialogUtil.showWarningError(DrateRaApplication.APP_CONTEXT, "上传图片失败");
					}

				});
		uploadMulitImage.setMultiPhotosUploadDialog(false);
	}

	private void updataUserImage(final String imgIds) {
		// Kept ids go first and new ids follow: "12,7," plus the returned string. When nothing was
		// uploaded, imgIds is "" and only the kept ids are sent.
		userDetail.images = imageIds + imgIds;
		ZHBlogEngineFactory.getProfileApi().IMUpdataUserImageDetail(userDetail,
				new TaskCallback<IMUserDetail, Failture, Object>() {

					@Override
					public void onSuccess(IMUserDetail content) {
						// The server's copy replaces the local object.
						userDetail = content;
					}

					@Override
					public void onFailure(Failture failture) {
						DialogUtil.showWarningError(DrateRaApplication.APP_CONTEXT, "保存图片失败");
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Photo results go to the grid and count as a change whatever the resultCode, and they are
		// not passed to super.
		if (EditPhoto.isPhotoRequest(requestCode)) {
			showImagesView.onActivityResult(requestCode, resultCode, data);
			isUpModify = true;
		} else {
			if (resultCode == Activity.RESULT_OK) {
				// A cancelled editor changes neither the data nor the modified flag.
				isUpModify = true;
				switch (requestCode) {
				case REQ_NAME:
					userDetail.name = data.getStringExtra("for_reslut");
					updataView(false);
					break;
				case REQ_SEX:
					// -1 is stored when the sex editor returns no value.
					userDetail.sex = data.getIntExtra("reslut_key", -1);
					updataView(false);
					break;
				case REQ_ADRESS:
					ArrayList<IdTitle> userinfo = new ArrayList<IdTitle>();
					// The list from the picker must have the province at index 0 and the city at
					// index 1. A null intent clears the address.
					if (data != null) {

						userinfo = (ArrayList<IdTitle>) data.getSerializableExtra("result_select");
						// Only the first address entry is read or written; a new one is created
						// when there is none.
						if (userDetail.address == null || userDetail.address.size() == 0) {
							userDetail.address = new ArrayList<ZHCityInfo>();
							ZHCityInfo addressCity = new ZHCityInfo();

							addressCity.province_id = userinfo.get(0).id;
							addressCity.province_title = userinfo.get(0).title;
							addressCity.city_id = userinfo.get(1).id;
							addressCity.city_title = userinfo.get(1).title;
							userDetail.address.add(addressCity);

						} else {
							userDetail.address.get(0).province_id = userinfo.get(0).id;
							userDetail.address.get(0).province_title = userinfo.get(0).title;
							userDetail.address.get(0).city_id = userinfo.get(1).id;
							userDetail.address.get(0).city_title = userinfo.get(1).title;
						}

					} else {
						userDetail.address = null;
					}
					updataView(false);
					break;
				case REQ_INDUSTRY:
					// Industry, school and college pickers return whole lists that replace the
					// current ones.
					userDetail.category = (ArrayList) data.getSerializableExtra("forresult");
					updataView(false);
					break;
				case REQ_COMPANY:
					userDetail.company_name = data.getStringExtra("for_reslut");
					updataView(false);
					break;
				case REQ_DUTY:
					userDetail.duty = data.getStringExtra("for_reslut");
					updataView(false);
					break;
				case REQ_SCHOOL:
					userDetail.school = (ArrayList) data.getSerializableExtra("forresult");
					updataView(false);
					break;
				case REQ_COLLEGE:
					userDetail.college = (ArrayList) data.getSerializableExtra("forresult");
					updataView(false);
					break;
				case REQ_IN:
					userDetail.approve_detail = data.getStringExtra("for_reslut");
					updataView(false);
					break;
				case REQ_PIC:
					// The picture and contact editors return a full IMUserDetail, which replaces
					// the local one, fields edited earlier included.
					userDetail = (IMUserDetail) data.getSerializableExtra("result_vaules");
					updataView(false);
					break;
				case REQ_CONTACT:
					userDetail = (IMUserDetail) data.getSerializableExtra("result_vaules");
					updataView(false);
					break;
				case REQ_ADRESS_DETAIL:
					userDetail.location = data.getStringExtra("for_reslut");
					updataView(false);
					break;
				default:
					break;
				}
			}
			// Only results that are not photo results reach the base class.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Sends the whole current detail. A successful reply is ignored, so userDetail is not
	 * refreshed from the server here.
	 */
	public void updataInfoBase() {
		ZHBlogEngineFactory.getProfileApi().IMUpdataUserDetail(userDetail,
				new TaskCallback<IMUserDetail, Failture, Object>() {

					@Override
					public void onSuccess(IMUserDetail content) {

					}

					@Override
					public void onFailure(Failture failture) {
						DialogUtil.showWarningError(DrateRaApplication.APP_CONTEXT, "保存资料失败");
					}
				});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View baseView = inflater.inflate(R.layout.im_profile_edit, container, false);
		initView(baseView);
		// true also loads the pictures into the grid, which exists only after initView.
		updataView(true);
		return baseView;
	}

	private void initView(View baseView) {
		LinearLayout contain = (LinearLayout) baseView.findViewById(R.id.contain);

		// The photo grid is built in code and appended to the layout's container, with edit mode
		// on and counts set to 8 and 1.
		showImagesView = new ShowImagesEditView(getActivity());
		showImagesView.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams paramPhoto = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		showImagesView.setLayoutParams(paramPhoto);
		showImagesView.setMaxCount(8);
		showImagesView.setMinCount(1);
		showImagesView.setIsEdit(true);
		contain.addView(showImagesView);

		uploadVideoRow = (ProfileRowView)baseView.findViewById(R.id.video_row);

		nameRow = (ProfileRowView) baseView.findViewById(R.id.name_row);
		sexRow = (ProfileRowView) baseView.findViewById(R.id.sex_row);
		adressRow = (ProfileRowView) baseView.findViewById(R.id.adress_row);
		adressDetailRow = (ProfileRowView) baseView
				.findViewById(R.id.adress_detail_row);
		
		industryRow = (ProfileRowView) baseView.findViewById(R.id.industry_row);
		companyRow = (ProfileRowView) baseView.findViewById(R.id.company_row);
		dutyRow = (ProfileRowView) baseView.findViewById(R.id.duty_row);
		schoolRow = (ProfileRowView) baseView.findViewById(R.id.school_row);
		collegeRow = (ProfileRowView) baseView.findViewById(R.id.college_row);
		inRow = (ProfileRowView) baseView.findViewById(R.id.in_row);
		contactRow = (ProfileRowView) baseView.findViewById(R.id.contact_row);

		// Titles are set in code, not in the layout.
		uploadVideoRow.setTitle("上传视频");
		nameRow.setTitle("姓名");
		sexRow.setTitle("性别");
		adressRow.setTitle("所在地");
		adressDetailRow.setTitle("地址");
		industryRow.setTitle("所属行业");
		companyRow.setTitle("公司名称");
		dutyRow.setTitle("职务");
		schoolRow.setTitle("毕业学校");
		collegeRow.setTitle("商学院");
		inRow.setTitle("专长简介");
		contactRow.setTitle("联系方式");

		// Every row shares one listener; onClick tells them apart by view id.
		showImagesView.setOnClickListener(this);
		uploadVideoRow.setOnClickListener(this);
		nameRow.setOnClickListener(this);
		sexRow.setOnClickListener(this);
		adressRow.setOnClickListener(this);
		adressDetailRow.setOnClickListener(this);
		industryRow.setOnClickListener(this);
		companyRow.setOnClickListener(this);
		dutyRow.setOnClickListener(this);
		schoolRow.setOnClickListener(this);
		collegeRow.setOnClickListener(this);
		inRow.setOnClickListener(this);
		contactRow.setOnClickListener(this);
	}

	/**
	 * Returns at once when no detail has been set yet. false redraws only the text rows, so
	 * returning from an editor does not reload the grid and lose unsaved picture changes. Each row
	 * shows the stored value, or a hint when the value is null or empty.
	 */
	private void updataView(boolean isAllupdata) {
		if (userDetail == null) {
			return;
		}

		if (isAllupdata) {
			showImagesView.setVisibility(View.VISIBLE);
			showImagesView.setImages(userDetail.user_pics);
		}

		if (StringUtil.isNullOrEmpty(userDetail.name)) {
			nameRow.setDesc("填写您的真实姓名，大家更容易找到你");
		} else {
			nameRow.setDesc(userDetail.name);
		}

		if (StringUtil.isNullOrEmpty(userDetail.getSexDesc())) {
			sexRow.setDesc("选择你的性别");
		} else {
			sexRow.setDesc(userDetail.getSexDesc());
		}
		if (StringUtil.isNullOrEmpty(userDetail.getAdress())) {
			adressRow.setDesc("你现在所在城市");
		} else {
			adressRow.setDesc(userDetail.getAdress());
		}
		if (StringUtil.isNullOrEmpty(userDetail.location)) {
			adressDetailRow.setDesc("未填写");
		} else {
			adressDetailRow.setDesc(userDetail.location);
		}

		if (StringUtil.isNullOrEmpty(userDetail.getCategory())) {
			industryRow.setDesc("你所处的行业");
		} else {
			industryRow.setDesc(userDetail.getCategory());
		}
		if (StringUtil.isNullOrEmpty(userDetail.company_name)) {
			companyRow.setDesc("填写您的公司，让大家对你有初步的认识");
		} else {
			companyRow.setDesc(userDetail.company_name);
		}

		if (StringUtil.isNullOrEmpty(userDetail.duty)) {
			dutyRow.setDesc("填写您的公司，让大家对你有初步的认识");
		} else {
			dutyRow.setDesc(userDetail.duty);
		}
		if (StringUtil.isNullOrEmpty(userDetail.getSchool())) {
			schoolRow.setDesc("你曾经在哪个学校就读");
		} else {
			schoolRow.setDesc(userDetail.getSchool());
		}
		if (StringUtil.isNullOrEmpty(userDetail.getCollege())) {
			collegeRow.setDesc("你曾经在哪个商学院就读");
		} else {
			collegeRow.setDesc(userDetail.getCollege());
		}

		if (StringUtil.isNullOrEmpty(userDetail.approve_detail)) {
			inRow.setDesc("添加专长简介，方便大家更容易认识你");
		} else {
			inRow.setDesc(userDetail.approve_detail);
		}

		// The hint text appears when isContact() is true, and the row is left blank otherwise.
		if (userDetail.isContact()) {
			contactRow.setDesc("你的联系方式，可以设置公开状态哦");
		} else {
			contactRow.setDesc("");
		}

	}

	@Override
	public void onClick(View v) {
		// Editors open only for a detail built from JSON; for other details a click does nothing.
		if (!userDetail.isByJson) {
			return;
		}
		Intent intent = new Intent();
		switch (v.getId()) {
		// EditProfileActivity receives a title, a length and the current text. Length is 10 here,
		// 50 for address, company and duty, and 300 for the expertise text.
		case R.id.name_row:
			intent.putExtra("profile_title", "名称");
			intent.putExtra("length", 10);
			intent.putExtra("content", userDetail.name);
			intent.setClass(getActivity(), EditProfileActivity.class);
			getActivity().startActivityForResult(intent, REQ_NAME);
			break;
		case R.id.video_row://上传视频
			// Started without a request code, so no result returns, and neither userDetail nor
			// isUpModify changes.
			intent.setClass(getActivity(), VideoCardActivity.class);
			intent.putExtra("INTENT_KEY_FOR_IM_USER_DETAIL", userDetail);
			getActivity().startActivity(intent);
			break;
		case R.id.sex_row:
			intent.putExtra("key_sex", userDetail.sex);
			intent.setClass(getActivity(), SelectSexActivity.class);
			getActivity().startActivityForResult(intent, REQ_SEX);
			break;
		case R.id.adress_row:
			// The picker opens empty when no address exists, and is otherwise seeded with the
			// first entry's province and city.
			if (userDetail.address == null || userDetail.address.size() == 0) {
				SelectProvinceCity.launch(getActivity(), null, null, REQ_ADRESS);
			} else {
				IdTitle pro = new IdTitle();
				pro.id = userDetail.address.get(0).province_id;
				pro.title = userDetail.address.get(0).province_title;
				IdTitle city = new IdTitle();
				city.id = userDetail.address.get(0).city_id;
				city.title = userDetail.address.get(0).city_title;
				SelectProvinceCity.launch(getActivity(), pro, city, REQ_ADRESS);
			}
			break;
		case R.id.adress_detail_row:
			intent.putExtra("profile_title", "地址");
			intent.putExtra("length", 50);
			intent.putExtra("content", userDetail.location);
			intent.setClass(getActivity(), EditProfileActivity.class);
			getActivity().startActivityForResult(intent, REQ_ADRESS_DETAIL);
			break;
		case R.id.industry_row:
			// One picker activity serves industry, school and college; go_type chooses the list,
			// and max_select is 1 for each.
			intent.setClass(getActivity(), SelectMultipleActivity.class);
			intent.putExtra("go_type", "category");
			intent.putExtra("max_select", 1);
			intent.putExtra("go_item", userDetail.category);
			getActivity().startActivityForResult(intent, REQ_INDUSTRY);
			break;
		case R.id.company_row:
			intent.putExtra("profile_title", "公司名称");
			intent.putExtra("length", 50);
			intent.putExtra("content", userDetail.company_name);
			intent.setClass(getActivity(), EditProfileActivity.class);
			getActivity().startActivityForResult(intent, REQ_COMPANY);
			break;

		case R.id.duty_row:
			intent.putExtra("profile_title", "职务");
			intent.putExtra("length", 50);
			intent.putExtra("content", userDetail.duty);
			intent.setClass(getActivity(), EditProfileActivity.class);
			getActivity().startActivityForResult(intent, REQ_DUTY);
			break;
		case R.id.school_row:
			intent.setClass(getActivity(), SelectMultipleActivity.class);
			intent.putExtra("go_type", "school");
			intent.putExtra("max_select", 1);
			intent.putExtra("go_item", userDetail.school);
			getActivity().startActivityForResult(intent, REQ_SCHOOL);
			break;
		case R.id.college_row:

			intent.setClass(getActivity(), SelectMultipleActivity.class);
			intent.putExtra("go_type", "college");
			intent.putExtra("max_select", 1);
			intent.putExtra("go_item", userDetail.college);
			getActivity().startActivityForResult(intent, REQ_COLLEGE);
			break;
		case R.id.in_row:
			intent.putExtra("profile_title", "专长简介");
			intent.putExtra("length", 300);
			intent.putExtra("content", userDetail.approve_detail);
			intent.setClass(getActivity(), EditProfileActivity.class);
			getActivity().startActivityForResult(intent, REQ_IN);
			break;
		case R.id.contact_row:
			// The contact editor receives the whole detail and returns a whole detail under
			// result_vaules.
			intent.putExtra("key_type", true);
			intent.putExtra("key_vaules", userDetail);
			intent.setClass(getActivity(), ProfileContactActivity.class);
			getActivity().startActivityForResult(intent, REQ_CONTACT);
			break;

		}
	}

	private void loadInfo() {

		// Fetched by the stored user id; on success it replaces userDetail, caches it through
		// UserUtilDao, and redraws everything, pictures included.
		ZHBlogEngineFactory.getProfileApi().IMGetUserDetail(
				PreferenceUtil.getUserID(),
				new TaskCallback<IMUserDetail, Failture, Object>() {

					@Override
					public void onSuccess(IMUserDetail content) {
						userDetail = content;
						UserUtilDao.saveIMUser(getActivity(), content);
						updataView(true);
					}

					@Override
					public void onFailure(Failture failture) {
						// Unlike the save callbacks, this uses the activity as context.
						DialogUtil.showWarningError(getActivity(), "获取资料失败");
					}
				});
	}

}
