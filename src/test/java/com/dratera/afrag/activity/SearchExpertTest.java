/*
 * Types the first seeded expert's name into the search box and fires the keyboard's send action,
 * which should start the results screen with the name as its keyword extra. The test then builds
 * that screen from the captured intent and polls until the server's results show the name.
 */
package com.dratera.afrag.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.blog.AppServers;
import com.zenlato.app.R;
import com.zenlato.stubs.api.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A keyword typed in the expert search lists the experts it matches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class SearchExpertTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	@Test
	public void aKeywordListsTheMatchingExperts() throws Exception {
		Store.User expert = stub.server.store().experts().get(0);
		Activity search = Robolectric.buildActivity(ProfessorSearchActivity.class).setup().get();
		EditText box = (EditText) search.findViewById(R.id.et_search_search);
		box.setText(expert.name);
		// Simulates the keyboard's send key; no button is pressed.
		box.onEditorAction(EditorInfo.IME_ACTION_SEND);
		Intent results = shadowOf(search).getNextStartedActivity();
		assertEquals(ProfessorsSeenActivity.class.getName(), results.getComponent().getClassName());
		assertEquals(expert.name, results.getStringExtra("INTENT_KEY_FOR_KEYWORD"));

		final Activity list = Robolectric.buildActivity(ProfessorsSeenActivity.class, results).setup().get();
		// The results arrive from the server after setup, so the test polls for the name instead
		// of asserting once.
		AppServers.waitFor(() -> AppServers.shows(list.getWindow().getDecorView(), expert.name));
	}
}
