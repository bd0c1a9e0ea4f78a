/*
 * Holds one IM contact as an OrmLite row in the user table and converts it to and from several
 * protobuf vCard messages. Structured data is persisted as protobuf bytes and parsed lazily into
 * private cache fields: region, trade labels, the vCard property and weibo certifications. The
 * update and setter methods rewrite those bytes and reset or replace the matching cache so the two
 * stay consistent. Relation, operateState and attribute are bit sets changed through mark and
 * unmark methods. Changes to block status and to message notification call DatabaseHelper's
 * message feed DAO, so those setters have effects beyond this object.
 */
package com.dratera.improtocol.data;

import com.google.protobuf.InvalidProtocolBufferException;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.improtocol.proto.ZHPBUserVCardProto.ZHPBUserVCard;
import com.dratera.improtocol.proto.ZHSupplyDemandLiteProto;
import com.dratera.improtocol.proto.ZHSupplyDemandLiteProto.ZHSupplyDemandLite;
import com.dratera.improtocol.proto.ZHUserInfoItemProto.ZHUserInfoItem;
import com.dratera.improtocol.proto.ZHUserVCardLiteProto.ZHUserVCardLite;
import com.dratera.improtocol.proto.ZHUserVCardPropertyProto;
import com.dratera.improtocol.proto.ZHUserVCardPropertyProto.ZHUserVCardProperty;
import com.dratera.improtocol.proto.ZHUserVCardProto;
import com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCard;
import com.dratera.improtocol.proto.store.ZHUserAuthStoreProto.ZHUserAuthStore;
import com.dratera.improtocol.proto.store.ZHUserInfoItemsStoreProto.ZHUserInfoItemsStore;
import com.dratera.improtocol.utils.IMUtils;
import com.dratera.improtocol.utils.PinYin;
import com.dratera.lib.data.OrmDto;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * IM用户
 * 
 */
@DatabaseTable(daoClass = UserDao.class, tableName = IMUser.TABLE_NAME)
public class IMUser extends OrmDto implements Cloneable, Serializable
{

    private static final long       serialVersionUID    = 1L;

    public static final String      TABLE_NAME          = "user";

    public static final String      CHINESE_NAME        = "ch_name";
    public static final String      USER_ID             = "user_id";
    public static final String      NICKNAME            = "nickname";
    public static final String      TITLE               = "title";
    public static final String      AVATAR_URL          = "avatar_url";
    public static final String      REGION              = "region";
    public static final String      TRADES              = "trades";
    public static final String      RELATION            = "relation";
    public static final String      LAST_MESSAGE        = "last_msg";
    public static final String      USER_DESC           = "user_desc";
    public static final String      PHONE_NUM        = "phone_num";
    public static final String      PHONE_HASHCODE          = "phone_code";
    public static final String      TYPE                = "type";                    // 用户type，VIP用户2，服务号1，系统号100
    public static final String      VIP_TYPE            = "vip_type";                // 知到VIP/知途VIP
    public static final String      ID_DELETED          = "id_deleted";
    public static final String      NAME_PRESS          = "name_press";
    public static final String      VCARD_PROPERTY      = "vcard_property";
    public static final String      OPERATE_STATE       = "operate_state";
    public static final String      TOP_TIME            = "top_time";
    public static final String      ATTRIBUTE        = "attribute";
    public static final String      USER_WEIBO_CERT_ARRAY        = "weibo_cert_array";
    public static final String      USER_BGPIC = "user_bgpic";//CoverImg
    
    public static final int         RELA_STRANGER       = 0xFFFFFFFE;                //0xFFFFFFFE
    public static final int         RELA_FRIEND         = 0x01;
    public static final int         RELA_BLOCK          = 0x02;

    ////用户某些属性///////
    public static final int         TYPE_HAS_USED_IM    = 0x00010000;
    /**
     * Bits of the attribute field; each is read with (attribute & bit) > 0 and written with |= or
     * &= ~, so changing one never disturbs the others.
     */
    public static final int         TYPE_IS_DOUBLE_FANS = 0x00020000;           // 双方粉丝
    public static final int         TYPE_PHONEBOOK_CONTACT = 0x00040000;        // 通讯录
    public static final int         TYPE_SEX_FEMALE     = 0x00080000;           // 性别

    //用户状态
    public static final int USER_STATE_PRE_BLOCKED = 0x00000001;//屏蔽前
    /**
     * Bits of operateState: pre-blocked is bit 0, pre-unblocked bit 1 and the no-notification flag
     * bit 2, so the default 0 means no pending block change and notifications on.
     */
    public static final int USER_STATE_PRE_UNBLOCKED = 0x00000001<<1; //解除屏蔽前
    public static final int USER_STATE_NOT_NOTIFYMSG = 0x00000001<<2;//消息不提醒  push APNS不提醒

    //用户VIP类型
    public static final int USER_VIP_TYPE_ZHD = 0x00000001;//知道VIP
    /**
     * vipType values; isZHDVIP and isZHTVIP compare vipType with 1 and 2 by equality, not by
     * masking, so a value holding both bits (3) satisfies neither.
     */
    public static final int USER_VIP_TYPE_ZHT = 0x00000001<<1;//知途VIP

    /**
     * User ID
     */
    @DatabaseField(columnName = USER_ID, id = true)
    public long                     userId;

