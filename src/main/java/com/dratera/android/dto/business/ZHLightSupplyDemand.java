/*
 * Short form of a supply or demand entry as Gson maps it: id (-1 until set), type, title and
 * business area.
 */
package com.dratera.android.dto.business;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 供求的简化列表
 */
public class ZHLightSupplyDemand implements Serializable {

	private static final long serialVersionUID = 4991501547420972150L;

	/**
	 * The two values of type: 1 for supply, 2 for demand.
	 */
	public static final int TYPE_SUPPLY = 1;
	public static final int TYPE_DEMAND = 2;

	/**
	 * 供求ID
	 */
	@SerializedName("id")
	public long id = -1;

	/**
	 * 类型
	 */
	@SerializedName("type")
	public int type;

	/**
	 * 头信息
	 */
	@SerializedName("title")
	public String title;

	/**
	 * 商务领域
	 */
	@SerializedName("bus_ability")
	public String ability;

}
