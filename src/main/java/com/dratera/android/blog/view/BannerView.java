/*
 * Shows banner images one at a time and flips through them on a timer, with swipes to move forward
 * or back and a tap to open the visible item. setContent builds one ImageView per ZHBannerData,
 * sized from the screen width with the height scaled to the bundled banner drawable's aspect
 * ratio, then starts flipping. generateAnimation fills the shared animation_in/animation_out pair
 * and bannerType. setAniTimer then sets their durations, so it must run after each regeneration.
 * The gesture detector receives every touch and calls back into the listener methods here, which
 * drive showNextView, showPreView and the tap handling.
 */
package com.dratera.android.blog.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.zenlato.app.R;
import com.dratera.android.dto.square.ZHBannerData;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends ViewFlipper implements Bannerable,
        GestureDetector.OnGestureListener {
	/**
	 * Fallback timing units: INTERVAL is seconds between flips (×1000) and DURATION is a 400 ms
	 * unit for each transition, giving 6000 ms and 400 ms.
	 */
	private static final int INTERVAL = 6;
	private static final int DURATION = 1;
	
	private final Context mContext;
	private List<ImageView> imageArray;
	private List<ZHBannerData> itemArray;
	
	private int pxWidth;
	private int pxHeight;
	
	/**
	 * Zero means unset; setAniInterval only overwrites these with positive values, so an earlier
	 * positive value survives a later call that passes 0.
	 */
	private int aniInterval = 0;
	private int aniDuration = 0;
	
	/**
	 * Clamped animation code, kept so the forward animations can be rebuilt after a backward swipe
	 * has replaced them.
	 */
	private int bannerType;
	//动画
	public static final int ZHAniDefault = 0;
	public static final int ZHAniFadeIn = 1;
	public static final int ZHAniCubeDown = 2;
	public static final int ZHAniPushDown = 3;
	public static final int ZHAniPushLeft = 4;
	public static final int ZHAniRipple = 5;
	public static final int ZHAniSuck = 6;
	public static final int ZHAniFlip = 7;
	public static final int ZHAniPageCurl = 8;
	public static final int ZHAniPageUnCurl = 9;
	public static final int ZHAniCubeRight = 10;
	public static final int ZHAniReveal = 11;
	/**
	 * Exclusive upper bound rather than an animation; generateAnimation turns any code at or above
	 * it into ZHAniDefault.
	 */
	public static final int ZHAniTypeMax = 12;
	private Animation animation_in;             // 进出动画
	private Animation animation_out;             // 进出动画
	
    /**
     * Receives every touch from onTouchEvent and reports flings, taps and downs back to this view.
     */
    GestureDetector mGesture = null;             // 手势操作
	
	public BannerView(Context context, AttributeSet set) {
		super(context, set);
		this.mContext = context;
		initBannerView();
	}
	
	public BannerView(Context context) {
		super(context);
		this.mContext = context;
		initBannerView();
	}
	
	@Override
	public int GetLayoutHeight(){
		// Always 0 for this banner.
		return 0;
	}
	
	private void initBannerView(){
		imageArray = new ArrayList<ImageView>();
		
		Bitmap bannerSrcImg = BitmapFactory.decodeResource(getResources(),
				R.drawable.bannar);
		pxWidth = DensityUtil.getWidth();
		// Keeps the drawable's aspect ratio at full width, e.g. width 1080 with a 640×200 drawable
		// gives 1080*200/640 = 337.5, cast down to 337.
		pxHeight = (int) ((double) pxWidth
				* bannerSrcImg.getHeight() / bannerSrcImg.getWidth());
		
		mGesture = new GestureDetector(mContext, this);
	}
	
	private void show() {
		// Reapplies the forward pair because showPreView installs push-right animations of its
		// own.
		setInAnimation(animation_in);
		setOutAnimation(animation_out);
		if(!isFlipping()){
			startFlipping();
		}
	}
	@Override
	public void stop() {
		if(isFlipping()){
			stopFlipping();
		}
	}
	
	@Override
	public void start(){
		// Clears the children before re-adding the cached images, so calling start again does not
		// add duplicates.
		removeAllViews();
		if (imageArray != null && imageArray.size() > 0) {
			for (int i = 0; i < imageArray.size(); i++) {
				addView(imageArray.get(i));
			}
		}
		show();
	}
	
	/**
	 * Non-positive arguments keep the previous values; setAniTimer then applies whatever is
	 * stored.
	 */
	private void setAniInterval(int interval, int duration){
		if(interval > 0){
			aniInterval = interval;
		}
		
		if(duration > 0){
			aniDuration = duration;
		}
		
		setAniTimer();
	}

	// 选择下一页面
    private void showNextView() {
    	// Stopping and then calling show restarts the flip timer from this swipe, with the forward
    	// animations in place.
    	stop();
		showNext();
		show();
	}

	// 选择上一页面
    private void showPreView() {
    	stop();
		// A fresh push-right pair is loaded on each backward swipe so the motion runs opposite to
		// the forward direction.
		Animation ain = AnimationUtils.loadAnimation(mContext, R.anim.a_push_right_in);
		Animation aout = AnimationUtils.loadAnimation(mContext,R.anim.a_push_right_out);
		setInAnimation(ain);
		setOutAnimation(aout);
		showPrevious();
		if(!isFlipping()){
			startFlipping();
		}

		// When the backward transition ends, the type's forward pair is reloaded, retimed and
		// installed again, so later automatic flips go forward.
		ain.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				generateAnimation(bannerType);
				setAniTimer();
				setInAnimation(animation_in);// 每次在onFling结束后重新设置动画
				setOutAnimation(animation_out);
			}
		});
	}

	@Override
	public void setContent(ArrayList<ZHBannerData> content, int anitype, int interval, int duration){
		// Old images and children are dropped only when the new list is non-empty.
		if(content != null && content.size() > 0){
			this.removeAllViews();
			imageArray.clear();
		}
		itemArray = content;
		
		// Must precede setAniInterval, because setAniTimer sets durations on the animations loaded
		// here.
		generateAnimation(anitype);
		setAniInterval(interval, duration);
		
		for(int i=0; i<content.size(); i++){
			ZHBannerData item = content.get(i);
			ImageView image = new ImageView(mContext);
			// Each item's pic is handed to the image loader together with the same banner drawable
			// resource that sets the size.
			ImageWorkFactory.getFetcher().loadImage(item.pic, image, R.drawable.bannar, null, false);
			imageArray.add(image);

			// Every image gets the fixed pixel size from initBannerView, and FIT_XY stretches the
			// picture to fill it.
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(pxWidth, pxHeight);
			layoutParam.gravity = (Gravity.CENTER_HORIZONTAL);
			image.setLayoutParams(layoutParam);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			addView(image);
		}
		
		show();
	}
	
	private void generateAnimation(int anitype){
		// Out-of-range codes such as -1 or 12 fall back to ZHAniDefault. Default, CubeDown and
		// FadeIn share the fade pair, Suck uses hyperspace, PushLeft pushes left, and every other
		// code pushes down.
		if(anitype >= ZHAniDefault && anitype < ZHAniTypeMax){
			bannerType = anitype;
		}
		else{
			bannerType = ZHAniDefault;
		}

		switch (bannerType) {
		case ZHAniDefault:
		case ZHAniCubeDown:
			animation_in = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in);
			animation_out = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_out);
			break;
		case ZHAniFadeIn:
			animation_in = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in);
			animation_out = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_out);
			break;
		case ZHAniPushDown:
			animation_in = AnimationUtils.loadAnimation(mContext, R.anim.a_push_down_in);
			animation_out = AnimationUtils.loadAnimation(mContext, R.anim.a_push_down_out);
			break;
		case ZHAniPushLeft:
			animation_in = AnimationUtils.loadAnimation(mContext, R.anim.a_push_left_in);
			animation_out = AnimationUtils.loadAnimation(mContext, R.anim.a_push_left_out);
			break;
		case ZHAniRipple:
			animation_in = AnimationUtils.loadAnimation(mContext, R.anim.a_push_down_in);
			animation_out = AnimationUtils.loadAnimation(mContext, R.anim.a_push_down_out);
			break;
		case ZHAniSuck:
			animation_in = AnimationUtils.loadAnimation(mContext, R.anim.hyperspace_in);
			animation_out = AnimationUtils.loadAnimation(mContext, R.anim.hyperspace_out);
			break;
		case ZHAniFlip:
			animation_in = AnimationUtils.loadAnimation(mContext, R.anim.a_push_down_in);
			animation_out = AnimationUtils.loadAnimation(mContext, R.anim.a_push_down_out);
			break;
		case ZHAniPageCurl:
			animation_in = AnimationUtils.loadAnimation(mContext, R.anim.a_push_down_in);
			animation_out = AnimationUtils.loadAnimation(mContext, R.anim.a_push_down_out);
			break;
		case ZHAniPageUnCurl:
			animation_in = AnimationUtils.loadAnimation(mContext, R.anim.a_push_down_in);
			animation_out = AnimationUtils.loadAnimation(mContext, R.anim.a_push_down_out);
			break;
		case ZHAniCubeRight:
			animation_in = AnimationUtils.loadAnimation(mContext, R.anim.a_push_down_in);
			animation_out = AnimationUtils.loadAnimation(mContext, R.anim.a_push_down_out);
			break;
		case ZHAniReveal:
			animation_in = AnimationUtils.loadAnimation(mContext, R.anim.a_push_down_in);
			animation_out = AnimationUtils.loadAnimation(mContext, R.anim.a_push_down_out);
			break;
		default:
			animation_in = AnimationUtils.loadAnimation(mContext, R.anim.a_push_down_in);
			animation_out = AnimationUtils.loadAnimation(mContext, R.anim.a_push_down_out);
			break;
		}
	}
	
	private void setAniTimer(){
		// Both stored values must be positive or both defaults are used. For example, interval 3
		// with duration 2 gives 800 ms transitions and a 3000 ms flip, while interval 3 with
		// duration never set gives 400 ms and 6000 ms.
		if (aniInterval > 0 && aniDuration > 0) {
			if (animation_in != null) {
				animation_in.setDuration(aniDuration * 400);
			}
			animation_out.setDuration(aniDuration * 400);

			setFlipInterval(aniInterval * 1000);

		} else {
			if (animation_in != null) {
				animation_in.setDuration(DURATION * 400);
			}
			animation_out.setDuration(DURATION * 400);

			setFlipInterval(INTERVAL * 1000);
		}
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Sends every touch through the detector, so what this view reports as handled is whatever
        // the detector returns.
        return mGesture.onTouchEvent(event);
    }

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean result = false;
        // A positive gap means the finger moved left. For example, down at x=500 and up at x=300
        // gives 200, which is over the 120 px threshold, so the next image is shown.
        float gapX = e1.getX() - e2.getX();

        if(gapX > 120)
        {
        	// 向左滑动
        	showNextView();
            result = true;
        }
        else if(gapX < -120)
        {
        	// 向右滑动
        	showPreView();
            result = true;
        }
        
		return result;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// A tap opens the detail for whichever item is visible at that moment.
		ZHBannerData infoItem = getCurItem();
		if (infoItem != null) {
			infoItem.toDetail(mContext);
		}
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true claims the gesture so the detector goes on to receive the events that
		// make up a fling or a tap.
		return true;
	}
	
	public int getCurIndex(){
		int index = 0;
		if(imageArray !=null && imageArray.size() > 0){
			// The list index matches the item index because setContent adds images to imageArray
			// and itemArray in the same order.
			index = imageArray.indexOf(getCurrentView());
		}
		
		return index;
	}
	
	@Override
	public ZHBannerData getCurItem(){
		ZHBannerData data = null;
		
		if(itemArray !=null && itemArray.size() > 0){
			// Maps the visible image to its data through the shared index, relying on both lists
			// being built together in setContent.
			data = itemArray.get(getCurIndex());
		}
		
		return data;
	}

	@Override
	public View getView() {
		return this;
	}
}
