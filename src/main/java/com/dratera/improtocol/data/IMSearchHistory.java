package com.dratera.improtocol.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dratera.lib.data.OrmDto;

/**
 * One search keyword the user entered, per search type; SearchHistoryDao keeps the newest 20 of
 * each type.
 */
@DatabaseTable(tableName = IMSearchHistory.TABLE_NAME)
public class IMSearchHistory extends OrmDto {
	private static final long serialVersionUID = 1L;

	public static final String TABLE_NAME = "search_history";

	@DatabaseField(columnName = "id", generatedId = true)
	public long id;

	@DatabaseField(columnName = "keyword")
	public String keyword;

	/** Which search the keyword belongs to (users, groups, ...). */
	@DatabaseField(columnName = "type")
	public String type;

	/** When the keyword was last searched, in milliseconds. */
	@DatabaseField(columnName = "timeStamp")
	public long timeStamp;
}
