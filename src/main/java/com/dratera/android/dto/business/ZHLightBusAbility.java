/*
 * Serves both as a Gson target for one entry of a business list and as an OrmLite row in table
 * light_bus. DaoLightBus is the DAO class named for the table. The column names are public
 * constants so that other code can refer to the same columns the annotations declare.
 */
package com.dratera.android.dto.business;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dratera.android.datacache.DaoLightBus;
import com.dratera.lib.data.OrmDto;

/**
 * 全部业务列表里使用的简单业务类
 */
@DatabaseTable(tableName = ZHLightBusAbility.TABLE_NAME, daoClass = DaoLightBus.class)
public class ZHLightBusAbility extends OrmDto {

	private static final long serialVersionUID = 1551908127496138043L;

	protected static final String TABLE_NAME = "light_bus";

	public static final String COL_CATEGORY_NAME = "category_name";
	public static final String COL_BUS_NAME = "bus_name";
	/**
	 * The JSON key id is stored in this column through the weight field.
	 */
	public static final String COL_BUS_WEIGHT = "bus_weight";
	public static final String COL_CATEGORY_ORDER = "category_order";

	/**
	 * 商务名称
	 */
	@SerializedName("name")
	@DatabaseField(columnName = COL_BUS_NAME)
	public String name;

	/**
	 * 商务ID
	 */
	@SerializedName("id")
	@DatabaseField(columnName = COL_BUS_WEIGHT)
	public int weight;

	/**
	 * 商务类目名称
	 */
	@SerializedName("category_name")
	@DatabaseField(columnName = COL_CATEGORY_NAME)
	public String categoryName;
	
	@DatabaseField(columnName = COL_CATEGORY_ORDER)
	public int categoryOrder;

}
