/*
 * Hosts a stack of FragSelect levels described by a chain of FragParam objects from the
 * INK_FRAG_COM extra, and returns the picks as an ArrayList under INK_RESULT. In single-select
 * flow each pick is recorded, and a param with nextFrag pushes a new level with the pick as its
 * tag. Back pops a level and drops its pick, and a level with no next param finishes with the
 * results. Multi-select levels toggle items in selectedItems and show the confirm button while any
 * are held. A TYPE_FILTER root param finishes on the first pick.
 */
package com.dratera.afrag.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Pair;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class FragSelectActivity extends FragBaseActivity implements FragSelect.NavListener {
	public static final String INK_FRAG_COM = "frag_com";
	public static final String INK_RESULT = "result_select";
	public static final String HIDE_SEARCHBAR = "hide_searchbar";
	
	/**
	 * One level of the selection; nextFrag links to the following level, so the whole chain
	 * travels serialised in one extra.
	 */
	public static final class FragParam implements Serializable {
		public static final int TYPE_NORMAL = 100;
		public static final int TYPE_FILTER = 101;

		private static final long serialVersionUID = 1L;

		public FragSelect.SelectDataListener dataListener;

		public FragParam nextFrag;
		
		public boolean hideSearchBar = false;
		
		public String title;
		
		public Serializable selectedItem;

		//是否多选
		public boolean isMultiSelect = false;
		//是否可选择
		public boolean isSelectable = true;
		//允许选择多少项
		public int maxSize;
		
		/**
		 * onSelected reads this only from the root param.
		 */
		public int type = TYPE_NORMAL;


	}

	private final static int TAG_OK = 199;

	private FragmentManager fm;
	/**
	 * Param and fragment of each shown level, current level on top.
	 */
	private final Stack<Pair<FragParam, FragSelect>> frags = new Stack<Pair<FragParam, FragSelect>>();

	private FragParam mParam;

	private final ArrayList<Serializable> selectedItems = new ArrayList<Serializable>();
	
	/**
	 * Starts a one-level single-select chooser with default options; the result comes back under
	 * the given request code.
	 */
	public static void launch(Activity activity,
			FragSelect.SelectDataListener dataListener, String title, int requestCode) {
		FragParam param = new FragParam();
		param.dataListener = dataListener;
		param.title = title;
		Intent intent = new Intent(activity, FragSelectActivity.class);
		intent.putExtra(FragSelectActivity.INK_FRAG_COM, param);
		activity.startActivityForResult(intent,requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragParam param = (FragParam) getIntent().getSerializableExtra(
				INK_FRAG_COM);
		if (param == null) {
			finish();
		} else {
			mParam = param;
			View backBtn = TitleCreatorFactory.style2Creator().createRoundButton(this,"确定");
			addRightTitleButton(backBtn, TAG_OK);
			// The confirm button starts hidden and appears only when a multi-select level holds
			// items.
			hideTitleButton(TAG_OK);
			
			fm = getSupportFragmentManager();
			enableBackButton();
			// The root level gets no tag and no animation.
			showParam(param, null, false, param.title);
			// A List preset is cast to ArrayList and copied, so multi-select toggles start from
			// the preset items.
			if(param.selectedItem instanceof List) {
				ArrayList<Serializable> items = (ArrayList<Serializable>) param.selectedItem;
				for (Serializable item:items) {
					selectedItems.add(item);
				}
			}
			
		}
	}

	@Override
	public void onTitleClicked(View v, int action) {
		// After OkToQuit, TAG_OK continues into the default branch. Action 602 goes through
		// onBackPressed, which pops a level when more than one is shown.
		switch (action) {
		case TAG_OK:
			OkToQuit(false);
		default:
			super.onTitleClicked(v, action);
			break;
		case 602:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// With one level, back closes as usual; deeper levels pop one instead.
		if (frags.size() <= 1) {
			super.onBackPressed();
		} else {
			popFrag();
		}
	}

	/**
	 * Removes the top fragment, shows the one below with its title, and drops the last entry of
	 * selectedItems, which is the pick that opened the removed level.
	 */
	private void popFrag() {
		// remove current frag
		Pair<FragParam, FragSelect> hidePair = frags.pop();
		Pair<FragParam, FragSelect> showPair = frags.lastElement();

		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);

		ft.remove(hidePair.second);
		ft.show(showPair.second);
		ft.commit();
		setTitle(showPair.first.title);
		//去掉上一层frag的select结果
		selectedItems.remove(selectedItems.size()-1);
	}

	@Override
	public void onSelected(Serializable item) {
		if(this.mParam.type == FragParam.TYPE_FILTER) {
			selectedItems.add(item);
			OkToQuit(false);
		}
		if(this.mParam.type == FragParam.TYPE_NORMAL) {
			Pair<FragParam, FragSelect> lastPair = frags.lastElement();
			// Matching uses isEqual, and a match is swapped for the stored instance so remove
			// drops that exact entry. A new item past the cap is not added, e.g. with cap 5 and
			// five held.
			if(lastPair.first.isMultiSelect) {
				boolean containData = false;
				for (Serializable itemSelected:selectedItems) {
					if(mParam.dataListener.isEqual(itemSelected, item)) {
						containData = true;
						item = itemSelected;
					}
				}
				if(containData) {
					selectedItems.remove(item);
				} else{
					// The cap here is the level's maxSize, or FragSelect.SELECTED_SIZE when none is set.
					int cap = lastPair.first.maxSize > 0 ? lastPair.first.maxSize : FragSelect.SELECTED_SIZE;
					if(selectedItems.size() < cap) {
						selectedItems.add(item);
					}
				}
				// The confirm button follows whether anything is held.
				if(selectedItems.size() > 0) {
					showTitleButton(TAG_OK);
				} else {
					hideTitleButton(TAG_OK);
				}
			} else {
				// The next level is titled by its param or, if that title is empty, by the picked
				// item's text.
				FragParam param = lastPair.first;
				selectedItems.add(item);
				if(param.nextFrag != null) {
					String title = param.nextFrag.title; 
					if(item != null && StringUtil.isNullOrEmpty(title)) {
						title = param.dataListener.convertToString(item);
					}
					showParam(param.nextFrag, item, true, title);
				} else {
					//返回选中的param
					if(param.selectedItem != null && param.dataListener.isEqual(param.selectedItem, item)) {
						// cancelSelect true gives RESULT_OK with a null intent, so picking the
						// preset again returns no data.
						OkToQuit(true);
					} else {
						OkToQuit(false);
					}
				}
			}
		}
	}
	
	/**
	 * RESULT_OK is set either way; cancelSelect only drops the data intent.
	 */
	private void OkToQuit(boolean cancelSelect) {
		Intent intent = null;
		if(!cancelSelect) {
			intent = new Intent();
			intent.putExtra(INK_RESULT, selectedItems);
		}
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Pushes a level: a new FragSelect built from the param is added to the container, and the
	 * previous top is hidden rather than removed so popFrag can show it again. The pair is pushed
	 * after the commit.
	 */
	private void showParam(FragParam param, Serializable tag,
			boolean showAnim, String title) {
		setTitle(title);
		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		FragSelect frag = new FragSelect(param.dataListener, this, tag, param.hideSearchBar, param.selectedItem, param.isMultiSelect, param.isSelectable, param.maxSize);
		// A last level hides the arrow, since a pick there finishes instead of opening another
		// level.
		if (param.nextFrag == null) {
			frag.hideArrow();
		}
		if (showAnim) {
			ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
		}
		ft.add(R.id.frag_container, frag);

		if (!frags.isEmpty()) {
			Pair<FragParam, FragSelect> lastPair = frags
					.lastElement();
			ft.hide(lastPair.second);
		}
		ft.commit();
		frags.add(new Pair<FragSelectActivity.FragParam, FragSelect>(param,frag));
	}

	@Override
	protected int titleType() {
		return 2;
	}
}
