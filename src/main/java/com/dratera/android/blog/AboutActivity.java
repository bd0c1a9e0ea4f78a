/*
 * Shows the about screen without a window title and fills its version label from the IM library's
 * version string; getGAName supplies the analytics screen name.
 */
package com.dratera.android.blog;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.improtocol.utils.IMUtils;

public class AboutActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws when the feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		TextView version = (TextView) findViewById(R.id.aboutTextVersion);
		version.setText(String.format("版本:%s", IMUtils.version()));
	}

	@Override
	protected String getGAName() {
		return "关于";
	}
}
