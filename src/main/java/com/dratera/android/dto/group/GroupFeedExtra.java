/*
 * Shared constants: eight int codes for feed content types and ten string action names. The class
 * holds no state and is not Serializable.
 */
package com.dratera.android.dto.group;

public class GroupFeedExtra {

    public static final int EXTRA_TYPE_TEXT = 0;

    public static final int EXTRA_TYPE_PIC = 1;

    /**
     * Equals 256, far apart from the other codes, which all lie between 0 and 8.
     */
    public static final int EXTRA_TYPE_MULTIPIC = 1 << 8;

    public static final int EXTRA_TYPE_AUDIO = 3;

    public static final int EXTRA_TYPE_FEED = 4;

    public static final int EXTRA_TYPE_ATTACHMENT = 5;

    public static final int EXTRA_TYPE_ACTIVITY = 7;

    public static final int EXTRA_TYPE_VIDEO = 8;

    public static final String APPLY = "apply";
    public static final String APPROVE = "approve";
    public static final String IGNORE = "ignore";
    public static final String QUIT = "quit";
    public static final String JOIN = "join";
    public static final String KICKOFF = "kickoff";
    public static final String ADD_CONTROL = "add_control";
    public static final String DEL_CONTROL = "del_control";
    public static final String GROUP_INFO = "group_info";
    public static final String GROUP_FEED = "group_comment";

}
