package com.dratera.lib.pulltorefresh;

import com.dratera.lib.list.ZHPageData;

/**
 * Paging rules of the pull proxies, by cursor type.
 */
public class PullProxyFactory {

	/**
	 * Reads the cursor of the next page off a loaded page.
	 */
	public static interface Pageable<K> {
		/**
		 * @return the cursor to load the page after page with, or null when the page gives none
		 */
		public K nextKey(ZHPageData<K, ?> page);
	}

	/**
	 * The server hands the cursor of the following page back in prev_id (maxId).
	 */
	private static class CursorPageable<K> implements Pageable<K> {
		private final Class<K> cls;

		CursorPageable(Class<K> cls) {
			this.cls = cls;
		}

		@Override
		public K nextKey(ZHPageData<K, ?> page) {
			if (page == null) {
				return null;
			}
			if (isCursor(page.maxId)) {
				return page.maxId;
			}
			return null;
		}

		private boolean isCursor(K key) {
			if (key == null) {
				return false;
			}
			if (cls == String.class) {
				return ((String) key).length() > 0;
			}
			return true;
		}
	}

	private static final Pageable<Long> LONG_PAGEABLE = new CursorPageable<Long>(Long.class);

	private static final Pageable<String> STRING_PAGEABLE = new CursorPageable<String>(
			String.class);

	/**
	 * Paging with Long cursors. The type arguments are free for callers' convenience.
	 */
	public static <A, B> Pageable<Long> getDefaultLongPageable() {
		return LONG_PAGEABLE;
	}

	/**
	 * Paging with String cursors.
	 */
	public static <A, B> Pageable<String> getDefaultStringPageable() {
		return STRING_PAGEABLE;
	}

	/**
	 * Paging with cursors of class cls.
	 */
	@SuppressWarnings("unchecked")
	public static <K> Pageable<K> getPageable(Class<K> cls) {
		if (cls == Long.class) {
			return (Pageable<K>) LONG_PAGEABLE;
		}
		if (cls == String.class) {
			return (Pageable<K>) STRING_PAGEABLE;
		}
		return new CursorPageable<K>(cls);
	}
}
