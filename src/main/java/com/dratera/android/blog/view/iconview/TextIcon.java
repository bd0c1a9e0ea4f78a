package com.dratera.android.blog.view.iconview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.util.DensityUtil;

/**
 * TextIcon consists of a text view and a image view. The text view is set to align 
 * parent left and the image view is set to align parent right. When you use TextIcon,
 * protected TextView createMainView() and protected ImageView createIconView() will
 * be called and two views will be added to this view. The text view can be retrieved
 * by getTextView().
 */
public class TextIcon extends TextRow<ImageView> {

	private TextView		label;
	private Context ctx;

	public TextIcon(Context context) {
		super(context);
		init(context, null);
	}

	public TextIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public TextIcon(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	@Override
	protected TextView createMainView(Context context, AttributeSet attrs) {
		// The label has no initializer, so it keeps a value set here even when this runs during
		// the superclass constructor.
		this.ctx = context;
		label = new TextView(context, attrs);
		label.setBackgroundResource(0);
		label.setClickable(false);
		// Duplicating the parent state lets the color selector below change with the row's pressed
		// state.
		label.setDuplicateParentStateEnabled(true);
        label.setTextColor(context.getResources().getColorStateList(R.color.sel_color_black_white));
		
		// A 9 dp vertical padding, converted to pixels, sets the row height around the text.
		label.setPadding(0,DensityUtil.dip2px(9),0,DensityUtil.dip2px(9));
		return label;
	}

    @Override
    protected ImageView createIconView(Context context, AttributeSet attrs) {
        return new ImageView(context);
    }
	
	public TextView getTextView(){
		return label;
	}
	
	@Override
	protected void setIconLayoutParams(RelativeLayout.LayoutParams iconPrams) {
		// 25 is raw pixels, not dp, so the gap from the right edge looks smaller on denser
		// screens.
		iconPrams.rightMargin = 25;
		iconPrams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		iconPrams.addRule(RelativeLayout.CENTER_VERTICAL);
	}

    public void setIcon(int resId) {
        // invalidResId hides the icon with GONE instead of loading a drawable.
        if (resId == R.id.invalidResId) {
            ivIcon.setVisibility(View.GONE);
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(resId);
        }
    }

}
