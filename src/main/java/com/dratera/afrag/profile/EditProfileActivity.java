/*
 * Edits one piece of profile text passed in through the Intent and returns the trimmed result to
 * the caller. A counter shows the remaining allowance, maxLen minus ZHGlobalString.postTextLength
 * of the trimmed text, and turns red below zero. The clear button is shown only while there is
 * text. Leaving through the back title button either finishes without a result (when the text is
 * unchanged, empty on both sides or over the limit) or sets RESULT_OK with the text under
 * UPDATE_CONTENT.
 */
package com.dratera.afrag.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.android.blog.BaseActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.util.ZHGlobalString;

public class EditProfileActivity extends BaseActivity {
    @Override
    protected String getGAName() {
        return "新分享";
    }

    private EditText postEditor;
    private Button clearBtn;
    private TextView leftLen;
    private int maxLen;
    private String vContent;
    private String title;

    /**
     * These keys name the Intent extras for the starting text, the length limit and the title.
     * UPDATE_CONTENT names the extra that carries the result.
     */
    public static final String V_CONTENT = "content";
    public static final String MAX_LEN = "length";
    public static final String PROFILE_TITLE = "profile_title";
    public static final String UPDATE_CONTENT = "for_reslut";

    private static final int TAG_SAVE_AND_BACK = 1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editprofile);

        Intent intent = getIntent();
        vContent = intent.getStringExtra(V_CONTENT);
        // Without MAX_LEN the limit is 0, so any text that postTextLength counts above zero shows
        // a negative, red counter.
        maxLen = intent.getIntExtra(MAX_LEN, 0);
        title = intent.getStringExtra(PROFILE_TITLE);


        setNavigation();
        postEditor = (EditText) findViewById(R.id.post_box);

        leftLen = (TextView) findViewById(R.id.leftlen);
        leftLen.setOnClickListener(clearListener);

        // The watcher uses clearBtn, which is assigned further down. That must still happen before
        // loadInputContent, because its setText fires this watcher.
        postEditor.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                String content = s.toString().trim();
                if (ZHGlobalString.postTextLength(content) == 0)
                    clearBtn.setVisibility(View.INVISIBLE);
                else
                    clearBtn.setVisibility(View.VISIBLE);

                // Example: with maxLen 10 and text that postTextLength counts as 12, the counter
                // shows "-2" in red.
                if ((maxLen - ZHGlobalString.postTextLength(content)) >= 0) {
                    leftLen.setText(String.valueOf(maxLen
                            - ZHGlobalString.postTextLength(content)));
                    leftLen.setTextColor(Color.BLACK);
                } else {
                    leftLen.setText(String.valueOf(maxLen
                            - ZHGlobalString.postTextLength(content)));
                    leftLen.setTextColor(Color.RED);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                if (ZHGlobalString.postTextLength(content) == 0)
                    clearBtn.setVisibility(View.INVISIBLE);
                else
                    clearBtn.setVisibility(View.VISIBLE);
            }
        });

        clearBtn = (Button) findViewById(R.id.btn_clear);
        clearBtn.setOnClickListener(clearListener);
        loadInputContent();
    }

    private void loadInputContent() {
        if (null != vContent) {
            postEditor.setText(vContent);
            postEditor.setSelection(vContent.length());
        }
        // Sets the counter even when no starting text was given, so leftLen always holds an
        // integer for validInput to parse.
        setClearBtn();
    }

    private void setClearBtn() {
        String content = postEditor.getText().toString().trim();
        if ((maxLen - ZHGlobalString.postTextLength(content)) >= 0) {
            leftLen.setText(String.valueOf(maxLen
                    - ZHGlobalString.postTextLength(content)));
            leftLen.setTextColor(Color.BLACK);
        } else {
            leftLen.setText(String.valueOf(maxLen
                    - ZHGlobalString.postTextLength(content)));
            leftLen.setTextColor(Color.RED);
        }
    }

    @Override
    protected int titleType() {
        return 1;
    }

    private void setNavigation() {
        if (null != title) {
            setTitle(title);
        }
        View tvLeft = TitleCreatorFactory.defaultCreator().createArrowButton(
                this,
                "返回");
        addLeftTitleButton(tvLeft, TAG_SAVE_AND_BACK);
    }

    @Override
    public void onTitleClicked(final View v, final int tagId) {
        switch (tagId) {
            case TAG_SAVE_AND_BACK:
                boolean flag = validInput();
                if (flag) {
                    collapseSoftInputMethod();
                    // Example: a starting text of "abc" edited to "abc " trims back to "abc", so
                    // the screen closes with no result. Clearing "abc" returns "" with RESULT_OK.
                    if (postEditor.getText().toString().trim().length() > 0 && postEditor.getText().toString().trim().equals(vContent)) {
                        finish();
                    } else if ((postEditor.getText().toString().trim().length() == 0) && (vContent == null || (vContent != null && vContent.length() == 0))) {
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra(UPDATE_CONTENT, postEditor.getText().toString().trim());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    // When the text is over the limit, validInput shows a toast and the screen
                    // closes without a result, so the edit is dropped.
                    finish();
                }
                break;
        }
    }

    private void collapseSoftInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(postEditor.getWindowToken(), 0);
    }

    private boolean validInput() {
        boolean flag = true;
        String content = postEditor.getText().toString().trim();
        // Reads the limit from the counter's own text, so the counter must always show an integer.
        if (content.length() > 0 && Integer.parseInt(leftLen.getText().toString()) < 0) {
            Toast.makeText(EditProfileActivity.this, "内容已超出字数范围", Toast.LENGTH_LONG).show();
            flag = false;
        }
        return flag;

    }

    /**
     * Both the counter and the clear button use this listener. It asks for confirmation only when
     * there is text to clear.
     */
    private final View.OnClickListener clearListener = new View.OnClickListener() {
        public void onClick(final View v) {
            String content = postEditor.getText().toString().trim();
            if (content.length() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        EditProfileActivity.this);
                builder.setMessage("确定要清除文字吗?")
                        .setCancelable(false)
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            final DialogInterface dialog,
                                            final int id) {
                                        // Clearing fires the TextWatcher, which hides the clear
                                        // button and resets the counter to maxLen.
                                        postEditor.setText("");
                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            final DialogInterface dialog,
                                            final int id) {
                                        dialog.dismiss();
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    };
}
