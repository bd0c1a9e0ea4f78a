/*
 * Edits a group's pictures, name, description and tags, then submits them as a create or an update
 * request. onCreateView loads cached GroupInfo for the id in its arguments into mGroup, and
 * initView builds the form from it. Each row opens an editor whose result returns through
 * onActivityResult to update mGroup and the row. On confirm, checkInput validates the form,
 * upImagefile splits the pictures into kept ids and new local files and uploads the files, and
 * sendCreateGroupReq posts mGroup's fields with the joined ids. A groupId of 0 selects create; any
 * other value selects update.
 */
package com.dratera.afrag.group;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.zenlato.app.R;
import com.dratera.afrag.im.profile.ProfileRowView;
import com.dratera.afrag.im.profile.ShowImagesEditView;
import com.dratera.afrag.lookfor.TagFilterResultActivity;
import com.dratera.afrag.post.EditPhoto;
import com.dratera.afrag.post.UploadMultiImage;
import com.dratera.afrag.select.SelectAllBus;
import com.dratera.android.datacache.KVCacheUtil;
import com.dratera.android.dto.ZHPicture;
import com.dratera.android.dto.business.ZHLightBusAbility;
import com.dratera.android.dto.group.ZHNewGroupVcard;
import com.dratera.android.dto.group3.GroupInfo;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.IMLinkMovementMethod;
import com.dratera.android.util.IMUIUtils;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.GroupDao;
import com.dratera.improtocol.data.helper.IMUri;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.bitmap.ImageCache;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.util.text.ZHLink;
import com.dratera.zhislandim.group.GroupProfileEditor;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AddIMGroupFrag extends FragBase implements View.OnClickListener {

	/**
	 * Request codes for the editors; their results come back through onActivityResult.
	 */
	private final static int REQ_EDIT_NAME = 101;
	private final static int REQ_EDIT_DESC = 102;
	private final static int REQ_EDIT_TAG = 103;
	/**
	 * Maximum number of tags the tag picker allows.
	 */
	private final static int BUS_MAX_SIZE = 5;
	private ShowImagesEditView showImagesView;
	private ProfileRowView nameRow;
	private ProfileRowView desRow;
	private ProfileRowView tagRow;
	private Button btnOk;
	private UploadMultiImage uploadMulitImage = null;
	/**
	 * Comma-terminated picture ids sent with the request, set by upImagefile and extended by the
	 * upload callback.
	 */
	private String mPics;
	/**
	 * Joins tags in the row text and is also passed on to split that text into clickable spans.
	 */
	private static final String SEPARATOR_OF_TYPE = " ";
	private IMGroup mGroup;
	private GroupInfo groupInfo;

	/**
	 * Tapping a tag in the tag row opens the tag filter screen with that tag's text.
	 */
	protected final ZHLink.OnLinkClickListener onTypeClickListener = new ZHLink.OnLinkClickListener() {

		@Override
		public void onLinkClicked(Context context, String type, String content) {
			Intent newIntent = new Intent(context, TagFilterResultActivity.class);
			newIntent.putExtra("tag", content);
			context.startActivity(newIntent);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.name_row:
			// 群名称
			Intent intentName = new Intent(getActivity(), GroupProfileEditor.class);
			// The editor gets the current name only when there is one; 300 is passed as its length
			// limit.
			if (!StringUtil.isNullOrEmpty(mGroup.groupName)) {
				intentName.putExtra("content", mGroup.groupName);
			}
			intentName.putExtra("length", 300);
			intentName.putExtra("profile_title", "群组名称");
			// Started from the activity, so the result reaches AddIMGroupActivity first and is
			// forwarded here.
			getActivity().startActivityForResult(intentName, REQ_EDIT_NAME);
			break;

		case R.id.des_row:
			// 群介绍
			Intent intentDesc = new Intent(getActivity(), GroupProfileEditor.class);
			if (!StringUtil.isNullOrEmpty(mGroup.profile)) {
				intentDesc.putExtra("content", mGroup.profile);
			}
			intentDesc.putExtra("length", 3000);
			intentDesc.putExtra("profile_title", "群组介绍");
			getActivity().startActivityForResult(intentDesc, REQ_EDIT_DESC);
			break;

		case R.id.tag_row:
			// 群标签
			SelectAllBus.launch(getActivity(), "群组标签", mGroup.businesses, true, BUS_MAX_SIZE,
					REQ_EDIT_TAG);
			break;

		case R.id.btn_updata:
			// 确定
			if (checkInput()) {
				// Dialog 1 stays up until the upload failure handler or one of the request
				// callbacks removes it.
				getActivity().showDialog(1);
				upImagefile();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Checks the fields in order and stops at the first one missing. No pictures shows a warning;
	 * an empty name or description turns that row red. Only a null businesses list blocks the
	 * tags, so an empty list passes.
	 */
	private boolean checkInput() {
		boolean result = false;
		if (showImagesView.getSelectedFiles().size() == 0) {
			DialogUtil.showWarningError(getActivity(), "请选择至少一张群头像");
		} else if (StringUtil.isNullOrEmpty(mGroup.groupName)) {
			nameRow.setDescColor(Color.RED);
		} else if (StringUtil.isNullOrEmpty(mGroup.profile)) {
			desRow.setDescColor(Color.RED);
		} else if (mGroup.businesses == null) {
			tagRow.setDescColor(Color.RED);
		} else {
			result = true;
		}

		return result;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View baseView = inflater.inflate(R.layout.im_newgroup, container,
				false);
		
		// A missing id also defaults to -1, giving the cache key "GroupInfo_-1" in create mode.
		// Without a cache hit, mGroup stays null until initView creates an empty one.
		Long groupId = getArguments().getLong(AddIMGroupActivity.GROUP_DATA_KEY,
				-1);
		groupInfo = (GroupInfo) KVCacheUtil.getCacheData("GroupInfo_" + groupId);
		if (groupInfo != null) {
			mGroup = groupInfo.getIMGroup();
		}
		initView(baseView);
		
		return baseView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The uploader is built here because it needs the activity from getActivity().
		updateImgCtr();
	}

	private void updateImgCtr() {
		uploadMulitImage = new UploadMultiImage(getActivity(),
				new UploadMultiImage.onUploadMultiImageListener() {

					@Override
					public void onFinish(String pic_ids) {
						// Uploaded picture ids follow the kept ones in mPics, and the group
						// request is sent only after the upload finishes.
						mPics += pic_ids;
						sendCreateGroupReq();
					}

					@Override
					public void onFail() {
						getActivity().removeDialog(1);
						DialogUtil.showWarningError(getActivity(), "上传图片失败");
					}
				});
		uploadMulitImage.setMultiPhotosUploadDialog(false);
	}

	/**
	 * Both branches send mPics, so upImagefile must have set it first.
	 */
	public void sendCreateGroupReq() {
		TaskCallback<ZHNewGroupVcard, Failture, Object> taskCallbackCreate = new TaskCallback<ZHNewGroupVcard, Failture, Object>() {

			@Override
			public void onSuccess(ZHNewGroupVcard content) {
				// Skips the dialog, local write and navigation once the fragment is detached.
				if (!isAdded()) {
					return;
				}
				getActivity().removeDialog(1);
				// On success the current user is recorded as owner and member before the group is
				// saved locally, and then the group chat opens. A null content only closes the
				// dialog.
				if (content != null) {
					// 群组创建成功后存入本地数据库
					GroupDao dao = DatabaseHelper.getHelper().getGroupDao();
					try {
						content.ownerId = PreferenceUtil.getUserID();
						content.ownerName = PreferenceUtil.getUserName();
						IMGroup group = content.toIMGroup();
						group.addMember(PreferenceUtil.getUserID());
						dao.insertOrUpdate(group);					
					} catch (SQLException e) {
						DialogUtil.showWarningError(getActivity(), getString(R.string.sd_service_exception));			
					}

					IMUIUtils.launchGroupChatSession(getActivity(), content.id);
				}
			}

			@Override
			public void onFailure(Failture f) {
				if (!isAdded()) {
					return;
				}
				getActivity().removeDialog(1);
				Throwable error = f.getException();
				// Only ZHException failures show a message, using its desc; other errors just
				// close the dialog.
				if (error instanceof ZHException) {
					ZHException e = (ZHException) error;
					String msg = e.desc;
					DialogUtil.showWarningError(getActivity(), msg);
				}
			}
		};

		// groupId comes from the cached GroupInfo when editing; a value of 0 selects creation.
		if (mGroup.groupId != 0) {
			// 编辑群组信息
			ZHBlogEngineFactory.getDrateRaEngineAPI().updateGroupInfo(
					mGroup.groupId, mGroup.profile, mGroup.getBusTagsInString(),
					mGroup.groupName, mPics,
					new TaskCallback<ZHNewGroupVcard, Failture, Object>() {

						@Override
						public void onSuccess(ZHNewGroupVcard content) {
							if (!isAdded()) {
								return;
							}
							getActivity().removeDialog(1);
							if (content != null) {
								DialogUtil.showWarningFinished(getActivity(),
										"修改成功");
							} else {
								return;
							}
							/* 修改本地缓存数据 */
							content.ownerId = PreferenceUtil.getUserID();
							content.ownerName = PreferenceUtil.getUserName();
							IMGroup group = content.toIMGroup();
							group.addMember(PreferenceUtil.getUserID());
							try {
								DatabaseHelper.getHelper().getGroupDao()
										.insertOrUpdate(group);
								DataResolver.instance().notifyChange(
										IMUri.getMessageFeedUri(group.groupId),
										null);

								Intent intent = new Intent();
								intent.putExtra(AddIMGroupActivity.IS_NEED_REFRESH_GROUP_SETTINGS_UI, true);
								getActivity().setResult(Activity.RESULT_OK,
										intent);
								getActivity().finish();
							} catch (Exception e) {
								DialogUtil.showWarningError(getActivity(), getString(R.string.sd_service_exception));			
							}
						}

						@Override
						public void onFailure(Failture f) {
							if (!isAdded()) {
								return;
							}
							getActivity().removeDialog(1);
							Throwable error = f.getException();
							if (error instanceof ZHException) {
								ZHException e = (ZHException) error;
								String msg = e.desc;
								DialogUtil.showWarningError(getActivity(), msg);
							}
						}
					});
		} else {
			// 创建群组
			ZHBlogEngineFactory.getGroupApi().createIMGroup(
					mGroup.getBusTagsInString(), mGroup.groupName,
					mGroup.profile, mPics, taskCallbackCreate);
		}
	}

	@SuppressLint("NewApi")
	private void initView(View baseView) {
		// With no cached data an empty group is used, so the form starts blank in create mode.
		if (mGroup == null) {
			mGroup = new IMGroup();
		}
		
		LinearLayout contain = (LinearLayout) baseView
				.findViewById(R.id.contain);
		showImagesView = new ShowImagesEditView(getActivity());
		showImagesView.setBackgroundColor(Color.WHITE);
		LayoutParams paramPhoto = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		showImagesView.setLayoutParams(paramPhoto);
		// The grid allows between one and eight pictures.
		showImagesView.setMaxCount(8);
		showImagesView.setMinCount(1);
		showImagesView.setIsEdit(true);
		contain.addView(showImagesView);

		nameRow = (ProfileRowView) baseView.findViewById(R.id.name_row);
		desRow = (ProfileRowView) baseView.findViewById(R.id.des_row);
		tagRow = (ProfileRowView) baseView.findViewById(R.id.tag_row);
		btnOk = (Button) baseView.findViewById(R.id.btn_updata);

		nameRow.setTitle("群组名称");
		desRow.setTitle("群组介绍");
		tagRow.setTitle("群组标签");

		// Existing pictures fill the grid. Otherwise one default picture is shown, with its bitmap
		// put into the image cache under its url from a local drawable. Because this picture has
		// an id, getInfo treats it as already uploaded and sends its id rather than a file.
		if (groupInfo != null && groupInfo.groupPics != null && groupInfo.groupPics.size() > 0) {
			showImagesView.setImages(groupInfo.groupPics);
		} else {			
			ArrayList<ZHPicture> groupPics = new ArrayList<ZHPicture>();
			ZHPicture pic = new ZHPicture();
			pic.id = "T1CaJTByZT1RCvBVdK_m.png";
			pic.url = "http://203.0.113.13:8200/impic/T1CaJTByZT1RCvBVdK_m.png";
			groupPics.add(pic);
			ImageCache.getInstance().addBitmapToCache(pic.url, 
					BitmapFactory.decodeResource(getResources(), R.drawable.create_group_default_icon));
			showImagesView.setImages(groupPics);
		}
		
		// Rows show a placeholder until they are filled. A filled row switches to black text,
		// which also clears a red mark left by checkInput.
		if (StringUtil.isNullOrEmpty(mGroup.groupName)) {
			nameRow.setDesc("未填写");
		} else {
			nameRow.setDesc(mGroup.groupName);
			nameRow.setDescColor(Color.BLACK);
		}

		if (StringUtil.isNullOrEmpty(mGroup.profile)) {
			desRow.setDesc("未填写");
		} else {
			desRow.setDesc(mGroup.profile);
			desRow.setDescColor(Color.BLACK);
		}

		fillGroupTag(mGroup.getBusTags());

		nameRow.setOnClickListener(this);
		desRow.setOnClickListener(this);
		tagRow.setOnClickListener(this);
		btnOk.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Photo requests go to the picture view. Any other request is handled only on RESULT_OK
		// and is then passed to super.
		if (EditPhoto.isPhotoRequest(requestCode)) {
			showImagesView.onActivityResult(requestCode, resultCode, data);
		} else {
			if (resultCode == Activity.RESULT_OK) {
				switch (requestCode) {
				case REQ_EDIT_NAME:
					// 群名称
					String name = data
							.getStringExtra("for_reslut");
					// A name of only whitespace is rejected and the old name is kept; any other
					// name is stored untrimmed.
					if (null != name
							&& !StringUtil.isNullOrEmpty(name.trim())) {
						mGroup.groupName = name;
						nameRow.setDesc(name);
						nameRow.setDescColor(Color.BLACK);
					} else {
						DialogUtil.showWarningError(getActivity(), "群组名不能为空");
					}
					break;

				case REQ_EDIT_DESC:
					// 群介绍
					String dec = data
							.getStringExtra("for_reslut");
					// The description is stored as returned, without a blank check.
					desRow.setDesc(dec);
					desRow.setDescColor(Color.BLACK);
					mGroup.profile = dec;
					break;

				case REQ_EDIT_TAG:
					// 群标签
					if (data != null) {
						@SuppressWarnings("unchecked")
						ArrayList<ZHLightBusAbility> datas = (ArrayList<ZHLightBusAbility>) data
								.getSerializableExtra("result_select");
						// A missing or empty selection leaves the tags unchanged. Otherwise the
						// selected names replace the tags in the row and in mGroup.
						if (datas != null && datas.size() > 0) {
							ArrayList<String> tags = new ArrayList<String>();
							for (ZHLightBusAbility queryBus : datas) {
								tags.add(queryBus.name);
							}
							fillGroupTag(tags);
							mGroup.SaveBusAbilities(tags);
						}
					}
					break;
				default:
					break;
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	@SuppressLint("NewApi")
	private void fillGroupTag(List<String> tags) {
		// Joins the tags with single spaces, so ["a","b","c"] becomes "a b c". A null or empty
		// list leaves the row unchanged.
		if (tags != null && tags.size() > 0) {
			String content = "";
			int size = tags.size();
			for (int i = 0; i < size; i++) {
				content += tags.get(i);
				if (i != (size - 1)) {
					content += SEPARATOR_OF_TYPE;
				}
			}
			// The joined text becomes blue spans wired to onTypeClickListener, and the movement
			// method makes them respond to taps.
			if (!StringUtil.isNullOrEmpty(content)) {
				SpannableString ss = StringUtil.getSeparatorSpannableString(getActivity(), content,
						getResources().getColor(R.color.blue_txt),
						SEPARATOR_OF_TYPE, onTypeClickListener);
				tagRow.setDesc(ss);
				tagRow.setDescColor(Color.BLACK);
				tagRow.setMovementMethodSecond(new IMLinkMovementMethod(getActivity()));
			} else {
				tagRow.setDescColor(Color.BLACK);
				tagRow.setDesc("未填写");
			}

		}
	}

	/**
	 * mPics is set from the kept ids before the upload, so the upload callback can append the new
	 * ids to it.
	 */
	public void upImagefile() {
		upPic upimg = getInfo(showImagesView.getSelectedFiles());
		mPics = getIds(upimg.picIds);
		upImage(upimg.paths);
	}

	private void upImage(ArrayList<String> picfilePath) {
		// With no new files, the request is sent at once using only the kept ids.
		if (null != picfilePath && picfilePath.size() > 0) {
			uploadMulitImage.uploadMulitImage(picfilePath);
		} else {
			sendCreateGroupReq();
		}
	}

	/**
	 * A picture without an id is a local file whose path is in url; a picture with an id is
	 * already stored. For [{id "a"}, {url "/x.jpg"}] this gives picIds ["a"] and paths ["/x.jpg"].
	 */
	public upPic getInfo(ArrayList<ZHPicture> zhPictures) {
		upPic up = new upPic();
		for (ZHPicture pfile : zhPictures) {
			if (StringUtil.isNullOrEmpty(pfile.id)) {
				up.paths.add(pfile.url);
			} else {
				up.picIds.add(pfile.id);
			}
		}
		return up;
	}

	/**
	 * Each id is followed by a comma, including the last, so ["a","b"] gives "a,b,". A null or
	 * empty list gives "".
	 */
	public String getIds(ArrayList<String> picIds) {
		StringBuffer sb = new StringBuffer();
		if (picIds == null || picIds.size() == 0)
			return sb.toString();
		for (String string : picIds) {
			sb.append(string + ",");
		}
		return sb.toString();
	}

	/**
	 * Holds getInfo's split of kept ids and local file paths.
	 */
	class upPic {
		ArrayList<String> picIds = new ArrayList<String>();
		ArrayList<String> paths = new ArrayList<String>();
	}
}
