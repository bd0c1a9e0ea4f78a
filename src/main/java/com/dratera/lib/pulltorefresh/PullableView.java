package com.dratera.lib.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratera.lib.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The band a pull view shows above its list (pull down) or below it (pull up): an arrow, a
 * progress wheel, the state text and the time of the last update. A screen may give its own
 * header (a subclass) through the pull proxy.
 */
public class PullableView extends LinearLayout {

	private final boolean pullUp;

	protected ImageView arrowView;
	protected ProgressBar progressView;
	protected TextView textView;
	protected TextView updateTimeView;

	private String pullLabel;
	private String releaseLabel;
	private String refreshingLabel;

	private long updateTime = -1;

	public PullableView(Context context) {
		this(context, false);
	}

	/**
	 * @param pullUp
	 *            true for the band below the list (pull up to load more)
	 */
	public PullableView(Context context, boolean pullUp) {
		super(context);
		this.pullUp = pullUp;
		setGravity(Gravity.CENTER);
		LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, true);
		arrowView = (ImageView) findViewById(R.id.pull_to_refresh_image);
		progressView = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);
		textView = (TextView) findViewById(R.id.pull_to_refresh_text);
		updateTimeView = (TextView) findViewById(R.id.pull_to_refresh_updatetime);
		pullLabel = context.getString(pullUp ? R.string.pull_up_to_refresh_pull_label
				: R.string.pull_down_to_refresh_pull_label);
		releaseLabel = context.getString(R.string.pull_to_refresh_release_label);
		refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
		if (pullUp && arrowView != null) {
			arrowView.setRotation(180);
		}
		reset();
	}

	/** the user pulls, but not yet far enough */
	public void pullToRefresh() {
		showArrow(pullUp ? 180 : 0);
		setText(pullLabel);
	}

	/** pulled far enough: letting go starts the refresh */
	public void releaseToRefresh() {
		showArrow(pullUp ? 0 : 180);
		setText(releaseLabel);
	}

	/** the refresh runs */
	public void refreshing() {
		if (arrowView != null) {
			arrowView.setVisibility(View.INVISIBLE);
		}
		if (progressView != null) {
			progressView.setVisibility(View.VISIBLE);
		}
		setText(refreshingLabel);
	}

	/** back to rest */
	public void reset() {
		if (progressView != null) {
			progressView.setVisibility(View.GONE);
		}
		showArrow(pullUp ? 180 : 0);
		setText(pullLabel);
	}

	private void showArrow(float rotation) {
		if (progressView != null) {
			progressView.setVisibility(View.GONE);
		}
		if (arrowView != null) {
			arrowView.setVisibility(View.VISIBLE);
			arrowView.setRotation(rotation);
		}
	}

	private void setText(String text) {
		if (textView != null) {
			textView.setText(text);
		}
	}

	public void setTextColor(int color) {
		if (textView != null) {
			textView.setTextColor(color);
		}
		if (updateTimeView != null) {
			updateTimeView.setTextColor(color);
		}
	}

	/**
	 * Shows when the list was last updated; a time <= 0 (never) hides the line.
	 */
	public void setUpdateTime(long time) {
		updateTime = time;
		if (updateTimeView == null) {
			return;
		}
		if (time <= 0) {
			updateTimeView.setVisibility(View.GONE);
		} else {
			String when = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
					.format(new Date(time));
			updateTimeView.setText(getContext().getString(
					R.string.pull_to_refresh_update_time, when));
			updateTimeView.setVisibility(View.VISIBLE);
		}
	}

	public long getUpdateTime() {
		return updateTime;
	}
}
