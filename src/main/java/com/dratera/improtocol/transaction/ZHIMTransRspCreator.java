/*
 * Picks the response class for an incoming command type: a session-auth response, a new-message
 * notification, or a plain IMTranResponse for every other type.
 */
package com.dratera.improtocol.transaction;

import com.dratera.improtocol.module.IMTranNewMessageNotify;
import com.dratera.improtocol.utils.ByteArrayUtil;

public final class ZHIMTransRspCreator {
    public static IMTranResponse createByType(short cmdType) {
        IMTranResponse resp = null;

        // Cases such as 65285 lie outside the short range, so they can match only the converted
        // value from ByteArrayUtil, never the raw short.
        switch (ByteArrayUtil.shortToUnsigned(cmdType)) {
            case 6:
            case 1295:
            case 65285:
                resp = new IMTranSessionAuthResponse(cmdType);
                break;
            case 0x0222: // new message notify
            case 65284: {
                resp = new IMTranNewMessageNotify(cmdType);
                break;
            }
            // Unrecognised types still get a generic response object, so the result is never null.
            default:
                resp = new IMTranResponse(cmdType);
                break;
        }
        return resp;
    }
}
