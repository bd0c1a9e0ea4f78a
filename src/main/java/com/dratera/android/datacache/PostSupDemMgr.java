/*
 * Queues a supply/demand post with optional images and sends it to the server step by step.
 * SendSupDem stores the new record through startLoad, and each uploadFile call then resumes the
 * pending image upload, queues the first listed path, or, with no upload pending and no paths,
 * calls postSupplyDemand with the collected image ids. An observer registered in init reacts to
 * upload events: a finished image stores its picture id and leads into the next uploadFile call,
 * and a failed one fails the post. The database row, matched by token or upload token, carries all
 * state between these asynchronous steps.
 */
package com.dratera.android.datacache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.dratera.android.dto.PostSupDemInfo;
import com.dratera.android.dto.group3.ZHIMSupplyDemand;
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

public class PostSupDemMgr extends BaseLoadMgr<PostSupDemInfo> {
	
	private static final String TAG = "pamgr";

	/**
	 * Supply/demand path templates returned by getUriStrings; the constant names match the feed
	 * manager's.
	 */
	private static final String PATH_FEED_ADD = "post/supdem/add/#";
	private static final String PATH_FEED_START = "post/supdem/start/#";
	private static final String PATH_FEED_UPDATE = "post/supdem/update/#";
	private static final String PATH_FEED_FINISH = "post/supdem/finish/#";
	private static final String PATH_FEED_FAIL = "post/supdem/fail/#";
	private static final String PATH_FEED_DELETE = "post/supdem/delete/#";
	
	/**
	 * All DAO access in this class goes through this helper.
	 */
	private OrmDBHelper dbHelper = OrmDBHelper.getHelper();
	
	/**
	 * Created in init; registerObserver and onChange both rely on init having run.
	 */
	private DataObserver uploadObserver;
	
	/**
	 * Casts whatever ZHLoadManager stores for this class to PostSupDemMgr.
	 */
	public static PostSupDemMgr Instance(){
		return (PostSupDemMgr) ZHLoadManager.Instance().getLoadMgr(PostSupDemMgr.class);
	}
	
