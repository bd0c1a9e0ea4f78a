/*
 * Displays the text from the V_CONTENT extra in a TextView that takes a movement method, titled
 * from the optional PROFILE_TITLE extra. A left arrow button registered under TAG_BACK closes the
 * activity when onTitleClicked receives that tag.
 */
package com.dratera.afrag.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.blog.BaseActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;

public class ViewProfileActivity extends BaseActivity {

	private static final int TAG_BACK = 1001;

	public static final String V_CONTENT = "visible_content";
	public static final String PROFILE_TITLE = "profile_title";

	private TextView viewer;

	private String title;
	private String vContent;

	/**
	 * Fixed screen name returned through getGAName.
	 */
	@Override
	protected String getGAName() {
		return "查看详情";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewprofile);

		Intent intent = getIntent();
		vContent = intent.getStringExtra(V_CONTENT);
		title = intent.getStringExtra(PROFILE_TITLE);

		// Called after both extras are read, because setNavigation uses title.
		setNavigation();
		viewer = (TextView) findViewById(R.id.profile);
		viewer.setMovementMethod(ScrollingMovementMethod.getInstance());
		viewer.setMovementMethod(LinkMovementMethod.getInstance());
		viewer.setText(vContent);
	}

	@Override
	protected int titleType() {
		return 1;
	}
	
	private void setNavigation() {
		// A missing title leaves whatever title the base class set.
		if (title != null) {
			setTitle(title);
		}
		View tvLeft = TitleCreatorFactory.defaultCreator().createArrowButton(this,"返回");
		addLeftTitleButton(tvLeft, TAG_BACK);
	}
	
	@Override
	public void onTitleClicked(View v, int action) {
		// Any other action tag is ignored; only the back button's tag finishes the activity.
		switch (action) {
		case TAG_BACK:
			this.finish();
			break;
		}
	}
}
