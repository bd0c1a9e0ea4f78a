/*
 * Action strings for transaction-related broadcasts, plus the extra keys that carry a user id or
 * group id alongside the vcard and group-property actions.
 */
package com.dratera.improtocol.services;

/**
 * 事务相关的广播
 */
public final class TransBroadCastActions {
	
	/**
	 * 获取用户Vcard
	 */
	public static final String ACTION_GET_USER_VCARD = "com.dratera.zhislandim.android.intent.action.GET_USER_VCARD";
	
	public static final String GET_USER_VCARD_ID = "uid";
	
	/**
	 * 获取群属性
	 */
	public static final String ACTION_GET_GROUP_PROPERTY = "com.dratera.zhislandim.android.intent.action.GET_GROUP_PROPERTY";
	
	public static final String GET_GROUP_PROPERTY_ID = "gid";
	
	// 重新加载订单列表
	public static final String ACTION_RELOAD_ORDERLIST = "com.dratera.afrag.activity.orderListFragment.action.ACTION_RELOAD_ORDERLIST";
}
