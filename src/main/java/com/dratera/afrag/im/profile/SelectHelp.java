/*
 * Holds the string keys that name selection lists, each documented by its label, and maps a key to
 * the title shown for that list.
 */
package com.dratera.afrag.im.profile;

public class SelectHelp {

	/**
	 * 年销售规模
	 */
	public static final String PROFIT = "profit";
	/**
	 * 行业
	 */
	public static final String CATEGORY = "category";
	/**
	 * 兴趣爱好
	 */
	public static final String INTEREST = "interest";
	/**
	 * 地区
	 */
	public static final String AREA = "area";
	/**
	 * 毕业学校
	 */
	public static final String SCHOOL = "school";
	/**
	 * 商学院
	 */
	public static final String COLLEGE = "college";
	/**
	 * 创始年份
	 */
	public static final String SET_UP = "set_up";
	/**
	 * 擅长或经验
	 */
	public static final String PERSONAL_CHARACTERISTICS = "characteristics";
	/**
	 * 选择活动类型
	 */
	public static final String ACTIVITY_TYPE = "activity_type";
	/**
	 * 选择人数
	 */
	public static final String ACTIVITY_PEOPLE_LIMIT = "activity_people_limit";
	/**
	 * 能力筛选
	 */
	public static final String GROUP_BUSTAG = "group_bustag";

	/**
	 * Compares keys case-insensitively in a fixed chain, so "AREA" and "area" both return the area
	 * title. A key that matches nothing returns the fallback "未知列表" title. A null key throws
	 * NullPointerException, because equalsIgnoreCase is called on the key itself.
	 */
	public static String checkTtile(String key) {
		String title = "未知列表";
		if (key.equalsIgnoreCase(PROFIT)) {
			title = "年销售规模";
		} else if (key.equalsIgnoreCase(CATEGORY)) {
			title = "行业列表";
		} else if (key.equalsIgnoreCase(INTEREST)) {
			title = "兴趣列表";
		} else if (key.equalsIgnoreCase(AREA)) {
			title = "地区列表";
		} else if (key.equalsIgnoreCase(SCHOOL)) {
			title = "毕业学校";
		} else if (key.equalsIgnoreCase(COLLEGE)) {
			title = "商学院";
		} else if (key.equalsIgnoreCase(SET_UP)) {
			title = "创始年份";
		} else if (key.equalsIgnoreCase(PERSONAL_CHARACTERISTICS)) {
			title = "擅长或经验";
		} else if (key.equalsIgnoreCase(ACTIVITY_TYPE)) {
			title = "活动类型";
		} else if (key.equalsIgnoreCase(ACTIVITY_PEOPLE_LIMIT)) {
			title = "活动人数限制";
		} else if (key.equalsIgnoreCase(GROUP_BUSTAG)) {
			title = "能力筛选";
		}
		return title;
	}

}
