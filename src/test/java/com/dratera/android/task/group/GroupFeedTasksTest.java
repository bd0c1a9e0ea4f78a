package com.dratera.android.task.group;

import static com.dratera.android.task.ApiTasks.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.dto.group.GroupFeed;
import com.dratera.android.dto.group.GroupFeeds;
import com.dratera.android.dto.group.GroupGood;
import com.dratera.android.task.ApiTasks;
import com.dratera.android.task.ApiTasks.Result;
import com.dratera.android.task.message.MessageCountTask;
import com.dratera.improtocol.AppPreference;
import com.dratera.lib.list.ZHPageData;
import com.zenlato.stubs.api.Store;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A group feed through the app's tasks against the replacement API: posted, it is counted as new
 * for another member (the home badge's count map), heads the group's list (parsed as GroupFeeds),
 * and that member's like is counted there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class GroupFeedTasksTest extends ApiTasks.WithServer {

	private static final long GROUP = 7201;

	@Test
	public void postedFeedHeadsTheGroupListAndCountsALike() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		AppPreference.getInstance().clearAll();
		Store.User author = server.store().experts().get(0);
		Store.User reader = server.store().experts().get(1);

		AppPreference.getInstance().setUserID(author.uid);
		Result<Object> posted = new Result<Object>();
		run(context, new PostGroupTask("local-1", GROUP, 0, "本周沙龙改到周五", null, context, posted),
				posted);
		long feedId = ((GroupFeed) posted.content).id;

		// the home screen's badge: one new feed for the reader, as the map of Doubles it casts to
		AppPreference.getInstance().setUserID(reader.uid);
		Result<Object> counts = new Result<Object>();
		run(context, new MessageCountTask("pubfeed,goldfire,info", context, counts), counts);
		assertEquals(1.0, (Double) ((LinkedHashMap<?, ?>) counts.content).get("pubfeed"), 0);

		Result<ZHPageData<String, GroupGood>> liked = new Result<ZHPageData<String, GroupGood>>();
		run(context, new GoodActionTask(context, true, feedId, liked), liked);
		assertEquals(1, liked.content.data.size());

		Result<GroupFeeds> list = new Result<GroupFeeds>();
		run(context, new GetGroupFeedsByTimeTask(20, GROUP, context, "0", "0", list), list);
		assertTrue(list.content.page_is_last);
		GroupFeed top = list.content.data.get(0);
		assertEquals(feedId, top.id);
		assertEquals("本周沙龙改到周五", top.content);
		assertEquals(1, top.praiseCount);
		assertTrue(top.isPraised);
	}
}
