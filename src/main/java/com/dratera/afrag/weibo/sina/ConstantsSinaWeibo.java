/*
 * Holds the fixed values for Sina Weibo authorization: the app key, the redirect page the
 * authorization flow returns to, and the comma-separated list of permission scopes requested from
 * the user.
 */
package com.dratera.afrag.weibo.sina;

public interface ConstantsSinaWeibo {

	/** 您的APP_KEY 新建应用时由系统分配 */
	public static final String APP_KEY = "YOUR_APP_KEY";

	/** 您应用的回调页。由您申请时自行填写 */
	public static final String REDIRECT_URL = "http://www.localhost.com:8008";

	/**
	 * 应用想要访问用户的哪些资源：email,direct_messages_read,
	 * direct_messages_write, follow_app_official_microblog,
	 * friendships_groups_read,friendships_groups_write,
	 * statuses_to_me_read,invitation_write
	 */
	public static final String SCOPE = 
		"email,direct_messages_read,direct_messages_write,"
		+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
		+ "follow_app_official_microblog," + "invitation_write";

}