    /**
     * 昵称的拼音
     */
    @DatabaseField(columnName = CHINESE_NAME)
    public String                   chName;

    /**
     * User nick name
     */
    @DatabaseField(columnName = NICKNAME)
    public String                   nickname;

    /**
     * 职位title
     */
    @DatabaseField(columnName = TITLE)
    public String                   title;

    /**
     * Base avatar URL; getAvatar_M_Url and getAvatar_L_Url derive their variants from it through
     * IMUtils.
     */
    @DatabaseField(columnName = AVATAR_URL)
    public String                   avatarUrl;

    /**
     * 地区：国家/省份/城市
     */
    @DatabaseField(columnName = REGION, dataType = DataType.BYTE_ARRAY)
    public byte[]                   region;
    /**
     * Phone number taken from a PhonebookItem; its digits also form the negative userId of
     * phonebook-only entries.
     */
    @DatabaseField(columnName = PHONE_NUM)
    public String                   phoneNum;

    /**
     * Serialized ZHUserInfoItemsStore of trade label items; write it through updateTrades, which
     * also drops the cached list, because assigning the field directly leaves mTradeItems stale.
     */
    @DatabaseField(columnName = TRADES, dataType = DataType.BYTE_ARRAY)
    public byte[]                   trades;

    /**
     * Filled from the vCard description and written back by convertToVcard when not empty.
     */
    @DatabaseField(columnName = USER_DESC)
    public String                   userDesc;

    /**
     * 用户的关系，参见RELA_XXXXXX 定义
     */
    @DatabaseField(columnName = RELATION)
    public int                      relation;

    /**
     * 用户类型，系统号/服务号/创建的属性间/VIP
     */
    @DatabaseField(columnName = TYPE)
    public int                      type;

    /**
     * Compared with the USER_VIP_TYPE values by isZHDVIP and isZHTVIP.
     */
    @DatabaseField(columnName = VIP_TYPE)
    public int                      vipType;

    /**
     * Serialized ZHUserVCardProperty; setProperty keeps it in step with the property cache, and
     * getProperty parses it on first use.
     */
    @DatabaseField(columnName = VCARD_PROPERTY, dataType = DataType.BYTE_ARRAY)
    public byte[]                   propertyBytes;

    /**
     * 联系人hashcode
     */
    @DatabaseField(columnName = PHONE_HASHCODE)
    public String                   phoneHashCode;

    /**
     * 是否已经被删除
     */
    @DatabaseField(columnName = ID_DELETED)
    public boolean                  isDeleted;

    /**
     * 名字的拼音，为空时为#
     */
    @DatabaseField(columnName = NAME_PRESS)
    public String                   namePress;

    /**
     * 状态:自己是否要被屏蔽或者解除屏蔽
     */
    @DatabaseField(columnName = OPERATE_STATE)
    public int                      operateState;

    /**
     * 置顶的时间，-1表示没有置顶
     */
    @DatabaseField(columnName = TOP_TIME)
    public long                     topTime     = -1;
    
    /**
     * 用户属性，参见TYPE_XXXXXX 定义
     */
    @DatabaseField(columnName = ATTRIBUTE)
    public int                      attribute;
    
    /**
     * 用户微博认证的存储结构
     */
    @DatabaseField(columnName = USER_WEIBO_CERT_ARRAY, dataType = DataType.BYTE_ARRAY)
    public byte[]               weibo_cert_array;
    
    /**
     * 用户背景图
     */
    @DatabaseField(columnName = USER_BGPIC)
    public String               user_bgpic;

    /**
     * Parsed cache of region, filled lazily by getUserRegion and cleared by invalidateRegion; it
     * has no column, so it is never persisted.
     */
    private ZHUserInfoItem          mRegionItem         = null;
    // 用户业务标签集合
    private List<ZHUserInfoItem>    mTradeItems         = null;
    /**
     * Parsed cache of propertyBytes; null either when there are no bytes or when they have not
     * been parsed yet.
     */
    private ZHUserVCardProperty     property            = null;

    /**
     * Parsed cache of weibo_cert_array, filled by getCertArray and reset by saveCertArray.
     */
    private List<ZHUserVCardProto.ZHAuthentication> mAuthItems = null;
    
    /**
     * No-argument constructor, which OrmLite needs to create instances when reading rows.
     */
    public IMUser()
    {

    }

    /**
     * Builds a user for an address-book entry with no IM account. The id is the negated digits of
     * the phone number, so "138-0000" becomes -1380000, which keeps it apart from the positive ids
     * that hasUserCount checks for.
     */
    public IMUser(PhonebookItem user) {
        setNickname(user.nickName);
        this.phoneNum = user.phoneNumber;
        this.phoneHashCode = user.pnHashCode;
        // parseLong throws NumberFormatException when the number contains no digits, because it
        // then receives an empty string, and also when the digits exceed the long range.
        this.userId = -Long.parseLong(getFromatString(user.phoneNumber));
    }

    public IMUser(ZHUserVCardLite user)
    {
        // Starts from default field values and copies whatever fields the lite card has set;
        // namePress ends as "#" if the card has no spelling.
        updateWithVcardLite(user);
    }

    public IMUser(ZHUserVCard user)
    {
        // Starts from default field values, so region, trades and property are filled only when
        // the card carries them.
        updateWithVcard(user);
    }

