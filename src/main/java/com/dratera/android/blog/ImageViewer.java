/*
 * Shows one image full screen, either downloaded from a URL or read from a local path given in the
 * launching intent. onCreate first shows a placeholder, then calls fillImage to find or download
 * the file into a tmp folder. showImage hands that path to LoadImageTask, which decodes it in the
 * background into the shared bitmap field and shows it, or finishes the activity on failure.
 * loadStatus, set by the download, stops saving while a download is pending and makes onDestroy
 * delete a partly written file. The save button copies the cached file into a gallery folder; the
 * delete button returns RES_DELETE to the caller.
 */
package com.dratera.android.blog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.android.blog.view.AutoScaleImageView;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.improtocol.utils.FileManager;
import com.dratera.lib.bitmap.ImageLoadListener;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.image.GalleryListener;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.util.Tools;

import java.io.File;

public class ImageViewer extends BaseActivity implements View.OnClickListener,
		GalleryListener {

	private static final String TAG = "imageviewer";

	public static final String IMAGE_URL = "image_url";
	public static final String IMAGE_PLACEHOLDER_URL = "image_placeholder_url";
	public static final String IMAGE_PATH = "image_path";
	/**
	 * Boolean extra key; when true, the placeholder comes from the circle fetcher instead of the
	 * plain one.
	 */
	public static final String CACHE_POOL = "cache_pool";
	public static final String IMAGE_DELETED = "image_deleted";

	protected static final int SOCKET_READ_MESSAGE = 10;
	protected static final int SOCKET_DISCONNECTED_MESSAGE = 20;

	public static final boolean CACHE_ROUNDED = true;

	/**
	 * Result code set when the user confirms deletion in the dialog.
	 */
	public static final int RES_DELETE = 1009;

	// 要显示的网络图片url和本地图片path
	private String imageUrl, placeHolderUrl;
	/**
	 * Starts as the IMAGE_PATH extra; showImage overwrites it with the path actually being
	 * decoded.
	 */
	private String imagePath;

	private ImageView imageSaveImageView, imageDeleteImageView;

	private Bitmap bitmap;
	/**
	 * Cache file in originalDir named after the URL; saveImage copies it and onDestroy may delete
	 * it.
	 */
	private String localPath;
	private String imageName;

	private AutoScaleImageView showImageView;

	private int imageWidth = 0;
	private int imageHeight = 0;
	private final int viewerWidth = 0, viewerHeight = 0;
	private boolean roundedCache = false;
	private File originalDir = null;
	/**
	 * -1 until a download starts, 0 while a download is in progress or after it fails, 1 after it
	 * succeeds.
	 */
	private int loadStatus = -1;

	@Override
	protected String getGAName() {
		return "查看大图";
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		imageUrl = getIntent().getStringExtra(IMAGE_URL);
		placeHolderUrl = getIntent().getStringExtra(IMAGE_PLACEHOLDER_URL);
		imagePath = getIntent().getStringExtra(IMAGE_PATH);
		roundedCache = getIntent().getBooleanExtra(CACHE_POOL, false);

		// The URL is normalised before the emptiness check, so the check sees the form that
		// fillImage will use.
		imageUrl = StringUtil.validUrl(imageUrl);
		if (StringUtil.isNullOrEmpty(imagePath)
				&& StringUtil.isNullOrEmpty(imageUrl)) {
			// With neither a URL nor a path there is nothing to show, so the activity closes
			// before any layout is set.
			finish();
		} else {
			setContentView(R.layout.imageviewer);

			initOriginalDir();
			initView();

			// No placeholder URL: the bundled drawable is shown at once and full loading starts
			// right away.
			if (StringUtil.isNullOrEmpty(placeHolderUrl)) {
				showImageView.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.plh_large_image));
				fillImage();
			} else
			{
				// fillImage runs only when the placeholder fetch reports state 1, so the full
				// image waits for the placeholder; any other state leaves the placeholder on
				// screen.
				if(roundedCache)
				{
					ImageWorkFactory.getCircleFetcher().loadImage(placeHolderUrl, showImageView,
						R.id.invalidResId, new ImageLoadListener() {
							@Override
							public void onLoadFinished(String imageUrl,
									int state) {
								if (state == 1) {
									fillImage();
								}
							}

						}, true);
				}
				else
				{
					ImageWorkFactory.getFetcher().loadImage(placeHolderUrl, showImageView,
						R.id.invalidResId, new ImageLoadListener() {
							@Override
							public void onLoadFinished(String imageUrl,
									int state) {
								if (state == 1) {
									fillImage();
								}
							}

						}, true);	
				}
				
			}
		}
	}

	/**
	 * Must run before fillImage, which builds localPath from originalDir; mkdirs' result is
	 * ignored, so an existing folder is fine.
	 */
	private void initOriginalDir() {
		String bigDir = FileManager.getRootFolder() + File.separator + "tmp";
		originalDir = new File(bigDir);
		originalDir.mkdirs();
	}

	private void initView() {
		imageSaveImageView = (ImageView) findViewById(R.id.image_save);
		imageDeleteImageView = (ImageView) findViewById(R.id.image_delete);

		imageSaveImageView.setOnClickListener(this);
		imageDeleteImageView.setOnClickListener(this);

		// A local path takes priority: local images can only be deleted, and URL images can only
		// be saved.
		if (!StringUtil.isNullOrEmpty(imagePath)) {
			imageDeleteImageView.setVisibility(View.VISIBLE);
			imageSaveImageView.setVisibility(View.GONE);
		} else if (!StringUtil.isNullOrEmpty(imageUrl)) {
			imageDeleteImageView.setVisibility(View.GONE);
			imageSaveImageView.setVisibility(View.VISIBLE);
		}

		showImageView = (AutoScaleImageView) this.findViewById(R.id.iv_image);
		// Registers this activity so a single tap reaches onSingleTabUp.
		showImageView.setGestureListener(this);
	}

	/**
	 * The URL branch wins whenever imageUrl is set; imagePath is used only when there is no URL.
	 */
	private void fillImage() {

		if (!StringUtil.isNullOrEmpty(imageUrl)) {
			// The file name comes from the URL, so opening the same URL again finds the cached
			// file and skips the download.
			imageName = FileManager.convertFileNameFromUrl(imageUrl);
			localPath = originalDir.getAbsolutePath() + File.separator
					+ imageName;
			File imageFile = new File(localPath);
			if (!imageFile.exists()) {
				// download image from server
				if (Tools.isNetworkAvailable(getApplicationContext()) <= 0) {
					finish();
				} else {
					// Downloads into imageFile's path; on success the string from the callback is
					// the path handed to showImage.
					ZHBlogEngineFactory.getDrateRaEngineAPI().getFile(imageUrl,
							imageFile.getAbsolutePath(),
							new TaskCallback<String, Failture, Object>() {

								@Override
								public void onSuccess(String content) {
									showImage(content);
									loadStatus = 1;
									MLog.d(TAG, "download success");
								}

								@Override
								public void onFailure(Failture failture) {
									loadStatus = 0;
									MLog.d(TAG, "download failed");
								}
							});
					MLog.d(TAG, "start down load");
					// Marks the download as pending so saveImage refuses to copy and onDestroy
					// removes a partial file.
					loadStatus = 0;
				}
			} else {
				showImage(imageFile.getAbsolutePath());
			}
		} else {
			File imageFile = new File(imagePath);
			showImage(imageFile.getAbsolutePath());
		}
	}

	private void showImage(String localPath) {
		// Stored in the field as well as passed to the task, so later code sees the same path.
		this.imagePath = localPath;
		LoadImageTask task = new LoadImageTask();
		task.execute(new String[] { imagePath });
	}

	/**
	 * Runs on a background thread and writes bitmap, imageWidth and imageHeight; onPostExecute
	 * reads bitmap on the UI thread.
	 */
	private final class LoadImageTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			String imagePath = params[0];
			File file = new File(imagePath);
			long fileLength = 0;
			if (file.exists()) {
				fileLength = file.length();
			}

			// A missing or empty file leaves bitmap null, which onPostExecute turns into an error
			// toast and finish.
			if (fileLength > 0) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// Bounds-only pass: outWidth and outHeight are filled without allocating pixels.
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imagePath, opts);

				imageWidth = opts.outWidth;
				imageHeight = opts.outHeight;

				BitmapFactory.Options opts1 = new BitmapFactory.Options();
				// Sample size is chosen from the file's byte length, not its pixel size. For
				// example, 4,000,000 bytes lies between 3145728 (3 MiB) and 6291456 (6 MiB), so
				// inSampleSize is 4 and each side is quartered.
				if (fileLength < 1500000L) {
					// small files are decoded at full size
				} else if (fileLength < 3145728L) {
					opts1.inSampleSize = 2;
				} else if (fileLength < 6291456L) {
					opts1.inSampleSize = 4;
				} else {
					opts1.inSampleSize = 8;
				}

				// An OutOfMemoryError is caught and ignored, leaving bitmap null so the failure
				// path in onPostExecute runs.
				try {
					Bitmap originalBitmap = BitmapFactory.decodeFile(imagePath,
							opts1);
					// decodeFile returns null when the content is not a decodable image.
					if (originalBitmap == null) {
						MLog.d(TAG, "cannot decode file");
					} else {
						imageWidth = originalBitmap.getWidth();
						imageHeight = originalBitmap.getHeight();

						if ((float) imageWidth / imageHeight > Float.NaN
								&& imageWidth > 0) {

							Matrix matrix = new Matrix();
							matrix.postRotate(90);

							bitmap = Bitmap.createBitmap(originalBitmap, 0, 0,
									imageWidth, imageHeight, matrix, true);
							originalBitmap.recycle();
						} else {
							bitmap = originalBitmap;
						}

						// Dimensions are read again from whichever bitmap was kept, because a 90°
						// rotation swaps width and height.
						imageHeight = bitmap.getHeight();
						imageWidth = bitmap.getWidth();
					}
				} catch (OutOfMemoryError e) {
				}
			}
			return null;
		}

		@Override
		public void onPostExecute(java.lang.Void ret) {
			super.onPostExecute(ret);

			// A null bitmap covers missing files, undecodable data and out-of-memory; all three
			// show the same toast and close.
			if (bitmap != null) {
				showImageView.setImageBitmap(bitmap);
			} else {
				Toast.makeText(ImageViewer.this, "解析文件失败",
						Toast.LENGTH_LONG).show();
				finish();

			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.image_save:
			saveImage();
			break;
		case R.id.image_delete:
			// Deletion only sets RES_DELETE and finishes; the negative button has no listener and
			// just dismisses the dialog.
			new AlertDialog.Builder(this).setTitle("是否删除图片?")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							setResult(RES_DELETE);
							finish();
						}

					}).setNegativeButton("取消", null).show();

			break;
		default:
			break;
		}
	}

	private void saveImage() {
		// Saving requires mounted external storage; otherwise the user is asked to insert an SD
		// card.
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {

			String filePath = FileManager.getRootFolder() + File.separator
					+ "合合";

			File sdcardFileDir = new File(filePath);
			sdcardFileDir.mkdirs();

			// The copy is named after the cached file with a .jpg suffix added.
			File sdcardFile = new File(sdcardFileDir, imageName + ".jpg");

			// While a download is pending, the cached file may be incomplete, so copying is
			// refused.
			if (loadStatus == 0) {
				Toast.makeText(this, "图片尚未加载完成", Toast.LENGTH_LONG).show();
				return;
			}
			FileManager.copyFile(new File(localPath), sdcardFile);
			// 添加到相册里
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
					.fromFile(sdcardFile)));
			Toast.makeText(this, "已成功保存至相册", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, "请插入SD卡", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onDestroy() {

		// Frees the pixel memory of the decoded bitmap when the viewer closes; System.gc only asks
		// for a collection.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			System.gc();
		}
		// A pending or failed download may leave a truncated file. Deleting it stops fillImage
		// from finding it later and skipping the download.
		if (loadStatus == 0) {
			try {
				File file = new File(localPath);
				file.delete();
			} catch (Exception e) {
			}
		}
		super.onDestroy();
	}

	/**
	 * Consumes every touch event that reaches the activity.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		return true;
	}

	/**
	 * A single tap on the image closes the viewer.
	 */
	@Override
	public void onSingleTabUp() {
		finish();
	}
}
