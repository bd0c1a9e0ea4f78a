/*
 * Contract for caching serializable data under a string id. With each entry it stores a cache time
 * and a maximum id that can be an int, a Long or a string, and it reads back the data, its times
 * and that id.
 */
package com.dratera.lib;

import java.io.Serializable;

public interface ICacheManager {

	boolean shouldSupportCache(String cacheUid);
	
	Object getCacheData(String cacheUid);
	
	void cacheData(String cacheUid, Serializable data, int cacheTime, int maxIdAsInt);
	
	void cacheData(String cacheUid, Serializable data, long cacheTime, Long maxIdAsLong);
	
	void cacheData(String cacheUid, Serializable data, long cacheTime, String maxIdAsUUID);
	
	long getCacheTime(String cacheUid);
	
	long getCacheServerTime(String cacheUid);
	
	Long getMaxId(String cacheUid);
	
	String getMaxIdAsString(String cacheUid);
	
}
