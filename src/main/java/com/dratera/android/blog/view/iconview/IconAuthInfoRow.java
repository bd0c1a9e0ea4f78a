/*
 * Builds an authentication-info row inside a RelativeLayout: a label on the left, a description on
 * the right, and a 20dp badge image just left of the description with a 5dp gap. The label text
 * comes from android:text in XML or from setText. The description and badge get no content here;
 * callers fill them through getAuthDescView and getAuthIconView. Every child duplicates the
 * parent's drawable state, so the colour-state lists follow the row's pressed state.
 */
package com.dratera.android.blog.view.iconview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.blog.view.util.Creator;
import com.dratera.lib.util.DensityUtil;

/**
 * 用于展示认证信息的单元列.
 */
public class IconAuthInfoRow extends IconRelativeLayoutRow {

    private TextView tvTextLabel;
    private TextView tvAuthDesc;
    private ImageView ivAuthIcon;

    public IconAuthInfoRow(Context context) {
        super(context);
    }

    public IconAuthInfoRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconAuthInfoRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setText(CharSequence text) {
        // The fields are set only in createMainView, and the null check keeps a call made before
        // that from throwing.
        if (tvTextLabel != null) {
            tvTextLabel.setText(text);
        }
    }

    public TextView getAuthDescView() {
        return tvAuthDesc;
    }

    public ImageView getAuthIconView() {
        return ivAuthIcon;
    }

    @Override
    protected RelativeLayout createMainView(Context context, AttributeSet attrs) {
        RelativeLayout layout = new RelativeLayout(context);

        // row
        layout.setDuplicateParentStateEnabled(true);

        // title
        tvTextLabel = new TextView(context);
        // Ids let RelativeLayout rules reference siblings. The badge's LEFT_OF rule needs
        // tvAuthDesc's id to be set before it is read.
        tvTextLabel.setId(R.id.text_label);
        tvTextLabel.setTextColor(getResources().getColorStateList(
                R.color.sel_color_black_white));
        tvTextLabel.setTextSize(17);
        // The label has a fixed height of Creator.SETTINGITEM_HEIGHT with its text centred
        // vertically inside, and this sets the row height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                Creator.SETTINGITEM_HEIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.leftMargin = DensityUtil.dip2px(context, 10);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tvTextLabel.setDuplicateParentStateEnabled(true);
        tvTextLabel.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(tvTextLabel, layoutParams);

        // content
        tvAuthDesc = new TextView(context);
        tvAuthDesc.setId(R.id.auth_desc);
        tvAuthDesc.setTextColor(getResources().getColorStateList(
                R.color.sel_color_darkgray_white));

        tvAuthDesc.setTextSize(17);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.rightMargin = DensityUtil.dip2px(context, 10);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tvAuthDesc.setDuplicateParentStateEnabled(true);
        layout.addView(tvAuthDesc, layoutParams);

        // icon
        ivAuthIcon = new ImageView(context);
        ivAuthIcon.setId(R.id.auth_icon);
        layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 20),
                DensityUtil.dip2px(context, 20));
        // Because it is placed relative to the description, the badge moves left as the
        // description text grows.
        layoutParams.addRule(RelativeLayout.LEFT_OF, tvAuthDesc.getId());
        layoutParams.rightMargin = DensityUtil.dip2px(context, 5);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ivAuthIcon.setDuplicateParentStateEnabled(true);

        layout.addView(ivAuthIcon, layoutParams);

        // get xml attribute
        if (attrs != null) {
            // Only a resource reference is honoured. A literal string yields the default 0 and
            // leaves the label empty.
            int textResId = attrs.getAttributeResourceValue(
                    "http://schemas.android.com/apk/res/android", "text", 0);
            if (textResId != 0) {
                String text = context.getString(textResId);
                tvTextLabel.setText(text);
            }
        }

        return layout;
    }

}
