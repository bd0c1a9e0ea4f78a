/*
 * Resolves a free-text location to a known city name, and loads city lists for two city types
 * through a two-level cache. getCitiesList reuses the in-memory list when it was loaded for the
 * same cache key. Otherwise it reads the key-value disk cache on a background thread, and fetches
 * from the activity API only when that entry is missing, stale or of another type, then writes the
 * result back. getCityName returns the last saved city name at once, and later reports a matched
 * city through a LocationAndCities holder once both the location and the list are known.
 */
package com.dratera.android.location;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.dratera.android.datacache.KVCacheUtil;
import com.dratera.android.dto.activity.ZHNewCities;
import com.dratera.android.dto.activity.ZHNewCity;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;

public class ZHLocation {

	/**
	 * What obj holds depends on the caller: a ZHNewCities from getCitiesList and a String from
	 * getCityName.
	 */
	public interface Callback {
		public void onCallback(Object obj);
	}

	/**
	 * The last loaded list and the cache key it belongs to are kept as a pair; loading the other
	 * city type replaces the pair, so switching types triggers a reload.
	 */
	private ZHNewCities mZhNewCities;
	private String mZhNewCitiesKey;
	private Handler mHandler = new Handler();

	private static final String NEW_ACTIVITY_CITIES_CACHE_KEY = "NEW_ACTIVITY_CITIES_CACHE_KEY";
	private static final String NEW_OPPORTUNITY_CITIES_CACHE_KEY = "NEW_OPPORTUNITY_CITIES_CACHE_KEY";

	public void release() {
	}

	/**
	 * Returns at once with the city stored in preferences for cityType, or the all-regions label
	 * when none is stored; the callback fires later, and only when some list title is a prefix of
	 * location.
	 */
	public String getCityName(final String location, final int cityType,
			Context context, final Callback callback) {

		final LocationAndCities locationAndCities = new LocationAndCities(
				new Callback() {
					@Override
					public void onCallback(Object obj) {
						if (obj instanceof LocationAndCities) {
							LocationAndCities locationAndCities = (LocationAndCities) obj;

							String city = null;
							if (locationAndCities.cities.newCityList != null) {
								// Lists are searched in the order top, mainland, overseas, and the
								// first match wins, so a title in the top list shadows the same
								// prefix in the other lists.
								city = getCityNameFromList(
										locationAndCities.cities.newCityList.topCityList,
										locationAndCities.location);
								if (StringUtil.isNullOrEmpty(city)) {
									city = getCityNameFromList(
											locationAndCities.cities.newCityList.chinaCityList,
											locationAndCities.location);
									if (StringUtil.isNullOrEmpty(city)) {
										city = getCityNameFromList(
												locationAndCities.cities.newCityList.overseasCityList,
												locationAndCities.location);
									}
								}
							}
							if (!StringUtil.isNullOrEmpty(city)) {
								callback.onCallback(city);
							}
						}
					}

					private String getCityNameFromList(
							ArrayList<ZHNewCity> cityList, String location) {
						if (cityList != null) {

							for (ZHNewCity item : cityList) {
								// Prefix match, so a location made of a city title followed by a
								// district matches that city; location is non-empty here because
								// the holder fires only then.
								if (location.startsWith(item.title)) {
									return item.title;
								}
							}
						}
						return null;
					}
				});
		// Set before the list request so that, when getCitiesList answers synchronously from
		// memory, setCities already sees the location and fires.
		locationAndCities.setLocation(location);

		getCitiesList(cityType, new Callback() {

			@Override
			public void onCallback(Object obj) {
				if (obj instanceof ZHNewCities) {
					locationAndCities.setCities((ZHNewCities) obj);
				}
			}
		});
		String city = PreferenceUtil.getLastCityName(cityType);
		if (StringUtil.isNullOrEmpty(city)) {
			city = "全部地区";
		}
		return city;

	}

	/**
	 * Fires its callback whenever a setter leaves both a non-empty location and a non-null list,
	 * so it fires from whichever value arrives last.
	 */
	private class LocationAndCities {
		private String location;
		private ZHNewCities cities;
		private Callback mCallback;

		public LocationAndCities(Callback mCallback) {
			this.mCallback = mCallback;
		}

		public void setLocation(String location) {
			this.location = location;
			if (!StringUtil.isNullOrEmpty(this.location) && cities != null) {
				if (mCallback != null) {
					mCallback.onCallback(this);
				}
			}
		}

		public void setCities(ZHNewCities cities) {
			this.cities = cities;
			if (!StringUtil.isNullOrEmpty(this.location) && cities != null) {
				if (mCallback != null) {
					mCallback.onCallback(this);
				}
			}
		}
	}

	public void getCitiesList(final int cityType, final Callback callBack) {
		final String cacheKey;
		// Type 1 uses the activity cache key, and any other value shares the opportunity key.
		if (cityType == 1) {
			cacheKey = NEW_ACTIVITY_CITIES_CACHE_KEY;
		} else {
			cacheKey = NEW_OPPORTUNITY_CITIES_CACHE_KEY;
		}
		if (mZhNewCities == null || !cacheKey.equals(mZhNewCitiesKey)) {
			new AsyncTask<Void, Void, Object>() {

				@Override
				protected Object doInBackground(Void... params) {
					long cacheTime = KVCacheUtil.getCacheTime(cacheKey);
					// A cache entry older than 24 * 60 * 60 * 1000 = 86,400,000 ms counts as
					// expired; abs also rejects timestamps more than a day in the future.
					if (Math.abs(cacheTime - System.currentTimeMillis()) > 24 * 60 * 60 * 1000) {
						// 超过一天的缓存过期了
						return null;
					}
					return KVCacheUtil.getCacheData(cacheKey);
				}

				// Runs on the main thread, so the fields and the callback are updated there.
				protected void onPostExecute(Object result) {
					// Covers null from an expired or absent entry as well as cached data of
					// another type.
					if (!(result instanceof ZHNewCities)) {
						// 我们不是期望的类型
						ZHBlogEngineFactory.getActivityApi()
								.getAllCitiesNew(
										new TaskCallback<ZHNewCities, Failture, Object>() {

											@Override
											public void onSuccess(
													final ZHNewCities content) {
												mZhNewCities = content;
												mZhNewCitiesKey = cacheKey;
												callBack.onCallback(content);

												// The disk write runs off the main thread after the
												// caller already has the data, and stores the
												// version parsed as a long, or -1 when it is empty
												// or not a number.
												new AsyncTask<Void, Void, Void>() {

													@Override
													protected Void doInBackground(
															Void... params) {
														KVCacheUtil
																.cacheData(
																		cacheKey,
																		content,
																		getLong(content.version),
																		-1);
														return null;
													}

													private long getLong(
															String version) {
														if (!StringUtil
																.isNullOrEmpty(version)) {
															try {
																return Long
																		.parseLong(version);
															} catch (Exception e) {
																return -1;
															}
														}
														return -1;
													}
												}.execute();

											}

											@Override
											public void onFailure(Failture err) {
												// On failure only a debug log is written and
												// callBack is not invoked, so getCityName reports
												// nothing.
												MLog.d("HomeActListActivity",
														err.toString());
											}
										}, String.valueOf(cityType));
					} else {
						// 是我们期望的类型
						mZhNewCities = (ZHNewCities) result;
						mZhNewCitiesKey = cacheKey;
						callBack.onCallback(result);
					}
				}

			}.execute();
		} else {
			// Answers synchronously from memory, before getCitiesList returns.
			callBack.onCallback(mZhNewCities);
		}
	}

}
