/*
 * Maps blog content URIs to integer codes and builds concrete URIs for them. The static block
 * registers each PATH_ pattern with its CODE_ value on one shared UriMatcher under AUTHORITY, and
 * getUriCode asks that matcher which pattern a URI fits. The builders write their paths as literal
 * strings rather than using the PATH_ constants, filling each '#' with an id. So a path renamed in
 * a PATH_ constant but not in its builder makes that builder's URIs stop matching.
 */
package com.dratera.afrag.data;

import android.content.UriMatcher;
import android.net.Uri;

import java.util.Locale;

/**
 * Central table of content URIs under the "com.dratera.blog" authority. Each PATH_ pattern is
 * registered with a CODE_ value in the static block, and the builders below produce concrete URIs
 * for those patterns. Codes must stay unique, because getUriCode is how callers tell URIs apart.
 */
public class BlogUri {

    // square uri
    public static final int CODE_SQUARE_FEED_ALL = 1;
    public static final int CODE_SQUARE_FEED_ID = 2;
    public static final int CODE_SQUARE_FEED_DELETE = 3;
    public static final int CODE_SQUARE_FEED_ADD = 4;
    public static final int CODE_SQUARE_FEED_MODIFY = 5;
    public static final int CODE_SQUARE_GOLD_ADD = 6;
    public static final int CODE_SQUARE_COMMENT_ADD = 7;
    /**
     * Codes fall into groups: square 1–7, group 11–20 plus 26–27, activity 21–23 and supply-demand
     * 24–25. A new code has to avoid every one of these numbers.
     */
    public static final int CODE_GROUP_FEED_ID = 12;
    public static final int CODE_GROUP_FEED_DELETE = 13;
    public static final int CODE_GROUP_FEED_ADD = 14;
    public static final int CODE_GROUP_FEED_MODIFY = 15;
    public static final int CODE_GROUP_COMMENT_ADD = 16;
    public static final int CODE_GROUP_GOLD_ADD = 17;
    public static final int CODE_GROUP_COMMENT_DELETE = 18;
    public static final int CODE_RELATE_GROUP_ADD = 19;
    public static final int CODE_RELATE_GROUP_DELETE = 20;
    public static final int CODE_GROUP_FEED_TOP = 26;
    public static final int CODE_GROUP_FEED_CANCEL_TOP = 27;
    public static final int CODE_ACTIVITY_ADD = 21;
    public static final int CODE_ACTIVITY_DELETE = 22;
    public static final int CODE_ACTIVITY_EDIT = 23;
    public static final int CODE_SUPPLYDEMAND_ADD = 24;
    public static final int CODE_SUPPLYDEMAND_DELETE = 25;

