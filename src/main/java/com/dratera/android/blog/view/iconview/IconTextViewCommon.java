/*
 * Builds a settings-style row: a RelativeLayout main view holding a left label and a right-aligned
 * second text, plus a right arrow icon from the IconView base. init runs initMember before
 * super.init, and initMember stores the context, reads two font sizes into static fields and
 * creates mDel. createMainView and the style methods then read those fields. The set…Style methods
 * rework the children already built, in place: they replace textSecond, or add a divider, a round
 * user icon, a description text or a delete icon. Static helpers add or clear top and bottom
 * divider lines on any ViewGroup and find them again by fixed small view ids.
 */
package com.dratera.android.blog.view.iconview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.view.CircleImageView;

/**
 * 图标文字 View
 */
public class IconTextViewCommon extends IconView<RelativeLayout> {
	// 分割线类型——单个
	public static final int DIVIDER_ONLYONE = 1000001;
	// 分割线类型——顶
	public static final int DIVIDER_TOP = 1000002;
	// 分割线类型——中间
	public static final int DIVIDER_MIDDLE = 1000003;
	// 分割线类型——底
	public static final int DIVIDER_BOTTOM = 1000004;

	// 分割线样式——普通
	public static final int DIVIDER_TYPE_NORMAL = 1100001;
	// 分割线样式—— 全满
	public static final int DIVIDER_TYPE_FULL = 1100002;

	/**
	 * Fixed ids given to child views so RelativeLayout rules and findViewById can find them; they
	 * are plain small ints, so another child of the same group carrying 5 or 6 would be found as a
	 * divider by clearDivider and the hide methods.
	 */
	private static final int RES_ID_TEXT_LEFT = 1;
	private static final int RES_ID_TEXT_RIGHT = 2;
	private static final int RES_ID_TEXT_RIGHT2 = 3;
	private static final int RES_ID_ICON_RIGHT = 4;
	private static final int RES_ID_DIVIDER_UP = 5;
	private static final int RES_ID_DIVIDER_DOWN = 6;
	private static final int RES_ID_DEL = 7;

	public static final int VERTICAL_MARGIN = 25;
	/**
	 * Pixel values computed once when the class loads: the label's left inset and the arrow's
	 * right margin in the one-line styles.
	 */
	public static final int FIRSTTEXTLEFTMARGIN = DensityUtil.dip2px(10);
	public static final int ICONRIGHTMARGIN = DensityUtil.dip2px(12);
	/**
	 * Static, so every instance shares the sizes from the most recent initMember call; normal
	 * comes from LargerTextSize and small from LargeTextSize, both in pixels, and both stay zero
	 * until the first instance is initialized.
	 */
	private static float normalFontSize = 0;
	private static float smallFontSize = 0;

	/**
	 * Left and right padding that setTextSecondLimitAuto puts on the second text.
	 */
	private final static int TV_PADDING = DensityUtil.dip2px(6);

	/**
	 * Created only by setRoundUserIconStyle; null until then.
	 */
	public CircleImageView imgUserIcon;
	/**
	 * Holds the divider made last, by setDivider(true) or by setTowLayerTextStyle;
	 * setDivider(false) hides whichever one it holds.
	 */
	public ImageView mDivider;
	private TextView textLabel;
	private TextView textSecond;
	/**
	 * Created only by setTowLayerArrowStyle, so setTextDes does nothing before that style is
	 * applied.
	 */
	private TextView textLabelDes;

	/**
	 * Delete icon made once in initMember; setOneLineArrowWithDelStyle places it in the main view,
	 * and a caller may give it its own id first.
	 */
	public ImageView mDel;
	public Context ctx;

	public IconTextViewCommon(Context context) {
		super(context);
	}

