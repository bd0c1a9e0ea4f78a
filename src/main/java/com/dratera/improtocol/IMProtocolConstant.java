/*
 * Gathers the fixed numeric codes and limits used by the IM protocol code. These are server main
 * types, command types, user and message types, reserved 64-bit ID ranges, custom data class IDs,
 * unread-event tags and media size limits. Every member is a static final constant with a constant
 * initializer, so Java inlines the values into any class that reads them. Changing a value
 * therefore needs every user recompiled.
 */
package com.dratera.improtocol;

public class IMProtocolConstant {

	/**
	 * 代理认证用KEY
	 */
	public static final String  SESSION_AUTH_KEY          = "YOUR_SESSION_AUTH_KEY";
	
	/**
	 * A single comma.
	 */
	public static final String  COMMON_STR_SPERATOR       = ",";
	
	/**
	 * 命令消息类型枚举
	 */
	public static final int CommandMainTypeLoginServer = 0;
	public static final int CommandMainTypeMessageServer = 1;
	public static final int CommandMainTypeGroupServer = 2;
	public static final int CommandMainTypeMultiMediaServer = 3;
	public static final int CommandMainTypeOfflineServer = 4;
	public static final int CommandMainTypeFriendshipServer = 5;
	/**
	 * 255 is 0xFF, set well apart from the main types 0 to 5 above.
	 */
	public static final int CommandMainTypeCommonServer = 255; 
	
	/**
	 * 命令消息类型枚举
	 *
	 */
    public static final int CmdTypeStatus                       = 0xff01;
    /**
     * The status and polling codes share high byte 0xFF; for example 0xff02 is 65282, far above
     * the 0x00xx to 0x05xx codes that follow.
     */
    public static final int CmdTypesPollingEventRequest         = 0xff02;
    public static final int CmdTypesPollingOfflineEventRequest  = 0xff03;
	public static final int CmdTypesNewMessageNotification      = 0xff04;
	public static final int CmdTypeAuthStatus                   = 0xff05;
	public static final int CmdTypeUnreadCountNotification      = 0xff06;

	/**
	 * Session-control codes use high byte 0x00 and run from 0x0003 to 0x000A, with gaps.
	 */
	public static final int CmdTypeKeepAliveRequest             = 0x0003;
	public static final int CmdTypeKeepAliveResponse            = 0x0004;
	public static final int CmdTypePushEvent                    = 0x0005;
	public static final int CmdTypeDisconnect                   = 0x0006;
	public static final int CmdTypeEnterBackgroundRequest       = 0x0008;
	public static final int CmdTypeEnterForegroundRequest       = 0x0009;
	public static final int CmdTypeProxySvrUpdateEvent          = 0x000A;
	
    /**
     * Message send codes use high byte 0x01, with the response one above the request.
     */
    public static final int CmdTypeSendMessageRequest           = 0x0101;
    public static final int CmdTypeSendMessageResponse          = 0x0102;
    
    /**
     * Group request and response codes use high byte 0x02. Their values are not in declaration
     * order: 0x0209 is declared before 0x0208. Code should always refer to them by name.
     */
    public static final int CmdTypeCreateGroupRequest           = 0x0201;
    public static final int CmdTypeCreateGroupResponse          = 0x0202;
    public static final int CmdTypeAddGroupMemberRequest        = 0x0203;
    public static final int CmdTypeDeleteGroupMemberRequest     = 0x0204;
    public static final int CmdTypeLeaveGroupRequest            = 0x0205;
    public static final int CmdTypeGetGroupPropertyRequest      = 0x0206;
    public static final int CmdTypeGetGroupPropertyResponse     = 0x0207;
    public static final int CmdTypeChangeGroupPropertyRequest   = 0x0209;
    public static final int CmdTypeSendGroupMessageRequest      = 0x0208;
    public static final int CmdTypeSyncGroupSettingsRequest     = 0x020E;
    public static final int CmdTypeJoinGroupRequest             = 0x020F;
    public static final int CmdTypeJoinGroupResponse            = 0x0210;
    public static final int CmdTypeEnableGroupLinkRequest       = 0x0211;
    public static final int CmdTypeAgreeGroupAuthRequest        = 0x0212;
    public static final int CmdTypeSetGroupPrivacyRequest       = 0x0213;
    public static final int CmdTypeSetGroupAdminRequest         = 0x0214;
    public static final int CmdTypeSetGroupMuteListRequest      = 0x0215;
    
