/*
 * Shows a dialog where the user picks a count from 1 to 5 on a SeekBar and then confirms or
 * cancels. onCreate sizes the window, binds the bar so that each move updates the shown label, and
 * wires both buttons to the listener given to setOnClickListener. The caller reads the choice with
 * coinCount. OK swaps the content for a progress view and leaves the dialog open, while Cancel
 * always dismisses it.
 */
package com.dratera.android.blog.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.util.DensityUtil;

import java.util.Locale;

public class AddCoinDialog extends Dialog {

    public static final int OK_BUTTON = 0;
    public static final int CANCEL_BUTTON = 1;

    /**
     * Labels indexed by SeekBar progress 0 to 4; getCoinText reads COINS_TEXT[value], so the array
     * needs at least max+1 entries.
     */
    private final static String[] COINS_TEXT = {
            "不错", "好", "很好", "非常好", "力荐"
    };

    /**
     * SeekBar progress from 0 to 4; the default of 4 selects the last label and a count of 5.
     */
    private int value = 4;
    private TextView coinCount;
    private LinearLayout llRoot;
    private LinearLayout llPro;
    private DialogInterface.OnClickListener clickListener;

    public AddCoinDialog(Context context) {
        super(context);
    }

    public AddCoinDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Converts the 0-based progress to the 1-based count; for example, progress 2 gives 3.
     */
    public int coinCount() {
        return value + 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addcoinlayout);
        llPro = (LinearLayout) findViewById(R.id.ll_add_coin_pro);
        llRoot = (LinearLayout) findViewById(R.id.ll_add_coin);
        // 设置窗口大小
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is four fifths of DensityUtil.getWidth(), so 1080 becomes 864. The 0.95 alpha
        // makes the whole window slightly transparent.
        lp.width = DensityUtil.getWidth() * 4 / 5;
        lp.alpha = 0.95f;
        dialogWindow.setAttributes(lp);
        // 默认值
        SeekBar SB = (SeekBar) findViewById(R.id.add_coin_chooser);
        SB.setMax(4);
        // setProgress runs before the change listener is attached, so it triggers no callback
        // while coinCount is still unassigned.
        SB.setProgress(value);
        SB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                value = seekBar.getProgress();
                coinCount.setText(getCoinText(value));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // The same update runs on every change and again on release, so the label follows
                // the thumb while dragging.
                value = seekBar.getProgress();
                coinCount.setText(getCoinText(value));
            }
        });

        coinCount = (TextView) findViewById(R.id.add_coin_count);
        coinCount.setText(getCoinText(value));
        // 按钮的初始化设置
        Button shareOK = (Button) findViewById(R.id.add_coin_ok_button);
        shareOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Without a listener OK does nothing. With one, the form is hidden and llPro shown
                // before the callback, and the dialog is not dismissed here.
                if (clickListener != null) {
                    llRoot.setVisibility(View.GONE);
                    llPro.setVisibility(View.VISIBLE);
                    clickListener.onClick(AddCoinDialog.this, OK_BUTTON);
                }
            }
        });
        Button shareCancel = (Button) findViewById(R.id.add_coin_cancel_button);
        shareCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Cancel notifies only when a listener is set, but dismisses either way.
                if (clickListener != null)
                    clickListener.onClick(AddCoinDialog.this, CANCEL_BUTTON);
                dismiss();
            }
        });

    }

    public void setOnClickListener(DialogInterface.OnClickListener l) {
        clickListener = l;
    }

    public DialogInterface.OnClickListener getOnClickListener() {
        return clickListener;
    }

    private String getCoinText(int value) {
        // For example, value 2 gives "3（很好）". A value outside 0 to 4 would throw
        // ArrayIndexOutOfBoundsException.
        return String.format(Locale.getDefault(), "%d（%s）", value + 1, COINS_TEXT[value]);
    }
}
