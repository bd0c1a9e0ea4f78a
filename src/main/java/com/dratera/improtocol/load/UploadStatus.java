/*
 * Integer codes stored in an upload row's status column.
 */
package com.dratera.improtocol.load;

public interface UploadStatus {

    int WAIT = 1;
    int SENDING = 10;
    int ERROR = 20;
    int FINISH = 30;
    int ERROR_FILE_MISS = 21;
}
