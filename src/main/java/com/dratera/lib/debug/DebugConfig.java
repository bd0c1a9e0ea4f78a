package com.dratera.lib.debug;

import android.text.TextUtils;

/**
 * @Description: DebugConfig
 */
public class DebugConfig {

    private static final String SUB_TAG = "Subtag_";
    private static final String TAG = "DRATERA_";

    private static boolean sIsDebug = false;

    /**
     * Debug output is on when setDebug(true) was called or the "DRATERA_" tag is loggable at
     * VERBOSE, for example after setprop log.tag.DRATERA_ VERBOSE.
     */
    public static boolean isDebug() {
        return sIsDebug
                || android.util.Log.isLoggable(TAG, android.util.Log.VERBOSE);
    }

    public static void setDebug(boolean isDebug) {
        sIsDebug = isDebug;
    }

    public static class Log {
        /**
         * Every level logs under the single tag "DRATERA_". subTag goes into the message, so
         * "net" and "msg" print as "Subtag_net: msg". An empty subTag or a null msg is dropped
         * silently.
         */
        public static void d(String subTag, String msg) {
            if (isDebug() && !TextUtils.isEmpty(subTag) && msg != null) {
                android.util.Log.d(TAG, SUB_TAG + subTag + ": " + msg);
            }
        }

        public static void e(String subTag, String msg) {
            // e 都会打印 , 不受isDebug限制,避免错过
            if (!TextUtils.isEmpty(subTag) && msg != null) {
                android.util.Log.e(TAG, SUB_TAG + subTag + ": " + msg);
            }
        }

        public static void v(String subTag, String msg) {
            if (isDebug() && !TextUtils.isEmpty(subTag) && msg != null) {
                android.util.Log.v(TAG, SUB_TAG + subTag + ": " + msg);
            }
        }

        public static void i(String subTag, String msg) {
            if (isDebug() && !TextUtils.isEmpty(subTag) && msg != null) {
                android.util.Log.i(TAG, SUB_TAG + subTag + ": " + msg);
            }
        }

        public static void w(String subTag, String msg) {
            // w 都会打印 , 不受isDebug限制,避免错过
            if (!TextUtils.isEmpty(subTag) && msg != null) {
                android.util.Log.w(TAG, SUB_TAG + subTag + ": " + msg);
            }
        }
    }

}
