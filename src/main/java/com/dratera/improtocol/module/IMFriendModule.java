/*
 * Implements the login-side module. Each public request method builds a protobuf request through
 * ZHIMTransReqCreator, stamps it with this module's fixed receiver id through fillRequest, and
 * hands it, with the caller's listener and context, to an HTTP transaction manager created in the
 * constructor. That manager's host starts as the configured info server host and can be read or
 * replaced later through the address accessors. While the module is activated, a local broadcast
 * receiver listens for the session-connect action; the base class registers it on activate and
 * removes it on deactivate.
 */
package com.dratera.improtocol.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.dratera.improtocol.IMServerConfig;
import com.dratera.improtocol.proto.common.ZHStatusProto;
import com.dratera.improtocol.proto.friend.ZHActivateRequestProto;
import com.dratera.improtocol.proto.friend.ZHGetVerifyCodeRequestProto;
import com.dratera.improtocol.proto.friend.ZHLoginRequestProto;
import com.dratera.improtocol.proto.friend.ZHLoginResponseProto;
import com.dratera.improtocol.services.IMService;
import com.dratera.improtocol.transaction.FriendTransactionMgrDelegate;
import com.dratera.improtocol.transaction.IMHttpTransactionManager;
import com.dratera.improtocol.transaction.IMTranRequest;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.improtocol.transaction.ZHIMTransReqCreator;

public class IMFriendModule extends IMBaseModule {

    public IMFriendModule(Context context, IMService service) {
        super(context, service);
        
        // Fixed receiver id that fillRequest copies into every request this module sends, so it
        // must be set before any request method runs.
        defaultReceiverId = 8430738502437568512L;
        // The manager is created as an IMHttpTransactionManager, and the address accessors below
        // cast transactionManager to that type; assigning a different manager type would make them
        // throw ClassCastException.
        transactionManager = 
                new IMHttpTransactionManager(new FriendTransactionMgrDelegate(getService()),
                        IMServerConfig.getInstance().getInfoServerHost());
    }

    public void login(
            String userName,
            String password,
            Object context,
            IMTransactionListener<ZHLoginResponseProto.ZHLoginResponse> listener) {
        IMTranRequest<ZHLoginRequestProto.ZHLoginRequest> loginReq = 
                ZHIMTransReqCreator.createLoginRequest(userName, password);
        // fillRequest writes defaultReceiverId into the request's receiverId, and skips the write
        // when the creator returns null.
        fillRequest(loginReq);
        transactionManager.sendTransactionRequest(loginReq, listener, context);
    }
    
    public void loginWithAccessToken(
            String accessToken,
            String verifyCode,
            Object context,
            IMTransactionListener<ZHLoginResponseProto.ZHLoginResponse> listener) {
        IMTranRequest<ZHLoginRequestProto.ZHLoginRequest> loginReq = 
                ZHIMTransReqCreator.createLoginRequestWithAccessToken(accessToken, verifyCode);
        fillRequest(loginReq);
        transactionManager.sendTransactionRequest(loginReq, listener, context);
    }

    /**
     * Overloads the base activate(IMSession) by its parameter list. This version only sends an
     * activation request; it does not change the activated flag, the session or the broadcast
     * receivers.
     */
    public void activate(
            String username,
            String password,
            String activateCode,
            Object context, 
            IMTransactionListener<ZHLoginResponseProto.ZHLoginResponse> listener) {
        IMTranRequest<ZHActivateRequestProto.ZHActivateRequest> activateReq = 
                ZHIMTransReqCreator.createActivateRequest(
                        username,
                        password,
                        activateCode);
        fillRequest(activateReq);
        transactionManager.sendTransactionRequest(activateReq, listener, context);
    }

    public void getVerifyCode(
            Object context,
            String accessToken,
            IMTransactionListener<ZHStatusProto.ZHStatus> listener) {
        IMTranRequest<ZHGetVerifyCodeRequestProto.ZHGetVerifyCodeRequest> req = 
                ZHIMTransReqCreator.createGetVerifyCodeRequest(accessToken);
        fillRequest(req);
        // Unlike the other requests in this module, this one uses the four-argument send with a
        // trailing true flag.
        transactionManager.sendTransactionRequest(req, listener, context, true);
    }    

    public void setSvrAddress(String addr) {
       // The cast holds because the constructor always assigns an IMHttpTransactionManager.
       IMHttpTransactionManager httpMgr = (IMHttpTransactionManager)this.transactionManager;
       httpMgr.setHost(addr);
    }
    
    public String getSvrAddress() {
        IMHttpTransactionManager httpMgr = (IMHttpTransactionManager)this.transactionManager;
        return httpMgr.getHost();
    }
    
    /**
     * Kept in a final field so the same instance is passed to both register and unregister;
     * LocalBroadcastManager matches receivers by instance.
     */
    private final BroadcastReceiver mFriendModReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            
        }
    };
       
    @Override
    protected void registerSessionReceiver(Context context) 
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dratera.zhislandim.android.intent.action.SESSION_DID_CONNECT");
        // Local broadcasts reach only receivers in this app process. Registration happens once per
        // activation, because the base activate checks the activated flag first.
        LocalBroadcastManager.getInstance(context).registerReceiver(mFriendModReceiver, filter);        
    }
    
    @Override
    protected void unregisterSessionReceiver(Context context) 
    {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mFriendModReceiver);
    }
}
