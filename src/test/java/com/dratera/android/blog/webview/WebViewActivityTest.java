/*
 * Three Robolectric tests build WebViewActivity from an Intent carrying the link extra, then read
 * the WebView's shadow to check what was loaded. They also call the chrome and web clients by
 * hand, since Robolectric drives neither, and pull out the "Android" JavaScript bridge to call it
 * as the page's scripts would. Only the third test swaps in the LoadedUrls shadow, so that every
 * loadUrl call, the injected javascript: ones included, is kept in order.
 */
package com.dratera.android.blog.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dratera.afrag.feed.FeedScreens;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.lib.image.FreeImageViewer;
import com.zenlato.app.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

/**
 * A generic web page: the address a link gives without its scheme is opened as http, under
 * the title the caller passed. Once a page has loaded, its scripts make a tapped picture open the
 * image viewer and hand the first picture to the share card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class WebViewActivityTest {

	@Test
	public void opensTheLinkUnderItsTitle() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra(WebViewActivity.URL_KEY, " 127.0.0.1/agreement.html ")
				.putExtra("title", "用户协议");
		// setup() runs the activity through create, start and resume, so the load has already been
		// asked for when the web view is looked up.
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webview);
		assertEquals("http://127.0.0.1/agreement.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(FeedScreens.text(page).contains("用户协议"));
	}

	/**
	 * No "title" extra is passed here, so the only source of the title is the chrome client's
	 * onReceivedTitle.
	 */
	@Test
	public void aLinkWithoutATitleShowsThePagesOwn() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra(WebViewActivity.URL_KEY, "http://127.0.0.1/news.html");
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webview);
		// the web view names the page (the host's part)
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "本周要闻");
		assertTrue(FeedScreens.text(page).contains("本周要闻"));
	}

	@Test
	@Config(shadows = LoadedUrls.class)
	public void aTappedPictureOpensTheViewerAndTheFirstIsShared() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra(WebViewActivity.URL_KEY, "http://127.0.0.1/news.html");
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webview);
		// Firing onPageFinished on the activity's own client is what makes it inject its scripts.
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1/news.html");
		// Index 0 holds the page's own address from startup, so the two injected scripts are
		// expected at 1 and 2; a change in injection order breaks these indices.
		List<String> scripts = ((LoadedUrls) Shadow.extract(web)).urls;
		assertTrue(scripts.get(1).startsWith("javascript:")
				&& scripts.get(1).contains("Android.showToast(JSON.stringify({images:list,select:idx}))"));
		assertTrue(scripts.get(2).startsWith("javascript:") && scripts.get(2).contains("Android.setImageUrl("));

		// The name looked up must match the object name the injected scripts call.
		Object android = shadowOf(web).getJavascriptInterface("Android");
		// The JSON has the shape the first script sends: a list of images with url and top, and
		// select 1 picks the second of the two.
		callFromPage(android, "showToast", "{\"images\":[{\"url\":\"http://127.0.0.1/a.png\",\"top\":10},"
				+ "{\"url\":\"http://127.0.0.1/b.png\",\"top\":400}],\"select\":1}");
		callFromPage(android, "setImageUrl", "http://127.0.0.1/a.png");
		// Runs anything the bridge methods posted to the main looper before the started activity
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent viewer = shadowOf(page).getNextStartedActivity();
		assertEquals(FreeImageViewer.class.getName(), viewer.getComponent().getClassName());
		// The viewer opens at the tapped index, so select 1 from the JSON arrives as from_index 1.
		assertEquals(1, viewer.getIntExtra("from_index", -1));
		assertEquals("http://127.0.0.1/a.png", page.imageUrl);
	}

	/** As the page's bridge does: only a method marked @JavascriptInterface is reachable. */
	private static void callFromPage(Object bridge, String name, String arg) throws Exception {
		// getMethod finds only public methods, and only one that takes a single String.
		Method method = bridge.getClass().getMethod(name, String.class);
		// The method name is the assertion's message, so a failure says which bridge method lacks
		// the annotation.
		assertTrue(name, method.isAnnotationPresent(JavascriptInterface.class));
		method.invoke(bridge, arg);
	}

	/** Keeps every address a web view is given, the page's scripts included. */
	@Implements(WebView.class)
	public static class LoadedUrls extends ShadowWebView {
		/**
		 * Package-private so the test can read it after Shadow.extract.
		 */
		final List<String> urls = new ArrayList<>();

		@Implementation
		@Override
		protected void loadUrl(String url) {
			// Records first, then delegates, so getLastLoadedUrl on the shadow still works as in
			// the other tests.
			urls.add(url);
			super.loadUrl(url);
		}
	}
}
