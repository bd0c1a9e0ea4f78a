/*
 * Gson-mapped page of users: the users list from datas, the nextpage value in nextPage, and
 * isLastPage from page_is_last.
 */
package com.dratera.android.dto.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ZHUserRes implements Serializable {

	private static final long serialVersionUID = 9094565740689048721L;

	@SerializedName("nextpage")
	public long nextPage;

	@SerializedName("datas")
	public ArrayList<ZHUser> users;

	@SerializedName("page_is_last")
	public boolean isLastPage;

}
