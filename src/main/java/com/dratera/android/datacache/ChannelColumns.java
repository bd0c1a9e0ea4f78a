package com.dratera.android.datacache;

import android.provider.BaseColumns;

/**
 * names of data table columns for the use of channel table
 *
 */
interface ChannelColumns extends BaseColumns {
    /**
     * Column names of the channel table, alongside _ID inherited from BaseColumns.
     */
    public static final String CHID = "chid";
    public static final String NAME = "name";
    public static final String TYPE = "type";
    public static final String TAG = "tag";

    public static final int RECOMMEND = 0;
    public static final int MORE = 1;
}