    /**
     * Group notifications run from 0x0221 to 0x022A. They are declared out of numeric order, with
     * 0x0228 before 0x0226 and 0x022A before 0x0229.
     */
    public static final int CmdTypeGroupMemberChangedNotification       = 0x0221;
    public static final int CmdTypeGroupNewMessageNotification          = 0x0222;
    public static final int CmdTypeGroupMemberCRCChangedNotification    = 0x0223;
    public static final int CmdTypeGroupPropertyChangedNotification     = 0x0224;
    public static final int CmdTypeGroupKickoffNotification             = 0x0225;
    public static final int CmdTypeGroupAdminChangedNotification        = 0x0228;
    public static final int CmdTypeGroupTribeChangedNotification        = 0x0226;
    public static final int CmdTypeGroupBulletinNotification            = 0x022A;
    public static final int CmdTypeGroupMuteListChangedNotification     = 0x0229;
    
    /**
     * Contact, login, settings and group-list codes share high byte 0x05. Most responses are one
     * above their request; for example, GetContactList is 0x0501 and 0x0502.
     */
    public static final int CmdTypeGetContactListRequest        = 0x0501;
    public static final int CmdTypeGetContactListResponse       = 0x0502;
    public static final int CmdTypeAddFriendRequest             = 0x0503;
    public static final int CmdTypeRemoveFriendRequest          = 0x0504;
    public static final int CmdTypeAcceptFriendshipRequest      = 0x0505;
    public static final int CmdTypeBlockUserRequest             = 0x0508;
    public static final int CmdTypeUnblockUserRequest           = 0x0509;
    /**
     * The block-list pair 0x0506 and 0x0507 falls between the block and unblock requests 0x0508
     * and 0x0509, so the declared order differs from the numeric order here too.
     */
    public static final int CmdTypeGetBlockListRequest          = 0x0506;
    public static final int CmdTypeGetBlockListResponse         = 0x0507;
    public static final int CmdTypeSyncDoubleFansListRequest    = 0x050A;
    public static final int CmdTypeSyncDoubleFansListResponse   = 0x050B;

    
    public static final int CmdTypeGetPublicOPListRequest          = 0x050C;
    public static final int CmdTypeGetPublicOPListResposne         = 0x050D;
    public static final int CmdTypeLoginRequest                    = 0x050E;
    public static final int CmdTypeLoginResponse                   = 0x050F;
    public static final int CmdTypeActivateRequest                 = 0x0510;
    
    public static final int CmdTypeGetUserSettingsRequest       = 0x0512;
    public static final int CmdTypeGetUserSettingsResponse      = 0x0513;
    public static final int CmdTypeSyncUserSettingsRequest      = 0x0511;

    public static final int CmdTypeGetGroupListRequest          = 0x0514;
    public static final int CmdTypeGetGroupListResponse         = 0x0515;
    public static final int CmdTypeSyncGroupListRequest         = 0x0516;
    public static final int CmdTypeSyncGroupListResponse        = 0x0517;
    public static final int CmdTypeGroupCheckGroupListRequest   = 0x0518;
    public static final int CmdTypeCheckGroupListResponse       = 0x0519;
    
    public static final int CmdTypeGetVerifyCodeRequest         = 0x051A;

    
    /**
     * Profile, search, invite and lookup codes share high byte 0x04.
     */
    public static final int CmdTypeGetUserVcardRequest          = 0x0404;
    public static final int CmdTypeGetUserVcardResponse         = 0x0405;

    public static final int CmdTypeInviteFriendRequest          = 0x0408;
    /**
     * The invite response is 0x0419, not the next value after the request; 0x0409 belongs to the
     * match-book request.
     */
    public static final int CmdTypeInviteFriendResponse         = 0x0419;

    public static final int CmdTypeSearchByNicknameRequest      = 0x0402;
    public static final int CmdTypeSearchByNicknameResponse     = 0x0403;

    public static final int CmdTypeOfflineNewMessageNotification = 0x0401;

    public static final int CmdTypeMatchBookRequest             = 0x0409;
    public static final int CmdTypeMatchBookResponse            = 0x040A;

