package com.dratera.improtocol.data;

import com.google.protobuf.InvalidProtocolBufferException;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dratera.improtocol.data.helper.AttachmentDao;
import com.dratera.improtocol.proto.ZHMessageForwardNewsProto.ZHMessageForwardNews;
import com.dratera.improtocol.proto.ZHMessageMultiNewsProto.ZHMessageMultiNews;
import com.dratera.improtocol.proto.ZHMessageMultiNewsProto.ZHMessageMultiNewsItem;
import com.dratera.improtocol.proto.ZHMessageNewsProto.ZHMessageNews;
import com.dratera.improtocol.proto.ZHUserVCardLiteProto.ZHUserVCardLite;
import com.dratera.improtocol.proto.store.ZHMsgMultiNewsStoreProto.ZHMsgMultiNewsStore;
import com.dratera.lib.data.OrmDto;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * One row per message. Columns are shared across attachment kinds:
 */
@DatabaseTable(tableName = IMAttachment.TABLE_NAME, daoClass = AttachmentDao.class)
public class IMAttachment extends OrmDto
{
	public static final String TABLE_NAME = "attachment";
	public static final String LOCAL_FILE_NAME = "localFileName";
	public static final String REMOTE_URL = "remote_url";
	public static final String HASH_CODE = "hashcode";
	public static final String THUMBNAIL = "thumbnail";
	public static final String UPLOAD_TOKEN = "upload_token";
	public static final String SIZE = "size";
	public static final String TIME = "time";
	public static final String SERIALIZABLE = "serialize_obj";
	public static final String NEWS = "news";
	public static final String BLOCK = "block";
	public static final String FROM = "from";
	public static final String DESCRIPTION = "desc";
	public static final String LATITUDE = "latitude";
	public static final String LOGINTUDE = "logintude";
	public static final String FROM_ID = "fromId";
	public static final String INVITER_ID = "inviterId";

	/**
	 * msg_id is the id column, so a message has at most one attachment row.
	 */
	@DatabaseField(columnName = "msg_id", id = true)
	public long messageId;

	@DatabaseField(columnName = LOCAL_FILE_NAME)
	public String localFileName;
	
	@DatabaseField(columnName = REMOTE_URL)
	public String remoteUrl;
	
	@DatabaseField(columnName = HASH_CODE)
	public String hashcode;

	@DatabaseField(columnName = THUMBNAIL, dataType = DataType.BYTE_ARRAY)
	public byte[] thumbnail;
	
	@DatabaseField(columnName = UPLOAD_TOKEN)
	public long uploadToken = 0;
	
	@DatabaseField(columnName = "download_token")
	public long downloadToken = 0;
	
	@DatabaseField(columnName = SIZE)
	public int size;

	@DatabaseField(columnName = TIME)
	public long time;

	@DatabaseField(columnName = SERIALIZABLE, dataType = DataType.SERIALIZABLE)
	public Serializable serObjects;

	@DatabaseField(columnName = NEWS, dataType = DataType.BYTE_ARRAY)
	public byte[] news;

	@DatabaseField(columnName = BLOCK)
	public int block;

	@DatabaseField(columnName = FROM)
	public String from;

	@DatabaseField(columnName = DESCRIPTION)
	public String desc;

	@DatabaseField(columnName = LATITUDE)
	public double latitude;

	@DatabaseField(columnName = LOGINTUDE)
	public double logintude;
	
	@DatabaseField(columnName = FROM_ID)
	public long fromId;
	
	@DatabaseField(columnName = INVITER_ID)
	public long inviterId;
	
	/**
	 * Parsed cache of the news blob. It is not a column and is cleared whenever setNewsItems
	 * replaces the blob.
	 */
	private List<ZHMessageMultiNewsItem> mNewsItems = null;
	
	public IMAttachment()
	{

	}

	public IMAttachment(long messageId, String localFileName,
			String remoteUrl, String hashcode,
			byte[] thumbnail)
	{
		update(messageId, localFileName, remoteUrl, hashcode, thumbnail);
	}

	public IMAttachment(long messageId, ZHMessageNews news)
	{
		this.messageId = messageId;
		setNewsDesc(news.getDesc());
		setNewsPicUrl(news.getPicurl());
		setNewsUrl(news.getNewsUrl());
		setClassId(news.getClassId());
		time = news.getDate();
		if(news.hasRecommender())
		{
			setRecommenderName(news.getRecommender());	
		}
	}
	
