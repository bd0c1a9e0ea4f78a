/*
 * Tracks whether each guide dot has been clicked by checking whether its tag exists as a key in
 * the application's shared preferences. Only the four tags in tags are tracked.
 */
package com.dratera.android.util;

import android.content.SharedPreferences;

import com.dratera.android.blog.DrateRaApplication;

import java.util.ArrayList;

/**
 * 设置的小圆点
 */
public class GuideUtil
{
	// 说明书
	public static final String SETTING_INTRODUCTION = "setting_introduction";
	// 消息
	public static final String SETTING_MESSAGE = "setting_message";
	// 设置主圆点
	public static final String TITLE_SETTING = "title_setting";
	// 个人主页谁看过我
	public static final String PROFILE_GUEST = "profile_guests";

	/**
	 * Tags outside this list count as already clicked and are never stored.
	 */
	public static final ArrayList<String> tags = new ArrayList<String>();
	static
	{
		tags.add(SETTING_INTRODUCTION);
		tags.add(SETTING_MESSAGE);
		tags.add(TITLE_SETTING);
		tags.add(PROFILE_GUEST);
	}

	/**
	 * 判断事件是否已经点过
	 * 
	 * @param tag
	 *            SETTING_INTRODUCTION,SETTING_MESSAGE,TITLE_SETTING,PROFILE_GUEST
	 * @return
	 */
	public static final boolean isGuideClicked(String tag)
	{
		// Only the presence of the key matters, not the value stored under it.
		return DrateRaApplication.APP_PREFERENCE.contains(tag) || !tags.contains(tag);
	}

	public static final void setGuideClicked(String tag)
	{
		if (tags.contains(tag))
		{
			SharedPreferences.Editor appspEditor = DrateRaApplication.APP_PREFERENCE.edit();
			// The stored value is always 0, since presence alone marks the tag clicked; commit
			// writes synchronously.
			long now = 0;
			appspEditor.putLong(tag, now);
			appspEditor.commit();
		}
	}
}
