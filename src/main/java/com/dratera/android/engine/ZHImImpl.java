/*
 * Implements ZHImAPI as a lazily created singleton that turns each call into one task queued
 * through the inherited addTask. Uploads use the Context the caller passes in, while download and
 * fetch tasks use the inherited context. The picture and web searches take identical arguments and
 * differ only in task class. Results and failures come back only through the supplied callback.
 */
package com.dratera.android.engine;

import android.content.Context;

import com.dratera.android.dto.googlesearch.GoogleSearchItem;
import com.dratera.android.dto.googlesearch.ZHGoogleSearchPageData;
import com.dratera.android.task.GetFileTask;
import com.dratera.android.task.file.ConvertLinkTask;
import com.dratera.android.task.file.UploadFileV2Task;
import com.dratera.android.task.googlesearch.GoogleSearchPicTask;
import com.dratera.android.task.googlesearch.GoogleSearchWebTask;
import com.dratera.android.task.imfile.DownloadLargeFileTask;
import com.dratera.android.task.imfile.UploadLargeFileTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.load.DownloadFileRes;
import com.dratera.lib.load.HttpDownloadInfo;
import com.dratera.lib.load.HttpNewUploadInfo;
import com.dratera.lib.load.HttpUploadInfo;
import com.dratera.lib.load.LinkToTemplateMgr;
import com.dratera.lib.load.UploadFileRes;
import com.dratera.lib.task.TaskCallback;

public class ZHImImpl extends WeiboEngineBaseImpl implements ZHImAPI {
    /**
     * Volatile so that the double-checked lock below publishes only a fully built instance.
     */
    private static volatile ZHImImpl mInstance = null; // singleton
    private static final Object obj = new Object(); // lock

    protected static ZHImImpl getInstance() {
        if (mInstance == null) {
            synchronized (obj) {
                if (mInstance == null) {
                    mInstance = new ZHImImpl();
                }
            }
        }
        return mInstance;
    }

    private ZHImImpl() {
    }

    /**
     * Comments:IM文件下载
     */
    public void getFile(String type, String url,
                        TaskCallback<String, Failture, Object> responseCallback) {
        // Type and url go to GetFileTask ahead of the context; the HttpDownloadInfo overload below
        // builds the same task.
        addTask(new GetFileTask(type, url, context, responseCallback));
    }

    @Override
    public void doSearchPic(String keyword, String key, int count, TaskCallback<ZHGoogleSearchPageData<GoogleSearchItem>, Failture, Object> responseCallback) {

        addTask(new GoogleSearchPicTask(context, keyword, key, count, responseCallback));

    }

    @Override
    public void doSearchWeb(String keyword, String key, int count,
                            TaskCallback<ZHGoogleSearchPageData<GoogleSearchItem>, Failture, Object> responseCallback) {

        addTask(new GoogleSearchWebTask(context, keyword, key, count,
                responseCallback));
    }


    //=============================新的文件收发接口============================================================================
    @Override
    public void uploadFile(Context cx, HttpUploadInfo upInfo, TaskCallback<UploadFileRes, Failture, Object> callback) {
        // Uses the Context passed in rather than the inherited one, as uploadFileV2 does.
        addTask(new UploadLargeFileTask(upInfo, cx, callback));
    }

    @Override
    public void downloadFile(HttpDownloadInfo downinfo, TaskCallback<DownloadFileRes, Failture, Object> callback) {
        // Downloads run with the inherited context, not a caller-supplied one.
        addTask(new DownloadLargeFileTask(downinfo, context, callback));
    }

    /**
     * Comments:IM文件下载
     */
    @Override
    public void getFile(HttpDownloadInfo downinfo, TaskCallback<String, Failture, Object> taskCallback) {
        // Maps the download info onto the string form: its hashCode field fills the type slot and
        // filePath fills the url slot, so both getFile overloads build the same GetFileTask.
        addTask(new GetFileTask(downinfo.hashCode, downinfo.filePath, context, taskCallback));
    }


    //=========================================文件V2========================================================
    @Override
    public void uploadFileV2(Context cx, HttpNewUploadInfo upInfo, TaskCallback<UploadFileRes, Failture, Object> callback) {
        addTask(new UploadFileV2Task(upInfo, cx, callback));
    }

    @Override
    public void convertLink(Context cx, String link, TaskCallback<LinkToTemplateMgr.LinkConvertResult, Failture, Object> taskCallback) {
        // cx is ignored: the task receives the link and null where other tasks take a context.
        addTask(new ConvertLinkTask(link, null, taskCallback));
    }
}
