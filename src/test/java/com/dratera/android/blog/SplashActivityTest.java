/*
 * Starts the app as the launcher would and follows the splash screen's timed hand-off. The first
 * test checks that the launch intent resolves to SplashActivity, that its picture has a drawable,
 * and that after two seconds it starts GuideActivity with GOTO_LOGIN_KEY set. The second swipes
 * the guide to its end, feeds its OK result back to the splash, and expects HomeTabActivity; a
 * second splash built in the same test must then go home directly, so the first-run flag stored
 * earlier carries over within a test.
 */
package com.dratera.android.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenlato.app.R;
import com.dratera.afrag.home.tab_im.HomeTabActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app starts from its launcher: the splash screen shows its picture, and on a first run it
 * goes on to the guide pages.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void launcherShowsSplashThenGuideOnFirstRun() {
		Context ctx = RuntimeEnvironment.getApplication();
		assertTrue(ctx instanceof DrateRaApplication);
		Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		LinearLayout body = (LinearLayout) splash.findViewById(R.id.ll_splash);
		ImageView picture = (ImageView) splash.findViewById(R.id.iv_splash);
		assertNotNull(body);
		assertNotNull(picture.getDrawable());

		// Robolectric's main looper is paused, so idleFor advances its clock by two seconds and
		// runs the splash's delayed step; without it no activity is started yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra(GuideActivity.GOTO_LOGIN_KEY, false));
	}

	@Test
	public void guideSwipedThroughLeadsHomeAndIsNotShownAgain() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent toGuide = shadowOf(splash).getNextStartedActivity();

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
		// Each fling goes from x=600 to x=100 in 100 ms with x velocity -2000, a leftward swipe;
		// the test expects four of them to pass every page and finish the guide.
		for (int page = 0; page < 4; page++) {
			long t = SystemClock.uptimeMillis();
			guide.onFling(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 300, 0),
					MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0), -2000, 0);
		}
		assertTrue(guide.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());

		// The splash never receives the guide's result on its own here, so receiveResult delivers
		// RESULT_OK to it as onActivityResult would.
		shadowOf(splash).receiveResult(toGuide, Activity.RESULT_OK, null);
		Intent home = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeTabActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// the next start skips the guide
		SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Guide state stored by the first run stays in this test's application, which is why this
		// start skips the guide.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(again).getNextStartedActivity();
		assertEquals(HomeTabActivity.class.getName(), next.getComponent().getClassName());
	}
}
