/*
 * Chains a province picker to a city picker, both filled from remote API calls rather than the
 * local database. The province list is requested under the "area" list name. The city step casts
 * its tag to IdTitle and requests cities by that id. Results and failures reach the screen's
 * callback asynchronously, and convertFrom is also used by SelectAllBus to turn any list into
 * Serializable items.
 */
package com.dratera.afrag.select;

import android.app.Activity;
import android.content.Intent;

import com.dratera.afrag.select.FragSelect.SelectCallback;
import com.dratera.afrag.select.FragSelect.SelectDataListener;
import com.dratera.afrag.select.FragSelectActivity.FragParam;
import com.dratera.android.dto.profile.IdTitle;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectProvinceCity {

	private static final SelectDataListener provinceListener = new SelectDataListener() {

		private static final long serialVersionUID = 1L;

		@Override
		public void loadNormal(Serializable tag,
				final SelectCallback callback) {
			// Nothing is returned here; the callback fires later from onSuccess or onFailure.
			ZHBlogEngineFactory.getDrateRaEngineAPI().GetSelectLists(
					"area",
					new TaskCallback<ArrayList<IdTitle>, Failture, Object>() {
						@Override
						public void onSuccess(ArrayList<IdTitle> content) {
							callback.onLoadSuccessFully(convertFrom(content));
						}

						@Override
						public void onFailure(Failture failture) {
							callback.onLoadFailture(failture);
						}
					});
		}

		@Override
		public String convertToString(Serializable sel) {
			return ((IdTitle) sel).title;
		}

		@Override
		public boolean isEqual(Serializable o1, Serializable o2) {
			// Provinces match by title only; entries with different ids but the same title count
			// as equal.
			IdTitle it1 = (IdTitle) o1;
			IdTitle it2 = (IdTitle) o2;
			return it1.title.equals(it2.title);
		}
	};

	private static final SelectDataListener cityListener = new SelectDataListener() {

		private static final long serialVersionUID = 1L;

		@Override
		public void loadNormal(Serializable tag,
				final SelectCallback callback) {
			IdTitle prov = (IdTitle) tag;
			ZHBlogEngineFactory.getProfileApi().getProvinceCity(
					prov.id,
					new TaskCallback<ArrayList<IdTitle>, Failture, Object>() {
						@Override
						public void onSuccess(ArrayList<IdTitle> content) {
							callback.onLoadSuccessFully(convertFrom(content));
						}

						@Override
						public void onFailure(Failture failture) {
							callback.onLoadFailture(failture);
						}
					});
		}

		@Override
		public String convertToString(Serializable sel) {
			return ((IdTitle) sel).title;
		}

		@Override
		public boolean isEqual(Serializable o1, Serializable o2) {
			// Both null counts as equal and exactly one null as unequal, so an unset city
			// selection is compared without dereferencing null.
			boolean ret = false;
			if (o1 != null && o2 != null) {
				IdTitle it1 = (IdTitle) o1;
				IdTitle it2 = (IdTitle) o2;
				ret = it1.title.equals(it2.title);
			}

			if (o1 == null && o2 == null) {
				ret = true;
			}
			return ret;
		}
	};

	public static void launch(Activity activity, Serializable selectedProvince,
			Serializable selectedCity, int requestCode) {
		FragParam param = new FragParam();
		param.dataListener = provinceListener;
		param.title = "省份选择";
		param.selectedItem = selectedProvince;

		FragParam paramNext = new FragParam();
		paramNext.dataListener = cityListener;
		paramNext.title = "";
		paramNext.selectedItem = selectedCity;
		param.nextFrag = paramNext;

		Intent intent = new Intent(activity, FragSelectActivity.class);
		intent.putExtra("frag_com", param);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Returns null for null input, otherwise a new list with each element cast; an element that is
	 * not Serializable throws ClassCastException at that point.
	 */
	public static ArrayList<Serializable> convertFrom(List<?> data) {
		ArrayList<Serializable> res = null;
		if (data == null) {
			return null;
		}

		res = new ArrayList<Serializable>();
		for (Object obj : data) {
			res.add((Serializable) obj);
		}
		return res;
	}
}
