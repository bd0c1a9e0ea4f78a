/*
 * Shows guide pages in a ViewFlipper that the user pages through with horizontal flings, and
 * counts the current page in flag, from 1 to GUIDE_PAGE. Every touch goes to a GestureDetector
 * that reports back to this activity, and only onFling acts. A left fling on the last page ends
 * the guide. When toMLogin is set (the default, which an intent extra can change) it stores the
 * current version code and returns RESULT_OK; otherwise it just finishes.
 */
package com.dratera.android.blog;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.zenlato.app.R;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.android.util.ZHGlobalString;

public class GuideActivity extends BaseActivity implements
        GestureDetector.OnGestureListener {


    /**
     * Intent extra; when absent, toMLogin stays true.
     */
    public static final String GOTO_LOGIN_KEY = "tologin";

    private boolean toMLogin = true;

    private GestureDetector detector;

    private LinearLayout layout;

    private Animation inFromRight;

    private Animation outtoLeft;

    private Animation inFromLeft;

    private Animation outtoRight;

    private ViewFlipper guideVF;

    private final int GUIDE_PAGE = 4;

    /**
     * One-based page index, kept between 1 and GUIDE_PAGE by onFling.
     */
    private int flag = 1;

    @Override
    protected String getGAName() {
        return "向导页";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, since Android rejects window features once content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guide);

        if (getIntent().hasExtra(GOTO_LOGIN_KEY)) {
            toMLogin = getIntent()
                    .getBooleanExtra(GOTO_LOGIN_KEY, true);
        }

        layout = (LinearLayout) findViewById(R.id.guide_body);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
        findViewById(R.id.guide_body).startAnimation(anim);

        detector = new GestureDetector(this);

        guideVF = (ViewFlipper) findViewById(R.id.guide_vf);
        // initAnimations has not run yet, so both fields are still null here; onFling sets the
        // pair before every flip.
        guideVF.setInAnimation(inFromLeft);
        guideVF.setOutAnimation(outtoRight);

        initAnimations();
    }

    private void initAnimations() {
        // RELATIVE_TO_PARENT 1.0 is one parent width, so the page slides in from the right edge
        // over 250 ms; only X moves.
        inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(250);
        inFromRight.setInterpolator(new AccelerateInterpolator());

        outtoLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoLeft.setDuration(250);
        outtoLeft.setInterpolator(new AccelerateInterpolator());

        inFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromLeft.setDuration(250);
        inFromLeft.setInterpolator(new AccelerateInterpolator());

        outtoRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoRight.setDuration(250);
        outtoRight.setInterpolator(new AccelerateInterpolator());
    }

    private void toMLoginPage() {
        if (toMLogin) {
            // Stores ZHGlobalString.versionCode() through PreferenceUtil before returning
            // RESULT_OK.
            PreferenceUtil.setAppVersion(ZHGlobalString.versionCode());
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The detector gets every touch, and its result decides whether the event counts as
        // handled.
        return detector.onTouchEvent(event);
    }

    /**
     * The remaining gesture callbacks do nothing and report the event as unhandled.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // A drag of more than 120 px to the left goes forward: from x 600 to x 400 is 200.
        if (e1.getX() - e2.getX() > 120) {
            flag++;
            // Past the last page, flag stays at GUIDE_PAGE and the guide ends instead of flipping.
            if (flag > GUIDE_PAGE) {
                flag = GUIDE_PAGE;
                if (toMLogin) {
                    toMLoginPage();
                } else {
                    finish();
                }
            } else {
                guideVF.setInAnimation(inFromRight);
                guideVF.setOutAnimation(outtoLeft);
                guideVF.showNext();
            }

            return true;
        } else if (e1.getX() - e2.getX() < -120) {
            // A drag of more than 120 px to the right goes back one page, except on page 1.
            if (flag <= GUIDE_PAGE && flag > 1) {
                flag--;
                guideVF.setInAnimation(inFromLeft);
                guideVF.setOutAnimation(outtoRight);
                guideVF.showPrevious();
            }

            return true;
        }

        // Velocity is ignored; drags of 120 px or less either way are not handled.
        return false;
    }
}
