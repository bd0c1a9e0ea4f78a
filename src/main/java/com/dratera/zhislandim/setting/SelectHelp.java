/*
 * Holds the selector type keys passed under SELECT_TYPE and maps each one to its display title.
 */
package com.dratera.zhislandim.setting;

public class SelectHelp {
    public static final String TRADE = "trade";
    public static final String AREA = "area";
    public static final String COMPANY_NATURE = "company_nature";
    public static final String COMPANY_MONEY = "company_money";

    /**
     * Matches case-insensitively; any other value gets a fallback title.
     */
    public static String checkTtile(String select) {
        if (select.equalsIgnoreCase(TRADE)) {
            return "行业";
        } else if (select.equalsIgnoreCase(AREA)) {
            return "地区";
        } else if (select.equalsIgnoreCase(COMPANY_NATURE)) {
            return "企业性质";
        } else if (select.equalsIgnoreCase(COMPANY_MONEY)) {
            return "企业销售额";
        } else {
            return "未知列表";
        }
    }

}
