/*
 * Builds a text row with a CheckBox pinned to the right edge and centered vertically. The label is
 * a TextView built from the row's XML attributes. It is kept in a field so the text setters can
 * reach it. The checked state and the change listener live on the CheckBox itself, and this class
 * only forwards calls to it.
 */
package com.dratera.android.blog.view.iconview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;

/**
 * 文本行，最右边是一个 CheckBox
 */
public class TextCheck extends TextRow<CheckBox> {

    /**
     * Set in createMainView, so it is null until that factory has run.
     */
    private TextView label;
    boolean isChecked = false;
    public Context ctx;

    public TextCheck(Context context) {
        super(context);
        this.ctx = context;
        init(context, null);
    }

    public TextCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ctx = context;
        init(context, attrs);
    }

    public TextCheck(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.ctx = context;
        init(context, attrs);
    }

    public void setText(CharSequence text) {
        label.setText(text);
    }

    public void setTextColor(ColorStateList color) {
        label.setTextColor(color);
    }

    public void setTextColor(int color) {
        label.setTextColor(color);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // CompoundButton calls this listener when the state changes, including through setChecked,
        // not only on a user tap.
        ivIcon.setOnCheckedChangeListener(listener);
    }

    @Override
    protected TextView createMainView(Context context, AttributeSet attrs) {
        this.ctx = context;
        // Passing attrs lets XML text attributes such as android:text and textColor apply to the
        // label itself.
        label = new TextView(context, attrs);
        // The row keeps its own background and padding; the label only takes the text attributes.
        label.setBackgroundResource(0);
        label.setPadding(0, 0, 0, 0);
        label.setClickable(false);
        // The label mirrors the row's pressed and selected state, so state-list text colors follow
        // the row.
        label.setDuplicateParentStateEnabled(true);
        // getDimension already returns pixels, so the unit is PX to avoid scaling the size a
        // second time.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.LargeTextSize));
        return label;
    }

    public TextView getTextView() {
        return label;
    }

    @Override
    protected CheckBox createIconView(Context context, AttributeSet attrs) {
        CheckBox chb = new CheckBox(context);
        // The same selector is used as both the button drawable and the background of the
        // CheckBox.
        chb.setButtonDrawable(R.drawable.sel_check_switch_bg);
        chb.setBackgroundResource(R.drawable.sel_check_switch_bg);
        return chb;
    }

    @Override
    protected void setIconLayoutParams(RelativeLayout.LayoutParams iconPrams) {
        iconPrams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iconPrams.addRule(RelativeLayout.CENTER_VERTICAL);
    }

    public void setChecked(boolean isChecked) {
        this.ivIcon.setChecked(isChecked);
    }

    public boolean isChecked() {
        // The answer comes from the CheckBox, not from the isChecked field, so it matches what the
        // user sees.
        return ivIcon.isChecked();
    }
}
