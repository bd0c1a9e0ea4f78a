/*
 * A horizontal row for a group activity entry: a small column with a month label above a bold
 * weekday label, and beside it a bold title of at most two lines. fill only stores the bound
 * object. A tap anywhere on the row reports code 12 and that object to the callback, if one is
 * set. recycle and setDetailBrowsable do nothing. getWeekStr maps a date to a Chinese weekday
 * label, and dfSameYear holds a month-and-day pattern.
 */
package com.dratera.afrag.feed.group;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.feed.OnCallBack;
import com.dratera.afrag.feed.ViewListener;
import com.dratera.lib.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ActivityInfo extends LinearLayout implements ViewListener, View.OnClickListener
{
	static final int PADDING_TOP = DensityUtil.dip2px(10);
	static final int PADDING = DensityUtil.dip2px(5);

	/**
	 * A single static formatter shared by every instance, built with the default locale.
	 */
	private final static SimpleDateFormat dfSameYear = new SimpleDateFormat("MM月dd日", Locale.getDefault());

	protected Object curFeed;
	protected OnCallBack callback;

	public TextView tvMonth;
	public TextView tvWeek;
	public TextView tvTitle;

	public void fill(Object obj, boolean isVisible, boolean justVisual)
	{
		curFeed = obj;
	}

	public void recycle()
	{

	}

	public ActivityInfo(Context context)
	{
		super(context);
		initView(context);
	}

	public ActivityInfo(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	/**
	 * Called from both constructors, so every instance builds the same child views.
	 */
	public void initView(Context context)
	{
		// The whole row is the click target, so a tap on any child that does not handle clicks
		// itself reaches onClick.
		setOnClickListener(this);
		setOrientation(HORIZONTAL);
		setPadding(PADDING, PADDING, PADDING, PADDING);

		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(VERTICAL);
		// 3dp inner padding around the month and week column.
		ll.setPadding(DensityUtil.dip2px(3), DensityUtil.dip2px(3), DensityUtil.dip2px(3), DensityUtil.dip2px(3));
		tvMonth = new TextView(context);
		tvMonth.setTextSize(11);
		tvMonth.setTextColor(context.getResources().getColor(R.color.white));
		tvMonth.setBackgroundResource(R.drawable.group_feed_time_month);
		tvWeek = new TextView(context);
		tvWeek.setTextSize(12);
		tvWeek.setBackgroundResource(R.drawable.group_feed_time_week);
		tvWeek.setTextColor(context.getResources().getColor(R.color.black));
		tvWeek.setGravity(Gravity.CENTER);
		TextPaint tpWeek = tvWeek.getPaint();
		tpWeek.setFakeBoldText(true);

		ll.addView(tvMonth);
		ll.addView(tvWeek);

		// The date column wraps its content, with a PADDING-wide gap before the title.
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llParams.rightMargin = PADDING;
		addView(ll, llParams);

		tvTitle = new TextView(context);
		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvParams.gravity = Gravity.CENTER_VERTICAL;

		tvTitle.setId(R.id.feed_info_title);
		tvTitle.setTextSize(14);
		tvTitle.setTextColor(context.getResources().getColor(R.color.black));
		// This later call replaces the 14 set just above, so the title is drawn at 18sp.
		tvTitle.setTextSize(18);
		tvTitle.setMaxLines(2);
		tvTitle.setGravity(Gravity.CENTER_VERTICAL);
		TextPaint tp = tvTitle.getPaint();
		tp.setFakeBoldText(true);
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
			// Code 12 tells the callback which kind of row was tapped; the last two arguments are
			// unused here and passed as null.
			callback.onClickListener(v, 12, curFeed, null, null);
		}
	}

	/**
	 * Reads DAY_OF_WEEK in the default time zone. For example, a date that falls on
	 * Calendar.MONDAY returns the Monday label. The default branch returns a placeholder for any
	 * value outside the seven constants.
	 */
	private String getWeekStr(Date date)
	{
		String weekStr = null;
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		switch (c.get(Calendar.DAY_OF_WEEK))
		{
		case Calendar.MONDAY:
			weekStr = "星期一";
			break;
		case Calendar.TUESDAY:
			weekStr = "星期二";
			break;
		case Calendar.WEDNESDAY:
			weekStr = "星期三";
			break;
		case Calendar.THURSDAY:
			weekStr = "星期四";
			break;
		case Calendar.FRIDAY:
			weekStr = "星期五";
			break;
		case Calendar.SATURDAY:
			weekStr = "星期六";
			break;
		case Calendar.SUNDAY:
			weekStr = "星期日";
			break;
		default:
			weekStr = "星期X";
			break;
		}
		return weekStr;
	}

	@Override
	public void setDetailBrowsable(boolean browsable)
	{

	}
}
