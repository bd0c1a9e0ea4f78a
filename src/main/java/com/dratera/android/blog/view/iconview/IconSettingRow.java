/*
 * Builds a settings row from a gray 15 sp text label, vertically centred on the left of a
 * RelativeLayout, next to the inherited right arrow. The label text comes either from an
 * android:text resource reference in XML or from setText. The whole row gets 10 dip of padding on
 * every side.
 */
package com.dratera.android.blog.view.iconview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.util.DensityUtil;

public class IconSettingRow extends IconRelativeLayoutRow {

    private TextView textLabel;
    /**
     * Converted to pixels once, when the class is first loaded, and shared by all instances.
     */
    public static final int PADDING = DensityUtil.dip2px(10);


    public IconSettingRow(Context context) {
        super(context);
    }

    public IconSettingRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconSettingRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setText(CharSequence text) {
        // textLabel is null until createMainView has run, so a call made before then is ignored.
        if (textLabel != null) {
            textLabel.setText(text);
        }
    }

    public TextView getTextView() {
        return textLabel;
    }

    @Override
    protected RelativeLayout createMainView(Context context, AttributeSet attrs) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setDuplicateParentStateEnabled(true);

        textLabel = new TextView(context);
        textLabel.setId(R.id.person_text);
        textLabel.setTextColor(Color.parseColor("#666666"));
        textLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textLabel.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textLabel.setDuplicateParentStateEnabled(true);

        layout.setPadding(0, 0, 0, 0);
        layout.addView(textLabel, layoutParams);

        if (attrs != null) {
            // Only a resource reference such as @string/name yields a non-zero id. A literal
            // android:text string returns the default 0, and the label is then left empty.
            int resId = attrs.getAttributeResourceValue(
                    "http://schemas.android.com/apk/res/android", "text", 0);
            if (resId != 0) {
                String text = context.getString(resId);
                textLabel.setText(text);
            }
        }
        // This pads the row itself, not the inner layout, whose padding was set to zero above.
        setPadding(PADDING, PADDING, PADDING, PADDING);

        return layout;
    }
}
