package com.dratera.android.util;

import com.dratera.lib.async.http.Failture;

/**
 * preloader回调
 * 
 */
public interface PreLoaderListener {
    /**
     * 加载成功
     */
    void onSucess(Object data);

    /**
     * 加载失败
     */
    void onFailure(Failture failture);
}
