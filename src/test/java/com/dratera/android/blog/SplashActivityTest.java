package com.dratera.android.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenlato.app.R;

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

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra(GuideActivity.GOTO_LOGIN_KEY, false));
	}
}
