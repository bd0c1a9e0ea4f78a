/*
 * Implements ZHActivityApi by turning calls into task objects and queuing them through the
 * inherited addTask, which hands each to TaskManager with the engine's stored Context. No method
 * here waits for a result or does the work itself; outcomes reach the caller only through the
 * callback carried inside the task. A single instance is created lazily by getInstance and reached
 * through ZHBlogEngineFactory, so the Context set there is shared by all callers. Apart from
 * postActivity and getShareTxt, tasks are built with the context field, so setContext must run
 * first or they receive null.
 */
package com.dratera.android.engine;

import android.content.Context;

import com.dratera.a.home.HomeProfessorActivity;
import com.dratera.a.v2.AttentionTask;
import com.dratera.a.v2.FetchHotsExpertTask;
import com.dratera.a.v2.GetFeedTagsNewTask;
import com.dratera.a.v2.GetFeedTagsTask;
import com.dratera.a.v2.GetIsAttentionTask;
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
import com.dratera.android.task.activity.ApplyToChargeTask;
import com.dratera.android.task.activity.CommentOrderTask;
import com.dratera.android.task.activity.DelRegisteActivityTask;
import com.dratera.android.task.activity.DeleteActivityTask;
import com.dratera.android.task.activity.FetchExpertDetailTask;
import com.dratera.android.task.activity.FetchHotExpertTask;
import com.dratera.android.task.activity.GetActivityHistoryListTask;
import com.dratera.android.task.activity.GetActivityListTask;
import com.dratera.android.task.activity.GetAllGroupActivityByUserTask;
import com.dratera.android.task.activity.GetCommentsTask;
import com.dratera.android.task.activity.GetGroupActivityListTask;
import com.dratera.android.task.activity.GetHotFieldTask;
import com.dratera.android.task.activity.GetInterestedUsersTask;
import com.dratera.android.task.activity.GetLatestActivityListTask;
import com.dratera.android.task.activity.GetMyAccountInfoTask;
import com.dratera.android.task.activity.GetMyAccountTask;
import com.dratera.android.task.activity.GetMyOrdersTask;
import com.dratera.android.task.activity.GetOrderDetailTask;
import com.dratera.android.task.activity.GetRegistedUsersByBusiTask;
import com.dratera.android.task.activity.GetShareTxtTask;
import com.dratera.android.task.activity.RegisteActivityTask;
import com.dratera.android.task.activity.SendRegisteMailTask;
import com.dratera.android.task.activity.StartOrderTask;
import com.dratera.android.task.activity.TakeOrderTask;
import com.dratera.android.task.activity.ToContactProfessorTask;
import com.dratera.android.task.activity.ZHGetAllCityNewTask;
import com.dratera.android.task.activity.ZHGetBannerInfoTask;
import com.dratera.android.task.activity.ZHIMGetActivityRegistedUserList;
import com.dratera.android.task.activity.ZHUserMyActivityTask;
import com.dratera.android.task.post.PostActivityTask;
import com.dratera.android.task.post.UpdateActivityTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;

/**
 * Holds no per-call state: the only instance fields are the inherited context, username and
 * password, and the methods here read only context.
 */
