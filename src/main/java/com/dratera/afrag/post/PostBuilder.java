/*
 * Builds the posting forms' views in code. A PostBuilder bound to an Activity makes white-backed
 * widgets with text color, padding and layout params already set: text rows, buttons, plain and
 * length-limited editors, an emoji panel, a photo picker, blocks and dividers. ScrollContainer is
 * a white vertical scrolling page that such widgets are appended to in call order. Callers create
 * a container, add content and dividers from top to bottom, and can register a runnable that is
 * posted on each scroll change.
 */
package com.dratera.afrag.post;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.profile.EditRow;
import com.dratera.android.blog.chats.ExpressView;
import com.dratera.lib.util.DensityUtil;

public class PostBuilder {

    /**
     * Pixel paddings computed once, when the class loads, from 10 and 15 dp. The text widgets
     * below put PADDING_HOR on the left, PADDING_VER at top and bottom, and nothing on the right.
     */
    private static final int PADDING_VER   = DensityUtil.dip2px(10);
    private static final int PADDING_HOR = DensityUtil.dip2px(15);

    /**
     * A ScrollView allows only one child, so everything is added to the inner vertical
     * LinearLayout instead, in the order of the add calls.
     */
    public static class ScrollContainer extends ScrollView {
        /**
         * Bound to the looper of the thread that builds the view, so the scroll runnable runs on
         * that thread.
         */
        private final Handler handler = new Handler();
        private Runnable scrollRunnable;
        private final LinearLayout ll;

        public ScrollContainer(Context context) {
            super(context);

            ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.VERTICAL);

            addView(ll);

            setBackgroundColor(Color.WHITE);

            // Default FrameLayout params; a caller may replace them, as FragCategory does with
            // LinearLayout params.
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setLayoutParams(param);
        }

        public void addContent(View etTitle){
            ll.addView(etTitle);
        }

        public void addDivider() {
            ll.addView(EditRow.newDivider(getContext(), 0, 0));
        }

        /**
         * margin goes to newDivider's second argument without dp conversion, so callers pass
         * pixels; FragCategory passes dip2px(10).
         */
        public void addDividerWithMargin(int margin) {
            ll.addView(EditRow.newDivider(getContext(), 0, margin));
        }

        /**
         * PADDING_HOR is already in pixels, while the int overload below converts from dp, so
         * addDividerWithTopMargin(15) passes the same value, dip2px(15).
         */
        public void addDividerWithTopMargin() {
            ll.addView(EditRow.newDivider(getContext(), PADDING_HOR, 0));
        }

        public void addDividerWithTopMargin(int topMargin) {
            ll.addView(EditRow.newDivider(getContext(), DensityUtil.dip2px(topMargin), 0));
        }

        public void setOnScrollRunable(Runnable r){
            this.scrollRunnable = r;
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);

            if(scrollRunnable != null){
                // Posting queues the runnable to run after this callback returns rather than
                // inside it; a long scroll can queue it many times.
                handler.post(scrollRunnable);
            }
        }
    }

    private final Activity context;

    public PostBuilder(Activity context) {
        this.context = context;
    }

    public TextView createSelect(String text) {
        TextView tvAbility = new TextView(context);
        tvAbility.setText(text);
        tvAbility.setTextSize(20);
        tvAbility.setTextColor(context.getResources().getColor(R.color.post_font));
        tvAbility.setBackgroundColor(Color.WHITE);
        tvAbility.setPadding(PADDING_HOR, PADDING_VER, 0, PADDING_VER);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvAbility.setLayoutParams(param);

        return tvAbility;
    }

    public Button createSelectBtn(String txt){
        Button svButton = new Button(context);
        svButton.setText(txt);
        svButton.setTextSize(18);
        svButton.setTextColor(context.getResources().getColor(R.color.post_at));
        svButton.setBackgroundResource(R.drawable.sel_post_btn);
        svButton.setGravity(Gravity.CENTER);
        svButton.setPadding(DensityUtil.dip2px(5), DensityUtil.dip2px(3),
                DensityUtil.dip2px(5), DensityUtil.dip2px(3));
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        svButton.setLayoutParams(param);

        return svButton;
    }

    public EditText createSimpleEdit(String hint, int maxLine) {
        EditText etTitle = new EditText(context);
        etTitle.setHint(hint);
        // The editors name COMPLEX_UNIT_SP explicitly; the one-argument setTextSize used in
        // createSelect and createSelectBtn is also read as sp by the platform.
        etTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        etTitle.setMaxLines(maxLine);
        etTitle.setHintTextColor(context.getResources().getColor(R.color.hint));
        etTitle.setTextColor(context.getResources().getColor(R.color.post_font));
        etTitle.setBackgroundColor(Color.WHITE);
        etTitle.setPadding(PADDING_HOR, PADDING_VER, 0, PADDING_VER);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etTitle.setLayoutParams(param);

        return etTitle;
    }

    public EditTextView createComplexEdit(String hint, int maxCount){
        EditTextView etv = new EditTextView(context);
        etv.setBackgroundColor(Color.WHITE);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etv.setLayoutParams(param);
        etv.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        etv.setHint(hint);
        // maxCount is the editor's length limit, not a line count as in createSimpleEdit.
        etv.setMaxLength(maxCount);
        etv.setPadding(PADDING_HOR, PADDING_VER, 0, PADDING_VER);

        return etv;
    }

    public ExpressView createEmotionView(){
        ExpressView ev = new ExpressView(context);
        ev.setBackgroundColor(Color.WHITE);
        // Fixed 200 dp height, with the content pushed to the bottom by the gravity below.
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(200));
        ev.setLayoutParams(param);
        ev.setGravity(Gravity.BOTTOM);
        ev.setBackgroundResource(R.color.white);

        return ev;
    }

    public EditPhoto createEditPhoto(int maxCount){
        EditPhoto ep = new EditPhoto(context);
        ep.setMaxCount(maxCount);
        ep.setBackgroundColor(Color.WHITE);
        // LinearLayout params here, while the other widgets get plain ViewGroup params.
        LinearLayout.LayoutParams paramPhoto = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ep.setLayoutParams(paramPhoto);

        return ep;
    }

    public LinearLayout createBlock(){
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(Color.WHITE);

        return ll;
    }

    public View createDivider(){
        // Unlike createDividerFull, this passes PADDING_HOR as the second newDivider argument.
        return EditRow.newDivider(context, 0, PADDING_HOR);
    }

    public View createDividerFull(){
        return EditRow.newDivider(context, 0, 0);
    }
}
