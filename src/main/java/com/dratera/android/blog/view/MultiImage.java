/*
 * Lays out up to maxCount image slots as two equal rows of maxCount/2, shows the first count of
 * them, and remembers which slot was clicked. The caller picks a count with setVisibleCount, fills
 * the slots it gets from getVisibleAt, and reads getLastClickIndex after the click listener fires.
 * That listener can then pass the index to launchImgViewer. When maxCount is 6 or less and the
 * count is 4, images are drawn as a 2x2 block, not in order. getVisibleAt and onClick map between
 * image order and slot order in that case, so both must change together.
 */
package com.dratera.android.blog.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dratera.android.dto.ZHPicture;
import com.dratera.lib.image.FreeImageViewer;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.MLog;

import java.util.ArrayList;

/**
 * 多图模式，支持多张图（默认8个）：
 * 1、setVisibleCount(count)：外部设定可见图片的数量。
 * 2、getVisibleAt(index)：外部给一个序号，返回一个visible的图，index是从0开始，一直到count-1.
 * 3、getLastClickIndex()：根据图的点击来得到图片在容器中的顺序。
 * 4、launchImgViewer()：启动imgViewer来显示多图。
 */


public class MultiImage extends LinearLayout implements View.OnClickListener {

    public static final int DEFAULT_MAX_COUNT = 8;

    /**
     * Horizontal gap in pixels between neighbouring slots, converted from 8dp.
     */
    private static final int MARG = DensityUtil.dip2px(8);
    private static final int MARGIN_TOP = DensityUtil.dip2px(8);
    private ArrayList<ImageView> imagesList = new ArrayList<ImageView>();
    private int height = 0;
    private int width = 0;
    private OnClickListener clickListener;
    /**
     * Stays -1 until the first slot click, and launchImgViewer passes it on unchanged.
     */
    private int lastClickIndex = -1;
    private int visibleCount;
    private Context context;
    private LinearLayout ll1;
    private LinearLayout ll2;
    /**
     * Must be set before init runs, because initImage builds exactly maxCount slots and rows of
     * maxCount/2.
     */
    private int maxCount = DEFAULT_MAX_COUNT;
    /**
     * Lets onMeasure re-measure only once, on the first pass.
     */
    private boolean isFirst = true;


    public MultiImage(Context context) {
        super(context);
        init(context);

    }

