/*
 * Implements ICacheManager by passing each call to the static KVCacheUtil method of the same name.
 * Only shouldSupportCache decides locally, accepting any key that is neither null nor empty.
 */
package com.dratera.android.datacache;

import com.dratera.lib.ICacheManager;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;

/**
 * cache manager backed by KVCacheUtil
 * 
 */
public class CacheMgr implements ICacheManager {

	@Override
	public long getCacheTime(String key) {
		return KVCacheUtil.getCacheTime(key);
	}

	@Override
	public Object getCacheData(String key) {
		return KVCacheUtil.getCacheData(key);
	}

	@Override
	public long getCacheServerTime(String key) {
		return KVCacheUtil.getCacheServerTime(key);
	}

	@Override
	public boolean shouldSupportCache(String key) {
		return !StringUtil.isNullOrEmpty(key);
	}

	@Override
	public void cacheData(String key, Serializable obj, int serverTime, int ttl) {
		KVCacheUtil.cacheData(key, obj, serverTime, ttl);
	}

	@Override
	public Long getMaxId(String key) {
		return KVCacheUtil.getMaxId(key);
	}

	@Override
	public void cacheData(String key, Serializable obj, long serverTime,
			Long maxId) {
		// maxId is unboxed here, so a null maxId throws NullPointerException before anything is
		// cached.
		KVCacheUtil.cacheData(key, obj, serverTime, maxId.longValue());

	}

	@Override
	public String getMaxIdAsString(String key) {
		return KVCacheUtil.getMaxIdAsString(key);
	}

	@Override
	public void cacheData(String key, Serializable obj, long serverTime,
			String maxId) {
		KVCacheUtil.cacheData(key, obj, serverTime, maxId);
	}
}
