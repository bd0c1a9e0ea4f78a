package com.dratera.improtocol;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dratera.improtocol.data.helper.IMChange;
import com.dratera.improtocol.data.helper.IMUri;
import com.dratera.improtocol.proto.ZHIMLightUserProto.ZHIMLightUser;
import com.dratera.improtocol.services.IMService;
import com.dratera.lib.data.DataResolver;

/**
 * Per-user settings store. The preferences file name is IMSETTINGSKEY followed by the current user
 * ID, so each account reads and writes its own file.
 */
public class UserPreference
{
	private static final String IMSETTINGSKEY = "imusersettings";
	private static final String ZH_USER_MATCH_PB_STARTED = "match_pb_started";
	private static final String ZH_USER_MSG_INFORM_VOICE_STARTED = "msg_inform_voice";
	private static final String ZH_USER_MSG_INFORM_SHAKE_STARTED = "msg_inform_shake";
	
	private static final String ZH_USER_MSG_SHIELDING = "msg_shielding";
	private static final String ZH_APP_USERGUIDE = "zh_app_userguide";
	private static final String ZH_USER_INFO_COUNT = "info_count";
	private static final String ZH_USER_FRIEND_RECOMMEND="frd_recommend";
	private static final String ZH_USER_FRIEND_AUTHORIZE="frd_auth";

	
	
	private static final String ZH_APP_USER_INFO_FOOT="zh_app_user_info_foot";
	
	private static final String ZH_USER_BUSABILITY_COUNT = "bus_abl_count";
	private static final String ZH_USER_INVISIBILITY = "invisibilty";
	private static final String ZH_USER_ACTIVITY_COUNT = "act_count";
	private static final String ZH_USER_LATEST_ACCESSOR_COUNT = "la_count";
	private static final String ZH_USER_LATEST_ACCESSOR = "latest_accessor";
	
	private static final String ZH_USER_FEED_COUNT = "feed_count";
	private static final String ZH_USER_FEED_TIME = "feed_time";
	private static final String ZH_USER_COMMENT_COUNT = "feed_comment_count";
	
	public static final int MSG_SHIELD_OPEN = 101;
	public static final int MSG_SHIELD_AT_NIGHT = 102;
	public static final int MSG_SHIELD_CLOSE = 103;

	private final SharedPreferences mPreference;
	private static volatile UserPreference mInstance = null;

	/**
	 * The user ID is read once, here. A later change of user has no effect until release() drops
	 * this instance.
	 */
	protected UserPreference()
	{
		mPreference = IMService.APP_CONTEXT.getSharedPreferences(
				IMSETTINGSKEY + AppPreference.getInstance().getUserID(), Context.MODE_PRIVATE);
	}
	/**
	 * Creates the instance on first use. The second null check inside the lock stops two threads
	 * that both saw null from each building one.
	 */
	public static UserPreference getInstance()
	{
		if (mInstance == null)
		{
			synchronized (UserPreference.class)
			{
				if (mInstance == null)
				{
					mInstance = new UserPreference();
				}
			}
		}
		return mInstance;
	}

	public void setMatchStartFlag(boolean flag)
	{
		SharedPreferences.Editor appspEditor = mPreference.edit();
		appspEditor.putBoolean(ZH_USER_MATCH_PB_STARTED, flag);
		appspEditor.commit();
	}
	public boolean getMatchStartFlag()
	{
		return mPreference.getBoolean(ZH_USER_MATCH_PB_STARTED, false);
	}
	
	public void setMsginformVoiceFlag(boolean flag)
	{
		SharedPreferences.Editor appspEditor = mPreference.edit();
		appspEditor.putBoolean(ZH_USER_MSG_INFORM_VOICE_STARTED, flag);
		appspEditor.commit();
	}
	/**
	 * Defaults to true when never set.
	 */
	public boolean getMsginformVoiceFlag()
	{
		return mPreference.getBoolean(ZH_USER_MSG_INFORM_VOICE_STARTED, true);
	}
	
	public void setMsginformShakeFlag(boolean flag)
	{
		SharedPreferences.Editor appspEditor = mPreference.edit();
		appspEditor.putBoolean(ZH_USER_MSG_INFORM_SHAKE_STARTED, flag);
		appspEditor.commit();
	}
	/**
	 * Defaults to true when never set.
	 */
	public boolean getMsginformShakeFlag()
	{
		return mPreference.getBoolean(ZH_USER_MSG_INFORM_SHAKE_STARTED, true);
	}
	
