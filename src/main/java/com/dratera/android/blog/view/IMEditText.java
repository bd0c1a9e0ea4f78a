/*
 * Logs every key event and hooks the text context menu: after copy or select-all it asks an
 * optional HideOther listener to hide a toolbar, and after paste it reformats the whole content
 * through ChatViewUtil and moves the cursor to the end.
 */
package com.dratera.android.blog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.dratera.lib.util.MLog;
import com.dratera.zhislandim.message.chat.ChatViewUtil;

public class IMEditText extends EditText {

    private static final int ID_SELECT_ALL = android.R.id.selectAll;
    private static final int ID_COPY = android.R.id.copy;
    private static final int ID_PASTE = android.R.id.paste;
    private HideOther hideOther;

    public IMEditText(Context context) {
        super(context, null);
    }

    public IMEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHideOtherListener(HideOther hideOther) {
        this.hideOther = hideOther;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        MLog.d("bkey", event.toString());
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The platform action runs first, so on paste the new text is already in the field when it
        // is reformatted, and the result is returned unchanged.
        boolean res = super.onTextContextMenuItem(id);
        switch (id) {
        case ID_COPY:
            if(hideOther != null){
                hideOther.hideToolsbar();
            }
            break;
        case ID_PASTE:
            // Formatting covers the whole field, not just the pasted part, and is given the
            // current line height.
            String text = getText().toString();
            CharSequence formatedText = ChatViewUtil.instance(getContext())
                    .formatText(text, null, getLineHeight());
            // Replacing the text moves the cursor, hence the explicit selection below.
            setText(formatedText);
            if (formatedText != null && formatedText.length() > 0) {
                // The cursor goes after the last character, e.g. length 5 puts it at index 5.
                setSelection(formatedText.length());
            }
            break;
        case ID_SELECT_ALL:
            if(hideOther != null){
                hideOther.hideToolsbar();
            }
            break;
        
        }
        return res;
    }

    /**
     * Implemented by the host to hide its toolbar once a copy or select-all has run.
     */
    public interface HideOther {
        public void hideToolsbar();
    }
}
