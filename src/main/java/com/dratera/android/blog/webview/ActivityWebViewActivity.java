package com.dratera.android.blog.webview;

import com.dratera.improtocol.proto.ZHMessageForwardNewsProto;

/**
 * Web page of an event, opened from an event card in a chat (forwarded news of class 6). Forwarding
 * it again sends it as an event card, not as a plain web page.
 */
public class ActivityWebViewActivity extends WebViewActivity {
    /** Class id of a forwarded event card; plain web pages are class 4. */
    public static final int CLASS_ID_ACTIVITY = 6;

    @Override
    protected ZHMessageForwardNewsProto.ZHMessageForwardNews createForwardNews() {
        return super.createForwardNews().toBuilder().setClassId(CLASS_ID_ACTIVITY).build();
    }

    @Override
    protected String getGAName() {
        return "活动网页";
    }
}
