/*
 * Lets the user edit a custom top label, prefilled from the KV cache under TOP_LABEL_CACHE_KEY. On
 * "完成" the trimmed text must be 2 to 8 characters long. A valid label is cached again and returned
 * as the TOP_LABEL extra with RESULT_OK. The back button returns RESULT_CANCELED with no intent.
 */
package com.dratera.afrag.feed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.android.blog.BaseActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.datacache.KVCacheUtil;

public class EditTopLabelActivity extends BaseActivity {
    public static final String TOP_LABEL = "topLabel";
    public static final String TOP_LABEL_CACHE_KEY = "top_Label_cache_key";
    private static final int TAG_DONE = 100;
    private static final int TAG_CLOSE = 101;
    private EditText etTopLabel;


    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.edit_top_label);

        etTopLabel = (EditText) findViewById(R.id.edit_top_label);


        setTitle("自定义置顶标签");
        addLeftTitleButton(TitleCreatorFactory.defaultCreator().createArrowButton(this, "返回"), TAG_CLOSE);
        addRightTitleButton(TitleCreatorFactory.defaultCreator().createRoundButton(this, "完成"), TAG_DONE);

        // 读取上次缓存的标签
        Object cacheObj = KVCacheUtil.getCacheData(TOP_LABEL_CACHE_KEY);
        // With nothing cached the value is null and the field starts empty. A cached value that is
        // not a String would throw ClassCastException here.
        String cacheData = (String) cacheObj;

        etTopLabel.setText(cacheData);
    }

    @Override
    protected int titleType() {
        return 1;
    }

    @Override
    public void onTitleClicked(View v, int tagID) {
        switch (tagID) {
            case TAG_DONE:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is hidden before validation, so it closes even when a toast keeps
                // the screen open.
                imm.hideSoftInputFromWindow(etTopLabel.getWindowToken(), 0);

                // Length counts characters after trimming: "  abc  " becomes "abc" (3) and passes,
                // while a 9-character label fails the second check.
                String content = etTopLabel.getText().toString().trim();
                if (content.length() < 2) {
                    Toast.makeText(this, "你输入的自定义标签少于2字，请重新输入", Toast.LENGTH_LONG)
                            .show();
                    return;
                } else if (content.length() > 8){
                    Toast.makeText(this, "你输入的自定义标签多于8字，请重新输入", Toast.LENGTH_LONG)
                            .show();
                    return;
                }
                // Cached before finishing, so the next launch of this screen shows the accepted
                // label.
                KVCacheUtil.cacheData(TOP_LABEL_CACHE_KEY, content, 0, 0);
                Intent intent = new Intent();
                intent.putExtra(TOP_LABEL, content);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case TAG_CLOSE:
                this.setResult(Activity.RESULT_CANCELED);
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected String getGAName() {
        return "自定义置顶标签";
    }
}
