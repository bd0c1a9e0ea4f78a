/*
 * Static entry points over the TCP upload DAO: stop and delete act on one owner's rows, and
 * startAudio starts UploadService before marking a row SENDING.
 */
package com.dratera.improtocol.load;

import android.content.Context;
import android.content.Intent;

public class LoadManager {

    public static void stop(long uid) {
        LoadDbHelper.getHelper().getTcpUpDao().stop(uid);
    }

    public static void delete(long uid) {
        LoadDbHelper.getHelper().getTcpUpDao().delete(uid);
    }

    public static void startAudio(Context context, long token) {
        Intent upload = new Intent(context, UploadService.class);
        context.startService(upload);

        LoadDbHelper.getHelper().getTcpUpDao().startUpload(token);
    }
}
