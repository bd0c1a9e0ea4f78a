/*
 * Wraps a list of light user items read from the JSON key datas; the field is null when that key
 * is absent.
 */
package com.dratera.android.dto.group;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.user.ZHLightUserItem;

import java.io.Serializable;
import java.util.ArrayList;

public class ZHGroupLightUserItem implements Serializable {

	private static final long serialVersionUID = -3951889377521057117L;

	@SerializedName ("datas")
    public ArrayList<ZHLightUserItem> users;

}
