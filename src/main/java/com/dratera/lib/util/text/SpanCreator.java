/*
 * Factory contract that turns a schema, host and listener into a span object.
 */
package com.dratera.lib.util.text;

import android.content.Context;

public interface SpanCreator {
    Object createSpan(Context context, String schema, String host, Object clickListeners);
}
