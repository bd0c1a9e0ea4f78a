/*
 * Describes an information channel that is both read from JSON, using the Gson field names, and
 * stored in the info_channel table with id as its primary key. equalsToChannel compares name, id,
 * type and tag, and ignores index.
 */
package com.dratera.improtocol.data;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dratera.improtocol.utils.IMUtils;
import com.dratera.lib.data.OrmDto;

import java.io.Serializable;

@DatabaseTable(tableName = ZHChannel.TABLE_NAME)
public class ZHChannel extends OrmDto implements Serializable {
	public static final String TABLE_NAME = "info_channel";
	public static final String CHANNEL_INDEX="index";
	
    private static final long serialVersionUID = 1242198214421756788L;
    public static final int NO_HEADER = 1;
    public static final int SHOW_HEADER = 2;
    
    @SerializedName("chid")
    @DatabaseField(id = true)
    public int id;

    @SerializedName("name")
    @DatabaseField(columnName="name")
    public String name;

    @SerializedName("type")
    @DatabaseField(columnName="type")
    public int type;

    @SerializedName("tag")
    @DatabaseField(columnName="tag")
    public int tag;
    
    /**
     * Both the JSON key and the column are named index.
     */
    @SerializedName(CHANNEL_INDEX)
    @DatabaseField(columnName=CHANNEL_INDEX)
    public int index;

    /**
     * channel must not be null. Names are compared through IMUtils.isEquals.
     */
    public boolean equalsToChannel(ZHChannel channel) {
        return IMUtils.isEquals(name, channel.name) && id == channel.id && type == channel.type && tag == channel.tag;
    }

}
