/*
 * Drives a two-step picker: first one ability category, then a specific ability within it, through
 * a chained FragParam. Categories and per-category ability lists come from the local database and
 * are kept in static fields for the life of the process. Once a non-null result is stored it is
 * reused rather than queried again.
 */
package com.dratera.afrag.select;

import android.app.Activity;
import android.content.Intent;

import com.dratera.afrag.select.FragSelect.SelectCallback;
import com.dratera.afrag.select.FragSelect.SelectDataListener;
import com.dratera.afrag.select.FragSelectActivity.FragParam;
import com.dratera.android.datacache.OrmDBHelper;
import com.dratera.android.dto.business.ZHLightBusAbility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class SelectBusAbility {

	/**
	 * Cache keyed by category; a category whose query returned null is queried again on the next
	 * load, since get then yields null.
	 */
	private static HashMap<Serializable, ArrayList<Serializable>> abilities = new HashMap<Serializable, ArrayList<Serializable>>();
	private static ArrayList<Serializable> categories;
	

	private static final SelectDataListener CATEGORY_LISTENER = new SelectDataListener() {

		private static final long serialVersionUID = 1L;

		@SuppressWarnings("unchecked")
		@Override
		public void loadNormal(Serializable tag, SelectCallback callback) {
			if (categories == null) {
				initCatehories();
			}
			callback.onLoadSuccessFully(categories);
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
	
	private static final SelectDataListener ABILITY_LISTENER = new SelectDataListener() {

		private static final long serialVersionUID = 1L;

		@SuppressWarnings("unchecked")
		@Override
		public void loadNormal(Serializable tag, SelectCallback callback) {
			// The tag is used as the category key, so the list passed back is the cached one for
			// that category.
			initBusAbilities(tag);
			callback.onLoadSuccessFully(abilities.get(tag));
		}

		@Override
		public String convertToString(Serializable sel) {
			ZHLightBusAbility ability = (ZHLightBusAbility) sel;
			return ability.name;
		}

		@Override
		public boolean isEqual(Serializable o1, Serializable o2) {
			// o1 is compared with o2's name string, so a match needs o1 to equal that name.
			ZHLightBusAbility obj2 = (ZHLightBusAbility) o2;
			return o1.equals(obj2.name);
		}
	};

	
	public static void launch(Activity activity, Serializable category,
			Serializable ability, int requestCode) {
		FragParam param = new FragParam();
		param.dataListener = CATEGORY_LISTENER;
		param.title = "能力类别筛选";
		param.selectedItem = category;
		param.isMultiSelect = false;
		
		FragParam param2 = new FragParam();
		param2.dataListener = ABILITY_LISTENER;
		param2.title = "具体能力筛选";
		param2.selectedItem = ability;
		// The ability step is attached as nextFrag of the single-select category step, so both
		// travel in one intent extra.
		param.nextFrag = param2;
		
		Intent intent = new Intent(activity, FragSelectActivity.class);
		intent.putExtra("frag_com", param);
		activity.startActivityForResult(intent, requestCode);
	}
	
	
	private static void initCatehories() {
		categories = OrmDBHelper.getHelper().getLightBusDao()
				.getCategories();
	}
	
	@SuppressWarnings("unchecked")
	private static void initBusAbilities(Serializable category) {
		ArrayList<Serializable> objs = abilities.get(category);
		if (objs == null) {
			objs = OrmDBHelper.getHelper()
					.getLightBusDao().getAbilities(category.toString());
			abilities.put(category, objs);
		}
	}
}
