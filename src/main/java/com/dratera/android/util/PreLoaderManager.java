/*
 * Lazily creates one shared instance that owns a single ZHLightUserListManager, and hands that
 * manager to every caller. load just forwards to it.
 */
package com.dratera.android.util;

/**
 *  用于预先加载一些数据，在View层可以一直缓存
 *  
 */
public class PreLoaderManager {
    
    private static PreLoaderManager mInstance = null;
    
    private ZHLightUserListManager mUserListManager = null;
    
    protected PreLoaderManager() {
        mUserListManager = new ZHLightUserListManager();
    }
    
    public static PreLoaderManager getInstance() {
        if(mInstance == null) {
            mInstance = new PreLoaderManager();
        }
        return mInstance;
    }
    
    public ZHLightUserListManager getLightUserListManager() {
        return mUserListManager;
    }
    
    public void load() {
        mUserListManager.load();
    }
    
}
