/*
 * Launches FragSelectActivity as a one-level chooser of activity types with a preset selection. On
 * the first load the string list is read from the key-value store under filter_activity_key and
 * kept in a static list for later launches. When the store returns null, a fixed list of type
 * names is used. Items are shown with toString and compared with equals.
 */
package com.dratera.afrag.select;

import android.app.Activity;
import android.content.Intent;

import com.dratera.android.datacache.OrmDBHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectActivityType {
	
	/**
	 * Filled once by init on the first load; later loads reuse it without reading the store again.
	 */
	private static ArrayList<Serializable> CITIES;
	private static final FragSelect.SelectDataListener CITY_SELECT_LISTENER = new FragSelect.SelectDataListener() {

		private static final long serialVersionUID = 1L;

		@Override
		public void loadNormal(Serializable tag,
				FragSelect.SelectCallback callback) {
			if(CITIES == null) {
				init();
			}
			// Delivered synchronously; the callback still posts to the fragment's handler before
			// display.
			callback.onLoadSuccessFully(CITIES);
		}

		@Override
		public String convertToString(Serializable item) {
			return item.toString();
		}

		@Override
		public boolean isEqual(Serializable s1, Serializable s2) {
			return s1.equals(s2);
		}

	};

	public static void launch(Activity activity, Serializable selectedItem, int requestCode) {
		FragSelectActivity.FragParam param = new FragSelectActivity.FragParam();
		param.dataListener = CITY_SELECT_LISTENER;
		param.title = "活动类型";
		// If the user picks this same item again, FragSelectActivity finishes with a null data
		// intent.
		param.selectedItem = selectedItem;
		Intent intent = new Intent(activity, FragSelectActivity.class);
		intent.putExtra(FragSelectActivity.INK_FRAG_COM, param);
		activity.startActivityForResult(intent,requestCode);
	}
	
	private static void init() {
		ArrayList<String> areas = OrmDBHelper.getHelper().getKvStoreDao().getArrayListString("filter_activity_key");
		CITIES = new ArrayList<Serializable>();
		// A null result from the store falls back to the built-in names; an empty list leaves the
		// chooser empty.
		if(null != areas) {
			for(String s : areas) {
				SelectActivityType.CITIES.add(s);
			}
		} else {
			SelectActivityType.CITIES.add("私董会");
			SelectActivityType.CITIES.add("岛邻互访");
			SelectActivityType.CITIES.add("家宴");
			SelectActivityType.CITIES.add("论坛专场");
			SelectActivityType.CITIES.add("旅游");
			SelectActivityType.CITIES.add("高球会");
			SelectActivityType.CITIES.add("读书会");
			SelectActivityType.CITIES.add("私人聚会");
			SelectActivityType.CITIES.add("其他");
		}
	}
}
