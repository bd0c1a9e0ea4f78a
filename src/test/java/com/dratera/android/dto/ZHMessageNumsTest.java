package com.dratera.android.dto;

import static org.junit.Assert.assertEquals;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The unread counts behind the home tab badges: a pushed count string updates them, and the
 * listening screen hears each count that changed, once, until it stops listening.
 */
public class ZHMessageNumsTest {

	@Test
	public void pushedCountsReachListenersOnlyWhenChanged() {
		ZHMessageNums nums = new ZHMessageNums();
		final List<PropertyChangeEvent> heard = new ArrayList<PropertyChangeEvent>();
		PropertyChangeListener badge = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				heard.add(evt);
			}
		};
		nums.addPropertyChangeListener(badge);

		// fields 11..14: feeds, tribe shares, chats, gold fires
		nums.updateNums("0,0,0,0,0,0,0,0,0,0,0,5,0,2,0");
		assertEquals(2, heard.size());
		assertEquals(ZHMessageNums.FEED_PROPERTY2, heard.get(0).getPropertyName());
		assertEquals(5, heard.get(0).getNewValue());
		assertEquals(ZHMessageNums.CHAT_PROPERTY2, heard.get(1).getPropertyName());
		assertEquals(2, nums.getChatNum2());

		nums.updateNums("0,0,0,0,0,0,0,0,0,0,0,5,0,2,0");
		assertEquals(2, heard.size());

		nums.removePropertyChangeListener(badge);
		nums.setInfoNum(7);
		assertEquals(2, heard.size());
		assertEquals(7, nums.getInfoNum());
	}
}
