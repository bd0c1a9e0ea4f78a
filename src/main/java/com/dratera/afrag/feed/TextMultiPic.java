/*
 * An abstract feed cell that appends a MultiImage grid below TextBase's content. A tap on the grid
 * asks it which image was hit last. If that index is valid and a callback is set, the callback
 * gets code 9, the picture list from getImgs and the index. Otherwise the whole item opens through
 * browse, but only if detail browsing is enabled. fill keeps the bound object, and recycle clears
 * it and then releases the grid's images.
 */
package com.dratera.afrag.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenlato.app.R;
import com.dratera.android.blog.view.MultiImage;
import com.dratera.android.dto.ZHPicture;
import com.dratera.lib.util.DensityUtil;

import java.util.ArrayList;

public abstract class TextMultiPic extends TextBase
{
	public MultiImage imgMulti;
	protected final int[] ids = new int[] { R.id.feed_multiImage1, R.id.feed_multiImage2, R.id.feed_multiImage3, R.id.feed_multiImage4,
			R.id.feed_multiImage5, R.id.feed_multiImage6, R.id.feed_multiImage7, R.id.feed_multiImage8 };

	public static final int tvId = 101;
	public static final int ivId = 102;

	/**
	 * A 10dp value, used for both the right and top margins of the grid.
	 */
	private static final int MARGIN_RIGHT = DensityUtil.dip2px(10);

	public TextMultiPic(Context context)
	{
		super(context);
	}

	public TextMultiPic(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	protected void initView(Context context)
	{
		super.initView(context);
		addMultiImage();
	}

	protected void addMultiImage()
	{
		imgMulti = new MultiImage(this.getContext());
		imgMulti.setId(R.id.feed_multiImage);
		imgMulti.setOnClickListener(this);
		LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ivParams.rightMargin = MARGIN_RIGHT;
		ivParams.topMargin = MARGIN_RIGHT;
		// The grid fills the width and sits after the views TextBase has already added.
		addView(imgMulti, ivParams);
	}

	public void fill(Object obj, boolean isVisible, boolean justVisual)
	{
		super.fill(obj, isVisible, justVisual);

		curFeed = obj;
	}

	public void recycle()
	{
		super.recycle();
		curFeed = null;

		// Releases every image in the grid so a reused cell starts empty.
		imgMulti.rececleAll();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.feed_multiImage:
			int index = imgMulti.getLastClickIndex();
			// A negative index, for example -1 when no single picture was hit, falls through to
			// browsing the whole item.
			if (index >= 0 && callback != null)
			{
				callback.onClickListener(v, 9, getImgs(), index, null);
			}
			else if (canBrowseDetail)
			{
				browse(this);
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	protected abstract ArrayList<ZHPicture> getImgs();
}
