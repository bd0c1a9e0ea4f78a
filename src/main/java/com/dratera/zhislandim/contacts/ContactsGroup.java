/*
 * Holds one titled group of IMUser entries for a grouped list. The child list starts null and is
 * created by the first addChild or addChildren call.
 */
package com.dratera.zhislandim.contacts;

import com.dratera.improtocol.data.IMUser;
import com.dratera.lib.pulltorefresh.Groupable;

import java.util.ArrayList;

/**
 * 通讯录中需要使用的分组类<br>
 */
public class ContactsGroup implements Groupable<IMUser> {
	public String keyword;
	public String title;
	public ArrayList<IMUser> children;
	ArrayList<Integer> mappedIndexs;

	public ContactsGroup(String title) {
		this.title = title;
		mappedIndexs = new ArrayList<Integer>();
	}

	@Override
	public ArrayList<IMUser> getChildren() {
		// Returns the internal list itself, and null for a group that has had nothing added yet.
		return children;
	}

	@Override
	public void addChildren(ArrayList<IMUser> children) {
		if (this.children == null) {
			this.children = new ArrayList<IMUser>();
		}
		this.children.addAll(children);
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void addChild(IMUser child) {
		if (children == null) {
			children = new ArrayList<IMUser>();
		}
		children.add(child);
	}
}
