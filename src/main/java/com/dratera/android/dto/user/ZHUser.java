/*
 * Observable user profile, filled by Gson and kept current by copying newer data into it. Each
 * setter writes its field only when the new value is usable, meaning a non-negative number or a
 * non-null string, and then fires a property change under the matching constant, so listeners hear
 * of every accepted write. assign pushes another ZHUser through these setters, so blanks in the
 * source never overwrite values already held. createWithIMUser instead builds a bare instance by
 * writing fields directly.
 */
package com.dratera.android.dto.user;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.Observable;
import com.dratera.improtocol.data.IMUser;

import java.io.Serializable;

public class ZHUser extends Observable implements Serializable {

	private static final long serialVersionUID = -7416883978887533403L;

	/**
	 * Property names passed to firePropertyChange. Each equals the JSON key of its field;
	 * PROFILE_IMAGE_URL_M_PROPERTY and profileImageUrlM both use profile_image_url_m.
	 */
	public static final String NAME_PROPERTY = "name";
	public static final String UID_PROPERTY = "uid";
	public static final String TYPE_PROPERTY = "type";
	public static final String PROFILE_IMAGE_URL_PROPERTY = "profile_image_url";
	public static final String PROFILE_IMAGE_URL_M_PROPERTY = "profile_image_url_m";
	public static final String PROFILE_IMAGE_URL_B_PROPERTY = "profile_image_url_b";
	public static final String LOCATION_PROPERTY = "location";

	public static final String PROVINCE_PROPERTY = "province";
	public static final String CITY_PROPERTY = "city";

	public static final String DESCRIPTION_PROPERTY = "description";
	public static final String SEX_PROPERTY = "sex";

	public static final String FOLLOWERS_COUNT_PROPERTY = "followers_count";
	public static final String FRIENDS_COUNT_PROPERTY = "friends_count";
	public static final String RELATION_PROPERTY = "relation";
	public static final String SHARE_COUNT_PROPERTY = "share_count";
	public static final String FAVORITES_COUNT_PROPERTY = "favorites_count";

	public static final String FORCE_PROPERTY = "force";
	public static final String LAND_PROPERTY = "land";
	public static final String MONEY_PROPERTY = "money";
	public static final String APPROVE_PROPERTY = "approve";
	public static final String APPROVE_DETAIL_PROPERTY = "approve_detail";
	public static final String MEDAL_COUNT = "medal_count";
	public static final String SINA_COUNT = "sina_count";
	public static final String VISIT_COUNT = "visit_count";


	public static final String TRIBE_COUNT = "tribe_count";

	public static final String PINYIN = "pinyin";

	/**
	 * -1 marks an unknown id; setUid refuses negative values, so only a real id can replace it.
	 */
	@SerializedName("uid")
	public long uid = -1;

	@SerializedName("type")
	public int type = -1;

	@SerializedName("sex")
	public String sex;

	@SerializedName("profile_image_url")
	public String profileImageUrl;

	@SerializedName("profile_image_url_m")
	public String profileImageUrlM;

	@SerializedName("profile_image_url_b")
	public String profileImageUrlB;

	@SerializedName("name")
	public String name;

	@SerializedName("description")
	public String description;

	@SerializedName("pinyin")
	public String pinyin;

	@SerializedName("relation")
	public int relation = -1;

	@SerializedName("force")
	public String force;

	@SerializedName("land")
	public String land;

	@SerializedName("money")
	public String money;

	@SerializedName("approve_detail")
	public String approveDetail;

	@SerializedName("approve")
	public String approve;

	@SerializedName("location")
	public String location;

	@SerializedName("province")
	public String province;

	@SerializedName("city")
	public String city;

	/**
	 * Counts start at -1. The setters drop negative values, so a -1 in a source object never
	 * clears a count held here.
	 */
	@SerializedName("friends_count")
	public int friendsCount = -1;

	@SerializedName("followers_count")
	public int followersCount = -1;

	@SerializedName("share_count")
	public int shareCount = -1;

	@SerializedName("favorites_count")
	public int favoritesCount = -1;

	/**
	 * Unlike the other counts, medal_count starts at 10 and sina_count at 0.
	 */
	@SerializedName("medal_count")
	public int medalCount = 10;

	@SerializedName("sina_count")
	public int sinaCount = 0;


	@SerializedName("tribe_count")
	public int tribeCount = -1;

	@SerializedName("visit_count")
	public int visitCount = -1;


	/**
	 * <atfeed>USERID|USERNAME</atfeed>
	 */
	public String stringWithTag() {
		// uid -1 with a null name gives <atfeed>-1|null</atfeed>, since both values are
		// concatenated as they are.
		String string = String.valueOf(uid) + "|" + name;
		return "<atfeed>" + string + "</atfeed>";
	}

