package com.dratera.lib.tabpage;

import java.io.Serializable;

/**
 * One tab of a tab bar: its title, its id and what the screen keeps with it (an icon in arg1,
 * the selected icon or the tab's adapter in tag).
 */
public class ZHTabInfo implements Serializable {

	private static final long serialVersionUID = -2815301460574946377L;

	public String name;

	public int tabId;

	/** e.g. the icon of the tab when not selected */
	public int arg1;

	/** e.g. the icon of the tab when selected (an Integer), or the adapter the tab shows */
	public Object tag;

	/** > 0: the tab opens a page of its own; 0: the tab only reports the tap */
	public int showPage = 1;

	public ZHTabInfo(String name, int tabId) {
		this.name = name;
		this.tabId = tabId;
	}

	/**
	 * @param icon
	 *            icon of the tab (arg1)
	 * @param selectedIcon
	 *            icon of the selected tab (tag)
	 */
	public ZHTabInfo(String name, int tabId, int icon, int selectedIcon) {
		this(name, tabId);
		this.arg1 = icon;
		this.tag = Integer.valueOf(selectedIcon);
	}
}
