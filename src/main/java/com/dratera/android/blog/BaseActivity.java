/*
 * Supplies shared behaviour for the app's screens: a short custom toast placed with a
 * density-converted offset, and a cancellable waiting dialog whose cancel also cancels this
 * activity's pending task through the base activity proxy. It also sets up a transition animation,
 * picked by the target class name, on every explicit startActivityForResult, and adds back and
 * close buttons on the left of the title that finish the activity when tapped. Subclasses add
 * their own title buttons and override onTitleClicked, delegating unknown tags here.
 */
package com.dratera.android.blog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dratera.a.Utils.CustomerToast;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.util.AnimUtils;
import com.dratera.android.util.DialogUtil;
import com.dratera.lib.BaseSplashActivity;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.util.MLog;

public abstract class BaseActivity extends BaseSplashActivity {
    /**
     * Tags passed with title buttons and matched in onTitleClicked; subclass tags must differ from
     * 600 to 602 or their taps would also finish the activity.
     */
    public static final int TAG_HOME = 600;

    public static final int TAG_CLOSE = 601;

    public static final int TAG_BACK = 602;

    /**
     * Id handled by onCreateDialog below and shown through showDialog.
     */
    public static final int DIALOG_COMMON_WAITTING = 100000;

    private static final String TAG = "blogbase";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void showToast(String msg, boolean isSuccessIcon) {
        // Passes 75 dp converted to pixels for this screen's density, so the offset looks the same
        // on every screen.
        new CustomerToast(
                msg, Toast.LENGTH_SHORT, dip2px(this, 75),
                isSuccessIcon);
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 75 dp
        // at density 1.5 gives 112.5 + 0.5 = 113.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // Only DIALOG_COMMON_WAITTING is built here; any other id goes to the superclass.
        switch (id) {
            case DIALOG_COMMON_WAITTING:
                ProgressDialog progDialog = DialogUtil
                        .createProgressDialog(this);
                dialog = progDialog;
                progDialog.setMessage("请稍候");
                progDialog.setIndeterminate(false);
                progDialog.setCancelable(true);
                progDialog.setCanceledOnTouchOutside(false);
                // Outside touches are disabled, so this runs on the back key; it removes the
                // cached dialog so the next showDialog builds a fresh one, then asks the proxy to
                // cancel this activity's task.
                progDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        removeDialog(DIALOG_COMMON_WAITTING);
                        StaticWrapper.getBaseActivityProxy().cancelTask(
                                BaseActivity.this);
                    }
                });
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The animation is set up after the launch call and only for explicit intents; implicit
        // intents carry no component and get none.
        super.startActivityForResult(intent, requestCode);

        ComponentName comClass = intent.getComponent();
        if (comClass != null) {
            String className = comClass.getClassName();
            AnimUtils.configAnim(this, className, true);
        }
    }

    @Override
    protected int titleType() {
        return 0;
    }

    @Override
    protected String getGAName() {
        return null;
    }

    protected void enableHomeButton() {

    }

    protected void enableBackButton() {
        enableBackButton("返回");
    }

    protected void enableBackButton(String hint) {
        // The arrow button is tagged TAG_BACK, so a tap reaches onTitleClicked and finishes the
        // activity.
        View backBtn = TitleCreatorFactory.defaultCreator().createArrowButton(this, hint);
        addLeftTitleButton(backBtn, TAG_BACK);

    }

    protected void enableCloseButton() {
        enableCloseButton("关闭");
    }

    protected void enableCloseButton(String text) {
        // Despite the variable name, this is a round text button tagged TAG_CLOSE.
        View backBtn = TitleCreatorFactory.defaultCreator().createRoundButton(this, text);
        addLeftTitleButton(backBtn, TAG_CLOSE);

    }

    @Override
    public void onTitleClicked(View view, int tagId) {
        // Close and back both finish; any other tag is ignored here.
        switch (tagId) {
            case TAG_CLOSE:
            case TAG_BACK:
                try {
                    finish();
                } catch (Throwable e) {
                    MLog.e(TAG, "exception happened", e);
                }
                break;
        }
    }
}
