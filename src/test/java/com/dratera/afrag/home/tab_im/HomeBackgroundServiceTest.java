package com.dratera.afrag.home.tab_im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.zenlato.app.RealTabHost;
import com.zenlato.app.RealTabSpec;
import com.zenlato.app.ShadowLocalActivityManager;
import com.dratera.android.blog.service.AlarmUtil;
import com.dratera.android.blog.service.OnBootReceiver;
import com.dratera.android.blog.service.PullService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * Background service (the host's part): the home screen schedules the repeating alarm
 * that starts the pull service every minute, and the host runs the service for the alarm's
 * intent; after a reboot the boot receiver schedules it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabSpec.class, ShadowLocalActivityManager.class})
public class HomeBackgroundServiceTest {

	@Test
	public void homeSchedulesThePullServiceAndBootSchedulesItAgain() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		Robolectric.buildActivity(HomeTabActivity.class).setup();
		ShadowLooper.idleMainLooper();

		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertNotNull(alarm);
		assertEquals(AlarmUtil.MIN_PERIOD, alarm.getIntervalMs());
		Intent pull = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(PullService.class.getName(), pull.getComponent().getClassName());
		// the host's part: the alarm fires and the service runs for its intent
		Robolectric.buildService(PullService.class, pull).create().startCommand(0, 1).destroy();

		AlarmUtil.cancelAlarms(app);
		assertNull(alarms.getNextScheduledAlarm());
		new OnBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertNotNull(alarms.getNextScheduledAlarm());
	}
}
