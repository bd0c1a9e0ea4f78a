/*
 * GroupFeed subclass with its own serialVersionUID and no added fields or methods.
 */
package com.dratera.android.dto.group;

public class ZHIMFeed extends GroupFeed {

    private static final long serialVersionUID = 1L;

}
