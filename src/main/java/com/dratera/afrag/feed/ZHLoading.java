/*
 * Wraps an inflated list-footer layout that holds a progress bar and a label, and switches between
 * a normal prompt and a loading message. isLoading holds the current mode. startLoading and
 * stopLoading act only when the mode actually changes. The text setters store the new string but
 * repaint the label only if that string belongs to the current mode, so the label always matches
 * the mode.
 */
package com.dratera.afrag.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.blog.DrateRaApplication;

/**
 * 封装listview底部的loading控件
 * 
 */
public class ZHLoading
{
	private ProgressBar progressBar;
	private TextView label;
	private boolean isLoading = false;
	private String loadingText = "努力加载中...";
	private String normalText = "点击查看更多...";
	// 进度条
	public LinearLayout progressView;

	@SuppressWarnings("deprecation")
	public ZHLoading(Context context)
	{
		// Inflated through the application context with no parent, so the caller must add
		// progressView to its list itself.
		progressView = (LinearLayout) ((LayoutInflater) DrateRaApplication.APP_CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.feed_list_loading,
				null);
		progressBar = (ProgressBar) progressView.findViewById(R.id.loading_progressid);
		label = (TextView) progressView.findViewById(R.id.text_progressid);

		label.setText(normalText);
		// Starts in the normal state: prompt text shown, spinner hidden.
		progressBar.setVisibility(View.GONE);
	}

	public void setNormalText(String text)
	{
		normalText = text;
		// While loading, the new prompt is only stored; stopLoading shows it later.
		if (!isLoading)
		{
			label.setText(text);
		}
	}

	public void setLoadingText(String text)
	{
		loadingText = text;
		if (isLoading)
		{
			label.setText(text);
		}
	}

	public boolean isLoading()
	{
		return isLoading;
	}

	public void startLoading()
	{
		if (!isLoading)
		{
			isLoading = true;
			label.setText(loadingText);
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	public void stopLoading()
	{
		if (isLoading)
		{
			isLoading = false;
			label.setText(normalText);
			progressBar.setVisibility(View.GONE);
		}
	}
}
