/*
 * Runs against the server that the ApiTasks.WithServer superclass provides. The first test returns
 * a fixed label as the picker's "topLabel" result. It then opens the custom-label editor from a
 * second picker, which refuses one character and accepts a padded two-character label. The
 * editor's result is relayed back through that picker, and a third picker must list the saved
 * label. The second test seeds three feeds that name topics, opens TopicList, waits for the
 * server's list, and checks the topics' order and which one an item click returns.
 */
package com.dratera.afrag.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.EditText;
import android.widget.ListView;

import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.blog.list.TopicList;
import com.dratera.android.dto.subject.ZHTopic;
import com.dratera.android.task.ApiTasks;
import com.dratera.improtocol.AppPreference;
import com.zenlato.app.R;
import com.zenlato.stubs.api.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * While posting: pick a pinned label (a fixed one, or a custom one of 2 to 8 characters that
 * is kept for next time), or insert a topic from the topics the feeds name (topiclist.php).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class TopLabelAndTopicTest extends ApiTasks.WithServer {

	@Test
	public void pickAFixedLabelOrACustomOne() {
		PickerTopLabelActivity picker = Robolectric.buildActivity(PickerTopLabelActivity.class).setup().get();
		// every label has its row on the screen, not only the first
		assertTrue(FeedScreens.find(picker.getWindow().getDecorView(), "市场信息").getGlobalVisibleRect(new Rect()));
		FeedScreens.click(picker, "话题");
		FeedScreens.click(picker, "完成");
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("话题", shadowOf(picker).getResultIntent().getStringExtra("topLabel"));

		PickerTopLabelActivity again = Robolectric.buildActivity(PickerTopLabelActivity.class).setup().get();
		FeedScreens.click(again, "自定义:");
		Intent toEditor = shadowOf(again).getNextStartedActivityForResult().intent;
		EditTopLabelActivity editor = Robolectric.buildActivity(EditTopLabelActivity.class, toEditor).setup().get();
		EditText label = (EditText) editor.findViewById(R.id.edit_top_label);
		label.setText("路");
		FeedScreens.click(editor, "完成");
		// One character is under the two-character minimum, so the editor stays open with the
		// toast.
		assertEquals("你输入的自定义标签少于2字，请重新输入", ShadowToast.getTextOfLatestToast());
		assertTrue(!editor.isFinishing());
		// The padding is trimmed, leaving "路演" with two characters, which is accepted.
		label.setText(" 路演 ");
		FeedScreens.click(editor, "完成");
		assertTrue(editor.isFinishing());
		// Hands the editor's result to the picker's onActivityResult, which then finishes with the
		// label as its own result.
		shadowOf(again).receiveResult(toEditor, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		assertTrue(again.isFinishing());
		assertEquals("路演", shadowOf(again).getResultIntent().getStringExtra("topLabel"));

		// the accepted label is offered next time
		PickerTopLabelActivity third = Robolectric.buildActivity(PickerTopLabelActivity.class).setup().get();
		assertTrue(FeedScreens.text(third).contains("路演"));
	}

	@Test
	public void insertATopicTheFeedsName() throws Exception {
		Store.User me = server.store().experts().get(0);
		AppPreference.getInstance().setUserID(me.uid);
		// Across the three feeds 融资 is named twice and 招聘 once.
		server.store().newFeed(me.uid, 9001, "", "周末聊聊 #招聘# 的事", "", 0, "t1");
		server.store().newFeed(me.uid, 9001, "", "#融资# 路演报名", "", 0, "t2");
		server.store().newFeed(me.uid, 9002, "", "再说 #融资#", "", 0, "t3");
		TopicList topics = Robolectric.buildActivity(TopicList.class).setup().get();
		FeedScreens.waitForText(topics, "招聘");
		ListView list = FeedScreens.find(topics, ListView.class);
		// List positions count the header views, so the first topic sits after them.
		int first = list.getHeaderViewsCount();
		// The test expects 融资, named by two feeds, ahead of 招聘, named by one.
		assertEquals("融资", ((ZHTopic) list.getItemAtPosition(first)).name);
		// Position first + 1 is the second topic, 招聘; the row view is not needed for the click.
		list.performItemClick(null, first + 1, first + 1);
		assertTrue(topics.isFinishing());
		ZHTopic picked = (ZHTopic) shadowOf(topics).getResultIntent().getSerializableExtra("topic");
		assertEquals("招聘", picked.name);
	}
}