    /**
     * Same mapping as the PhonebookItem constructor, applied to an existing object; fields not
     * taken from the item, such as relation and attribute, keep their values.
     */
    public void updateWidthPBItem(PhonebookItem user) {
        setNickname(user.nickName);
        this.phoneNum = user.phoneNumber;
        this.phoneHashCode = user.pnHashCode;
        this.userId = -Long.parseLong(getFromatString(user.phoneNumber));
    }
    
    /**
     * Keeps only the digit characters of num, in order, so "+86 138 0000" gives "861380000".
     */
    private String getFromatString(String num) {
        StringBuffer sb = new StringBuffer();
        String s = "\\d";   
        Pattern pattern = Pattern.compile(s);   
        Matcher ma = pattern.matcher(num);
        while (ma.find()) {
            sb.append(ma.group());
        }
        return sb.toString();
    }
    
    /**
     * 解析ZHUserVCardLite，更新IMUser数据，只要PB中有相应的字段，则赋值，基本上是update字段
     * 
     * @param user
     */
    public void updateWithVcardLite(ZHUserVCardLite user)
    {
        // Null input leaves the object unchanged. Only fields whose has-flag is set are copied, so
        // absent fields keep their old values; region, trades and description are not touched
        // here.
        if (user != null)
        {
            if (user.hasUid())
            {
                this.userId = user.getUid();
            }

            if (user.hasNickname())
            {
                setNickname(user.getNickname());
            }

            if (user.hasNicknameSpell())
            {
                this.namePress = user.getNicknameSpell();
            }

            // Runs even when the card has no spelling, so namePress is never null or empty after
            // this call; "#" is the fallback spelling.
            if (StringUtil.isNullOrEmpty(namePress))
            {
                namePress = "#";
            }

            if (user.hasTitle())
            {
                this.title = user.getTitle();
            }

            if (user.hasAvatarUrl())
            {
                this.avatarUrl = user.getAvatarUrl();
            }

            if (user.hasRelation())
            {
                this.relation = user.getRelation();
            }

            if (user.hasUserType())
            {
                this.type = user.getUserType();
            }

            if (user.hasVipType())
            {
                this.vipType = user.getVipType();
            }
            
            // Goes through setMsgNotifyEnabled, which calls the message feed DAO when the flag
            // actually flips, so merely applying a card can trigger that DAO call.
            if(user.hasEnableAPNS())
            {
                setMsgNotifyEnabled(user.getEnableAPNS());
            }
            
            if (user.hasProperty()) {
                setProperty(user.getProperty());
            }
        }
    }

    /**
     * 更新用户标签
     * @param trades
     */
    public void updateTrades(List<ZHUserInfoItem> trades)
    {
        // A null list clears the stored bytes, while an empty list still stores a serialized empty
        // store. The cache is dropped either way, so getUserTrades reparses on its next call.
        if (trades != null) {
            ZHUserInfoItemsStore tradeStore = ZHUserInfoItemsStore .newBuilder().addAllItems(trades).build();
            this.trades = tradeStore.toByteArray();
        }else{
            this.trades = null;
        }
        invalidateTrades();
    }
    
    /**
     * 更新用户的地区
     * @param region
     */
    public void updateRegion(ZHUserInfoItem region)
    {
        // Serializes the single item directly, not wrapped in a store, which is the form
        // getUserRegion parses.
        if (region != null) {
            this.region = region.toByteArray();
        }else{
            this.region = null;
        }
        invalidateRegion();
    }

    /**
     * 使标签信息失效
     */
    public void invalidateTrades() {
        // Forces the next getUserTrades call to parse trades again; needed after the bytes are
        // replaced outside updateTrades.
        mTradeItems = null;
    }
    
    /**
     * 使地区信息失效
     */
    public void invalidateRegion() {
        // Forces the next getUserRegion call to parse region again.
        mRegionItem = null;
    }
    
    /**
     * 解析ZHUserVCard，更新IMUser数据
     * 
     * @param user
     */
    public void updateWithVcard(ZHUserVCard user)
    {
        // Handles the shared fields the same way as updateWithVcardLite, and also updates region,
        // property, trades and description, but not the notification flag.
        if (user != null)
        {
            if (user.hasUid())
            {
                this.userId = user.getUid();
            }

            if (user.hasNickname())
            {
                setNickname(user.getNickname());
            }

            if (user.hasNicknameSpell())
            {
                this.namePress = user.getNicknameSpell();
            }

            if (StringUtil.isNullOrEmpty(namePress))
            {
                namePress = "#";
            }

            if (user.hasTitle())
            {
                this.title = user.getTitle();
            }

            if (user.hasAvatarUrl())
            {
                this.avatarUrl = user.getAvatarUrl();
            }

            if (user.hasRelation())
            {
                this.relation = user.getRelation();
            }

            if (user.hasRegion()) {
                updateRegion(user.getRegion());
            }

            if (user.hasProperty()) {
                setProperty(user.getProperty());
            }

            // Trades are replaced on every call, not only when the card carries some: protobuf
            // repeated getters return a list, so a card with no trades stores an empty store.
            List<ZHUserInfoItem> trades  = user.getTradesList();
            if (trades != null) 
            {
                updateTrades(trades);
            }

            if (user.hasDescription()) {
                this.userDesc = user.getDescription();
            }

            if (user.hasVipType())
            {
                this.vipType = user.getVipType();
            }

            if (user.hasUserType())
            {
                this.type = user.getUserType();
            }
        }
    }
    