    public static final int CODE_GROUP_FEED_ALL = 11;
    /**
     * In UriMatcher patterns '#' matches one path segment made only of digits. So "squarefeed/#"
     * takes "squarefeed/42" but not "squarefeed/delete/42", which goes to the literal "delete"
     * branch of PATH_SQUARE_FEED_DELETE.
     */
    public static final String PATH_SQUARE_FEED_ID = "squarefeed/#";
    public static final String PATH_SQUARE_FEED_DELETE = "squarefeed/delete/#";
    public static final String PATH_SQUARE_FEED_ADD = "squarefeed/add/#";
    public static final String PATH_SQUARE_FEED_MODIFY = "squarefeed/modify/#";
    /**
     * Two '#' segments, the feed id and then a second number: squareGoldAddUri(42, 3) gives
     * squarefeed/42/gold/add/3, which maps to CODE_SQUARE_GOLD_ADD (6).
     */
    public static final String PATH_SQUARE_GOLD_ADD = "squarefeed/#/gold/add/#";
    public static final String PATH_SQUARE_COMMENT_ADD = "squarefeed/#/comment/add/#";
    public static final String PATH_GROUP_FEED_ID = "groupfeed/#";
    public static final String PATH_GROUP_FEED_DELETE = "groupfeed/delete/#";
    public static final String PATH_GROUP_FEED_ADD = "groupfeed/add/#";
    public static final String PATH_GROUP_FEED_MODIFY = "groupfeed/modify/#";
    public static final String PATH_GROUP_FEED_TOP = "groupfeed/top/#";
    public static final String PATH_GROUP_FEED_CANCEL_TOP = "groupfeed/canceltop/#";
    public static final String PATH_GROUP_COMMENT_ADD = "groupfeed/#/comment/add/#";
    public static final String PATH_GROUP_GOLD_ADD = "groupfeed/#/gold/add/#";
    public static final String PATH_GROUP_COMMENT_DELETE = "groupfeed/#/comment/delete/#";
    public static final String PATH_RELATE_GROUP_ADD = "relategroup/add/#";
    public static final String PATH_RELATE_GROUP_DELETE = "relategroup/delete/#";
    public static final String PATH_ACTIVITY_ADD = "activity/add/#";
    public static final String PATH_ACTIVITY_DELETE = "activity/delete/#";
    public static final String PATH_ACTIVITY_EDIT = "activity/edit/#";
    public static final String PATH_SUPPLYDEMAND_ADD = "supplydemand/add/#";
    public static final String PATH_SUPPLYDEMAND_DELETE = "supplydemand/delete/#";

    /**
     * Unlike the PATH_ constants above, FEED_TAGS_CHANGED has no '#' segment, and
     * getFeedTagModifyUri builds the same path.
     */
    public static final String PATH_JOIN_GROUP_REQ = "joingroupreq";
    public static final String PATH_SUPPLY_REQ_ID = "supplyreq/#";
    public static final String PATH_SUPPLY_REQ_ALL = "supplyreqs";
    public static final String FEED_TAGS_CHANGED = "feedtags/modify";

    /**
     * Built with NO_MATCH, so any URI with no registered pattern, including one under a different
     * authority, reports -1. It must stay above the static block, because static initializers run
     * in text order and the block cannot name a field declared after it.
     */
    private static final UriMatcher mather = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Returns the CODE_ value registered for the URI's authority and path, or -1. A negative id
     * such as -5 gives the segment "-5", which '#' does not accept, so URIs built from negative
     * ids also return -1.
     */
    public static final int getUriCode(Uri uri) {
        return mather.match(uri);
    }

    /**
     * Not final: the builders read it on every call, but the matcher copied its value once when
     * the class loaded. Reassigning it would therefore make newly built URIs stop matching.
     */
    static String AUTHORITY = "com.dratera.blog";

