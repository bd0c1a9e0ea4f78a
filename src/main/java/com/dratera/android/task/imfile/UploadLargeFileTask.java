/*
 * Uploads a local file to the messaging service, either whole or as one 40960-byte block per task
 * run. execute collects the sender, receiver, type and file metadata as request parameters, picks
 * the byte slice of the file for the current block, and posts it. For upload types 1 and 2 it also
 * sends content, title and data_time, and getPartureUrl switches the endpoint. The response is
 * read as a ZHResponse wrapping UploadFileRes.
 */
package com.dratera.android.task.imfile;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.task.BaseTaskIM;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.utils.IMUtils;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.load.HttpUploadInfo;
import com.dratera.lib.load.UploadFileRes;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;

import java.io.File;
import java.lang.reflect.Type;

public class UploadLargeFileTask extends BaseTaskIM<UploadFileRes, Failture, Object> {

    private final HttpUploadInfo upInfo;

    public UploadLargeFileTask(HttpUploadInfo upInfo,
                               Context context,
                               TaskCallback<UploadFileRes, Failture, Object> responseCallback) {
        super(context, responseCallback);
        this.upInfo = upInfo;
    }

    @Override
    public void execute() {
        // params starts as null and is replaced by the value that each put returns.
        RequestParams params = null;
        params = put(params, "fhashcode", upInfo.hashCode);
        params = put(params, "accesstoken", IMUtils.getFinalAccessToken());
        params = put(params, "suid", AppPreference.getInstance().getUserID());
        // A receiver of -1 is sent as the string "-1" instead of the numeric value.
        if (upInfo.receiveUid == -1) {
            params = put(params, "ruid", "-1");
        } else {
            params = put(params, "ruid", upInfo.receiveUid);
        }
        params = put(params, "type", upInfo.type);
        // Only type 131075 carries the total size.
        if (upInfo.type == 131075) {
            params = put(params, "size", upInfo.totalSize);
        }
        params = put(params, "ext", upInfo.fileExt);
        params = put(params, "time", upInfo.time);
        params = forcePut(params, "cblock", upInfo.curBlock);
        params = put(params, "tblocks", upInfo.totalBlock);
        params = put(params, "name", upInfo.fileName);
        if (upInfo.uploadType == 1 || upInfo.uploadType == 2) {
            params = put(params, "content", upInfo.content);
            params = put(params, "title", upInfo.title);
            params = put(params, "data_time", upInfo.dataTime);
        }

        int offset = 0, len = 0;
        if (upInfo.totalBlock == 1) {// smallfile
            len = (int) upInfo.totalSize;
            params = put(params, "thumb", upInfo.thumb);
        } else if (upInfo.curBlock >= 0) {// multifile, 40960 bytes per block
            // With totalSize 100000, block 0 gives offset 0 and length 40960, while block 2 gives
            // offset 81920 and length 18080, which is all that remains.
            offset = upInfo.curBlock * 40960;
            if (upInfo.totalSize > offset + 40960) {
                len = 40960;
            } else {
                len = (int) (upInfo.totalSize - offset);
            }
        } else {// no file part, only the thumb
            params = put(params, "thumb", upInfo.thumb);
        }

        // A negative current block with several total blocks leaves offset and length at 0, so the
        // file part carries no bytes.
        params = put(params, "file", new File(upInfo.filePath), offset, len);
        post(params, null);
    }

    @Override
    protected String getPartureUrl() {
        if (upInfo.uploadType == 1 || upInfo.uploadType == 2) {
            return "group_file_upload.php";
        }
        return "api/mms/send";
    }

    @Override
    protected Type getDeserializeType() {
        // The anonymous TypeToken subclass keeps the generic arguments that erasure would drop, so
        // the returned Type is the full ZHResponse<UploadFileRes>.
        return new TypeToken<ZHResponse<UploadFileRes>>() {
        }.getType();
    }
}
