/*
 * Holds a profile's business section as Gson fills it from the JSON keys in the annotations, and
 * turns its IdTitle lists into display strings. hasContact asks whether the telephone or email
 * list has any entry. Each getter joins one field of a list's items with a separator, cuts the
 * trailing separator off, and returns an empty string for a null or empty list.
 */
package com.dratera.android.dto.business;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.profile.IdTitle;
import com.dratera.android.dto.user.ZHLightUser;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 机构主页的商务Layout的DTO
 */
public class ProfileBuiness implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("uid")
	public long uid;

	@SerializedName("duty")
	public String duty;
	
	/**
	 * 联系方式
	 */
	@SerializedName("contact")
	public ArrayList<IdTitle> telephone;

	/**
	 * 联系方式
	 */
	@SerializedName("dis_email")
	public ArrayList<IdTitle> email;

	/**
	 * 个人特点
	 */
	@SerializedName("characteristics")
	public ArrayList<IdTitle> characteristics;

	/**
	 * 园长信息
	 */
	@SerializedName("gardener_user")
	public ZHLightUser gardener_user;

	/**
	 * 企业信息
	 */
	@SerializedName("company")
	public ArrayList<ZHCompanyInfo> company;

	/**
	 * 我的商务能力
	 */
	@SerializedName("my_bus_ability")
	public ArrayList<ZHSupplyDemand> my_bus_ability;

	/**
	 * 关注的商务能力
	 */
	@SerializedName("focus_bus_ability")
	public ArrayList<ZHSupplyDemand> focus_bus_ability;

	/**
	 * 是否含有联系方式
	 */
	public boolean hasContact() {
		// False only when both lists are null or empty; one phone number alone is enough.
		return hasContent(telephone) || hasContent(email);
	}

	@SuppressWarnings("rawtypes")
	private boolean hasContent(ArrayList list) {
		// The null test runs first, so a list Gson left unset gives false instead of throwing.
		return list != null && list.size() > 0;
	}

	public String getPhone() {
		String retInfo = "";
		// Returning early keeps the buffer non-empty, so the trim below never asks for a negative
		// length.
		if (telephone == null || telephone.size() == 0)
			return retInfo;
		StringBuffer buffer = new StringBuffer();
		for (IdTitle phone : telephone) {
			buffer.append(phone.title + ",");
		}
		// Titles "123" and "456" build "123,456,"; dropping the last character leaves "123,456".
		retInfo = buffer.toString().substring(0,
				buffer.toString().length() - 1);
		return retInfo;
	}

	public String getMmail() {
		String retInfo = "";
		if (email == null || email.size() == 0)
			return retInfo;
		StringBuffer buffer = new StringBuffer();
		for (IdTitle mail : email) {
			buffer.append(mail.title + ",");
		}
		retInfo = buffer.toString().substring(0,
				buffer.toString().length() - 1);
		return retInfo;
	}

	public String getCharacteristics() {
		String retInfo = "";
		if (characteristics == null || characteristics.size() == 0)
			return retInfo;
		StringBuffer buffer = new StringBuffer();
		for (IdTitle char1 : characteristics) {
			// Items are joined by two spaces, so the trim below removes two characters: "A  B  "
			// becomes "A  B".
			buffer.append(char1.title + "  ");
		}
		retInfo = buffer.toString().substring(0,
				buffer.toString().length() - 2);
		return retInfo;
	}
	
	
	
	public String getCharacteristicsIds() {
		String retInfo = "";
		if (characteristics == null || characteristics.size() == 0)
			return retInfo;
		StringBuffer buffer = new StringBuffer();
		for (IdTitle char1 : characteristics) {
			// Joins ids, not titles: ids 3 and 7 give "3,7".
			buffer.append(char1.id + ",");
		}
		retInfo = buffer.toString().substring(0,
				buffer.toString().length() - 1);
		return retInfo;
	}
	
	
	

}