    static {
        // square
        mather.addURI(AUTHORITY, PATH_SQUARE_FEED_ID, CODE_SQUARE_FEED_ID);
        // Patterns sharing a prefix share matcher nodes, so "squarefeed/#" and
        // "squarefeed/#/gold/add/#" coexist; the shorter one matches only when the URI ends right
        // after the id.
        mather.addURI(AUTHORITY, PATH_SQUARE_FEED_DELETE, CODE_SQUARE_FEED_DELETE);
        mather.addURI(AUTHORITY, PATH_SQUARE_FEED_ADD, CODE_SQUARE_FEED_ADD);
        mather.addURI(AUTHORITY, PATH_SQUARE_FEED_MODIFY,
                CODE_SQUARE_FEED_MODIFY);
        mather.addURI(AUTHORITY, PATH_SQUARE_GOLD_ADD, CODE_SQUARE_GOLD_ADD);
        mather.addURI(AUTHORITY, PATH_SQUARE_COMMENT_ADD,
                CODE_SQUARE_COMMENT_ADD);
        // group
        mather.addURI(AUTHORITY, PATH_GROUP_FEED_ID, CODE_GROUP_FEED_ID);
        mather.addURI(AUTHORITY, PATH_GROUP_FEED_DELETE, CODE_GROUP_FEED_DELETE);
        mather.addURI(AUTHORITY, PATH_GROUP_FEED_ADD, CODE_GROUP_FEED_ADD);
        mather.addURI(AUTHORITY, PATH_GROUP_FEED_MODIFY, CODE_GROUP_FEED_MODIFY);
        // A URI such as groupfeed/7/comment/delete/30 reaches this entry through the shared
        // "groupfeed/#" node, and getGroupCommentDelete(7, 30) builds exactly that path.
        mather.addURI(AUTHORITY, PATH_GROUP_COMMENT_DELETE, CODE_GROUP_COMMENT_DELETE);
        mather.addURI(AUTHORITY, PATH_GROUP_FEED_TOP, CODE_GROUP_FEED_TOP);
        mather.addURI(AUTHORITY, PATH_GROUP_FEED_CANCEL_TOP, CODE_GROUP_FEED_CANCEL_TOP);

        mather.addURI(AUTHORITY, PATH_GROUP_COMMENT_ADD, CODE_GROUP_COMMENT_ADD);
        mather.addURI(AUTHORITY, PATH_GROUP_GOLD_ADD, CODE_GROUP_GOLD_ADD);
        mather.addURI(AUTHORITY, PATH_RELATE_GROUP_ADD, CODE_RELATE_GROUP_ADD);
        mather.addURI(AUTHORITY, PATH_RELATE_GROUP_DELETE, CODE_RELATE_GROUP_DELETE);
        // activity
        mather.addURI(AUTHORITY, PATH_ACTIVITY_ADD, CODE_ACTIVITY_ADD);
        mather.addURI(AUTHORITY, PATH_ACTIVITY_DELETE, CODE_ACTIVITY_DELETE);
        mather.addURI(AUTHORITY, PATH_ACTIVITY_EDIT, CODE_ACTIVITY_EDIT);

        // supplydemand
        mather.addURI(AUTHORITY, PATH_SUPPLYDEMAND_ADD, CODE_SUPPLYDEMAND_ADD);
        mather.addURI(AUTHORITY, PATH_SUPPLYDEMAND_DELETE, CODE_SUPPLYDEMAND_DELETE);
    }

    /**
     * The plural "squarefeeds" has no registered pattern, so getUriCode returns -1 for this URI.
     * The same holds for the URIs from getSupplyReqUri, getJoinGroupUri and getFeedTagModifyUri.
     */
    public static final Uri getSquareFeedUri() {
        return Uri.parse("content://" + AUTHORITY + "/squarefeeds");
    }

    public static final Uri getSquareDeleteFeedUri(long id) {
        return Uri.parse("content://" + AUTHORITY + "/squarefeed/delete/" + id);
    }

    public static final Uri getSquareAddFeedUri(long id) {
        return Uri.parse("content://" + AUTHORITY + "/squarefeed/add/" + id);
    }

    public static final Uri getSquareModifyFeedUri(long id) {
        return Uri.parse("content://" + AUTHORITY + "/squarefeed/modify/" + id);
    }

    /**
     * Returns a pattern, not a URI: the feed id is fixed and the comment id is left as '#', e.g.
     * sid 42 gives "squarefeed/42/comment/add/#". It formats with the default locale, while the
     * Uri builders below use Locale.US.
     */
    public static final String squareCommentAddPath(long sid) {
        return String.format(Locale.getDefault(), "squarefeed/%d/comment/add/#", sid);
    }

    public static final String squareGoldAddPath(long sid) {
        return String.format(Locale.getDefault(), "squarefeed/%d/gold/add/#", sid);
    }

    /**
     * Locale.US keeps the %d output in ASCII digits whatever the device locale, which the
     * matcher's '#' needs. feedId 42 and before 3 give .../squarefeed/42/gold/add/3.
     */
    public static final Uri squareGoldAddUri(long feedId, int before) {
        return Uri.parse("content://" + AUTHORITY
                + String.format(Locale.US, "/squarefeed/%d/gold/add/%d", feedId, before));
    }

