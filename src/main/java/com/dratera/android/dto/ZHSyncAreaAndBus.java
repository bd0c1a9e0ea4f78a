/*
 * Maps a sync response of area names, action names and categorised business abilities. Each
 * ZHBusSection pairs a category string with its list of ZHLightBusAbility values.
 */
package com.dratera.android.dto;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.business.ZHLightBusAbility;

import java.io.Serializable;
import java.util.ArrayList;

public class ZHSyncAreaAndBus implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public static final String AREA_KEY = "filter_area_key";
	public static final String ACTIVITY_KEY = "filter_activity_key";
	
	@SerializedName("areas")
	public ArrayList<String> areas;

	/**
	 * The JSON key actions is read into activityTypes, and business_abilities is read into
	 * sections.
	 */
	@SerializedName("actions")
	public ArrayList<String> activityTypes;

	@SerializedName("business_abilities")
	public ArrayList<ZHBusSection> sections;

	public static class ZHBusSection implements Serializable {
		private static final long serialVersionUID = 1L;
		@SerializedName("category")
		public String category;

		@SerializedName("values")
		public ArrayList<ZHLightBusAbility> abilities;

	}
}
