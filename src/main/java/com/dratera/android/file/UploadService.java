/*
 * Sends uploads queued in the upload database, keeping running ones in curUploads and trying to
 * fill CONCURRENT_UPLOAD_COUNT slots. Each start command, and each change notification on the add,
 * finish or start URIs, asks UploadDBUtil for enough rows to fill the free slots, skipping rows
 * already running. Each upload sends one block through the engine API. A reply that is not
 * finished stores the next block index and sends again, so a row goes out block by block.
 * Finishing or failing marks the row in the database and frees its slot.
 */
package com.dratera.android.file;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;

import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.load.UploadFileRes;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.MLog;

import java.util.ArrayList;

public class UploadService extends Service {
    /**
     * In-flight uploads, also passed to the database query so running rows are not fetched twice.
     * It is created in onCreate, and both the observer and fetchToUpload depend on that.
     */
    private ArrayList<UploadInfo> curUploads;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service, so
     * onChange runs on that thread.
     */
    private ContentObserver observer = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            MLog.d("upload", "observer changed");
            fetchToUpload(CONCURRENT_UPLOAD_COUNT - curUploads.size());
        }
    };
    /**
     * Public and mutable, so changing it alters how many slots later fetches try to fill.
     */
    public static int CONCURRENT_UPLOAD_COUNT = 2;

    /**
     * count is the number of free slots. For example, with a limit of 2 and one upload running,
     * the call asks for 1 row.
     */
    private void fetchToUpload(int count) {
        // Skips the query when every slot is taken, where count would be zero or negative.
        if (curUploads.size() < CONCURRENT_UPLOAD_COUNT) {
            ArrayList<UploadInfo> res = UploadDBUtil.getFileUploadInfo(count,
                    curUploads);
            if (res != null) {
                for (UploadInfo upInfo : res) {
                    // The record is added before its upload starts, so a fetch triggered in the
                    // meantime counts it and excludes it.
                    curUploads.add(upInfo);
                    uploadFile(upInfo);
                    MLog.d("upload", "start upload " + upInfo.hashCode);
                }
            }
        }
    }

    private void uploadFile(final UploadInfo upInfo) {
        ZHBlogEngineFactory.getDrateRaEngineAPI().uploadFile(upInfo,
                new TaskCallback<UploadFileRes, Failture, Object>() {
                    @Override
                    public void onSuccess(UploadFileRes content) {
                        MLog.d("upload", "upload success");
                        if (content != null) {
                            // A value of 1 is the only case that ends the upload; any other value
                            // means more blocks follow.
                            if (content.isfinished == 1) {
                                UploadDBUtil.finish(upInfo.token);
                                UploadService.this.curUploads.remove(upInfo);
                                MLog.e("upload", upInfo.hashCode + "finish ");
                            } else {
                                UploadInfo info = upInfo;
                                // Resumes after the block the server confirmed: cblock 4 gives
                                // curBlock 5. The advanced record goes to UploadDBUtil.update
                                // before the next request is sent.
                                info.curBlock = content.cblock + 1;
                                UploadDBUtil.update(upInfo);
                                uploadFile(info);
                                MLog.e("upload", upInfo.hashCode
                                        + " will upload block: " + info.curBlock);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Failture failture) {
                        MLog.e("upload", "upload failture", failture.getException());
                        // A failed block marks the whole row failed and frees its slot; nothing
                        // here retries it.
                        UploadDBUtil.fail(upInfo.token);
                        UploadService.this.curUploads.remove(upInfo);
                    }
                });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is meant to be started with startService only.
        throw new UnsupportedOperationException(
                "Cannot bind to Download Manager Service");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MLog.v("upload", "Service onCreate");

        curUploads = new ArrayList<UploadInfo>();

        // With notifyForDescendants set to true, changes on URIs below these three also wake the
        // observer.
        getContentResolver().registerContentObserver(UploadInfo.URI_ADD, true,
                observer);
        getContentResolver().registerContentObserver(UploadInfo.URI_FINISH,
                true, observer);
        getContentResolver().registerContentObserver(UploadInfo.URI_START,
                true, observer);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command fills whatever slots are free at that moment.
        fetchToUpload(CONCURRENT_UPLOAD_COUNT - curUploads.size());
        return super.onStartCommand(intent, startId, flags);
    }

    @Override
    public void onDestroy() {
        MLog.v("upload", "Service onDestroy");
        // One call removes all three registrations, because the same observer object was
        // registered each time.
        getContentResolver().unregisterContentObserver(observer);
        super.onDestroy();
    }
}
