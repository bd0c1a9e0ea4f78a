/*
 * Integer priority levels, from HIGHEST at 1 to LOW at 30.
 */
package com.dratera.improtocol.load;

public interface UploadPriority {
    int HIGHEST = 1;
    int HIGH = 10;
    int MIDDLE = 20;
    int LOW = 30;

}
