/*
 * Abstract vertical layout for a feed's gold and comment block: a gold row, a divider, MAX_COMMENT
 * comment rows, a second divider and a "查看全部" row. All rows are built once in the constructor and
 * start hidden. fill and recycle store or clear the current feed and hide every row again, and
 * subclasses supply row data through getComment. Clicks on comment rows and on the "more" row go
 * to the OnCallBack set by setClickCallback, together with curFeed.
 */
package com.dratera.afrag.feed;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;

import com.zenlato.app.R;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.view.LinkTextView;

import java.util.ArrayList;

public abstract class CommentAndGoldLay extends LinearLayout implements
		ViewListener, View.OnClickListener {
	protected static final int PADDING_TOP = DensityUtil.dip2px(6);
	protected static final int PADDING = DensityUtil.dip2px(2);
	protected static final int MARGIN = DensityUtil.dip2px(2);
	/** 最多显示评论的条数 */
	protected static final int MAX_COMMENT = 2;
	/**
	 * The loop reads ids[i] for each comment row, so a MAX_COMMENT above 4 would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	protected final int[] ids = new int[] { R.id.feed_comment_gold_com1,
			R.id.feed_comment_gold_com2, R.id.feed_comment_gold_com3,
			R.id.feed_comment_gold_com4 };
	public IconTextView gold;
	public ArrayList<LinkTextView> comments;
	public IconTextView more;
	public View div1, div2;
	protected Object curFeed;
	protected OnCallBack callback;

	public CommentAndGoldLay(Context context) {
		super(context);
		// initView runs from the constructor, so every child view exists before fill or recycle
		// can call allViewGone.
		initView(context);
	}

	@Override
	public void fill(Object content, boolean isDetail, boolean hasBigPic) {
		this.curFeed = content;
		allViewGone();
	}

	/**
	 * 回收资源
	 */
	@Override
	public void recycle() {
		curFeed = null;
		allViewGone();
	}

	@Override
	public void setDetailBrowsable(boolean browsable) {
	}

	public void initView(Context mContext) {
		setOrientation(LinearLayout.VERTICAL);
		
		gold = new IconTextView(mContext);
		// This one LayoutParams object is shared by the gold row and every comment row, so
		// changing it changes all of them.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		gold.tv.setSingleLine(true);
		gold.tv.setClickable(true);
		gold.tv.setMovementMethod(LinkMovementMethod.getInstance());
		gold.setIcon(R.drawable.sel_home_feed_gold_contrary);
		gold.setPadding(0, PADDING, 0, PADDING_TOP);
		addView(gold, lp);

		div1 = getDivider(mContext);
		addView(div1);

		comments = new ArrayList<LinkTextView>();
		for (int i = 0; i < MAX_COMMENT; i++) {
			LinkTextView comment = new LinkTextView(mContext);
			// Row 0 gets 6dp above and 3dp below, and row 1 gets 3dp on both sides.
			switch (i) {
			case 0:
				comment.setPadding(PADDING, DensityUtil.dip2px(6),
						PADDING, DensityUtil.dip2px(3));
				break;
			case 1:
				comment.setPadding(PADDING, DensityUtil.dip2px(3),
						PADDING, DensityUtil.dip2px(3));
				break;
			case 2:
				comment.setPadding(PADDING, DensityUtil.dip2px(3),
						PADDING, DensityUtil.dip2px(6));
				break;

			default:
				break;
			}
			comment.setMovementMethod(LinkMovementMethod.getInstance());
			comment.setTextColor(mContext.getResources().getColor(R.color.black));
			// The id decides which onClick branch runs: rows with com1 to com3 report tag 4.
			comment.setId(ids[i]);
			comment.setOnClickListener(this);
			comments.add(comment);
			addView(comment, lp);
		}

		div2 = getDivider(mContext);
		addView(div2);

		// more
		more = new IconTextView(mContext);
		more.setPadding(0, PADDING_TOP, 0, PADDING_TOP);
		more.setId(R.id.feed_comment_gold_more);
		more.imageView.setVisibility(View.GONE);
		more.setOnClickListener(this);
		more.imageView.setVisibility(View.VISIBLE);
		more.setText("查看全部");
		addView(more);
		allViewGone();
	}

	public View getDivider(Context mContext) {
		View textView = new View(mContext);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(1));
		textView.setBackgroundResource(R.color.feed_item_comment_div);
		textView.setLayoutParams(lp);
		return textView;
	}

	public void allViewGone() {
		gold.setVisibility(View.GONE);
		div1.setVisibility(View.GONE);
		for (int i = 0; i < comments.size(); i++) {
			comments.get(i).setVisibility(View.GONE);
		}
		div2.setVisibility(View.GONE);
		more.setVisibility(View.GONE);
	}

	/**
	 * 根据position，获取要显示的评论或者打赏数据
	 * 
	 * @param position
	 * @return
	 */
	protected abstract Object getComment(int position);

	@Override
	public void setClickCallback(OnCallBack callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		// callback must be set through setClickCallback before any click arrives, or these calls
		// throw NullPointerException. A comment row passes its view tag as the comment item; the
		// more row passes null.
		switch (view.getId()) {
		case R.id.feed_comment_gold_com1:
		case R.id.feed_comment_gold_com2:
		case R.id.feed_comment_gold_com3:
			// comment click
			callback.onClickListener(view, 4,
                    curFeed, view.getTag(), null);
			break;
		case R.id.feed_comment_gold_more:
			// show all comments and gold
			callback.onClickListener(view,
					5, curFeed, null, null);
			break;
		default:
			break;
		}
	}
}
