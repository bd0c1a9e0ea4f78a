/*
 * Network exception holding a status code, a description and an extra integer error code, which
 * the two-argument constructor sets to zero.
 */
package com.dratera.improtocol.transaction;

import com.dratera.lib.task.ZHException;

public class ZHNetException extends ZHException {
    private static final long serialVersionUID = 1L;

    public int errorCode;

    public ZHNetException(int statusCode, String desc) {
        this(statusCode, desc, 0);
    }

    public ZHNetException(int statusCode, String desc, int error) {
        super(statusCode, desc);
        this.errorCode = error;
    }
}
