/*
 * Uploads a whole file in a single request, passing its contents as a base64 string instead of as
 * a file part. The request always declares block -1 of 1 total block and posts to upload_file.php.
 * Location parameters are added only when both coordinates were given and the type is 131076.
 * Every value is fixed at construction, and execute only copies the values into the parameters.
 */
package com.dratera.android.task.imfile;

import android.content.Context;

import com.dratera.android.task.BaseTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.load.UploadFileRes;
import com.dratera.lib.task.TaskCallback;

public class UploadSmallFileTask extends BaseTask<UploadFileRes, Failture, Object> {

    private final String mAccesstoken;

    private final long mSuid;

    private final long mRuid;

    private final int mType;

    private final String mData;

    private final String mExt;

    /**
     * Stays null when the shorter constructor is used, which keeps the location out of the
     * request.
     */
    private String mLa;
    private String mLo;

    public UploadSmallFileTask(Context context,
                               String accesstoken,
                               long suid,
                               long ruid,
                               int type,
                               String ext,
                               String base64Data,
                               TaskCallback<UploadFileRes, Failture, Object> responseCallback) {
        super(context, responseCallback);
        mAccesstoken = accesstoken;
        mSuid = suid;
        mRuid = ruid;
        mType = type;
        mExt = ext;
        mData = base64Data;
    }

    /**
     * Works like the first constructor but also keeps the latitude and longitude strings for the
     * location branch in execute.
     */
    public UploadSmallFileTask(Context context,
                               String accesstoken,
                               long suid,
                               long ruid,
                               int type,
                               String ext,
                               String base64Data,
                               String la,
                               String lo,
                               TaskCallback<UploadFileRes, Failture, Object> responseCallback) {
        super(context, responseCallback);
        mAccesstoken = accesstoken;
        mSuid = suid;
        mRuid = ruid;
        mType = type;
        mExt = ext;
        mData = base64Data;
        mLa = la;
        mLo = lo;
    }

    @Override
    public void execute() {
        // params starts as null and is replaced by the value each put returns.
        RequestParams params = null;
        params = put(params, "accesstoken", mAccesstoken);
        params = put(params, "suid", mSuid);
        params = put(params, "ruid", mRuid);
        params = put(params, "type", mType);
        params = put(params, "data", mData);
        // The fixed block values declare the data as a single piece sent in full.
        params = put(params, "cblock", -1);
        params = put(params, "tblocks", 1);
        params = put(params, "ext", mExt);
        // location is sent only for map messages
        if ((mLo != null) && (mLa != null) && (mType == 131076)) {
            params = put(params, "lo", mLo);
            params = put(params, "la", mLa);
        }

        post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        // A relative endpoint; this task has no deserialize type override.
        return "upload_file.php";
    }

}
