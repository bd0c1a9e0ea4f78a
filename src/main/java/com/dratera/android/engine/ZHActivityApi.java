/*
 * Declares the asynchronous operations for activities, registered users, expert listings, orders
 * and account balance that callers reach through ZHBlogEngineFactory.getActivityApi(). No method
 * returns a value; each takes a callback, and results arrive through it typed by its first generic
 * parameter, with failures typed as Failture. Many queries are paged with a page size count plus a
 * String cursor such as maxId, and deliver a ZHPageData. The interface extends WeiboEngineBase,
 * and the shown implementation builds its tasks with the Context stored through setContext, so
 * that Context should be set before these calls.
 */
package com.dratera.android.engine;

import android.content.Context;

import com.dratera.a.home.HomeProfessorActivity;
import com.dratera.afrag.activity.FragActivityList;
import com.dratera.afrag.activity.OrderListFragment;
import com.dratera.afrag.activity.ProfessorListFragment;
import com.dratera.afrag.activity.ProfessorListFragmentV2;
import com.dratera.afrag.home.tab_im.AccountLite;
import com.dratera.afrag.home.tab_im.MyAccount;
import com.dratera.android.dto.activity.Attention;
import com.dratera.android.dto.activity.ExpertFeedTypes;
import com.dratera.android.dto.activity.ExpertTypes;
import com.dratera.android.dto.activity.Order;
import com.dratera.android.dto.activity.Professor;
import com.dratera.android.dto.activity.ZHActivityDetail;
import com.dratera.android.dto.activity.ZHFocusList;
import com.dratera.android.dto.activity.ZHNewActivity;
import com.dratera.android.dto.activity.ZHNewActivitySection;
import com.dratera.android.dto.activity.ZHNewCities;
import com.dratera.android.dto.activity.ZHShareText;
import com.dratera.android.dto.group3.ZHBusAbilityUsers;
import com.dratera.android.dto.user.ZHNewUser;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;

/**
 * Callback generics follow TaskCallback<result, Failture, Object>; operations that only
 * acknowledge an action use Object as the result type, so the caller learns only success or
 * failure.
 */
public interface ZHActivityApi extends WeiboEngineBase {

    /**
     * Registered users of activityId, one page per call; count is the page size and maxId the
     * String paging cursor.
     */
    void getRegistedUsersByTime(int count, String maxId, long activityId,
            TaskCallback<ZHPageData<String, ZHNewUser>, Failture, Object> responseCallback);

    /**
     * Same paging as getRegistedUsersByTime, but each page holds ZHBusAbilityUsers entries instead
     * of ZHNewUser.
     */
    void getRegistedUsersByBusi(int count, String maxId, long activityId,
            TaskCallback<ZHPageData<String, ZHBusAbilityUsers>, Failture, Object> responseCallback);

    /**
     * Users marked as interested in activityId, paged by count and maxId like the registration
     * lists above.
     */
    void getInterestedUsers(int count, String maxId, long activityId,
            TaskCallback<ZHPageData<String, ZHNewUser>, Failture, Object> responseCallback);

    /**
     * General activity query whose caller chooses range; in ZHActivityImpl the fixed-range
     * variants below build the same task with a set range value.
     */
    void getActivityList(int count, String maxId, String type,
            String keyword, String area, String bussability, int range,
            TaskCallback<ZHPageData<String, ZHNewActivity>, Failture, Object> callback);

    void getLatestActivityList(int count, String maxId,
            TaskCallback<ZHPageData<String, ZHNewActivity>, Failture, Object> responseCallback);

    /**
     * Filtered listing; ZHActivityImpl runs it through the same task as getActivityList, with
     * range fixed at 0.
     */
    void getAllActivityList(int count, String minId, String maxId,
            String type, String keyword, String area, String bussability,
            TaskCallback<ZHPageData<String, ZHNewActivity>, Failture, Object> responseCallback);

