/*
 * Declares two intent extra key constants on a BaseActivity subclass with no behaviour of its own.
 */
package com.dratera.afrag.profile;

import com.dratera.android.blog.BaseActivity;

public class UserProfileActivity extends BaseActivity{
	public static final String USER_KEY = "user_id_key";
	public static final String USER_ID_KEY = "user_id_key";

}