	public IconTextViewCommon(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected void init(Context context, AttributeSet attrs) {
		// initMember comes first because createMainView and the style methods read the ctx, font
		// sizes and mDel that it sets.
		initMember(context);
		super.init(context, attrs);
	}

	private void initMember(Context context) {
		this.ctx = context;
		smallFontSize = ctx.getResources().getDimension(R.dimen.LargeTextSize);
		normalFontSize = ctx.getResources().getDimension(R.dimen.LargerTextSize);
		mDel = new ImageView(ctx);
	}

	/** Set editor text */
	public final void setTextFirst(CharSequence text) {
		// The label is null until createMainView builds it, so calls made before that are ignored.
		if (textLabel != null) {
			textLabel.setText(text);
		}
	}

	/** Set editor text for second */
	public final void setTextSecond(CharSequence text) {
		if (textSecond != null) {
			textSecond.setText(text);
		}
	}

	/**
	 * get second text
	 * 
	 * @return
	 */
	public final CharSequence getTextSecond() {
		// Returns null, not empty text, while the second view does not exist.
		if (textSecond != null) {
			return textSecond.getText();
		}
		return null;
	}

	/** Set editor text for third */
	public final void setTextDes(CharSequence text) {
		if (textLabelDes != null) {
			textLabelDes.setText(text);
		}
	}

	/** set editor hit text for second */
	public final void setTextSecondHint(CharSequence text) {
		if (textSecond != null) {
			textSecond.setHint(text);
		}
	}

	/** Set editor limit text for second */
	public final void setTextSecondLimit(String text, int limit) {
		// Cuts by char count and appends three dots, e.g. "abcdefgh" with limit 5 gives
		// "abcde..."; text exactly limit long is kept whole. text must not be null and textSecond
		// must already exist.
		if (text.length() > limit) {
			textSecond.setText(text.substring(0, limit) + "...");
		} else {
			textSecond.setText(text);
		}
	}

	/** Set editor limit text for second */
	public final void setTextSecondLimitAuto(CharSequence text, int lineLimit) {
		// Padding
		textSecond.setPadding(TV_PADDING, 0, TV_PADDING, 0);
		// Right gravity plus END ellipsize: the text fills at most lineLimit lines, and the last
		// line ends with an ellipsis when more text would follow.
		textSecond.setGravity(Gravity.RIGHT);
		textSecond.setMaxLines(lineLimit);
		textSecond.setEllipsize(TextUtils.TruncateAt.END);
		if (textSecond != null) {
			textSecond.setText(text);
		}
	}

	// 修改第二行文本颜色
	public void SetSecondTextColor(int color) {
		textSecond.setTextColor(color);
	}

	// 修改文本颜色
	public void SetFirstTextColor(int color) {
		textLabel.setTextColor(color);
	}

	/**
	 * 底部带底纹分割线
	 */
	public void setDivider(boolean aShow) {
		// true always builds a fresh 0.9dp line with a 20dp left inset, pinned to the bottom right
		// of this row; false only hides the current line and never removes it.
		if (aShow) {
			// Each call with true replaces the divider this method added before, so a later
			// false hides the only one.
			if (mDivider != null && mDivider.getParent() == this) {
				removeView(mDivider);
			}
			mDivider = new ImageView(ctx);
			mDivider.setBackgroundColor(this.getResources().getColor(R.color.profile_divider));
			RelativeLayout.LayoutParams iconPrams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			iconPrams.height = DensityUtil.dip2px(0.9f);
			iconPrams.leftMargin = DensityUtil.dip2px(20);
			iconPrams.rightMargin = DensityUtil.dip2px(10 - 20);
			iconPrams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			iconPrams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			addView(mDivider, iconPrams);
		} else {
			if (mDivider != null) {
				mDivider.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Set Divider Type
	 */
	public static void setDividerType(ViewGroup aView, Context aCtx, int aDividerPosition) {
		// Clears first so repeated calls replace the lines instead of stacking them. TOP gives a
		// full top line and an inset bottom line, MIDDLE only an inset bottom line, BOTTOM only a
		// full bottom line, and ONLYONE full lines at both edges; any other value leaves the group
		// without dividers.
		clearDivider(aView);
		switch (aDividerPosition) {
		case DIVIDER_ONLYONE:
			addUpDivider(aView, aCtx, DIVIDER_TYPE_FULL);
			addDownDivider(aView, aCtx, DIVIDER_TYPE_FULL);
			break;
		case DIVIDER_TOP:
			addUpDivider(aView, aCtx, DIVIDER_TYPE_FULL);
			addDownDivider(aView, aCtx, DIVIDER_TYPE_NORMAL);
			break;
		case DIVIDER_MIDDLE:
			addDownDivider(aView, aCtx, DIVIDER_TYPE_NORMAL);
			break;
		case DIVIDER_BOTTOM:
			addDownDivider(aView, aCtx, DIVIDER_TYPE_FULL);
			break;
		}
	}

	public static void clearDivider(ViewGroup aView) {
		// findViewById searches the whole tree and returns the first match, so each call removes
		// at most one line per id.
		ImageView mUpDivider = (ImageView) aView.findViewById(RES_ID_DIVIDER_UP);
		ImageView mDownDivider = (ImageView) aView.findViewById(RES_ID_DIVIDER_DOWN);

		if (mUpDivider != null)
			aView.removeView(mUpDivider);

		if (mDownDivider != null)
			aView.removeView(mDownDivider);
	}

	public static void addUpDivider(ViewGroup aView, Context aCtx, int style) {
		ImageView mUpDivider = null;
		// style must be DIVIDER_TYPE_NORMAL (inset line) or DIVIDER_TYPE_FULL (edge-to-edge line);
		// both builders attach RelativeLayout params, which the cast below relies on.
		if (style == DIVIDER_TYPE_NORMAL) {
			mUpDivider = getLackDiv(aCtx);
		}
		if (style == DIVIDER_TYPE_FULL) {
			mUpDivider = getFullDiv(aCtx);
		}
		RelativeLayout.LayoutParams iconPrams = (RelativeLayout.LayoutParams) mUpDivider.getLayoutParams();
		// Pinning to the top works only when aView is a RelativeLayout; the id lets clearDivider
		// and hideUpDivider find the line later.
		iconPrams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mUpDivider.setLayoutParams(iconPrams);
		mUpDivider.setId(RES_ID_DIVIDER_UP);
		aView.addView(mUpDivider);
	}

	public static void addDownDivider(ViewGroup aView, Context aCtx, int style) {
		ImageView mDownDivider = null;
		if (style == DIVIDER_TYPE_NORMAL) {
			mDownDivider = getLackDiv(aCtx);
		}
		if (style == DIVIDER_TYPE_FULL) {
			mDownDivider = getFullDiv(aCtx);
		}
		RelativeLayout.LayoutParams iconPrams = (RelativeLayout.LayoutParams) mDownDivider.getLayoutParams();
		// Same as addUpDivider, but pinned to the bottom and given the down id.
		iconPrams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mDownDivider.setLayoutParams(iconPrams);
		mDownDivider.setId(RES_ID_DIVIDER_DOWN);
		aView.addView(mDownDivider);
	}

	/**
	 * Hide Up Divider
	 */
	public void hideUpDivider() {
		// Works only after setDividerType has given this row an up divider; without one,
		// findViewById returns null.
		findViewById(RES_ID_DIVIDER_UP).setVisibility(View.GONE);
	}

	/**
	 * Hide Down Divider
	 */
	public void hideDownDivider() {
		// Needs a down divider added earlier by setDividerType, for the same reason.
		findViewById(RES_ID_DIVIDER_DOWN).setVisibility(View.GONE);
	}

	/**
	 * get No full line
	 */
	public static ImageView getLackDiv(Context aCtx) {
		ImageView layout = new ImageView(aCtx);
		RelativeLayout.LayoutParams iconPrams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		iconPrams.height = DensityUtil.dip2px(0.6f);

		iconPrams.leftMargin = DensityUtil.dip2px(10);
		iconPrams.rightMargin = DensityUtil.dip2px(10);
		layout.setBackgroundResource(R.color.profile_divider);
		layout.setLayoutParams(iconPrams);
		return layout;
	}

	/**
	 * get Full Line
	 */
	public static ImageView getFullDiv(Context aCtx) {
		ImageView layout = new ImageView(aCtx);

		// Full width, 0.6dp high, no margins.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(0.6f));

		layout.setBackgroundResource(R.color.profile_divider);
		layout.setLayoutParams(params);
		return layout;
	}

	/**
	 * init TextView
	 */
	public static void setFirstTextView(TextView aView, RelativeLayout ctx, boolean isCenter, int aMargin) {
		// Static, so any RelativeLayout can style a TextView as a first label; ctx only supplies
		// resources. It replaces the view's layout params, dropping rules set earlier. With
		// isCenter the label is centered vertically with only the left inset; otherwise aMargin is
		// raw pixels above and below, e.g. 25 gives 25px on each side.
		aView.setId(RES_ID_TEXT_LEFT);
		aView.setTextColor(ctx.getResources().getColorStateList(R.color.sel_color_black_white));

		// Reads the static normal size, which is zero until some instance has run initMember.
		aView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalFontSize);
		aView.setGravity(Gravity.CENTER_VERTICAL);
		// Duplicating the parent state lets the selector colours follow the row's pressed state.
		aView.setDuplicateParentStateEnabled(true);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// first row layoutcenter default
		if (isCenter) {
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			layoutParams.setMargins(FIRSTTEXTLEFTMARGIN, 0, 0, 0);
		} else {
			layoutParams.setMargins(FIRSTTEXTLEFTMARGIN, aMargin, 0, aMargin);
		}
		aView.setLayoutParams(layoutParams);
	}

	@Override
	protected RelativeLayout createMainView(Context context, AttributeSet attrs) {
		this.ctx = context;
		RelativeLayout layout = new RelativeLayout(context);
		layout.setDuplicateParentStateEnabled(true);
		textLabel = new TextView(context);
		setFirstTextView(textLabel, this, true, 10);
		layout.addView(textLabel);

		if (attrs != null) {
			// Copies android:text from the layout XML only when it resolves to a nonzero resource
			// id; a result of 0 leaves the label empty.
			int resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
			if (resId != 0) {
				String text = context.getString(resId);
				textLabel.setText(text);
			}
		}

		// Right-aligned and vertically centered in the main view, in the gray selector colour.
		textSecond = new TextView(context);
		textSecond.setId(RES_ID_TEXT_RIGHT);
		textSecond.setTextColor(getResources().getColorStateList(R.color.sel_color_gray_white));
		textSecond.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalFontSize);
		textSecond.setGravity(Gravity.CENTER_VERTICAL);
		textSecond.setDuplicateParentStateEnabled(true);
		textSecond.setPadding(0, DensityUtil.dip2px(2), 0, DensityUtil.dip2px(6));

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		layout.addView(textSecond, params);
		return layout;
	}

	@Override
	protected ImageView createIconView(Context context, AttributeSet attrs) {
		ImageView iv = super.createIconView(context, attrs);
		// Sets the arrow image and also the pressed-state background of the whole row.
		iv.setImageResource(R.drawable.arrow_right);
		iv.setDuplicateParentStateEnabled(true);
		this.setBackgroundResource(R.drawable.sel_feed_item_bg);
		return iv;
	}

	@Override
	protected void setMainViewLayoutParams(RelativeLayout.LayoutParams mainPrams) {
		// The main view fills the width, is 50dp high and ends 10dp left of the view with id
		// R.id.icon_view_icon.
		mainPrams.width = LayoutParams.MATCH_PARENT;
		mainPrams.height = DensityUtil.dip2px(50);
		mainPrams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mainPrams.addRule(RelativeLayout.CENTER_VERTICAL);
		mainPrams.rightMargin = DensityUtil.dip2px(10);
		mainPrams.addRule(RelativeLayout.LEFT_OF, R.id.icon_view_icon);
	}

	@Override
	protected void setIconLayoutParams(RelativeLayout.LayoutParams iconPrams) {
		iconPrams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		iconPrams.addRule(RelativeLayout.CENTER_VERTICAL);
	}

	/********************************************* Menu View *******************************************/

	/** One Line with Right Arrow */
	public void setOneLineArrowStyle() {
		// Edits the icon's existing params in place, setting only a 12dp right margin and keeping
		// its rules; the second text drops to the small size.
		RelativeLayout.LayoutParams paramsDef = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
		paramsDef.setMargins(0, 0, ICONRIGHTMARGIN, 0);

		ivIcon.setImageResource(R.drawable.sel_arrow_right);
		textLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalFontSize);
		textSecond.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallFontSize);
	}

