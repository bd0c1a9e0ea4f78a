/*
 * Activity that lists a fixed set of top labels as single-choice rows, plus one custom-label row,
 * and returns the chosen label to its caller. initView builds one PickerCellView per entry in the
 * shared blocks list, separated by dividers, with the first row preselected. Tapping a row clears
 * every row in cells and then selects the tapped one. The done button returns the selected row's
 * text under the extra "topLabel" with RESULT_OK, and close returns RESULT_CANCELED. The custom
 * row opens EditTopLabelActivity; on RESULT_OK the picker passes that activity's result intent on
 * unchanged and finishes.
 */
package com.dratera.afrag.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.blog.BaseActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.datacache.KVCacheUtil;
import com.dratera.lib.util.DensityUtil;

import java.util.ArrayList;

public class PickerTopLabelActivity extends BaseActivity implements View.OnClickListener{

	private final static int TAG_DONE = 100;
	private final static int TAG_CLOSE = 101;
	
	private static final int EVENT_EDIT_LABEL = 1005;
	/**
	 * Holds only the preset rows. The custom row is never added, so selection clearing and
	 * getSelectedLabel skip it.
	 */
	private final ArrayList<PickerCellView> cells  = new ArrayList<PickerCellView>();
	
	/**
	 * Text shown in the custom row, read from the key-value cache in onCreate; it stays an empty
	 * string only until then.
	 */
	private String editLabel = "";
	