	/**
	 * No range check: any int is stored as given, not only the MSG_SHIELD_* values.
	 */
	public void setMsgShieldingFlag(int flag)
	{
		SharedPreferences.Editor appspEditor = mPreference.edit();
		appspEditor.putInt(ZH_USER_MSG_SHIELDING, flag);
		appspEditor.commit();
	}
	/**
	 * Defaults to MSG_SHIELD_CLOSE when never set.
	 */
	public int getMsgShieldingFlag()
	{
		return mPreference.getInt(ZH_USER_MSG_SHIELDING, MSG_SHIELD_CLOSE);
	}
	public void setFriendRecommend(boolean enable)
	{
		SharedPreferences.Editor appspEditor = mPreference.edit();
		appspEditor.putBoolean(ZH_USER_FRIEND_RECOMMEND,enable);
		appspEditor.commit();
	}
	public boolean hasFriendRecommend()
	{
		return mPreference.getBoolean(ZH_USER_FRIEND_RECOMMEND, false);
	}
	public void setFriendAuth(boolean enable)
	{
		SharedPreferences.Editor appspEditor = mPreference.edit();
		appspEditor.putBoolean(ZH_USER_FRIEND_AUTHORIZE,enable);
		appspEditor.commit();
	}
	public boolean isFriendAuth()
	{
		return mPreference.getBoolean(ZH_USER_FRIEND_AUTHORIZE, false);
	}
	public void setInfoFootAuth(int invisibility)
	{
		SharedPreferences.Editor appspEditor = mPreference.edit();
		appspEditor.putInt(ZH_APP_USER_INFO_FOOT, invisibility);
		appspEditor.commit();
	}
	public int isInfoFoot()
	{
		return mPreference.getInt(ZH_APP_USER_INFO_FOOT,0);
	}
	public void setInvisibility(int invisibility)
	{
		SharedPreferences.Editor appspEditor = mPreference.edit();
		appspEditor.putInt(ZH_USER_INVISIBILITY, invisibility);
		appspEditor.commit();
	}
	
	public int getInvisibility()
	{
		 return mPreference.getInt(ZH_USER_INVISIBILITY, 0);
	}
	
	public int getNewBusinessCount()
	{
		return mPreference.getInt(ZH_USER_BUSABILITY_COUNT, 0);
	}
	
	/**
	 * commit() writes before the notification, so listeners that read getNewBusinessCount see the
	 * new value.
	 */
	public void setNewBusinessCount(int count)
	{
		SharedPreferences.Editor appspEditor = mPreference.edit();
		appspEditor.putInt(ZH_USER_BUSABILITY_COUNT, count);
		appspEditor.commit();
		DataResolver.instance().notifyChange(IMUri.getEventBusAbilityCountUri(), new IMChange(count));
	}
	public int getNewInfoCount()
	{
		return mPreference.getInt(ZH_USER_INFO_COUNT, 0);
	}
	
	public void setNewInfoCount(int count)
	{
		SharedPreferences.Editor appspEditor = mPreference.edit();
		appspEditor.putInt(ZH_USER_INFO_COUNT, count);
		appspEditor.commit();
		DataResolver.instance().notifyChange(IMUri.getEventInfoCountUri(), new IMChange(count));

	}
	public int getNewActivityCount()
	{
		return mPreference.getInt(ZH_USER_ACTIVITY_COUNT, 0);
	}
	
	public void setNewActivityCount(int count)
	{
		SharedPreferences.Editor appspEditor = mPreference.edit();
		appspEditor.putInt(ZH_USER_ACTIVITY_COUNT, count);
		appspEditor.commit();
		DataResolver.instance().notifyChange(IMUri.getEventActivityCountUri(), new IMChange(count));
	}
	
	public int getLatestAccessorCount()
	{
		return mPreference.getInt(ZH_USER_LATEST_ACCESSOR_COUNT, 0);
	}
	
