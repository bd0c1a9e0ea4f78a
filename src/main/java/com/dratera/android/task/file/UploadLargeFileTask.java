/*
 * Uploads one 20480-byte block of a file. It sends the hash, access token, sender id, receiver id,
 * type, extension, time, block numbers and name. When uploadType is 1 or 2 it also sends content,
 * title, data time and a "from" value, and getPartureUrl switches from "upload_filemp.php" to
 * "group_file_upload.php". A thumb is attached only for a single-block file or a negative
 * curBlock. The reply is parsed as a ZHResponse wrapping an UploadFileRes.
 */
package com.dratera.android.task.file;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.file.UploadInfo;
import com.dratera.android.task.BaseTaskM;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.android.util.ZHGlobalString;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.load.UploadFileRes;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;
import com.dratera.lib.util.MLog;

import java.io.File;
import java.lang.reflect.Type;

public class UploadLargeFileTask extends
		BaseTaskM<UploadFileRes, Failture, Object> {

	private final UploadInfo upInfo;

	public UploadLargeFileTask(UploadInfo upInfo, Context cxt,
			TaskCallback<UploadFileRes, Failture, Object> responseCallback) {
		super(cxt, responseCallback);
		this.upInfo = upInfo;
	}

	@Override
	public void execute() {
		MLog.d("upload", upInfo.toString());
		RequestParams params = null;
		params = put(params, "fhashcode", upInfo.hashCode);
		params = put(params, "accesstoken", ZHGlobalString.getAccessToken());
		params = put(params, "suid", PreferenceUtil.getUserID());
		// A receiveUid of -1 is sent through the String overload of put; any other value goes
		// through the numeric one.
		if (upInfo.receiveUid == -1) {
			params = put(params, "ruid", String.valueOf(-1));
		} else {
			params = put(params, "ruid", upInfo.receiveUid);
		}
		params = put(params, "type", upInfo.type);
		params = put(params, "ext", upInfo.fileExt);
		params = put(params, "time", upInfo.time);
		params = forcePut(params, "cblock", upInfo.curBlock);
		params = put(params, "tblocks", upInfo.totalBlock);
		params = put(params, "name", upInfo.fileName);

		// This check matches the one in getPartureUrl, so these extra fields only go to the group
		// endpoint.
		if (upInfo.uploadType == 1 || upInfo.uploadType == 2) {
			params = put(params, "content", upInfo.content);
			params = put(params, "from", 8);
			params = put(params, "title", upInfo.title);
			params = put(params, "data_time", upInfo.dataTime);
		}

		int startIndex;
		int dataLen;

		// blocks are 20480 bytes each
		if (upInfo.totalBlock == 1) {
			startIndex = 0;
			dataLen = (int) upInfo.totalSize;
			params = put(params, "thumb", upInfo.thumb);
		} else {
			if (upInfo.curBlock >= 0) {
				// curBlock 3 starts at 61440; for totalSize 70000, 61440 + 20480 exceeds the size,
				// so this last block carries 8560 bytes.
				startIndex = upInfo.curBlock * 20480;
				if (upInfo.totalSize > startIndex
						+ 20480) {
					dataLen = 20480;
				} else {
					dataLen = (int) (upInfo.totalSize - startIndex);
				}
			} else {
				// A negative curBlock sends an empty slice from offset 0 together with the thumb.
				startIndex = 0;
				dataLen = 0;
				params = put(params, "thumb", upInfo.thumb);
			}
		}

		// Only dataLen bytes starting at startIndex of the file are attached, not the whole file.
		params = put(params, "file", new File(upInfo.filePath), startIndex,
				dataLen);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		String partUrl = "upload_filemp.php";
		if (upInfo.uploadType == 1 || upInfo.uploadType == 2) {
			partUrl = "group_file_upload.php";
		}
		return partUrl;
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<UploadFileRes>>() {
		}.getType();
	}
}
