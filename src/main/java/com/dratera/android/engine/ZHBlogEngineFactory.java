/*
 * Static access point that maps each engine API interface to its implementation's getInstance;
 * setContext pushes one Context into the engines it lists.
 */
package com.dratera.android.engine;

import android.content.Context;

public final class ZHBlogEngineFactory {

	public static ZHEngineAPI getDrateRaEngineAPI() {
		return ZHEngineAPIImpl.getInstance();
	}
	
	public static ZHReadContentApi getContentApi(){
		return ZHReadContentImpl.getInstance();
	}
	
	public static ZHMoreApi getMoreApi(){
		return ZHMoreImpl.getInstance();
	}
	
	public static ZHGroupApi getGroupApi() {
		return ZHGroupImpl.getInstance();
	}

	public static ZHSquareApi getSquareApi() {
		return ZHSquareImpl.getInstance();
	}

	public static ZHProfileApi getProfileApi() {
		return ZHProfileImpl.getInstance();
	}
	
	public static ZHImAPI getImApi() {
		return ZHImImpl.getInstance();
	}
	
	public static ZHActivityApi getActivityApi() {
		return ZHActivityImpl.getInstance();
	}
	
	public static ZHBusApi getBusApi() {
		return ZHBusImpl.getInstance();
	}

	public static ZHImSearchAPI getZHImSearchAPI() {
		return ZHImSearchAPIImpl.getInstance();
	}
	
	/**
	 * Call this before issuing requests: the shown ZHActivityImpl builds most of its tasks from
	 * the context stored this way.
	 */
	public static void setContext(Context context) {
		getDrateRaEngineAPI().setContext(context);
		getGroupApi().setContext(context);
		getMoreApi().setContext(context);
		getContentApi().setContext(context);
		getSquareApi().setContext(context);
		getProfileApi().setContext(context);
		getActivityApi().setContext(context);
		getBusApi().setContext(context);
		getZHImSearchAPI().setContext(context);
	}
}