    /**
     * Unlike the other activity lists, pages here hold ZHNewActivitySection entries rather than
     * single activities.
     */
    void getHistoryActivityList(int count, String maxId,
            TaskCallback<ZHPageData<String, ZHNewActivitySection>, Failture, Object> responseCallback);

    /**
     * Same parameters as getAllActivityList; the only difference in ZHActivityImpl is the range
     * value it fixes, here and in getNextMonthActivityList.
     */
    void getNextWeekActivityList(int count, String minId, String maxId,
            String type, String keyword, String area, String bussability,
            TaskCallback<ZHPageData<String, ZHNewActivity>, Failture, Object> responseCallback);

    void getNextMonthActivityList(int count, String minId, String maxId,
            String type, String keyword, String area, String bussability,
            TaskCallback<ZHPageData<String, ZHNewActivity>, Failture, Object> responseCallback);

    /**
     * ZHActivityImpl builds the same GetActivityListTask as getAllActivityList, range 0 included,
     * so both follow one path for equal filters.
     */
    void searchActivity(int count, String maxId, String type,
            String keyword, String area, String bussability,
            TaskCallback<ZHPageData<String, ZHNewActivity>, Failture, Object> callback);

    /**
     * Activities of the group identified by groupId, paged by count and maxId.
     */
    void getGroupActivityList(int count, String maxId, long groupId,
            TaskCallback<ZHPageData<String, ZHNewActivity>, Failture, Object> responseCallback);

    /**
     * Mutation calls here and in the next two methods get no typed payload back: the callback's
     * result type is Object.
     */
    void deleteActivity(long activityId,
            TaskCallback<Object, Failture, Object> responseCallback);

    void delRegisteActivity(long activityId,
            TaskCallback<Object, Failture, Object> responseCallback);

    void registeActivity(long activityId,
            TaskCallback<Object, Failture, Object> responseCallback);

    /**
     * Unlike updateActivity, this takes its own Context, which ZHActivityImpl hands to the task
     * instead of the engine's stored one; on success the callback receives a ZHActivityDetail.
     */
    void postActivity(Context context, String localId, String title,
            long groudId, String location, String lng, String lat,
            long startTime, long endTime, String des, String type, int limit,
            String pics, long cityId, int cost,
            TaskCallback<ZHActivityDetail, Failture, Object> responseCallback);

    /**
     * Sends the same field set as postActivity apart from localId, with gid passed first, and also
     * answers with a ZHActivityDetail.
     */
    void updateActivity(long gid, long activityId, String title,
            String location, String lng, String lat, long startTime,
            long endTime, String des, String type, int limit, String pics,
            long cityId, int cost,
            TaskCallback<ZHActivityDetail, Failture, Object> responseCallback);

    /**
     * activityId is a String here, although the other activity calls take a long; a caller Context
     * is passed as for postActivity.
     */
    void getShareTxt(Context context, String activityId,
            TaskCallback<ZHShareText, Failture, Object> responseCallback);

    /**
     * Activities of user uid, narrowed by the activityStatus string and paged by count and maxId.
     */
    void getAllActivityByUser(int count, long uid, String maxId,
            String activityStatus,
            TaskCallback<ZHPageData<String, ZHNewActivity>, Failture, Object> responseCallback);

    /**
     * Same paging as getAllActivityByUser, without a status filter.
     */
    void getCreateActivityByUser(int count, long uid, String maxId,
            TaskCallback<ZHPageData<String, ZHNewActivity>, Failture, Object> responseCallback);

    void sendRegisteMail(long activityId, long userId, String accepMail,
            TaskCallback<Object, Failture, Object> responseCallback);

    /**
     * Not paged: the whole ZHFocusList arrives in a single callback result.
     */
    void getFocusList(TaskCallback<ZHFocusList, Failture, Object> responseCallback);

    /**
     * Callback comes first and timeStamp last, the reverse of the callback-last order used
     * elsewhere in this interface.
     */
    void getAllCitiesNew(
            TaskCallback<ZHNewCities, Failture, Object> responseCallback,
            String timeStamp);

