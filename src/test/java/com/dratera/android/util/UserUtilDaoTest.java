package com.dratera.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.dto.profile.IdTitle;
import com.dratera.android.im.dto.profile.IMUserDetail;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The profile cache the card screens read before the server answers: a saved profile comes back
 * whole (lists included), and after the cache is cleaned only the uid is known.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrateRaApplication.class)
public class UserUtilDaoTest {

	@Test
	public void savedProfileComesBackUntilCleaned() {
		Context context = RuntimeEnvironment.getApplication();
		IMUserDetail detail = new IMUserDetail();
		detail.uid = 1000042;
		detail.name = "林知远";
		detail.vipType = 2;
		IdTitle trade = new IdTitle();
		trade.id = 11;
		trade.title = "产品设计";
		detail.category = new ArrayList<IdTitle>();
		detail.category.add(trade);
		UserUtilDao.saveIMUser(context, detail);

		IMUserDetail cached = UserUtilDao.ConvertedIMUser(context, 1000042);
		assertEquals("林知远", cached.name);
		assertEquals(2, cached.vipType);
		assertEquals("产品设计", cached.category.get(0).title);

		UserUtilDao.cleanCache(1000042);
		IMUserDetail blank = UserUtilDao.ConvertedIMUser(context, 1000042);
		assertEquals(1000042, blank.uid);
		assertNull(blank.name);
	}
}
