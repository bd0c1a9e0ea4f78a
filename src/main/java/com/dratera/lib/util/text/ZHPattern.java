/*
 * Plain holder bundling a compiled regex with an int flag and the SpanCreator that builds its
 * spans.
 */
package com.dratera.lib.util.text;

import java.util.regex.Pattern;

public class ZHPattern {
    public Pattern realPat;
    public int flag;
    public SpanCreator creator;

    public ZHPattern(Pattern pat, int flag, SpanCreator creator) {
        this.realPat = pat;
        this.flag = flag;
        this.creator = creator;
    }
}
