/*
 * Routes internal deep-link URIs to app screens and builds such URIs back from a code and an id. A
 * lazily created singleton builds one UriMatcher in its constructor. Each code in codeToResName is
 * registered as a path under the authority field, and one group-link path is registered under a
 * second host. viewRes parses a string, matches it to a code, reads the id and other query
 * parameters, then starts the matching activity or helper; empty or unmatched input does nothing.
 * getUriString reverses the mapping from the same name table, and isValid and matchCodeForUri
 * expose the match without navigating.
 */
package com.dratera.afrag;

import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.net.Uri;
import android.util.Pair;
import android.util.SparseArray;

import com.zenlato.app.R;
import com.dratera.afrag.activity.ActivityDetailFragActivity;
import com.dratera.afrag.feed.group.GroupDetailTabActivity;
import com.dratera.afrag.feed.group.GroupFeedDetail;
import com.dratera.afrag.feed.squa.SquareFeedDetail;
import com.dratera.afrag.group.JoinGroupInfoImActivity;
import com.dratera.afrag.home.tab_im.HomeTabActivity;
import com.dratera.afrag.im.profile.ProfileEditActivity;
import com.dratera.afrag.lookfor.FragFilterResultTabActivity;
import com.dratera.afrag.personability.UserListFragActivity;
import com.dratera.afrag.supplydemand.GroupSupplyDemandDetailLauncher;
import com.dratera.afrag.supplydemand.VipCenterActivity;
import com.dratera.android.blog.TopicDeatilListActivity;
import com.dratera.android.blog.list.SpecialSubjectList;
import com.dratera.android.blog.webview.InfoBrowseActivity;
import com.dratera.android.blog.webview.MobileReportActivity;
import com.dratera.android.dto.profile.IdTitle;
import com.dratera.android.dto.subject.ZHTopic;
import com.dratera.android.media.image.PictureNewsActivity;
import com.dratera.android.util.IMUIUtils;
import com.dratera.android.util.UserUtilDao;
import com.dratera.android.util.ZHGlobalString;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.lib.util.StringUtil;
import com.dratera.zhislandim.group.GroupChatSessionFragActivity;

import java.util.Locale;
import java.util.UUID;

public class UriMgr {
    /**
     * zhislandim://com.blog/home?id=[]
     */
    public static final String authority = "com.blog";

    /**
     * Host used only for the group invite link path; it has no entry in codeToResName, so
     * getUriString never builds URIs with it.
     */
    private static final String app_authority = "www.app.example";

    /**
     * Codes serve both as UriMatcher results and as SparseArray keys. They cover 1 to 20 with no
     * gaps but are declared out of order, and CODE_MAX must stay one above the largest code for
     * isValid and getUriString to accept it.
     */
    public final static int CODE_ALBUM = 1;
    public final static int CODE_SUBJECT = 2;
    public final static int CODE_TOPIC = 3;
    public final static int CODE_ACTIVITY = 4;
    public final static int CODE_NEWS = 5;
    public final static int CODE_INFO = 6;
    public final static int CODE_FEED = 7;
    public final static int CODE_GROUPFEED = 8;
    public static final int CODE_GROUP_VCARD = 17;
    public final static int CODE_GROUP = 9;
    public final static int CODE_USER = 10;
    public final static int CODE_SUPPLY = 11;
    public final static int CODE_REQUIRE = 12;
    public final static int CODE_BUSINESS_ABILITY = 14;
    public final static int CODE_PERSON_ABILITY = 16;
    public static final int CODE_HOME = 18;
    public static final int CODE_EDIT_USER_INFO = 19;
    public static final int CODE_VIP_CENTER = 20;

    public final static int CODE_MAX = 21;

    /**
     * CODE_IMGROUP_LINK is registered only under app_authority and carries a link token, while
     * CODE_IMGROUP is the numeric-id form under authority.
     */
    public static final int CODE_IMGROUP_LINK = 13;
    public static final int CODE_IMGROUP = 15;

    /**
     * Volatile so the double-checked locking in instance() never hands another thread a reference
     * before construction has finished.
     */
    private static volatile UriMgr instance;

    private static final Object lock = new Object();

    private final UriMatcher matcher;