	public IMAttachment(long messageId, ZHMessageForwardNews news)
	{
		this.messageId = messageId;
		setNewsDesc(news.getDesc());
		setNewsPicUrl(news.getPicurl());
		setNewsUrl(news.getNewsUrl());
		setClassId(news.getClassId());
		
		if(news.getPublisher() != null)
		{
			ZHUserVCardLite publisher = news.getPublisher();
			setNewsFrom(publisher.getNickname());
			setNewsFromId(publisher.getUid());
		}
	}
	
	public IMAttachment(long messageId, ZHMessageMultiNews multiNews)
	{
		this.messageId = messageId;
		setNewsPicUrl(multiNews.getPicurl());
		setNewsUrl(multiNews.getNewsUrl());
		setClassId(multiNews.getClassId());
		
		List<ZHMessageMultiNewsItem> newsItems = multiNews.getItemsList();
		if(newsItems != null)
		{
			setNewsItems(newsItems);
		}
	}
	
	public IMAttachment(long messageId, String header, String footer)
	{
		this.messageId = messageId;
		setHeader(header);
		setFooter(footer);
	}
	
	/**
	 * Latitude comes before longitude. The location text goes into desc.
	 */
	public IMAttachment(long messageID,double latitude, double logintude, String location)
	{
		this.messageId = messageID;
		this.latitude = latitude;
		this.logintude = logintude;
		this.setLocation(location);
	}

	public String getLocalFileName()
	{
		return localFileName;
	}
	
	/**
	 * Rebuilds a forward-news message from the shared columns. The publisher is added only when
	 * from is non-empty.
	 */
	public ZHMessageForwardNews getNews(String Title)
	{
		ZHMessageForwardNews.Builder build = ZHMessageForwardNews.newBuilder()
				.setTitle(Title)
				.setPicurl(getNewsPicUrl())
				.setNewsUrl(getNewsUrl() == null ? "" : getNewsUrl())
				.setDesc(getNewsDesc() == null ? "" : getNewsDesc())
				.setClassId(getClassId());
		if(this.hasPublisher())
		{
			ZHUserVCardLite vcardLite = ZHUserVCardLite.newBuilder()
					.setUid(getFromId())
					.setNickname(getFrom())
					.build();
			build.setPublisher(vcardLite);
		}
		return build.build();
	}

	public void update(long messageId, String localFileName,
			String remoteUrl, String hashcode,
			byte[] thumbnail)
	{
		this.messageId = messageId;
		this.localFileName = localFileName;
		this.hashcode = hashcode;
		this.thumbnail = thumbnail;
		this.remoteUrl = remoteUrl;
	}

	/**
	 * Copies only the file, token, time, size, coordinate and desc fields. news, block, from,
	 * fromId, inviterId and serObjects keep their current values.
	 */
	public void update(IMAttachment att)
	{
		this.messageId = att.messageId;
		this.localFileName = att.localFileName;
		this.hashcode = att.hashcode;
		this.thumbnail = att.thumbnail;
		this.remoteUrl = att.remoteUrl;
		this.uploadToken = att.uploadToken;
		this.downloadToken = att.downloadToken;
		this.time = att.time;
		this.size = att.size;
		this.latitude = att.latitude;
		this.logintude = att.logintude;
		this.desc = att.desc;
	}
	
	public String getLocationTitle()
	{
		return desc;
	}
	
	public void setLocationTitle(String title)
	{
		desc = title;
	}

	public String getNewsDesc()
	{
		return desc;
	}

	public void setNewsDesc(String newsDesc)
	{
		this.desc = newsDesc;
	}

	/**
	 * Maps null to an empty string, because protobuf builder setters reject null, as used in
	 * getNews.
	 */
	public String getNewsPicUrl()
	{
		return remoteUrl == null ? "" : remoteUrl;
	}

	public void setNewsPicUrl(String url)
	{
		this.remoteUrl = url;
	}

	public String getNewsUrl()
	{
		return hashcode;
	}

	public void setNewsUrl(String url)
	{
		this.hashcode = url;
	}
	
	public String getPicSrcUrl()
	{
		return desc;
	}
	