public class ZHActivityImpl extends WeiboEngineBaseImpl implements
        ZHActivityApi {

    /**
     * volatile so that a thread seeing a non-null reference also sees a fully constructed object,
     * which the unlocked first check in getInstance relies on.
     */
    private static volatile ZHActivityImpl mInstance = null;
    /**
     * Private lock used only for creating the instance, so outside code cannot synchronize on it
     * and stall getInstance.
     */
    private static final Object obj = new Object();

    /**
     * Visible across this package, which is how ZHBlogEngineFactory.getActivityApi obtains the
     * instance; with the constructor private, callers elsewhere go through that factory.
     */
    protected static ZHActivityImpl getInstance() {
        // Fast path: once the instance exists, every call returns without taking the lock.
        if (mInstance == null) {
            synchronized (obj) {
                // Second check under the lock: if two threads passed the first check together,
                // only the first to enter creates the instance, and the second finds it already
                // set.
                if (mInstance == null) {
                    mInstance = new ZHActivityImpl();
                }
            }
        }
        return mInstance;
    }

    /**
     * Private so that getInstance is the only way to create an instance.
     */
    private ZHActivityImpl() {
    }

    @Override
    public void getLatestActivityList(int count, String maxId,
            TaskCallback<ZHPageData<String, ZHNewActivity>, Failture, Object> responseCallback) {
        addTask(new GetLatestActivityListTask(context, count, maxId,
                responseCallback));
    }

    @Override
    public void getAllActivityList(int count, String minId, String maxId,
            String type, String keyword, String area, String bussability,
            TaskCallback<ZHPageData<String, ZHNewActivity>, Failture, Object> responseCallback) {
        // Range is fixed at 0 here, as in searchActivity; area is passed ahead of keyword, the
        // reverse of this method's own parameter order, so keep these positions matching
        // GetActivityListTask's constructor when editing.
        addTask(new GetActivityListTask(context, count, maxId, type, 0,
                area, keyword, bussability, responseCallback));
    }

    @Override
    public void getHistoryActivityList(int count, String maxId,
            TaskCallback<ZHPageData<String, ZHNewActivitySection>, Failture, Object> responseCallback) {
        addTask(new GetActivityHistoryListTask(context, count, maxId,
                responseCallback));
    }

    /**
     * Same task and argument order as getAllActivityList; only the range constant changes.
     */
    @Override
    public void getNextWeekActivityList(int count, String minId, String maxId,
            String type, String keyword, String area, String bussability,
            TaskCallback<ZHPageData<String, ZHNewActivity>, Failture, Object> responseCallback) {
        // range 3: next week
        addTask(new GetActivityListTask(context, count, maxId, type, 3,
                area, keyword, bussability, responseCallback));
    }

    @Override
    public void getNextMonthActivityList(int count, String minId, String maxId,
            String type, String keyword, String area, String bussability,
            TaskCallback<ZHPageData<String, ZHNewActivity>, Failture, Object> responseCallback) {
        // range 4: next month
        addTask(new GetActivityListTask(context, count, maxId, type, 4,
                area, keyword, bussability, responseCallback));
    }

    @Override
    public void searchActivity(int count, String maxId, String type,
            String keyword, String area, String bussability,
            TaskCallback<ZHPageData<String, ZHNewActivity>, Failture, Object> callback) {
        // Builds exactly the task getAllActivityList builds for the same filters, range 0
        // included.
        addTask(new GetActivityListTask(context, count, maxId, type, 0,
                area, keyword, bussability, callback));
    }

    @Override
    public void getActivityList(int count, String maxId, String type,
            String keyword, String area, String bussability, int range,
            TaskCallback<ZHPageData<String, ZHNewActivity>, Failture, Object> callback) {
        // range goes through unchanged, so this method can reproduce any fixed-range variant; for
        // example, range 3 yields the same task as getNextWeekActivityList.
        addTask(new GetActivityListTask(context, count, maxId, type, range,
                area, keyword, bussability, callback));
    }

    @Override
    public void getGroupActivityList(int count, String maxId, long groupId,
            TaskCallback<ZHPageData<String, ZHNewActivity>, Failture, Object> responseCallback) {
        addTask(new GetGroupActivityListTask(context, count, maxId, groupId,
                responseCallback));
    }

    @Override
    public void getRegistedUsersByTime(int count, String maxId,
            long activityId,
            TaskCallback<ZHPageData<String, ZHNewUser>, Failture, Object> responseCallback) {
        addTask(new ZHIMGetActivityRegistedUserList(context, count, maxId,
                activityId, responseCallback));
    }

    @Override
    public void getRegistedUsersByBusi(int count, String maxId,
            long activityId,
            TaskCallback<ZHPageData<String, ZHBusAbilityUsers>, Failture, Object> responseCallback) {
        addTask(new GetRegistedUsersByBusiTask(context, count, maxId,
                activityId, responseCallback));
    }

    @Override
    public void getInterestedUsers(int count, String maxId, long activityId,
            TaskCallback<ZHPageData<String, ZHNewUser>, Failture, Object> responseCallback) {
        addTask(new GetInterestedUsersTask(context, count, maxId, activityId,
                responseCallback));
    }

    @Override
    public void deleteActivity(long activityId,
            TaskCallback<Object, Failture, Object> responseCallback) {
        // Callers learn only success or Failture, since the result type is Object; the same holds
        // for the two registration calls below.
        addTask(new DeleteActivityTask(context, activityId, responseCallback));
    }

    @Override
    public void delRegisteActivity(long activityId,
            TaskCallback<Object, Failture, Object> responseCallback) {
        addTask(new DelRegisteActivityTask(context, activityId,
                responseCallback));
    }

    @Override
    public void registeActivity(long activityId,
            TaskCallback<Object, Failture, Object> responseCallback) {
        addTask(new RegisteActivityTask(context, activityId, responseCallback));
    }

    @Override
    public void postActivity(Context context, String localId, String title,
            long groudId, String location, String lng, String lat,
            long startTime, long endTime, String des, String type, int limit,
            String pics, long cityId, int cost,
            TaskCallback<ZHActivityDetail, Failture, Object> responseCallback) {
        // The context used here is the method parameter, which shadows the inherited field: the
        // task is built with the caller's Context, while addTask(task) still registers it with
        // TaskManager under the stored field context.
        addTask(new PostActivityTask(context, localId, title, groudId,
                location, lng, lat, startTime, endTime, des, type, limit, pics,
                cityId, cost, responseCallback));
    }

    @Override
    public void updateActivity(long gid, long activityId, String title,
            String location, String lng, String lat, long startTime,
            long endTime, String des, String type, int limit, String pics,
            long cityId, int cost,
            TaskCallback<ZHActivityDetail, Failture, Object> responseCallback) {
        // No Context parameter, so unlike postActivity the task is built with the stored context
        // field.
        addTask(new UpdateActivityTask(context, gid, activityId, title,
                location, lng, lat, startTime, endTime, des, type, limit, pics,
                cityId, cost, responseCallback));
    }

    @Override
    public void getShareTxt(Context context, String activityId,
            TaskCallback<ZHShareText, Failture, Object> responseCallback) {
        // As in postActivity, the Context parameter shadows the field only for building the task.
        addTask(new GetShareTxtTask(context, activityId, responseCallback));
    }

    @Override
    public void getAllActivityByUser(int count, long uid, String maxId,
            String activityStatus,
            TaskCallback<ZHPageData<String, ZHNewActivity>, Failture, Object> responseCallback) {
        // activityStatus is forwarded as a raw string; no value is checked here.
        addTask(new GetAllGroupActivityByUserTask(context, count, uid, maxId,
                activityStatus, responseCallback));
    }

    @Override
    public void getCreateActivityByUser(int count, long uid, String maxId,
            TaskCallback<ZHPageData<String, ZHNewActivity>, Failture, Object> responseCallback) {
        addTask(new ZHUserMyActivityTask(context, count, uid, maxId,
                responseCallback));
    }

    @Override
    public void sendRegisteMail(long activityId, long userId, String accepMail,
            TaskCallback<Object, Failture, Object> responseCallback) {
        addTask(new SendRegisteMailTask(context, activityId, userId, accepMail,
                responseCallback));
    }

    @Override
    public void getFocusList(
            TaskCallback<ZHFocusList, Failture, Object> responseCallback) {
        // getFocusList is served by ZHGetBannerInfoTask, whose callback is typed ZHFocusList.
        addTask(new ZHGetBannerInfoTask(context, responseCallback));
    }

    @Override
    public void getAllCitiesNew(
            TaskCallback<ZHNewCities, Failture, Object> responseCallback,
            String timeStamp) {
        // Argument order matches the task constructor: callback before timeStamp, the reverse of
        // the callback-last order used elsewhere here.
        addTask(new ZHGetAllCityNewTask(context, responseCallback, timeStamp));
    }

    @Override
    public void getActivitiesByKeyword(int count, long timeStamp,
            String historyTag, String keyword,
            FragActivityList.ActivityListCallback callback) {

    }

    @Override
    public void getHotProfessors(int count, String sortval, int sort, int hot,
            String tags,
            ProfessorListFragment.ProfessorListCallback callback) {
        // The fragment's ProfessorListCallback is passed straight to FetchHotExpertTask instead of
        // a TaskCallback.
        addTask(new FetchHotExpertTask(context, count, sortval, sort, hot,
                tags, callback));
    }

    @Override
    public void getProfessorSkillInfo(long user_id, long skill_id,
            TaskCallback<Professor, Failture, Object> taskCallback) {
        addTask(new FetchExpertDetailTask(context, user_id, skill_id,
                taskCallback));
    }

    @Override
    public void toContactProfessor(long user_id, long skill_id, String mail,
            int expect_time, String expect_time_desc, String contact_phone,
            TaskCallback<Order, Failture, Object> taskCallback) {
        // The third argument, named mail here and title in ZHActivityApi, reaches the task in the
        // same position either way, because only positions matter.
        addTask(new ToContactProfessorTask(context, user_id, skill_id, mail,
                expect_time, expect_time_desc, contact_phone, taskCallback));
    }

    @Override
    public void getMyOrders(int currentType, int count, String maxId,
            OrderListFragment.OrderListCallback orderListCallback) {
        // currentType is passed before count, keeping the interface's type, count, maxId order.
        addTask(new GetMyOrdersTask(context, currentType, count, maxId,
                orderListCallback));
    }

    @Override
    public void toTakeOrder(String orderId, String timeStr,
            TaskCallback<Object, Failture, Object> taskCallback) {
        addTask(new TakeOrderTask(context, orderId, timeStr, taskCallback));
    }

    @Override
    public void toCommentOrder(String orderId, String comment, int score,
            TaskCallback<Object, Failture, Object> taskCallback) {
        // score is forwarded as given; any range rule for it lives outside this method.
        addTask(new CommentOrderTask(context, orderId, comment, score,
                taskCallback));
    }

    @Override
    public void getOrderDetail(String orderId,
            TaskCallback<Order, Failture, Object> taskCallback) {
        addTask(new GetOrderDetailTask(context, orderId, taskCallback));
    }

    @Override
    public void toStartOrder(String orderId,
            TaskCallback<Object, Failture, Object> taskCallback) {
        addTask(new StartOrderTask(context, orderId, taskCallback));
    }

    @Override
    public void getMyAccount(int uid,
            TaskCallback<MyAccount, Failture, Object> taskCallback) {
        // uid is an int here, while user ids such as uid in getAllActivityByUser are long.
        addTask(new GetMyAccountTask(context, uid, taskCallback));
    }

    @Override
    public void applyToCharge(int amount, String channel,
            TaskCallback<Object, Failture, Object> taskCallback) {
        // amount and channel are forwarded as given, so zero or negative amounts reach the task
        // unchanged.
        addTask(new ApplyToChargeTask(context, amount, channel, taskCallback));
    }

    @Override
    public void getHotField(
            TaskCallback<ExpertTypes, Failture, Object> taskCallback) {
        addTask(new GetHotFieldTask(context, taskCallback));
    }

    @Override
    public void getMyAccountInfo(
            TaskCallback<AccountLite, Failture, Object> taskCallback) {
        addTask(new GetMyAccountInfoTask(context, taskCallback));
    }

    @Override
    public void getComments(
            int count,
            String sortval,
            String expertId,
            TaskCallback<ZHPageData<String, Professor.Comment>, Failture, Object> taskCallback) {
        addTask(new GetCommentsTask(context, count, sortval, expertId,
                taskCallback));
    }

    @Override
    public void getIsAttention(String expertId,
            TaskCallback<Attention, Failture, Object> taskCallback) {
        // Reads the attention state for expertId through GetIsAttentionTask; the action overload
        // below uses AttentionTask instead.
        addTask(new GetIsAttentionTask(context, expertId, taskCallback));
    }

    @Override
    public void getIsAttention(int action, String expertId,
            TaskCallback<Attention, Failture, Object> taskCallback) {
        // action follows expertId in the constructor call, the reverse of this method's parameter
        // order.
        addTask(new AttentionTask(context, expertId, action, taskCallback));
    }

    @Override
    public void getHotsProfessors(int count, String sortval,
            ProfessorListFragmentV2.ProfessorTypeCallback callback) {
        // Both overloads build FetchHotsExpertTask with the same values. Java picks the overload
        // from the static callback type, ProfessorListFragmentV2.ProfessorTypeCallback here and
        // HomeProfessorActivity.ProfessorTypeCallback2 below, so a caller passing null must cast
        // to choose one.
        addTask(new FetchHotsExpertTask(context, count, sortval, callback));
    }

    @Override
    public void getHotsProfessors(int count, String sortval,
            HomeProfessorActivity.ProfessorTypeCallback2 callback) {
        addTask(new FetchHotsExpertTask(context, count, sortval, callback));
    }

    @Override
    public void getFeedTags(
            TaskCallback<ExpertFeedTypes, Failture, Object> taskCallback) {
        // getFeedTags and getFeedTagsNew share a callback type but queue different tasks:
        // GetFeedTagsTask here and GetFeedTagsNewTask below.
        addTask(new GetFeedTagsTask(context, taskCallback));
    }

    @Override
    public void getFeedTagsNew(
            TaskCallback<ExpertFeedTypes, Failture, Object> taskCallback) {
        addTask(new GetFeedTagsNewTask(context, taskCallback));
    }
}
