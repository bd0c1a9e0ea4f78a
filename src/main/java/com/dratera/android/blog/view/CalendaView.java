/*
 * Builds a white vertical box with two stacked TextViews: the upper one shows month and day on the
 * month background, and the lower one shows the Chinese weekday name, centred and bold.
 * update(long) fills both from one timestamp.
 */
package com.dratera.android.blog.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * CalendaView 该View方法可用于显示两行文字的日历，其中一行显示时间相关数据
 * 
 */
public class CalendaView extends LinearLayout{

	private TextView tvMonth, tvWeek;
    
    /**
     * Static, so every instance shares one formatter; the pattern has no year, e.g. 03月05日.
     */
    private static final SimpleDateFormat dfSameYear = new SimpleDateFormat("MM月dd日",Locale.getDefault());

	public CalendaView(Context context) {
		super(context);
		init(context);
	}

	public CalendaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	private void init(Context context) {
        setOrientation(VERTICAL);
        // Zero dp on every side, so the background reaches the edges.
        setPadding(DensityUtil.dip2px(0), DensityUtil.dip2px(0), DensityUtil.dip2px(0),
                DensityUtil.dip2px(0));

        setBackgroundColor(Color.WHITE);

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
        // Bolding is done through the paint's fake-bold flag rather than a bold typeface.
        tpWeek.setFakeBoldText(true);

        addView(tvMonth);
        addView(tvWeek);
    }

	public void update(long time) {
	    
		// The timestamp is in epoch milliseconds, and both lines use the device's default zone and
		// locale.
		Date date = new Date(time);

		tvMonth.setText(dfSameYear.format(date));
        tvWeek.setText(getWeekStr(date));
	}

    private String getWeekStr(Date date) {
        String w = "";
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // DAY_OF_WEEK returns one of the seven day constants, each mapped to its name; for
        // example, a Monday gives 星期一.
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                w = "星期一";
                break;
            case Calendar.TUESDAY:
                w = "星期二";
                break;
            case Calendar.WEDNESDAY:
                w = "星期三";
                break;
            case Calendar.THURSDAY:
                w = "星期四";
                break;
            case Calendar.FRIDAY:
                w = "星期五";
                break;
            case Calendar.SATURDAY:
                w = "星期六";
                break;
            case Calendar.SUNDAY:
                w = "星期日";
                break;
            default:
                w = "星期X";
                break;
        }
        return w;
    }
}
