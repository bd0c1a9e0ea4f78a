/*
 * Single-field text editor that is opened for a result. The caller passes the starting text, a
 * length limit, a title and a must-edit flag as extras. While the user types, a label shows maxLen
 * minus ZHGlobalString.postTextLength of the trimmed text, in black when that is zero or more and
 * red when it is negative. The back title button checks that count, then reBackData decides
 * whether to hand the trimmed text back as UPDATE_CONTENT with RESULT_OK or to finish without a
 * result. Both the count label and the clear button open a confirmation dialog that empties the
 * field.
 */
package com.dratera.zhislandim.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.android.blog.BaseActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.ZHGlobalString;
import com.dratera.lib.util.StringUtil;

public class EditProfileActivity extends BaseActivity {

	/**
	 * Falls back to 0 when the MAX_LEN extra is absent.
	 */
	private int maxLen;
	private EditText postEditor;
	private TextView leftLen;
	private String vContent;
	private Button clearBtn;
	public static final String V_CONTENT = "content";
	/**
	 * Result extra key; its value is the trimmed edited text.
	 */
	public static final String UPDATE_CONTENT = "for_reslut";
	public static final String MAX_LEN = "length";
	private String title;
	public static final String PROFILE_TITLE = "profile_title";
	/**
	 * Tag given to addLeftTitleButton and matched in onTitleClicked.
	 */
	public static final int TAG_SAVE_AND_BACK = 1001;
	public static final String MUST_EDIT = "must_edit";
	/**
	 * When true, empty input blocks leaving through both the system back key and the title button.
	 */
	private boolean mustEdit = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editprofile);
		Intent intent = getIntent();
		vContent = intent.getStringExtra(V_CONTENT);
		maxLen = intent.getIntExtra(MAX_LEN, 0);
		title = intent.getStringExtra(PROFILE_TITLE);
		mustEdit = intent.getBooleanExtra(MUST_EDIT, false);

		setNavigation();
		postEditor = (EditText) findViewById(R.id.post_box);
		leftLen = (TextView) findViewById(R.id.leftlen);
		leftLen.setOnClickListener(clearListener);
		postEditor.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The count is taken from trimmed text, so leading and trailing spaces are not
				// counted against maxLen.
				String content = s.toString().trim();
				if (ZHGlobalString.postTextLength(content) == 0) {
					clearBtn.setVisibility(View.INVISIBLE);
				} else {
					clearBtn.setVisibility(View.VISIBLE);
				}
				int textCount = ZHGlobalString.postTextLength(content);
				// Example: with maxLen 10 and a counted length of 12, leftCount is -2 and the
				// label turns red.
				int leftCount = maxLen - textCount;
				leftLen.setText(String.valueOf(leftCount));
				if (leftCount >= 0) {
					leftLen.setTextColor(Color.BLACK);
				} else {
					leftLen.setTextColor(Color.RED);
				}
				// Hook for subclasses, called with the remaining count after every change; it does
				// nothing here.
				onTextLengthChanged(leftCount);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String content = s.toString().trim();
				if (ZHGlobalString.postTextLength(content) == 0) {
					clearBtn.setVisibility(View.INVISIBLE);
				} else {
					clearBtn.setVisibility(View.VISIBLE);
				}
			}
		});
		clearBtn = (Button) findViewById(R.id.btn_clear);
		clearBtn.setOnClickListener(clearListener);

		// Must run after clearBtn is looked up, because setText fires the watcher and the watcher
		// touches clearBtn.
		loadInputContent();
	}

	private void loadInputContent() {
		if (vContent != null) {
			postEditor.setText(vContent);
			// Puts the cursor at the end of the loaded text.
			postEditor.setSelection(vContent.length());
		}
		setClearBtn();
	}

	/**
	 * Refreshes the count label and its colour from the current text. This is needed when vContent
	 * is null, since no setText then fires the watcher.
	 */
	private void setClearBtn() {
		String content = postEditor.getText().toString().trim();
		if (maxLen - ZHGlobalString.postTextLength(content) >= 0) {
			leftLen.setText(String.valueOf(maxLen
					- ZHGlobalString.postTextLength(content)));
			leftLen.setTextColor(Color.BLACK);
		} else {
			leftLen.setText(String.valueOf(maxLen
					- ZHGlobalString.postTextLength(content)));
			leftLen.setTextColor(Color.RED);
		}
	}

	protected int titleType() {
		return 1;
	}

	private void setNavigation() {
		if (title != null) {
			setTitle(title);
		}
		setTitleButton();
	}

	protected void setTitleButton() {
		View tvLeft = TitleCreatorFactory.style2Creator().createArrowButton(
				this, "返回");
		addLeftTitleButton(tvLeft, TAG_SAVE_AND_BACK);
	}

	protected void onTextLengthChanged(int leftCount) {

	}

	@Override
	public void onTitleClicked(View view, int tagId) {
		switch (tagId) {
		case TAG_SAVE_AND_BACK:
			if (validInput()) {
				reBackData();
			}
			break;
		default:
			super.onTitleClicked(view, tagId);
			break;
		}
	}

	/**
	 * Reads the remaining count back from the leftLen label instead of recomputing it, so the
	 * label must already hold a number. Trimmed empty text passes without the check.
	 */
	private boolean validInput() {
		String content = postEditor.getText().toString().trim();
		if (content.length() > 0
				&& Integer.parseInt(leftLen.getText().toString()) < 0) {
			Toast.makeText(this, "内容已超出字数范围", Toast.LENGTH_LONG).show();
			return false;
		}

		return true;
	}

	/**
	 * Example: with vContent "abc", trimmed text "abc" finishes with no result, while empty text
	 * returns "" with RESULT_OK. The original is compared untrimmed, so vContent " abc" against
	 * "abc" counts as a change.
	 */
	public void reBackData() {
		if (mustEdit
				&& StringUtil.isNullOrEmpty(postEditor.getText().toString()
						.trim())) {
			DialogUtil.showWarningError(this, "请您输入" + title + "信息");
		} else {
			collapseSoftInputMethod();
			if (postEditor.getText().toString().trim().length() > 0
					&& postEditor.getText().toString().trim().equals(vContent)) {
				this.finish();
			} else if (postEditor.getText().toString().trim().length() == 0
					&& (vContent == null || vContent.length() == 0)) {
				finish();
			} else {
				Intent intent = new Intent();
				intent.putExtra(UPDATE_CONTENT, postEditor.getText().toString()
						.trim());
				setResult(RESULT_OK, intent);
				this.finish();
			}
		}

	}

	@Override
	public void onBackPressed() {
		// With mustEdit set, back never simply closes: empty text gets a warning, otherwise the
		// input is validated and reBackData runs. Without it, the base class handles back and
		// reBackData is skipped.
		if (mustEdit) {
			if (StringUtil.isNullOrEmpty(postEditor.getText().toString().trim())) {
				DialogUtil.showWarningError(this, "请您输入" + title + "信息");
			} else if (validInput()) {
				reBackData();
			}
		} else {
			super.onBackPressed();
		}
	};

	/**
	 * Shared by the count label and the clear button. It does nothing when the trimmed text is
	 * empty. Confirming sets the text to "", which fires the watcher to hide the button and reset
	 * the count.
	 */
	private final View.OnClickListener clearListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (postEditor.getText().toString().trim().length() > 0) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						EditProfileActivity.this);
				builder.setMessage("确定要清除文字吗?")
						.setCancelable(false)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										postEditor.setText("");
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	};

	/**
	 * Hides the keyboard through the editor's window token before the activity finishes.
	 */
	private void collapseSoftInputMethod() {
		InputMethodManager imm = (InputMethodManager) postEditor.getContext()
				.getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(postEditor.getWindowToken(), 0);
	}

}
