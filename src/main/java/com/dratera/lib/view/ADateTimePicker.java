/*
 * Lays out month, day, hour and minute pickers side by side for choosing a date and time from
 * January 1900 to December 2049. The month picker counts months from January 1900 and the day
 * picker counts days from 1 January 1900 across the whole range. buildMonthArray must run first,
 * because both listeners and initView index its month lengths and start offsets. Each listener
 * formats and draws its labels and keeps the other picker in step. The getters parse the year,
 * month and day back out of the cached label strings.
 */
package com.dratera.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dratera.lib.util.DensityUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ADateTimePicker extends LinearLayout {

	static final String TAG = "adate";

	/**
	 * Month index 0 is January of START_YEAR and there are (END_YEAR - START_YEAR) * 12 = 1800
	 * months, so the last one is December 2049.
	 */
	static int START_YEAR = 1900;
	static int END_YEAR = 2050;
	/**
	 * Pixel offset at which both draw methods place the second part of a label.
	 */
	static final int MAX_FIRST = 70;

	static final int START_WEEK = 1;

	static final int BASE_MONTH = START_YEAR * 12;
	static final int MONTH_COUNT = (END_YEAR - START_YEAR) * 12;

	/**
	 * Indexed by day index modulo 7, so day index 0 takes the first entry.
	 */
	static final String[] WEEK_STRINGS = new String[] { "星期一", "星期二", "星期三",
			"星期四", "星期五", "星期六", "星期日" };
	static final int[] MON_DAYS = new int[] { 31, 28, 31, 30, 31, 30, 31, 31,
			30, 31, 30, 31 };

	/**
	 * Label caches keyed by picker value, shared by all instances because they are static. The
	 * getters parse these strings: a month label is a four-digit year, the month number and 月, and
	 * a day label is a three-character weekday followed by the day of month.
	 */
	static final SparseArray<String> MONTH_STRINGS = new SparseArray<String>();
	static final SparseArray<String> DAY_STRINGS = new SparseArray<String>();

	private MonthListener monthFormatter;
	private DayListener dayFormatter;

	private NumberPicker npMonth, npDay, npHour, npMinute;

	/**
	 * monthDays holds each month's length and monthDayOffset the day index of its first day;
	 * maxDayIndex is the last day index.
	 */
	private int[] monthDays;
	private int[] monthDayOffset;
	private int maxDayIndex;

	private Button btnSure, btnCancle;

	public int getYear() {
		String monthyear = MONTH_STRINGS.get(npMonth.getValue());
		return Integer.parseInt(monthyear.substring(0, 4));
	}

	/**
	 * Skips the four year characters and drops the trailing 月, so "19002月" gives 2, a month from 1
	 * to 12.
	 */
	public int getMonth() {
		String monthyear = MONTH_STRINGS.get(npMonth.getValue());
		return Integer.parseInt(monthyear.substring(4,
				monthyear.length() - 1));
	}

	/**
	 * Skips the three weekday characters, so the result is the day of month counted from 1.
	 */
	public int getDay() {
		String dayofMonth = DAY_STRINGS.get(npDay.getValue());
		return Integer.parseInt(dayofMonth.substring(3, dayofMonth.length()));
	}

	public int getHour() {
		return npHour.getValue();
	}

	public int getMin() {
		return npMinute.getValue();
	}

	class DayListener implements NumberPicker.Formatter, NumberPicker.Drawer,
			NumberPicker.OnValueChangeListener {
		int monthCur;

		public DayListener() {
			super();
		}

		@Override
		public void draw(Canvas canvas, String content, float posX, float posY,
				Paint weekPaint, Paint dayPaint) {
			// The weekday is drawn at posX with dayPaint, and the day number MAX_FIRST pixels to
			// the right with weekPaint.
			String first = content.substring(0, 3);
			String second = content.substring(3, content.length());
			canvas.drawText(first, posX, posY, dayPaint);
			canvas.drawText(second, MAX_FIRST + posX, posY, weekPaint);
		}

		@Override
		public String format(int value) {
			String weekday;
			int day;
			int curMonth = npMonth.getValue();
			// The value may lie just outside the selected month, in which case the next or
			// previous month's offset is used. For example, with January 1900 selected (offset 0,
			// 31 days), value 31 uses February's offset 31, giving day 0, which is shown as 1.
			int chechRes = checkValue(value);
			if (chechRes > 0) {
				day = value - monthDayOffset[curMonth + 1];
			} else if (chechRes < 0) {
				day = value - monthDayOffset[curMonth - 1];
			} else {
				day = value - monthDayOffset[curMonth];
			}
			weekday = WEEK_STRINGS[(value) % 7] + (day + START_WEEK);
			DAY_STRINGS.put(value, weekday);
			Log.d(TAG,
					String.format("day format %d to %s", value, weekday));
			return weekday;
		}

		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			Log.d(TAG, "day change " + oldVal + " " + newVal);
			// When the day scrolls past either end of the current month, the month moves by one.
			// The month listener is detached meanwhile so that MonthListener.onValueChange does
			// not reposition the day again.
			int chechRes = checkValue(newVal);
			if (chechRes > 0) {
				npMonth.setOnValueChangedListener(null);
				// The day picker wrapped from the first day index to the last, so the month jumps
				// to the last month.
				if (oldVal == 0 && newVal == maxDayIndex) {
					npMonth.setValue(MONTH_COUNT - 1);
				} else {
					npMonth.setValue(npMonth.getValue() + 1);
				}
				npMonth.setOnValueChangedListener(monthFormatter);
			} else if (chechRes < 0) {
				npMonth.setOnValueChangedListener(null);
				// The day picker wrapped from the last day index to the first, so the month jumps
				// to the first month.
				if (oldVal == maxDayIndex && newVal == 0) {
					npMonth.setValue(0);
				} else {
					npMonth.setValue(npMonth.getValue() - 1);
				}
				npMonth.setOnValueChangedListener(monthFormatter);
			}
		}

		/**
		 * Returns 1 past the selected month's last day index, -1 before its first day index, and 0
		 * inside the month.
		 */
		private int checkValue(int value) {
			int curMonthMax = monthDayOffset[npMonth.getValue()]
					+ monthDays[npMonth.getValue()];
			int curMonthMin = monthDayOffset[npMonth.getValue()];
			if (value >= curMonthMax) {
				return 1;
			} else if (value < curMonthMin) {
				return -1;
			} else {
				return 0;
			}
		}
	}

	class MonthListener implements NumberPicker.Formatter, NumberPicker.Drawer,
			NumberPicker.OnValueChangeListener {

		public MonthListener() {
			super();
		}

		@Override
		public void draw(Canvas canvas, String content, float posX, float posY,
				Paint weekPaint, Paint dayPaint) {
			// The year part is drawn MAX_FIRST pixels to the right of the month part.
			String first = content.substring(0, 4);
			String second = content.substring(4, content.length());
			canvas.drawText(second, posX, posY, weekPaint);
			canvas.drawText(first, MAX_FIRST + posX, posY, dayPaint);
		}

		@Override
		public String format(int value) {
			String monthyear = MONTH_STRINGS.get(value);
			// Built on first request and then cached. For example, value 13 gives 1900 * 12 + 13 =
			// 22813, which is year 1901 with month remainder 1, so the label is "19012月".
			if (monthyear == null) {
				int monthCount = value + BASE_MONTH;
				int year = monthCount / 12;
				int month = monthCount % 12;
				monthyear = String.format("%d%d月", year, month + 1);
				Log.d(TAG, "month format: " + monthyear);
				MONTH_STRINGS.put(value, monthyear);
			}
			return monthyear;
		}

		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			int value = npDay.getValue();
			// Keeps the day of month and clamps it to the new month's length. For example, moving
			// from 31 January 1900 (index 30) to February 1900 (28 days) gives min(30, 27) = 27,
			// which is 28 February.
			int dayIndex = value - monthDayOffset[oldVal];
			dayIndex = Math.min(dayIndex, monthDays[newVal] - 1);
			Log.d(TAG, "第" + dayIndex);
			npDay.setOnValueChangedListener(null);
			npDay.setValue(monthDayOffset[newVal] + dayIndex);
			npDay.setOnValueChangedListener(dayFormatter);
		}
	}

	public ADateTimePicker(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * month is 0-based like Calendar.MONTH, so January 1900 gives 0.
	 */
	public int diffMonth(int year, int month) {
		return (year - START_YEAR) * 12 + month;
	}

	/**
	 * Both dates are parsed as UTC midnight, so no daylight-saving shift enters the day count. The
	 * month is 0-based, hence the +1. A parse failure returns 0, the same result as 1 January
	 * 1900.
	 */
	public int diffDay(int year, int month, int day) {
		int whichDay = 0;
		String before = String.valueOf(START_YEAR) + "-01-01";
		String now = String.valueOf(year) + "-" + String.valueOf(month + 1)
				+ "-" + String.valueOf(day);
		String DATE_FORMAT = "yyyy-MM-dd";
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			Date d1 = sdf.parse(before);
			Date d2 = sdf.parse(now);

			// difference in milliseconds, padded so the day division does not round down
			long diff = d2.getTime() - d1.getTime() + 1000000L;

			long days = diff / (1000 * 60 * 60 * 24);
			whichDay = (int) days;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return whichDay;
	}

	public ADateTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ADateTimePicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {

		buildMonthArray();

		npMonth = new NumberPicker(context);
		npDay = new NumberPicker(context);
		npHour = new NumberPicker(context);
		npMinute = new NumberPicker(context);

		// The month and day pickers each get a third of this width and the hour and minute pickers
		// a sixth, which adds up to the whole width.
		int width = DensityUtil.getWidth()*2/3;

		addView(npMonth, width / 3, LayoutParams.WRAP_CONTENT);
		addView(npDay, width / 3, LayoutParams.WRAP_CONTENT);
		addView(npHour, width / 6, LayoutParams.WRAP_CONTENT);
		addView(npMinute, width / 6, LayoutParams.WRAP_CONTENT);

		int curMonth = 0;
		int curDay = 0;

		dayFormatter = new DayListener();
		monthFormatter = new MonthListener();

		npDay.setDrawer(dayFormatter);
		npDay.setMaxValue(maxDayIndex);
		npDay.setMinValue(0);
		int curIndex = monthDayOffset[curMonth] + curDay;
		npDay.setValue(curIndex);
		npDay.setEditOnTouch(false);
		npDay.setFocusable(true);
		npDay.setFocusableInTouchMode(true);
		npDay.setOnValueChangedListener(dayFormatter);

		npMonth.setDrawer(monthFormatter);
		npMonth.setMaxValue(MONTH_COUNT - 1);
		npMonth.setMinValue(0);
		npMonth.setValue(curMonth);
		npMonth.setOnValueChangedListener(monthFormatter);
		npMonth.setEditOnTouch(false);
		npMonth.setFocusable(true);
		npMonth.setFocusableInTouchMode(true);

		npMonth.setFormatter(monthFormatter);
		npDay.setFormatter(dayFormatter);

		npHour.setMaxValue(23);
		npHour.setMinValue(0);

		npMinute.setMaxValue(59);
		npMinute.setMinValue(0);

		// nowDayofYear actually holds the day of the month.
		Calendar calendar = Calendar.getInstance();
		int nowYear = calendar.get(Calendar.YEAR);
		int nowMonth = calendar.get(Calendar.MONTH);
		int nowDayofYear = calendar.get(Calendar.DAY_OF_MONTH);
		int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
		int nowMin = calendar.get(Calendar.MINUTE);

		int setMonth = diffMonth(nowYear, nowMonth);
		npMonth.setValue(setMonth);

		int setDay = diffDay(nowYear, nowMonth, nowDayofYear);
		npDay.setValue(setDay);

		npHour.setValue(nowHour);
		npMinute.setValue(nowMin);
	}

	private void buildMonthArray() {
		// The offset is a running sum of month lengths. For example, index 1 is February 1900,
		// with 28 days and offset 31.
		monthDays = new int[MONTH_COUNT];
		monthDayOffset = new int[MONTH_COUNT];

		int monthOffsetCur = 0;
		int dayCount = 0;
		int monthIndex = 0;
		int yearIndex = 0;

		for (int i = 0; i < MONTH_COUNT; i++) {
			monthIndex = i % 12;
			yearIndex = (i / 12 + START_YEAR);
			if (monthIndex == 1 && isLeapYear(yearIndex)) {
				monthDays[i] = 29;
			} else {
				monthDays[i] = MON_DAYS[monthIndex];
			}
			monthDayOffset[i] = monthOffsetCur;
			monthOffsetCur += monthDays[i];
		}

		maxDayIndex = monthDayOffset[MONTH_COUNT - 1]
				+ monthDays[MONTH_COUNT - 1] - 1;

		int ldi;
		int lastDay;
		String weekString, s;
		// Prefills the labels of the first three and last three day indices. The last ones count
		// from the last month's offset, so maxDayIndex is labelled day 31 of December 2049.
		for (int i = 0; i < 3; i++) {
			weekString = WEEK_STRINGS[i % 7];
			s = weekString + (i + START_WEEK);
			DAY_STRINGS.put(i, s);
			ldi = maxDayIndex - i;
			lastDay = ldi - monthDayOffset[MONTH_COUNT - 1];
			weekString = WEEK_STRINGS[ldi % 7];
			s = weekString + (lastDay + START_WEEK);
			DAY_STRINGS.put(ldi, s);
		}

	}

	/**
	 * Gregorian rule: 1900 is not a leap year, 2000 is.
	 */
	private boolean isLeapYear(int year) {
		return (year % 4 == 0 && year % 100 != 0)
				|| (year % 100 == 0 && year % 400 == 0);
	}
}