    /**
     * Code-to-path table that is the single source for both URI matching in the constructor and
     * URI building in getUriString.
     */
    private final SparseArray<String> codeToResName = new SparseArray<String>();

    /**
     * UriMatcher returns NO_MATCH (-1) when nothing fits, so code > 0 rejects unknown URIs. The
     * matcher compares only host and path, never scheme or query, so any scheme with host com.blog
     * and path feed counts as valid.
     */
    public boolean isValid(Uri uri) {
        int code = matcher.match(uri);

        return code > 0 && code < CODE_MAX;
    }

    /**
     * Raw matcher result, -1 when the URI matches no registered host and path.
     */
    public int matchCodeForUri(Uri uri) {
        return matcher.match(uri);
    }

    /**
     * @param context
     * @param drateraImUri 客户端通信的内部uri
     */
    public void viewRes(Context context, String drateraImUri) {
        viewRes(context, drateraImUri, null);
    }

    /**
     * @param context
     * @param drateraImUri 客户端通信的内部uri
     * @param appendStr     可附带的额外字段
     */
    public void viewRes(Context context, String drateraImUri, String appendStr) {
        // Null or empty input returns before Uri.parse, so no screen is opened.
        if (StringUtil.isNullOrEmpty(drateraImUri)) {
            return;
        }

        Uri uri = Uri.parse(drateraImUri);
        long id;
        Intent intent;
        // Unmatched URIs reach default and are ignored; appendStr is read only by the
        // CODE_PERSON_ABILITY branch.
        switch (matcher.match(uri)) {
            case CODE_ALBUM:
                // getQuery yields -1 when id is absent or not a number, and that -1 is passed on
                // to the screen as is.
                id = getQuery(uri, "id", -1);
                intent = new Intent(context, PictureNewsActivity.class);
                intent.putExtra("album_id", id);
                context.startActivity(intent);
                break;
            case CODE_SUBJECT:
                id = getQuery(uri, "id", -1);
                intent = new Intent(context, SpecialSubjectList.class);
                intent.putExtra(SpecialSubjectList.SubjectIdKey, id);
                context.startActivity(intent);
                break;
            case CODE_TOPIC:
                intent = new Intent();
                intent.setClass(context,
                         TopicDeatilListActivity.class);
                ZHTopic top = new ZHTopic();
                id = getQuery(uri, "id", -1);
                top.topicId = id;
                top.name = uri.getQueryParameter("keyword");
                intent.putExtra("topic", top);
                // url is optional: the detail-url extra is set only when it is non-empty. For an
                // https link on the checked host, csk=<key> is appended; any other url passes
                // unchanged.
                String url = uri.getQueryParameter("url");
                String csk = ZHGlobalString.getCsk();
                // The null check lets host be null, so the host comparison fails and
                // short-circuits before the second Uri.parse(url) is reached.
                String host = url == null ? null : Uri.parse(url).getHost();
                // as IMLinkMovementMethod: only the site's own pages, over https, get the session key
                String urlWithCSK = "www.dratera.com".equalsIgnoreCase(host)
                        && "https".equalsIgnoreCase(Uri.parse(url).getScheme())
                        ? StringUtil.UrlByAppendQuery(url, "csk=" + csk) : url;
                if (!StringUtil.isNullOrEmpty(url)) {
                    intent.putExtra("topic_detail_url", urlWithCSK);
                }

                context.startActivity(intent);
                break;
            case CODE_ACTIVITY:
                intent = new Intent();
                intent.setClass(context,
                        ActivityDetailFragActivity.class);
                id = getQuery(uri, "id", -1);
                intent.putExtra("activity_id", id);
                context.startActivity(intent);
                break;
            case CODE_NEWS:
                intent = new Intent();
                intent.setClass(context, MobileReportActivity.class);
                // classId is 1 here and 2 for CODE_INFO, the only difference in how those screens
                // are told which kind of page to show.
                intent.putExtra("classId", 1);
                id = getQuery(uri, "id", -1);
                intent.putExtra("webviewId", id);
                context.startActivity(intent);
                break;
            case CODE_INFO:
                intent = new Intent(context, InfoBrowseActivity.class);
                intent.putExtra("classId", 2);
                String urlStr = uri.getQueryParameter("url");
                intent.putExtra("infourl", StringUtil.validUrl(urlStr));
                context.startActivity(intent);
                break;
            case CODE_FEED:
                intent = new Intent(context, SquareFeedDetail.class);
                id = getQuery(uri, "id", -1);
                intent.putExtra("feed_id", id);
                context.startActivity(intent);
                break;
            case CODE_GROUPFEED:
                intent = new Intent(context, GroupFeedDetail.class);
                id = getQuery(uri, "id", -1);
                intent.putExtra("group_feed_id", id);
                context.startActivity(intent);
                break;
            case CODE_GROUP:
                intent = new Intent();
                intent.setClass(context, GroupDetailTabActivity.class);
                id = getQuery(uri, "id", -1);
                intent.putExtra("group_id", id);
                context.startActivity(intent);
                break;
            case CODE_GROUP_VCARD:
                id = getQuery(uri, "id", -1);
                intent = new Intent(context, JoinGroupInfoImActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("groupid", id);
                context.startActivity(intent);
                break;
            case CODE_USER:
                id = getQuery(uri, "id", -1);
                // Users are opened through the IMUIUtils helper rather than a direct intent.
                IMUIUtils.jumpDratera(context, id);
                break;
            case CODE_SUPPLY:
            case CODE_REQUIRE:
                // Both labels share this branch, and re-matching the URI picks 1 for supply and 2
                // for require; -1 cannot survive, because only those two codes reach here.
                int supplyDemand = -1;
                if (matcher.match(uri) == CODE_SUPPLY) {
                    supplyDemand = 1;
                }
                if (matcher.match(uri) == CODE_REQUIRE) {
                    supplyDemand = 2;
                }
                id = getQuery(uri, "id", -1);
                new GroupSupplyDemandDetailLauncher(context, id, supplyDemand)
                        .launchDetail();
                break;
            case CODE_BUSINESS_ABILITY:
                intent = new Intent(context, FragFilterResultTabActivity.class);
                String abilityName = uri.getQueryParameter("name");
                intent.putExtra("ability", abilityName);
                intent.putExtra("title", abilityName);
                context.startActivity(intent);
                break;
            case CODE_PERSON_ABILITY:
                intent = new Intent(context, UserListFragActivity.class);
                id = getQuery(uri, "id", -1);
                abilityName = uri.getQueryParameter("name");
                IdTitle item = new IdTitle();
                item.id = id;
                item.title = abilityName;
                if (StringUtil.isNullOrEmpty(abilityName)) {
                    item.title = appendStr; // 名称为空时使用附加字段
                }
                intent.putExtra("ability_item", item);
                context.startActivity(intent);
                break;
            case CODE_HOME:
                // Default is 0 rather than -1, so a missing or bad id opens tab 0. The long is
                // narrowed to int because tab_id is put as an int extra.
                id = getQuery(uri, "id", 0);
                intent = new Intent(context, HomeTabActivity.class);
                // With CLEAR_TOP, an existing HomeTabActivity in the task has the activities above
                // it finished instead of getting a second copy; the whole URI is forwarded for it
                // to browse.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("uri_to_browse", uri);
                intent.putExtra("tab_id", (int) id);
                context.startActivity(intent);
                break;
            case CODE_IMGROUP:
                // Membership is read from the local group table, and a group missing there counts
                // as non-member, which opens the join flow.
                long gid = getQuery(uri, "id", -1);
                if (isGroupMember(gid)) {
                    intent = new Intent(context,
                            GroupChatSessionFragActivity.class);
                    intent.putExtra("chat_id", gid);
                    context.startActivity(intent);
                } else {
                    IMUIUtils.launchJoinGroup(context, gid, 0);
                }
                break;
            case CODE_IMGROUP_LINK:
                // Here id is a link token, not a number, so it is read raw. An empty token or a
                // link that yields no pair ends the call silently.
                String idParam = uri.getQueryParameter("id");
                if (StringUtil.isNullOrEmpty(idParam)) {
                    return;
                }

                Pair<Long, Long> pair = ZHGlobalString.getIDFromGroupLink(
                        idParam);
                if (pair == null) {
                    return;
                }

                long groupId = pair.first;
                long userId = pair.second;

                IMGroup group = DatabaseHelper.getHelper().getGroupDao()
                        .getGroupById(groupId);

                // For a member, a welcome promotion message with a fresh random UUID is inserted
                // before opening the chat, so every open of the link adds one. Otherwise the join
                // screen gets type 0 with the group and the pair's second value.
                if (group != null && group.isGroupMember()) {
                    DatabaseHelper.getHelper().getMsgDao()
                            .insertPromotionMessage(UUID.randomUUID().toString(), groupId,
                                    context.getString(R.string.group_welcome),
                                    true);

                    IMUIUtils.launchGroupChatSession(context, groupId);
                } else {
                    intent = new Intent(context, JoinGroupInfoImActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("groupid", groupId);
                    intent.putExtra("userid", userId);
                    context.startActivity(intent);
                }

                break;
            case CODE_EDIT_USER_INFO:
                intent = new Intent(context,
                        ProfileEditActivity.class);
                // The profile editor receives the current user's data, converted from the id
                // stored in AppPreference.
                intent.putExtra(
                        "key_vaules",
                        UserUtilDao.ConvertedIMUser(
                                context,
                                AppPreference.getInstance().getUserID()));
                context.startActivity(intent);
                break;
            case CODE_VIP_CENTER:
                intent = new Intent(context, VipCenterActivity.class);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * A group absent from the local database counts as not joined.
     */
    private boolean isGroupMember(long groupId) {
        IMGroup group = DatabaseHelper.getHelper().getGroupDao()
                .getGroupById(groupId);
        if (group == null) {
            return false;
        }
        return group.isGroupMember();
    }

    /**
     * Parsing trims first, so "id= 42 " gives 42. A missing parameter makes getQueryParameter
     * return null and trim throw, and "abc" throws NumberFormatException; both are caught and
     * return defaultVal.
     */
    private long getQuery(Uri uri, String name, long defaultVal) {
        String idStr = uri.getQueryParameter(name);
        try {
            return Long.parseLong(idStr.trim());
        } catch (Exception e) {
            return defaultVal;
        }
    }

    /**
     * Double-checked locking: the unsynchronized read skips the lock once built, and the second
     * check inside the lock stops two threads that both saw null from each constructing.
     */
    public static UriMgr instance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new UriMgr();
                }
            }
        }
        return instance;
    }

