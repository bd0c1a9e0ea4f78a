/*
 * Exception for invalid data that also keeps a short serial number given by whoever throws it,
 * beside the status code and description.
 */
package com.dratera.improtocol.transaction;

import com.dratera.lib.task.ZHException;

public class ZHInvalidDataException extends ZHException {
    private static final long serialVersionUID = 1L;

    public short serialNumber;

    public ZHInvalidDataException(int statusCode, String desc, short sn) {
        super(statusCode, desc);
        this.serialNumber = sn;
    }
}
