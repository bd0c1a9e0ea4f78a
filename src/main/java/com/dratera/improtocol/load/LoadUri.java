/*
 * Builds content URIs for upload events under one authority and maps them back to integer codes
 * through a UriMatcher that the static block fills once.
 */
package com.dratera.improtocol.load;

import android.content.UriMatcher;
import android.net.Uri;

public class LoadUri {

    public static final String AUTHORITY = "com.dratera.com";

    public static final String PATH_TCP_ADD = "upload/tcp/add/#";

    public static final String PATH_TCP_START = "upload/tcp/start/#";

    public static final String PATH_TCP_FINISH = "upload/tcp/finish/#";

    public static final String PATH_TCP_FAIL = "upload/tcp/fail/#";

    public static final int CODE_TCP_ADD = 1;

    public static final int CODE_TCP_START = 2;

    public static final int CODE_TCP_FINISH = 3;

    public static final int CODE_TCP_FAIL = 4;

    private static final UriMatcher mather = new UriMatcher(-1);

    /**
     * Replaces the # in path with code, or appends /code when there is none; getUri(PATH_TCP_ADD,
     * 5) puts upload/tcp/add/5 after the content scheme and AUTHORITY.
     */
    public static final Uri getUri(final String path, final long code) {
        String realPath = null;
        if (path.contains("#")) {
            realPath = path.replace("#", String.valueOf(code));
        } else {
            realPath = path + "/" + code;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("content://").append(AUTHORITY).append("/").append(realPath);
        return Uri.parse(builder.toString());
    }

    /**
     * Returns one of the CODE_TCP_ constants, or -1, the matcher's no-match code, for any other
     * URI.
     */
    public static final int getUriCode(Uri uri) {
        return mather.match(uri);
    }

    static {
        mather.addURI(AUTHORITY, PATH_TCP_ADD, CODE_TCP_ADD);
        mather.addURI(AUTHORITY, PATH_TCP_START, CODE_TCP_START);
        mather.addURI(AUTHORITY, PATH_TCP_FINISH, CODE_TCP_FINISH);
        mather.addURI(AUTHORITY, PATH_TCP_FAIL, CODE_TCP_FAIL);
    }


}
