package com.dratera.android.blog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dratera.afrag.UriMgr;
import com.dratera.afrag.home.tab_im.HomeTabActivity;

/**
 * Entry for the app's own links (zhislandim://com.blog/..., from notifications and web pages):
 * brings up the home screen, on the tab a home link names, and hands it the link, which it opens
 * once it shows.
 */
public class UriBrowseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri uri = getIntent().getData();
		Intent home = new Intent(this, HomeTabActivity.class);
		home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (uri != null && UriMgr.instance().isValid(uri)) {
			if (UriMgr.instance().matchCodeForUri(uri) == UriMgr.CODE_HOME) {
				home.putExtra(HomeTabActivity.TAB_ID, tabOf(uri));
			}
			home.putExtra(HomeTabActivity.URI_BROWSE, uri);
		}
		startActivity(home);
		finish();
	}

	private static int tabOf(Uri uri) {
		try {
			return Integer.parseInt(uri.getQueryParameter("id").trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
