/*
 * Drives the expert library screens under Robolectric against the stub server that the rule field
 * provides for each test. Most tests start from library(), which builds the home screen and waits
 * for the "互联网" field row, and fieldRow then finds that row by walking the view tree. After each
 * tap the test pops the next started Intent from the application's shadow and builds the next
 * activity from it. The screen is therefore opened with the same extras the app sent. listed and
 * pullUp are package-visible statics, and the page and orders tests reuse them.
 */
package com.dratera.afrag.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dratera.a.home.HomeProfessorActivity;
import com.dratera.afrag.feed.FeedScreens;
import com.dratera.android.blog.AppServers;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.blog.LoginActivity;
import com.dratera.android.dto.activity.Professor;
import com.dratera.lib.pulltorefresh.PullToRefreshListView;
import com.zenlato.app.R;
import com.zenlato.stubs.api.Store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The expert library lists the hot experts under their field; a field's title opens
 * all the experts of that field, and an expert opens the expert's page. Asking needs an
 * account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class ExpertLibraryTest {
	/**
	 * Each test gets its own stub server; its store() seeds the experts and records what the app
	 * sends back.
	 */
	@Rule
	public StubServerRule stub = new StubServerRule();

	/**
	 * setup() takes the home activity through create, start and resume; the list still fills only
	 * after the server replies.
	 */
	private View library() throws Exception {
		Activity library = Robolectric.buildActivity(HomeProfessorActivity.class).setup().get();
		// The decor view is returned only once the field row exists, because fieldRow returns null
		// until then and the callers dereference its result.
		AppServers.waitFor(() -> fieldRow(library.getWindow().getDecorView(), "互联网") != null);
		return library.getWindow().getDecorView();
	}

	@Test
	public void theLibraryListsHotExpertsByField() throws Exception {
		View internet = fieldRow(library(), "互联网");
		// the two seeded internet experts, under their field
		assertEquals("林知远", ((TextView) internet.findViewById(R.id.professor_item_name)).getText().toString());
		assertEquals("周明", ((TextView) internet.findViewById(R.id.professor2_item_name)).getText().toString());
		assertEquals("￥5", ((TextView) internet.findViewById(R.id.professor_item_price)).getText().toString());
	}

	@Test
	public void aFieldTitleListsTheExpertsOfThatField() throws Exception {
		View internet = fieldRow(library(), "互联网");
		// The tap goes to the field's title text, which is the view that starts the field's list.
		FeedScreens.tap(internet.findViewById(R.id.tv_type_name));
		// getNextStartedActivity removes the Intent from the queue, so it is read once and kept
		// for building the list screen.
		Intent field = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ProfessorsSeenActivity.class.getName(), field.getComponent().getClassName());

		final Activity list = Robolectric.buildActivity(ProfessorsSeenActivity.class, field).setup().get();
		final View root = list.getWindow().getDecorView();
		// The names arrive after a server reply, so the count is waited on before the order of the
		// names is asserted.
		AppServers.waitFor(() -> listed(root).size() == 2);
		assertEquals(Arrays.asList("林知远", "周明"), listed(root));
		assertTrue(AppServers.shows(root, "互联网"));
	}

	@Test
	public void aFieldsListStaysOneWhenTheScreenIsTurned() throws Exception {
		FeedScreens.tap(fieldRow(library(), "互联网").findViewById(R.id.tv_type_name));
		Intent field = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<ProfessorsSeenActivity> screen = Robolectric
				.buildActivity(ProfessorsSeenActivity.class, field).setup();
		AppServers.waitFor(() -> listed(screen.get().getWindow().getDecorView()).size() == 2);
		// recreate() tears the activity down and builds a new instance, as turning the screen
		// does.
		screen.recreate();
		// The root is read again after recreate, because screen.get() now returns the new instance
		// and the old decor view no longer changes.
		final View root = screen.get().getWindow().getDecorView();
		AppServers.waitFor(() -> listed(root).size() == 2);
		assertEquals(Arrays.asList("林知远", "周明"), listed(root));
		// A single child in the fragment container shows that the restored list fragment was not
		// joined by a second one.
		assertEquals(1, ((ViewGroup) screen.get().findViewById(R.id.frag_container)).getChildCount());
	}

	@Test
	public void aLongFieldsNextPageContinuesTheFirst() throws Exception {
		// 22 more experts in the internet field: 24 in all, a page of 20 and one of 4
		for (int i = 0; i < 22; i++) {
			// %04d pads i to four digits, so the 22 numbers run from 13900010000 to 13900010021
			// and differ from one another.
			Store.User u = stub.server.store().register(String.format("1390001%04d", i), "专家" + i, "pw", "", "");
			// Giving each new member a skill is what makes it one of the listed experts.
			stub.server.store().setSkill(u, "技能" + i, "", 1, 11, "1", "普通话");
		}
		// Here the click goes to the whole title layout rather than the title text, and it starts
		// the same field list.
		fieldRow(library(), "互联网").findViewById(R.id.title_type_layout).performClick();
		Intent field = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		final View root = Robolectric.buildActivity(ProfessorsSeenActivity.class, field).setup().get()
				.getWindow().getDecorView();
		// The first page holds 20 of the 24 experts.
		AppServers.waitFor(() -> listed(root).size() == 20);

		PullToRefreshListView pull = FeedScreens.find(root, PullToRefreshListView.class);
		pullUp(pull);
		// The wait uses >= 24 rather than == 24, so a page that was appended twice still ends the
		// wait. The two checks below then tell a duplicate apart from a clean second page.
		AppServers.waitFor(() -> listed(root).size() >= 24 && !pull.isRefreshing());
		assertEquals(24, listed(root).size());
		// A set of 24 distinct names shows that no expert from the first page was repeated on the
		// second.
		assertEquals(24, new HashSet<>(listed(root)).size());
		// the last page ends the paging
		assertFalse(pull.isPullUpEnabled());
	}

	@Test
	public void anExpertOpensTheExpertsPage() throws Exception {
		View internet = fieldRow(library(), "互联网");
		// The second name slot of the internet row belongs to the seeded expert whose phone is
		// read below.
		FeedScreens.tap(internet.findViewById(R.id.professor2_item_name));
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ProfessorDetailActivity.class.getName(), page.getComponent().getClassName());

		Store.User expert = stub.server.store().userByPhone("13900000002");
		Activity detail = Robolectric.buildActivity(ProfessorDetailActivity.class, page).setup().get();
		assertEquals(expert.name, text(detail, R.id.tv_porfeesr_name));
		assertEquals("￥8/分钟", text(detail, R.id.tv_prodetail_cost));
		assertEquals(expert.skill.title, text(detail, R.id.tv_review));
		// the page asks the server for the expert's current detail (a visit it counts)
		AppServers.waitFor(() -> stub.server.store().user(expert.uid).visits == 1);
	}

	@Test
	public void aGuestAskingIsSentToSignIn() throws Exception {
		// The test never signs in, so the ask button in the title bar meets a guest.
		Activity library = Robolectric.buildActivity(HomeProfessorActivity.class).setup().get();
		library.findViewById(R.id.tv_titlebar_right).performClick();
		// The activity's own shadow is read here, because the ask button starts the next screen
		// from the activity.
		Intent next = shadowOf(library).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// A second null pop shows that the sign-in screen was the only one started.
		assertNull(shadowOf(library).getNextStartedActivity());
	}

	/** The names of the experts a paged list holds. */
	static List<String> listed(View root) {
		List<String> names = new ArrayList<>();
		ListView list = FeedScreens.find(root, ListView.class);
		// The method reads the adapter of the first ListView under root and counts only Professor
		// items, so header or footer rows add nothing. A missing list or adapter ends the loop at
		// once and gives an empty list, which lets callers wait on it before the list is built.
		for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof Professor) {
				names.add(((Professor) item).user.name);
			}
		}
		return names;
	}

	/** Scrolls the list to its end and drags it up past the band, as a finger would. */
	static void pullUp(PullToRefreshListView pull) {
		ListView list = pull.getRefreshableView();
		// The last row is selected first so the list sits at its end, because a pull up counts
		// only from the bottom of the list.
		list.setSelection(list.getCount() - 1);
		// Idling the main looper lets the selection be laid out before the touches arrive.
		ShadowLooper.idleMainLooper();
		long t = SystemClock.uptimeMillis();
		// The drag starts 20 px above the bottom of the widget.
		float y = pull.getHeight() - 20;
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		// Twenty moves of 25 px take the finger 500 px up, one every 16 ms. The last move lands at
		// t + 320, before the up event at t + 400.
		for (int i = 1; i <= 20; i++) {
			y -= 25;
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, y, 0));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The library row of the field with that title. */
	private static View fieldRow(View root, String field) {
		// findViewById returns the first tv_type_name in depth-first order. The method returns the
		// outermost view whose first title is the field, which can be an ancestor of the row when
		// that field comes first. Later id lookups from it still reach that field's views first.
		TextView title = root.findViewById(R.id.tv_type_name);
		if (title != null && field.equals(title.getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View row = fieldRow(((ViewGroup) root).getChildAt(i), field);
				if (row != null) {
					return row;
				}
			}
		}
		// The method returns null when no title below root matches, and library() waits on that
		// case.
		return null;
	}
}
