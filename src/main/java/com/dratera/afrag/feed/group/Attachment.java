/*
 * A relative-layout row for a file attachment: a 50dp file icon on the left, centred vertically,
 * and a bold title of at most two lines to its right. fill stores the bound object and casts it to
 * GroupFeed, so any other type throws ClassCastException. The whole row is its own click listener.
 * recycle clears only the icon's foreground image.
 */
package com.dratera.afrag.feed.group;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.feed.OnCallBack;
import com.dratera.afrag.feed.ViewListener;
import com.dratera.android.dto.group.GroupFeed;
import com.dratera.lib.util.DensityUtil;

/**
 * 附件
 * 
 */
public class Attachment extends RelativeLayout implements ViewListener, View.OnClickListener
{
	static final int PADDING_TOP = DensityUtil.dip2px(10);
	static final int PADDING = DensityUtil.dip2px(5);

	protected OnCallBack callback;
	protected Object curFeed;
	public ImageView iv;
	public TextView tvTitle;

	public void fill(Object obj, boolean isVisible, boolean justVisual)
	{
		curFeed = obj;
		// The cast throws ClassCastException if obj is not a GroupFeed.
		GroupFeed feed = (GroupFeed) obj;
	}

	public void recycle()
	{
		// Clears only the foreground bitmap; the file icon is set as a background and stays.
		iv.setImageBitmap(null);
	}

	public Attachment(Context context)
	{
		super(context);
		initView(context);
	}

	public Attachment(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	public void initView(Context context)
	{
		setOnClickListener(this);

		iv = new ImageView(context);
		// The id lets the title be placed with RIGHT_OF this icon.
		iv.setId(R.id.feed_info_iv);
		iv.setBackgroundResource(R.drawable.icon_file);
		RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(50), DensityUtil.dip2px(50));
		ivParams.rightMargin = PADDING;
		ivParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		ivParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(iv, ivParams);

		tvTitle = new TextView(context);
		tvTitle.setId(R.id.feed_info_title);
		tvTitle.setTextColor(context.getResources().getColor(R.color.black));
		tvTitle.setTextSize(18);
		// This later call replaces the 18 just above, so the title is drawn at 14sp.
		tvTitle.setTextSize(14);
		tvTitle.setMaxLines(2);

		TextPaint tp = tvTitle.getPaint();
		tp.setFakeBoldText(true);
		RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// Sits to the right of the icon, so the icon's rightMargin is the gap between them.
		tvParams.addRule(RelativeLayout.RIGHT_OF, R.id.feed_info_iv);
		addView(tvTitle, tvParams);
	}

	public void setClickCallback(OnCallBack callback)
	{
		this.callback = callback;
	}

	@Override
	public void onClick(View v)
	{
		if (callback != null)
		{
			GroupFeed curFeed = (GroupFeed) this.curFeed;
		}
	}

	@Override
	public void setDetailBrowsable(boolean browsable)
	{

	}
}
