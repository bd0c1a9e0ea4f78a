/*
 * Exercises the directory by area. Two members with different locations are seeded, and the area
 * list opened with TYPE_AREA must show a province row. Tapping that row starts the member list,
 * which must hold the member living there and not the other. The ListView's own item-click path on
 * the first row must then open the detail page, which shows that member's name. The seeded
 * location is not the province's own label, so the match is not a plain string equality.
 */
package com.dratera.afrag.more.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dratera.afrag.activity.ProfessorDetailActivity;
import com.dratera.android.blog.AppServers;
import com.dratera.afrag.im.profile.ProfileServer;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.lib.pulltorefresh.PullToRefreshListView;
import com.zenlato.app.R;
import com.zenlato.stubs.api.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The directory by area lists the provinces; one lists the members living there, and the
 * list's item click on a member opens his page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class SearchByClassListActictyTest {
	@Rule
	public ProfileServer stub = new ProfileServer();

	@Test
	public void browseMembersByArea() throws Exception {
		Store.User li = stub.server.store().register("13700008802", "李华", "secret2", "总监", "华信公司");
		li.profile.put("location", "深圳");
		Store.User zhao = stub.server.store().register("13700008803", "赵强", "secret3", "经理", "强盛公司");
		zhao.profile.put("location", "北京市");

		Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchByClassListActicty.class);
		// GO_TYPE selects the area directory; GO_TYPENAME is only the label passed alongside it.
		i.putExtra(SearchByClassListActicty.GO_TYPE, SearchByClassListActicty.TYPE_AREA);
		i.putExtra(SearchByClassListActicty.GO_TYPENAME, "按地区");
		final Activity areas = Robolectric.buildActivity(SearchByClassListActicty.class, i).setup().get();
		// The province rows load asynchronously and are awaited before the click.
		AppServers.waitFor(() -> ProfileServer.showsText(areas.getWindow().getDecorView(), "广东"));
		ProfileServer.clickRow(areas.getWindow().getDecorView(), "广东");

		Intent open = shadowOf(areas).getNextStartedActivity();
		// A province row must start the member list screen, which is then built from that very
		// intent.
		assertEquals(SearchByClassUserListActivity.class.getName(), open.getComponent().getClassName());
		final Activity members = Robolectric.buildActivity(SearchByClassUserListActivity.class, open).setup().get();
		AppServers.waitFor(() -> ProfileServer.showsText(members.getWindow().getDecorView(), "李华"));
		// This location has a suffix and belongs to another place, so it must not match the tapped
		// province.
		assertFalse(ProfileServer.showsText(members.getWindow().getDecorView(), "赵强"));

		// the list's own item click (Enter on a selected row; a touch goes to the row's listener)
		ListView rows = ((PullToRefreshListView) members.findViewById(R.id.searchlist)).getRefreshableView();
		// The adapter builds row 0 fresh, and position 0 with id 0 targets the first row. This
		// goes through the list's item-click listener, not a touch on the row view.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		Intent page = shadowOf(members).getNextStartedActivity();
		assertEquals(ProfessorDetailActivity.class.getName(), page.getComponent().getClassName());
		TextView name = Robolectric.buildActivity(ProfessorDetailActivity.class, page).setup().get()
				.findViewById(R.id.tv_porfeesr_name);
		// The detail page fills the name asynchronously, so its text view is polled until it
		// matches.
		AppServers.waitFor(() -> "李华".equals(name.getText().toString()));
	}
}
