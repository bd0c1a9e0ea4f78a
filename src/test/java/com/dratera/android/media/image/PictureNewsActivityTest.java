/*
 * The class extends WithServer, so the API server is running and the app's host setting points at
 * it before the application starts. The test publishes a two-picture album on that server and
 * opens PictureNewsActivity on the album's id. It waits for the first picture's text and checks
 * the position and album title. It then taps share and drives the resulting PostActivity and
 * LoadService by hand until the server holds a new feed. NATIVE graphics mode lets Robolectric
 * decode a real JPEG.
 */
package com.dratera.android.media.image;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dratera.afrag.feed.FeedScreens;
import com.dratera.afrag.post.PostActivity;
import com.dratera.android.blog.AppServers;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.task.ApiTasks;
import com.dratera.improtocol.AppPreference;
import com.dratera.lib.load.LoadService;
import com.zenlato.app.R;
import com.zenlato.stubs.api.Articles;
import com.zenlato.stubs.api.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/**
 * A picture album: the album's title, its first picture's title and place in the album; 转发
 * posts the picture shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DrateRaApplication.class)
public class PictureNewsActivityTest extends ApiTasks.WithServer {

	@Test
	public void browseAnAlbum() throws Exception {
		// Sets the app's user to the first expert the server holds; the share at the end goes out
		// as that user.
		AppPreference.getInstance().setUserID(server.store().experts().get(0).uid);
		// Picture addresses are built from the same system property that startServer set, so they
		// point at the test server's files.
		String files = "http://" + System.getProperty("dratera.server") + "/files/";
		ByteArrayOutputStream jpg = new ByteArrayOutputStream();
		// A 64×48 JPEG encoded in memory gives the server real image bytes to serve for the first
		// picture.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
		Articles.Album album = server.articles().publishAlbum("港口一日", "从清晨到夜里");
		// The first string of the entry is the text the test waits for; the second is the
		// picture's address, built from the id of the stored JPEG.
		album.pictures.add(new String[] {"清晨的码头", files + server.store().putFile(jpg.toByteArray(), "jpg").id, "第一班船"});
		// This address names no stored file; the picture only makes the album two long, hence
		// "1/2".
		album.pictures.add(new String[] {"正午装卸", files + "none-2", "吊机忙碌"});

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureNewsActivity.class)
				.putExtra(PictureNewsActivity.ALBUM_ID, album.id);
		PictureNewsActivity pictures = Robolectric.buildActivity(PictureNewsActivity.class, intent)
				.setup().get();
		FeedScreens.waitForText(pictures, "清晨的码头");
		assertTrue(FeedScreens.text(pictures).contains("1/2"));

		assertTrue(FeedScreens.text(pictures).contains("港口一日"));

		// 转发 once the picture is shown: the post goes out with it
		View loading = pictures.findViewById(R.id.galleryprogress);
		// The share is tapped only once the progress view is hidden, that is once the first
		// picture has finished loading.
		AppServers.waitFor(() -> loading.getVisibility() != View.VISIBLE);
		// The count is taken before the tap so that the later wait can see the new feed arrive.
		int before = server.store().feeds().size();
		pictures.findViewById(R.id.gallery_post).performClick();
		// Robolectric does not launch started activities, so the post screen is built from the
		// intent the share button started.
		PostActivity post = Robolectric.buildActivity(PostActivity.class,
				shadowOf(pictures).getNextStartedActivity()).setup().get();
		post.onTitleClicked(null, 1);
		assertTrue(post.isFinishing());
		// The upload is done by LoadService, which likewise has to be built from the queued intent
		// and given one start command.
		Robolectric.buildService(LoadService.class,
				shadowOf(post.getApplication()).getNextStartedService()).create().startCommand(0, 1);
		AppServers.waitFor(() -> server.store().feeds().size() > before);
		Store.Feed sent = server.store().feeds().get(0);
		// The feed's source is a comma-separated list; its first entry must name a file the server
		// stored, showing the picture itself was uploaded.
		assertNotNull(server.store().file(sent.source.split(",")[0]));
	}
}
