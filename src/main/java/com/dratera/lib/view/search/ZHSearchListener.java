package com.dratera.lib.view.search;

import java.util.List;

/**
 * What a ZHSearchBar asks of its screen. The two load methods run on a worker thread (they may
 * read a database or the network); the others run on the main thread.
 */
public interface ZHSearchListener {

	/** names the history list of this search (e.g. its type) */
	public String getSearchKey();

	/** the past keywords of the search named key, shown while nothing is typed */
	public List<?> loadHistoryData(String key);

	/** suggestions for what is typed; null for none */
	public List<?> loadIntelligenceData(String key, String keyword);

	/** text of a history item */
	public CharSequence getHistoryCharSequence(Object historyItem);

	/** text of a suggestion */
	public CharSequence getIntelligenceCharSequence(Object intelligenceItem);

	public void onHistoryItemClicked(Object historyItem);

	public void onIntelligenceItemClicked(Object intelligenceItem);

	/** the user asked to search for keyword */
	public void goSearch(String key, String keyword);

	/** keeps keyword in the history of the search named key */
	public void recordHistory(String key, String keyword);

	/** empties the history of the search named key */
	public void clearHistory(String key);
}
