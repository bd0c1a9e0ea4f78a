package com.dratera.lib.load;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A shared link waiting to be converted (link/brief.json) into a news card: the server's title,
 * first image and summary are stored when the conversion finishes.
 */
@DatabaseTable(tableName = LinkToTemplateInfo.TABLE_NAME, daoClass = LinkToTemplateDao.class)
public class LinkToTemplateInfo extends BaseLoadInfo {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "link_template_info";

	@DatabaseField(columnName = "link_url")
	public String linkUrl;

	@DatabaseField(columnName = "link_title")
	public String linkTitle;

	@DatabaseField(columnName = "link_first_img")
	public String linkFirstImg;

	@DatabaseField(columnName = "link_summary")
	public String linkSummary;
}
