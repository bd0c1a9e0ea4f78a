/*
 * Click callback that feed views use to report a tap. The int constants name the tapped element,
 * and the three Object arguments carry whatever the caller passes, such as the current feed item.
 */
package com.dratera.afrag.feed;

import android.view.View;

public interface OnCallBack {
	// 点击用户Icon
	public static final int TYPE_ICON = 1;
	// 点击用户名，posts
	public static final int TYPE_FEED = 2;
	// 点击info
	public static final int TYPE_INFO = 3;
	// 点击图片
	public static final int TYPE_PIC = 4;
	// 点击音频
	public static final int TYPE_AUDIO = 5;
	// 点击视频
	public static final int TYPE_VIDEO = 6;
	public static final int TYPE_COMMENT_FEED = 8;
	public static final int TYPE_ADD_GOLD = 9;
	// 点击查看评论的用户信息
	public static final int TYPE_COMMENT_OTHER = 10;
	public static final int TYPE_MORE = 11;
	//查看全文
    public static final int TYPE_CONTET_MORE = 12;
	// view type参考TYPE_ICON,TYPE_FEED
	public void onClickListener(View v, int type, Object data1, Object data2,
                                Object data3);
}
