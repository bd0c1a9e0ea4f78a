/*
 * Holds a user profile that Gson fills from the listed JSON keys, on top of the fields inherited
 * from Professor.User, and turns its list-shaped fields into single display values. Most getters
 * read only the first element of a list such as contact, dis_email, school, college or category,
 * and return null when that list is null or empty. getCategorys instead joins the ids of every
 * category. The phone and e-mail visibility flags are stored as ints, read through isPublicPhone
 * and isPublicEmail, and written back as 1 or 0 by setPhone and setEmail. getAdress passes the
 * address list to Filter, which shortens municipality-style places to a single name.
 */
package com.dratera.android.im.dto.profile;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.ZHCityInfo;
import com.dratera.android.dto.ZHPicture;
import com.dratera.android.dto.activity.Professor;
import com.dratera.android.dto.group.GroupFeed;
import com.dratera.android.dto.group.ZHNewGroup;
import com.dratera.android.dto.profile.IdTitle;
import com.dratera.android.dto.user.ZHNewUser;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class IMUserDetail extends Professor.User {

	private static final long serialVersionUID = 1L;

	@SerializedName("alphabet")
	public String alphabet;
	@SerializedName("address")
	public ArrayList<ZHCityInfo> address;
	@SerializedName("category")
	public ArrayList<IdTitle> category;
	@SerializedName("contact")
	public ArrayList<IdTitle> telephone;
	@SerializedName("dis_email")
	public ArrayList<IdTitle> email;
	@SerializedName("college")
	public ArrayList<IdTitle> college;
	@SerializedName("school")
	public ArrayList<IdTitle> school;
	@SerializedName("main_desc")
	public String main_desc;
	@SerializedName("user_pics")
	public ArrayList<ZHPicture> user_pics;
	@SerializedName("company_name")
	public String company_name;
	@SerializedName("duty")
	public String duty;
	@SerializedName("approve_detail")
	public String approve_detail;
	@SerializedName("location")
	public String location;
	@SerializedName("skills")
	public List<Professor.Skill> skills;
	@SerializedName("groups")
	public ArrayList<ZHNewGroup> groups;
	@SerializedName("no_mutual_fris")
	public ArrayList<ZHNewUser> no_mutual_fris;
	@SerializedName("mutual_fris_count")
	public int mutual_fris_count;
	@SerializedName("invite_count")
	public int invite_count;
	@SerializedName("invite_user")
	public ZHNewUser invite_user;
	@SerializedName("user_auth")
	public ArrayList<ZHUserAuth> auth;
	/**
	 * Visibility flag for the contact phone: 0 means hidden and any other value means public, as
	 * isPublicPhone reads it.
	 */
	@SerializedName("public_phone")
	public int public_phone;
	@SerializedName("public_email")
	public int public_email;
	@SerializedName("user_real_video_pic_url")
	public String user_real_video_pic_url;
	@SerializedName("user_real_video_url")
	public String user_real_video_url;
	@SerializedName("moving_feed")
	public GroupFeed feed;
	@SerializedName("role_type")
	public int roleType;
	@SerializedName("vip_type")
	public int vipType;
	@SerializedName("phone_ownership")
	public String phone_ownership;
	@SerializedName("uid")
	public long uid;

	public String images;
	public boolean isByJson = true;

	/**
	 * 获取地区（直辖市等只取城市名，其余为省 + 城市）
	 */
	public String getAdress() {
		// Returns null here, whereas Filter would return an empty string for the same input.
		if (this.address == null || this.address.size() == 0) {
			return null;
		}

		return Filter(this.address);
	}

	public String getAdressID() {
		if (this.address == null || this.address.size() == 0) {
			return "";
		}
		// Uses the city_id of the first address only, and an empty string stands for no address.
		return String.valueOf(this.address.get(0).city_id);
	}

	public String getPhone() {
		if (this.telephone == null || this.telephone.size() == 0) {
			return null;
		}
		return this.telephone.get(0).title;
	}

	public String getEmail() {
		if (this.email == null || this.email.size() == 0) {
			return null;
		}
		return this.email.get(0).title;
	}

	/**
	 * True when at least one phone or e-mail entry is present; the public_phone and public_email
	 * flags are not consulted.
	 */
	public boolean isContact() {
		if ((this.telephone == null || this.telephone.size() == 0)
				&& (this.email == null || this.email.size() == 0)) {
			return false;
		}
		return true;
	}

	public String getSchool() {
		if (this.school == null || this.school.size() == 0) {
			return null;
		}
		return this.school.get(0).title;
	}

	/**
	 * 过滤只有市、区情况
	 */
	private String Filter(ArrayList<ZHCityInfo> addrs) {
		String tempString = "";
		if (addrs == null || addrs.size() == 0) {
			return tempString;
		}
		// Only the first address entry is considered, and later entries are ignored.
		ZHCityInfo city = addrs.get(0);
		boolean flag_province = false;
		boolean flag_city = false;

		String[] province = { "北京", "天津", "上海", "重庆", "香港", "澳门", "台湾",
				"海外" };
		String[] city_list = { "北京市", "天津市", "上海市", "重庆市", "香港", "澳门", "台湾",
				"海外" };
		// Each loop sets its flag when the title equals one of the entries, ignoring case; the
		// city list differs from the province list only in carrying the city suffix for the four
		// mainland municipalities.
		for (int i = 0, len = province.length; i < len; i++) {
			if (!StringUtil.isNullOrEmpty(city.province_title)
					&& city.province_title.equalsIgnoreCase(province[i])) {
				flag_province = true;
			}
		}
		for (int i = 0, len = city_list.length; i < len; i++) {
			if (!StringUtil.isNullOrEmpty(city.city_title)
					&& city.city_title.equalsIgnoreCase(city_list[i])) {
				flag_city = true;
			}
		}
		// Example: province 北京 with city 北京市 sets both flags and yields just 北京市, while province
		// 广东 with city 广州 sets neither flag and yields 广东广州.
		if (flag_province && flag_city) {// 市区直辖市
			if (StringUtil.isNullOrEmpty(city.city_title)) {
				tempString = city.province_title;
			} else {
				tempString = city.city_title;
			}
		} else {
			// A null city title adds nothing, so a lone province title is returned as it is.
			tempString = city.province_title + (city.city_title == null ? "" : city.city_title);
		}

		return tempString;
	}

	public String getCollege() {
		if (this.college == null || this.college.size() == 0) {
			return null;
		}

		return this.college.get(0).title;
	}

	public String getSexDesc() {
		// 0 maps to the female label and 1 to the male label; any other value gives null.
		if (sex == 0) {
			return "女";
		} else if (sex == 1) {
			return "男";
		}

		return null;
	}

	public String getCategory() {
		if (this.category == null || this.category.size() == 0) {
			return null;
		}
		return this.category.get(0).title;
	}

	public boolean isPublicPhone() {
		return public_phone == 0 ? false : true;
	}

	public boolean isPublicEmail() {
		return public_email == 0 ? false : true;
	}

	public String getCategorys() {

		if (category == null || category.size() == 0) {
			return "";
		}

		// Builds a comma-separated id list: each id is appended with a trailing comma and the last
		// comma is cut afterwards, so ids 3 and 7 give "3,7".
		StringBuffer cats = new StringBuffer();
		for (IdTitle ids : category) {
			cats.append(ids.id + ",");
		}
		String catStr = cats.toString();
		if (catStr.endsWith(",")) {
			catStr = cats.substring(0, cats.length() - 1);
		}

		return catStr;
	}

	public void setPhone(boolean t) {
		if (t) {
			public_phone = 1;
		} else {
			public_phone = 0;
		}
	}

	public void setEmail(boolean t) {
		if (t) {
			public_email = 1;
		} else {
			public_email = 0;
		}
	}

	/**
	 * Returns a new list that is empty when there are no pictures, so callers get a list rather
	 * than null.
	 */
	public ArrayList<String> getSmallUrl() {
		ArrayList<String> m_pic = new ArrayList<String>();
		if (this.user_pics != null && this.user_pics.size() != 0) {
			for (ZHPicture p : user_pics) {
				m_pic.add(p.url);
			}
		}
		return m_pic;
	}

	public String getShareStr() {

		StringBuffer shareStr = new StringBuffer();
		// The share text is the user's name followed by a fixed invitation sentence.
		shareStr.append(name + "邀请您做快决专家，加入最专业的互联网专家服务平台");

		return shareStr.toString();
	}

	public String getShareNameStr() {
		StringBuffer shareStr = new StringBuffer();
		shareStr.append("「快决」专家一对一服务");

		return shareStr.toString();
	}

}
