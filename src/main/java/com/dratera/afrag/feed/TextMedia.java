/*
 * An abstract feed cell that adds a tappable image area below the content built by TextBase: a
 * RelativeLayout holding a thumbnail of fixed height, with a 60dp overlay icon centred on it. fill
 * stores the bound object in curFeed after the base fill. recycle clears the thumbnail bitmap,
 * hides tvOpen and drops curFeed. Taps on the container go to the subclass's picClicked, and every
 * other click goes to the base handler. ivThumbnail must exist before recycle runs, because
 * recycle uses it without a null check.
 */
package com.dratera.afrag.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenlato.app.R;
import com.dratera.android.blog.view.FitImageView;
import com.dratera.lib.util.DensityUtil;

/**
 * 带标题的图片控件
 * 
 */
public abstract class TextMedia extends TextBase
{
	/**
	 * Thumbnail height in pixels, converted from 100dp once when the class loads.
	 */
	public static final int IMG_LENGTH = DensityUtil.dip2px(100);

	public ImageView ivThumbnail;
	public ImageView ivOperation;
	public RelativeLayout imgContainer;

	public TextMedia(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void fill(Object obj, boolean isVisible, boolean justVisual)
	{
		super.fill(obj, isVisible, justVisual);

		// Keeps the bound item so subclass click handling, such as browse, can read it later.
		curFeed = obj;
	}

	public void recycle()
	{
		super.recycle();

		// Drops the old bitmap so a reused cell does not briefly show the previous item's picture.
		ivThumbnail.setImageBitmap(null);
		tvOpen.setVisibility(View.GONE);
		curFeed = null;
	}

	public TextMedia(Context context)
	{
		super(context);
	}

	protected void initView(Context context)
	{
		super.initView(context);

		imgContainer = new RelativeLayout(context);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// onClick matches on this id to call picClicked; the two image views carry no id or
		// listener of their own.
		imgContainer.setId(R.id.feed_iv_single);

		ivThumbnail = new FitImageView(context);
		ivThumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
		// Width wraps and height is fixed at IMG_LENGTH, and FIT_XY stretches the bitmap to fill
		// exactly those bounds.
		RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, IMG_LENGTH);
		ivParams.topMargin = MARGING;
		ivParams.bottomMargin = MARGING;
		ivParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		imgContainer.addView(ivThumbnail, ivParams);

		ivOperation = new ImageView(context);
		// A transparent background, so only whatever image is later set on the overlay shows over
		// the thumbnail.
		ivOperation.setBackgroundResource(R.color.transparent);

		RelativeLayout.LayoutParams iv_bgParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(60), DensityUtil.dip2px(60));
		iv_bgParams.topMargin = MARGING;
		iv_bgParams.bottomMargin = MARGING;
		iv_bgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imgContainer.addView(ivOperation, iv_bgParams);

		imgContainer.setOnClickListener(this);
		addView(imgContainer, layoutParams);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.feed_iv_single:
			picClicked(v);
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	protected abstract void picClicked(View v);
}
