/*
 * Builds a form for creating or editing a company entry, with a name, a detailed description, a
 * website, an address and a photo picker. doPost validates the required fields, uploads any
 * selected photos first, then sends a create or edit request through the profile API. On success
 * it returns the resulting company info to the calling activity as its result and finishes it.
 * setCompanyInfo has to be called before the view is created, because init reads companyInfo there
 * to choose edit mode.
 */
package com.dratera.afrag.post;

import android.app.Activity;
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

import com.dratera.android.dto.business.ZHCompanyInfo;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;

public class FragPostCompany extends FragBase implements Postable {

	/**
	 * Assigned in onCreateView; the other methods use these views, so they depend on it having
	 * run.
	 */
	private PostBuilder builder;
	private EditPhoto ep;
	private AlertDialog dialogExitConfirm;
	private EditText etName;
	private EditText etSite;
	private EditText etAddress;
	private EditTextView etv;

	private ZHCompanyInfo companyInfo;

	// 编辑需要用到的
	private boolean isEdit = false;// true 编辑，false 发布；

	/**
	 * Created in init; its listener carries the uploaded image ids on to postRequest.
	 */
	private UploadMultiImage uploadMulitImage = null;

	@Override
	public void doPost() {
		// Stops on invalid input; isValidValue has already turned the hint of each empty required
		// field red.
		if (isValidValue()) {
			ArrayList<String> paths = ep.getSelectedFiles();
			// With no selected photos the request goes out at once with null image ids; otherwise
			// postRequest runs later from the upload listener's onFinish.
			if (paths != null && paths.size() > 0) {
				uploadMulitImage.uploadMulitImage(paths);
			} else {
				postRequest(null);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		builder = new PostBuilder(getActivity());
		PostBuilder.ScrollContainer sv = new PostBuilder.ScrollContainer(getActivity());
		LinearLayout ll = builder.createBlock();
		sv.addContent(ll);

		etName = builder.createSimpleEdit("企业名称(必填)",
				2);
		ll.addView(etName);
		ll.addView(builder.createDivider());

		etv = builder.createComplexEdit("详细说明(必填)", 3000);
		ll.addView(etv);
		etv.addRelatedEdit(etName, 30);
		sv.addDivider();
		sv.addDividerWithTopMargin();

		ll = builder.createBlock();
		sv.addContent(ll);
		etSite = builder.createSimpleEdit("网址(选填)",
				2);
		ll.addView(etSite);
		ll.addView(builder.createDivider());
		etAddress = builder.createSimpleEdit("地址(选填)",
				2);
		ll.addView(etAddress);
		sv.addDivider();
		sv.addDividerWithTopMargin();

		ep = builder.createEditPhoto(6);
		sv.addContent(ep);
		sv.addDivider();

		// Runs after every view exists, because init fills the fields and hides the photo picker.
		init();
		return sv;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only photo requests are passed to the picker; other results are ignored.
		if (EditPhoto.isPhotoRequest(requestCode)) {
			ep.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Checks both required fields instead of stopping at the first, so both can be marked
	 * together. Text is trimmed, so whitespace alone counts as empty, and gray restores a hint
	 * that an earlier call turned red.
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

		String desc = etv.getText().toString();
		if (StringUtil.isNullOrEmpty(desc.trim())) {
			etv.setHintTextColor(Color.RED);
			isValid = false;
		} else {
			etv.setHintTextColor(Color.GRAY);
		}

		return isValid;
	}

	public void onBackPressed() {
		// Only the site and name fields decide whether to confirm; text in the address or
		// description alone exits directly.
		if (etSite.getText().toString().trim().length() > 0
				|| etName.getText().toString().trim().length() > 0) {
			showExitConfirm();
		} else {
			getActivity().finish();
		}
	}

	private void showExitConfirm() {
		// The dialog is built once and reused on later back presses.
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
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							}).create();
		}

		dialogExitConfirm.show();
	}

	public void setCompanyInfo(ZHCompanyInfo companyInfo) {
		this.companyInfo = companyInfo;
	}

	private void init() {
		if (companyInfo != null) {
			// 编辑企业时填入已有值
			isEdit = true;
			ep.setVisibility(View.GONE);
			etName.setText(companyInfo.name);
			etSite.setText(companyInfo.webSite);
			etAddress.setText(companyInfo.address);
			etv.setText(companyInfo.description);
		} else {
			isEdit = false;
			ep.setVisibility(View.VISIBLE);
		}

		uploadMulitImage = new UploadMultiImage(getActivity(),
				new UploadMultiImage.onUploadMultiImageListener() {

					@Override
					public void onFinish(String imgIds) {
						postRequest(imgIds);
					}

					@Override
					public void onFail() {
						// On upload failure only a warning is shown and no request is sent.
						DialogUtil.showWarningError(getActivity(), "上传图片失败");
					}
				});
	}

	private void postRequest(String imgIds) {
		// Shows the activity dialog with id 1; every callback below removes that same id.
		getActivity().showDialog(1);

		if (isEdit) {
			ZHBlogEngineFactory.getProfileApi().editCompanyTask(companyInfo.id, etName.getText().toString(), etSite.getText().toString(), etAddress.getText().toString(), etv.getText().toString(), imgIds, new TaskCallback<ZHCompanyInfo, Failture, Object>() {

						@Override
						public void onSuccess(ZHCompanyInfo content) {
							// Guarded because the callback can arrive after the fragment has lost
							// its activity.
							if (getActivity() != null) {
								getActivity().removeDialog(1);
								DialogUtil.showWarningFinished(getActivity(), "编辑成功");
							}
							// Called even without an activity; result checks for that itself
							// before using it.
							result(content);
						}

						@Override
						public void onFailure(Failture failture) {
							if (getActivity() != null) {
								getActivity().removeDialog(1);
								DialogUtil.showWarningError(getActivity(), "编辑失败");
							}
						}
					});

		} else {
			ZHBlogEngineFactory.getProfileApi().postCompanyTask(etName.getText().toString(),
					etSite.getText().toString(),
					etAddress.getText().toString(),
					etv.getText().toString(), imgIds,
					new TaskCallback<ZHCompanyInfo, Failture, Object>() {

						@Override
						public void onSuccess(ZHCompanyInfo content) {
							if (getActivity() != null) {
								getActivity().removeDialog(
										1);
								DialogUtil.showWarningFinished(getActivity(),
										"发布成功");
							}
							result(content);
						}

						@Override
						public void onFailure(Failture failture) {
							if (getActivity() != null) {
								getActivity().removeDialog(
										1);
								DialogUtil.showWarningError(getActivity(),
										"发布失败");
							}
						}
					});
		}
	}

	/**
	 * Puts the returned entry under "company_info", sets RESULT_OK and closes the activity, so the
	 * caller receives the created or edited record.
	 */
	private void result(ZHCompanyInfo content) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("company_info", content);
		intent.putExtras(bundle);
		if (getActivity() == null) {
			return;
		}
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}
}
