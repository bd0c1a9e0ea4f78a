/*
 * Gson-mapped group of album photos that share one section time, exposed through Groupable so a
 * grouped list can read a title and its children. The title comes from section_time and the
 * children are the photos list, which the add methods create on first use.
 */
package com.dratera.android.dto.subject;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.group3.ZHPicAlbumItem;
import com.dratera.lib.pulltorefresh.Groupable;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupFic implements Serializable, Groupable<ZHPicAlbumItem> {

	private static final long serialVersionUID = 1L;

	// 分组时间
	@SerializedName("section_time")
	public long section_time;

	// 图片列表
	@SerializedName("photos")
	public ArrayList<ZHPicAlbumItem> photos;

	@Override
	public ArrayList<ZHPicAlbumItem> getChildren() {
		return photos;
	}

	/**
	 * Returns each photo's url in order, or null rather than an empty list when there are no
	 * photos.
	 */
	public ArrayList<String> getSmallUrls() {
		ArrayList<String> urls = null;
		if (photos != null && photos.size() != 0) {
			urls = new ArrayList<String>();
			for (ZHPicAlbumItem item : photos) {
				urls.add(item.url);
			}
		}
		return urls;
	}

	@Override
	public void addChildren(ArrayList<ZHPicAlbumItem> children) {
		// photos stays null until Gson fills it or a child is added, so the list is created here
		// before adding.
		if (this.photos == null) {
			this.photos = new ArrayList<ZHPicAlbumItem>();
		}
		this.photos.addAll(children);
	}

	@Override
	public String getTitle() {
		// section_time is in seconds and is scaled to milliseconds for the formatter, e.g. 1000
		// becomes 1000000; a value of 0 or less gives an empty title.
		return section_time > 0 ? StringUtil
				.longFormatdateConvertFrom(section_time * 1000) : "";
	}

	@Override
	public void addChild(ZHPicAlbumItem child) {
		if (this.photos == null) {
			this.photos = new ArrayList<ZHPicAlbumItem>();
		}
		this.photos.add(child);
	}

}
