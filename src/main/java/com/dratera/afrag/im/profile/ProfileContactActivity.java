/*
 * Shows a user's email and phone in one of two modes chosen by the KEY_TYPE extra: read-only, or
 * editable with a public/private checkbox per row. In both modes updataView draws the rows from
 * the IMUserDetail passed in under KEY_VAULES. In edit mode, each checkbox toggle or value
 * returned from EditProfileActivity first changes that shared userDetail and then sends it to the
 * profile API through updataInfo. A successful reply replaces userDetail and redraws the rows. On
 * back, the edit-mode copy is returned to the caller under RESULT_VAULES.
 */
package com.dratera.afrag.im.profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.profile.EditProfileActivity;
import com.dratera.android.blog.BaseActivity;
import com.dratera.android.dto.profile.IdTitle;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.util.DialogUtil;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.IntentUtil;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;

public class ProfileContactActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout email_row_edit;
	private RelativeLayout email_row_check;

	private RelativeLayout phone_row_edit;
	private RelativeLayout phone_row_check;

	private TextView tvEmail;
	private TextView tvPhone;

	private ImageView arrowEmail;
	private ImageView arrowPhone;

	/**
	 * Intent keys: KEY_VAULES carries the IMUserDetail in, RESULT_VAULES carries it back out, and
	 * KEY_TYPE selects edit mode.
	 */
	public static final String KEY_VAULES = "key_vaules";
	public static final String RESULT_VAULES = "result_vaules";
	public static final String KEY_TYPE = "key_type";

	private IMUserDetail userDetail;
	private CheckBox emailcheck_iv;
	private CheckBox phonecheck_iv;
	private ProgressDialog dialog;
	/**
	 * False means read-only; it is read once in onCreate and never changed afterwards.
	 */
	private boolean isEdit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// userDetail must be read before initView, because updataView dereferences it with no null
		// check.
		isEdit = getIntent().getBooleanExtra(KEY_TYPE, isEdit);
		userDetail = (IMUserDetail) getIntent().getSerializableExtra(KEY_VAULES);
		setContentView(R.layout.im_profile_contact);
		initView();
		setTitle("联系方式");
		enableBackButton();
	}

	private void initView() {
		email_row_edit = (RelativeLayout) findViewById(R.id.email_row_edit);
		email_row_check = (RelativeLayout) findViewById(R.id.email_row_check);

		phone_row_edit = (RelativeLayout) findViewById(R.id.phone_row_edit);
		phone_row_check = (RelativeLayout) findViewById(R.id.phone_row_check);

		tvEmail = (TextView) findViewById(R.id.email_tvdesc);
		tvPhone = (TextView) findViewById(R.id.phone_tvdesc);

		arrowEmail = (ImageView) findViewById(R.id.email_iv);
		arrowPhone = (ImageView) findViewById(R.id.phone_iv);

		emailcheck_iv = (CheckBox) findViewById(R.id.emailcheck_iv);
		phonecheck_iv = (CheckBox) findViewById(R.id.phonecheck_iv);

		email_row_edit.setOnClickListener(this);
		phone_row_edit.setOnClickListener(this);

		email_row_check.setOnClickListener(this);
		phone_row_check.setOnClickListener(this);

		// Runs before the checkbox listeners are attached, so its setChecked calls cannot trigger
		// updataInfo while the screen is first built.
		updataView();

		emailcheck_iv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The new checked state becomes the public flag that updataInfo sends to the
				// server.
				userDetail.setEmail(emailcheck_iv.isChecked());
				updataInfo();
			}
		});

		phonecheck_iv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				userDetail.setPhone(phonecheck_iv.isChecked());
				updataInfo();
			}
		});
	}

	/**
	 * In read mode a value appears only when its public flag is set; otherwise the row shows the
	 * not-public text. In edit mode the value always appears and the checkboxes mirror the flags.
	 * Either mode shows the not-filled text for a null or empty value.
	 */
	private void updataView() {
		if (!isEdit) {
			arrowEmail.setVisibility(View.GONE);
			arrowPhone.setVisibility(View.GONE);
			email_row_check.setVisibility(View.GONE);
			phone_row_check.setVisibility(View.GONE);
			// The dividers belong to the hidden check rows, so they are hidden too.
			findViewById(R.id.div1).setVisibility(View.GONE);
			findViewById(R.id.div2).setVisibility(View.GONE);
			if (userDetail.isPublicPhone()) {
				if (StringUtil.isNullOrEmpty(userDetail.getPhone())) {
					tvPhone.setText("没有填写");
				} else {
					tvPhone.setText(userDetail.getPhone());
				}
			} else {
				tvPhone.setText("未公开");
			}
			if (userDetail.isPublicEmail()) {
				if (StringUtil.isNullOrEmpty(userDetail.getEmail())) {
					tvEmail.setText("没有填写");
				} else {
					tvEmail.setText(userDetail.getEmail());
				}
			} else {
				tvEmail.setText("未公开");
			}
		}
		if (isEdit) {
			emailcheck_iv.setChecked(userDetail.isPublicEmail());
			phonecheck_iv.setChecked(userDetail.isPublicPhone());

			if (StringUtil.isNullOrEmpty(userDetail.getPhone())) {
				tvPhone.setText("没有填写");
			} else {
				tvPhone.setText(userDetail.getPhone());
			}
			if (StringUtil.isNullOrEmpty(userDetail.getEmail())) {
				tvEmail.setText("没有填写");
			} else {
				tvEmail.setText(userDetail.getEmail());
			}
		}
	}

	@Override
	public void onTitleClicked(View view, int tagId) {
		// 602 is the title bar's back button
		if (tagId == 602) {
			// The result is set before super handles the back tap, so it is in place before the
			// activity finishes.
			onActiivtyDesroy();
		}
		super.onTitleClicked(view, tagId);
	}

	@Override
	public void onBackPressed() {
		onActiivtyDesroy();
		super.onBackPressed();
	}

	/**
	 * Only edit mode sets a result, so a read-only viewer returns no detail to its caller.
	 */
	private void onActiivtyDesroy() {
		if (this.isEdit) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable(RESULT_VAULES, userDetail);
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
		}
	}

	/**
	 * Toggles the box from the whole row and then saves the new public flag; clickPhone does the
	 * same for phone.
	 */
	private void clickEmial() {
		emailcheck_iv.setChecked(!emailcheck_iv.isChecked());
		userDetail.setEmail(emailcheck_iv.isChecked());
		updataInfo();
	}

	private void clickPhone() {
		phonecheck_iv.setChecked(!phonecheck_iv.isChecked());
		userDetail.setPhone(phonecheck_iv.isChecked());
		updataInfo();
	}

	@Override
	public void onClick(View v) {
		if (isEdit) {
			switch (v.getId()) {
			case R.id.email_row_edit:
				Intent intent = new Intent();
				intent.putExtra("profile_title", "邮箱");
				// Maximum length passed to the editor: 30 for email here, 20 for phone below.
				intent.putExtra("length", 30);
				intent.putExtra("content",
						userDetail.getEmail());
				intent.setClass(this, EditProfileActivity.class);
				// The edited text returns through onActivityResult under REQ_EMAIL.
				startActivityForResult(intent, REQ_EMAIL);
				break;
			case R.id.email_row_check:
				clickEmial();
				break;
			case R.id.phone_row_edit:
				Intent intent_Phone = new Intent();
				intent_Phone.putExtra("profile_title", "电话号码");
				intent_Phone.putExtra("length", 20);
				intent_Phone.putExtra("content",
						userDetail.getPhone());
				intent_Phone.setClass(this, EditProfileActivity.class);
				startActivityForResult(intent_Phone, REQ_PHONE);
				break;
			case R.id.phone_row_check:
				clickPhone();
				break;
			default:
				break;
			}
		} else {
			// In read-only mode only the phone row reacts, and only when a public number exists, by
			// opening the dialer.
			switch (v.getId()) {
			case R.id.phone_row_edit:
				if (userDetail.isPublicPhone()
						&& !StringUtil.isNullOrEmpty(userDetail.getPhone())) {
					startActivity(IntentUtil.intentToDial(userDetail.getPhone()));
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Request codes that let onActivityResult tell the email edit from the phone edit.
	 */
	public static final int REQ_EMAIL = 10001;
	public static final int REQ_PHONE = 10002;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A canceled edit leaves userDetail unchanged and sends nothing to the server.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQ_EMAIL:
				// With no email entry yet, a one-element list is created from the returned text.
				// Otherwise only the first entry's title is overwritten, and any later entries are
				// kept.
				if (userDetail.email == null || userDetail.email.size() == 0) {
					IdTitle idTitle = new IdTitle();
					idTitle.title = data.getStringExtra("for_reslut");
					userDetail.email = new ArrayList<IdTitle>();
					userDetail.email.add(idTitle);
				} else {
					userDetail.email.get(0).title = data
							.getStringExtra("for_reslut");
				}
				updataInfo();
				break;
			case REQ_PHONE:
				// Same rule for phone: create a one-element list, or replace the first title.
				if (userDetail.telephone == null
						|| userDetail.telephone.size() == 0) {
					IdTitle idTitle = new IdTitle();
					idTitle.title = data.getStringExtra("for_reslut");
					userDetail.telephone = new ArrayList<IdTitle>();
					userDetail.telephone.add(idTitle);
				} else {
					userDetail.telephone.get(0).title = data
							.getStringExtra("for_reslut");
				}
				updataInfo();
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected int titleType() {
		return 1;
	}

	private void showDialog() {
		// The dialog is created on first use and then reused for every later save.
		if (dialog == null) {
			dialog = DialogUtil.createProgressDialog(this);
		}
		dialog.show();
	}

	private void disDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * userDetail has already been changed locally before this call. If the request fails, a
	 * warning is shown but the local change stays and is still returned on back.
	 */
	private void updataInfo() {
		showDialog();
		ZHBlogEngineFactory.getProfileApi().IMUpdataUserDetail(
				userDetail, new TaskCallback<IMUserDetail, Failture, Object>() {

					@Override
					public void onSuccess(IMUserDetail content) {
						disDialog();
						// A null reply keeps the local copy and leaves the view as it is.
						if (content != null) {
							userDetail = content;
							updataView();
						}
					}

					@Override
					public void onFailure(Failture result) {
						disDialog();
						DialogUtil.showWarningError(ProfileContactActivity.this, result);
					}
				});
	}
}
