/*
 * Fills the company form in two stages, pressing the control tagged 1 each time: first with only a
 * name, then with a name and a description. The first press must turn the description hint red and
 * leave the signed-in member's company map empty. The second press must store a company whose name
 * and synopsis match the inputs. Fields are located by their hint text through a recursive walk of
 * the view tree.
 */
package com.dratera.afrag.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dratera.android.blog.AppServers;
import com.dratera.afrag.im.profile.ProfileServer;
import com.dratera.android.blog.DrateRaApplication;
import com.zenlato.stubs.api.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A company is added to my list once it has a name and a description; without the
 * description the app's own check keeps it from being sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class PostCompanyFragActivityTest {
	@Rule
	public ProfileServer stub = new ProfileServer();

	/**
	 * Depth-first search that returns the first EditText, in child order, whose hint equals the
	 * given text, or null if there is none. String.valueOf turns a null hint into "null" instead
	 * of throwing.
	 */
	private static EditText byHint(View root, String hint) {
		if (root instanceof EditText && hint.equals(String.valueOf(((EditText) root).getHint()))) {
			return (EditText) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				// A null result means this subtree has no match, so the search moves on to the
				// next child.
				EditText e = byHint(((ViewGroup) root).getChildAt(i), hint);
				if (e != null) {
					return e;
				}
			}
		}
		return null;
	}

	@Test
	public void addACompanyOnceItHasADescription() throws Exception {
		final Activity post = Robolectric.buildActivity(PostCompanyFragActivity.class).setup().get();
		View root = post.getWindow().getDecorView();
		byHint(root, "企业名称(必填)").setText("明远科技");
		// The control tagged 1 is this form's send button.
		ProfileServer.byTag(root, 1).performClick();
		// the missing description is marked and nothing is sent
		assertEquals(Color.RED, byHint(root, "详细说明(必填)").getCurrentHintTextColor());
		// Reads the store directly to show that the refused form sent nothing.
		assertTrue(stub.server.store().user(stub.me.uid).companies.isEmpty());

		byHint(root, "详细说明(必填)").setText("做企业软件的公司");
		ProfileServer.byTag(root, 1).performClick();
		// Sending is asynchronous, so the company map is polled until it fills.
		AppServers.waitFor(() -> !stub.server.store().user(stub.me.uid).companies.isEmpty());
		// Takes the first value in the map; with only one company added, that is the new one.
		Store.Company c = stub.server.store().user(stub.me.uid).companies.values().iterator().next();
		assertEquals("明远科技", c.name);
		assertEquals("做企业软件的公司", c.synopsis);
	}
}
