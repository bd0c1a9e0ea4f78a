/*
 * Integer status codes for IM results, grouped by range: 1xx for request and login problems, 2xx
 * for server-side failures, 300 for unfinished uploads, 4xx for contact and block lists, and 5xx
 * for groups. The class holds constants only and has no behavior.
 */
package com.dratera.improtocol;

/**
 * IM状态值定义。
 */
public class IMStatusCode {

    // common定义
    public static final int EIMStatusCodeSuccess = 0;          // 成功
    /**
     * The only negative code; every other non-success code is positive.
     */
    public static final int EIMStatusCodeNetworkError = -1;         // 网络连接错误
    public static final int EIMStatusCodeBadRequest = 100;         // 非小星提交的请求
    public static final int EIMStatusCodeNotAuthenticated = 101;         // 未登录的请求
    public static final int EIMStatusCodeBadParameter = 102;         // 参数错误
    public static final int EIMStatusCodeClientNotFound = 103;         // 无当前用户
    /**
     * Both 104 and 201 mean the service is not implemented, so a check for one of them misses the
     * other.
     */
    public static final int EIMStatusCodeServiceNotSupported = 104;         // 服务未实现

    // 停用
    public static final int EIMStatusCodeIncorrectPassword = 105;        // 用户名或者密码错误

    // 停用
    public static final int EIMStatusCodeInvalidSessionId = 106;        // 无效的sessionid
    /**
     * The request codes are not contiguous: 107 to 113 follow the two disabled codes, and tokens
     * jump to 120.
     */
    public static final int EIMStatusCodeInvalidSerialNumber = 107;        // 无效的包序列号
    public static final int EIMStatusCodeInvalidInvitionId = 108;        // 邀请ID无效

    // 用户，群，查询ID无效
    public static final int EIMStatusCodeInvalidSearchId = 109;        // 查询ID无效

    public static final int EIMStatusCodeInvalidMessageId = 110;        // 消息ID无效

    // 用户id无效
    public static final int EIMStatusCodeInvalidUserId = 111;

    // 设备没有激活
    public static final int EIMStatusCodeDeviceNotActivated = 112;

    // 激活码不正确
    public static final int EIMStatusCodeIncorrectActivateCode = 113;

    // Token绑定,Token无效
    public static final int EIMStatusCodeIncorrectToken = 120;

    // session server 返回服务器错误
    public static final int EIMStatusCodeInternalServerNetError = 200;

    public static final int EIMStatusCodeServiceNotImplement = 201;         // 服务未实现

    /**
     * No constant is defined for 202, so that value matches none of these names.
     */
    public static final int EIMStatusCodeServiceTempInavailable = 203;         // 临时不可用

    public static final int EIMStatusCodeRequestTimeout = 204;         // 请求超时

    public static final int EIMStatusCodeVersionNotSupport = 205;         // 版本不支持

    public static final int EIMStatusCodeRequestIsBlocked = 206;         // 主机黑洞

    public static final int EIMStatusCodeMessageExpired = 207;         // 消息过期

    public static final int EIMStatusCodeMessageUserNotContact = 208;             // 删除

    // 同步步骤:sync-init,sync-notify
    public static final int EIMStatusCodeInvalidSyncKey = 209;             // 无效同步key

    // 邀请好友,群,提交的好友,群(已不是好友,已不是群成员）
    public static final int EIMStatusCodeInvalidData = 210;             // 无效数据

    // 文件上传,未完成状态
    public static final int EIMStatusCodeFileUploadNotFinished = 300;             // 文件未上传完毕

    // 联系人列表服务相关
    // 无新的联系人
    public static final int EIMStatusCodeContactListNoChanged = 403;

    // 屏蔽联系人列表服务相关
    // 黑名单无新联系人
    public static final int EIMStatusCodeBlockListNoChanged = 404;

    // 最多联系人数量
    public static final int EIMStatusCodeMaxFriendCountReached = 400;

    // 屏蔽成员最大过多
    public static final int EIMStatusCodeMaxBlockCountReqched = 401;

    // 群状态码
    public static final int EIMStatusCodeNotGroupMember = 502;     // 非群成员
    // 群不存在
    public static final int EIMStatusCodeGroupNotExsit = 500;     // 群不存在

    // 创建群数量达到上限
    public static final int EIMStatusCodeMaxUserCreateGroupCountReached = 503;

    // 群数量达到上限
    public static final int EIMStatusCodeMaxGroupCountReached = 504;

    // 群成员数量达到上限
    public static final int EIMStatusCodeMaxGroupMemberCountReached = 505;

    //已经加入该群
    public static final int EIMStatusCodeGroupHasJoined = 501;

    //被提出群后,记录不变时再刷新,不刷新 返回次状态码
    public static final int EIMStatusCodeGroupListNoChanged = 507;

    //群成员列表不变
    public static final int EIMStatusCodeGroupMemberNoChanged = 508;

    //不是群主
    public static final int EIMStatusCodeNotGroupOwner = 506;

    //收费群
    public static final int EIMStatusCodeGroupJoinPrivateGroup = 520;
}
