/*
 * Keeps a table of light-bus abilities grouped into named categories through ORMLite, plus an
 * in-memory list of all abilities for keyword search. update clears the table and the in-memory
 * list, then inserts each ability of each section in one transaction, stamping it with the
 * section's category and position. getCategories and getAbilities(String) query the table
 * directly. getAbilities() and getAbilityByKeyword load the in-memory list on first use, sorted by
 * bus_weight, and reuse it until the next update.
 */
package com.dratera.android.datacache;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.dratera.android.dto.ZHSyncAreaAndBus;
import com.dratera.android.dto.business.ZHLightBusAbility;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class DaoLightBus extends BaseDaoImpl<ZHLightBusAbility, String> {

	public DaoLightBus(ConnectionSource connectionSource,
			DatabaseTableConfig<ZHLightBusAbility> tableConfig)
			throws SQLException {
		super(connectionSource, tableConfig);
	}

	public DaoLightBus(ConnectionSource connectionSource,
			Class<ZHLightBusAbility> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public DaoLightBus(Class<ZHLightBusAbility> dataClass) throws SQLException {
		super(dataClass);
	}

	/**
	 * The cached list is dropped even when abilities is null, so the next read reloads it while
	 * the table stays unchanged.
	 */
	public void update(final ArrayList<ZHSyncAreaAndBus.ZHBusSection> abilities) {
		abilityCache = null;
		if (null != abilities) {
			try {

				DeleteBuilder<ZHLightBusAbility, String> deleteBuilder = deleteBuilder();
				// The delete runs before and outside the transaction, so a failure during the
				// inserts leaves the table empty.
				deleteBuilder.delete();

				// 事务，插入数据库
				TransactionManager.callInTransaction(connectionSource,
						new Callable<Void>() {
							@Override
							public Void call() throws Exception {
								// catOrder counts only sections that have abilities. For example,
								// sections A with 2 items, B with null and C with 1 item get
								// orders 0, none and 1.
								int catOrder = 0;
								// 遍历所有分组
								for (ZHSyncAreaAndBus.ZHBusSection section : abilities) {
									if (section.abilities != null) {
										for (ZHLightBusAbility abl : section.abilities) {
											abl.categoryName = section.category;
											abl.categoryOrder = catOrder;
											create(abl);
										}
										catOrder++;
									}
								}
								return null;
							}
						});
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Groups by category_name and sorts by category_order, so names come back in the order update
	 * saw their sections. Only the name column is filled, and the method returns null on an
	 * SQLException.
	 */
	public ArrayList<Serializable> getCategories() {
		ArrayList<Serializable> categories = null;
		try {
			List<ZHLightBusAbility> res = queryBuilder()
					.groupBy("category_name")
					.orderBy("category_order", true)
					.selectColumns("category_name").query();
			if (res != null) {
				categories = new ArrayList<Serializable>();
				for (ZHLightBusAbility abl : res) {
					categories.add(abl.categoryName);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return categories;
	}

	/**
	 * Returns one category's abilities in ascending bus_weight order, or null if the query fails.
	 */
	public ArrayList<Serializable> getAbilities(String category) {
		ArrayList<Serializable> abilities = null;
		try {
			List<ZHLightBusAbility> res = queryBuilder()
					.orderBy("bus_weight", true)
					.where()
					.eq("category_name", category).query();
			if (res != null) {
				abilities = new ArrayList<Serializable>();
				for (ZHLightBusAbility abl : res) {
					abilities.add(abl);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return abilities;
	}
	
	/**
	 * This list is filled lazily by initAbilityCache and reset by update. It stays null if loading
	 * fails.
	 */
	private List<ZHLightBusAbility> abilityCache = null;
	public List<ZHLightBusAbility> getAbilities() {
		if (abilityCache == null) {
			initAbilityCache();
		}
		return abilityCache;
	}
	
	/**
	 * A null or empty keyword returns the cached list itself, not a copy.
	 */
	public List<ZHLightBusAbility> getAbilityByKeyword(String keyword) {
		if (abilityCache == null) {
			initAbilityCache();
		}
		
		List<ZHLightBusAbility> abilities = null;
		if (StringUtil.isNullOrEmpty(keyword)) {
			abilities = abilityCache;
		} else {
			abilities = new ArrayList<ZHLightBusAbility>();
			for (ZHLightBusAbility ability : abilityCache) {
				// String.contains is case-sensitive, so the keyword "Bus" does not match the name
				// "bus stop".
				if (ability.name.contains(keyword)) {
					abilities.add(ability);
				}
			}
		}
		
		return abilities;
	}

	private void initAbilityCache() {
		try {
			QueryBuilder<ZHLightBusAbility, String> queryBuilder = queryBuilder();
			queryBuilder.orderBy("bus_weight", true);
			abilityCache = queryBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}
}
