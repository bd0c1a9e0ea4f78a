/*
 * Holds one banner or list-header entry parsed by Gson and turns a tap on it into an Activity
 * launch chosen by its numeric type. toDetail builds the Intent case by case, filling extras from
 * url, id (through getId), timestamp, keyword and the embedded feed. When a required url or feed
 * is missing it returns without launching anything. Through IListHeaderItem, getPicUrl, getText
 * and getTypeResourceId supply the header list's image, caption and type badge.
 */
package com.dratera.android.dto.square;

import android.content.Context;
import android.content.Intent;

import com.google.gson.annotations.SerializedName;
import com.zenlato.app.R;
import com.dratera.afrag.activity.ActivityDetailFragActivity;
import com.dratera.afrag.feed.squa.SquareFeedDetail;
import com.dratera.android.blog.TopicDeatilListActivity;
import com.dratera.android.blog.list.SpecialSubjectList;
import com.dratera.android.blog.webview.InfoBrowseActivity;
import com.dratera.android.blog.webview.MobileReportActivity;
import com.dratera.android.blog.webview.WebViewActivity;
import com.dratera.android.dto.subject.ZHTopic;
import com.dratera.android.media.image.PictureNewsActivity;
import com.dratera.android.util.ZHGlobalString;
import com.dratera.lib.tabpage.IListHeaderItem;
import com.dratera.lib.util.StringUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class ZHBannerData implements Serializable, IListHeaderItem {

	private static final long serialVersionUID = 2290815534067396302L;

	@SerializedName("picurl")
	public String pic;

	@SerializedName("title")
	public String title;

	@SerializedName("desc")
	public String desc;

	@SerializedName("infotype")
	public int type;

	@SerializedName("infoid")
	public long id;

	@SerializedName("keyword")
	public String keyword;

	@SerializedName("url")
	public String url;
	
	@SerializedName("status")
	public int status;

	@SerializedName("timestamp")
	public long timestamp;

	@SerializedName("talkid")
	public long talkid;

	// type为16时跳转到该Feed的详情
	@SerializedName("feed")
	public SquareFeed feed;

    @Override
    public String getPicUrl() {
        return pic;
    }
    
    /**
     * Single-tap entry point: null means no sibling list is sent, and -1 means no index extra.
     */
    @Override
    public void toDetail(Context ctx) {
		toDetail(ctx, null, -1);
	}

	public void toDetail(Context context, ArrayList<ZHBannerData> infoitems,
			int selectIndex) {
		if (null != context) {
			// newUrl is the url with a "csk=" query carrying the user token. Only type 8 and the
			// default branch use it; the InfoBrowseActivity types pass the raw url.
			String userToken = ZHGlobalString.getCsk();
			String param = "csk=" + userToken;
			String newUrl = StringUtil.UrlByAppendQuery(url == null ? "" : url,
					param);
			Intent intent = new Intent();
			switch (type) {
			// Types 1, 3, 5, 6, 7, 9, 10, 12, 13 and 17 all open InfoBrowseActivity the same way,
			// with classId 2 and the raw url. An empty or null url makes the tap do nothing.
			case 1: {
				if (!StringUtil.isNullOrEmpty(url)) {
					intent.setClass(context, InfoBrowseActivity.class);
					intent.putExtra("classId", 2);
					intent.putExtra("infourl", url);
					if (infoitems != null) {
						intent.putExtra("feedlist", infoitems);
					}
					// The single-argument toDetail passes -1, so no "feed_index" extra is added
					// then.
					if (selectIndex >= 0) {
						intent.putExtra("feed_index",
								selectIndex);
					}
					// If feed has a root, the root's id goes into "feed" instead of the feed's own
					// id. For example, feed.id 7 with root.id 3 sends 3. With no feed, the extra
					// is left out.
					if (feed != null && feed.root != null) {
						intent.putExtra("feed", feed.root.id);
					} else if (null != feed) {
						intent.putExtra("feed", feed.id);
					}
				} else
					return;
			}
				break;
			// Type 2 does not check url and always launches with getId() as the subject id.
			case 2: {// 专题
				intent.setClass(context, SpecialSubjectList.class);
                intent.putExtra(SpecialSubjectList.SubjectIdKey, getId());
			}
				break;
			// Albums need both getId() and the entry's timestamp; url is ignored.
			case 4: {// 相册
				intent.setClass(context, PictureNewsActivity.class);
				intent.putExtra("album_id", getId());
				intent.putExtra("gallery_timestamp",
						timestamp);
			}
				break;

			case 3:// 视频
			case 5:// 独家视频专访
			case 6:// 图书
			case 7:// 独家视频推荐
			case 9:// (national football)
			case 10:// (spread statics)
			case 17:
				// 周末版
				if (!StringUtil.isNullOrEmpty(url)) {
					intent.setClass(context, InfoBrowseActivity.class);
					intent.putExtra("classId", 2);
					intent.putExtra("infourl", url);
					if (infoitems!=null) {
						intent.putExtra("feedlist", infoitems);
					}
					if (selectIndex >= 0) {
						intent.putExtra("feed_index",
								selectIndex);
					}
					if (feed != null && feed.root != null) {
						intent.putExtra("feed", feed.root.id);
					} else if (null != feed) {
						intent.putExtra("feed", feed.id);
					}
				} else
					return;
				break;
			case 12: {// 18禁
				if (!StringUtil.isNullOrEmpty(url)) {
					intent.setClass(context, InfoBrowseActivity.class);
					intent.putExtra("classId", 2);
					intent.putExtra("infourl", url);
					if (infoitems != null) {
						intent.putExtra("feedlist", infoitems);
					}
					if (selectIndex >= 0) {
						intent.putExtra("feed_index",
								selectIndex);
					}
					if (feed != null && feed.root != null) {
						intent.putExtra("feed", feed.root.id);
					} else if (null != feed) {
						intent.putExtra("feed", feed.id);
					}
				} else
					return;
			}
			break;
			case 13: {// 原创
				if (!StringUtil.isNullOrEmpty(url)) {
					intent.setClass(context, InfoBrowseActivity.class);
					intent.putExtra("classId", 2);
					intent.putExtra("infourl", url);
					if (infoitems != null) {
						intent.putExtra("feedlist", infoitems);
					}
					if (selectIndex >= 0) {
						intent.putExtra("feed_index",
								selectIndex);
					}
					if (feed != null && feed.root != null) {
						intent.putExtra("feed", feed.root.id);
					} else if (null != feed) {
						intent.putExtra("feed", feed.id);
					}
				} else
					return;
			}
			break;
			// The topic is built from getId() and keyword. The csk-bearing newUrl is added only
			// when url is non-empty, so without a url the activity receives just the topic.
			case 8: {// 话题
				intent.setClass(context, TopicDeatilListActivity.class);
				ZHTopic topic = new ZHTopic();
				topic.topicId = getId();
				topic.name = keyword;
				intent.putExtra("topic", topic);
				if (!StringUtil.isNullOrEmpty(url)) {
					intent.putExtra("topic_detail_url",
							newUrl);
				}
			}
				break;
			// url only decides whether the launch happens; the activity receives getId(), not the
			// url.
			case 11: {// 活动
				if (!StringUtil.isNullOrEmpty(url)) {
					intent.setClass(context, ActivityDetailFragActivity.class);
					intent.putExtra("activity_id",
							getId());
				} else
					return;
			}
				break;
			// Type 15 reads the id field directly instead of getId(), so a subclass overriding
			// getId does not change what this branch sends.
			case 15: {// open h5 report detail
				intent.setClass(context, MobileReportActivity.class);
				intent.putExtra("classId", 1);
				intent.putExtra("webviewId", id);
			}
				break;
			// Type 16 needs the embedded feed and sends that feed's own id, not its root's. With a
			// null feed it returns.
			case 16: {
				SquareFeed item = feed;
				if (item == null)
					return;
				intent.setClass(context, SquareFeedDetail.class);
				intent.putExtra("feed_id", item.id);
			}
				break;
			// Any other type, 14 or unknown values included, opens WebViewActivity with both the
			// token-bearing url and the original url, but only when url is non-empty.
			default: {// 其它（w页面）
				if (!StringUtil.isNullOrEmpty(url)) {
					intent.setClass(context, WebViewActivity.class);
					intent.putExtra("url", newUrl);
					intent.putExtra("original_url", url);
				} else
					return;
			}
				break;

			}
			// Nothing starts unless a switch branch has set a target class.
			if (intent.getComponent() != null) {
				context.startActivity(intent);
			}

		}
	}

	/**
	 * Types 2, 4, 8 and 11 read the id through this method, so a subclass can supply a different
	 * id for them.
	 */
	protected long getId() {
		return id;
	}

	/**
	 * Only default field deserialization runs here; no field is rebuilt or checked afterwards.
	 */
	private void readObject(ObjectInputStream ios) throws IOException,
			ClassNotFoundException {
		ios.defaultReadObject();
	}
	
	/**
	 * Maps each type to its badge drawable. Types 1, 14, 15 and 16, and any unknown value, keep
	 * R.id.invalidResId. Types that share a launch path, such as 3 and 12, still get distinct
	 * icons.
	 */
	@Override
	public int getTypeResourceId() {
		int typeResourceId = R.id.invalidResId;
		switch (type) {
		case 2:
			typeResourceId = R.drawable.info_specialsubject_icon;
			break;
		case 6:
			typeResourceId = R.drawable.info_book_icon;
			break;
		case 3:
			typeResourceId = R.drawable.info_video_icon;
			break;
		case 11:
			typeResourceId = R.drawable.info_action_icon;
			break;
		case 7:
			typeResourceId = R.drawable.info_recommend_icon;
			break;
		case 9:
			typeResourceId = R.drawable.info_nightfalk_icon;
			break;
		case 8:
			typeResourceId = R.drawable.info_topic_icon;
			break;
		case 4:
			typeResourceId = R.drawable.info_album_icon;
			break;
		case 13:
			typeResourceId = R.drawable.info_original_icon;
			break;
		case 17:
			typeResourceId = R.drawable.info_weekly_icon;
			break;
		case 5:
			typeResourceId = R.drawable.info_exclusive_icon;
			break;
		case 10:
			typeResourceId = R.drawable.info_spread_icon;
			break;
		case 12:
			typeResourceId = R.drawable.info_eighteen_icon;
			break;
		}
		return typeResourceId;
	}

	/**
	 * The banner title is also the header list's caption.
	 */
	@Override
	public String getText() {
		return title;
	}
	
}
