/*
 * Holds static navigation helpers. Each builds an explicit Intent for a chat, group, settings,
 * profile, home or splash screen, fills it with string-keyed extras and starts it from the given
 * Context. Some pick their target by user type (99, 100 or other), by fixed user ids, or by the
 * group's record in the local database. The "req_from" values 201, 202 and 203 are set by the
 * vcard, forward and group-vcard methods respectively. The class also builds share links, both
 * in-app "zhislandim" links and links under the Configuration server, and ZHMessageForwardNews
 * cards describing a group.
 */
package com.dratera.android.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenlato.app.R;
import com.dratera.afrag.activity.ProfessorDetailActivity;
import com.dratera.afrag.group.GroupTabActivity;
import com.dratera.afrag.group.JoinGroupInfoImActivity;
import com.dratera.afrag.home.tab_im.HomeTabActivity;
import com.dratera.android.blog.Configuration;
import com.dratera.android.blog.SplashActivity;
import com.dratera.android.blog.view.iconview.IconTwoTextRow;
import com.dratera.android.dto.activity.Professor;
import com.dratera.android.dto.group.ZHNewGroup;
import com.dratera.android.dto.group.ZHNewGroupVcard;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.IMMsgFeed;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.proto.ZHMessageForwardNewsProto.ZHMessageForwardNews;
import com.dratera.improtocol.proto.ZHMessageForwardNewsProto.ZHMessageForwardNews.Builder;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.webview.StyleParam;
import com.dratera.zhislandim.contacts.PublicOPDetailFragActivity;
import com.dratera.zhislandim.contacts.SystemUserSettingsFragActivity;
import com.dratera.zhislandim.contacts.UserFavoriteSettingFragActivity;
import com.dratera.zhislandim.message.chat.ChatSessionFragActivity;
import com.dratera.zhislandim.message.chat.FriendInvitionsFragActivity;
import com.dratera.zhislandim.message.chat.SingleChatInfoFragActivity;

import java.util.Locale;

/**
 * 跳转帮助函数
 *
 */
public class IMUIUtils {

    /**
     * Its value equals the platform's WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED.
     */
    public static final int FLAG_HARDWARE_ACCELERATED = 0x01000000;

