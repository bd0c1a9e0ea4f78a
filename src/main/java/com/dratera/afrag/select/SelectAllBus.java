/*
 * Opens the shared selection screen for picking several bus abilities, all read from the local ORM
 * database. One static listener supplies the ability list and labels and matches entries by name.
 * The second launch turns an earlier choice, given as a serialized byte array or a list of names,
 * into matching ability objects before passing them as the preselection.
 */
package com.dratera.afrag.select;

import android.app.Activity;
import android.content.Intent;

import com.dratera.afrag.select.FragSelect.SelectCallback;
import com.dratera.afrag.select.FragSelect.SelectDataListener;
import com.dratera.afrag.select.FragSelectActivity.FragParam;
import com.dratera.android.datacache.OrmDBHelper;
import com.dratera.android.dto.business.ZHLightBusAbility;
import com.dratera.lib.util.ByteUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectAllBus {

	/**
	 * Shared by both launch methods; an ability is identified by its name, so two records with
	 * equal names count as the same selection.
	 */
	private static final SelectDataListener abilityListener = new SelectDataListener() {

		private static final long serialVersionUID = 1L;

		@SuppressWarnings("unchecked")
		@Override
		public void loadNormal(Serializable tag, SelectCallback callback) {
			// Reads every ability on each load, with no caching, and copies the list into
			// Serializable form for the callback.
			List<ZHLightBusAbility> res = OrmDBHelper.getHelper()
					.getLightBusDao().getAbilities();
			callback.onLoadSuccessFully(SelectProvinceCity.convertFrom(res));
		}

		@Override
		public String convertToString(Serializable sel) {
			ZHLightBusAbility ability = (ZHLightBusAbility) sel;
			return ability.name;
		}

		@Override
		public boolean isEqual(Serializable o1, Serializable o2) {
			ZHLightBusAbility obj1 = (ZHLightBusAbility) o1;
			ZHLightBusAbility obj2 = (ZHLightBusAbility) o2;
			return obj1.name.equals(obj2.name);
		}
	};

	public static void launch(Activity activity, Serializable selectedItem,
			int requestCode) {
		FragParam param = new FragParam();
		param.dataListener = abilityListener;
		param.title = "能力筛选";
		param.isMultiSelect = true;
		param.selectedItem = selectedItem;

		Intent intent = new Intent(activity, FragSelectActivity.class);
		intent.putExtra("frag_com", param);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Here selectedItem holds names rather than ability objects; maxNum and isSelectMultiOne pass
	 * straight into the param.
	 */
	public static void launch(Activity activity, String toastMsg,
			Serializable selectedItem, boolean isSelectMultiOne, int maxNum,
			int requestCode) {

		ArrayList<ZHLightBusAbility> listAbi = new ArrayList<ZHLightBusAbility>();

		ArrayList<String> tagList = null;
		// Any other type, including null, leaves tagList null and the preselection empty.
		if (selectedItem instanceof byte[]) {
			tagList = (ArrayList<String>) getBusTags((byte[]) selectedItem);
		} else if (selectedItem instanceof ArrayList){
		    tagList = (ArrayList<String>) selectedItem;
		}

		List<ZHLightBusAbility> abilities = OrmDBHelper.getHelper()
				.getLightBusDao().getAbilities();
		if (tagList != null) {
			// The outer loop keeps the caller's tag order: tags ["B","A"] with abilities A, B, C
			// give [B, A]; a repeated tag, or two abilities sharing a name, adds an entry more
			// than once.
			for (String busTag : tagList) {
				for (ZHLightBusAbility abi : abilities) {
					if (abi.name.equals(busTag)) {
						listAbi.add(abi);
					}
				}
			}
		}

		FragParam param = new FragParam();
		param.dataListener = abilityListener;
		param.title = toastMsg;
		param.selectedItem = listAbi;
		param.isMultiSelect = true;
		param.isSelectable = isSelectMultiOne;
		param.maxSize = maxNum;
		Intent intent = new Intent(activity, FragSelectActivity.class);
		intent.putExtra("frag_com", param);
		activity.startActivityForResult(intent, requestCode);
	}

	@SuppressWarnings("unchecked")
	private static List<String> getBusTags(byte[] businesses) {
		List<String> busTags = null;
		if (busTags == null && businesses != null) {
			busTags = (List<String>) ByteUtil.deserialize(businesses);
		}
		return busTags;
	}
}
