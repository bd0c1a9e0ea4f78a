/*
 * Builds a horizontal search bar in code: an auto-complete field that takes the remaining width,
 * with a search button beside it. One adapter serves two lists and switches between them by the
 * keyword. An empty keyword loads the listener's history for getSearchKey(), and anything typed
 * loads suggestions; both are loaded on the filter's worker thread, and publishResults installs
 * whichever list arrived. A row pick, the keyboard's search or Enter key, and the button all lead
 * back to the listener. With no listener set, nothing filters and neither search nor row clicks do
 * anything.
 */
package com.dratera.lib.view.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratera.lib.R;
import com.dratera.lib.task.HttpTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Search field with a search button. While the field is empty its drop-down lists the search's
 * history (with a row that clears it); while the user types it lists the listener's suggestions.
 * The search button or the keyboard's search key runs the search and records the keyword.
 */
public class ZHSearchBar extends LinearLayout {

	private ZHSearchListener listener;

	private final SearchInput input;
	private final ImageView btnSearch;
	private final DropAdapter adapter;

	public ZHSearchBar(Context context) {
		this(context, null);
	}

	public ZHSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A bar from a layout keeps the id the layout gives it (e.g. df_search).
		if (getId() == View.NO_ID) {
			setId(R.id.searchbar);
		}
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundResource(R.drawable.search_bar_bg);
		float density = getResources().getDisplayMetrics().density;
		// 8 dp in pixels, rounded: at density 2.0 this is (int) 16.5 = 16 px. It pads the bar, and
		// half of it separates the field's icon from its text.
		int pad = (int) (8 * density + 0.5f);
		setPadding(pad, pad, pad, pad);

