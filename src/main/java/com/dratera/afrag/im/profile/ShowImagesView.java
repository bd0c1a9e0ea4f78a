/*
 * Shows up to eight pictures as square thumbnails in two rows of four, built once when the view is
 * created. updataView loads each picture's url into a slot, hides unused slots and drops the
 * second row when four or fewer pictures are given. Taps on any thumbnail pass through this view's
 * onClick to the one listener the caller supplied, and each thumbnail's tag holds its slot index.
 */
package com.dratera.afrag.im.profile;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenlato.app.R;
import com.dratera.android.dto.ZHPicture;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.DensityUtil;

import java.util.ArrayList;

public class ShowImagesView extends LinearLayout implements View.OnClickListener
{
    private View.OnClickListener clickListener;

    /**
     * Spacing in pixels, converted from 7dp. It sets the row bottom margins and the outer side
     * margins, and halved with integer division it sets the gaps between thumbnails.
     */
    private final static int PADDDING = DensityUtil.dip2px(7);

    /**
     * Slots 0 to 3 sit in the first row and slots 4 to 7 in the second; each slot's index is also
     * its tag.
     */
    private final ImageView[] images = new ImageView[MAX_SIZE];

    int imageW, imageH;

    private final static int MAX_SIZE = 8;

    private LinearLayout ll1;
    private LinearLayout ll2;

    public ShowImagesView(Context context)
    {
        super(context);
        initView();
    }

    public ShowImagesView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    /**
     * Creates all eight thumbnails at once, so later updates only change their content and
     * visibility, never the child structure.
     */
    private void initView()
    {
        setOrientation(LinearLayout.VERTICAL);

        // init imageviews
        for (int i = 0; i < MAX_SIZE; i++)
        {
            images[i] = new ImageView(getContext());
            images[i].setClickable(true);
            images[i].setOnClickListener(this);
            images[i].setTag(i);
            images[i].setBackgroundResource(R.drawable.info_ph_s);
            images[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            images[i].setVisibility(VISIBLE);
        }

        ll1 = new LinearLayout(getContext());
        LinearLayout.LayoutParams paramsll1 = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ll1.setOrientation(LinearLayout.HORIZONTAL);
        paramsll1.bottomMargin = PADDDING;
        ll1.setGravity(Gravity.CENTER);
        ll1.setWeightSum(4f);

        ll2 = new LinearLayout(getContext());
        LinearLayout.LayoutParams paramsll2 = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramsll2.bottomMargin = PADDDING;
        ll2.setGravity(Gravity.CENTER);
        ll2.setOrientation(LinearLayout.HORIZONTAL);
        ll2.setWeightSum(4f);

        int scrrenW = StaticWrapper.APP_CONTEXT.getResources()
                .getDisplayMetrics().widthPixels;
        // Square side in pixels, taken from the full screen width rather than this view's measured
        // width: with a 720 px screen and PADDDING of 14 px, (720 - 84) / 4 = 159.
        int ivW = (scrrenW - PADDDING * 6) / 4;
        LinearLayout.LayoutParams param1;
        LinearLayout.LayoutParams param2;
        for (int i = 0; i < 4; i++)
        {
            param1 = new LinearLayout.LayoutParams(ivW, ivW);
            param2 = new LinearLayout.LayoutParams(ivW, ivW);
            // Outer thumbnails get a full PADDDING toward the screen edge and half of it toward
            // their neighbour. Only the first row's params (param1) get a top margin.
            if (i == 0)
            {
                param1.leftMargin = param1.topMargin = PADDDING;
                param1.rightMargin = PADDDING / 2;
                param2.leftMargin = PADDDING;
                param2.rightMargin = PADDDING / 2;
            }
            else if (i == 3)
            {
                param1.rightMargin = param1.topMargin = PADDDING;
                param1.leftMargin = PADDDING / 2;
                param2.rightMargin = PADDDING;
                param2.leftMargin = PADDDING / 2;
            }
            else
            {
                param1.topMargin = PADDDING;
                param1.rightMargin = param1.leftMargin = PADDDING / 2;
                param2.rightMargin = param2.leftMargin = PADDDING / 2;
            }

            ll1.addView(images[i], param1);
            // Slot i goes in the first row and slot i + 4 directly below it in the second.
            ll2.addView(images[i + 4], param2);
        }
        addView(ll1, paramsll1);
        addView(ll2, paramsll2);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }

    public void updataView(ArrayList<ZHPicture> urls, int resDefImg)
    {

        // A null or empty list removes the whole view from the layout. The thumbnails keep
        // whatever images they already had.
        if (urls == null || urls.size() == 0)
        {
            setVisibility(GONE);
        }
        else
        {
            setVisibility(VISIBLE);
            // Only the first eight pictures are shown. With 3 pictures, slots 0 to 2 load and
            // slots 3 to 7 become INVISIBLE, so slot 3 still keeps its space in the first row.
            int size = MAX_SIZE;
            for (int i = 0; i < size; i++)
            {
                if (i < urls.size())
                {
                    ImageWorkFactory.getFetcher().loadImage(urls.get(i).url,
                            images[i], resDefImg);
                    images[i].setVisibility(VISIBLE);
                    // Re-sets the slot index that the click listener can read from the tapped
                    // view's tag.
                    images[i].setTag(i);
                }
                else
                {
                    images[i].setVisibility(INVISIBLE);
                }
            }

            // With 5 to 8 pictures the second row is shown; its unfilled slots stay invisible but
            // keep their space.
            if (urls.size() <= 4)
            {
                ll2.setVisibility(GONE);
            }
            else
            {
                ll2.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * Drops the bitmap of every slot, hidden ones included. The placeholder stays because it is
     * set as the background, not as the image.
     */
    public void rececleAll()
    {
        for (int i = 0; i < MAX_SIZE; i++)
        {
            images[i].setImageBitmap(null);
        }
    }

    public void setShowOnClickListener(View.OnClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    /**
     * Forwards the tapped thumbnail to the listener, which can read getTag() for the slot index.
     * Nothing happens when no listener has been set.
     */
    @Override
    public void onClick(View v)
    {
        if (clickListener != null)
        {
            clickListener.onClick(v);
        }

    }
}