    private UriMgr() {
        codeToResName.put(CODE_ALBUM, "album");
        codeToResName.put(CODE_SUBJECT, "specialsubject");
        codeToResName.put(CODE_TOPIC, "topic");
        codeToResName.put(CODE_ACTIVITY, "activity");
        codeToResName.put(CODE_NEWS, "news");
        codeToResName.put(CODE_INFO, "information");
        codeToResName.put(CODE_FEED, "feed");
        codeToResName.put(CODE_GROUPFEED, "group_feed");
        codeToResName.put(CODE_GROUP_VCARD, "group_vcard");
        codeToResName.put(CODE_GROUP, "group");
        codeToResName.put(CODE_USER, "user");
        codeToResName.put(CODE_SUPPLY, "supply");
        codeToResName.put(CODE_REQUIRE, "require");
        codeToResName.put(CODE_BUSINESS_ABILITY, "businessability");
        codeToResName.put(CODE_IMGROUP, "imgroup");
        codeToResName.put(CODE_PERSON_ABILITY, "personability");
        codeToResName.put(CODE_HOME, "home");
        codeToResName.put(CODE_EDIT_USER_INFO, "edituserinfo");
        codeToResName.put(CODE_VIP_CENTER, "vipcenter");

        // The table must be filled before this point, because the loop reads it. SparseArray
        // iterates by index in ascending key order, registering every name under authority with
        // its own code.
        matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(app_authority, "imgroup", CODE_IMGROUP_LINK);
        for (int i = 0, size = codeToResName.size(); i < size; ++i) {
            int code = codeToResName.keyAt(i);
            matcher.addURI(authority, codeToResName.get(code), code);
        }
    }

    public String getUriString(long id, int code) {
        if (code > 0 && code < UriMgr.CODE_MAX) {
            String resName = codeToResName.get(code);
            return String.format(Locale.US,
                    "zhislandim://%s/%s?id=%d",
                    UriMgr.authority, resName, id);
        }
        return null;
    }
}
