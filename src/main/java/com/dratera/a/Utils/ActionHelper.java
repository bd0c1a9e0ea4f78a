/*
 * Holds two public action-name string constants, so every class that uses these actions refers to
 * one shared spelling.
 */
package com.dratera.a.Utils;

public class ActionHelper{
	
	public static final String ACTION_CLEAR_MSG                    = "com.dratera.afrag.home.tab_im.ACTION_CLEAR_MSG";
	public static final String ACTION_CLEARANDRELOAD_ORDERLIST                    = "com.dratera.afrag.activity.orderListFragment.action.ACTION_CLEARANDRELOAD_ORDERLIST";
	
}
