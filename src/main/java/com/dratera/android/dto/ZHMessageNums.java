/*
 * Keeps a set of int counters and reports changes to them through the Observable base. Each setter
 * stores a new value and, only when it differs from the stored one, calls firePropertyChange with
 * a property name string, the old value and the new value. updateNums parses a comma-separated
 * string and passes four of its fields to the setters of a second counter set. The getters read
 * counters back, and getTotalNum, getTotalNumWithOutChat and getGroupNum add selected counters
 * together.
 */
package com.dratera.android.dto;

public class ZHMessageNums extends Observable {

	public static final String CHAT_PROPERTY = "numOfChat";
	public static final String COMMENT_PROPERTY = "numOfComment";
	public static final String AT_PROPERTY = "numOfAt";
	public static final String FOLLOW_PROPERTY = "numOfFollow";
	public static final String ASKFOLLOW_PROPERTY = "numOfAskFollow";
	public static final String SYS_PROPERTY = "numOfSys";
	public static final String RECOMMEND_READ_PROPERTY = "numOfSys";
	public static final String MAIL_NOTICE_PROPERTY = "numOfSys";
	public static final String GROUP_COMMENT_PROPERTY = "numOfGComment";
	public static final String GROUP_PRAISE_PROPERTY = "numOfGPraise";
	public static final String GROUP_NOTIFY_PROPERTY = "numOfGNotify";
	public static final String SHARE_PROPERTY = "numOfShare";
	public static final String TRIBE_SHARE_PROPERTY = "numOfTribeShare";
	public static final String GOLD_FIRE_PROPERTY = "numOfGoldFire";

	/**
	 * Every counter starts at zero, and setters store any int as given, including negatives, with
	 * no range check.
	 */
	private int numOfChat = 0;
	private int numOfComment = 0;
	private int numOfAt = 0;
	private int numOfFollow = 0;
	private int numOfAskFollow = 0;
	private int numOfSys = 0;
	private int numOfRecommendRead = 0;
	private int numOfMailNotice = 0;
	private int numOfGroupComment = 0;
	private int numOfGroupPraise = 0;
	private int numOfGroupNotify = 0;
	private int numOfShare = 0;
	private int numOfTribeShare = 0;
	private int numOfGoldFire = 0;

	/**
	 * The old value is saved before the field is overwritten so that firePropertyChange gets both
	 * values. Setting the same value twice fires once, e.g. setShareNum(2) then setShareNum(2)
	 * fires once. Every setter in the class follows this pattern.
	 */
	public void setShareNum(int newVal) {
		if (numOfShare != newVal) {
			final int oldVal = numOfShare;
			numOfShare = newVal;
			firePropertyChange(SHARE_PROPERTY, oldVal, numOfShare);
		}
	}

	public void setTribeShareNum(int newVal) {
		if (numOfTribeShare != newVal) {
			final int oldVal = numOfTribeShare;
			numOfTribeShare = newVal;
			firePropertyChange(TRIBE_SHARE_PROPERTY, oldVal, numOfTribeShare);
		}
	}

	public void setGoldFireNum(int newVal) {
		if (numOfGoldFire != newVal) {
			final int oldVal = numOfGoldFire;
			numOfGoldFire = newVal;
			firePropertyChange(GOLD_FIRE_PROPERTY, oldVal, numOfGoldFire);
		}
	}

	public void setGroupCommentNum(int newVal) {
		if (numOfGroupComment != newVal) {
			final int oldVal = numOfGroupComment;
			numOfGroupComment = newVal;
			firePropertyChange(GROUP_COMMENT_PROPERTY, oldVal,
					numOfGroupComment);
		}
	}

	public void setGroupPraiseNum(int newVal) {
		if (numOfGroupPraise != newVal) {
			final int oldVal = numOfGroupPraise;
			numOfGroupPraise = newVal;
			firePropertyChange(GROUP_PRAISE_PROPERTY, oldVal, numOfGroupPraise);
		}
	}

