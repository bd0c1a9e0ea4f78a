/*
 * An ImageView that is dragged with one finger and pinch-zoomed with two by changing its own
 * layout bounds. On release, it snaps its width back into the 1x to 2x range of the fitted width
 * and slides back onto the screen. onLayout records the first laid-out size as the screen area and
 * fits the image to it. onTouchEvent sends DRAG moves to layout and ZOOM moves to setScale, which
 * changes the frame by 6% of its size per step around the pinch point. ACTION_UP calls setRect,
 * then ReScale or onRebound. Single taps are posted after the double-tap timeout, so a
 * GalleryListener hears only taps not followed by a double tap.
 */
package com.dratera.android.blog.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.dratera.lib.async.MyHandler;
import com.dratera.lib.image.GalleryListener;

public class AutoScaleImageView extends ImageView implements MyHandler.HandlerListener {
    /**
     * Touch modes: DRAG is set on the first finger, and ZOOM once two fingers are more than 10 px
     * apart.
     */
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;

    private int mode = NONE;
    /**
     * OPENSCALE and OPENTRANS are bits tested against AnimSwitch. BIGGER is 3 (1 | 2), so the
     * default switch enables both animations; BIGGER and SMALLER also serve as setScale direction
     * flags.
     */
    static final int OPENSCALE = 1;
    static final int OPENTRANS = 2;
    static final int BIGGER = 3;
    static final int SMALLER = 4;
    static final int ANI_SCALE_DURATION = 300;
    static final int ANI_REBOUND_DURATION = 300;

    /**
     * Fraction of the current size added or removed per zoom step; it also scales the pinch
     * fractions in center.
     */
    private final float scale = 0.06f;
    private int start_x;
    private int start_y;
    private int stop_x;
    private int stop_y;
    /**
     * -1 means onLayout has not yet captured the screen area.
     */
    private int screenW = -1;
    private int screenH = -1;

    private final float maxScale = 2.0f; // 最大允许缩放比例
    private final float minScale = 1.0f; // 最小允许缩放比例

    /**
     * Fitted width from the first layout of an image; 0 tells onLayout to refit. ReScale bounds
     * the width to between 1x and 2x this value.
     */
    private int startWidth = 0; // 初始宽度

    private float afterLenght; // 双指距离
    private float beforeLenght;
    /**
     * After ACTION_POINTER_DOWN, holds the pinch point as a fraction of the view size times scale,
     * which is the share of each step taken on the left or top side. A pinch at mid-width gives
     * 0.03, so left and right each move 3%.
     */
    private float[] center; // 双指中心点

    private int bmWidth; // 图片长宽
    private int bmHeight;

    private TranslateAnimation trans; // 动画
    /**
     * Pinch point as a plain fraction of the view size, used as the ScaleAnimation pivot.
     */
    private float piovtX = 0.5F; // 轴心点
    private float piovtY = 0.5F;
    
    private int AnimSwitch = BIGGER; // 动画开关

    private final Handler iHandler = new MyHandler(this);
    private GestureDetector gestureScanner;
    private boolean isDoubleTap; // 是否是双击
    private static final int UI_EVENT_SINGLETAP = 2001;
    /**
     * A single tap is reported only after this delay, giving onDoubleTap time to set isDoubleTap.
     */
    private static final int SINGLETAP_DELAY = ViewConfiguration.getDoubleTapTimeout(); // 延迟发送，用于判断是否是双击
    
    private GalleryListener listener = null;

