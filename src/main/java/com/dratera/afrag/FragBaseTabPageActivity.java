/*
 * Base tab-page activity that colours the tab bar's bottom divider with the title bar colour,
 * offers left title buttons that close the screen, and applies a transition animation chosen by
 * target class whenever it starts an activity for a result. The enable methods each add one view
 * tagged TAG_BACK or TAG_CLOSE, and onTitleClicked finishes the activity for either tag.
 */
package com.dratera.afrag;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.util.AnimUtils;
import com.dratera.lib.BaseTabFragPageActivity;

public abstract class FragBaseTabPageActivity extends BaseTabFragPageActivity {

    public static final int TAG_CLOSE = 601;
    public static final int TAG_BACK = 602;

    @Override
    public void continueCreate(Bundle savedInstanceState) {
        super.continueCreate(savedInstanceState);
        tabBar.setBottomDividerColor(getResources().getColor(R.color.bg_titlebar));
    }

    protected void enableBackButton() {
        View backBtn = TitleCreatorFactory.style2Creator().createArrowButton(this,
                "返回");
        addLeftTitleButton(backBtn, TAG_BACK);
    }
    protected void enableLocationTextView() {
        // The location label is tagged TAG_BACK, so tapping it also finishes the activity.
        View locationTextView = View.inflate(this,
                R.layout.location_text_view, null);
        addLeftTitleButton(locationTextView, TAG_BACK);
    }
    protected void enableCloseButton() {
        View backBtn = TitleCreatorFactory.style2Creator().createRoundButton(this,
                "关闭");
        addLeftTitleButton(backBtn, TAG_CLOSE);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // The animation is keyed by the target class name, so an implicit intent without a
        // component gets no custom animation.
        ComponentName comClass = intent.getComponent();
        if(comClass != null ){
            String className = comClass.getClassName();
            AnimUtils.configAnim(this, className, true);
        }
    }

    @Override
    public void onTitleClicked(View v, int tagId) {
        switch (tagId) {
            case TAG_BACK:
            case TAG_CLOSE:
                try {
                    finish();
                } catch (Throwable ignored) {
                }
                break;
        }
    }
}
