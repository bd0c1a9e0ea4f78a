/*
 * Strategy that turns a flat list of users into lettered groups for the section list. BusSorter
 * reads the current user's nickname from the local user database and puts that user under "#";
 * each other user goes under the upper-cased first letter of the pinyin of their name. Groups come
 * out in TreeMap key order, and users whose pinyin is null or empty are dropped.
 */
package com.dratera.afrag.user;

import com.dratera.android.dto.group3.ZHBusAbilityUsers;
import com.dratera.android.dto.user.ZHNewUser;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.improtocol.utils.PinYin;
import com.dratera.lib.pulltorefresh.Groupable;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

public interface OnSortedUsersListener<T extends Groupable<ZHNewUser>> {
	ArrayList<T> onSortedUsers(List<ZHNewUser> source);

	public class UserSorterFactory {

		/**
		 * Returns a new BusSorter on every call.
		 */
		public static OnSortedUsersListener<ZHBusAbilityUsers> createBusSorter() {
			return new BusSorter();
		}
	}

	public static class BusSorter implements
			OnSortedUsersListener<ZHBusAbilityUsers> {

		@Override
		public ArrayList<ZHBusAbilityUsers> onSortedUsers(
				List<ZHNewUser> source) {

			// Null or empty input gives null, not an empty list, so callers must handle null.
			if (source == null || (source != null && source.size() == 0)) {
				return null;
			}
			String myName = "";
			// Any failure reading the current user leaves myName as the empty string.
			try {
				UserDao userDao = DatabaseHelper.getHelper().getUserDao();
				IMUser userMe = userDao.getUserById(AppPreference
						.getInstance().getUserID());
				myName = userMe.nickname != null ? userMe.nickname : "";
			} catch (Exception e) {
			}
			String pre;
			// TreeMap keeps keys in natural String order, so "#" (0x23) sorts before the letters;
			// for the current user plus "li" and "zhang" the result is #, L, Z.
			SortedMap<String, ZHBusAbilityUsers> maps = new TreeMap<String, ZHBusAbilityUsers>();
			for (ZHNewUser item : source) {
				ZHBusAbilityUsers uc;
				if (myName.equals(item.name)) {
					// the current user is grouped under "#"
					pre = "#";
				} else {
					pre = PinYin.getPinYin(item.name);
					if (StringUtil.isNullOrEmpty(pre)) {
						continue;
					}

				}

				// Only the first pinyin character is kept, upper-cased with the default locale,
				// e.g. "wang" becomes "W".
				pre = pre.substring(0, 1);
				pre = pre.toUpperCase(Locale.getDefault());
				if (maps.containsKey(pre)) {
					uc = maps.get(pre);
				} else {
					uc = new ZHBusAbilityUsers(pre);
					maps.put(pre, uc);
				}

				// Creates the group's child list only if the group has none yet.
				if (uc.children == null) {
					uc.children = new ArrayList<ZHNewUser>();
				}

				uc.children.add(item);

			}

			// Copies the groups in sorted key order.
			return new ArrayList<ZHBusAbilityUsers>(
					maps.values());
		}
	}
}