    public AutoScaleImageView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        // Zero padding keeps the bounds that setRect computes equal to the image area.
        setPadding(0, 0, 0, 0);
        gestureScanner = new GestureDetector(new TouchGesture());
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case UI_EVENT_SINGLETAP:
            // Fires only if no double tap arrived during the delay; the flag is then cleared for
            // the next gesture.
            if (!isDoubleTap && listener != null) {
                listener.onSingleTabUp();
            }
            isDoubleTap = false;
            break;
        }

        return true;
    }

    /**
     * Records the bitmap size for setRect. Resetting startWidth makes the next onLayout refit the
     * image.
     */
    public void setImageResource(int paramInt) {
        this.startWidth = 0;
        this.bmWidth = BitmapFactory.decodeResource(getResources(), paramInt).getWidth();
        this.bmHeight = BitmapFactory.decodeResource(getResources(), paramInt).getHeight();
        super.setImageResource(paramInt);
    }

    public void setImageBitmap(Bitmap bm) {
        this.startWidth = 0;
        this.bmWidth = bm.getWidth();
        this.bmHeight = bm.getHeight();
        super.setImageBitmap(bm);
    }

    public void setImageDrawable(Drawable d) {
        this.startWidth = 0;
        // Only BitmapDrawable is handled: another drawable type makes the cast throw, and null
        // skips the size update.
        BitmapDrawable bd = (BitmapDrawable) d;
        if (bd != null) {
            this.bmWidth = bd.getBitmap().getWidth();
            this.bmHeight = bd.getBitmap().getHeight();
        }
        super.setImageDrawable(d);
    }

    // 缩放手势
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    // 计算缩放中心点
    private float[] centerPostion(MotionEvent event) {
        // The midpoint is found as the larger coordinate minus half the gap; x1 = 100 and x2 = 300
        // give 300 - 100 = 200, in view-local coordinates.
        float[] center = new float[2];
        float x1 = event.getX(0);
        float y1 = event.getY(0);
        float x2 = event.getX(1);
        float y2 = event.getY(1);

        center[0] = Math.abs((x2 - x1) / 2);
        center[1] = Math.abs((y2 - y1) / 2);

        center[0] = Math.max(x1, x2) - center[0];
        center[1] = Math.max(y1, y2) - center[1];
        return center;
    }

    /**
     * Shrinks the bounds to the bitmap's aspect ratio inside the current size, keeping the left
     * edge. For example, a 1000x800 view with a 500x500 bitmap gives a scale of min(2, 1.6) = 1.6
     * and an 801x801 frame; the +1 offsets int truncation. The height is recentred against screenH
     * only when it is smaller.
     */
    public void setRect() {
        float newScale = 1F;

        // 计算缩放比例
        newScale = Math.min(getWidth() / ((float) bmWidth), getHeight() / ((float) bmHeight));

        // 缩放目标图像尺寸
        int newWidth = ((int) (bmWidth * newScale)) + 1;
        int newHeight = ((int) (bmHeight * newScale)) + 1;
        
        // 将缩放后的图片居中
        int newTop = getTop();
        int newLeft = getLeft();

        if (newHeight < getHeight()) {
            newTop = (screenH - newHeight) / 2;
        }

        layout(newLeft, newTop, newLeft + newWidth, newTop + newHeight);
    }

    /**
     * Moves the bounds at once. The TranslateAnimation then starts drawn at the old spot (-dis)
     * and eases to zero, so the move looks like a slide.
     */
    public void Rebound(int disX, int disY) {
        layout(getLeft() + disX, getTop() + disY, getLeft() + disX + getWidth(), getTop() + disY + getHeight());
        if ((AnimSwitch & OPENTRANS) != 0) {
            trans = new TranslateAnimation(-disX, 0, -disY, 0);
            trans.setInterpolator(new AccelerateInterpolator());
            trans.setDuration(ANI_REBOUND_DURATION);
            startAnimation(trans);
        }
    }

    /**
     * Returns true only when it changed the size, so ACTION_UP skips its own onRebound; the
     * rebound then runs directly or at the end of the animation.
     */
    public boolean ReScale() {
        float scaleX = 1F;
        float scaleY = 1F;
        int width = getWidth();
        int height = getHeight();
        boolean bRet = false;

        // No pinch has happened yet, so there is no point to scale around.
        if (center == null) {
            return false;
        }

        // 进行缩放限制到maxScale
        if (getWidth() > startWidth * maxScale) {
            // Each pass takes center[0]*w from the left and (scale - center[0])*w from the right,
            // which together are 6% of the width, until the width is within 2x startWidth.
            while (getWidth() > startWidth * maxScale) {
                int l = getLeft() + (int) (center[0] * getWidth());
                int t = getTop() + (int) (center[1] * getHeight());
                int rr = getRight() - (int) ((scale - center[0]) * getWidth());
                int bb = getBottom() - (int) ((scale - center[1]) * getHeight());
                setFrame(l, t, rr, bb);
            }
            // Old size over new size: the animation starts drawn at the pre-clamp size and eases
            // to 1. For example, 2400 clamped to 1980 gives about 1.21.
            scaleX = (float) width / getWidth();
            scaleY = (float) height / getHeight();
        }

        // 进行缩放限制到minScale
        if (getWidth() < startWidth * minScale) {
            while (getWidth() < startWidth * minScale) {
                int l = getLeft() - (int) (center[0] * getWidth());
                int t = getTop() - (int) (center[1] * getHeight());
                // The minimum of 1 px on right and bottom ensures that each pass grows the frame
                // even when the step rounds to 0, so the loop ends.
                int rr = getRight() + Math.max(1, (int) ((scale - center[0]) * getWidth()));
                int bb = getBottom() + Math.max(1, (int) ((scale - center[1]) * getHeight()));
                setFrame(l, t, rr, bb);
            }
            scaleX = (float) width / getWidth();
            scaleY = (float) height / getHeight();
        }

        // 缩放比例是1:1不需要缩放
        if (scaleX != 1F || scaleY != 1F) {
            // 如果没有动画效果，直接缩放
            if ((AnimSwitch & OPENSCALE) == 0) {
                // With animation off, the refit and recentring happen at once.
                setRect();
                onRebound();
            } else {
                // 启动缩放动画
                ScaleAnimation scaleanim = new ScaleAnimation(scaleX, 1F, scaleY, 1F, Animation.RELATIVE_TO_SELF,
                        piovtX, Animation.RELATIVE_TO_SELF, piovtY);
                scaleanim.setDuration(ANI_SCALE_DURATION);
                scaleanim.setInterpolator(new AccelerateInterpolator());
                scaleanim.setAnimationListener(new Animation.AnimationListener() {

                    public void onAnimationStart(Animation paramAnonymousAnimation) {
                    }

                    public void onAnimationRepeat(Animation paramAnonymousAnimation) {
                    }

                    public void onAnimationEnd(Animation paramAnonymousAnimation) {
                        setRect();
                        onRebound();
                    }
                });
                startAnimation(scaleanim);
            }
            bRet = true;
        }

        return bRet;
    }
    
    /**
     * Centres an image axis smaller than the screen, or pulls a larger one so no gap shows at an
     * edge. For example, with screenH 800, height 600 and top 50, disY = 100 - 50 = 50.
     */
    private void onRebound() {
        int disX = 0;
        int disY = 0;
        // 当图片高度小于屏幕高度
        if (getHeight() < screenH) {
            disY = (screenH - getHeight()) / 2 - getTop();
        }
        
        // 当图片宽度小于屏幕宽度
        if (getWidth() < screenW) {
            disX = (screenW - getWidth()) / 2 - getLeft();
        }
        
        // 当图片高度大于等于屏幕高度
        if (getHeight() >= screenH) {
            // 图片顶部离开了屏幕顶部。往上移，直到顶部贴着屏幕的顶部
            if (getTop() > 0) {
                disY = -getTop();
            }
            
            // 图片底部离开了屏幕底部。往下移，直到底部贴着屏幕的底部
            if (getBottom() < screenH) {
                disY = screenH - getBottom();
            }
        }
        
        // 当图片宽度大于等于屏幕宽度
        if (getWidth() >= screenW) {
            // 图片左侧离开了屏幕左侧。往左移，直到左侧贴着屏幕的左侧
            if (getLeft() > 0) {
                disX = -getLeft();
            }
            
            // 图片右侧离开了屏幕右侧。往右移，直到右侧贴着屏幕的右侧
            if (getRight() < screenW) {
                disX = screenW - getRight();
            }
        }
        Rebound(disX, disY);
    }

    protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
        // The screen area is taken once, from the first layout.
        if (this.screenW < 0) {
            this.screenW = getWidth();
            this.screenH = getHeight();
        }

        // For a new image: fit it, record the fitted width as the zoom baseline, then recentre
        // with AnimSwitch at 0 so the first placement is immediate, and restore the default.
        if (this.startWidth == 0) {
            this.startWidth = (paramInt3 - paramInt1);
            setRect();
            this.startWidth = getWidth();
            AnimSwitch = 0;
            onRebound();
            AnimSwitch = BIGGER;
        }
    }

    public void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector sees every event first, for tap and double-tap detection.
        gestureScanner.onTouchEvent(event);
        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
        case MotionEvent.ACTION_DOWN:
        {
            mode = DRAG;

            /* 第一个手指按下的时候记下起始位置 */
            stop_x = (int) event.getRawX();
            stop_y = (int) event.getRawY();
            start_x = (int) event.getX();
            start_y = stop_y - getTop();
            if (event.getPointerCount() == 2) {
                beforeLenght = spacing(event);
            }
        }
            break;
        case MotionEvent.ACTION_UP: {
            mode = NONE;
            setRect();
            if (!ReScale())
                onRebound();
        }
            break;
        case MotionEvent.ACTION_POINTER_DOWN: {
            center = centerPostion(event);
            piovtX = center[0] / getWidth();
            piovtY = center[1] / getHeight();
            // Converts the pinch point to its share of the scale step, as setScale and ReScale
            // expect.
            center[0] = center[0] / getWidth() * scale;
            center[1] = center[1] / getHeight() * scale;
            // 刚开始两点按下的距离
            if (spacing(event) > 10f){
                mode = ZOOM;
                beforeLenght = spacing(event);
            }
        }
            break;
        case MotionEvent.ACTION_POINTER_UP:
            mode = NONE;
            break;
        case MotionEvent.ACTION_MOVE: {
            if (mode == DRAG) {
                // Places the view at the previous raw position minus the grab offset, then stores
                // the new raw position for the next move.
                setPosition(stop_x - start_x, stop_y - start_y, stop_x + getWidth() - start_x, stop_y - start_y + getHeight());
                stop_x = (int) event.getRawX();
                stop_y = (int) event.getRawY();
            } else if (mode == ZOOM) {
                if (spacing(event) > 10f) { // 两点距离必须大于10
                    afterLenght = spacing(event);// 本次两点距离
                    float gapLenght = afterLenght - beforeLenght;// 本次两点距离与上次距离差值
                    // A change must exceed 5 px, and each qualifying move applies one fixed 6%
                    // step whatever its size. beforeLenght is updated only then, so small moves
                    // add up.
                    if (gapLenght != 0 && Math.abs(gapLenght) > 5f) {
                        if (gapLenght > 0) {
                            setScale(scale, BIGGER);
                        } else {
                            setScale(scale, SMALLER);
                        }
                        beforeLenght = afterLenght;
                    }
                }
            }
        }
            break;
        }
        return true;
    }

    /**
     * 缩放比率
     * 
     * @param temp 每次缩放的比例
     * @param flag 放大或缩小
     */
    private void setScale(float temp, int flag) {
        int disX = 0;
        int disY = 0;
        int disR = 0;
        int disB = 0;

        // BIGGER moves left and top outward by the center share and right and bottom by the rest
        // of the step; SMALLER moves them inward. For example, width 1000 with center[0] 0.03
        // moves left by -30 and right by +30.
        if (flag == BIGGER) {
            disX = getLeft() - (int) (center[0] * getWidth());
            disY = getTop() - (int) (center[1] * getHeight());
            disR = getRight() + (int) ((temp - center[0]) * getWidth());
            disB = getBottom() + (int) ((temp - center[1]) * getHeight());

        } else if (flag == SMALLER) {
            disX = getLeft() + (int) (center[0] * getWidth());
            disY = getTop() + (int) (center[1] * getHeight());
            disR = getRight() - (int) ((temp - center[0]) * getWidth());
            disB = getBottom() - (int) ((temp - center[1]) * getHeight());
        }

        // setFrame changes the bounds directly, without a new layout pass.
        setFrame(disX, disY, disR, disB);
    }

    public void setGestureListener(GalleryListener listener) {
        this.listener = listener;
        
    }

    private void setPosition(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    // 手势监听类
    private class TouchGesture extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Returning false leaves the event unconsumed; the flag alone suppresses the pending
            // single tap.
            isDoubleTap = true;
            return false;
        }
        
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Message msg = new Message();
            msg.what = UI_EVENT_SINGLETAP;
            // Delayed by the double-tap timeout so handleMessage can tell whether a double tap
            // followed.
            iHandler.sendMessageDelayed(msg, SINGLETAP_DELAY);
            return false;
        }
    }
}
