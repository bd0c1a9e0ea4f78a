package com.dratera.improtocol.data.helper;

/**
 * What a change notification (DataResolver.notifyChange) says about the changed row: type 0 for
 * a new or refreshed row, 1 for a removed one, 2 for a changed state. The event counters send
 * their new count in type instead.
 */
public class IMChange {
	public int type;

	public IMChange(int type) {
		this.type = type;
	}
}