    public static final int CmdTypeGetAllTradesRequest          = 0x040B;
    public static final int CmdTypeGetAllTradesResponse         = 0x040C;
    public static final int CmdTypeGetAllRegionsRequest         = 0x040D;
    public static final int CmdTypeGetAllRegionsResponse        = 0x040E;
    public static final int CmdTypeGetAllCompanyTypesRequest    = 0x040F;
    public static final int CmdTypeGetAllCompanyTypesResponse   = 0x0410;
    public static final int CmdTypeGetGetAllIncomingTypesRequest = 0x0411;
    public static final int CmdTypeGetGetAllIncomingTypesResponse = 0x0412;
    
    public static final int CmdTypeUpdateUserVcardRequest         = 0x0406;
    public static final int CmdTypeUpdateUserVcardResponse        = 0x0407;

    public static final int CmdTypeResetPasswordRequest         = 0x0413;
    public static final int CmdTypeModifyPasswordRequest        = 0x0414;
    
    public static final int CmdTypeResetPasswordBynameRequest        = 0x0415;
    
    public static final int CmdTypeGetAllRelationTypesRequest        = 0x0417;
    public static final int CmdTypeGetAllRelationTypesResponse       = 0x0418;
    
    public static final int CmdTypeGetGroupPropertyLiteRequest     	 = 0x041A;
    public static final int CmdTypeGetGroupPropertyLiteResponse      = 0x041B;
    
    /**
     * User types: 0x63 is 99 and 0x64 is 100, apart from the small values 1 to 5.
     */
    public static final int IMUserTypeOPUser = 0x01;
    public static final int IMUserTypeVIPUser = 0x02;
    public static final int IMUserTypeVIPSecretary = 0x03;
    public static final int IMUserTypePublicOPUser = 0x63;
    public static final int IMUserTypeSystemUser = 0x64;
    public static final int IMUserTypePhoneNewsUser = 0x05;
    public static final int IMUserTypeExperienceUser = 0x04;

    public static final int IMFriendRecommendTypeVIPAt = 0;
    public static final int IMFriendRecommendTypePhoneBook = 1;

    /**
     * IM Server ID
     *
     */
    public static final long  IMServerIDInfoServer      				= 0x7500000000000000L; //0111 0101
    /**
     * The two server IDs differ only in their top byte, 0x75 versus 0x74; the lower 56 bits are
     * zero.
     */
    public static final long  IMServerIDOfflineServer 					= 0x7400000000000000L; //0111 0100

    /**
     * User ID 的规划
     */
    public static final long  IMSystemUserIDSubscribeAssitant            = 0x6F00000000000004L;

    /**
     * MIN and MAX together cover every 64-bit value whose top byte is 0x6F, so a test of MIN <= id
     * <= MAX picks out this block.
     */
    public static final long IMSystemUserIDMINID                        = 0x6F00000000000000L; //0110 1111
    /**
     * Offsets are added to MIN: +1 gives 0x6F00000000000001.
     */
    public static final long IMSystemUserIDFriendRecommend              = IMSystemUserIDMINID + 1;
    public static final long IMSystemUserIDPrivateMessageAssitant       = IMSystemUserIDMINID + 2;
    /**
     * 34692 is 0x8784, so this ID is 0x6F00000000008784.
     */
    public static final long IMSystemUserIDConnectionAssitant           = IMSystemUserIDMINID + 34692;
    /**
     * 22517 is 0x57F5, giving 0x6F000000000057F5.
     */
    public static final long IMSystemUserIDSystemMessage                = IMSystemUserIDMINID + 22517;
    /**
     * 22516 is 0x57F4, one below the system-message ID.
     */
    public static final long IMSystemUserIDFavoriteAssitant             = IMSystemUserIDMINID + 22516;
    public static final long IMSystemUserMAXID                          = 0x6FFFFFFFFFFFFFFFL;

    /**
     * This range covers all values with top byte 0x6E, directly below the 0x6F system-user range;
     * both ranges are positive longs.
     */
    public static final long IMPulicOperationUserMINID          = 0x6E00000000000000L; //0110 1110
    public static final long IMPulicOperationUserMAXID          = 0x6EFFFFFFFFFFFFFFL; //0110 1110


