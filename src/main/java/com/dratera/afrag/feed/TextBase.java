/*
 * Abstract feed block that shows a bold title, a body rendered from HTML with links, and a toggle
 * that expands or collapses long bodies. setContent renders the body and shows the toggle when the
 * body is wider on one line than the measured width times maxLine; onMeasure reruns it whenever
 * the measured width changes. Subclasses supply browse and the expand flag through getFlag and
 * setFlag, where 0 means collapsed, so re-rendering keeps the chosen state. Taps go to browse when
 * canBrowseDetail allows, while toggle taps and text-span taps are reported to the OnCallBack set
 * by setClickCallback.
 */
package com.dratera.afrag.feed;

import android.content.Context;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.util.FeedHelper;
import com.dratera.android.util.FeedTextClickedListener;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.util.text.ZHImageSpan;
import com.dratera.lib.view.LinkTextView;

public abstract class TextBase extends LinearLayout implements ViewListener,
		View.OnClickListener, FeedTextClickedListener {

	public static final int MARGING = DensityUtil.dip2px(5);

	protected LinkTextView tvTitle;
	protected LinkTextView tvContent;
	public TextView tvOpen;

	/**
	 * Last positive measured width. It is 0 before the first measure, which makes isLarger true
	 * for any text until onMeasure reruns setContent.
	 */
	private int width = 0;
	protected int maxLine = 6;
	protected static final int CONTENT_WHOLE_LINE = 500;
	protected String content;
	protected OnCallBack callback;
	protected Object curFeed;
	protected boolean canBrowseDetail = true;
	protected boolean enableTextClick = true;

	public TextBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TextBase(Context context) {
		super(context);
		initView(context);
	}

	@Override
	public void fill(Object obj, boolean _isSquare, boolean shouldLoadImg) {
		this.curFeed = obj;
	}

	@Override
	public void recycle() {
		// Hides the toggle and drops the feed, but keeps the stored content string.
		tvOpen.setVisibility(View.GONE);
		curFeed = null;
	}

	protected void initView(Context context) {
		setDrawingCacheEnabled(false);
		setOrientation(LinearLayout.VERTICAL);
		setOnClickListener(this);

		LayoutParams titlevParams = null;

		tvTitle = new LinkTextView(context);
		tvTitle.setId(R.id.feed_tv_title);
		tvTitle.setTextSize(18);
		tvTitle.setIncludeFontPadding(false);
		TextPaint tp = tvTitle.getPaint();
		tp.setFakeBoldText(true);
		tvTitle.setTextColor(context.getResources().getColor(R.color.black));
		titlevParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvTitle.setOnClickListener(this);
		addView(tvTitle, titlevParams);

		tvContent = new LinkTextView(context);
		tvContent.setLineSpacing(0, 1.2f);
		tvContent.setAutoLinkMask(Linkify.ALL);
		tvContent.setId(R.id.feed_tv_content);
		tvContent.setIncludeFontPadding(false);
		tvContent.setTextSize(18);
		tvContent.setTextColor(context.getResources().getColor(R.color.black));
		tvContent.setMovementMethod(LinkMovementMethod.getInstance());
		LayoutParams tvParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tvContent.setOnClickListener(this);
		addView(tvContent, tvParams);

		tvOpen = new TextView(context);
		tvOpen.setText("查看全部");
		tvOpen.setId(R.id.feed_tv_content_more);
		tvOpen.setTextColor(context.getResources().getColor(R.color.blue_txt));
		tvOpen.setTextSize(18);
		LayoutParams openParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvOpen.setVisibility(View.GONE);
		tvOpen.setOnClickListener(this);
		addView(tvOpen, openParams);
	}

	public void setClickCallback(OnCallBack callback) {
		this.callback = callback;
	}

	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int newWidth = getMeasuredWidth();

		// The body is re-rendered only when a pass yields a new positive width, so repeated passes
		// at the same width do nothing extra.
		if (newWidth > 0 && newWidth != width) {
			width = newWidth;
			setContent(this.content);
		}
	}

	protected abstract void browse(View v);

	protected abstract int getFlag();

	protected abstract void setFlag(int flag);

	protected void setContent(String content) {
		// Null or empty input returns before anything is stored, which leaves the previous content
		// and views as they were.
		if (StringUtil.isNullOrEmpty(content))
			return;
		this.content = content;
		// Passes the line height so inline image spans can match the text size.
		tvContent.setText(getLinkableText(content, tvContent.getLineHeight()));
		tvContent.setVisibility(View.VISIBLE);

		boolean moretextShowing = isLarger(tvContent, tvContent.getText()
				.toString());
		if (moretextShowing) {
			// Flag 0 shows collapsed with maxLine lines; any other value shows up to 100 lines.
			if (getFlag() == 0) {
				tvOpen.setText("查看全部");
				tvContent.setMaxLines(maxLine);
			} else {
				tvOpen.setText("收起");
				tvContent.setMaxLines(100);
			}
			tvOpen.setVisibility(View.VISIBLE);
		} else {
			tvOpen.setVisibility(View.GONE);
		}
	}

	/**
	 * Estimates overflow from single-line width. Example: a width of 300 with maxLine 6 gives
	 * 1800; text measuring 2000 px returns true.
	 */
	private boolean isLarger(TextView text, String newText) {
		float textWidth = text.getPaint().measureText(newText);
		float maxTextWidth = width * maxLine;
		return textWidth >= maxTextWidth;
	}

	public void onClick(View v) {
		// A tap on the block itself only browses, and only when that is allowed.
		if (v == this && canBrowseDetail) {
			browse(v);
			return;
		}
		switch (v.getId()) {
		case R.id.feed_tv_title:
			if (canBrowseDetail) {
				browse(v);
			}
			break;
		case R.id.feed_tv_content:
			if (canBrowseDetail) {
				browse(v);
			}
			break;
		case R.id.feed_tv_content_more:
			// The toggle's current label is the state here: the show-all label expands, and any
			// other label collapses.
			if (tvOpen.getText().toString().equalsIgnoreCase("查看全部")) { // SHOW MORE TEXT
				tvOpen.setText("收起");
				setFlag(1);
				tvContent.setMaxLines(CONTENT_WHOLE_LINE);
			} else {
				setFlag(0);
				tvContent.setMaxLines(maxLine);
				tvOpen.setText("查看全部");
			}
			if (callback != null)
				callback.onClickListener(v, OnCallBack.TYPE_CONTET_MORE,
						curFeed, null, null);
			break;
		}

	}

	/**
	 * Suppresses the callback for one span tap only; onTextClicked sets the flag back to true
	 * afterwards.
	 */
	public void preventNextTextClick() {
		enableTextClick = false;
	}

	@Override
	public void onTextClicked(String tag, Object param) {
		tvTitle.preventNextClick();
		tvContent.preventNextClick();
		if (callback != null && enableTextClick) {
			// Reports type 14 with the span's tag and param, and the current feed as the third
			// argument.
			callback.onClickListener(tvContent, 14, tag,
					param, curFeed);
		}
		enableTextClick = true;
	}

	public String getText() {
		return tvContent.getText().toString();
	}

	/**
	 * Parses the HTML, then sets the given height on every ZHImageSpan in the result.
	 */
	protected Spanned getLinkableText(String text, int height) {
		Spanned spanned = FeedHelper.fromHtml(text, this);
		ZHImageSpan[] imageSpans = spanned.getSpans(0, spanned.length(),
				ZHImageSpan.class);
		for (int i = 0; i < imageSpans.length; i++) {
			imageSpans[i].textHeight = height;
		}
		return spanned;
	}

	@Override
	public void setDetailBrowsable(boolean flag) {
		canBrowseDetail = flag;
	}
}
