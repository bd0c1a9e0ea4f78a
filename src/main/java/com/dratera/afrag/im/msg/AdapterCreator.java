/*
 * Creates the list adapter for message feeds from an int type fixed at construction; being
 * Serializable and holding only that int, it can be stored and used later.
 */
package com.dratera.afrag.im.msg;

import android.content.Context;
import android.os.Handler;
import android.widget.AbsListView;

import com.dratera.improtocol.data.IMMsgFeed;
import com.dratera.lib.list.BaseListFilterAdapter;

import java.io.Serializable;

public class AdapterCreator implements Serializable {

    private static final long serialVersionUID = 4176844000199527091L;

    public static final int SIMPLE_LIST_ITEM = 1;
    public static final int IM_HOME_LIST_ITEM = 2;

    private final int mType;

    public AdapterCreator(int type) {
        mType = type;
    }

    public BaseListFilterAdapter<IMMsgFeed> getAdapter(final Context context, final Handler uiHandler,
            final AbsListView abAbsListView) {
        BaseListFilterAdapter<IMMsgFeed> itemAdapter = null;
        
        // Type 1 gives AdapterMsgFeedList, type 2 gives AdapterGroupList, and any other value
        // gives null; each call builds a new adapter.
        switch (mType) {
            case SIMPLE_LIST_ITEM:
                itemAdapter = new AdapterMsgFeedList(context, uiHandler, abAbsListView);
                break;
            case IM_HOME_LIST_ITEM:
                itemAdapter = new AdapterGroupList(context, uiHandler, abAbsListView);
                break;
        }
        
        return itemAdapter;
    }
}
