/*
 * Web view for a forwarded news message that keeps the message across recreation. It comes from
 * the intent on first launch and from saved state afterwards. When present, it replaces the
 * forward payload the superclass would build; otherwise the superclass builds one.
 */
package com.dratera.android.blog.webview;

import android.os.Bundle;

import com.dratera.improtocol.proto.ZHMessageForwardNewsProto;

public class NewsWebViewActivity extends WebViewActivity {
    public static final String NEWS = "news";

    private ZHMessageForwardNewsProto.ZHMessageForwardNews mNews = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mNews = (ZHMessageForwardNewsProto.ZHMessageForwardNews) savedInstanceState
                    .getSerializable(NEWS);
        } else {
            mNews = (ZHMessageForwardNewsProto.ZHMessageForwardNews) getIntent().getSerializableExtra(
                    NEWS);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(NEWS, mNews);
    }

    @Override
    protected ZHMessageForwardNewsProto.ZHMessageForwardNews createForwardNews() {
        return mNews != null ? mNews : super.createForwardNews();
    }
}
