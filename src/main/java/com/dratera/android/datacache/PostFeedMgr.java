/*
 * Queues a group feed post with optional images and takes it to the server one step at a time.
 * SendFeed stores a new record through the base manager's startLoad, and each uploadFile call then
 * handles one image: it resumes the upload already under way, queues the first listed path, or
 * posts the text with the collected image ids. The observer made in init listens to the HTTP
 * upload manager, feeding each finished image back into uploadFile and failing the post when an
 * upload fails. Progress between steps lives only in the database row, found by token or by upload
 * token.
 */
package com.dratera.android.datacache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.dratera.android.dto.PostFeedInfo;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.improtocol.AppPreference;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.load.BaseLoadMgr;
import com.dratera.lib.load.HttpNewUploadInfo;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PostFeedMgr extends BaseLoadMgr<PostFeedInfo> {
	
	private static final String TAG = "pamgr";

	/**
	 * Path templates handed to the base manager through getUriStrings.
	 */
	private static final String PATH_FEED_ADD = "post/feed/add/#";
	private static final String PATH_FEED_START = "post/feed/start/#";
	private static final String PATH_FEED_UPDATE = "post/feed/update/#";
	private static final String PATH_FEED_FINISH = "post/feed/finish/#";
	private static final String PATH_FEED_FAIL = "post/feed/fail/#";
	private static final String PATH_FEED_DELETE = "post/feed/delete/#";
	
	/**
	 * Every DAO call in this class goes through this one helper.
	 */
	private OrmDBHelper dbHelper = OrmDBHelper.getHelper();
	
	/**
	 * Built in init, so onChange and registerObserver depend on init having run first.
	 */
	private DataObserver uploadObserver;
	
	/**
	 * The cast assumes ZHLoadManager holds a PostFeedMgr under this class.
	 */
	public static PostFeedMgr Instance(){
		return (PostFeedMgr) ZHLoadManager.Instance().getLoadMgr(PostFeedMgr.class);
	}
	
	/**
	 * The image list is joined with commas, so [a.jpg, b.jpg] is stored as "a.jpg,b.jpg".
	 * imgAllPaths keeps that full list, while uploadFile rewrites imgPaths as it goes. createTime
	 * is in seconds.
	 */
	public static void SendFeed(Context context, long groupId, String title, String text, ArrayList<String> paths){
		PostFeedInfo pi = new PostFeedInfo();
		pi.localId = UUID.randomUUID().toString();
		pi.groudId = groupId;
		pi.title = title;
		pi.content = text;
		pi.type = 6;
		pi.imgPaths = StringUtil.convertFromArr(paths, ",");
		pi.imgAllPaths = pi.imgPaths;
		pi.createTime = System.currentTimeMillis() / 1000;
		Instance().startLoad(context, pi);
		MLog.d(TAG, "send feed");
	}
	
	@Override
	public void init(Context context, Handler handler){
		super.init(context, handler);
		uploadObserver = new DataObserver(handler) {
			
			@Override
			public void onChange(Uri uri, Object data) {
				MLog.d(TAG, uri.toString());

				// The last URI segment must be numeric; any other value makes parseLong throw.
				long token = Long.parseLong(uri.getLastPathSegment());
				if (ZHLoadManager.Instance().getHttpV2UploadMgr()
						.isThisType(uri, 4)) {
					// an image finished uploading: keep its id and go on with the next one
					HttpNewUploadInfo info = 
							ZHLoadManager.Instance()
								.getHttpV2UploadMgr().getLoadInfo(token);

					// Null when no feed post holds this upload token, and then the event is
					// ignored.
					PostFeedInfo fInfo = dbHelper.getPostFeedDao().getLoadInfoByUploadToken(token);
					if (fInfo != null) {
						fInfo.appenImgId(info.picId);
						// Clearing the token makes the next uploadFile call start a new path
						// instead of restarting this finished upload.
						fInfo.uploadToken = 0;
						dbHelper.getPostFeedDao().updateLoadInfo(fInfo);
						uploadFile(fInfo);
					}
				} else if (ZHLoadManager.Instance().getHttpV2UploadMgr()
						.isThisType(uri, 5)) {
					// A failed image upload fails the whole post with code 20, the same code
					// postActivity uses.
					PostFeedInfo fInfo = dbHelper.getPostFeedDao().getLoadInfoByUploadToken(token);
					if (fInfo != null) {
						failLoad(fInfo.token, 20);
					}
				} else if (ZHLoadManager.Instance().getHttpV2UploadMgr()
						.isThisType(uri, 3)) {
				}
			}
		};
		
		registerObserver();
	}
	
	/**
	 * Registers for types 1, 5, 4 and 3, although onChange acts only on 4 and 5.
	 */
	private void registerObserver() {
		DataResolver.instance().unregisterObserver(uploadObserver);

		ZHLoadManager
				.Instance()
				.getHttpV2UploadMgr()
				.registerObserver(
						uploadObserver,
						1);
		ZHLoadManager
		.Instance()
		.getHttpV2UploadMgr()
		.registerObserver(
				uploadObserver,
				5);
		ZHLoadManager
		.Instance()
		.getHttpV2UploadMgr()
		.registerObserver(
				uploadObserver,
				4);
		ZHLoadManager
		.Instance()
		.getHttpV2UploadMgr()
		.registerObserver(
				uploadObserver,
				3);
	}
	
	/**
	 * The DAO decides which queued tokens to run; maxNum and check pass through unchanged.
	 */
	@Override
	public List<Long> fetchLoad(int maxNum, ArrayList<Long> check) {
		return dbHelper.getPostFeedDao().fetchLoadInfo(maxNum, check);
	}

	/**
	 * For example, with imgPaths "a,b" and uploadToken 0, path "a" is queued, its token is saved,
	 * and imgPaths is rewritten with the first entry null. The type-4 event then clears the token
	 * and calls back in here.
	 */
	@Override
	public void uploadFile(PostFeedInfo post) {
		MLog.d(TAG, "upload activity");
		String[] paths = post.getPaths();
		if (post.uploadToken > 0) {
			ZHLoadManager.Instance().getHttpV2UploadMgr()
			.startByToken(context, post.uploadToken);
		} else if (paths != null && paths.length >= 1) {
			String path = paths[0];
			long token = ZHLoadManager.uploadFileV2(context, path,
					AppPreference.getInstance().getUserID(), 
					UUID.randomUUID().toString(), 
					131073, 0L, 1);
			post.uploadToken = token;
			// The path is dropped from the saved list once its upload is queued; from then on a
			// resume goes through uploadToken, not the path.
			paths[0] = null;
			post.imgPaths = StringUtil.convertFromArr(paths, ",");
			// Saved now so that the upload event can find this row by its new uploadToken.
			dbHelper.getPostFeedDao().updateLoadInfo(post);
		}else {
			postActivity(post);
		}
	}
	
	/**
	 * Sends localId, group id, content and the collected image ids. Success finishes the load with
	 * the server's response, and failure fails it with code 20.
	 */
	private void postActivity(final PostFeedInfo pf) {
		MLog.d(TAG, "post request");
		ZHBlogEngineFactory.getDrateRaEngineAPI().postGroupTextWithImages(context, 
				pf.localId, pf.groudId, pf.content, pf.imgIds, new TaskCallback<Object, Failture, Object>() {

					@Override
					public void onSuccess(Object content) {
						MLog.d(TAG, "success");
						finishLoad(pf.token, content);
					}

					@Override
					public void onFailure(Failture failture) {
						MLog.d(TAG, "failed");
						failLoad(pf.token, 20);
					}
			
		});
	}

	@Override
	public PostFeedInfo getLoadInfo(long token) {
		return dbHelper.getPostFeedDao().getLoadInfo(token);
	}

	@Override
	public long insert(PostFeedInfo info) {
		return dbHelper.getPostFeedDao().insertLoadInfo(info);
	}

	@Override
	public int deleteByOwnerId(long ownerId) {
		return dbHelper.getPostFeedDao().deleteLoad(ownerId);
	}

	/**
	 * Status 30 deletes the row instead of storing the value, and a SQLException there is printed
	 * and reported as 1. Any other status is written by the DAO.
	 */
	@Override
	public int updateStatusByToken(long token, int status) {
		int ret = 0;
		if (status == 30) {
			try {
				ret = dbHelper.getPostFeedDao().deleteById(token);
			} catch (SQLException e) {
				e.printStackTrace();
				ret = 1;
			}
		} else {
			ret = dbHelper.getPostFeedDao().updateLoadStatus(token, status);
		}
		
		return ret;
	}

	@Override
	public int updateStatusByOwnerId(long ownerId, int status) {
		return dbHelper.getPostFeedDao().updateLoadStatusByOwner(ownerId, status);
	}

	/**
	 * AUTHORITY comes first, followed by the add, start, update, finish, fail and delete paths in
	 * that order.
	 */
	@Override
	public String[] getUriStrings() {
		return new String[] {
				AUTHORITY,
				PATH_FEED_ADD, PATH_FEED_START, PATH_FEED_UPDATE, PATH_FEED_FINISH,
				PATH_FEED_FAIL,PATH_FEED_DELETE
		};
	}

	/**
	 * Observers are notified on the delete URI only when at least one row was removed.
	 */
	@Override
	public int deleteByToken(long token) {
		int ret = dbHelper.getPostFeedDao().deleteByToken(token);
		if (ret > 0) {
			DataResolver.instance().notifyChange(
					getUri(uriAuthority, pathDelete, token), null);
		}
		return ret;
	}
}
