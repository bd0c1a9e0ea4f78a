/*
 * Builds a two-column profile row: a bold black label column whose width is fixed to fit the
 * sample text MAX_TEXT, and a gray value of up to three lines with an authentication badge pinned
 * to its right and hidden at first. createMainView assembles this tree under the LinearLayout kept
 * in ll. The public setters change that tree afterwards, so they rely on createMainView having run
 * first. The layout-params overrides stretch the main view across the row and place a right-arrow
 * icon beside it, vertically centred and 8 dip in from the right edge.
 */
package com.dratera.android.blog.view.iconview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.util.DensityUtil;

public class IconProfileTextRow extends IconView<LinearLayout> {

    protected TextView tvFirst;

    private TextView tvSecond;

    /**
     *  认证标记
     */
    public ImageView IvAuth;

    /**
     * Root of the main view, assigned in createMainView and null before it runs.
     */
    private LinearLayout ll;

    /**
     * Measured once in createMainView to size the label column, so rows share one label width
     * unless setFirstWidth replaces it.
     */
    private static final String MAX_TEXT = "一句话介绍";

    public IconProfileTextRow(Context context) {
        super(context);
    }

    public IconProfileTextRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconProfileTextRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets both columns, whereas the one-argument overload below changes only the value column and
     * leaves the label as it was.
     */
    public final void setText(CharSequence text1, CharSequence text2) {
        tvFirst.setText(text1);
        tvSecond.setText(text2);
    }

    public void setText(CharSequence text) {
        tvSecond.setText(text);
    }

    public void setOrientation(int orientation) {
        ll.setOrientation(orientation);
        // When the columns stack vertically, 6 dip of top padding on the value separates it from
        // the label above it; horizontal orientation adds none.
        if (ll.getOrientation() == LinearLayout.VERTICAL) {
            tvSecond.setPadding(0, DensityUtil.dip2px(6), 0, 0);
        }
    }

    public void setFirstWidth(int width) {
        // The cast holds because createMainView added tvFirst to ll with LinearLayout params.
        // Setting them back requests a relayout with the new width, given in pixels.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tvFirst.getLayoutParams();
        param.width = width;
        tvFirst.setLayoutParams(param);
    }

    @Override
    protected LinearLayout createMainView(Context context, AttributeSet attrs) {
        ll = new LinearLayout(context);
        ll.setDuplicateParentStateEnabled(true);
        {
            tvFirst = new TextView(context);
            tvFirst.setTextColor(context.getResources().getColorStateList(R.color.black));
            tvFirst.setDuplicateParentStateEnabled(true);
            tvFirst.setTextSize(16);
            tvFirst.getPaint().setFakeBoldText(true);
            // width fits the label text, plus a small margin
            int width = (int) tvFirst.getPaint().measureText(MAX_TEXT) + 2;

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            ll.addView(tvFirst, ll.getChildCount(), param);
        }

        {
            // Wraps the value and badge in a RelativeLayout so the badge can sit at the right edge
            // while the value stays left-aligned within the remaining width.
            RelativeLayout layout = new RelativeLayout(context);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            {
                tvSecond = new TextView(context);
                tvSecond.setTextColor(context.getResources().getColorStateList(R.color.gray));
                tvSecond.setDuplicateParentStateEnabled(true);
                tvSecond.setTextSize(16);
                tvSecond.setMaxLines(3);
                RelativeLayout.LayoutParams RelParam = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                RelParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                layout.addView(tvSecond, layout.getChildCount(), RelParam);
            }

            {
                IvAuth = new ImageView(context);
                RelativeLayout.LayoutParams RelParam = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                RelParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                IvAuth.setImageResource(R.drawable.authenticate_icon);
                layout.addView(IvAuth, layout.getChildCount(), RelParam);
                // GONE takes no space, so the value keeps the full width until a caller shows the
                // badge through the public IvAuth field.
                IvAuth.setVisibility(View.GONE);
            }

            ll.addView(layout, ll.getChildCount(), param);
        }
        return ll;
    }

    @Override
    protected ImageView createIconView(Context context, AttributeSet attrs) {
        ImageView iv = super.createIconView(context, attrs);
        // Duplicating the parent state lets the arrow's drawable follow the row's pressed and
        // selected states.
        iv.setImageResource(R.drawable.sel_arrow_right);
        iv.setDuplicateParentStateEnabled(true);

        return iv;
    }

    @Override
    protected void setMainViewLayoutParams(RelativeLayout.LayoutParams mainPrams) {
        mainPrams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        mainPrams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The main view would otherwise fill the whole row, but LEFT_OF the view with id
        // icon_view_icon stops it at the arrow's left edge, so text never runs under the arrow.
        mainPrams.addRule(RelativeLayout.LEFT_OF, R.id.icon_view_icon);
    }

    @Override
    protected void setIconLayoutParams(RelativeLayout.LayoutParams iconPrams) {
        iconPrams.rightMargin = DensityUtil.dip2px(8);
        iconPrams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iconPrams.addRule(RelativeLayout.CENTER_VERTICAL);
    }

    public String getText() {
        return tvFirst.getText().toString();
    }


}
