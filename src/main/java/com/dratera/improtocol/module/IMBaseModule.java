package com.dratera.improtocol.module;

import android.content.Context;

import com.google.protobuf.GeneratedMessage;
import com.dratera.improtocol.services.IMService;
import com.dratera.improtocol.services.IMSession;
import com.dratera.improtocol.transaction.IMTranReq;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.improtocol.transaction.IMTransactionManager;
import com.dratera.improtocol.transaction.ZHIMTransReqCreator;

/**
 * Base for protocol modules. Subclasses must assign transactionManager and defaultReceiverId in
 * their constructors. Until transactionManager is set, pollingEvents, stopAllTransactions and the
 * cancel methods throw NullPointerException.
 */
public abstract class IMBaseModule 
{
    protected Context mContext;
    private boolean mIsActivated;
    protected IMSession mSession;
    protected IMService mService;

    protected long defaultReceiverId;
    protected IMTransactionManager transactionManager;

    public IMBaseModule(Context context, IMService service)
    {
        mContext = context;
        mService = service;
    }

    public boolean isActivated()
    {
        return mIsActivated;
    }

    /**
     * Does nothing if already active, so the session from the first call is kept and a later
     * session is ignored. Always returns true.
     */
    public boolean activate(IMSession session)
    {
        if (!isActivated())
        {
            mSession = session;
            registerSessionReceiver(mContext);            
            
            mIsActivated = true;
        }
        
        return true;
    }

    public void deactivate()
    {
        // Does nothing if inactive. Receivers are unregistered before the session is cleared,
        // mirroring the order in activate.
        if (isActivated())
        {
            unregisterSessionReceiver(mContext);
            
            mSession = null;
            mIsActivated = false;
        }
    }

    /** Derived classes can override this method to report names */
    public String moduleName() {
        return getClass().getSimpleName();
    }
    
    /**
     * Overwrites any receiverId already on the request. A null request is ignored.
     */
    protected void fillRequest(IMTranReq request) {
        if (request != null)
            request.receiverId = defaultReceiverId;
    }
    
    protected IMService getService() {
        return mService;
    }
    
    /**
     * Sends a polling request to this module's default receiver.
     */
    public void pollingEvents(
            IMTransactionListener<GeneratedMessage> listener,
            Object context) {
        IMTranReq pollingReq = ZHIMTransReqCreator.createPollingRequest();
        fillRequest(pollingReq);
        transactionManager.sendTransactionRequest(pollingReq, listener, context);
    }
    
    /** Stop all pending transactions in this transaction manager. */
    public void stopAllTransactions() {
        transactionManager.clear();
    }
    
    /**
     * Cancel the post-back of the transactions created with the given context.
     * 
     * @param context
     *            The identification of the context
     */
    public void cancelPostBackWithContext(Object context) {
        transactionManager.cancelPostBackWithContext(context);
    }

    /**
     * Cancel the transactions created with the given context.
     * 
     * @param context
     *            The identification of the context
     */
    public void cancelWithContext(Object context) {
        transactionManager.cancelWithContext(context);
    }

    /**
     * Hook called once per activation. Overrides should call super so that every level in the
     * hierarchy registers its receivers.
     */
    protected void registerSessionReceiver(Context context)
    {
    }

    protected void unregisterSessionReceiver(Context context)
    {
    }
    
    public IMTransactionManager getManager() {
        return transactionManager;
    }
    
}