	public void setGroupNotifyNum(int newVal) {
		if (numOfGroupNotify != newVal) {
			final int oldVal = numOfGroupNotify;
			numOfGroupNotify = newVal;
			firePropertyChange(GROUP_NOTIFY_PROPERTY, oldVal, numOfGroupNotify);
		}
	}

	public void setChatNum(int newVal) {
		if (numOfChat != newVal) {
			final int oldVal = numOfChat;
			numOfChat = newVal;
			firePropertyChange(CHAT_PROPERTY, oldVal, numOfChat);
		}
	}

	public void setCommentNum(int newVal) {
		if (numOfComment != newVal) {
			final int oldVal = numOfComment;
			numOfComment = newVal;
			firePropertyChange(COMMENT_PROPERTY, oldVal, numOfComment);
		}
	}

	public void setAtNum(int newVal) {
		if (numOfAt != newVal) {
			final int oldVal = numOfAt;
			numOfAt = newVal;
			firePropertyChange(AT_PROPERTY, oldVal, numOfAt);
		}
	}

	public void setFollowNum(int newVal) {
		if (numOfFollow != newVal) {
			final int oldVal = numOfFollow;
			numOfFollow = newVal;
			firePropertyChange(FOLLOW_PROPERTY, oldVal, numOfFollow);
		}
	}

	public void setAskFollowNum(int newVal) {
		if (numOfAskFollow != newVal) {
			final int oldVal = numOfAskFollow;
			numOfAskFollow = newVal;
			firePropertyChange(ASKFOLLOW_PROPERTY, oldVal, numOfAskFollow);
		}
	}

	public void setRecommendReadNum(int newVal) {
		if (numOfRecommendRead != newVal) {
			final int oldVal = numOfRecommendRead;
			numOfRecommendRead = newVal;
			firePropertyChange(SYS_PROPERTY, oldVal, numOfRecommendRead);
		}
	}

	public void setMailNoticeNum(int newVal) {
		if (numOfMailNotice != newVal) {
			final int oldVal = numOfMailNotice;
			numOfMailNotice = newVal;
			firePropertyChange(SYS_PROPERTY, oldVal, numOfMailNotice);
		}
	}

	public void setSysNum(int newVal) {
		if (numOfSys != newVal) {
			final int oldVal = numOfSys;
			numOfSys = newVal;
			firePropertyChange(SYS_PROPERTY, oldVal, numOfSys);
		}
	}

	public int getChatNum() {
		return numOfChat;
	}

	public int getCommentNum() {
		return numOfComment;
	}

	public int getAtNum() {
		return numOfAt;
	}

	public int getFollowNum() {
		return numOfFollow;
	}

	public int getAskFollowNum() {
		return numOfAskFollow;
	}

	public int getSysNum() {
		return numOfSys;
	}

	/**
	 * Adds eleven counters: sys, ask-follow, follow, at, comment, chat, recommend-read,
	 * mail-notice and the three group counters. Share, tribe share, gold fire, info and the
	 * counters with a 2 suffix are not included. For example, sys 1, chat 2 and group praise 3
	 * give 6. The int sum wraps on overflow.
	 */
	public int getTotalNum() {
		return numOfSys + numOfAskFollow + numOfFollow + numOfAt
				+ numOfComment + numOfChat + numOfRecommendRead
				+ numOfMailNotice + numOfGroupComment + numOfGroupPraise
				+ numOfGroupNotify;
	}

	/**
	 * Subtracts chat from the full total, so the example above (total 6, chat 2) returns 4.
	 */
	public int getTotalNumWithOutChat() {
		return getTotalNum() - numOfChat;
	}

	/**
	 * Sums only the three group counters, which getTotalNum also counts. Comment 1, praise 2 and
	 * notify 0 give 3.
	 */
	public int getGroupNum() {
		return numOfGroupComment + numOfGroupPraise + numOfGroupNotify;
	}

	public int getRecommendReadNum() {
		return numOfRecommendRead;
	}

	public int getMailNoticeNum() {
		return numOfMailNotice;
	}

	public int getGroupCommentNum() {
		return numOfGroupComment;
	}

	public int getGroupPraiseNum() {
		return numOfGroupPraise;
	}

	public int getGroupNotifyNum() {
		return numOfGroupNotify;
	}