	public void setPicSrcUrl(String url)
	{
		this.desc = url;
	}
	
	public long getLargePicToken()
	{
		return time;
	}
	
	public void setLargePicToken(long token)
	{
		time = token;
	}
	
	public String getLocation()
	{
		return desc;
	}
	
	public void setLocation(String location)
	{
		this.desc = location;
	}

	public boolean hasPublisher()
	{
		return !StringUtil.isNullOrEmpty(from);
	}

	public int getClassId()
	{
		return block;
	}

	public void setClassId(int clsId)
	{
		block = clsId;
	}

	public void setNewsFrom(String from)
	{
		this.from = from;
	}
	
	public String getFrom()
	{
		return from;
	}

	public void setNewsFromId(long fromId)
	{
		this.fromId = fromId;
	}
	
	public long getFromId()
	{
		return fromId;
	}
	
	public int getNewsItemsCount()
	{
		List<ZHMessageMultiNewsItem> newsItems = getNewsItems();
		return newsItems != null ? newsItems.size() : 0;
	}
	
	/**
	 * Parses the blob on first use. Returns null when there is no blob. If parsing fails the cache
	 * stays null, and parsing is tried again on the next call.
	 */
	public List<ZHMessageMultiNewsItem> getNewsItems()
	{
		if(mNewsItems == null && news != null)
		{
			try
			{
				ZHMsgMultiNewsStore newsStore = ZHMsgMultiNewsStore.parseFrom(news);
				mNewsItems = newsStore.getItemsList();
			}
			catch (InvalidProtocolBufferException e)
			{
			}
		}
		return mNewsItems;
	}
	
	/**
	 * The index is not checked; an out-of-range value throws from List.get.
	 */
	public ZHMessageMultiNewsItem getNewsItem(int index)
	{
		List<ZHMessageMultiNewsItem> newsItems = getNewsItems();
		return newsItems != null ? newsItems.get(index) : null;
	}
	
	/**
	 * A null list clears the blob. The cache is always dropped so the next read reflects the new
	 * blob.
	 */
	public void setNewsItems(List<ZHMessageMultiNewsItem> items)
	{
		if(items != null)
		{
			ZHMsgMultiNewsStore newsStore = ZHMsgMultiNewsStore.newBuilder()
					.addAllItems(items)
					.build();
			news = newsStore.toByteArray();
		}
		else
		{
			
			news = null;
		}
		
		invalidateNewsItems();
	}
	
	private void invalidateNewsItems()
	{
		mNewsItems = null;
	}
	
	/**
	 * True only with a local file name and either no download token (<= 0) or a finish status >= 0
	 * for that token from the download manager.
	 */
	public boolean isDownloaded()
	{
		boolean rst = false;
		if(!StringUtil.isNullOrEmpty(localFileName))
		{
			if(downloadToken <= 0)
			{
				rst = true;
			}
			else if(ZHLoadManager.Instance().getHttpDownMgr().getFinishStatus(downloadToken) >= 0)
			{
				rst = true;
			}
		}
		
		return rst;
	}
	public String getRecommenderName()
	{
		return from;
	}

	public void setRecommenderName(String name)
	{
		this.from = name;
	}
	
	public void setGroupAuthGid(long gid)
	{
		fromId = gid;
	}
	
	public long getGroupAuthGid()
	{
		return fromId;
	}
	
	public void setGroupAuthInviterId(long inviterId)
	{
		this.inviterId = inviterId;
	}
	
	public long getGroupAuthInviterId()
	{
		return inviterId;
	}
	
	public void setEmotionName(String emotionName)
	{
		desc = emotionName;
	}
	
	public String getEmotionName()
	{
		return desc;
	}
	
	public void setEmotionPkgName(String emotionPkgName)
	{
		from = emotionPkgName;
	}
	
	public String getEmotionPkgName()
	{
		return from;
	}
	
	public String getJoinGroupReason()
	{
		return desc;
	}

	public void setJoinGroupReason(String reason)
	{
		desc = reason;
	}
    
	public void setFooter(String footer)
	{
		this.remoteUrl = footer;
	}
	
	public String getFooter()
	{
		return remoteUrl;
	}

	public void setHeader(String header)
	{
		this.hashcode = header;
	}
	
	public String getHeader()
	{
		return hashcode;
	}
}
