/*
 * Loads one group record by the stored id from the local database and subscribes to change
 * notifications on that group's URI. fetchData ignores its URI and change arguments, so only the
 * stored id picks the row.
 */
package com.dratera.improtocol.data.fetcher;

import android.net.Uri;
import android.os.Handler;

import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.IMChange;
import com.dratera.improtocol.data.helper.IMUri;
import com.dratera.lib.data.DataFetcher;

public class IMGroupFetcher extends DataFetcher<IMGroup, IMChange> {

    private long mGroupId = -1;

    public IMGroupFetcher(Handler handler, FetcherListener<IMGroup, IMChange> listerner,
            long groupId) {
        super(handler, listerner);
        this.mGroupId = groupId;
    }

    
    /**
     * registerListener reads the id when it is called, so set a new id before registering for it.
     */
    public void setGroupId(long groupId) {
        this.mGroupId = groupId;
    }
    
    @Override
    public IMGroup fetchData(Uri uri, IMChange arg) {
        return DatabaseHelper.getHelper().getGroupDao().getGroupById(mGroupId);
    }

    public void registerListener() {
        register(IMUri.getGroupUriIdPath(mGroupId));
    }

}