		input = new SearchInput(context);
		input.setId(R.id.auto_complete);
		input.setSingleLine();
		input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		input.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(R.dimen.search_font_size));
		input.setBackgroundResource(R.drawable.bg_search);
		input.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_icon, 0, 0, 0);
		input.setCompoundDrawablePadding(pad / 2);
		// Width 0 with weight 1 lets the field take all the width the button leaves.
		addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,
				1.0f));

		btnSearch = new ImageView(context);
		btnSearch.setId(R.id.btn_search);
		btnSearch.setImageResource(R.drawable.search_icon);
		btnSearch.setPadding(pad, 0, 0, 0);
		addView(btnSearch, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		adapter = new DropAdapter();
		input.setAdapter(adapter);
		input.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter decides from the position whether the row is an item or the clear
				// row.
				adapter.onClick(position);
			}
		});
		input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Either the IME search action or the release of a hardware Enter key runs the
				// search. Returning true consumes it; an Enter key press returns false and does
				// nothing.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
								&& event.getAction() == KeyEvent.ACTION_UP)) {
					search();
					return true;
				}
				return false;
			}
		});
		input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The window-token test holds the history back until the field is attached to a
				// window.
				if (hasFocus && listener != null && input.getText().length() == 0
						&& input.getWindowToken() != null) {
					// an empty field shows the history at once
					input.showHistory();
				}
			}
		});
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
	}

	public void setSearchBarListener(ZHSearchListener listener) {
		this.listener = listener;
	}

	public void setHint(String hint) {
		input.setHint(hint);
	}

	public void setTextColor(int color) {
		input.setTextColor(color);
	}

	public void setBGResource(int resId) {
		setBackgroundResource(resId);
	}

	/**
	 * Runs the search for what is typed.
	 */
	public void search() {
		if (listener == null) {
			return;
		}
		// The keyword is trimmed, so blanks search with an empty keyword. goSearch is still called
		// then, but only a non-empty keyword is recorded.
		String keyword = input.getText().toString().trim();
		String key = listener.getSearchKey();
		input.dismissDropDown();
		collapseSoftInputMethod();
		listener.goSearch(key, keyword);
		if (!TextUtils.isEmpty(keyword)) {
			listener.recordHistory(key, keyword);
		}
	}

	/**
	 * Hides the soft keyboard.
	 */
	public void collapseSoftInputMethod() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
		}
	}

	/**
	 * Field that also filters (shows the history) when it is empty.
	 */
	private class SearchInput extends AutoCompleteTextView {
		SearchInput(Context context) {
			super(context);
		}

		@Override
		public boolean enoughToFilter() {
			// Replaces the usual minimum-length threshold: with a listener, any length including
			// zero is enough, which is what lets an empty field list the history.
			return listener != null;
		}

		void showHistory() {
			// Calls AutoCompleteTextView's protected performFiltering with empty text. That runs
			// the adapter's filter as if it had been typed, so it loads the history.
			performFiltering("", 0);
		}
	}

	/**
	 * Rows of the drop-down: history items and a last row that clears the history, or
	 * suggestions.
	 */
	private class DropAdapter extends BaseAdapter implements Filterable {

		/**
		 * The listener's last list, of any element type. history tells which text getter and which
		 * click callback apply to its rows.
		 */
		private List<?> items = new ArrayList<Object>();
		private boolean history = true;

		private boolean hasClearRow() {
			// A clear row is added only below a non-empty history, never below suggestions. For
			// example, 3 history items give a count of 4, and position 3 is the clear row.
			return history && !items.isEmpty();
		}

		@Override
		public int getCount() {
			return items.size() + (hasClearRow() ? 1 : 0);
		}

		@Override
		public Object getItem(int position) {
			// The clear row has no item and yields null, so convertResultToString puts empty text
			// in the field.
			return position < items.size() ? items.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		CharSequence textOf(Object item) {
			if (listener == null || item == null) {
				return "";
			}
			CharSequence cs = history ? listener.getHistoryCharSequence(item)
					: listener.getIntelligenceCharSequence(item);
			return cs == null ? "" : cs;
		}

		void onClick(int position) {
			if (listener == null) {
				return;
			}
			String key = listener.getSearchKey();
			// A position past the items is the clear row. It empties the history for the current
			// key, clears the field and closes the drop-down instead of reporting a click.
			if (position >= items.size()) {
				listener.clearHistory(key);
				input.setText("");
				input.dismissDropDown();
				return;
			}
			Object item = items.get(position);
			collapseSoftInputMethod();
			if (history) {
				listener.onHistoryItemClicked(item);
			} else {
				listener.onIntelligenceItemClicked(item);
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.search_history_item, parent, false);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.history_item_content);
			if (position < items.size()) {
				tv.setText(textOf(items.get(position)));
			} else {
				tv.setText(R.string.search_clear_history);
			}
			return convertView;
		}

		@Override
		public Filter getFilter() {
			return new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					FilterResults res = new FilterResults();
					ZHSearchListener l = listener;
					if (l == null) {
						return res;
					}
					String keyword = constraint == null ? "" : constraint.toString().trim();
					boolean forHistory = keyword.length() == 0;
					// the listener returns what its requests' callbacks filled: they answer here
					HttpTask.runOnCallerThread(true);
					List<?> list;
					try {
						list = forHistory ? l.loadHistoryData(l.getSearchKey())
								: l.loadIntelligenceData(l.getSearchKey(), keyword);
					} finally {
						// Reset in finally, so a loader that throws does not leave the switch on
						// for this worker thread.
						HttpTask.runOnCallerThread(false);
					}
					// The mode travels with the list, so publishResults sets history to the mode
					// the list was loaded for, not a later one.
					res.values = new Object[] { Boolean.valueOf(forHistory), list };
					res.count = list == null ? 0 : list.size();
					return res;
				}

				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					// A result with no values (no listener) just clears the rows.
					if (!(results.values instanceof Object[])) {
						items = new ArrayList<Object>();
						notifyDataSetInvalidated();
						return;
					}
					Object[] v = (Object[]) results.values;
					history = (Boolean) v[0];
					List<?> list = (List<?>) v[1];
					items = list == null ? new ArrayList<Object>() : list;
					// An empty list has no clear row either and is reported as invalidated;
					// otherwise the rows are redrawn.
					if (items.isEmpty()) {
						notifyDataSetInvalidated();
					} else {
						notifyDataSetChanged();
					}
				}

				@Override
				public CharSequence convertResultToString(Object resultValue) {
					// picking a row puts its text in the field; the clear row leaves it empty
					return resultValue == null ? "" : textOf(resultValue);
				}
			};
		}
	}
}