	public int getShareNum() {
		return numOfShare;
	}

	public int getTribeShareNum() {
		return numOfTribeShare;
	}

	public int getGoldFireNum() {
		return numOfGoldFire;
	}

	/**
	 * Only fields 11 to 14 of the split string are used. They go through the setters of the second
	 * set, so an unchanged field fires nothing.
	 */
	public void updateNums(String nums) {
		String[] tmp = nums.split(",");
		// Input with fewer than 15 fields leaves every counter unchanged. String.split drops
		// trailing empty fields, so a string ending in empty fields can fall below this threshold.
		if (tmp.length >= 15) {
			// Fields 11, 12, 13 and 14 go to feed, tribe share, chat and gold fire, in that order.
			// For example, fifteen fields ending in 3,1,2,5 set those counters to 3, 1, 2 and 5.
			// Fields 0 to 10 and any past 14 are ignored. A field that is not a plain integer,
			// including one with spaces, makes Integer.valueOf throw NumberFormatException, and
			// the fields before it have already been applied.
			setFeedNum2(Integer.valueOf(tmp[11]));
			setTribeShareNum2(Integer.valueOf(tmp[12]));
			setChatNum2(Integer.valueOf(tmp[13]));
			setGoldFireNum2(Integer.valueOf(tmp[14]));
		}
	}

	@Override
	public void assign(Observable newVal) {

	}

	/**
	 * These second-set counters change only through their setters below. updateNums fills chat,
	 * feed, tribe share and gold fire, while info is changed only by setInfoNum.
	 */
	private int numOfChat2 = 0;
	private int numOfFeed2 = 0;
	private int numOfTribeShare2 = 0;
	private int numOfGoldFire2 = 0;
	private int numOfInfo = 0;

	/**
	 * These property names are passed to firePropertyChange by the second-set setters.
	 */
	public static final String INFO_PROPERTY = "numOfInfo";
	public static final String CHAT_PROPERTY2 = "numOfChat";
	public static final String FEED_PROPERTY2 = "numOfFeed";
	public static final String TRIBE_SHARE_PROPERTY2 = "numOfTribe";
	public static final String GOLD_FIRE_PROPERTY2 = "numOfGoldFire";

	public void setFeedNum2(int newVal) {
		if (numOfFeed2 != newVal) {
			final int oldVal = numOfFeed2;
			numOfFeed2 = newVal;
			firePropertyChange(FEED_PROPERTY2, oldVal, numOfFeed2);
		}
	}

	public void setTribeShareNum2(int newVal) {
		if (numOfTribeShare2 != newVal) {
			final int oldVal = numOfTribeShare2;
			numOfTribeShare2 = newVal;
			firePropertyChange(TRIBE_SHARE_PROPERTY2, oldVal, numOfTribeShare2);
		}
	}

	public void setChatNum2(int newVal) {
		if (numOfChat2 != newVal) {
			final int oldVal = numOfChat2;
			numOfChat2 = newVal;
			firePropertyChange(CHAT_PROPERTY2, oldVal, numOfChat2);
		}
	}

	public void setGoldFireNum2(int newVal) {
		if (numOfGoldFire2 != newVal) {
			final int oldVal = numOfGoldFire2;
			numOfGoldFire2 = newVal;
			firePropertyChange(GOLD_FIRE_PROPERTY2, oldVal, numOfGoldFire2);
		}
	}

	public void setInfoNum(int newVal) {
		if (numOfInfo != newVal) {
			final int oldVal = numOfInfo;
			numOfInfo = newVal;
			firePropertyChange(INFO_PROPERTY, oldVal, numOfInfo);
		}
	}

	public int getInfoNum() {
		return numOfInfo;
	}

	public int getChatNum2() {
		return numOfChat2;
	}

	public int getTribeShareNum2() {
		return numOfTribeShare2;
	}

	public int getGoldFireNum2() {
		return numOfGoldFire2;
	}

	/**
	 * Returns the feed counter written by setFeedNum2, which updateNums fills from field 11.
	 */
	public int getFeedShareNum2() {
		return numOfFeed2;
	}
}
