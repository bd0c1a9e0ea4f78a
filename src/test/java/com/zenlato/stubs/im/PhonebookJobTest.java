package com.zenlato.stubs.im;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.MatrixCursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratera.a.Utils.SharedPreferencesUtils;
import com.dratera.android.blog.AppServers;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.afrag.activity.ProfessorDetailActivity;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.afrag.feed.FeedScreens;
import com.dratera.improtocol.services.IMService;
import com.dratera.zhislandim.ImTestHost;
import com.dratera.zhislandim.contacts.PhonebookFriendsFragActivity;
import com.zenlato.app.R;
import com.zenlato.stubs.api.ApiServer;
import com.zenlato.stubs.api.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Against the IM servers: Alice's phone book holds the number of Bob, a member the IM side
 * has not seen yet, and a number no user has;
 * the phone-book screen sends them to be matched, shows Bob as a member to add (his row opens his
 * page, showing him though he is no expert, where he is followed and unfollowed) and the other
 * contact as one to invite, and the invitation reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class PhonebookJobTest {

	private ImServers servers;
	private ApiServer api;
	private ImState state;
	private long alice;
	private long bob;
	/** The screen's background scans, run when the test says (after the screen is up, as on a phone). */
	private final ConcurrentLinkedQueue<Runnable> scans = new ConcurrentLinkedQueue<Runnable>();

	@Before
	public void aliceWithAPhoneBook() throws Exception {
		// members registered over HTTP, Bob not yet seen by the IM side
		Store store = new Store();
		state = ImState.open(null);
		state.setDirectory(ImServers.directoryOf(store));
		alice = store.register("13800000001", "Alice", "secret-a", "", "").uid;
		bob = store.register("13800000002", "Bob", "secret-b", "", "").uid;
		api = new ApiServer(store);
		System.setProperty("dratera.server", "127.0.0.1:" + api.start(0));
		servers = ImTestHost.start(state);
		ImTestHost.logIn("13800000001", "secret-a");
		AppServers.waitFor(() -> servers.isOnline(alice));
		// signed in to the API as well, as after the login screen
		AppPreference.getInstance().setToken(store.issueToken(alice));
		SharedPreferencesUtils.saveBoolean(RuntimeEnvironment.getApplication(), "iflogin", true);

		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		addContact("老李", "13912345678");
		addContact("鲍勃", "+8613800000002");
		ShadowPausedAsyncTask.overrideExecutor(scans::add);
	}

	private static void clickRow(ListView list, String nickname) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object row = list.getAdapter().getItem(i);
			if (row instanceof IMUser && nickname.equals(((IMUser) row).nickname)) {
				list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
			}
		}
	}

	private static void addContact(String name, String number) {
		ContentValues row = new ContentValues();
		row.put(Phone.DISPLAY_NAME, name);
		row.put(Phone.NUMBER, number);
		RuntimeEnvironment.getApplication().getContentResolver().insert(Phone.CONTENT_URI, row);
	}

	/** The device's contacts: the phone numbers stored, in the columns asked for. */
	public static class Contacts extends ContentProvider {
		private final List<ContentValues> phones = new ArrayList<ContentValues>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			phones.add(values);
			return ContentUris.withAppendedId(uri, phones.size());
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			for (ContentValues v : phones) {
				Object[] row = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					row[i] = v.get(projection[i]);
				}
				c.addRow(row);
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@After
	public void stop() {
		ShadowPausedAsyncTask.reset();
		if (IMService.IM_SERVICE != null) {
			IMService.IM_SERVICE.getSession().disconnect();
		}
		ImTestHost.stop(servers);
		api.stop();
		System.clearProperty("dratera.server");
	}

	@Test
	public void aMembersNumberShowsMatchedAndAnotherIsInvited() throws Exception {
		PhonebookFriendsFragActivity activity = Robolectric.buildActivity(PhonebookFriendsFragActivity.class)
				.setup().get();
		// the first visit's full scan (the screen starts one, and no second while it is on its way)
		assertEquals(1, scans.size());
		scans.poll().run();
		final ListView list = FeedScreens.find(activity, ListView.class);
		AppServers.waitFor(() -> {
			list.layout(0, 0, 720, 1280);
			return AppServers.shows(list, "Bob") && AppServers.shows(list, "添加");
		});
		assertEquals("13800000002", DatabaseHelper.getHelper().getUserDao().getUserById(bob).phoneNum);
		// a matched member opens on his profile, where he is added
		clickRow(list, "Bob");
		Intent profile = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProfessorDetailActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(String.valueOf(bob), profile.getStringExtra("id"));
		// Bob is no expert: his page shows what he has
		ProfessorDetailActivity page = Robolectric.buildActivity(ProfessorDetailActivity.class, profile).setup().get();
		TextView name = page.findViewById(R.id.tv_porfeesr_name);
		AppServers.waitFor(() -> "Bob".equals(name.getText().toString()));
		// and is followed from it (关注), and unfollowed
		ImageView followed = page.findViewById(R.id.iv_prodetail_collect);
		AppServers.waitFor(() -> followed.getDrawable() != null);
		FeedScreens.click(page, "关注");
		AppServers.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(api.store().user(alice).follows.contains(bob));
		FeedScreens.click(page, "关注");
		AppServers.waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(api.store().user(alice).follows.contains(bob));

		// the other contact is not a member: invited by the server's free SMS
		AppServers.waitFor(() -> AppServers.shows(list, "邀请"));
		clickRow(list, "老李");
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppServers.waitFor(() -> !state.smsInviters("13912345678").isEmpty());
		assertEquals(Collections.singletonList(alice), state.smsInviters("13912345678"));
	}
}
