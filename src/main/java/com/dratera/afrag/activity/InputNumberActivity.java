/*
 * Lets the user edit one text value, seeded from the launching intent's RESUAL_KEY_MONEY extra,
 * and returns the current text to the caller under that same key with RESULT_OK. The result is set
 * on an editor action, on title tag 602 (which also finishes) and on back press, so whichever
 * closes the screen, the latest text is what the caller gets.
 */
package com.dratera.afrag.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.blog.BaseActivity;

public class InputNumberActivity extends BaseActivity{
	
	public static final String RESUAL_KEY_MONEY = "RESUAL_KEY_MONEY";
	
	
	private EditText input_number_edit_text;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_number_activity_content);
		input_number_edit_text = (EditText)findViewById(R.id.input_number_edit_text);
		// A missing intent or extra yields null, which leaves the field empty.
		input_number_edit_text.setText(getIntent() == null ? null : getIntent().getStringExtra(RESUAL_KEY_MONEY));
		
		input_number_edit_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				Intent intent = new Intent();
				intent.putExtra(RESUAL_KEY_MONEY, v.getText().toString());
				InputNumberActivity.this.setResult(Activity.RESULT_OK, intent);
				// Returning false leaves the action unconsumed, so the editor's default handling
				// still runs; the result is only recorded here and the activity stays open.
				return false;
			}
		});
		setTitle("费用");
		enableBackButton();
		// Asks for the soft keyboard to be shown as soon as the window gets focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}
	
	@Override
	public void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);
		
	}
	
	@Override
	public void onTitleClicked(View view, int tagId) {

		switch (tagId) {
		case 602:
			
			Intent intent = new Intent();
			intent.putExtra(RESUAL_KEY_MONEY, input_number_edit_text.getText().toString());
			setResult(Activity.RESULT_OK, intent);
			finish();
			
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected int titleType() {
		return 1;
	}
	
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra(RESUAL_KEY_MONEY, input_number_edit_text.getText().toString());
		setResult(Activity.RESULT_OK, intent);
		// The result must be set before super.onBackPressed() finishes the activity, or the caller
		// would not receive the edited text.
		super.onBackPressed();
	}
	
	
	
}
