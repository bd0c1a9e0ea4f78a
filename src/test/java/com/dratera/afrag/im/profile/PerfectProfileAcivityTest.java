package com.dratera.afrag.im.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zenlato.app.R;
import com.dratera.android.blog.AppServers;
import com.zenlato.stubs.api.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Complete my profile: a new user with an avatar fills in name, company and duty, accepts
 * the terms and finishes; the server keeps what was typed.
 */
@RunWith(RobolectricTestRunner.class)
public class PerfectProfileAcivityTest {

	private static final String PHONE = "13800000055";

	@Rule
	public AppServers servers = new AppServers();

	@Test
	public void filledProfileIsSavedAndTheNextScreenOpens() throws Exception {
		Store store = servers.server.store();
		Store.User u = store.register(PHONE, "new user", "pw-123456", "", "");
		String avatar = store.putFile(new byte[] {1, 2, 3}, "jpg").id;
		synchronized (store) {
			u.profile.put("user_pics", avatar);
		}
		AppServers.logIn(PHONE, "pw-123456");

		final PerfectProfileAcivity perfect = Robolectric.buildActivity(PerfectProfileAcivity.class)
				.setup().get();
		((EditText) perfect.findViewById(R.id.edit_name)).setText("Hana");
		((EditText) perfect.findViewById(R.id.edit_company)).setText("Acme");
		((EditText) perfect.findViewById(R.id.edit_duty)).setText("CTO");
		((CheckBox) perfect.findViewById(R.id.box)).setChecked(true);
		// until the user's detail (with the avatar) has come from the server, the app asks for one
		AppServers.waitFor(() -> {
			ShadowToast.reset();
			perfect.findViewById(R.id.btn_finsh).performClick();
			AppServers.waitFor(() -> ShadowToast.getLatestToast() != null
					|| perfect.isFinishing());
			return perfect.isFinishing();
		});
		assertEquals(Activity.RESULT_OK, shadowOf(perfect).getResultCode());
		assertEquals("Hana", store.userByPhone(PHONE).name);
	}
}
