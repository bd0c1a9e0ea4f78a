/*
 * Single-line editor that returns a group name to the calling activity. The text is prefilled from
 * the name extra, with the cursor placed at its end. A save title button starts disabled and is
 * enabled while the trimmed text is non-empty. Pressing it returns the trimmed text under the same
 * extra with RESULT_OK and closes the screen.
 */
package com.dratera.zhislandim.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.blog.BaseActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.util.ZHInputFilter;
import com.dratera.lib.util.StringUtil;

public class GroupNameEditor extends BaseActivity
{

    public static final String GROUP_NAME = "name";
    private final String Title = "群聊名称";
    private final String RIGHT_BTN_TEXT = "保存";
    private static final int TAG_SAVE = 200;
    /**
     * Declared as TextView but bound to the EditText single_et in initView.
     */
    private TextView mEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_line_editor);
        setTitle(Title);
        enableBackButton();
        View rightBtn = TitleCreatorFactory.style2Creator().createRoundButton(
                this, RIGHT_BTN_TEXT);
        addRightTitleButton(rightBtn, TAG_SAVE);
        // Save starts disabled even when a name is prefilled, because the watcher is attached
        // after setText and only later edits enable it.
        disableTitleButton(TAG_SAVE);
        initView();
    }

    @Override
    public void onPause()
    {
        // The keyboard is hidden only when the activity is closing, not on an ordinary pause.
        if (isFinishing())
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditor.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        super.onPause();
    }

    @Override
    protected int titleType()
    {
        return 1;
    }

    @Override
    public void onTitleClicked(View view, int tagId)
    {
        switch (tagId)
        {
            case TAG_SAVE:
                Intent data = new Intent();
                data.putExtra(GROUP_NAME,
                        mEditor.getText().toString().trim());
                setResult(RESULT_OK, data);
                finish();
                break;
            default:
                super.onTitleClicked(view, tagId);
        }
    }

    private void initView()
    {
        mEditor = (EditText) findViewById(R.id.single_et);
        // Input passes through a ZHInputFilter built with 16.
        InputFilter[] filters = {new ZHInputFilter(16)};
        mEditor.setFilters(filters);
        String value = getIntent().getStringExtra(GROUP_NAME);
        if (value != null)
        {
            mEditor.setText(value);
            Editable e = mEditor.getEditableText();
            Selection.setSelection(e, e.length(), e.length());
        }
        mEditor.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count)
            {
                // Whitespace-only text counts as empty, which matches the trim applied on save.
                String nickname = mEditor.getText().toString()
                        .trim();
                if (StringUtil.isNullOrEmpty(nickname))
                {
                    disableTitleButton(TAG_SAVE);
                }
                else
                {
                    enableTitleButton(TAG_SAVE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
    }
}
