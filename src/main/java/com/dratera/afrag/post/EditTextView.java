/*
 * A text entry block: a multi-line EditText above a bar that holds an optional emotion button on
 * the left and, on the right, a remaining-character counter and a clear button. One counter serves
 * every EditText registered in etRelated, which maps each field to its length limit. The focus
 * listener makes the focused registered field current and counts it again, and each field's text
 * watcher counts it again on every change. The clear button asks for confirmation and then empties
 * the current field, and the emotion button posts the ETVRunnable it was given. expressClicked
 * inserts an emotion by formatting the whole text again.
 */
package com.dratera.afrag.post;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.android.util.ZHGlobalString;
import com.dratera.lib.util.DensityUtil;
import com.dratera.zhislandim.message.chat.ChatViewUtil;

import java.util.HashMap;

public class EditTextView extends LinearLayout implements View.OnClickListener,
        TextWatcher {

    private final EditText  et;
    /**
     * Null until a registered field first gains focus, so the clear button does nothing before
     * then.
     */
    private EditText        curEt;
    private final ImageView ivExpress;
    private final ImageView ivClear;
    private final TextView  tvNum;

    private final Context   context;

    /**
     * Every EditText passed to updateNumber must be in this map, because its Integer limit is
     * unboxed there.
     */
    private final HashMap<EditText, Integer>        etRelated = new HashMap<EditText, Integer>();
    private final android.view.View.OnFocusChangeListener        focusListener = new android.view.View.OnFocusChangeListener() {
                                                       @Override
                                                       public void onFocusChange(
                                                               View v,
                                                               boolean hasFocus) {
                                                           // Fields not registered in etRelated are ignored,
                                                           // and losing focus leaves curEt unchanged.
                                                           if (v instanceof EditText
                                                                   && etRelated.containsKey(v)) {
                                                               if (hasFocus) {
                                                                   curEt = (EditText) v;
                                                                   updateNumber(curEt);
                                                               }
                                                           }
                                                       }
                                                   };
    /**
     * While this is null the emotion button stays hidden; see setEmotionRunnable.
     */
    private ETVRunnable             emotionRunnable;

    public EditTextView(Context context) {
        super(context);

        this.context = context;

        // vertical
        this.setOrientation(VERTICAL);

        // EditText
        et = new EditText(context);

        // text and bottom number
        RelativeLayout rl = new RelativeLayout(context);
        rl.setId(R.id.arg1);
        android.widget.LinearLayout.LayoutParams paramBottom = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Clear
        ivClear = new ImageView(context);
        ivClear.setImageResource(R.drawable.sel_post_clear);
        ivClear.setOnClickListener(this);
        RelativeLayout.LayoutParams paramClear = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramClear.rightMargin = DensityUtil.dip2px(10);
        paramClear.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramClear.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl.addView(ivClear, paramClear);

        // number
        tvNum = new TextView(context);
        tvNum.setTextColor(getResources().getColor(R.color.black));
        tvNum.setTextSize(16);
        RelativeLayout.LayoutParams paramNum = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The counter sits 37 dp from the right edge, which leaves room for the clear button
        // placed 10 dp from it.
        paramNum.rightMargin = DensityUtil.dip2px(37);
        paramNum.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramNum.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl.addView(tvNum, paramNum);

        // 表情
        ivExpress = new ImageView(context);
        setEmotionBg(R.drawable.sel_post_emotion);
        int size = getResources().getDimensionPixelOffset(
                R.dimen.post_express_size);
        RelativeLayout.LayoutParams paramEmotion = new RelativeLayout.LayoutParams(
                size, size);
        paramEmotion.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rl.addView(ivExpress, paramEmotion);

        // EditText
        et.setGravity(Gravity.TOP);
        et.setLineSpacing(0f, 1.2f);
        et.setTextSize(18);
        et.setHintTextColor(context.getResources().getColor(R.color.hint));
        et.setMinLines(5);
        et.setBackgroundDrawable(null);
        et.addTextChangedListener(this);
        et.setOnFocusChangeListener(focusListener);
        et.setPadding(0, 0, 0, 0);

        android.widget.LinearLayout.LayoutParams paramEdit = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        this.addView(et, paramEdit);
        this.addView(rl, paramBottom);

        // Stays hidden until setEmotionRunnable supplies a callback.
        ivExpress.setVisibility(View.GONE);
        ivExpress.setOnClickListener(this);

        // current Edittext
        etRelated.put(et, 3000);
        updateNumber(et);
    }

    public void setEmotionBg(int bgResId) {
        ivExpress.setImageResource(bgResId);
    }

    public void collapseSoftInputMethod() {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    /**
     * Only the main field is checked: blank text is always valid, and text whose postTextLength is
     * over the limit shows a toast and fails.
     */
    public boolean validInput() {
        boolean valid = true;

        String content = et.getText().toString().trim();
        if (content.length() > 0) {
            // 长度越界
            if (etRelated.get(et) - ZHGlobalString.postTextLength(content) < 0) {
                Toast.makeText(context, "内容已超出字数范围", Toast.LENGTH_LONG).show();
                valid = false;
            }
        }

        return valid;
    }

    public void setHint(String s) {
        et.setHint(s);
    }

    public void setHintTextColor(int c) {
        et.setHintTextColor(c);
    }

    public void setText(String s) {
        et.setText(s);
    }

    public void setTextColor(int c) {
        et.setTextColor(c);
    }

    public Editable getText() {
        return et.getText();
    }

    public void setEmotionRunnable(ETVRunnable run) {
        if (run == null) {
            ivExpress.setVisibility(View.GONE);
        } else {
            ivExpress.setVisibility(View.VISIBLE);
        }

        emotionRunnable = run;
    }

    public void expressClicked(String e) {
        // The emotion string is appended at the end, not at the cursor, and the whole text is
        // passed to ChatViewUtil's formatText with the field's line height; setText then fires
        // onTextChanged, which updates the counter.
        String content = et.getText().toString();
        content += e;

        CharSequence con = ChatViewUtil.instance(context).formatText(content,
                null, et.getLineHeight());
        et.setText(con);
        et.setSelection(con.length());

    }

    public void setMaxLength(int maxlen) {
        // Changes only the limit; the counter refreshes at the next text change or focus.
        etRelated.remove(et);
        etRelated.put(et, maxlen);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This watcher is attached to the main field only, so it always counts et, not curEt.
        updateNumber(et);
    }

    /**
     * Shows the remaining character count of the given EditText
     */
    private void updateNumber(EditText et) {
        String content = et.getText().toString().trim();
        // Example: a limit of 3000 and a trimmed text length of 3010 give -10, shown in red; 0 or
        // more is shown in black.
        int maxLen = etRelated.get(et);
        int contentLen = ZHGlobalString.postTextLength(content);
        int leftLen = maxLen - contentLen;
        if (leftLen >= 0) {
            tvNum.setText(String.valueOf(leftLen));
            tvNum.setTextColor(Color.BLACK);
        } else {
            tvNum.setText(String.valueOf(leftLen));
            tvNum.setTextColor(Color.RED);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        if (v == ivExpress) {
            if (emotionRunnable != null) {
                // The button is given to the callback before posting, and post runs the callback
                // later on the UI thread instead of inside this click.
                emotionRunnable.iv = ivExpress;
                post(emotionRunnable);
            }
        } else {
            // Any other click is the clear button, which acts on the focused registered field and
            // asks only when that field has non-blank text.
            if (curEt != null) {
                String content = curEt.getText().toString().trim();
                if (content.length() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("确定要清除文字吗?")
                            .setCancelable(false)
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int id) {
                                            curEt.setText(null);
                                        }
                                    })
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        }
    }

    /**
     * 获取edittext
     */
    public EditText getEditText() {
        return et;
    }

    /**
     * 获取实时剩余字数
     */
    public int getLeftlen() {
        // Parses the counter text, so it reflects whichever registered field was counted last, and
        // it can be negative.
        return Integer.parseInt(tvNum.getText().toString());
    }

    /**
     * 绑定外部EditText
     */
    public void addRelatedEdit(final EditText extrael, final int maxlen) {
        // Replaces any focus listener the caller had set on this field, because a view holds only
        // one.
        extrael.setOnFocusChangeListener(focusListener);
        etRelated.remove(extrael);
        // Registering the same field again overwrites its limit.
        etRelated.put(extrael, maxlen);

        // The field needs its own watcher, because the class watcher counts only the main field.
        extrael.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                updateNumber(extrael);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Subclasses implement onEmotoinClicked; run passes on the iv that onClick set just before
     * posting.
     */
    abstract static class ETVRunnable implements Runnable {

        ImageView iv;

        @Override
        public void run() {
            onEmotoinClicked(iv);
        }

        abstract void onEmotoinClicked(ImageView iv);
    }
}
