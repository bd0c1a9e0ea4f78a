package com.zenlato.stubs.api;

import static com.dratera.android.blog.AppServers.waitFor;
import static com.dratera.android.blog.AppServers.shows;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.dratera.afrag.home.search.SearchResultCommonActivity;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.zenlato.stubs.im.ImServers;
import com.zenlato.stubs.im.ImState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/** I2: searching people by a word lists the members whose name has it (m_search/user). */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class FindPeopleJobTest {

	private ApiServer api;
	private ImServers servers;

	@Before
	public void threeMembers() throws Exception {
		DatabaseHelper.forRelease();
		AppPreference.release();
		api = new ApiServer(new Store());
		int apiPort = api.start(0);
		ImState state = ImState.open(null);
		state.setDirectory(ImServers.directoryOf(api.store()));
		servers = new ImServers(state).startInFrontOf(apiPort, api.store(), 0, 0, 0);
		System.setProperty("dratera.server", "127.0.0.1:" + servers.httpPort());
		long alice = api.store().register("13800000001", "Alice", "secret-a", "", "").uid;
		api.store().register("13800000002", "Bob", "secret-b", "", "");
		api.store().register("13800000003", "Carol", "secret-c", "", "");
		AppPreference.getInstance().setUserID(alice);
	}

	@After
	public void stop() {
		servers.stop();
		api.stop();
		System.clearProperty("dratera.server");
		DatabaseHelper.forRelease();
		AppPreference.release();
	}

	@Test
	public void peopleWithTheWordAreFound() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultCommonActivity.class);
		intent.putExtra(SearchResultCommonActivity.LIST_TYPE, SearchResultCommonActivity.TYPE_USER);
		intent.putExtra(SearchResultCommonActivity.LIST_KEYWORD, "carol");
		SearchResultCommonActivity activity = Robolectric.buildActivity(SearchResultCommonActivity.class, intent)
				.setup().get();
		final View root = activity.getWindow().getDecorView();
		waitFor(() -> shows(root, "Carol"));
		assertFalse(shows(root, "Bob"));
	}
}
