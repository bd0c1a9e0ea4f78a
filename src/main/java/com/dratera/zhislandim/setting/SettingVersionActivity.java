/*
 * Shows a fixed screen from the setting_version layout whose back button finishes the activity. It
 * also supplies BaseActivity with a fixed getGAName string and title type 0.
 */
package com.dratera.zhislandim.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenlato.app.R;
import com.dratera.android.blog.BaseActivity;

public class SettingVersionActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btnAboutBack = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_version);
		initViews();
	}

	public void initViews() {
		btnAboutBack = (Button) findViewById(R.id.setting_about_back);
		btnAboutBack.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Any click routed here closes the screen; only the back button registers this listener.
		finish();
	}

	@Override
	protected String getGAName() {
		return "关于";
	}

	@Override
	protected int titleType() {
		return 0;
	}

}