    /**
     * 解析ZHPBUserVCard，更新IMUser数据
     * 
     * @param user
     */
    public void updateWithPBVcard(ZHPBUserVCard user)
    {
        // Mirrors updateWithVcard except that it skips property and assigns nickname directly
        // instead of through setNickname, so chName is not recomputed here.
        if (user != null)
        {
            if (user.hasUid())
            {
                this.userId = user.getUid();
            }

            if (user.hasNickname())
            {
                this.nickname = user.getNickname();
            }

            if (user.hasNicknameSpell())
            {
                this.namePress = user.getNicknameSpell();
            }

            if (StringUtil.isNullOrEmpty(namePress))
            {
                namePress = "#";
            }

            if (user.hasTitle())
            {
                this.title = user.getTitle();
            }

            if (user.hasAvatarUrl())
            {
                this.avatarUrl = user.getAvatarUrl();
            }

            if (user.hasRelation())
            {
                this.relation = user.getRelation();
            }

            if (user.hasRegion()) {
                updateRegion(user.getRegion());
            }

            List<ZHUserInfoItem> trades  = user.getTradesList();
            if (trades != null) 
            {
                updateTrades(trades);
            }

            if (user.hasDescription()) {
                this.userDesc = user.getDescription();
            }

            if (user.hasVipType())
            {
                this.vipType = user.getVipType();
            }

            if (user.hasUserType())
            {
                this.type = user.getUserType();
            }
        }
    }
    
    /**
     * Recomputes the pinyin in chName only when the name actually changes; passing null clears
     * nickname but leaves chName as it was.
     */
    public void setNickname(String nickName)
    {
        if (this.nickname == null || !this.nickname.equals(nickName))
        {
            this.nickname = nickName;
            if (this.nickname != null) {
                this.chName = PinYin.getPinYin(nickname);
            }
        }
    }

    /**
     * 获取用户地区的ZHUserInfoItem表示
     * @return
     */
    public ZHUserInfoItem getUserRegion(){
        // Parses at most once per cache lifetime. If parsing fails the exception is swallowed and
        // null is returned, and the next call tries again.
        if (mRegionItem == null && region != null) {
            try {
                mRegionItem = ZHUserInfoItem.parseFrom(region);
            } catch (InvalidProtocolBufferException e) {
            }
        }   
        return mRegionItem;
    }
    
    /**
     * 获取用户标签的ZHUserInfoItem表示
     * @return
     */
    public List<ZHUserInfoItem> getUserTrades()
    {
        // Same lazy-parse rule as getUserRegion; the list returned is the parsed message's own
        // item list.
        if (mTradeItems == null && trades != null) 
        {
            try
            {
                ZHUserInfoItemsStore tradeStore = ZHUserInfoItemsStore.parseFrom(trades);
            	mTradeItems = tradeStore.getItemsList();
            } catch (InvalidProtocolBufferException e) {
            }
        }
        return mTradeItems;
    }
    
    /**
     * 用户标签描述
     * @return
     */
    public String getUserTradesDesc() 
    {
        // Joins item descriptions with the Chinese enumeration comma, so items "A" and "B" give
        // "A、B". Returns null, not an empty string, when there are no trades or they cannot be
        // parsed.
        String descStr = null;
       
        List<ZHUserInfoItem> tradeItems = getUserTrades();
        
        if (tradeItems != null && tradeItems.size() > 0)
        {
            StringBuilder strBuilder = new StringBuilder();
            for (int i = 0; i < tradeItems.size(); i++)
            {
                if(i != 0)
                {
                    strBuilder.append("、");
                }
                strBuilder.append(tradeItems.get(i).getItemDesc());
            }
            
            descStr = strBuilder.toString(); 
        }
        return descStr;
    }
    
    /**
     * Null or empty strings are left out rather than written. uid, vipType, relation and userType
     * are always set. Region and trades come from the parsed caches, so the card reflects the
     * stored bytes.
     */
    public ZHUserVCard convertToVcard() {
        ZHUserVCard.Builder vcardBuilder = ZHUserVCard.newBuilder();
        vcardBuilder = vcardBuilder.setUid(userId);
        
        if(!StringUtil.isNullOrEmpty(title)) {
            vcardBuilder.setTitle(title);
        }
        
        if(!StringUtil.isNullOrEmpty(avatarUrl)) {
            vcardBuilder.setAvatarUrl(avatarUrl);
        }
        
        if (!StringUtil.isNullOrEmpty(nickname)) {
            vcardBuilder.setNickname(nickname);
        }
        
        if (!StringUtil.isNullOrEmpty(userDesc)) {
            vcardBuilder.setDescription(userDesc);
        }
        
        if (!StringUtil.isNullOrEmpty(namePress)) {
            vcardBuilder.setNicknameSpell(namePress);
        }
        
        vcardBuilder = vcardBuilder.setVipType(vipType);
        
        vcardBuilder = vcardBuilder.setRelation(relation);
        
        ZHUserInfoItem region  = getUserRegion();
        if(region != null) {
            vcardBuilder = vcardBuilder.setRegion(region);
        }
        
        vcardBuilder = vcardBuilder.setVipType(vipType);
        
        vcardBuilder = vcardBuilder.setUserType(type);
        
        List<ZHUserInfoItem> trades  = getUserTrades();
        if(trades != null) {
            vcardBuilder = vcardBuilder.addAllTrades(trades);
        }
        
        return vcardBuilder.build();
    }

