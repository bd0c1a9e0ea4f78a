/*
 * Runs the business-school editor under Robolectric with the ProfileServer rule, which supplies a
 * signed-in member and a stub server. Each test hands the editor a UserDetail in school mode, taps
 * the school row, builds SelectMultipleActivity from the for-result intent the editor started,
 * types into it, confirms with the view ProfileServer.byTag finds for 10001 and passes the
 * picker's result back with receiveResult. The first test saves a school from empty and checks
 * both the label and the server's stored profile; the second clears a prefilled school.
 */
package com.dratera.afrag.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dratera.android.blog.AppServers;
import com.dratera.afrag.im.profile.ProfileServer;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.dto.profile.IdTitle;
import com.dratera.android.dto.profile.UserDetail;
import com.zenlato.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/** My business school, written in its picker, is saved with my profile (user/info_update_all.json). */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class EditSchoolAndAdressActivityTest {
	@Rule
	public ProfileServer stub = new ProfileServer();

	@Test
	public void myBusinessSchoolIsSaved() throws Exception {
		UserDetail me = new UserDetail();
		// Only duty, and in the second test college, are set on the detail sent to the editor.
		me.duty = stub.me.position;
		Intent i = new Intent(RuntimeEnvironment.getApplication(), EditSchoolAndAdressActivity.class)
				.putExtra(EditSchoolAndAdressActivity.TYPE, EditSchoolAndAdressActivity.TYPE_SCHOOL)
				.putExtra(EditSchoolAndAdressActivity.USER_DETAIL, me);
		final Activity edu = Robolectric.buildActivity(EditSchoolAndAdressActivity.class, i).setup().get();
		final TextView college = (TextView) edu.findViewById(R.id.tv_one_desc);
		// With no college in the detail the row starts as 未填写.
		assertEquals("未填写", college.getText().toString());
		edu.findViewById(R.id.one_row).performClick();

		// The picker is not launched; its pending for-result intent is taken here, and that same
		// object goes back to receiveResult so the result matches this request.
		Intent pick = shadowOf(edu).getNextStartedActivityForResult().intent;
		assertEquals(SelectMultipleActivity.class.getName(), pick.getComponent().getClassName());
		Activity picker = Robolectric.buildActivity(SelectMultipleActivity.class, pick).setup().get();
		((EditText) picker.findViewById(R.id.edit_school)).setText("长江商学院");
		ProfileServer.byTag(picker.getWindow().getDecorView(), 10001).performClick();
		// The picker must report RESULT_OK itself, and its own result intent is forwarded, so the
		// extras it really returns are what the editor gets.
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		shadowOf(edu).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

		// Awaited rather than read at once; once the label shows the school, the server's copy of
		// college_name is checked.
		AppServers.waitFor(() -> "长江商学院".equals(college.getText().toString()));
		assertEquals("长江商学院", stub.server.store().user(stub.me.uid).profile.get("college_name"));
	}

	@Test
	public void aClearedBusinessSchoolShowsAsNotFilledIn() throws Exception {
		UserDetail me = new UserDetail();
		me.duty = stub.me.position;
		IdTitle school = new IdTitle();
		school.title = "长江商学院";
		// A one-entry college list with only a title is enough to prefill the row.
		me.college = new ArrayList<IdTitle>(Collections.singletonList(school));
		Intent i = new Intent(RuntimeEnvironment.getApplication(), EditSchoolAndAdressActivity.class)
				.putExtra(EditSchoolAndAdressActivity.TYPE, EditSchoolAndAdressActivity.TYPE_SCHOOL)
				.putExtra(EditSchoolAndAdressActivity.USER_DETAIL, me);
		final Activity edu = Robolectric.buildActivity(EditSchoolAndAdressActivity.class, i).setup().get();
		final TextView college = (TextView) edu.findViewById(R.id.tv_one_desc);
		assertEquals("长江商学院", college.getText().toString());
		edu.findViewById(R.id.one_row).performClick();

		Intent pick = shadowOf(edu).getNextStartedActivityForResult().intent;
		Activity picker = Robolectric.buildActivity(SelectMultipleActivity.class, pick).setup().get();
		((EditText) picker.findViewById(R.id.edit_school)).setText("");
		ProfileServer.byTag(picker.getWindow().getDecorView(), 10001).performClick();
		shadowOf(edu).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

		AppServers.waitFor(() -> "未填写".equals(college.getText().toString()));
	}
}