	@Override
	public void assign(Observable newVal) {
		// Returns at once for the same instance and for null, so no events fire.
		if (newVal == this)
			return;

		if (newVal == null) {
			return;
		}

		// The cast throws ClassCastException when newVal is some other Observable type.
		ZHUser src = (ZHUser) newVal;
		// Each field goes through its setter, so every accepted value fires one event, while null
		// strings and negative numbers in src leave this object's values as they are; with
		// src.relation -1 and this.relation 2, the relation stays 2.
		this.setUid(src.uid);
		this.setName(src.name);
		this.setSex(src.sex);
		this.setType(src.type);

		this.setProfileImageUrl(src.profileImageUrl);
		this.setProfileImageUrlM(src.profileImageUrlM);
		this.setProfileImageUrlB(src.profileImageUrlB);

		this.setDescription(src.description);

		this.setRelation(src.relation);

		this.setForce(src.force);
		this.setLand(src.land);
		this.setMoney(src.money);
		this.setApproveDetail(src.approveDetail);
		this.setApprove(src.approve);

		this.setLocation(src.location);

		this.setFollowersCount(src.followersCount);
		this.setFriendsCount(src.friendsCount);
		this.setShareCount(src.shareCount);
		this.setFavoritesCount(src.favoritesCount);

		this.setMedalCount(src.medalCount);

		this.setSinaCount(src.sinaCount);
		this.setTribeCount(src.tribeCount);
		this.setVisitCount(src.visitCount);

	}




	/**
	 * Negative values are ignored and fire no event; the old value is captured before the write,
	 * so listeners get both the old and the new value.
	 */
	public void setVisitCount(int newVal) {
		if (newVal >= 0) {
			long oldVal = this.visitCount;
			this.visitCount = newVal;
			firePropertyChange(VISIT_COUNT, oldVal, this.visitCount);
		}
	}



	/**
	 * Uses the same guard as setVisitCount: a value below 0 is dropped, while 0 is stored and
	 * reported.
	 */
	public void setTribeCount(int newVal) {
		if (newVal >= 0) {
			long oldVal = this.tribeCount;
			this.tribeCount = newVal;
			firePropertyChange(TRIBE_COUNT, oldVal, this.tribeCount);
		}
	}



	/**
	 * Zero passes the guard, so sinaCount can go back to its initial 0 and still fire an event.
	 */
	public void setSinaCount(int newVal) {
		if (newVal >= 0) {
			long oldVal = this.sinaCount;
			this.sinaCount = newVal;
			firePropertyChange(SINA_COUNT, oldVal, this.sinaCount);
		}
	}

	/**
	 * Negative ids, the -1 default among them, are refused, so assigning from an unfilled source
	 * keeps the current uid.
	 */
	public void setUid(long newVal) {
		if (newVal >= 0) {
			long oldVal = this.uid;
			this.uid = newVal;
			firePropertyChange(UID_PROPERTY, oldVal, this.uid);
		}
	}

	/**
	 * Only null is refused; any other string, even one equal to the current name, is stored and
	 * passed to firePropertyChange.
	 */
	public void setName(String newVal) {
		if (newVal != null) {
			String oldVal = this.name;
			this.name = newVal;
			firePropertyChange(NAME_PROPERTY, oldVal, this.name);
		}
	}

	/**
	 * A null sex is ignored, so a copied user that lacks the value keeps this one.
	 */
	public void setSex(String newVal) {
		if (newVal != null) {
			String oldVal = this.sex;
			this.sex = newVal;
			firePropertyChange(SEX_PROPERTY, oldVal, this.sex);
		}
	}

	/**
	 * Same guard as setUid; type also defaults to -1.
	 */
	public void setType(int newVal) {
		if (newVal >= 0) {
			long oldVal = this.type;
			this.type = newVal;
			firePropertyChange(TYPE_PROPERTY, oldVal, this.type);
		}
	}

	/**
	 * Null urls are skipped. The three image url setters fire under three property names, so
	 * listeners can tell which url changed.
	 */
	public void setProfileImageUrl(String newVal) {
		if (newVal != null) {
			String oldVal = this.profileImageUrl;
			this.profileImageUrl = newVal;
			firePropertyChange(PROFILE_IMAGE_URL_PROPERTY, oldVal,
					this.profileImageUrl);
		}
	}

	public void setProfileImageUrlM(String newVal) {
		if (newVal != null) {
			String oldVal = this.profileImageUrlM;
			this.profileImageUrlM = newVal;
			firePropertyChange(PROFILE_IMAGE_URL_M_PROPERTY, oldVal,
					this.profileImageUrlM);
		}
	}