    /**
     * Uses a fragment-owned callback type instead of TaskCallback, and takes a long timeStamp and
     * historyTag in place of a maxId string.
     */
    void getActivitiesByKeyword(int count, long timeStamp,
            String historyTag, String keyword,
            FragActivityList.ActivityListCallback callback);

    /**
     * 专家推荐页专家列表
     * 
     */
    void getHotProfessors(int count, String sortval, int sort,
            int hot, String tags,
            ProfessorListFragment.ProfessorListCallback callback);

    /**
     * 专家推荐页获取专家详情
     */
    void getProfessorSkillInfo(long user_id, long skill_id,
            TaskCallback<Professor, Failture, Object> taskCallback);

    /**
     * 专家推荐页 联系TA
     */
    void toContactProfessor(long user_id, long skill_id, String title,
            int expect_time, String expect_time_desc, String contact_phone,
            TaskCallback<Order, Failture, Object> taskCallback);

    /**
     * 订单列表页，获取我的订单列表
     */
    void getMyOrders(int type, int count, String maxId,
            OrderListFragment.OrderListCallback orderListCallback);

    /**
     * 订单列表页，转转抢订单
     */
    void toTakeOrder(String orderId, String timeStr,
            TaskCallback<Object, Failture, Object> taskCallback);

    /**
     * 订单列表页，转转提交评论
     */
    void toCommentOrder(String orderId, String comment, int score,
            TaskCallback<Object, Failture, Object> taskCallback);

    /**
     * 订单详情页获取数据
     * 
     */
    void getOrderDetail(String orderId,
            TaskCallback<Order, Failture, Object> taskCallback);

    /**
     * 订单详情页服务已开始
     * 
     */
    void toStartOrder(String orderId,
            TaskCallback<Object, Failture, Object> taskCallback);

    /**
     * 我的中心页获取智道账户信息
     */
    void getMyAccount(int uid,
            TaskCallback<MyAccount, Failture, Object> taskCallback);

    /**
     * 智道卡充值 申请充值
     */
    void applyToCharge(int amount, String channel,
            TaskCallback<Object, Failture, Object> taskCallback);

    /**
     * 获取热门领域列表
     * 
     */
    void getHotField(
            TaskCallback<ExpertTypes, Failture, Object> taskCallback);

    /**
     * 获取智道卡信息
     * 
     */
    void getMyAccountInfo(
            TaskCallback<AccountLite, Failture, Object> taskCallback);

    /**
     * Comments for expertId, paged by count with sortval as the String position instead of maxId.
     */
    void getComments(
            int count,
            String sortval,
            String expertId,
            TaskCallback<ZHPageData<String, Professor.Comment>, Failture, Object> taskCallback);

    /**
     * Overload without action: ZHActivityImpl routes it to GetIsAttentionTask, while the action
     * overload below goes to AttentionTask; both report an Attention result.
     */
    void getIsAttention(
            String expertId,
            TaskCallback<Attention, Failture, Object> taskCallback);

    void getIsAttention(int action, String expertId,
            TaskCallback<Attention, Failture, Object> taskCallback);

    /**
     * 专家推荐页专家列表
     * 
     */
    void getHotsProfessors(int count, String sortval,
            ProfessorListFragmentV2.ProfessorTypeCallback callback);

    /**
     * 专家推荐页专家列表
     * 
     */
    void getHotsProfessors(int count, String sortval,
            HomeProfessorActivity.ProfessorTypeCallback2 callback);

    /**
     * 专家推荐页领域列表
     * 
     */
    void getFeedTags(
            TaskCallback<ExpertFeedTypes, Failture, Object> taskCallback);

    /**
     * 专家推荐页领域列表
     * 
     */
    void getFeedTagsNew(
            TaskCallback<ExpertFeedTypes, Failture, Object> taskCallback);
}
