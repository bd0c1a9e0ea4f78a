/*
 * Base class for protocol modules, which tracks whether a module is active and holds the context
 * and session. activate and deactivate are the only paths that change mIsActivated, and each runs
 * its work once per state change. Subclasses override the empty register and unregister hooks and
 * supply the cancel methods.
 */
package com.dratera.improtocol;

import android.content.Context;

import com.dratera.improtocol.services.IMSession;

/**
 * 协议模块Base 管理基类，实现基本生命周期管理
 *
 */
public abstract class IMProtocolModule {

    protected Context mContext  = null;
    protected IMSession mSession = null;
    private boolean mIsActivated = false;

    public IMProtocolModule(Context context) {

        mContext = context;
    }

    public boolean isActivated() {

        return mIsActivated;
    }

    /**
     * 该模块被激活，可以正式开始使用，在activate之前不要初始化任何manager之外的数据
     *
     * @param session 当前会话
     */
    public boolean activate(IMSession session) {
        boolean res = true;

        // Repeat calls while active keep the first session; this base always returns true.
        if (!isActivated()) {
            mSession = session;
            registerSessionReceiver(mContext);
            mIsActivated = true;
        }

        return res;
    }

    /**
     * 该模块被关闭，无用，释放所有资源，deactivate之后，activate之前，使用该管理器是未定义的
     *
     */
    public void deactivate() {

        // Calling it while inactive does nothing, so the unregister hook runs only after a
        // matching activate.
        if (isActivated()) {
            unregisterSessionReceiver(mContext);
            mSession = null;
            mIsActivated = false;
        }
    }

    public String moduleName() {

        return getClass().getSimpleName();
    }

    protected void registerSessionReceiver(Context context) {

    }

    protected void unregisterSessionReceiver(Context context) {

    }

    public abstract void stopAllTransactions();

    public abstract void cancelWithContext(Object context);

    public abstract void cancelPostBackWithContext(Object context);

}
