/*
 * Shows the favorites web page under a fixed title and adds a round title-bar button. The button
 * opens the user's tag page in a plain WebViewActivity. TAG_MY_FLAG ties the added button to its
 * click case.
 */
package com.dratera.android.blog.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.improtocol.IMServerConfig;

public class MyFavoritesWebViewActivity extends WebViewActivity {

    private static final int TAG_MY_FLAG = 0x12d;

    private static final String TITLE = "我的收藏";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(TITLE);

        View btn = TitleCreatorFactory.style2Creator().createRoundButton(this,
                "我的标签");
        addRightTitleButton(btn, TAG_MY_FLAG);
    }

    @Override
    public void onTitleClicked(View view, int tag) {
        switch (tag) {
            case TAG_MY_FLAG:
                Intent intent = new Intent(this, WebViewActivity.class);
                String tagUrll = IMServerConfig.microFavoMyTagsUrl();
                // When the server config gives no URL, the activity still opens, but without url
                // extras.
                if (tagUrll != null) {
                    intent.putExtra("url", tagUrll);
                    intent.putExtra("original_url", tagUrll);
                }
                startActivity(intent);
                break;
            default:
                break;
        }

        // The superclass handler also runs, after the local case, for every tag.
        super.onTitleClicked(view, tag);
    }

    @Override
    protected String getGAName() {
        return TITLE;
    }
}
