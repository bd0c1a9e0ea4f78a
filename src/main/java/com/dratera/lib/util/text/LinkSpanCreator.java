/*
 * Builds clickable link spans in one fixed color, passing the context, schema, host and listener
 * straight into ZHLink's LinkStyleClickableSpan.
 */
package com.dratera.lib.util.text;

import android.content.Context;
import android.graphics.Color;

public class LinkSpanCreator implements SpanCreator {
    private static final int LINK_COLOR = Color.rgb(0x30, 0x58, 0x2c);

    @Override
    public Object createSpan(Context context, String schema, String host, Object clickListener) {
        return new ZHLink.LinkStyleClickableSpan(context, schema, host, LINK_COLOR,
                (ZHLink.OnLinkClickListener) clickListener);
    }
}
