package com.dratera.afrag.im.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dratera.android.blog.AppServers;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.task.ApiTasks;
import com.dratera.android.util.UserUtilDao;
import com.dratera.improtocol.AppPreference;
import com.zenlato.stubs.api.ApiServer;
import com.zenlato.stubs.api.Store;
import com.zenlato.stubs.im.ImServers;
import com.zenlato.stubs.im.ImState;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/**
 * The replacement HTTP API on a free local port with the app's host setting pointed at it, and a
 * signed-in member whose card the app has fetched and cached, as after logging in.
 */
public class ProfileServer extends ExternalResource {
	public ApiServer server;
	public Store.User me;

	@Override
	protected void before() throws Throwable {
		server = new ApiServer();
		int port = server.start(0);
		System.setProperty("dratera.server", "127.0.0.1:" + port);
		me = server.store().register("13700008801", "王明", "secret1", "经理", "明远公司");
		AppPreference.getInstance().setUserID(me.uid);
		AppPreference.getInstance().setToken(server.store().issueToken(me.uid));
		UserUtilDao.saveIMUser(RuntimeEnvironment.getApplication(), fetch(me.uid));
	}

	@Override
	protected void after() {
		server.stop();
		System.clearProperty("dratera.server");
	}

	/** An IM state whose members are this server's, the group service reading its groups. */
	public ImState im() {
		ImState im = ImState.open(null);
		im.setDirectory(ImServers.directoryOf(server.store()));
		server.groups().use(im);
		return im;
	}

	/** Opens a member's card (OtherProfileActivity) and waits until it shows text. */
	public static Activity openCard(long uid, String text) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), OtherProfileActivity.class);
		i.putExtra(OtherProfileActivity.USER_ID, uid);
		final Activity card = Robolectric.buildActivity(OtherProfileActivity.class, i).setup().get();
		AppServers.waitFor(() -> showsText(card.getWindow().getDecorView(), text));
		return card;
	}

	/** A member's card as the app's own profile call reads it. */
	public static IMUserDetail fetch(long uid) throws Exception {
		ApiTasks.Result<IMUserDetail> got = new ApiTasks.Result<IMUserDetail>();
		ZHBlogEngineFactory.getProfileApi().IMGetUserDetail(uid, got);
		AppServers.waitFor(() -> got.done);
		if (got.content == null) {
			throw new AssertionError("profile call failed: " + got.failure);
		}
		return got.content;
	}

	/** The view under root whose tag is the title button tag. */
	public static View byTag(View root, Object tag) {
		if (tag.equals(root.getTag())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				View v = byTag(g.getChildAt(i), tag);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/** Whether a shown TextView under root contains the text. */
	public static boolean showsText(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
			return true;
		}
		if (root instanceof AdapterView && root.isShown()) {
			// a list's rows as its adapter draws them, laid out or not
			AdapterView<?> list = (AdapterView<?>) root;
			Adapter adapter = list.getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				if (showsText(adapter.getView(i, null, list), text)) {
					return true;
				}
			}
			return false;
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (showsText(g.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Taps the view under root that shows exactly this text. */
	public static void clickText(View root, String text) {
		View v = withText(root, text);
		if (v == null) {
			throw new AssertionError("nothing shows " + text);
		}
		v.performClick();
	}

	/**
	 * Taps the row of a list under root that shows this text: the innermost view around the text,
	 * within the row, that listens for taps; the list's own item click when none does.
	 */
	public static void clickRow(View root, String text) {
		if (root instanceof AdapterView && root.isShown()) {
			AdapterView<?> list = (AdapterView<?>) root;
			Adapter adapter = list.getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				View row = adapter.getView(i, null, list);
				View v = withText(row, text);
				if (v != null) {
					while (v != row && !v.hasOnClickListeners()) {
						v = (View) v.getParent();
					}
					if (v.hasOnClickListeners()) {
						v.performClick();
					} else {
						list.performItemClick(row, i, adapter.getItemId(i));
					}
					return;
				}
			}
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (showsText(g.getChildAt(i), text)) {
					clickRow(g.getChildAt(i), text);
					return;
				}
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	private static View withText(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				View v = withText(g.getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}
}
