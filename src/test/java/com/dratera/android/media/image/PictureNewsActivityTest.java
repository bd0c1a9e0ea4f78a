package com.dratera.android.media.image;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dratera.afrag.feed.FeedScreens;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.task.ApiTasks;
import com.dratera.improtocol.AppPreference;
import com.zenlato.stubs.api.Articles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A picture album (L3): the album's title, its first picture's title and place in the album. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class PictureNewsActivityTest extends ApiTasks.WithServer {

	@Test
	public void browseAnAlbum() throws Exception {
		AppPreference.getInstance().setUserID(server.store().experts().get(0).uid);
		String files = "http://" + System.getProperty("dratera.server") + "/files/";
		Articles.Album album = server.articles().publishAlbum("港口一日", "从清晨到夜里");
		album.pictures.add(new String[] {"清晨的码头", files + "none-1", "第一班船"});
		album.pictures.add(new String[] {"正午装卸", files + "none-2", "吊机忙碌"});

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureNewsActivity.class)
				.putExtra(PictureNewsActivity.ALBUM_ID, album.id);
		PictureNewsActivity pictures = Robolectric.buildActivity(PictureNewsActivity.class, intent)
				.setup().get();
		FeedScreens.waitForText(pictures, "清晨的码头");
		assertTrue(FeedScreens.text(pictures).contains("1/2"));

		assertTrue(FeedScreens.text(pictures).contains("港口一日"));
	}
}
