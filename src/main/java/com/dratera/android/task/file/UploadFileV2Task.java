/*
 * Uploads one block of a file to "m_file/upload". It sends the common parameters plus the hash,
 * type, extension, time and block numbers from HttpNewUploadInfo, and attaches only the slice of
 * the local file that the current block covers. The reply is parsed as a ZHResponse wrapping an
 * UploadFileRes.
 */
package com.dratera.android.task.file;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.task.BaseTaskG;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.load.HttpNewUploadInfo;
import com.dratera.lib.load.UploadFileRes;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHResponse;
import com.dratera.lib.util.MLog;

import java.io.File;
import java.lang.reflect.Type;

public class UploadFileV2Task extends
		BaseTaskG<UploadFileRes, Failture, Object> {

	private final HttpNewUploadInfo upInfo;

	public UploadFileV2Task(HttpNewUploadInfo upInfo, Context cxt,
			TaskCallback<UploadFileRes, Failture, Object> responseCallback) {
		super(cxt, responseCallback);
		this.upInfo = upInfo;
	}

	@Override
	public void execute() {
		MLog.d("upload", upInfo.toString());
		RequestParams params = null;
		params = applyCommonParams(params);
		params = put(params, "fhashcode", upInfo.hashcode);
		params = put(params, "type", upInfo.type);
		params = put(params, "ext", upInfo.ext);
		params = put(params, "time", upInfo.time);
		params = put(params, "cblock", upInfo.curBlock);
		params = put(params, "tblocks", upInfo.totalBlocks);
		params = put(params, "block_size", upInfo.blockSize);
		params = put(params, "time", upInfo.time);

		long startIndex;
		int dataLen;

		// A single-block upload sends the whole file from offset 0.
		if (upInfo.totalBlocks == 1) {
			startIndex = 0;
			dataLen = (int) upInfo.size;
		} else {
			if (upInfo.curBlock >= 0) {
				// With blockSize 20480 and curBlock 2 the slice starts at 40960; for size 50000,
				// 40960 + 20480 is not below the size, so this is the last block and dataLen is
				// 9040.
				startIndex = upInfo.curBlock * upInfo.blockSize;
				if (upInfo.size > startIndex + upInfo.blockSize) {
					dataLen = upInfo.blockSize;
				} else {
					dataLen = (int) (upInfo.size - startIndex);
				}
			} else {
				startIndex = 0;
				dataLen = 0;
			}
		}

		params = put(params, "file", new File(upInfo.filePath), startIndex,
				dataLen);
		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "m_file/upload";
	}

	@Override
	protected Type getDeserializeType() {
		return new TypeToken<ZHResponse<UploadFileRes>>() {
		}.getType();
	}
}
