/*
 * Declares the asynchronous network calls that the load managers use: two upload variants, a file
 * download, a fetch of a file as a string, and link conversion. Each one reports through a
 * TaskCallback whose success type is the response object and whose failure type is Failture.
 */
package com.dratera.lib.load;

import android.content.Context;

import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;

public interface ZHLoadAPI {

	public void uploadFile(Context context, HttpUploadInfo fileInfo,
                           TaskCallback<UploadFileRes, Failture, Object> callback);

	public void uploadFileV2(Context context, HttpNewUploadInfo fileInfo,
                             TaskCallback<UploadFileRes, Failture, Object> callback);

	public void downloadFile(HttpDownloadInfo fileInfo,
                             TaskCallback<DownloadFileRes, Failture, Object> responseTaskCallback);

	public void getFile(HttpDownloadInfo fileInfo,
                        TaskCallback<String, Failture, Object> responseTaskCallback);

	public void convertLink(Context context, String url,
                            TaskCallback<LinkToTemplateMgr.LinkConvertResult, Failture, Object> responseTaskCallback);
}