    public static final Uri squareCommentAddUri(long feedId, long commentId) {
        return Uri.parse(
                "content://" + AUTHORITY + String.format(Locale.US, "/squarefeed/%d/comment/add/%d",
                        feedId, commentId));
    }

    public static final Uri getGroupDeleteFeedUri(long id) {
        return Uri.parse("content://" + AUTHORITY + "/groupfeed/delete/" + id);
    }

    public static final Uri getGroupAddFeedUri(long id) {
        return Uri.parse("content://" + AUTHORITY + "/groupfeed/add/" + id);
    }

    public static final Uri getGroupModifyFeedUri(long id) {
        return Uri.parse("content://" + AUTHORITY + "/groupfeed/modify/" + id);
    }

    public static final Uri getGroupCommentAdd(long gid, long id) {
        return Uri.parse("content://" + AUTHORITY
                + String.format(Locale.US, "/groupfeed/%d/comment/add/%d", gid, id));
    }

    /**
     * Same shape as squareGoldAddUri but under groupfeed: gid 7 and before 2 give
     * .../groupfeed/7/gold/add/2, which maps to CODE_GROUP_GOLD_ADD (17).
     */
    public static final Uri getGroupGoldAdd(long gid, int before) {
        return Uri.parse("content://" + AUTHORITY
                + String.format(Locale.US, "/groupfeed/%d/gold/add/%d", gid, before));
    }

    public static final Uri getGroupCommentDelete(long gid, long id) {
        return Uri.parse("content://" + AUTHORITY
                + String.format(Locale.US, "/groupfeed/%d/comment/delete/%d", gid, id));
    }

    /**
     * Id 9 gives .../groupfeed/top/9, which maps to CODE_GROUP_FEED_TOP (26);
     * getGroupCancelTopFeedUri uses "canceltop" for code 27.
     */
    public static final Uri getGroupTopFeedUri(long id) {
        return Uri.parse("content://" + AUTHORITY + "/groupfeed/top/" + id);
    }

    public static final Uri getGroupCancelTopFeedUri(long id) {
        return Uri.parse("content://" + AUTHORITY + "/groupfeed/canceltop/" + id);
    }

    public static final Uri getSupplyReqUri(long id) {
        return Uri.parse("content://" + AUTHORITY + "/supplyreq/" + id);
    }

    public static final Uri getJoinGroupUri() {
        return Uri.parse("content://" + AUTHORITY + "/joingroupreq");
    }

    public static final Uri getFeedTagModifyUri() {
        return Uri.parse("content://" + AUTHORITY + "/feedtags/modify");
    }

    /**
     * The relate-group, activity and supply-demand builders each append one id to a two-segment
     * prefix, e.g. getAddActivityUri(5) gives .../activity/add/5, code 21.
     */
    public static final Uri getAddRelateGroupUri(long id) {
        return Uri.parse("content://" + AUTHORITY + "/relategroup/add/" + id);
    }

    public static final Uri getDeleteRelateGroupUri(long id) {
        return Uri.parse("content://" + AUTHORITY + "/relategroup/delete/" + id);
    }

    public static final Uri getAddActivityUri(long id) {
        return Uri.parse("content://" + AUTHORITY + "/activity/add/" + id);
    }

    public static final Uri getEditActivityUri(long id) {
        return Uri.parse("content://" + AUTHORITY + "/activity/edit/" + id);
    }

    public static final Uri getDeleteActivityUri(long id) {
        return Uri.parse("content://" + AUTHORITY + "/activity/delete/" + id);
    }

    public static final Uri getAddSupplyDemandUri(long id) {
        return Uri.parse("content://" + AUTHORITY + "/supplydemand/add/" + id);
    }

    public static final Uri getDeleteSupplyDemandUri(long id) {
        return Uri.parse("content://" + AUTHORITY + "/supplydemand/delete/" + id);
    }

}
