/*
 * Stores phoneCallDT rows through ORMLite: put replaces the rows matching a user ID, getPhoneCall
 * returns every row, and ClearDB deletes rows one by one. SQL errors are printed rather than
 * thrown.
 */
package com.dratera.android.datacache;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.dratera.android.dto.group3.phoneCallDT;

import java.sql.SQLException;
import java.util.List;

public class DaoPhoneCall extends BaseDaoImpl<phoneCallDT,String> {
	public DaoPhoneCall(Class<phoneCallDT> dataClass) throws SQLException {
		super(dataClass);
	}

	public DaoPhoneCall(ConnectionSource connectionSource,
			Class<phoneCallDT> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public DaoPhoneCall(ConnectionSource connectionSource,
			DatabaseTableConfig<phoneCallDT> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

	/**
	 * Replaces the row stored under key with aData; SQL errors are printed, not thrown.
	 */
	public void put(String key,phoneCallDT aData) {

		try {
			DeleteBuilder<phoneCallDT, String> db = deleteBuilder();
			// The rows removed are chosen by key alone; aData's own fields play no part in the
			// delete.
			db.where().eq("userId", key);
			db.delete();
			// 插入新数据
			create(aData);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	public List<phoneCallDT> getPhoneCall() {
		List<phoneCallDT> obj = null;
		try {
			// If queryForAll throws an SQLException, the method returns null.
			obj = queryForAll();
			if(obj == null)
				return null;
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * Deletes each row as an entity, one at a time. An SQLException stops the loop and leaves the
	 * remaining rows in place.
	 */
	public void ClearDB() {
		try {
			List<phoneCallDT> pnList = queryForAll();
			for(int i=0;i < pnList.size(); i++)
			{
				delete(pnList.get(i));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	

}
