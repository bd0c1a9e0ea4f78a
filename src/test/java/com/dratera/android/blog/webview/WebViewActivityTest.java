package com.dratera.android.blog.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dratera.afrag.feed.FeedScreens;
import com.dratera.android.blog.DrateRaApplication;
import com.zenlato.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A generic web page (L6): the address a link gives without its scheme is opened as http, under
 * the title the caller passed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class WebViewActivityTest {

	@Test
	public void opensTheLinkUnderItsTitle() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra(WebViewActivity.URL_KEY, " 127.0.0.1/agreement.html ")
				.putExtra("title", "用户协议");
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webview);
		assertEquals("http://127.0.0.1/agreement.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(FeedScreens.text(page).contains("用户协议"));
	}
}
