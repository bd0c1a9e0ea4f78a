/*
 * Holds the keys for selection lists and maps each key to the title shown for it.
 */
package com.dratera.afrag.profile;

public class SelectHelp {

	public final static String SCHOOL = "school";
	public final static String COLLEGE = "college";
	public final static String SET_UP = "set_up";
	public final static String PROFIT = "profit";
	public final static String AREA = "area";
	public final static String INTEREST = "interest";
	/**
	 * The value differs from the constant's name, so callers must pass "characteristics".
	 */
	public final static String PERSONAL_CHARACTERISTICS = "characteristics";
	public final static String CATEGORY = "category";
	public final static String ACTIVITY_TYPE = "activity_type";
	public final static String ACTIVITY_PEOPLE_LIMIT = "activity_people_limit";
	public final static String GROUP_BUSTAG = "group_bustag";

	/**
	 * Compares key with each constant ignoring case and returns the first match's title, so "AREA"
	 * and "area" both match AREA. Unknown keys get the fallback title set first. A null key throws
	 * NullPointerException, since equalsIgnoreCase is called on key itself.
	 */
	public static String checkTtile(String key) {
		String title = "未知列表";

		if (key.equalsIgnoreCase(PROFIT)) {
			title = "年销售规模";
		}
		else if (key.equalsIgnoreCase(CATEGORY)) {
			title = "行业列表";
		}
		else if (key.equalsIgnoreCase(INTEREST)) {
			title = "兴趣列表";
		}
		else if (key.equalsIgnoreCase(AREA)) {
			title = "地区列表";
		}
		else if (key.equalsIgnoreCase(SCHOOL)) {
			title = "毕业学校";
		}
		else if (key.equalsIgnoreCase(COLLEGE)) {
			title = "商学院";
		}
		else if (key.equalsIgnoreCase(SET_UP)) {
			title = "创始年份";
		}
		else if (key.equalsIgnoreCase(PERSONAL_CHARACTERISTICS)) {
			title = "擅长或经验";
		}
		else if (key.equalsIgnoreCase(ACTIVITY_TYPE)) {
			title = "活动类型";
		}
		else if (key.equalsIgnoreCase(ACTIVITY_PEOPLE_LIMIT)) {
			title = "活动人数限制";
		}
		else if (key.equalsIgnoreCase(GROUP_BUSTAG)) {
			title = "能力筛选";
		}
		return title;
	}
}
