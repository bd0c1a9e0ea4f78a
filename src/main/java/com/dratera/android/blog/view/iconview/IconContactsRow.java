/*
 * Extends the image-and-text row with a count label after the text, shown as "(n)". createMainView
 * replaces the parent's version entirely. It rebuilds the same image and text with its own copies
 * of the constants, appends the count label, and reads android:text and android:src instead of the
 * parent's styled attributes. The inherited protected iv and tv fields are reassigned here, so the
 * parent's hideIcon still hides this image.
 */
package com.dratera.android.blog.view.iconview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.util.DensityUtil;

/**
 * 通讯录单元格(带有通讯录数量的图文混排)
 */
public class IconContactsRow extends CommonImageTextIconRow {

    /**
     * These hold the same values as the parent's private constants, which this class cannot see.
     */
    private static final int DEF_TEXT_SIZE = 18;
    private static final int DEF_TEXT_COLOR = Color.BLACK;

    private static final int DEF_IMG_SIZE = 38;

    private TextView numLabel;

    public IconContactsRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconContactsRow(Context context) {
        super(context);
    }

    public final void setText(CharSequence text) {
        if (tv != null) {
            tv.setText(text);
        }
    }

    public final void setNum(int num) {
        if (numLabel != null) {
            if (num > 0) {
                // A positive count shows in brackets, so 12 becomes "(12)". Zero or a negative
                // count clears the label.
                numLabel.setText("(" + String.valueOf(num) + ")");
            } else {
                numLabel.setText(null);
            }
        }
    }

    public final TextView getNumText() {
        return numLabel;
    }

    /**
     * iv is set in createMainView, and the null check covers calls made before it.
     */
    public void setImage(int resId) {
        if (iv != null) {
            iv.setImageResource(resId);
        }
    }

    public void setImage(Bitmap bm) {
        if (iv != null) {
            iv.setImageBitmap(bm);
        }
    }

    @Override
    protected LinearLayout createMainView(Context context, AttributeSet attrs) {
        LinearLayout ll = new LinearLayout(context);
        ll.setGravity(Gravity.CENTER_VERTICAL);

        iv = new ImageView(context);
        tv = new TextView(context);
        tv.setPadding(DensityUtil.dip2px(10), 0, 0, 0);
        tv.setTextSize(DEF_TEXT_SIZE);
        tv.setTextColor(DEF_TEXT_COLOR);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(DEF_IMG_SIZE),
                DensityUtil.dip2px(DEF_IMG_SIZE));
        ll.addView(iv, param);
        ll.addView(tv);

        // The count label sits directly after the text with a 2dp gap. Its colour-state list
        // follows the row's pressed state.
        numLabel = new TextView(context);
        numLabel.setTextSize(15);
        numLabel.setTextColor(getResources().getColorStateList(
                R.color.sel_color_gray_white));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DensityUtil.dip2px(context, 2);
        numLabel.setDuplicateParentStateEnabled(true);
        ll.addView(numLabel, layoutParams);

        // get xml attribute
        if (attrs != null) {
            int textResId = attrs.getAttributeResourceValue(
                    "http://schemas.android.com/apk/res/android", "text", 0);
            if (textResId != 0) {
                String text = context.getString(textResId);
                tv.setText(text);
            }
            // android:src is read as a resource reference; otherwise the raw text is trimmed and
            // parsed as a decimal resource id.
            String iconStr = attrs.getAttributeValue(
                    "http://schemas.android.com/apk/res/android", "src");
            if (iconStr != null && iconStr.length() > 0) {
                int iconId = attrs.getAttributeResourceValue(
                        "http://schemas.android.com/apk/res/android", "src", 0);
                if (iconId == 0) {
                    // A raw value that is not a decimal integer makes parseInt throw
                    // NumberFormatException during inflation.
                    iconId = Integer.parseInt(iconStr.trim());
                }
                iv.setImageResource(iconId);
            }
        }

        return ll;
    }
}