	/**
	 * A count of 0 also clears the stored latest accessor. That clear goes through its own editor
	 * and commit, ahead of this editor's commit.
	 */
	public void setLatestAccessorCount(int count)
	{
		SharedPreferences.Editor appspEditor = mPreference.edit();
		appspEditor.putInt(ZH_USER_LATEST_ACCESSOR_COUNT, count);

		if (count == 0)
		{
			setLatestAccessor(null);
		}
		
		appspEditor.commit();
		DataResolver.instance().notifyChange(IMUri.getEventAccessorCountUri(), new IMChange(count));
	}
	
	/**
	 * Returns null if no accessor is stored or if the decoded bytes fail to parse as a
	 * ZHIMLightUser; a parse error is dropped.
	 */
	public ZHIMLightUser getLatestAccessor()
	{
		ZHIMLightUser user = null;
		
		String accessorStr = mPreference.getString(ZH_USER_LATEST_ACCESSOR, null);
		if (accessorStr != null)
		{
			byte[] accessorBytes = Base64.decode(accessorStr, Base64.DEFAULT);
			try
			{
				user = ZHIMLightUser.parseFrom(accessorBytes);
			} 
			catch (InvalidProtocolBufferException e)
			{
			}
		}

		return user;
	}
	
	/**
	 * SharedPreferences cannot hold bytes, so the protobuf bytes are kept as Base64 text. A null
	 * accessor removes the key, and the getter then returns null.
	 */
	public void setLatestAccessor(ZHIMLightUser accessor)
	{
		SharedPreferences.Editor appspEditor = mPreference.edit();
		if (accessor != null)
		{
			String accessorStr = Base64.encodeToString(accessor.toByteArray(),
					Base64.DEFAULT);
			appspEditor.putString(ZH_USER_LATEST_ACCESSOR, accessorStr);
		} else
		{
			appspEditor.remove(ZH_USER_LATEST_ACCESSOR);
		}
		appspEditor.commit();
	}
	
	public int getNewFeedCount()
	{
		return mPreference.getInt(ZH_USER_FEED_COUNT, 0);
	}
	
	/**
	 * A count of 0 removes the key instead of storing 0. The later remove replaces the put for the
	 * same key, and the getter's default of 0 reads the same.
	 */
	public void setNewFeedCount(int count)
	{
		SharedPreferences.Editor appspEditor = mPreference.edit();
		appspEditor.putInt(ZH_USER_FEED_COUNT, count);
		if(count == 0)
		{
			appspEditor.remove(ZH_USER_FEED_COUNT);
		}
		appspEditor.commit();
		DataResolver.instance().notifyChange(IMUri.getEventFeedCountUri(), new IMChange(count));
	}
	
	public void setNewFeedTime(long time)
	{
		SharedPreferences.Editor appspEditor = mPreference.edit();
		appspEditor.putLong(ZH_USER_FEED_TIME, time);
		appspEditor.commit();
	}
	
	public long getNewFeedTime()
	{
		return mPreference.getLong(ZH_USER_FEED_TIME, 0);
	}
	
	/**
	 * Only clears the static reference. The next getInstance() opens the file for the user ID
	 * current at that time, while any held reference still writes to the old user's file.
	 */
	public static void release()
	{
		if (mInstance != null)
		{
			synchronized (UserPreference.class)
			{
				if (mInstance != null)
				{
					mInstance = null;
				}
			}
		}
	}
	
	/**
	 * As with the feed count, 0 removes the key rather than storing it.
	 */
	public void setCommentCount(int count)
	{
		SharedPreferences.Editor appspEditor = mPreference.edit();
		appspEditor.putInt(ZH_USER_COMMENT_COUNT, count);
		if(count == 0)
		{
			appspEditor.remove(ZH_USER_COMMENT_COUNT);
		}
		appspEditor.commit();
		DataResolver.instance().notifyChange(IMUri.getEventCommentCountUri(), new IMChange(count));
	}
	
	public int getNewCommentCount()
	{
		return mPreference.getInt(ZH_USER_COMMENT_COUNT, 0);
	}
	public void setUserGuide(boolean busGuide)
	{
		SharedPreferences.Editor appspEditor = mPreference.edit();
		appspEditor.putBoolean(ZH_APP_USERGUIDE,busGuide);
		appspEditor.commit();
	}
	/**
	 * Defaults to true when never set.
	 */
	public boolean getUserGuide()
	{
		return mPreference.getBoolean(ZH_APP_USERGUIDE, true);
	}
}