	@Override
	protected String getGAName() {
		return "分享正文";
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picker_top_label);
		setTitle("选择置顶标签");
		addLeftTitleButton(TitleCreatorFactory.defaultCreator().createRoundButton(this, "关闭"), TAG_CLOSE);
		addRightTitleButton(TitleCreatorFactory.defaultCreator().createRoundButton(this, "完成"), TAG_DONE);
		editLabel = (String) KVCacheUtil.getCacheData("top_Label_cache_key");
		initView();
	}
	
	/**
	 * Static, so the list is filled on the first initView in the process and reused by every later
	 * instance.
	 */
	static ArrayList<String> blocks = null; 
	public void initView(){
		if (blocks == null) {
			blocks = new ArrayList<String>();
			blocks.add("置顶");
			blocks.add("活动");
			blocks.add("话题");
			blocks.add("市场信息");
		}
		
		LinearLayout container = (LinearLayout) findViewById(R.id.picker_container);
		if(blocks != null){
			for (int i = 0; i < blocks.size(); i++) {
				// The first row is built as top and the last as bottom, which picks its
				// background. With four entries, index 0 is top, index 3 is bottom, and indexes 1
				// and 2 are middle.
				PickerCellView cell = new PickerCellView(this, i == 0, i == (blocks.size() -1), blocks.get(i));
				cells.add(cell);
				container.addView(cell);
				cell.setOnClickListener(this);
				// Dividers go only between rows, so four rows get three dividers.
				if(!(i == (blocks.size() -1))){
					container.addView(getSimpleDivider(this));
				}
			}
			
			// Its constructor passes top and bottom both true, so this row gets the standalone
			// background.
			PickerCellView cell = new PickerEditCellView(this,  editLabel);
			cell.setOnClickListener(this); 
			container.addView(cell); 
			// Preselecting the first row means pressing done without any tap returns the first
			// label.
			cells.get(0).setSelected(true);
		}
	}
	
	@Override
	protected int titleType() {
		return 1;
	}

	/**
	 * Returns the text of the first row whose flag is visible, or an empty string when none is.
	 */
	private String getSelectedLabel(){
		for (PickerCellView cellView : cells) {
			if(cellView.isSelected()){
				return cellView.getText();
			}
		}
		
		return "";
	}
	
	@Override
	public void onTitleClicked(View v, int tagId) {
		switch (tagId) {
		case TAG_DONE:
			Intent intent = new Intent();
			intent.putExtra("topLabel", getSelectedLabel());
			setResult(RESULT_OK, intent);
			finish();
			break;

		case TAG_CLOSE:
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}

	public View getSimpleDivider(Context context) {
		View view = new View(context);
		view.setBackgroundResource(R.drawable.person_list_divider);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(param);
		return view;
	}

	@Override
	public void onClick(View v) {
		// This check must come before the PickerCellView branch, because the custom row is also a
		// PickerCellView.
		if(v instanceof PickerEditCellView){
			Intent intent = new Intent(this, EditTopLabelActivity.class);
			startActivityForResult(intent, EVENT_EDIT_LABEL);
		}else if(v instanceof PickerCellView){
			for (PickerCellView cellView : cells) {
				cellView.setSelected(false);
			}
			((PickerCellView)v).setSelected(true);
		}
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case EVENT_EDIT_LABEL:
			if(resultCode == RESULT_OK){
				// The edit screen's result intent is passed straight back, so the picker closes in
				// the same step.
				setResult(RESULT_OK, data);
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Row with a label on the left and a check flag on the right. Selection is stored only as the
	 * flag's visibility: setSelected and isSelected replace the View versions and do not call
	 * super.
	 */
	protected class PickerCellView extends RelativeLayout {

		protected TextView textLabel;
		protected ImageView selectedFlag;

		public PickerCellView(Context context, boolean isTop, boolean isBottom) {
			super(context);
			init(context, isTop, isBottom);
		}

		public PickerCellView(Context context, boolean isTop, boolean isBottom,
				String text) {
			super(context);
			init(context, isTop, isBottom);
			textLabel.setText(text);
		}

		public void init(Context context, boolean isTop, boolean isBottom) {
			textLabel = new TextView(context);
			// The label gets a fixed id so that PickerEditCellView can place its extra text
			// RIGHT_OF it.
			textLabel.setId(R.id.person_text);
			textLabel.setTextColor(getResources().getColorStateList(
					R.color.sel_color_black_white));
			textLabel.setTextSize(17);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			layoutParams.leftMargin = DensityUtil.dip2px(context, 9);
			layoutParams.topMargin = DensityUtil.dip2px(context, 20);
			layoutParams.bottomMargin = DensityUtil.dip2px(context, 20);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			// Duplicating parent state lets the color state list follow the row's own drawable
			// state, such as pressed.
			textLabel.setDuplicateParentStateEnabled(true);
			addView(textLabel, layoutParams);

			selectedFlag = new ImageView(context);
			selectedFlag.setId(R.id.messageArrow);
			selectedFlag.setBackgroundResource(R.drawable.top_label_select);
			RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams1.rightMargin = DensityUtil.dip2px(context, 9);
			layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
			selectedFlag.setVisibility(View.INVISIBLE);
			selectedFlag.setDuplicateParentStateEnabled(true);
			addView(selectedFlag, layoutParams1);

			// Chooses one of four backgrounds from the row's position: single, top, bottom or
			// middle.
			if (isTop && isBottom)
				setBackgroundResource(R.drawable.sel_seach_list_top_bot_bg);
			else if (isTop)
				setBackgroundResource(R.drawable.sel_seach_list_top_bg);
			else if (isBottom)
				setBackgroundResource(R.drawable.sel_seach_list_bot_bg);
			else
				setBackgroundResource(R.drawable.sel_seach_list_mid_bg);

			// Uses LinearLayout params because rows are added to the LinearLayout container.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			setLayoutParams(param);
			setClickable(true);
		}

		@Override
		public void setSelected(boolean selected) {
			if (selected)
				selectedFlag.setVisibility(View.VISIBLE);
			else
				selectedFlag.setVisibility(View.INVISIBLE);
		}

		@Override
		public boolean isSelected() {
			return selectedFlag.getVisibility() == View.VISIBLE;
		}

		public void setText(String text) {
			textLabel.setText(text);
		}

		public String getText() {
			return textLabel.getText().toString();
		}
	}
	
	/**
	 * Custom-label row: textLabel shows a fixed prefix, and setText and getText are redirected to
	 * a second text view placed after it.
	 */
	protected class PickerEditCellView extends PickerCellView {

		protected TextView editLabel;

		public PickerEditCellView(Context context, String text) {
			// The super constructor runs init first, so textLabel and its id exist before
			// initEditLabel positions against them.
			super(context, true, true);
			initEditLabel(context);
			textLabel.setText("自定义:");
			setText(text);
		}
		
		public void initEditLabel(Context context) {
			editLabel = new TextView(context);
			editLabel.setTextColor(getResources().getColorStateList(
					R.color.sel_color_darkgray_white));
			editLabel.setTextSize(17);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.RIGHT_OF, textLabel.getId());
			layoutParams.leftMargin = DensityUtil.dip2px(context, 9);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			editLabel.setDuplicateParentStateEnabled(true);
			addView(editLabel, layoutParams);

			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// These margins are raw pixels, unlike the dip2px-converted margins elsewhere.
			param.bottomMargin = 30;
			param.topMargin = 30;
			setLayoutParams(param);
		}

		@Override
		public void setSelected(boolean selected) {
			// Always passes false, so this row's flag never becomes visible.
			super.setSelected(false);
		}

		@Override
		public void setText(String text) {
			editLabel.setText(text);
		}

		public String getText() {
			return editLabel.getText().toString();
		}
	}

}
