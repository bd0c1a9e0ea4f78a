/*
 * Builds a section adapter over an ExpandableListView whose sections are matched by title and
 * whose children match a keyword by plain substring. Two pages are added. The second starts with
 * section B, which the first page ended with, so Bea joins the existing B and there are three
 * sections, not four. The keyword b then keeps Abe under A and Bob under B and drops C, which has
 * no match, and a null keyword brings back all three.
 */
package com.dratera.lib.list;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dratera.lib.pulltorefresh.Groupable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A page of sections that starts with the section the list ends with continues that section;
 * filtering shows only matching children and the sections holding them.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionPagingTest {

	/**
	 * A minimal section: a title and a list of children that addChild and addChildren append to.
	 */
	static class Section implements Groupable<String> {
		final String title;
		final ArrayList<String> children = new ArrayList<String>();

		Section(String title, String... names) {
			this.title = title;
			children.addAll(Arrays.asList(names));
		}

		@Override
		public String getTitle() {
			return title;
		}

		@Override
		public ArrayList<String> getChildren() {
			return children;
		}

		@Override
		public void addChild(String child) {
			children.add(child);
		}

		@Override
		public void addChildren(ArrayList<String> more) {
			children.addAll(more);
		}
	}

	static class Letters extends BaseSectionListFilterAdapter<Section, String> {
		Letters(Activity a, ExpandableListView lv) {
			super(a, lv, null);
		}

		@Override
		protected boolean isSameSection(Section last, Section first) {
			// Two sections join when their titles are equal, which is how page two's B merges into
			// page one's B.
			return last.getTitle().equals(first.getTitle());
		}

		@Override
		protected boolean isChildMatched(String child, String keyword) {
			// Case-sensitive, so b matches Abe and Bob but not Bea, whose B is a capital.
			return child.contains(keyword);
		}

		@Override
		public View getGroupView(int g, boolean expanded, View convertView, ViewGroup parent) {
			TextView tv = new TextView(parent.getContext());
			tv.setText(getGroup(g).getTitle());
			return tv;
		}

		@Override
		public View getChildView(int g, int c, boolean last, View convertView, ViewGroup parent) {
			TextView tv = new TextView(parent.getContext());
			tv.setText(getChild(g, c));
			return tv;
		}

		@Override
		protected void recycleView(View view) {
		}
	}

	/**
	 * Wraps the sections as one page, the unit that add takes.
	 */
	private static ArrayList<Section> pageOf(Section... s) {
		return new ArrayList<Section>(Arrays.asList(s));
	}

	@Test
	public void nextPageContinuesTheLastSectionAndFilterKeepsMatches() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ExpandableListView lv = new ExpandableListView(a);
		Letters adapter = new Letters(a, lv);
		lv.setAdapter(adapter);

		adapter.add(pageOf(new Section("A", "Ann", "Abe"), new Section("B", "Bob")));
		adapter.add(pageOf(new Section("B", "Bea"), new Section("C", "Cy")));

		assertEquals(3, adapter.getGroupCount());
		// The merged section keeps page order: Bob from page one, then Bea.
		assertEquals(Arrays.asList("Bob", "Bea"), adapter.getGroup(1).getChildren());

		adapter.setKeyword("b");
		// only "Abe" and "Bob" hold a lower-case b
		assertEquals(2, adapter.getGroupCount());
		// Filtered group 0 is A, with only Abe left.
		assertEquals("Abe", adapter.getChild(0, 0));
		assertEquals("B", adapter.getGroup(1).getTitle());
		// Under the filter B shows just Bob, one child, though two are stored.
		assertEquals(1, adapter.getChildrenCount(1));

		adapter.setKeyword(null);
		assertEquals(3, adapter.getGroupCount());
	}
}
