/*
 * Holds one settings entry: an id, its text, a display type and, for IMAGE rows, a drawable
 * resource id. The three factories set the type, and SettingPage.getRowView reads it to choose the
 * view.
 */
package com.dratera.android.blog.setting;

import com.zenlato.app.R;

public class SettingRow {

	public static final int NORMAL = 0;
	public static final int IMAGE = 1;
	public static final int CHECK = 2;

	
	public int type;
	int resId;
	public int id;
	CharSequence text;
	
	public static SettingRow createIconRow(int id, CharSequence text,
			int resId) {
		SettingRow row = new SettingRow(id,text);
		row.resId = resId;
		// The literal 1 equals IMAGE, so icon rows render as TextIcon with this drawable.
		row.type = 1;
		return row;
	}
	
	public static SettingRow createCheckRow(int id, CharSequence text) {
		SettingRow row = new SettingRow(id,text);
		row.resId = R.id.invalidResId;
		row.type = 2;
		return row;
	}
	
	public static SettingRow createNormalRow(int id, CharSequence text) {
		SettingRow row = new SettingRow(id,text);
		row.resId = R.id.invalidResId;
		row.type = 0;
		return row;
	}
	
	private SettingRow(int id, CharSequence text) {
		this.id = id;
		this.text = text;
		this.resId = R.id.invalidResId;
		this.type = 0;
	}
}