	public void setProfileImageUrlB(String newVal) {
		if (newVal != null) {
			String oldVal = this.profileImageUrlB;
			this.profileImageUrlB = newVal;
			firePropertyChange(PROFILE_IMAGE_URL_B_PROPERTY, oldVal,
					this.profileImageUrlB);
		}
	}

	/**
	 * A null description is skipped and fires no event.
	 */
	public void setDescription(String newVal) {
		if (newVal != null) {
			String oldVal = this.description;
			this.description = newVal;
			firePropertyChange(DESCRIPTION_PROPERTY, oldVal, this.description);
		}
	}

	/**
	 * A relation of 0 is stored; only negative values, such as the -1 default, are dropped.
	 */
	public void setRelation(int newVal) {
		if (newVal >= 0) {
			int oldVal = this.relation;
			this.relation = newVal;
			firePropertyChange(RELATION_PROPERTY, oldVal, this.relation);
		}
	}

	/**
	 * force, land and money are held as strings and share the null-only guard.
	 */
	public void setForce(String newVal) {
		if (newVal != null) {
			String oldVal = this.force;
			this.force = newVal;
			firePropertyChange(FORCE_PROPERTY, oldVal, this.force);
		}
	}

	public void setLand(String newVal) {
		if (newVal != null) {
			String oldVal = this.land;
			this.land = newVal;
			firePropertyChange(LAND_PROPERTY, oldVal, this.land);
		}
	}

	public void setMoney(String newVal) {
		if (newVal != null) {
			String oldVal = this.money;
			this.money = newVal;
			firePropertyChange(MONEY_PROPERTY, oldVal, this.money);
		}
	}

	/**
	 * Fires under approve_detail, separate from approve, so listeners can tell the two fields
	 * apart.
	 */
	public void setApproveDetail(String newVal) {
		if (newVal != null) {
			String oldVal = this.approveDetail;
			this.approveDetail = newVal;
			firePropertyChange(APPROVE_DETAIL_PROPERTY, oldVal,
					this.approveDetail);
		}
	}

	public void setApprove(String newVal) {
		if (newVal != null) {
			String oldVal = this.approve;
			this.approve = newVal;
			firePropertyChange(APPROVE_PROPERTY, oldVal, this.approve);
		}
	}

	public void setLocation(String newVal) {
		if (newVal != null) {
			String oldVal = this.location;
			this.location = newVal;
			firePropertyChange(LOCATION_PROPERTY, oldVal, this.location);
		}
	}

	/**
	 * A follower count below 0 is dropped; setFollowersCount(5) after the -1 default stores 5 and
	 * reports the change from -1 to 5.
	 */
	public void setFollowersCount(int newVal) {
		if (newVal >= 0) {
			int oldVal = this.followersCount;
			this.followersCount = newVal;
			firePropertyChange(FOLLOWERS_COUNT_PROPERTY, oldVal,
					this.followersCount);
		}
	}

	/**
	 * Same non-negative guard as the other counts.
	 */
	public void setFriendsCount(int newVal) {
		if (newVal >= 0) {
			int oldVal = this.friendsCount;
			this.friendsCount = newVal;
			firePropertyChange(FRIENDS_COUNT_PROPERTY, oldVal,
					this.friendsCount);
		}
	}

	public void setShareCount(int newVal) {
		if (newVal >= 0) {
			int oldVal = this.shareCount;
			this.shareCount = newVal;
			firePropertyChange(SHARE_COUNT_PROPERTY, oldVal, this.shareCount);
		}
	}

	public void setFavoritesCount(int newVal) {
		if (newVal >= 0) {
			int oldVal = this.favoritesCount;
			this.favoritesCount = newVal;
			firePropertyChange(FAVORITES_COUNT_PROPERTY, oldVal,
					this.favoritesCount);
		}
	}

	/**
	 * medalCount starts at 10, so the first accepted value reports 10 as the old value.
	 */
	public void setMedalCount(int newCount) {
		if (newCount >= 0) {
			int oldVal = this.medalCount;
			this.medalCount = newCount;
			firePropertyChange(MEDAL_COUNT, oldVal, this.medalCount);

		}
	}

	/**
	 * Sets uid, name and avatar url directly, with no events, and leaves all other fields at their
	 * defaults; user must not be null.
	 */
	public static ZHUser createWithIMUser(IMUser user) {
		ZHUser zhUser = new ZHUser();
		zhUser.uid = user.userId;
		zhUser.name = user.nickname;
		zhUser.profileImageUrl = user.avatarUrl;
		return zhUser;
	}

}
