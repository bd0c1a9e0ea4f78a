/*
 * Builds an avatar row: a square avatar on the left, a single-line name to its right and a dark
 * arrow pinned to the right edge. The main RelativeLayout spans from the left edge up to the
 * arrow, so a long name is ellipsized before it reaches the arrow. Callers load the avatar and
 * change the name through getImageView, getTextView or setText. android:text in XML sets the
 * initial name when it is a resource reference.
 */
package com.dratera.android.blog.view.iconview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.util.DensityUtil;

/**
 * 用于展示用户头像的表格（箭头显示在右侧）
 */
public class IconAvatarRow extends IconView<RelativeLayout> {

    /**
     * Sibling ids local to this layout, so the name's RIGHT_OF rule resolves against RES_ID_IV.
     */
    private static final int RES_ID_IV = 1;

    private static final int RES_ID_TXT = 2;

    /**
     * This 10dp gap is used both between avatar and name and between the main view and the arrow.
     * It is computed once for the class.
     */
    private static final int MARGIN = DensityUtil.dip2px(10);
    private ImageView imageView;
    private TextView textView;

    public IconAvatarRow(Context context) {
        super(context);
    }

    public IconAvatarRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconAvatarRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setText(CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * 创建用来显示名称的视图
     */
    @Override
    protected RelativeLayout createMainView(Context context, AttributeSet attrs) {
        RelativeLayout layout = new RelativeLayout(context);
        // row
        layout.setDuplicateParentStateEnabled(true);

        // 创建imageview
        imageView = new ImageView(context);
        imageView.setId(RES_ID_IV);
        // The dimension is in pixels. Adding 1 before the int cast keeps the box from being
        // smaller than the dimension: 48.5 gives 49, and 48.0 also gives 49.
        int width = (int) (context.getResources().getDimension(R.dimen.list_avatar_size) + 1);
        RelativeLayout.LayoutParams lpIcon = new RelativeLayout.LayoutParams(width, width);
        lpIcon.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lpIcon.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.addView(imageView, lpIcon);

        // 创建textview
        textView = new TextView(context);
        textView.setId(RES_ID_TXT);
        textView.setTextColor(Color.parseColor("#434343"));
        // The size is given in pixels so the already-resolved dimension is not scaled a second
        // time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(R.dimen.LargeTextSize));

        textView.setSingleLine();
        // Keeps long names to one line, cut with an ellipsis at the right edge of the main view.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setDuplicateParentStateEnabled(true);

        RelativeLayout.LayoutParams lpText = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpText.leftMargin = MARGIN;
        lpText.addRule(RelativeLayout.RIGHT_OF, RES_ID_IV);
        lpText.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.addView(textView, lpText);

        // get xml attribute
        if (attrs != null) {
            // A literal android:text string is not read here; only string resource references are
            // resolved.
            int textResId = attrs.getAttributeResourceValue(
                    "http://schemas.android.com/apk/res/android", "text", 0);
            if (textResId != 0) {
                String text = context.getString(textResId);
                textView.setText(text);
            }
        }

        return layout;
    }

    /**
     * 创建用来显示箭头的视图
     */
    @Override
    protected ImageView createIconView(Context context, AttributeSet attrs) {
        // The arrow does not duplicate the parent's state, so unlike the row's other views it does
        // not follow the pressed state.
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.arrow_right_dark);
        return icon;
    }

    @Override
    protected void setMainViewLayoutParams(RelativeLayout.LayoutParams mainPrams) {
        // A MATCH_PARENT width bounded by LEFT_OF the icon id gives the main view exactly the
        // space left of the arrow.
        mainPrams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mainPrams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // icon在右侧
        mainPrams.addRule(RelativeLayout.LEFT_OF, R.id.icon_view_icon);
    }

    @Override
    protected void setIconLayoutParams(RelativeLayout.LayoutParams iconPrams) {
        // Keeps a 10dp gap between the main view and the arrow.
        iconPrams.leftMargin = MARGIN;
        iconPrams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iconPrams.addRule(RelativeLayout.CENTER_VERTICAL);
    }

}