    /**
     * Unlike convertToVcard, this sets title, avatarUrl, nickname and namePress without checks, so
     * each must be non-null because generated protobuf setters reject null. Region, trades and
     * property are not carried over.
     */
    public ZHUserVCardLite convertToVcardLite(){
        ZHUserVCardLite.Builder vcardLiteBuilder = ZHUserVCardLite.newBuilder();
        vcardLiteBuilder = vcardLiteBuilder.setUid(userId)
                                           .setTitle(title)
                                           .setAvatarUrl(avatarUrl)
                                           .setNickname(nickname);

        vcardLiteBuilder = vcardLiteBuilder.setNicknameSpell(namePress);

        vcardLiteBuilder = vcardLiteBuilder.setRelation(relation);

        vcardLiteBuilder = vcardLiteBuilder.setVipType(vipType);

        vcardLiteBuilder = vcardLiteBuilder.setUserType(type);

        return vcardLiteBuilder.build();
    }
    
    /**
     * 返回用户类型，系统号/服务号/创建的属性间/VIP
     * @return
     */
    public int getUserType()
    {
        return this.type;
    }
    
    /**
     * 是否使用了用户ID
     * @return
     */
    public boolean hasUserCount()
    {
        // True only for IM accounts; phonebook-only users built from a PhonebookItem have negative
        // ids, and a fresh object has 0.
        return (userId > 0); 
    }
    
    /**
     * 是否双方粉丝
     * @return
     */
    public boolean isDoubleFans()
    {
        // Every attribute bit defined here lies below bit 31, so the > 0 test behaves like != 0.
        return ((attribute & TYPE_IS_DOUBLE_FANS) > 0);    
    }

    public int getGender(){
        // Returns 0 when the female bit is set and 1 otherwise, so a user with no gender data
        // reads as 1.
        return ((attribute & TYPE_SEX_FEMALE) > 0 ? 0 : 1);
    }

    public void setGender(int gender){
        // Only 0 sets the female bit; any other value, not just 1, clears it.
        if(gender == 0){
            attribute |= TYPE_SEX_FEMALE;
        } else {
            attribute &= ~TYPE_SEX_FEMALE;
        }
    }
    
    /**
     * 标记是否双方粉丝
     * @param doubleFans
     */
    public void setIsDoubleFans(boolean doubleFans) {
        if(doubleFans){
            this.attribute |= TYPE_IS_DOUBLE_FANS;
        }else{
            this.attribute &= ~TYPE_IS_DOUBLE_FANS;
        }
    }
    
    /**
     * 是否在ContactList 
     * @return
     */
    public boolean isPBContact()
    {
        return ((attribute & TYPE_PHONEBOOK_CONTACT) > 0);    
    }

    /**
     * 设置是否在ContactList
     * @param isPBContact
     */
    public void setIsPBContact(boolean isPBContact) {
        if(isPBContact){
            this.attribute |= TYPE_PHONEBOOK_CONTACT;
        }else{
            this.attribute &= ~TYPE_PHONEBOOK_CONTACT;
        }
    }
    
    /**
     * 是否VIP用户
     * @return
     */
    public boolean isVIP()
    {
        // Per the TYPE column note, type 2 marks VIP, 1 a service account and 100 a system
        // account; these checks read type, not vipType.
        return this.getUserType() == 2;
    }
    
    public boolean isZHDVIP()
    {
        return this.vipType == 1;
    }
    
    public boolean isZHTVIP()
    {
        return this.vipType == 2;
    }
    
    public boolean isService()
    {
        int userType = getUserType();
        return userType == 1;
    }

    public boolean isSystem() {
        return getUserType() == 100;
    }
    
    /**
     * 是否好友
     * @return
     */
    public boolean isRealFriend()
    {
        // Needs both the friend bit in relation and isDeleted false, so markFriendDeleted(true)
        // hides a friend without clearing the relation bit.
        return (this.isFriend() && !this.isFriendDeleted());
    }
    
    private boolean isFriend()
    {
        return (relation & RELA_FRIEND) > 0 ;
    }

    public void markAsFriend()
    {
        // Sets only the friend bit and keeps the others, such as the block bit.
        setRelation(relation | RELA_FRIEND);
    }

    public void unmarkAsFriend()
    {
        setRelation(relation & ~RELA_FRIEND);
    }

    public void setAsFriend()
    {
        // Overwrites the whole relation, so an existing block bit is dropped and setRelation calls
        // hideFeed with false.
        setRelation(RELA_FRIEND);
    }

    public boolean isFriendDeleted()
    {
        return isDeleted;
    }

    public void markFriendDeleted(boolean deleted)
    {
        isDeleted = deleted;
    }

    public boolean isBlocked()
    {
        return (relation & RELA_BLOCK) > 0 ;
    }

    public void markAsBlocked()
    {
        setRelation(relation | RELA_BLOCK);
    }

    public void unmarkAsBlocked()
    {
        setRelation(relation & ~RELA_BLOCK);
    }

    public boolean isPreBlocked()
    {
        return (operateState & USER_STATE_PRE_BLOCKED) > 0;
    }

