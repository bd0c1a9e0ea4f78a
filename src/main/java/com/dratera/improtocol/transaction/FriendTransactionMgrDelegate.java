/*
 * A transaction manager delegate whose client-side finished and failed hooks are both empty, so
 * these transactions get no extra local handling in this class.
 */
package com.dratera.improtocol.transaction;

import com.dratera.improtocol.services.IMService;

public class FriendTransactionMgrDelegate extends BaseTransactionMgrDelegate {

    public FriendTransactionMgrDelegate(IMService service) {
        super(service);
    }

    @Override
    public void clientSideTransactionFinished(IMTransaction trans, int tranType) {

    }

    @Override
    public void clientSideTransactionFailed(IMTransaction trans, int tranType) {

    }

}
