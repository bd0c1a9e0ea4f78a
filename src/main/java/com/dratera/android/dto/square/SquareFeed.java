/*
 * Gson-mapped square feed post with counters, comments, tags, coin givers, optional embedded view
 * and feed data, and an optional root feed. The favourite and coin states are bit flags packed
 * into the server's sign field: the setters change single bits and the getters read them. feedType
 * chooses between normal, info and article handling. timeString turns ctime from seconds into
 * display text.
 */
package com.dratera.android.dto.square;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.Copyable;
import com.dratera.android.dto.Tag;
import com.dratera.android.dto.user.User;
import com.dratera.lib.task.GsonExclude;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;

public class SquareFeed extends Copyable {
	private static final long serialVersionUID = 1L;

	/**
	 * Values compared against feedType; the VT_ values below are a separate numbering meant for
	 * viewType.
	 */
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_INFO = 1;
	public static final int TYPE_ARTICLE = 2;

	public static final int VT_AUDIO = 2;
	public static final int VT_TEXT = 0;
	public static final int VT_VIDEO = 3;
	public static final int VT_SINGLE_PIC = 1;
	public static final int VT_PICS = 4;

	/**
	 * Bit masks inside sign: bit 0 marks a coin added, bit 1 marks favourited. Both can be set
	 * together, as in sign 3.
	 */
	private static final int FEED_HAS_ADDED_COIN = 1;
	private static final int FEED_IS_FAVORITED = 2;

	@SerializedName("root")
	public SquareFeed root;

	@SerializedName("tags")
	public ArrayList<Tag> category;

	@SerializedName("golds")
	public ArrayList<User> coins;

	@SerializedName("ctime")
	public long timestamp;

	@SerializedName("transpond_count")
	public int transpondCount;

	@SerializedName("gold_count")
    public int goldCount;

    @SerializedName("comment_count")
    public int commentCount;

    @SerializedName("content")
    public String content;// body
    
    @SerializedName("comments")
    public ArrayList<SquareComment> comments;// query result
    
    @SerializedName("user")
    public User user;// poster
    
    @SerializedName("weibo_id")
    public long id;
    
    @SerializedName("uid")
    public long uid;
    
    @SerializedName("sign")
    public int sign;
    
    @SerializedName("title")
    public String title;

    @SerializedName("from")
    public String from;
    
    @SerializedName("feed_type")
    public int feedType;
    
    @SerializedName("flag")
    public int flag = 0;
    
    @SerializedName("view_data")
	public SquareFeedViewData viewData;
    
    @SerializedName("feed_data")
    public SquareFeedData feedData;
    
    @SerializedName("view_type")
	public int viewType;
    
    /**
     * 0: 未被删除 1: 被删除
     */
    @SerializedName("isdel")
	public int isDel;
    
    @GsonExclude
    public boolean isNew = false;

    public SquareFeed() {
	}
    
    /**
     * Sets or clears only the favourite bit and leaves every other bit of sign alone. For example,
     * sign 1 with true gives 3, and 3 with false gives 1.
     */
    public void setFavorites(boolean favorted) {
        if (favorted) {
            sign |= FEED_IS_FAVORITED;
        } else {
            sign &= (~FEED_IS_FAVORITED);
        }
    }
    
    public void setCoined(boolean coined) {
        if (coined) {
            sign |= FEED_HAS_ADDED_COIN;
        } else {
            sign &= (~FEED_HAS_ADDED_COIN);
        }
    }
    
    /**
     * A negative sign counts as no flags, even though its bit 1 may be set. So sign -1 gives false
     * here, while sign 2 or 3 gives true.
     */
    public boolean isfavorites() {
        return sign >= 0 && ((sign & FEED_IS_FAVORITED) != 0);
    }

    public boolean hadCoined() {
        return sign >= 0 && ((sign & FEED_HAS_ADDED_COIN) != 0);
    }

    /**
     * If there is a root feed, that root is returned; otherwise the feed itself is.
     */
    public SquareFeed rootFeed() {
        return root != null ? root : this;
    }
    
    /**
     * Each coin giver becomes four spaces plus its tagged name, and one trailing space follows.
     * Two givers A and B give "    A    B ". A null list gives "", while an empty list gives a
     * single space.
     */
    public String getGoldsName() {
		StringBuffer strBuf = new StringBuffer();
		String strGolds = "";

		if (coins != null) {
			for (int i = 0; i < coins.size(); i++) {
				strBuf.append("    " + coins.get(i).stringWithTag());
			}
			strBuf.append(" ");

			strGolds = strBuf.toString();
		}

		return strGolds;
	}
	
	/**
	 * True for TYPE_INFO (1) and TYPE_ARTICLE (2), false for TYPE_NORMAL (0) and any other value.
	 */
	public boolean isInfoOtArticle() {
		return feedType == TYPE_INFO || feedType == TYPE_ARTICLE;
	}

	public boolean isArticle() {
		return feedType == TYPE_ARTICLE;
	}

	/**
	 * ctime counts seconds and is multiplied by 1000 for Date. A value of 0 or below gives an
	 * empty string and never reaches StringUtil.
	 */
	public String timeString() {
		String timeString = "";
		if (timestamp > 0) {
			Date datetime = new Date(timestamp * 1000);
			timeString = StringUtil.convertFrom(datetime);
		}
		return timeString;
	}
}