    public void markAsPreBlocked()
    {
        // Acts only when not yet blocked: it records a pending block, cancels any pending unblock,
        // then sets the block bit, which makes setRelation hide the user's feed.
        if (!this.isBlocked())
        {
            operateState |= USER_STATE_PRE_BLOCKED;
            operateState &= ~USER_STATE_PRE_UNBLOCKED;
            this.markAsBlocked();
        }

    }

    /**
     * Clears only the pending flag; the block bit set by markAsPreBlocked stays.
     */
    public void unmarkAsPreBlocked()
    {
        operateState &= ~USER_STATE_PRE_BLOCKED;
    }

    public boolean isPreUnblocked()
    {
        return (operateState & USER_STATE_PRE_UNBLOCKED) > 0;
    }

    public void markAsPreUnblocked()
    {
        // Counterpart of markAsPreBlocked: acts only when blocked, swaps the two pending flags and
        // clears the block bit, which makes setRelation unhide the feed.
        if (this.isBlocked())
        {
            operateState |= USER_STATE_PRE_UNBLOCKED;
            operateState &= ~USER_STATE_PRE_BLOCKED;
            this.unmarkAsBlocked();
        }
    }

    public void unmarkAsPreUnblocked()
    {
        operateState &= ~USER_STATE_PRE_UNBLOCKED;
    }

    public String getAvatar_M_Url(){
        return IMUtils.getAvatar_M_Url(avatarUrl);
    }

    public String getAvatar_L_Url(){
        return IMUtils.getAvatar_L_Url(avatarUrl);
    }

    public boolean msgNotifyEnabled() {// 接收APNS 提醒
        // The bit stores the opposite of the result, so the default operateState of 0 means
        // notifications are on.
        return (operateState & USER_STATE_NOT_NOTIFYMSG) == 0;
    }
    
    public void setMsgNotifyEnabled(boolean enabled){
        boolean isMsgNotified = msgNotifyEnabled();

        // Writes the bit and calls the feed DAO only on an actual change, so repeating the current
        // value does nothing.
        if(isMsgNotified != enabled){
            if(enabled){
                operateState &= ~USER_STATE_NOT_NOTIFYMSG;
            }else{
                operateState |= USER_STATE_NOT_NOTIFYMSG;
            }
            
            DatabaseHelper.getHelper().getMsgFeedDao().notifyChanged(userId, 2);
        }
        
    }

    /**
     * 获取用户的VCardProperty表示
     * @return
     */
    public ZHUserVCardProperty getProperty(){
        // Lazy parse with failures swallowed, as in getUserRegion; setProperty fills the cache
        // directly, so no parse is needed after it.
        if(this.property == null && this.propertyBytes != null){
            try
            {
                this.property = ZHUserVCardProperty.parseFrom(propertyBytes);
            }
            catch (InvalidProtocolBufferException e)
            {
            }
        }

        return this.property;
    }

    public List<ZHUserVCardProto.ZHAuthentication> getCertArray() {
        if (mAuthItems == null && weibo_cert_array != null) {
            try {
                ZHUserAuthStore authStore = ZHUserAuthStore.parseFrom(weibo_cert_array);
                // Copied into an ArrayList, so the list returned is separate from the parsed
                // message.
                mAuthItems = new ArrayList<ZHUserVCardProto.ZHAuthentication>(authStore.getAuthsList());
            }catch (InvalidProtocolBufferException e){

            }
        }
        return mAuthItems;
    }

    public void saveCertArray(List<ZHUserVCardProto.ZHAuthentication> authList) {
        // Null and empty lists both clear the stored bytes, so getCertArray then returns null
        // rather than an empty list.
        if (authList != null && authList.size() > 0)
        {
            ZHUserAuthStore authStore = ZHUserAuthStore.newBuilder().addAllAuths(authList).build();
            weibo_cert_array = authStore.toByteArray();
        }else{
            weibo_cert_array = null;
        }

        // The cache is dropped rather than filled, so the next getCertArray parses the new bytes.
        mAuthItems = null;
    }

    private ZHUserVCardPropertyProto.ZHUserVCardProperty.Builder createPropertyBuilder(){
        // Starts from the current property so that fields the caller does not edit survive; with
        // no property it starts from an empty builder.
        ZHUserVCardProperty property = getProperty();
        ZHUserVCardProperty.Builder builder = null;
        if(property != null)
            builder = property.toBuilder();
        else {
            builder = ZHUserVCardProperty.newBuilder();
        }
        return builder;
    }

    public void updateProperty(List<String> phones, List<ZHSupplyDemandLite> sds){
        ZHUserVCardProperty property = null;
        // When both arguments are null the whole property is removed, including fields other than
        // phone and tags. Otherwise phone and the tag list are each replaced, and a null argument
        // clears its part. For example, phones ["a","b"] with sds null store phone "a,b" and no
        // tags.
        if(phones != null || sds != null){
            String phoneStr = null;
            if(phones != null){
                StringBuilder phoneBuilder = null;
                for (String phone : phones) {
                    if (phoneBuilder == null){
                        phoneBuilder = new StringBuilder();
                        phoneBuilder.append(phone);
                    }else{
                        phoneBuilder.append(",").append(phone);
                    }
                }

                // An empty phone list leaves phoneBuilder null, so the phone field is cleared
                // rather than set to an empty string.
                if(phoneBuilder != null)
                    phoneStr = phoneBuilder.toString();
            }

            ZHUserVCardProperty.Builder builder = createPropertyBuilder();
            builder.clearPhone();
            if(phoneStr != null){
                builder.setPhone(phoneStr);
            }

            builder.clearBusTags();
            if(sds != null){
                builder.addAllBusTags(sds);
            }

            property = builder.build();
        }
        setProperty(property);
    }

