/*
 * Full supply or demand entry as Gson maps it, adding pictures and a description to the fields of
 * the short form. It can be built from a ZHLightSupplyDemand.
 */
package com.dratera.android.dto.business;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.ZHPicture;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商务供求
 */
public class ZHSupplyDemand implements Serializable {

	private static final long serialVersionUID = 5233097136226113601L;

	/**
	 * ID
	 */
	@SerializedName("id")
	public long id = -1;

	/**
	 * 类型
	 */
	@SerializedName("type")
	public int type;

	/**
	 * 商务领域
	 */
	@SerializedName("bus_ability")
	public String ability;

	/**
	 * 图片地址
	 */
	@SerializedName("pic_url")
	public ArrayList<ZHPicture> picUrl;

	/**
	 * 内容
	 */
	@SerializedName("des")
	public String des;

	/**
	 * Keeps the field defaults, so id stays -1 until Gson or a caller sets it.
	 */
	public ZHSupplyDemand() {
		super();
	}

	/**
	 * Copies id, type and ability only; the short form's title is not carried over, and picUrl and
	 * des stay null.
	 */
	public ZHSupplyDemand(ZHLightSupplyDemand supDem) {
		super();
		this.id = supDem.id;
		this.type = supDem.type;
		this.ability = supDem.ability;
	}

}