	// 只有一个 text 的button btn
	public void setTextBtnStyle(int colorResId) {
		// colorResId must name a colour state list. The new params drop the label's left alignment
		// and center it, in bold, in the main view.
		textLabel.setTextColor(getResources().getColorStateList(colorResId));
		textLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalFontSize);
		textLabel.getPaint().setFakeBoldText(true);
		textLabel.setGravity(Gravity.CENTER);
		textLabel.setDuplicateParentStateEnabled(true);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutParams.setMargins(0, 0, 0, 0);
		textLabel.setLayoutParams(layoutParams);
	}

	/** Two Layer Text */
	public void setTowLayerTextStyle() {
		// Restacks the row as label, then divider, then second text. The old textSecond is removed
		// and a new one built, so text set before this call is lost and later setters act on the
		// new view.
		ivIcon.setVisibility(View.GONE);
		mainView.removeView(textSecond);
		mainView.removeView(ivIcon);
		// set layout
		RelativeLayout.LayoutParams mainPrams = (RelativeLayout.LayoutParams) mainView.getLayoutParams();
		// WRAP_CONTENT replaces the fixed 50dp, so the stacked views decide the height.
		mainPrams.height = LayoutParams.WRAP_CONTENT;
		mainView.setLayoutParams(mainPrams);
		// set first lines
		setFirstTextView(textLabel, this, false, 25);
		// Two pixels smaller than the normal size.
		textLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalFontSize - 2);
		// addDivide
		mDivider = new ImageView(ctx);
		mDivider.setBackgroundColor(this.getResources().getColor(R.color.profile_divider));
		// The divider gets R.id.column_divider so the new second text can be placed BELOW it.
		mDivider.setId(R.id.column_divider);
		RelativeLayout.LayoutParams iconPrams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		iconPrams.width = LayoutParams.MATCH_PARENT;
		iconPrams.height = DensityUtil.dip2px(0.6f);

		iconPrams.leftMargin = DensityUtil.dip2px(5);
		iconPrams.addRule(RelativeLayout.BELOW, RES_ID_TEXT_LEFT);
		iconPrams.addRule(RelativeLayout.ALIGN_LEFT, RES_ID_TEXT_LEFT);
		// Adds ALIGN_PARENT_RIGHT and CENTER_VERTICAL to the divider's params alongside BELOW and
		// ALIGN_LEFT.
		this.setIconLayoutParams(iconPrams);
		mainView.addView(mDivider, iconPrams);
		// redisplay
		textSecond = null;
		textSecond = new TextView(ctx);
		textSecond.setId(RES_ID_TEXT_RIGHT);
		textSecond.setTextColor(getResources().getColorStateList(R.color.sel_color_gray_white));
		textSecond.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalFontSize);
		textSecond.setGravity(Gravity.CENTER_VERTICAL);
		textSecond.setDuplicateParentStateEnabled(true);
		textSecond.setPadding(0, DensityUtil.dip2px(2), 0, DensityUtil.dip2px(6));

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, R.id.column_divider);
		params.addRule(RelativeLayout.ALIGN_LEFT, RES_ID_TEXT_LEFT);
		// 5dp below the divider, with 15dp of space underneath.
		params.topMargin = DensityUtil.dip2px(5);
		params.bottomMargin = DensityUtil.dip2px(15);
		mainView.addView(textSecond, params);
	}

	/** Round Image with Arrow */
	public void setRoundUserIconStyle() {
		int arrowIconMargin = 20;
		ivIcon.setImageResource(R.drawable.arrow_right);
		// The arrow needs an id so the user icon's LEFT_OF rule can refer to it; the margin of 20
		// is raw pixels.
		ivIcon.setId(RES_ID_ICON_RIGHT);
		RelativeLayout.LayoutParams paramsArrayIcon = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
		paramsArrayIcon.setMargins(0, 0, arrowIconMargin, 0);
		paramsArrayIcon.addRule(RelativeLayout.CENTER_VERTICAL);

		// round user icon
		imgUserIcon = new CircleImageView(ctx);
		RelativeLayout.LayoutParams paramsUserIcon = new RelativeLayout.LayoutParams(DensityUtil.dip2px(35),
				DensityUtil.dip2px(35));
		paramsUserIcon.addRule(RelativeLayout.CENTER_VERTICAL);
		paramsUserIcon.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		paramsUserIcon.addRule(RelativeLayout.LEFT_OF, ivIcon.getId());
		paramsUserIcon.setMargins(0, 0, 50, 0);
		mainView.addView(imgUserIcon, paramsUserIcon);
	}

	/** Special Type Two Layer Text with Arrow */
	public void setTowLayerArrowStyle() {
		// 5dp padding above and below the row; the arrow gets RES_ID_ICON_RIGHT so the
		// description's LEFT_OF rule can refer to it.
		setPadding(0, DensityUtil.dip2px(5), 0, DensityUtil.dip2px(5));
		int arrowIconMargin = 20;
		ivIcon.setImageResource(R.drawable.arrow_right);
		ivIcon.setId(RES_ID_ICON_RIGHT);
		RelativeLayout.LayoutParams paramsArrayIcon = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
		paramsArrayIcon.setMargins(0, 0, arrowIconMargin, 0);
		paramsArrayIcon.addRule(RelativeLayout.CENTER_VERTICAL);

		// set layout
		RelativeLayout.LayoutParams mainPrams = (RelativeLayout.LayoutParams) mainView.getLayoutParams();
		mainPrams.height = LayoutParams.WRAP_CONTENT;
		mainView.setLayoutParams(mainPrams);
		// The label is no longer centered: it gets 10px above and below, so the second text can
		// sit under it.
		setFirstTextView(textLabel, this, false, 10);

		// making two layers
		mainView.removeView(textSecond);
		// The replacement second text is gray and small, and sits BELOW the label at its left
		// edge.
		textSecond = null;
		textSecond = new TextView(ctx);
		textSecond.setId(RES_ID_TEXT_RIGHT);
		textSecond.setTextColor(getResources().getColorStateList(R.color.gray_txt));
		textSecond.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallFontSize);
		textSecond.setGravity(Gravity.CENTER_VERTICAL);
		textSecond.setDuplicateParentStateEnabled(true);
		textSecond.setPadding(0, DensityUtil.dip2px(1), 0, DensityUtil.dip2px(4));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, RES_ID_TEXT_LEFT);
		params.addRule(RelativeLayout.ALIGN_LEFT, RES_ID_TEXT_LEFT);
		mainView.addView(textSecond, params);

		// Small description text on the right, next to the arrow and vertically centered;
		// setTextDes fills it.
		textLabelDes = null;
		textLabelDes = new TextView(ctx);
		textLabelDes.setId(RES_ID_TEXT_RIGHT2);
		textLabelDes.setTextColor(getResources().getColorStateList(R.color.sel_color_black_white));
		textLabelDes.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallFontSize);
		textLabelDes.setPadding(0, DensityUtil.dip2px(2), 0, DensityUtil.dip2px(6));
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params1.addRule(RelativeLayout.LEFT_OF, RES_ID_ICON_RIGHT);
		params1.addRule(RelativeLayout.CENTER_VERTICAL);
		params1.setMargins(0, 0, 50, 0);
		mainView.addView(textLabelDes, params1);
	}

	public void setOneLineArrowWithDelStyle(RelativeLayout.LayoutParams params, boolean aUseDefault) {
		// true keeps the icon's own params and gives them a 12dp right margin; false swaps in the
		// caller's params.
		if (aUseDefault) {
			RelativeLayout.LayoutParams paramsDef = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
			paramsDef.setMargins(0, 0, ICONRIGHTMARGIN, 0);
		} else {
			ivIcon.setLayoutParams(params);
		}
		textLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalFontSize);
		textSecond.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallFontSize);

		// mDel is created once in initMember. It is removed before being added again, so this
		// style can be applied more than once. An id the caller gave it (its row's delete id) stays.
		if (mDel.getId() == View.NO_ID) {
			mDel.setId(RES_ID_DEL);
		}
		mDel.setImageResource(R.drawable.profile_delete);
		mDel.setPadding(DensityUtil.dip2px(8), 0, DensityUtil.dip2px(5), 0);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params1.addRule(RelativeLayout.CENTER_VERTICAL);
		// A quarter of FIRSTTEXTLEFTMARGIN, rounded down by integer division, e.g. 20px gives 5px.
		params1.setMargins(FIRSTTEXTLEFTMARGIN / 4, 0, 0, 0);
		mainView.removeView(mDel);
		mainView.addView(mDel, params1);

		RelativeLayout.LayoutParams txLbParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The label is placed right of whatever id mDel holds, so an id the caller gave it works
		// too.
		txLbParams.addRule(RelativeLayout.RIGHT_OF, mDel.getId());
		txLbParams.addRule(RelativeLayout.CENTER_VERTICAL);
		txLbParams.setMargins(FIRSTTEXTLEFTMARGIN / 4, 0, 0, 0);
		textLabel.setLayoutParams(txLbParams);
	}
}