    /**
     * 自定义数据类型
     */
    public static final int IMPhonePaperClassId = 0x01;
    public static final int IMInfoClassId = 0x02;
    public static final int IMExternalInfoLinkClassId = 0x03;
    public static final int IMExternalUrlLinkClassId = 0x04;
    public static final int IMFeedClassId = 0x05;
    public static final int IMWebActionClassId = 0x06;
    public static final int IMSupplyDemandClassId = 0x07;
    public static final int IMGroupVCardClassId = 0x08;

    /**
     * 供需信息类型
     */
    public static final int ESupplyDemmandTypeSupply = 0x01;  // 供应
    /**
     * Supply is 1 and demand is 2.
     */
    public static final int ESupplyDemmandTypeDemmand = 0x02; // 需求

    /**
     * 消息类型枚举
     */
    public static final int IMMessageTypeNormal                       = 0x10001;
    /**
     * Message types encode their group in the bits above the low 16. For example, 0x20003 >> 16 is
     * 2, the same as for the other media types. Plain and vCard messages give 1, friend and group
     * events 3, pushes 4 and feed or hint types 5.
     */
    public static final int IMMessageTypeVCard                        = 0x10002;
    public static final int IMMessageTypePicture                      = 0x20001;
    public static final int IMMessageTypeAudio                        = 0x20002;
    public static final int IMMessageTypeVideo                        = 0x20003;
    public static final int IMMessageTypeLocation                     = 0x20004;
    public static final int IMMessageTypeDataAudio                    = 0x20005;
    public static final int IMMessageTypeOfflineFile                  = 0x20006;
    public static final int IMMessageTypeEmotion                      = 0x20007;

    public static final int IMMessageTypeFriendRecommend              = 0x30001;
    public static final int IMMessageTypeFriendInvition               = 0x30002;
    public static final int IMMessageTypeAcceptFriendInvition         = 0x30003;
    public static final int IMMessageTypeGroupAuth                    = 0x30006;
    public static final int IMMessageTypeOperation                    = 0x30007;

    public static final int IMMessageTypeSingleNewsPush               = 0x40001;
    public static final int IMMessageTypeMultiNewsPush                = 0x40003;
    public static final int IMMessageTypeActionPush                   = 0x40002;
    public static final int IMMessageTypeForwardNews                  = 0x40004;

    public static final int IMMessageTypeBlogCommon                   = 0x50001;
    public static final int IMMessageTypeDayAskRecommend              = 0x50003;
    public static final int IMMessageTypeUnreadHint                   = 0x50002;
    public static final int IMMessageTypeGroupFeed                    = 0x50004;
    public static final int IMMessageTypeAction                       = 0x50005;

    /**
     * These negative values cannot equal any positive protocol message type; -65535 is -0xFFFF.
     */
    public static final int IMMessageTypeClientPromotion              = -65535;
    public static final int IMMessageTypeClientNoContactPromotion     = -65534;

    public static final long  IMOperationGroupMessageID          		= 0x6E00000000000007L; //0110 1110

    /**
     * 未读事件类型
     *
     */
    public static final int EEventUnreadCommentTag         		= 0x00; //未读评论
    public static final int EEventUnreadBusinessTag        		= 0x02; //未读信函
    public static final int EEventUnreadInfo         			= 0x03; //未读分享
    public static final int EEventUnreadAction         			= 0x04; //未读活动
    public static final int EEventUnreadAccessor         		= 0x05; //未读访客
    public static final int EEventUnreadFeed					= 0x06; //未读微智动态


    /**
     * 视频处理
     */
    public static final int MAX_VIDEO_SIZE = 20000000;
    /**
     * The thumbnail height bounds span 99 to 128, with the minimum below the maximum.
     */
    public static final int VideoMessageMaxThumbHeight = 128;
    public static final int VideoMessageMinThumbHeight = 99;

    /**
     * 图片处理
     */
    public static final int PicMessageThumbMaxWidth         = 200;
    public static final int PicMessageHeightThumbHeight     = 90;
    /**
     * Picture thumbnail width bounds run from 60 to 200.
     */
    public static final int PicMessageThumbMinWidth         = 60;
    public static final int PicMessageWithThumbHeight       = 72;

    /**
     * Session中包的最大限制
     */
    public static final int MAX_PACKAGE_SIZE = 716800;
}