    public MultiImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * maxCount is assigned before init so that the slots and rows are built with the custom size.
     */
    public MultiImage(Context context, AttributeSet attrs, int maxCount) {
        super(context, attrs);
        this.maxCount = maxCount;
        init(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        // Makes each slot square-ish from the measured width, e.g. width 1000, MARG 24 and
        // maxCount 8 gives (1000 - 48) / 4 = 238 px per slot height.
        height = (width - 2 * MARG) / (maxCount / 2);
        for (int i = 0; i < maxCount; i++) {
            final ImageView iv = imagesList.get(i);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) iv.getLayoutParams();
            param.height = height;
            // Every slot but the last in its row gets a right margin; with 4 per row that is
            // indices 0-2 and 4-6.
            if (i % (maxCount / 2) != (maxCount / 2 - 1)) {
                param.rightMargin = MARG;
            }
            iv.setLayoutParams(param);
        }
        // 第一次测量后按新的图片尺寸再测量一次
        if (isFirst) {
            // The flag is cleared before calling measure so that the nested onMeasure does not
            // measure yet again.
            isFirst = false;
            measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Vertical orientation stacks the two slot rows.
     */
    private void init(Context context) {
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        initImage();


    }

    private void initImage() {
        int i;
        for (i = 0; i < maxCount; i++) {
            ImageView image = new ImageView(context);

            image.setOnClickListener(this);

            // The tag stores the slot index, which onClick reads back to set lastClickIndex.
            image.setTag(i);

            image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            imagesList.add(image);

        }
        // Each row's weight sum equals its slot count, and each slot has weight 1 and width 0, so
        // all slots share the row width equally.
        ll1 = new LinearLayout(context);
        ll1.setOrientation(LinearLayout.HORIZONTAL);

        ll1.setWeightSum(maxCount / 2);
        ll2 = new LinearLayout(context);
        ll2.setOrientation(LinearLayout.HORIZONTAL);
        ll2.setWeightSum(maxCount / 2);

        for (i = 0; i < maxCount / 2; i++) {
            // The initial heights here are replaced by onMeasure on the first measure.
            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(0, 100);
            param1.weight = 1;
            ll1.addView(imagesList.get(i), param1);


            LayoutParams param2 = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            param2.weight = 1;
            ll2.addView(imagesList.get(maxCount / 2 + i), param2);


        }

        addView(ll1);

        // The second row sits MARGIN_TOP below the first.
        LinearLayout.LayoutParams ll2Para = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        ll2Para.topMargin = MARGIN_TOP;

        addView(ll2, ll2Para);


    }

    // 0-maxCount;
    public void setVisibleCount(int count) {

        // Counts outside 0..maxCount are ignored and keep the previous state, including
        // visibleCount.
        if (count > maxCount || count < 0) {
            return;
        }
        this.visibleCount = count;
        // With more than 6 slots, slots fill in order and the second row appears only from the
        // fifth image.
        if (maxCount > 6) {
            ll1.setVisibility(VISIBLE);
            if (count >= 5) {
                ll2.setVisibility(VISIBLE);
            } else {
                ll2.setVisibility(GONE);
            }

            for (int i = 0; i < count; i++) {
                imagesList.get(i).setVisibility(View.VISIBLE);
            }

            for (int i = count; i < maxCount; i++) {
                imagesList.get(i).setVisibility(View.INVISIBLE);
            }
        } else
            switch (count) {
                // With 3 per row, these counts fill in order and the second row appears from the
                // fourth image.
                case 0:
                case 1:
                case 2:
                case 3:
                case 5:
                case 6:
                    ll1.setVisibility(VISIBLE);
                    if (count >= 4) {
                        ll2.setVisibility(VISIBLE);
                    } else {
                        ll2.setVisibility(GONE);
                    }

                    for (int i = 0; i < count; i++) {
                        imagesList.get(i).setVisibility(View.VISIBLE);
                    }

                    for (int i = count; i < maxCount; i++) {
                        imagesList.get(i).setVisibility(View.INVISIBLE);
                    }
                    break;


                // Four images show as 2x2: the last slot of each row is hidden, e.g. with maxCount
                // 6 slots 2 and 5 stay invisible.
                case 4:

                    ll1.setVisibility(VISIBLE);
                    ll2.setVisibility(VISIBLE);
                    for (int i = 0; i < maxCount; i++) {
                        if (i % (maxCount / 2) != (maxCount / 2 - 1)) {
                            imagesList.get(i).setVisibility(View.VISIBLE);
                        } else {
                            imagesList.get(i).setVisibility(View.INVISIBLE);
                        }
                    }

                    break;

            }

    }

    /**
     * Returns the slot that holds the index-th visible image, and throws when index is not below
     * visibleCount.
     */
    public ImageView getVisibleAt(int index) {

        // In 2x2 mode the bound check is skipped, so any index reaches the mapping below.
        if (index >= visibleCount && visibleCount != 4) {
            MLog.d("multi", "visible:" + visibleCount + " index:" + index);

            throw new ArrayIndexOutOfBoundsException("cannot larger than visible count");
        }
        if (maxCount > 6) {
            return imagesList.get(index);
        }
        // Skips the hidden slot 2, e.g. index 2 gives slot 3 and index 3 gives slot 4.
        if (visibleCount == 4) {
            if (index < 2) {
                return imagesList.get(index);
            } else {
                return imagesList.get(index + 1);
            }
        } else {
            return imagesList.get(index);
        }
    }

    /**
     * Drops the bitmaps from every slot, visible or not.
     */
    public void rececleAll() {
        for (int i = 0; i < maxCount; i++) {
            imagesList.get(i).setImageBitmap(null);
        }
    }

    public int getLastClickIndex() {
        return lastClickIndex;
    }

    @Override
    public void onClick(View v) {

        Object obj = v.getTag();
        if (obj != null && obj instanceof Integer) {
            lastClickIndex = (Integer) obj;
            // Undoes the getVisibleAt shift in 2x2 mode, e.g. slot 3 reports 2 and slot 4 reports
            // 3.
            if (maxCount <= 6 && visibleCount == 4 && lastClickIndex > 2) {
                lastClickIndex--;
            }
            if (clickListener != null) {
                clickListener.onClick(this);
            }
        }
    }

    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        // The listener is also put on the container itself, so a click on the container reaches it
        // without updating lastClickIndex.
        super.setOnClickListener(clickListener);
        this.clickListener = clickListener;
    }

    /**
     * 用图片浏览器显示这组图片，从最后点击的那张开始
     */
    public void launchImgViewer(ArrayList<ZHPicture> imgs, Context actx) {
        // The viewer opens at the last clicked image, or at -1 if no slot was clicked.
        int index = getLastClickIndex();

        ArrayList<String> urls = new ArrayList<String>();
        for (ZHPicture pic : imgs) {
            urls.add(pic.url);
        }

        // The viewer receives the picture list, the start index, the list size and the URL list
        // taken from each picture's url.
        Intent intent = new Intent(actx, FreeImageViewer.class);
        intent.putExtra("freeimages", imgs);
        intent.putExtra("from_index", index);
        intent.putExtra("cur_index", index);
        intent.putExtra("max_index", imgs.size());
        intent.putExtra("btn_index", 100);
        intent.putExtra("place_holder", urls);
        actx.startActivity(intent);

    }

}
