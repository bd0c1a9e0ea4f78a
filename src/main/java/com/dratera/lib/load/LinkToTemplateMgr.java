/*
 * Runs link-conversion jobs stored as LinkToTemplateInfo rows in the link DAO. uploadFile does the
 * work for one record: it asks the load API to convert the record's URL. On a non-null result it
 * copies title, thumbnail and description onto the record, saves it and calls finishLoad. A null
 * result or a network failure calls failLoad with ERROR_NETWORK, and a save error calls it with
 * ERROR. The other overrides pass token- or owner-keyed queries and updates straight to the DAO.
 */
package com.dratera.lib.load;

import com.dratera.improtocol.load.LoadDbHelper;
import com.google.gson.annotations.SerializedName;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.data.OrmDto;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.MLog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LinkToTemplateMgr extends
		BaseLoadMgr<LinkToTemplateInfo> {

	private static final String TAG = "convert";

	/**
	 * getUriStrings returns these six path patterns after AUTHORITY, in add, start, update,
	 * finish, fail, delete order.
	 */
	private static final String PATH_CONVERT_ADD = "down/convert/add/#";

	private static final String PATH_CONVERT_START = "down/convert/start/#";

	private static final String PATH_CONVERT_UPDATE = "down/convert/update/#";

	private static final String PATH_CONVERT_FINISH = "down/convert/finish/#";

	private static final String PATH_CONVERT_FAIL = "down/convert/fail/#";
	
	private static final String PATH_CONVERT_DELETE = "down/convert/delete/#";

	private LoadDbHelper dbHelper = LoadDbHelper.getHelper();

	@Override
	public List<Long> fetchLoad(int count,
			ArrayList<Long> curLoads) {
		// Passes the wanted count and the tokens already being loaded to the DAO, which chooses
		// the next tokens to start.
		return dbHelper.getLinkDao().getFileDownloadInfo(count,
				curLoads);
	}

	@Override
	public void uploadFile(final LinkToTemplateInfo fileInfo) {
		MLog.d(TAG,
				String.format("start convert %d, %s", fileInfo.token,
						fileInfo.linkUrl));
		// The conversion is asynchronous, so this method returns before the record changes; every
		// status change happens in the callback below.
		StaticWrapper.LoadApi().convertLink(context, fileInfo.linkUrl,
				new TaskCallback<LinkConvertResult, Failture, Object>() {

					@Override
					public void onSuccess(LinkConvertResult content) {
						// A successful call with no body is counted as a network error, not a
						// generic one.
						if (content == null) {
							failLoad(fileInfo.token, LoadStatus.ERROR_NETWORK);
						} else {
							fileInfo.linkTitle = content.title;
							fileInfo.linkFirstImg = content.thumbnail;
							fileInfo.linkSummary = content.description;

							// The row is saved before finishLoad, so a finished job already holds
							// the converted fields; if the save throws, the job fails with ERROR
							// instead of finishing.
							try {
								LoadDbHelper.getHelper().getLinkDao()
										.update(fileInfo);
								finishLoad(fileInfo.token, null);
							} catch (SQLException e) {
								MLog.e(TAG, e.getMessage(), e);
								failLoad(fileInfo.token, LoadStatus.ERROR);
							}
						}
					}

					@Override
					public void onFailure(Failture failture) {
						failLoad(fileInfo.token, LoadStatus.ERROR_NETWORK);
					}
				});
	}

	@Override
	public LinkToTemplateInfo getLoadInfo(long token) {
		LinkToTemplateInfo info = null;
		try {
			// Returns null both when no row has this token and when the query throws, so callers
			// cannot tell the two cases apart.
			info = dbHelper.getLinkDao().queryForId(token);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return info;
	}

	@Override
	public long insert(LinkToTemplateInfo downInfo) {
		return dbHelper.getLinkDao().insertDownloadInfo(downInfo);
	}

	@Override
	public int deleteByOwnerId(long ownerId) {
		return dbHelper.getLinkDao().delete(ownerId);
	}

	@Override
	public int updateStatusByToken(long token, int status) {
		return dbHelper.getLinkDao().updateStatus(token, status);
	}

	@Override
	public int updateStatusByOwnerId(long ownerId, int status) {
		return dbHelper.getLinkDao().updateStatusByOwner(ownerId,
				status);
	}

	@Override
	public String[] getUriStrings() {
		return new String[] { AUTHORITY, PATH_CONVERT_ADD,
				PATH_CONVERT_START, PATH_CONVERT_UPDATE, PATH_CONVERT_FINISH,
				PATH_CONVERT_FAIL, PATH_CONVERT_DELETE};
	}

	public static int getDownFinishStatus(long id) {
		LinkToTemplateInfo info = LoadDbHelper.getHelper().getLinkDao()
				.getInfo(id);
		// Maps the record to three states: 0 when no row exists, 1 when its status is FINISH (30),
		// and -1 for any other status, for example LOADING (10) or ERROR_NETWORK (22).
		return info == null ? 0 : (info.status == LoadStatus.FINISH ? 1 : -1);
	}
	
	@Override
	public int deleteByToken(long curPicTemplateToken) {
		return dbHelper.getLinkDao()
				.deleteByToken(curPicTemplateToken);
	}

	/**
	 * Gson maps the title, thumbnail and description keys of the conversion response onto these
	 * fields.
	 */
	public static class LinkConvertResult extends OrmDto {
		private static final long serialVersionUID = 1L;

		@SerializedName("title")
		public String title;

		@SerializedName("thumbnail")
		public String thumbnail;

		@SerializedName("description")
		public String description;
	}
}
