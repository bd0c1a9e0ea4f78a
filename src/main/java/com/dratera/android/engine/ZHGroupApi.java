/*
 * Declares the asynchronous group, feed, coin, picture and member operations of the engine. Every
 * method returns void and reports its result, or a Failture, through the TaskCallback it is given.
 * List calls page with string cursors (maxId, and in some cases minId as well) and deliver a
 * ZHPageData keyed by String. Single-object calls such as getFeed or getGroupCardInfo deliver one
 * DTO, and ZHGroupImpl implements each method by queuing one task.
 */
package com.dratera.android.engine;

import com.dratera.android.dto.Gold;
import com.dratera.android.dto.group.GroupFeed;
import com.dratera.android.dto.group.GroupFeedAction;
import com.dratera.android.dto.group.GroupFeeds;
import com.dratera.android.dto.group.GroupPic;
import com.dratera.android.dto.group.ZHNewGroup;
import com.dratera.android.dto.group.ZHNewGroupVcard;
import com.dratera.android.dto.group3.GroupInfo;
import com.dratera.android.dto.group3.GroupMemberByTime;
import com.dratera.android.dto.group3.GroupMembersByAscii;
import com.dratera.android.dto.subject.GroupFic;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;

import java.util.ArrayList;

public interface ZHGroupApi extends WeiboEngineBase {

    /**
     * coinFeed and coinFeedComment have the same shape, an amount followed by a target id, and
     * differ only in whether that id names a feed or a comment; both callbacks carry an untyped
     * Object result.
     */
    void coinFeed(int coin, long feedid,
            TaskCallback<Object, Failture, Object> callback);

    void bestFeed(long groupid, long feedid,
            TaskCallback<Object, Failture, Object> callback);

    void coinFeedComment(int coin, long commentid,
            TaskCallback<Object, Failture, Object> callback);

    void getFeed(long feedid,
            TaskCallback<GroupFeed, Failture, Object> callback);

    /**
     * Parameter order here is feed id, cursor, then count, unlike getFeedMsg and the group feed
     * methods, which put count first; the page arrives keyed by String with Gold entries.
     */
    void getFeedCoinList(long feedid, String maxid, int count,
            TaskCallback<ZHPageData<String, Gold>, Failture, Object> callback);

    /**
     * 获取问答堂feed消息消息
     *
     * @param count
     * @param min_id
     * @param max_id
     * @param callback
     */
    void getFeedMsg(int count, String min_id, String max_id,
            TaskCallback<ZHPageData<String, GroupFeedAction>, Failture, Object> callback);

    /**
     * 清空信息
     */
    void clearFeedMsg(TaskCallback<Object, Failture, Object> callback);

    /**
     * 根据时间倒序获取群Feed
     *
     * @param count
     * @param groupId
     * @param responseCallback
     */
    void getGroupFeedsByTime(int count, long groupId, String maxId,
            TaskCallback<GroupFeeds, Failture, Object> responseCallback);

    /**
     * 根据动态倒序获取群Feed
     *
     * @param count
     * @param groupId
     * @param responseCallback
     */
    void getGroupFeedsByHot(int count, long groupId, String maxId,
            TaskCallback<GroupFeeds, Failture, Object> responseCallback);

    /**
     * 根据评论倒序获取群Feed
     *
     * @param count
     * @param groupId
     * @param responseCallback
     */
    void getGroupFeedsByComment(int count, long groupId, String maxId,
            TaskCallback<GroupFeeds, Failture, Object> responseCallback);

    /**
     * 获取动态feed
     *
     * @param type
     * @param objectId 群／圈／组织 id
     * @param maxId    翻页用
     * @param minId    向上刷新用，不用传null
     * @param responseCallback
     */
    void getDynamic(int type, long objectId, String maxId, String minId,
            TaskCallback<GroupFeeds, Failture, Object> responseCallback);

    /**
     * Delivers an untyped Object on success, as the coin, best and clear calls do, so the callback
     * only signals success or Failture.
     */
    void deleteMyComment(long commentId,
            TaskCallback<Object, Failture, Object> responseCallback);

    /**
     * The two getGroupPic overloads are told apart only by the leading type string: this one pages
     * GroupPic items and the one without it pages GroupFic items, so the callback's element type
     * must match the overload chosen.
     */
    void getGroupPic(String type, long group_id, String min_id, String max_id,
            TaskCallback<ZHPageData<String, GroupPic>, Failture, Object> responseCallback);

    void getGroupPic(long group_id, String min_id, String max_id,
            TaskCallback<ZHPageData<String, GroupFic>, Failture, Object> responseCallback);

    /**
     * 我的推荐-我创建的
     *
     * @param maxid
     * @param responseCallback
     */
    void getUserGroup(long uid, String maxid,
            TaskCallback<ZHPageData<String, ZHNewGroup>, Failture, Object> responseCallback);

    /**
     * 推荐群
     *
     * @param count
     * @param maxid
     * @param responseCallback
     */
    void getRecommendGroup(int count, String maxid,
            TaskCallback<ZHPageData<String, ZHNewGroup>, Failture, Object> responseCallback);

    /**
     * 群名片
     *
     * @param gid
     * @param responseCallback
     */
    void getGroupCardInfo(long gid,
            TaskCallback<ZHNewGroupVcard, Failture, Object> responseCallback);

    /**
     * 同意邀请码id
     *
     * @param id
     * @param responseCallback
     */
    void agreeInviteJoinGroup(long id, long uid,
        TaskCallback<Object, Failture, Object> responseCallback);

    void DeletePic(long urlId,
            TaskCallback<Object, Failture, Object> responseCallback);

    /**
     * Pages members as GroupMembersByAscii entries under a string cursor, whereas
     * getGroupMemberByTime takes no cursor and delivers everything in one call.
     */
    void getGroupMemberByAscii(long groupId, int count, String maxId,
            TaskCallback<ZHPageData<String, GroupMembersByAscii>, Failture, Object> responseCallback);

    void getAllGroup(String maxId,
            TaskCallback<ZHPageData<String, ZHNewGroup>, Failture, Object> responseCallback);

    /**
     * All images travel in the single imgs string, and success delivers a GroupInfo rather than an
     * untyped Object.
     */
    void editGroupMultiImg(long groupId, String imgs,
            TaskCallback<GroupInfo, Failture, Object> responseCallback);

    /**
     * 搜索小组名
     */
    void getGroupTagList(String keyword, String maxId,
            TaskCallback<ZHPageData<String, ZHNewGroup>, Failture, Object> responseCallback);

    /**
     * Takes no count or cursor, and the whole result comes back as one ArrayList rather than a
     * ZHPageData page.
     */
    void getGroupMemberByTime(long groupId,
            TaskCallback<ArrayList<GroupMemberByTime>, Failture, Object> responseCallback);

    /**
     * All four inputs are strings, pics included; success yields a ZHNewGroupVcard, the same type
     * that getGroupCardInfo delivers.
     */
    void createIMGroup(String type, String name, String des,
            String pics,
            TaskCallback<ZHNewGroupVcard, Failture, Object> responseCallback);

}
