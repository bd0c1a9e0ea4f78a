/*
 * Builds a selectable row with a TextView label on the left and an ImageView marker on the right.
 * Selection is kept in a boolean flag, and setChecked updates the flag and swaps the marker
 * between two drawables. The label is laid out to the left of the icon's id so the two do not
 * overlap. The row's own padding is set while the label is being created.
 */
package com.dratera.android.blog.view.iconview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.util.DensityUtil;

/**
 * this class is used to select a item
 */
public class TextImgCheck extends IconView<TextView> {

    /**
     * Set in createIconView so setChecked can change the drawable later.
     */
    private ImageView imageView;
    private boolean isChecked = false;
    /**
     * Converted from 10 dp to pixels once, when the class loads.
     */
    public static final int PADDING = DensityUtil
            .dip2px(10f);

    public TextImgCheck(Context context) {
        super(context);
        init(context, null);
    }

    public TextImgCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TextImgCheck(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void setChecked(boolean isChecked) {
        // The flag is the only state that isChecked() reports; the drawable only displays it.
        this.isChecked = isChecked;
        if (isChecked) {
            imageView.setImageResource(R.drawable.chb_switched);
        } else {
            imageView.setImageResource(R.drawable.chb_switch);
        }
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setLabel(String label) {
        TextView view = getMainView();
        view.setText(label);
    }

    public void setMainViewPadding(int l, int t, int r, int b) {
        mainView.setPadding(l, t, r, b);
    }

    @Override
    protected TextView createMainView(Context context, AttributeSet attrs) {
        //add main view
        TextView label = new TextView(context, attrs);
        // The label has no background of its own, so only the row's background is drawn.
        label.setBackgroundDrawable(null);
        label.setClickable(false);
        label.setDuplicateParentStateEnabled(true);
        label.setPadding(0, 0, 0, 0);
        label.setTextColor(Color.parseColor("#666666"));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        if (attrs != null) {
            // This returns a resource id only when android:text references a resource, for example
            // @string/name. For a literal string it returns the default 0, and the text is not set
            // here.
            int i = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            if (i != 0) {
                String text = context.getString(i);
                label.setText(text);
            }
        }
        // The padding goes on the row, not on the label, whose own padding was cleared just above.
        this.setPadding(PADDING, PADDING, PADDING, PADDING);
        return label;
    }

    @Override
    protected ImageView createIconView(Context context, AttributeSet attrs) {
        imageView = new ImageView(context);
        // This drawable is shown until setChecked is first called, which then replaces it with
        // chb_switched or chb_switch.
        imageView.setImageResource(R.drawable.at_user_icon);
        return imageView;
    }

    @Override
    protected void setMainViewLayoutParams(RelativeLayout.LayoutParams mainPrams) {
        mainPrams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mainPrams.addRule(RelativeLayout.CENTER_VERTICAL);
        // LEFT_OF makes a long label stop before the view with id icon_view_icon instead of
        // running under it.
        mainPrams.addRule(RelativeLayout.LEFT_OF, R.id.icon_view_icon);
    }

    @Override
    protected void setIconLayoutParams(RelativeLayout.LayoutParams iconPrams) {
        iconPrams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iconPrams.addRule(RelativeLayout.CENTER_VERTICAL);
    }

}
