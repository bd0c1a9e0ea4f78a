/*
 * Lazily created singleton that holds one instance of each of four load managers: V2 upload, V1
 * upload, download and link conversion. It also offers static entry points that build a job record
 * and start it. The constructor registers the managers by reflection into a class-keyed map, then
 * calls the typed getters to fill the cached fields that the static methods, stop and delete use.
 * ConvertLink, uploadFile and download first look up an existing record by id, while uploadFileV2
 * always creates a new one.
 */
package com.dratera.lib.load;

import com.dratera.improtocol.load.LoadDbHelper;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ZHLoadManager {

	private static final Object lockObj = new Object();

	private static volatile ZHLoadManager instance;

	/**
	 * Double-checked locking; the field is volatile, so a thread that sees it non-null also sees a
	 * fully built manager.
	 */
	public static ZHLoadManager Instance() {
		if (instance == null) {
			synchronized (lockObj) {
				if (instance == null) {
					instance = new ZHLoadManager();
				}
			}
		}
		return instance;
	}

	/**
	 * mgrs maps each manager class to its instance, while classes keeps the classes in
	 * registration order.
	 */
	private HashMap<Class<?>, BaseLoadMgr<?>> mgrs;

	private ArrayList<Class<?>> classes;

	private HttpV2UploadMgr httpV2UploadMgr;

	private HttpV1UploadMgr httpV1UploadMgr;

	private HttpDownLoadMgr httpDownMgr;

	private LinkToTemplateMgr linkMgr;

	private ZHLoadManager() {
		mgrs = new HashMap<Class<?>, BaseLoadMgr<?>>();
		classes = new ArrayList<Class<?>>();

		// upload
		registerLoadMgr(HttpV2UploadMgr.class);
		registerLoadMgr(HttpV1UploadMgr.class);
		// download
		registerLoadMgr(HttpDownLoadMgr.class);
		// convert
		registerLoadMgr(LinkToTemplateMgr.class);

		// These getters are called for their side effect of assigning the cached fields; without
		// them the static entry points would dereference null managers.
		getHttpV2UploadMgr();
		getHttpV1UploadMgr();
		getHttpDownMgr();
		getLinkMgr();
	}

	/**
	 * The class needs an accessible no-argument constructor. If creating it fails, the exception
	 * is printed and the class is left out of both collections, so getLoadMgr returns null for it.
	 * Registering a class twice replaces its map entry but lists it twice.
	 */
	public void registerLoadMgr(Class<? extends BaseLoadMgr<?>> mgrClz) {
		BaseLoadMgr<?> mgr;
		try {
			mgr = mgrClz.newInstance();
			mgrs.put(mgrClz, mgr);
			classes.add(mgrClz);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<Class<?>> getMgrClasses() {
		return classes;
	}

	public BaseLoadMgr<?> getLoadMgr(Class<?> mgrClz) {
		return mgrs.get(mgrClz);
	}

	/**
	 * Each typed getter both returns the manager and refreshes its cached field from the map.
	 */
	public BaseLoadMgr<HttpNewUploadInfo> getHttpV2UploadMgr() {
		return httpV2UploadMgr = (HttpV2UploadMgr) mgrs
				.get(HttpV2UploadMgr.class);
	}

	public BaseLoadMgr<HttpUploadInfo> getHttpV1UploadMgr() {
		return httpV1UploadMgr = (HttpV1UploadMgr) mgrs
				.get(HttpV1UploadMgr.class);
	}

	public BaseLoadMgr<HttpDownloadInfo> getHttpDownMgr() {
		return httpDownMgr = (HttpDownLoadMgr) mgrs.get(HttpDownLoadMgr.class);
	}

	public BaseLoadMgr<LinkToTemplateInfo> getLinkMgr() {
		return linkMgr = (LinkToTemplateMgr) mgrs.get(LinkToTemplateMgr.class);
	}

	/**
	 * Only the V1 upload and download managers are told; V2 upload and link jobs are not touched.
	 */
	public void stop(long ownerId) {
		httpV1UploadMgr.stopByOwnerId(ownerId);
		httpDownMgr.stopByOwnerId(ownerId);
	}

	public void delete(long ownerId) {
		httpV1UploadMgr.deleteByOwnerId(ownerId);
		httpDownMgr.deleteByOwnerId(ownerId);
	}

    /**
     * If no record has this id, a new LOADING record is started and the token that startLoad gives
     * it is returned. Otherwise the job is restarted by token using the id, and the existing
     * record's token is returned.
     */
    public static long ConvertLink(Context ctx,String linkUrl,long id){
        LinkToTemplateInfo info = LoadDbHelper.getHelper().getLinkDao().getInfo(id);
        if (info == null) {
            LinkToTemplateInfo fileInfo = new LinkToTemplateInfo();
            fileInfo.linkUrl = linkUrl;
            fileInfo.status = LoadStatus.LOADING;
            info = Instance().linkMgr.startLoad(ctx, fileInfo);
        } else {
        	Instance().linkMgr.startByToken(ctx, id);
        }
        return info.token;
    }
	/**
	 * 
	 * @param ownerId
	 *            一般为上传的文件属主id
	 * @param hashCode
	 *            文件的hashcode
	 * @param messageType
	 *            文件类型：图片，音频，视频等
	 */
	public static long uploadFile(Context ctx, String fileName, String filePath, String hashCode,
			int messageType, long ownerId, long mediaDuration, long uploadId, String thumbPath,int priority) {

		// A missing file returns -1 before any record is looked up or created.
		File file = new File(filePath);
		if (!file.exists()) {
			return -1l;
		}
		// When a record with uploadId already exists, its token is returned without restarting it.
		HttpUploadInfo info = LoadDbHelper.getHelper().getHttpUpDao().get(uploadId);
		if (info == null) {
			HttpUploadInfo fileInfo = new HttpUploadInfo();
			fileInfo.fileName = fileName;
			fileInfo.hashCode = hashCode;
			fileInfo.receiveUid = ownerId;
			fileInfo.ownerId = ownerId;
			fileInfo.curBlock = -1;

			fileInfo.fileExt = LoadConstants.getMediaMessageExt(messageType);
			fileInfo.type = messageType;
			fileInfo.filePath = filePath;
			fileInfo.time = mediaDuration;
			// Ceiling division: a 100000-byte file gives (100000 + 40959) / 40960 = 3 blocks, and
			// an empty file gives 0.
			fileInfo.totalBlock = (file.length() + LoadConstants.BIG_FILE_BLOCK_SIZE - 1)
					/ LoadConstants.BIG_FILE_BLOCK_SIZE;
			fileInfo.totalSize = file.length();

			fileInfo.status = LoadStatus.LOADING;

			// Because the IM picture and video codes share these values, they also keep a
			// thumbnail; audio and other types do not.
			if (messageType == LoadConstants.MEDIA_TYPE_PICTURE
					|| messageType == LoadConstants.MEDIA_TYPE_VIDEO) {
				fileInfo.thumb = thumbPath;
			}
			// A negative priority becomes HIGH (1); zero and positive values are stored unchanged.
			fileInfo.priority = priority < 0 ? LoadPriority.HIGH
					: priority;
			info = Instance().httpV1UploadMgr.startLoad(ctx, fileInfo);
		}
		return info.token;
	}

	/**
	 * Unlike uploadFile, this never checks for an existing record, so every call starts a new job.
	 * Its block counter starts at 0 rather than -1.
	 */
	public static long uploadFileV2(Context ctx, String filePath, long ownerId,
			String hashcode, int messageType, long mediaDuration , int priority ) {
		File file = new File(filePath);
		if (!file.exists()) {
			return -1l;
		}
		HttpNewUploadInfo fileInfo = new HttpNewUploadInfo();
		fileInfo.hashcode = hashcode;
		fileInfo.ownerId = ownerId;
		fileInfo.curBlock = 0;
		fileInfo.ext = LoadConstants.getMediaMessageExt(messageType);
		fileInfo.type = messageType;
		fileInfo.filePath = filePath;
		fileInfo.blockSize = LoadConstants.RANGE_SIZE;
		fileInfo.time = mediaDuration;
		// With 40960-byte blocks, a 40961-byte file gives (40961 + 40959) / 40960 = 2 blocks.
		fileInfo.totalBlocks = (file.length() + fileInfo.blockSize - 1)
				/ fileInfo.blockSize;
		fileInfo.size = file.length();
		fileInfo.status = LoadStatus.LOADING;
		fileInfo.priority = priority < 0 ? LoadPriority.HIGH
				: priority;

        HttpNewUploadInfo info = Instance().httpV2UploadMgr.startLoad(ctx, fileInfo);
		return info.token;
	}

	public static long download(Context ctx, long id, String fileUrl,
			String localPath, long ownerId) {

		// An existing record for this id returns its token without being restarted. A new record
		// stores the URL in hashCode, starts at endIndex 0 and is always HIGH priority.
		HttpDownloadInfo info = LoadDbHelper.getHelper().getHttpDownDao()
				.getDownloadInfo(id);
		if (info == null) {
			HttpDownloadInfo fileInfo = new HttpDownloadInfo();

			fileInfo.endIndex = 0;
			fileInfo.hashCode = fileUrl;
			fileInfo.ownerId = ownerId;
			fileInfo.filePath = localPath;
			fileInfo.priority = LoadPriority.HIGH;
			fileInfo.status = LoadStatus.LOADING;
            HttpDownloadInfo returnInfo = Instance().getHttpDownMgr().startLoad(ctx, fileInfo);
			return returnInfo.token;
		} else {
			return info.token;
		}
	}

}
