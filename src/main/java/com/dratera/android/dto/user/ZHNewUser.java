/*
 * User card record, filled by Gson or copied from an IM user, with phone numbers, supply and
 * demand entries and the time the card was viewed. The IMUser constructor hands the phone and
 * supply data to the static getPhone and getSupply converters. getVisitTime turns the stored
 * seconds into display text.
 */
package com.dratera.android.dto.user;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.business.ZHLightSupplyDemand;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.proto.ZHSupplyDemandLiteProto;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ZHNewUser implements Serializable {

	private static final long serialVersionUID = -5643699046657819963L;

	@SerializedName("user_id")
	public long uid = -1;

	@SerializedName("role_type")
	public int role_type = -1;

	@SerializedName("name")
	public String name;

	@SerializedName("avatar_url")
	public String avatarUrl;

	@SerializedName("last_online_time")
	public long lastOnlineTime;

	@SerializedName("phonenum")
	public ArrayList<String> phones;

	@SerializedName("business_ability")
	public ArrayList<ZHLightSupplyDemand> ability;

	@SerializedName("approve")
	public String approve; // 职位

	@SerializedName("type")
	public int type;

	@SerializedName("gender")
	public int gender;

	@SerializedName("vip_type")
	public int vip_type;

	@SerializedName("profile")
	public String profile;

	/**
	 * 看名片的时间（秒）
	 */
	public long vtime;

	public ZHNewUser() {
	}

	public ZHNewUser(IMUser userData) {
		// A null IMUser leaves every field at its default, so uid stays -1.
		if (userData != null) {
			name = userData.nickname;
			uid = userData.userId;
			avatarUrl = userData.avatarUrl;
			phones = getPhone(userData);
			ability = getSupply(userData);
			approve = userData.title;
		}
	}

	/**
	 * Copies the IM user's phone array in order and returns null, not an empty list, when the
	 * array is null or empty; userData must not be null.
	 */
	public static ArrayList<String> getPhone(IMUser userData) {
		ArrayList<String> phonesList = null;
		String[] strings = userData.getPhones();
		if (strings != null && strings.length > 0) {
			phonesList = new ArrayList<String>(strings.length);
			for (String string : strings) {
				phonesList.add(string);
			}
		}
		return phonesList;
	}

	/**
	 * Always returns a list, which is empty when the IM user has no supply-demand entries; each
	 * entry becomes one ZHLightSupplyDemand that carries its type, its title and its business tag
	 * as ability.
	 */
	public static ArrayList<ZHLightSupplyDemand> getSupply(IMUser userData) {
		ArrayList<ZHLightSupplyDemand> lightSupplyDemands = new ArrayList<ZHLightSupplyDemand>();
		List<ZHSupplyDemandLiteProto.ZHSupplyDemandLite> busList = userData.getSupplyDemandLites();
		if (busList != null) {

			for (int i = 0; i < busList.size(); i++) {

				String tempStr = new String();
				for (ZHSupplyDemandLiteProto.ZHSupplyDemandLite busData : busList) {
					tempStr += busData.getBusinessTag() + "、";
				}

				ZHLightSupplyDemand lightSupplyDemand = new ZHLightSupplyDemand();
				lightSupplyDemand.type = (busList.get(i).getType());
				lightSupplyDemand.title = (busList.get(i).getTitle());
				lightSupplyDemand.ability = (busList.get(i).getBusinessTag());
				lightSupplyDemands.add(lightSupplyDemand);
			}

		}
		return lightSupplyDemands;
	}

	public String getVisitTime() {
		// vtime is in seconds and is scaled to milliseconds for Date, e.g. 90 becomes 90000; a
		// value of 0 or less gives an empty string.
		return vtime > 0 ? StringUtil.convertFrom(new Date(vtime * 1000)) : "";
	}

	/**
	 * <atfeed>user_id|user_name</atfeed>
	 */
	public String stringWithTag() {
		String string = String.valueOf(uid) + "|" + name;
		return "<atfeed>" + string + "</atfeed>";
	}
}
