/*
 * Base engine contract: a setter for the Android Context that later requests use.
 */
package com.dratera.android.engine;

import android.content.Context;

public interface WeiboEngineBase {

    void setContext(Context pContext);

}