    /**
     * 返回user的电话号码
     * @return
     */
    public String[] getPhones(){
        // Splits the comma-joined string written by updateProperty; returns null, not an empty
        // array, when no phone is stored.
        ZHUserVCardProperty property = getProperty();
        if(property != null){
            String phoneStr = property.getPhone();
            if(!StringUtil.isNullOrEmpty(phoneStr)){
                return phoneStr.split(",");
            }
        }
        return null;
    }

    /**
     * Reads authType from the property, giving 0 when there is no property or the field is unset.
     */
    public int getRoleType(){
        ZHUserVCardProperty property = getProperty();
        int roleType = 0;
        if(property != null){
            roleType = property.getAuthType();
        }
        return roleType;
    }
    
    /**
     * 返回user的商业标签
     * @return
     */
    public String[] getSupplyBusinessTags(){
        // Collects the business tags of items whose type is 1, in stored order; returns null when
        // no item qualifies.
        ZHUserVCardProperty property = getProperty();
        if(property != null){
            List<ZHSupplyDemandLiteProto.ZHSupplyDemandLite> tagList = property.getBusTagsList();
            if(tagList != null && tagList.size() > 0){
                ArrayList<String> result = null;

                for (ZHSupplyDemandLiteProto.ZHSupplyDemandLite tag : tagList) {
                    if(tag.getType() == 1) {
                        if(result == null){
                            result = new ArrayList<>();
                        }
                        result.add(tag.getBusinessTag());
                    }
                }

                if(result != null) {
                    return result.toArray(new String[result.size()]);
                }
            }
        }

        return null;
    }
    /**
     * 返回user商业标签的个数
     * @return
     */
    public int countOfSupplyBusinessTags(){
        // Counts the same type-1 items that getSupplyBusinessTags returns, but gives 0 instead of
        // null when there are none.
        ZHUserVCardProperty property = getProperty();
        if(property != null){
            List<ZHSupplyDemandLiteProto.ZHSupplyDemandLite> tagList = property.getBusTagsList();
            int count = 0;
            if(tagList != null){
                for (ZHSupplyDemandLiteProto.ZHSupplyDemandLite tag : tagList) {

                    if(tag.getType() == 1) {
                        count++;
                    }
                }
            }
            return count;
        }

        return 0;
    }

    /**
     * 返回user的标签信息
     * @return
     */
    public List<ZHSupplyDemandLiteProto.ZHSupplyDemandLite> getSupplyDemandLites() {
        // Returns every item regardless of type, unlike the type-1 methods above.
        ZHUserVCardProperty property = getProperty();
        if(property != null){
            return property.getBusTagsList();
        }

        return null;
    }

    /**
     * 返回第一个业务标签，如果没有返回空字符串
     * @return
     */
    public String getFirstSupplyBusiness(){
        // Takes the first item of any type, so the result can differ from the first entry of
        // getSupplyBusinessTags.
        List<ZHSupplyDemandLiteProto.ZHSupplyDemandLite> list = getSupplyDemandLites();
        if (list != null && list.size() > 0){
            return list.get(0).getBusinessTag();
        }
        return "";
    }

