/*
 * Opens the selection screen over a city list that is built once from the stored filter-area
 * value. When nothing is stored, it falls back to four built-in cities.
 */
package com.dratera.afrag.select;

import android.app.Activity;
import android.content.Intent;

import com.dratera.afrag.select.FragSelect.SelectCallback;
import com.dratera.afrag.select.FragSelect.SelectDataListener;
import com.dratera.afrag.select.FragSelectActivity.FragParam;
import com.dratera.android.datacache.OrmDBHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectCity {

	/**
	 * Built lazily on first load and then reused for the process life; nothing resets it.
	 */
	private static ArrayList<Serializable> CITIES;
	
	private static final SelectDataListener CITY_SELECT_LISTENER = new SelectDataListener() {

		private static final long serialVersionUID = 1L;

		@SuppressWarnings("unchecked")
		@Override
		public void loadNormal(Serializable tag, SelectCallback callback) {
			if (CITIES == null) {
				init();
			}
			callback.onLoadSuccessFully(CITIES);
		}

		@Override
		public String convertToString(Serializable sel) {
			return sel.toString();
		}

		@Override
		public boolean isEqual(Serializable o1, Serializable o2) {
			return o1.equals(o2);
		}
	};
	
	public static void launch(Activity activity, Serializable selectedCities,
			int requestCode) {
		FragParam param = new FragParam();
		param.dataListener = CITY_SELECT_LISTENER;
		param.title = "城市筛选";
		param.selectedItem = selectedCities;
		
		Intent intent = new Intent(activity, FragSelectActivity.class);
		intent.putExtra("frag_com", param);
		activity.startActivityForResult(intent, requestCode);
	}
	
	
	private static void init() {
		
		@SuppressWarnings("unchecked")
		ArrayList<String> areas = OrmDBHelper
		.getHelper().getKvStoreDao().getArrayListString("filter_area_key");
		
		CITIES = new ArrayList<>();
		
		// An empty stored list is not null, so it yields an empty city list rather than the
		// defaults.
		if (areas != null) {
			for (String s : areas) {
				CITIES.add(s);
			}
		} else {
			CITIES.add("北京");
			CITIES.add("上海");
			CITIES.add("深圳");
			CITIES.add("广州");
		}
	}

}
