package com.dratera.lib.list;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a paged list as the server returns it (see PageDataDeserializer): the items, the
 * cursors around them and whether this is the last page.
 * 
 * @param <K>
 *            type of the page cursors (Long or String)
 * @param <T>
 *            type of the items
 */
public class ZHPageData<K, T> implements Serializable {

	private static final long serialVersionUID = 6510386314880934815L;

	/** the items of this page */
	public ArrayList<T> data;

	/** prev_id: the cursor the client sends (as its task names it) to get the next page */
	public K maxId;

	/** next_id: the cursor of the other end of this page */
	public K minId;

	/** true when no page follows this one */
	public boolean page_is_last;

	/** total count of items on the server side */
	public long total;

	/** new_count: items that are new since the last visit */
	public int newCount;

	public String nickname;

	public boolean enable;
}