    /**
     * 是否有本商业标签
     * @param tagName
     * @return
     */
    public boolean containSupplyBusinessTag(String tagName) {
        // Exact, case-sensitive match against type-1 items only.
        ZHUserVCardProperty property = getProperty();
        if(property != null){
            List<ZHSupplyDemandLiteProto.ZHSupplyDemandLite> tagList = property.getBusTagsList();
            if(tagList != null){
                for (ZHSupplyDemandLiteProto.ZHSupplyDemandLite sd : tagList) {
                    if(sd.getType() == 1 && sd.getBusinessTag().equals(tagName)){
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Removes only the first item with this sdId. Nothing changes or is written when the id is
     * absent or there is no property.
     */
    public void removeBusinessTag(long sdId) {
        ZHUserVCardProperty property = getProperty();
        if(property != null){
            List<ZHSupplyDemandLiteProto.ZHSupplyDemandLite> tagList = property.getBusTagsList();
            if(tagList != null ) {
                ZHUserVCardProperty.Builder builder = property.toBuilder();
                int i = 0;
                int index = -1;
                for (i = 0; i < tagList.size(); i++){
                    ZHSupplyDemandLiteProto.ZHSupplyDemandLite sd = tagList.get(i);
                    if(sd.getSdId() == sdId){
                        index = i;
                        break;
                    }
                }

                if(index >= 0) {
                    builder.removeBusTags(index);

                    setProperty(builder.build());
                }
            }
        }
    }

    /**
     * Appends without looking for an existing item with the same sdId, so duplicates can arise;
     * updateBusinessTag replaces an item instead. Creates the property if there is none.
     */
    public void addBusinessTag(long sdId, String title, String businessTag, int type){
        ZHSupplyDemandLiteProto.ZHSupplyDemandLite sd = ZHSupplyDemandLiteProto.ZHSupplyDemandLite.newBuilder()
                .setSdId(sdId)
                .setTitle(title)
                .setBusinessTag(businessTag)
                .setType(type)
                .build();
        ZHUserVCardProperty.Builder builder = createPropertyBuilder();
        builder.addBusTags(sd);

        setProperty(builder.build());
    }

    /**
     * Does nothing if no item has this sdId. Otherwise it removes that item and inserts the
     * rebuilt one at the same index, so ids [5,7,9] updated at 7 stay in the order [5,7,9].
     */
    public void updateBusinessTag(long sdId, String title, String businessTag, int type) {
        ZHUserVCardProperty property = getProperty();
        if(property != null){
            List<ZHSupplyDemandLiteProto.ZHSupplyDemandLite> tagList = property.getBusTagsList();
            if(tagList != null ) {
                ZHUserVCardProperty.Builder builder = property.toBuilder();

                int i = 0;
                int index = -1;
                for (i = 0; i < tagList.size(); i++){
                    ZHSupplyDemandLiteProto.ZHSupplyDemandLite  sd = tagList.get(i);
                    if(sd.getSdId() == sdId){
                        index = i;
                        break;
                    }
                }

                if(index >= 0) {
                    builder.removeBusTags(index);

                    ZHSupplyDemandLiteProto.ZHSupplyDemandLite sd = ZHSupplyDemandLiteProto.ZHSupplyDemandLite.newBuilder()
                            .setSdId(sdId)
                            .setTitle(title)
                            .setBusinessTag(businessTag)
                            .setType(type)
                            .build();
                    builder.addBusTags(index, sd);

                    setProperty(builder.build());
                }
            }
        }
    }

    /**
     * Keeps the rest of the property; with no property there is nothing to clear.
     */
    public void removeAllBusinessTags() {
        ZHUserVCardProperty property = getProperty();
        if(property != null){
            List<ZHSupplyDemandLiteProto.ZHSupplyDemandLite> tagList = property.getBusTagsList();
            if(tagList != null ) {
                ZHUserVCardProperty.Builder builder = property.toBuilder();
                builder.clearBusTags();
                setProperty(builder.build());
            }
        }
    }

    /**
     * Has no effect when the user has no property yet, unlike addBusinessTag, which creates one.
     */
    public void replaceBussinessTags(List<ZHSupplyDemandLiteProto.ZHSupplyDemandLite> tags){
        ZHUserVCardProperty property = getProperty();
        if(property != null){
            ZHUserVCardProperty.Builder builder = property.toBuilder();
            builder.clearBusTags();
            builder.addAllBusTags(tags);
            setProperty(builder.build());
        }
    }

    /**
     * Matches the businessTag text across items of all types and returns the first match, or null;
     * a null tag matches nothing, because String.equals(null) is false.
     */
    public ZHSupplyDemandLiteProto.ZHSupplyDemandLite sdLiteForBusinessTag(String tag){
        ZHUserVCardProperty property = getProperty();
        if(property != null){
            List<ZHSupplyDemandLiteProto.ZHSupplyDemandLite> tagList = property.getBusTagsList();
            if(tagList != null ) {
                int i = 0;
                int index = -1;
                ZHSupplyDemandLiteProto.ZHSupplyDemandLite sd = null;
                for (i = 0; i < tagList.size(); i++){
                    sd = tagList.get(i);
                    if(sd.getBusinessTag().equals(tag)){
                        index = i;
                        break;
                    }
                }

                if(index >= 0) {
                    return sd;
                }
            }
        }
        return null;
    }
    /**
     * 使得用户的属性失效
     */
    public void invalidateProperty(){
        // Drops only the cache; propertyBytes stay, so the next getProperty parses them again.
        this.property = null;
    }
    
    /**
     * 设置用户的属性
     */
    public void setProperty(ZHUserVCardProperty property){
        // Keeps the cache and its bytes in sync; null clears both.
        this.property = property;

        if (this.property != null){
            this.propertyBytes = property.toByteArray();
        }else{
            this.propertyBytes = null;
        }
    }

    @Override
    public IMUser clone() {
        // Relies on super.clone; if that throws, the stack trace is printed and null is returned,
        // so callers must handle a null copy.
        IMUser o = null;
        try
        {
            o = (IMUser) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }

        return o;
    }

    /**
     * Compares block state before and after the assignment and calls hideFeed only when it flips,
     * passing the new state.
     */
    private void setRelation(int r){
        boolean isBlocked = isBlocked();
        relation = r;
        boolean changedBlocked = isBlocked();
        if(isBlocked != changedBlocked){
            DatabaseHelper.getHelper().getMsgFeedDao().hideFeed(userId, changedBlocked);
        }
    }
    
    public void setImUserTop(boolean isTop)
    {
        if(isTop)
        {
            // Stores the current time in milliseconds, so a user pinned later gets a larger
            // topTime.
            topTime = System.currentTimeMillis();
        }
        else
        {
            topTime = -1;
        }
    }
    
    public boolean isImUserTop()
    {
        // Only the exact value -1 means not pinned; any other value, including 0, counts as
        // pinned.
        if(topTime == -1)
        {
            return false;
        }
        
        return true;
    }

    public String getShareNameStr(){
        // Appends a fixed suffix; by string concatenation, a null nickname puts the text "null"
        // before it.
        return nickname + "的合合名片";
    }

}
