/*
 * Holds group details parsed from JSON and writes them into an IMGroup record. getIMGroup looks up
 * the stored group by groupId and passes the result, which may be null, to updateIMGroup. That
 * method creates a new IMGroup when needed and then overwrites its fields with the values held
 * here.
 */
package com.dratera.android.dto.group3;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.ZHPicture;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.helper.DatabaseHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupInfo implements Serializable {

    private static final long serialVersionUID = 1551908127496138043L;
    @SerializedName("group_id")
    public long groupId;
    @SerializedName("type")
    public ArrayList<String> businesses;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    @SerializedName("rule")
    public String rule;
    @SerializedName("area")
    public String area;
    @SerializedName("is_newmessage")
    public boolean is_newmessage;
    @SerializedName("group_privacy")
    public int group_privacy;//群属性 0公开群  1私密群
    @SerializedName("group_pics")
    public ArrayList<ZHPicture> groupPics;
    @SerializedName("auth_type")
    public int auth_type;//验证方式
    @SerializedName("auth_des")
    public String authDes;
    @SerializedName("group_agent")
    public String groupAgent;//群管理员
    @SerializedName("avatar_url")
    public String avatarUrl;//群头像

    /**
     * 转换成IMDto
     *
     * @return
     */

    public IMGroup updateIMGroup(IMGroup imGroup) {
        // A null argument gets a fresh IMGroup, so the method never returns null.
        if (imGroup == null) {
            imGroup = new IMGroup();
        }
        // Every field is copied without checks, so a null or zero here replaces the stored value,
        // unlike ZHNewGroupVcard.updateGroup.
        imGroup.groupId = groupId;
        imGroup.groupName = name;
        // The type list is handed to SaveBusAbilities as is, even when null.
        List<String> busAbilitiesList = businesses;
        imGroup.SaveBusAbilities(busAbilitiesList);
        imGroup.area = area;
        imGroup.profile = description;
        imGroup.rule = rule;
        imGroup.privacy = group_privacy;
        imGroup.auth_type = auth_type;
        imGroup.avatarUrl = avatarUrl;
        
        return imGroup;
    }

    public IMGroup getIMGroup() {
        IMGroup imGroup = DatabaseHelper.getHelper().getGroupDao().getGroupById(groupId);

        return updateIMGroup(imGroup);
    }
}