    /**
     * Evaluated once when the class loads. Used for all four paddings in configIconTwoTextRow.
     */
    private static final int ITEM_PADDING = DensityUtil.dip2px(10);
    public static final void showHomeActivity(Context ctx, int tabId) {
        Intent intent = new Intent(ctx, HomeTabActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing HomeTabActivity in the task has the activities
        // above it finished, and it receives tab_id.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("tab_id", tabId);
        ctx.startActivity(intent);
    }
    
    public static final void showSplashForWaitingService(Context ctx) {
        Intent splashIntent = new Intent(ctx, SplashActivity.class);
        // Same clearing as showHomeActivity, plus a "wait_service" flag for the splash screen.
        splashIntent.putExtra("wait_service", true);
        splashIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(splashIntent);
    }

    public static final void launchChatSessionByFeed(Context ctx, IMMsgFeed feed) {
        // For a group feed, feed.friendId is passed on as the group id.
        if (!feed.fromGroup) {
            launchChatSessionByUser(ctx, feed.getUser());
        } else {
            launchGroupChatSession(ctx, feed.friendId);
        }
    }
    
    public static final void launchForwardSeesionByUser(Context ctx, IMUser imUser, long msgId) {
    	// Delegates unchanged to launchForwardSessionByUser.
    	launchForwardSessionByUser(ctx, imUser, msgId);
    }
    
    public static final void launchForwardSeesionByGroup(Context ctx, long groupId, long msgId) {
    	// Delegates unchanged to launchGroupForwardSession.
    	launchGroupForwardSession(ctx, groupId, msgId);
    }
    

    /**
     * A null group does nothing. The join-info screen (type 2) opens unless the local database has
     * the group as public with this user as a member; a group missing from the database therefore
     * goes to the join screen.
     */
    public static final void launchGroupChatSession(Context ctx, ZHNewGroup group) {
        if (group != null) {
            IMGroup imGroup = DatabaseHelper.getHelper().getGroupDao()
                    .getGroupById(group.id);
            if (imGroup == null || !imGroup.isPublic()
                    || !imGroup.isGroupMember()) {
                Intent intent = new Intent(ctx, JoinGroupInfoImActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("group", group);
                ctx.startActivity(intent);
            } else {
                Intent intent = new Intent(ctx, GroupTabActivity.class);
                // GroupTabActivity gets only the id, while the join screen above gets the whole
                // group object.
                intent.putExtra("group", group.id);
                ctx.startActivity(intent);
            }
        }
    }
    
    /**
     * Unlike the ZHNewGroup overload, this does no membership check and always asks
     * GroupTabActivity to jump straight into chat.
     */
    public static final void launchGroupChatSession(Context ctx, long gid) {
    	Intent intent = new Intent(ctx, GroupTabActivity.class);
        intent.putExtra("group", gid);
        intent.putExtra("ink_jumpto_chat", true);
        ctx.startActivity(intent);
    }
    
    public static final void launchGroupForwardSession(Context ctx, long gid, long msgId) {
    	Intent intent = new Intent(ctx, GroupTabActivity.class);
        intent.putExtra("group", gid);
        // The message id travels with req_from 202 so the group screen knows what to forward.
        intent.putExtra("forward_message_id", msgId);
        intent.putExtra("req_from", 202);
        ctx.startActivity(intent);
    }
    
    public static final void launchGroupSendVcardSession(Context ctx, long gid, long vcard_uid) {
    	Intent intent = new Intent(ctx, GroupTabActivity.class);
        intent.putExtra("group", gid);
        // This overload sets no "ink_jumpto_chat" extra, unlike the one below.
        intent.putExtra("req_from", 201);
        intent.putExtra("vcard_uid", vcard_uid);
        ctx.startActivity(intent);
    }
    
    public static final void launchGroupSendVcardSession(Context ctx, long gid, long vcard_uid, boolean isJumpChat) {
    	Intent intent = new Intent(ctx, GroupTabActivity.class);
        intent.putExtra("group", gid);
        intent.putExtra("ink_jumpto_chat", isJumpChat);
        intent.putExtra("req_from", 201);
        intent.putExtra("vcard_uid", vcard_uid);
        ctx.startActivity(intent);
    }
    
    public static final void launchGroupSendGroupVcardSession(Context ctx, long gid, ZHMessageForwardNews vcard, boolean isJumpChat) {
    	Intent intent = new Intent(ctx, GroupTabActivity.class);
        intent.putExtra("group", gid);
        intent.putExtra("ink_jumpto_chat", isJumpChat);
        intent.putExtra("req_from", 203);
        intent.putExtra("group_vcard", vcard);
        ctx.startActivity(intent);
    }

    /**
     * Type 100 users are routed by fixed ids. One id opens FriendInvitionsFragActivity with no
     * extras. Two others open chat with "chat_panel" true, and other type 100 users open it with
     * "chat_panel" false. All other types get only "chat_id".
     */
    public static final void launchChatSessionByUser(Context ctx, IMUser user) {
        if (user.getUserType() == 100){
            if(user.userId == 7998392938210000897L){
                Intent intent = new Intent(ctx, FriendInvitionsFragActivity.class);
                ctx.startActivity(intent);
            }else{
                boolean isChatPanel = user.userId == 7998392938210023412L
                        || user.userId == 7998392938210023413L;
                Intent intent = new Intent(ctx, ChatSessionFragActivity.class);
                intent.putExtra("chat_id", user.userId);
                intent.putExtra("chat_panel", isChatPanel);

                ctx.startActivity(intent);

            }
        }else{
            Intent intent = new Intent(ctx, ChatSessionFragActivity.class);
            intent.putExtra("chat_id", user.userId);
            ctx.startActivity(intent);
        }
    }
    
    public static final void launchSendVcardSessionByUser(Context ctx, IMUser user, long vcardId) {
    	Intent intent = new Intent(ctx, ChatSessionFragActivity.class);
        intent.putExtra("chat_id", user.userId);
        // req_from 201 together with vcard_uid asks the chat screen to send that user's card.
        intent.putExtra("req_from", 201);
        intent.putExtra("vcard_uid", vcardId);
        ctx.startActivity(intent);
    }
    
    /**
     * Takes a raw user id rather than an IMUser, and sends a group card with req_from 203.
     */
    public static final void launchSendGroupVcardSession(Context ctx, long userId, ZHMessageForwardNews vcard) {
    	Intent intent = new Intent(ctx, ChatSessionFragActivity.class);
        intent.putExtra("chat_id", userId);
        intent.putExtra("req_from", 203);
        intent.putExtra("group_vcard", vcard);
        ctx.startActivity(intent);
    }
    
    public static final void launchForwardSessionByUser(Context ctx, IMUser user, long msgId) {
    	Intent intent = new Intent(ctx, ChatSessionFragActivity.class);
        intent.putExtra("chat_id", user.userId);
        intent.putExtra("req_from", 202);
        intent.putExtra("forward_message_id", msgId);
        ctx.startActivity(intent);
    }
    
    /**
     * Type 99 opens PublicOPDetailFragActivity. Type 100 with one fixed id (also a chat-panel id
     * above) opens UserFavoriteSettingFragActivity, and other type 100 users open
     * SystemUserSettingsFragActivity. Every other type opens SingleChatInfoFragActivity with the
     * signed-in user's id and the other user's id.
     */
    public static void launchUserChatSettings(Context ctx, IMUser user){
        int usrType = user.getUserType();

        if ( usrType == 99){
            Intent intent = new Intent(ctx, PublicOPDetailFragActivity.class);
            intent.putExtra("friend_uid", user.userId);
            // 此处为显示返回键。当前页面从聊天页进来时才有可能有返回
            if(ctx instanceof ChatSessionFragActivity){
                ChatSessionFragActivity chatActivity = (ChatSessionFragActivity) ctx;
                // "back" is added only when the chat being shown is with this same user.
                if(chatActivity.getChatSessionId() == user.userId){
                    // 需要返回
                    intent.putExtra("back", true);
                }
            }
            ctx.startActivity(intent);
        }
        else if ( usrType == 100){
            if(user.userId == 7998392938210023412L) {
                Intent intent = new Intent(ctx, UserFavoriteSettingFragActivity.class);
                intent.putExtra("friend_uid", user.userId);
                // 此处为显示返回键。当前页面从聊天页进来时才有可能有返回
                if(ctx instanceof ChatSessionFragActivity){
                     ChatSessionFragActivity chatActivity = (ChatSessionFragActivity) ctx;
                    if(chatActivity.getChatSessionId() == user.userId){
                        // 需要返回
                        intent.putExtra("back", true);

                    }
                }
                ctx.startActivity(intent);
            }
            else {
                Intent jump = new Intent(ctx, SystemUserSettingsFragActivity.class);
                jump.putExtra("friend_uid", user.userId);
                ctx.startActivity(jump);
            }
        }
        else {
            Intent jump = new Intent(ctx,
                    SingleChatInfoFragActivity.class);
            jump.putExtra("single_user_me",
                    AppPreference.getInstance().getUserID());
            jump.putExtra("single_user_other",
                    user.userId);
            ctx.startActivity(jump);
        }
    }
    public static void launchUserDetail(Context ctx, long userId){
        // Looks the user up in the local database. An unknown id goes straight to the profile
        // screen by id.
        IMUser user = DatabaseHelper.getHelper().getUserDao()
                .getUserById(userId);
        if (user != null) {
            launchUserDetail(ctx, user);
        } else {
            jumpDratera(ctx,userId);
        }
    }
    public static void launchUserDetail(Context ctx, IMUser user){
        int usrType = user.getUserType();

        // Only types 99 and 100 go to the settings screens; every other type goes to the profile
        // screen.
        if(usrType == 99
                || usrType == 100){
            launchUserChatSettings(ctx, user);
        }
        else{
            jumpDratera(ctx,user.userId);
        }
    }

    public static void jumpDratera(Context ctx,long userId){
        Intent intent = new Intent(ctx,
                ProfessorDetailActivity.class);
        // The professor extra is explicitly null, so the profile screen gets only the id. It is
        // passed as a decimal string under "id", so 42 becomes "42".
        Professor pro = null;
        intent.putExtra("INTENT_KEY_FOR_PROFESSOR", pro);
        Bundle bundle = new Bundle();
        bundle.putString("id", userId + "");
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    private static StyleParam param = null;
    public static StyleParam imageBrowseStyle() {
        // Created on first call, and the same instance is returned afterwards. A caller changing
        // its fields changes it for every later caller.
        if (param == null) {
            param = new StyleParam();
            param.titleBgColorId = R.color.bg_titlebar;
            param.color = R.color.title_txt;
        }
        return param;
    }
    //申请加入群
    public static void launchJoinGroup(Context context, ZHNewGroup aGroup,int type) {
    	// Passes the whole group object under "group", with the given type.
    	Intent intent = new Intent(context,JoinGroupInfoImActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("group", aGroup);
		context.startActivity(intent);
	}

    public static void launchJoinGroup(Context context, long gid,int type) {
        Intent intent = new Intent(context,JoinGroupInfoImActivity.class);
        intent.putExtra("type", type);
        // This overload passes only the id, under "groupid" rather than "group".
        intent.putExtra("groupid", gid);
        context.startActivity(intent);
    }
    
    /**
     * 微信分享用的url
     */
    public static String WXLinkForApp(long uid) {
        // Plain concatenation: uid 5 gives the server string followed by "reg/5".
        return Configuration.GetWXToZHServer() + "reg/" + uid;
    }
    
    public static String linkForHome(int tabId) {
        return String.format(Locale.US, "%s://%s/home?id=%d", "zhislandim", "com.blog", tabId);
    }
    
    public static String WXLinkForSupply(long uid) {
        return Configuration.GetWXToZHServer() + "supply/" + uid;
    }
    
    public static String linkForGroupFeed(long feedId) {
        return String.format(Locale.US, "%s://%s/group_feed?id=%d", "zhislandim", "com.blog", feedId);
    }
    
    public static String WXLinkForFeed(long feedId) {
    	return Configuration.GetWXToZHServer() + "feed/" + feedId;
    }

    public static String vcardLinkForGroup(long groupId) {
        return String.format(Locale.US, "%s://%s/group_vcard?id=%d", "zhislandim", "com.blog", groupId);
    }
    
    public static String WXVcardLinkForGroup(long groupId) {
    	return Configuration.GetWXToZHServer() + "groupvcard/" + groupId;
    }
    
    public static String groupNameForGroup(IMGroup group, Context ctx) {
        String name;
        // Groups flagged as using the default name show the localized default string instead of
        // the stored name.
        if(group.isUsingDefaultName()){
            name =  ctx.getString(R.string.group_default_name);
        }else{
            name = group.groupName;
        }
        return name;
    }
    
    
    public static String groupProfileShortCut(String profile) {
        String desc = profile;
        if (desc != null) {
            // Keeps at most the first 40 chars, so a 55-char profile becomes its first 40 and a
            // short one is returned whole. Null becomes "".
            desc = desc.substring(0, desc.length() > 40 ? 40 : desc.length());
        } else {
            desc = "";
        }
        return desc;
    }
    
    public static String groupProfileShortCut(IMGroup group) {
    	return groupProfileShortCut(group.profile);
    }
    
    public static ZHMessageForwardNews msgForwardNewsForGroup(IMGroup group, Context ctx) {
    	Builder builder = ZHMessageForwardNews.newBuilder();
        builder.setTitle(groupNameForGroup(group, ctx));
        
        // Protobuf builder setters reject null, so a missing avatar is sent as "".
        builder.setPicurl(group.avatarUrl != null ? group.avatarUrl
                : "");
        // The card links to the in-app group vcard link. Class id 8 is set on every group card
        // built here.
        builder.setNewsUrl(vcardLinkForGroup(group.groupId));
        String desc = groupProfileShortCut(group);
        builder.setDesc(desc);
        builder.setClassId(8);
        return builder.build();
    }
    
    /**
     * Builds the same card from a vcard DTO. The description comes from getShareStr, cut to 40
     * chars.
     */
    public static ZHMessageForwardNews msgForwardNewsForGroup(ZHNewGroupVcard group) {
    	Builder builder = ZHMessageForwardNews.newBuilder();
        builder.setTitle(group.name);
        
        builder.setPicurl(group.avatarUrl != null ? group.avatarUrl
                : "");
        builder.setNewsUrl(vcardLinkForGroup(group.id));
        String desc = groupProfileShortCut(group.getShareStr());
        builder.setDesc(desc);
        builder.setClassId(8);
        return builder.build();
    }
    
    public static String extractFileNameFromString(String fullFileName){   
   	 // Returns the text after the last '/'; "a/b/c.jpg" gives "c.jpg". With no slash, lastIndexOf
   	 // gives -1 and the whole string is returned.
   	 return fullFileName.substring(fullFileName.lastIndexOf("/")+1, fullFileName.length());  
   	  
    }  
    
    public static void configIconTwoTextRow(IconTwoTextRow row, Context ctx){
    	// Applies the same 10 dp padding on all sides, the two text colors and the selector
    	// background.
    	row.setPadding(ITEM_PADDING, ITEM_PADDING, ITEM_PADDING, ITEM_PADDING);
		row.setTextColor(ctx.getResources().getColor(R.color.txt_desc_white_bg));
		row.setSecondTextColor(ctx.getResources().getColor(R.color.txt_main_white_bg));
		row.setBackgroundResource(R.drawable.sel_bg_setting_item);
    }
}
