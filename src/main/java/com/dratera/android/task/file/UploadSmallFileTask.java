/*
 * Uploads a small file inline, as base64 text in the "data" field, to "upload_file.php" in one
 * request. It sends cblock -1 and tblocks 1, the same values the block-upload tasks use for an
 * empty or whole-file upload. The second constructor also takes two coordinate strings, which are
 * sent as "lo" and "la" only when both are non-null and the type is 131076.
 */
package com.dratera.android.task.file;

import android.content.Context;

import com.dratera.android.task.BaseTaskM;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.async.http.RequestParams;
import com.dratera.lib.load.UploadFileRes;
import com.dratera.lib.task.TaskCallback;

/**
 * 上传小文件
 * 
 */
public class UploadSmallFileTask extends
		BaseTaskM<UploadFileRes, Failture, Object> {

	/**
	 * These fields are set only by the constructors; with the first constructor mLa and mLo stay
	 * null, so no location is sent.
	 */
	private String mData;
	private int mType;
	private String mExt;
	private long mSuid;
	private long mRuid;
	private String mAccesstoken;
	private String mLa;
	private String mLo;

	public UploadSmallFileTask(Context cxt, String accesstoken, long suid,
			long ruid, int type, String ext, String base64Data,
			TaskCallback<UploadFileRes, Failture, Object> responseCallback) {
		super(cxt, responseCallback);
		this.mAccesstoken = accesstoken;
		this.mSuid = suid;
		this.mRuid = ruid;
		this.mType = type;
		this.mExt = ext;
		this.mData = base64Data;
	}

	public UploadSmallFileTask(Context cxt, String accesstoken, long suid,
			long ruid, int type, String ext, String base64Data, String la,
			String lo,
			TaskCallback<UploadFileRes, Failture, Object> responseCallback) {
		super(cxt, responseCallback);
		this.mAccesstoken = accesstoken;
		this.mSuid = suid;
		this.mRuid = ruid;
		this.mType = type;
		this.mExt = ext;
		this.mData = base64Data;
		this.mLa = la;
		this.mLo = lo;
	}

	@Override
	public void execute() {
		RequestParams params = null;
		params = put(params, "accesstoken", mAccesstoken);
		params = put(params, "suid", mSuid);
		params = put(params, "ruid", mRuid);
		params = put(params, "type", mType);
		params = put(params, "data", mData);
		// No file slice is attached here; the whole payload travels in "data", so the block fields
		// are fixed.
		params = put(params, "cblock", -1);
		params = put(params, "tblocks", 1);
		params = put(params, "ext", mExt);
		// Both coordinates are required; if only one is given, neither is sent.
		if (mLo != null && mLa != null) {
			// location is only sent for this file type
			if (mType == 131076) {
				params = put(params, "lo", mLo);
				params = put(params, "la", mLa);
			}
		}

		post(params, null);
	}

	@Override
	protected String getPartureUrl() {
		return "upload_file.php";
	}

}