	/**
	 * type is stored as abilityType. Paths are joined with commas into imgPaths and copied to
	 * imgAllPaths, which keeps the full list. createTime is in seconds.
	 */
	public static void SendSupDem(Context context, int type, long groudId, String abilityName,
			String title, String des, ArrayList<String> paths, long city_id){
		PostSupDemInfo pi = new PostSupDemInfo();
		pi.localId = UUID.randomUUID().toString();
		pi.groudId = groudId;
		pi.title = title;
		pi.abilityName = abilityName;
		pi.abilityType = type;
		pi.des = des;
		pi.imgPaths = StringUtil.convertFromArr(paths, ",");
		pi.imgAllPaths = pi.imgPaths;
		pi.createTime = System.currentTimeMillis() / 1000;
		pi.city_id = city_id;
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

				// A last segment that is not numeric makes parseLong throw here.
				long token = Long.parseLong(uri.getLastPathSegment());
				if (ZHLoadManager.Instance().getHttpV2UploadMgr()
						.isThisType(uri, 4)) {
					// an image finished uploading: keep its id and go on with the next one
					HttpNewUploadInfo info = 
							ZHLoadManager.Instance()
								.getHttpV2UploadMgr().getLoadInfo(token);

					// The post is found by the upload token saved in uploadFile; with no match the
					// event is dropped.
					PostSupDemInfo fInfo = dbHelper.getPostSupDemDao().getLoadInfoByUploadToken(token);
					if (fInfo != null) {
						fInfo.appenImgId(info.picId);
						// Zeroing the token is what lets the following uploadFile call move on to
						// a new path rather than restart this one.
						fInfo.uploadToken = 0;
						dbHelper.getPostSupDemDao().updateLoadInfo(fInfo);
						uploadFile(fInfo);
					}
				} else if (ZHLoadManager.Instance().getHttpV2UploadMgr()
						.isThisType(uri, 5)) {
					// An image failure fails the whole post with code 20.
					PostSupDemInfo fInfo = dbHelper.getPostSupDemDao().getLoadInfoByUploadToken(token);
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
	 * Subscribes to types 1, 5, 4 and 3, though only 4 and 5 lead to any action in onChange.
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
	 * Which queued tokens to run is left entirely to the DAO.
	 */
	@Override
	public List<Long> fetchLoad(int maxNum, ArrayList<Long> check) {
		return dbHelper.getPostSupDemDao().fetchLoadInfo(maxNum, check);
	}

	/**
	 * The cases are tried in order: a pending upload token wins over the path list. For example,
	 * with imgPaths "x" and no token, x is queued and its token saved; when that finishes, the
	 * observer clears the token and this method runs again.
	 */
	@Override
	public void uploadFile(PostSupDemInfo post) {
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
			// The queued path is cleared in the saved list; a later resume uses uploadToken
			// instead.
			paths[0] = null;
			post.imgPaths = StringUtil.convertFromArr(paths, ",");
			// Persisted so the upload event can look this row up by uploadToken.
			dbHelper.getPostSupDemDao().updateLoadInfo(post);
		}else {
			postActivity(post);
		}
	}
	
	/**
	 * Sends localId, abilityType, group id, abilityName, title, des, image ids and city_id in one
	 * request.
	 */
	private void postActivity(final PostSupDemInfo pf) {
		MLog.d(TAG, "post request");
		ZHBlogEngineFactory.getDrateRaEngineAPI().postSupplyDemand(context, 
				pf.localId, pf.abilityType, pf.groudId, pf.abilityName, pf.title, pf.des,
				pf.imgIds, pf.city_id, new TaskCallback<ZHIMSupplyDemand, Failture, Object>() {

					@Override
					public void onSuccess(ZHIMSupplyDemand content) {
						MLog.d(TAG, "success");
						// The ZHIMSupplyDemand returned by the server is handed to finishLoad as
						// the result.
						finishLoad(pf.token, content);
					}

					@Override
					public void onFailure(Failture failture) {
						MLog.d(TAG, "failed");
						// Failure uses code 20, the same code as a failed image upload.
						failLoad(pf.token, 20);
					}
			
		});
	}

	@Override
	public PostSupDemInfo getLoadInfo(long token) {
		return dbHelper.getPostSupDemDao().getLoadInfo(token);
	}

	@Override
	public long insert(PostSupDemInfo info) {
		return dbHelper.getPostSupDemDao().insertLoadInfo(info);
	}

	@Override
	public int deleteByOwnerId(long ownerId) {
		return dbHelper.getPostSupDemDao().deleteLoad(ownerId);
	}

	/**
	 * Status 30 removes the row; a SQLException there is printed and counted as 1. Other statuses
	 * are updated in place.
	 */
	@Override
	public int updateStatusByToken(long token, int status) {
		int ret = 0;
		if (status == 30) {
			try {
				ret = dbHelper.getPostSupDemDao().deleteById(token);
			} catch (SQLException e) {
				e.printStackTrace();
				ret = 1;
			}
		} else {
			ret = dbHelper.getPostSupDemDao().updateLoadStatus(token, status);
		}
		
		return ret;
	}

	@Override
	public int updateStatusByOwnerId(long ownerId, int status) {
		return dbHelper.getPostSupDemDao().updateLoadStatusByOwner(ownerId, status);
	}

	/**
	 * AUTHORITY is first, then the six paths in add, start, update, finish, fail and delete order.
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
	 * A delete notification goes out only when the DAO reports at least one removed row.
	 */
	@Override
	public int deleteByToken(long token) {
		int ret = dbHelper.getPostSupDemDao().deleteByToken(token);
		if (ret > 0) {
			DataResolver.instance().notifyChange(
					getUri(uriAuthority, pathDelete, token), null);
		}
		return ret;
	}
}
