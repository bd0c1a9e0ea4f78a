/*
 * Covers the mobile newspaper screens against the stub API. The first test opens
 * MobileReportActivity for an issue id, waits until the web view has been given the issue's page,
 * which counts one read, tells the activity the page title through its chrome client, and expects
 * the post button to start PostActivity with a #手机报分享# prefix before that title. The second test
 * fills ShareNewsActivity's form step by step: no name gives a local toast, an address that is
 * neither phone nor e-mail is refused by the server and leaves the form open, and a valid e-mail
 * finishes the screen and leaves one share record.
 */
package com.dratera.android.blog.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.dratera.android.blog.AppServers;
import com.dratera.afrag.post.PostActivity;
import com.dratera.afrag.post.ShareNewsActivity;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.task.ApiTasks;
import com.dratera.improtocol.AppPreference;
import com.zenlato.app.R;
import com.zenlato.stubs.api.Articles;
import com.zenlato.stubs.api.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A mobile newspaper issue opens from its id, and is reposted as a feed under its title; sent
 * on to a phone or e-mail contact (news/share.php).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class MobileReportActivityTest extends ApiTasks.WithServer {

	private Store.User me;

	@Before
	public void signIn() {
		me = server.store().experts().get(0);
		AppPreference.getInstance().setUserID(me.uid);
	}

	@Test
	public void readAnIssueAndRepostItAsAFeed() throws Exception {
		Articles.Article issue = server.articles().publish(me.uid, "手机报第128期", "本期要闻……");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileReportActivity.class)
				.putExtra(MobileReportActivity.CLASSID, 1)
				.putExtra(MobileReportActivity.ID, issue.id);
		MobileReportActivity report = Robolectric.buildActivity(MobileReportActivity.class, intent)
				.setup().get();
		WebView web = (WebView) report.findViewById(R.id.webview);
		// the issue's page comes from the server and is shown from the page cache
		AppServers.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null
				&& shadowOf(web).getLastLoadDataWithBaseURL().data.contains(issue.title));
		assertEquals(1, issue.reads);
		// the web view names the page (the host's part)
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, issue.title);

		report.findViewById(R.id.btn_post).performClick();
		Intent toPost = shadowOf(report).getNextStartedActivity();
		assertEquals(PostActivity.class.getName(), toPost.getComponent().getClassName());
		// The posted text is the fixed prefix followed by the title the web view reported on the
		// line above.
		assertEquals("#手机报分享#手机报第128期", toPost.getStringExtra("vcontent"));
	}

	@Test
	public void sendAnIssueToAnEmailContact() throws Exception {
		Articles.Article issue = server.articles().publish(me.uid, "手机报第129期", "……");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareNewsActivity.class)
				.putExtra(ShareNewsActivity.CLASS_ID_KEY, 1)
				.putExtra(ShareNewsActivity.RES_ID_KEY, issue.id);
		ShareNewsActivity share = Robolectric.buildActivity(ShareNewsActivity.class, intent).setup().get();
		EditText name = (EditText) share.findViewById(R.id.share_news_name);
		EditText address = (EditText) share.findViewById(R.id.share_news_email);
		// With 100 the title bar sends the form; the name field is empty here, so the toast comes
		// back at once and nothing reaches the server.
		share.onTitleClicked(null, 100);
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());

		name.setText("王总");
		address.setText("王总的邮箱");
		share.onTitleClicked(null, 100);
		// the server refuses an address that is neither a phone nor an e-mail; the form stays
		AppServers.waitFor(() -> "发送失败,请再次发送".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!share.isFinishing());

		address.setText("wang@example.com");
		share.onTitleClicked(null, 100);
		AppServers.waitFor(() -> share.isFinishing());
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		// get(0) being this send means the refused address left no share record on the server.
		Articles.Share sent = server.articles().shares().get(0);
		assertEquals(issue.id, sent.resId);
		assertEquals("王总", sent.name);
		assertEquals("wang@example.com", sent.address);
		// The share's uid is the one set through AppPreference in @Before.
		assertEquals(me.uid, sent.uid);
	}
}
