/*
 * Loads one user record from the local database by the stored user id, and subscribes to change
 * notifications on that user's URI. fetchData ignores its URI and change arguments and always
 * reads the row whose primary key is the stored id.
 */
package com.dratera.improtocol.data.fetcher;

import android.net.Uri;
import android.os.Handler;

import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.IMChange;
import com.dratera.improtocol.data.helper.IMUri;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.lib.data.DataFetcher;

import java.sql.SQLException;

public class IMUserFetcher extends DataFetcher<IMUser, IMChange> {

    private long mUserId = -1;

    public IMUserFetcher(Handler handler, FetcherListener<IMUser, IMChange> listerner, long jid) {
        super(handler, listerner);
        this.mUserId = jid;
    }

    public void setUserId(long jid) {
        this.mUserId = jid;
    }

    @Override
    public IMUser fetchData(Uri uri, IMChange arg) {
        return fetchVcardData();
    }

    public void registerListener() {
        // The path is built from the id at call time, so a later setUserId does not move a
        // subscription that was already registered.
        register(IMUri.getUriIdPath(mUserId));
    }

    // ---------------------------local data--------------------------
    private IMUser fetchVcardData() {
        IMUser user = null;
        try {
            UserDao userDao = DatabaseHelper.getHelper().getUserDao();
            // queryForId returns null when no row has this id, and a SQLException is swallowed, so
            // callers get null both for a missing user and for a failed query.
            user = userDao.queryForId(mUserId);
        } catch (SQLException e) {
            // do nothing
        }
        return user;
    }
}
