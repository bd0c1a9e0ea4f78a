/*
 * Carries a group's detail record as read by Gson and converts it to and from the stored IMGroup.
 * Both constructors turn a non-empty source avatar URL into the only entry of groupPics. toIMGroup
 * loads the stored group by id, or a new one, and then updateGroup copies over only the fields
 * that are set here. Along the way each member becomes a protobuf lite vcard with a uid and an
 * optional avatar.
 */
package com.dratera.android.dto.group;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.ZHPicture;
import com.dratera.android.dto.user.ZHNewLightUser;
import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.proto.ZHUserVCardLiteProto;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ZHNewGroupVcard extends ZHNewGroup{
        //存储群详情

        private static final long serialVersionUID = 1L;
        @SerializedName("group_pics")
        public ArrayList<ZHPicture> groupPics;
        @SerializedName("auth_des")
        public String authDes;
        @SerializedName("latest_feed")
        public ZHIMFeed latestFeed;
        @SerializedName("group_agent")
        public String groupAgent;
        @SerializedName("feed_count")
        public int  feedCount;
        /**
         * Null leaves the group's members untouched; an empty list is still passed on to
         * updateMembers.
         */
        @SerializedName("memberlist")
         public ArrayList<ZHNewLightUser> memberList;
        @SerializedName("member_count")
         public int memberCount;

    public ZHNewGroupVcard(){
        super();
    }
    /**
     * After the parent copies the shared fields, a non-empty avatar URL becomes the single
     * picture; otherwise groupPics stays null.
     */
    public ZHNewGroupVcard(IMGroup gdto){
        super(gdto);
        if (gdto != null){
            if(!StringUtil.isNullOrEmpty(gdto.avatarUrl)){
                ZHPicture pic = new ZHPicture();
                pic.url = gdto.avatarUrl;
                pic.id = IMUIUtils.extractFileNameFromString(gdto.avatarUrl);
                this.groupPics = new ArrayList<ZHPicture>(10);
                groupPics.add(pic);
            }
        }
    }

    /**
     * Same avatar-to-picture step as the IMGroup constructor.
     */
    public ZHNewGroupVcard(ZHNewGroup group){
        super(group);
        if (group != null){
            if(!StringUtil.isNullOrEmpty(group.avatarUrl)){
                ZHPicture pic = new ZHPicture();
                pic.url = group.avatarUrl;
                pic.id = IMUIUtils.extractFileNameFromString(group.avatarUrl);
                this.groupPics = new ArrayList<ZHPicture>(10);
                groupPics.add(pic);
            }
        }

    }
    /**
     * 转换成IMDto
     * @return
     */
    public IMGroup toIMGroup(){
        // Starting from the stored row lets fields left unset here keep their saved values.
        IMGroup gdto = DatabaseHelper.getHelper().getGroupDao().getGroupById(this.id);
        if (gdto == null){
            gdto = new IMGroup();
        }
        updateGroup(gdto);
        return gdto;
    }

    /**
     * 用该类里面的数据更新imDto
     * @param gdto
     */
    public void updateGroup(IMGroup gdto){
        if(gdto != null){
            // Each guarded copy skips unset values: a non-positive id or owner, or an empty name
            // or description, keeps the target's value.
            if (this.id > 0) {
                gdto.groupId = this.id;
            }
            // Only the first picture's url is used, and only when it is non-empty.
            if (groupPics != null && groupPics.size() > 0 && !StringUtil.isNullOrEmpty(groupPics.get(0).url))
                gdto.avatarUrl = this.groupPics.get(0).url;
            if (!StringUtil.isNullOrEmpty(this.name)) {
                gdto.groupName = this.name;
            }
            if (this.ownerId > 0) {
                gdto.groupHostId = this.ownerId;
            }
            if (!StringUtil.isNullOrEmpty(this.groupDes)) {
                gdto.profile = this.groupDes;
            }
            // Copied with no check, so an auth type of 0 here overwrites the stored one.
            gdto.auth_type = this.authType;


            if(memberList != null){
                List<ZHUserVCardLiteProto.ZHUserVCardLite>  memList = new ArrayList<>();
                for(ZHNewLightUser newUser : memberList){
                    // Protobuf builder setters reject null, so a null avatarUrl is left unset.
                    ZHUserVCardLiteProto.ZHUserVCardLite.Builder vcardBuilder = ZHUserVCardLiteProto.ZHUserVCardLite.newBuilder()
                            .setUid(newUser.uid)
                            .setNickname(" ");
                    if (newUser.avatarUrl != null) {
                        vcardBuilder.setAvatarUrl(newUser.avatarUrl);
                    }
                    ZHUserVCardLiteProto.ZHUserVCardLite vcardLite = vcardBuilder.build();
                    memList.add(vcardLite);
                }
                gdto.updateMembers(memList);

            }
        }
    }

    public ArrayList<String> getSmallUrls(){
        // Stays null when there are no pictures; otherwise holds every picture's url in list
        // order.
        ArrayList<String> items = null;

        if(groupPics != null && groupPics.size() != 0){
            items = new ArrayList<>();
            for(ZHPicture item : groupPics){
                items.add(item.url);
            }
        }

        return items;
    }
}
