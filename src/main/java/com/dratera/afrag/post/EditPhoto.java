/*
 * A grid editor for choosing photos for a post, up to a maximum count. The add button opens a
 * dialog that starts the camera or a gallery picker through the host Activity. The host must pass
 * results whose codes pass isPhotoRequest to onActivityResult. Each chosen picture is downscaled,
 * saved again as a JPEG under the app files directory and shown as a thumbnail placed before the
 * add button. The thumbnail's view tags hold the saved path and the thumbnail bitmap. Tapping a
 * thumbnail opens an image viewer, and a removal reported back from the viewer deletes that
 * thumbnail and its file.
 */
package com.dratera.afrag.post;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.android.dto.ZHPicture;
import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.utils.FileManager;
import com.dratera.lib.bitmap.ImageResizer;
import com.dratera.lib.image.FreeImageViewer;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.IntentUtil;
import com.dratera.lib.util.ScreenTool;
import com.dratera.lib.util.Tools;
import com.dratera.lib.view.AutoWrapViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Stack;
import java.util.UUID;

public class EditPhoto extends LinearLayout implements View.OnClickListener {

	/**
	 * Thumbnails per row, used both for the container layout and for the row count in
	 * getContentHeight.
	 */
	static private final int DEFAULT_ROW_CONTENT_COUNT = 4;
	static private final int DEFAULT_MAX_COUNT = 8;

	/**
	 * The request codes form the range 1008 to 1010; REQ_MIN and REQ_MAX are exclusive bounds used
	 * by isPhotoRequest.
	 */
	private static final int REQ_MIN = 1006 + 1;
	private static final int REQ_CAPTURE_PHOTO = REQ_MIN + 1;
	private static final int REQ_SELECT_IMAGE = REQ_CAPTURE_PHOTO + 1;
	private static final int REQ_BROWSE_IMAGE = REQ_SELECT_IMAGE + 1;
	private static final int REQ_MAX = REQ_BROWSE_IMAGE + 1;

	/**
	 * Static, so every instance shares it; getReusedImageView pops from it, and the weak
	 * references let unused views be garbage collected.
	 */
	static private final Stack<WeakReference<ImageView>> recycled = new Stack<WeakReference<ImageView>>();

	/**
	 * Added to the container first and kept as the last child, because new thumbnails are inserted
	 * at index childCount - 1.
	 */
	private final ImageView ivAdd;
	// Keep container
	private final AutoWrapViewGroup container;
	private final Activity context;

	// Layout info
	private final int rowContentCount = 4;
	private final float imgUintCount = 4.0f;
	private final float paddUnitCount = 1.2f;
	private final int imgSize;
	private final int padding;
	private final int verSpace;
	private final int horSpace;
	/**
	 * Counts thumbnails only, not the add button; addImage hides the add button once this many are
	 * shown.
	 */
	private int maxCount;

	/**
	 * Set before the camera starts or filled from the gallery query, then read back in
	 * onActivityResult; it lives only in this view instance.
	 */
	private String captureImagePath;

	public EditPhoto(Activity context) {
		super(context);

		this.context = context;
		this.maxCount = DEFAULT_MAX_COUNT;

		// Example for a 1080 px wide screen: one unit is 1080 / 21.4 ≈ 50.47, so imgSize = 201,
		// both spaces = 50 and padding = (1080 - 4*201 - 3*50) / 2 = 63.
		float widthPadd = widthPadd();
		imgSize = (int) (imgUintCount * widthPadd);
		verSpace = (int) widthPadd;
		horSpace = (int) widthPadd;
		padding = (DensityUtil.getWidth() - imgSize * rowContentCount - horSpace
				* (rowContentCount - 1)) / 2;

		// Vertical layout
		this.setOrientation(VERTICAL);

		// Container
		container = new AutoWrapViewGroup(context);
		container.setHorizontalInterval(horSpace);
		container.setVerticalInterval(verSpace);
		container.setChildSize(imgSize);
		container.setChildRowCount(DEFAULT_ROW_CONTENT_COUNT);
		// The padding is worked out from the truncated sizes, so the four columns and three gaps
		// fill the width between the two equal side paddings.
		setPadding(padding, padding, padding, padding);
		this.addView(container);

		ivAdd = new ImageView(context);
		ivAdd.setImageResource(R.drawable.sel_post_add);
		ivAdd.setOnClickListener(this);
		container.addView(ivAdd);

	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	/**
	 * @return 整体视图高度 + 上下边距
	 */
	public int getContentHeight() {
		// Rounds up to whole rows and reserves space for maxCount thumbnails, filled or not; with
		// maxCount 8 and the 1080 px example, rows = 2 and the height is 2*201 + 50 + 2*63 = 578.
		int row = (maxCount + DEFAULT_ROW_CONTENT_COUNT - 1)
				/ DEFAULT_ROW_CONTENT_COUNT;
		return imgSize * row + (row - 1) * verSpace + padding * 2;
	}

	/**
	 * @return check if has selected files, return null if not exist
	 */
	public ArrayList<String> getSelectedFiles() {
		// The add button is skipped, so the list holds only the saved thumbnail paths, in display
		// order, and is empty while the add button is the only child.
		int size = container.getChildCount();
		if (size <= 0) {
			return null;
		} else {
			ArrayList<String> filepaths = new ArrayList<String>();
			for (int i = 0; i < size; i++) {
				ImageView iv = (ImageView) container.getChildAt(i);
				if (!iv.equals(ivAdd)) {
					String filepath = (String) iv.getTag();
					filepaths.add(filepath);
				}
			}
			return filepaths;
		}
	}

	public Bitmap getThumbnail(String filepath) {
		// Finds the thumbnail by its path tag and returns the bitmap stored under R.id.arg1, or
		// null when no child has that path.
		View view = container.findViewWithTag(filepath);
		return view != null ? (Bitmap) view.getTag(R.id.arg1) : null;
	}

	/**
	 * Recycle thumbnail resources and thumbnail files
	 */
	public void recycle() {
		ArrayList<ImageView> toRemoved = new ArrayList<ImageView>();
		int size = container.getChildCount();
		// Frees each thumbnail's bitmap and saved file; the views stay in the container.
		for (int i = 0; i < size; i++) {
			ImageView iv = (ImageView) container.getChildAt(i);
			if (!iv.equals(ivAdd)) {
				toRemoved.add(iv);
				recycle(iv);
			}
		}
	}

	/**
	 * recycle thumbnail resource and cached file
	 */
	private void recycle(ImageView iv) {
		String filePath = (String) iv.getTag();
		Bitmap bitmap = (Bitmap) iv.getTag(R.id.arg1);

		// Deletes the compressed copy made by getDisposeImagePath, not the picture the user chose.
		FileManager.deleteFile(filePath);
		// The bitmap is detached from the view before it is recycled, so the view never draws a
		// recycled bitmap.
		iv.setImageBitmap(null);
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public static boolean isPhotoRequest(int reqCode) {
		return reqCode > REQ_MIN && reqCode < REQ_MAX;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A capture result carries no path; the camera wrote the photo to captureImagePath, which
		// is cleared after use.
		if (requestCode == REQ_CAPTURE_PHOTO) {
			if (resultCode == Activity.RESULT_OK) {
				addImage(captureImagePath);
				captureImagePath = null;
			}
		} else if (requestCode == REQ_SELECT_IMAGE) {
			if (resultCode == Activity.RESULT_OK) {
				try {
					Uri u = data.getData();
					ContentResolver cr = context.getContentResolver();
					// Resolves the picked Uri to a file path from the DATA column of the first
					// row; any exception here, such as a null cursor, is logged and the pick is
					// dropped.
					Cursor cursor = cr.query(u, new String[] {
							MediaStore.Images.Media.DATA,
							MediaStore.Images.Media.SIZE }, null, null, null);
					try {
						cursor.moveToFirst();
						captureImagePath = cursor.getString(0);
					} finally {
						cursor.close();
					}
					addImage(captureImagePath);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} else if (requestCode == REQ_BROWSE_IMAGE) {
			// result code returned by the image viewer when an image was removed
			if (resultCode == 1009) {
				// A missing index arrives as -1, which removeSingleImage ignores.
				removeSingleImage(data.getIntExtra("to_index", -1));
			}
		}

	}

	private void removeSingleImage(int index) {
		if (index >= 0) {
			int total = container.getChildCount();
			ImageView iv = (ImageView) container.getChildAt(index);
			// total still counts the add button, so total > maxCount means the grid was full and
			// the hidden add button must show again; with maxCount 6 that is total 7 before the
			// removal.
			if (iv != ivAdd) {
				container.removeView(iv);
				if (total > maxCount) {
					ivAdd.setVisibility(VISIBLE);
				}
				recycle(iv);
			}
		}

	}

	/**
	 * 压缩图片并保存，返回保存后的文件路径
	 * 
	 * @param filePath
	 *            图片路径
	 */
	private String getDisposeImagePath(String filePath) {
		// 设置读取文件相关属性
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the image dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;

		// 读取文件获取相关属性
		BitmapFactory.decodeFile(filePath, options);

		int width = options.outWidth;
		int height = options.outHeight;

		// 计算使用的缩放比
		int maxSide = width > height ? width : height; // 取图片长宽中较大值

		// The sample size comes from the longer side: 1200 px gives 2, 3000 px gives round(3000 /
		// 700) = 4, and 900 px or less keeps 1; the decoder may round the value down to a power of
		// two.
		if (maxSide > 900 && maxSide <= 1800) {
			options.inSampleSize = 2; // 缩放2倍
		} else if (maxSide > 1800) {
			options.inSampleSize = (int) Math.round((double) maxSide
					/ (double) 700); // 四舍五入
		} else {
			options.inSampleSize = 1;
		}

		// 设置图片色彩位数
		options.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;
		options.inJustDecodeBounds = false;

		Bitmap bitMap = BitmapFactory.decodeFile(filePath, options);
		// 旋转图片
		Bitmap tmp = ScreenTool.checkRotateImage(filePath, bitMap);
		if (tmp != null) {
			if (!bitMap.isRecycled()) {
				bitMap.recycle();
				System.gc();
			}
			bitMap = tmp;
		}

		ByteArrayOutputStream outputStream = null;
		// Stays empty if saving fails or throws, and addImage treats an empty result as failure.
		String resultPath = "";
		try {
			outputStream = new ByteArrayOutputStream();

			String currentPath = context.getFilesDir().toString()
					+ "/bigimage/";
			bitMap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);

			// A random name gives each saved copy its own file, so adding the same picture twice
			// makes two files.
			String outFile = UUID.randomUUID().toString() + ".jpg";

			boolean saved = Tools.saveDataToFile(currentPath, outFile,
					outputStream.toByteArray()); // 保存文件到指定目录
			if (saved) {
				resultPath = currentPath + outFile;
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}

		// After this only the saved file is needed; the full-size bitmap is freed, and addImage
		// decodes a small thumbnail from the file.
		if (!bitMap.isRecycled()) {
			bitMap.recycle();
			System.gc();
		}

		return resultPath;

	}

	@Override
	public void onClick(View v) {
		if (v == ivAdd) {
			// Item 0 starts the camera and item 1 the gallery picker; the third item reaches
			// default and only closes the dialog.
			final CharSequence[] items = { "拍照", "相册", "取消" };
			new AlertDialog.Builder(context).setTitle("请选择取图片途径")
					.setItems(items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int item) {
							switch (item) {
							case 0:
								captureImage();
								break;
							case 1:
								selectImage();
								break;

							default:
								break;
							}
						}
					}).show();
		} else {
			// Any other clicked view is a thumbnail tagged with its saved path; the viewer gets
			// all paths and the tapped index, and its result returns under REQ_BROWSE_IMAGE.
			Intent intent = new Intent(context, FreeImageViewer.class);
			intent.putExtra("freeimages", getPics());
			intent.putExtra("from_index", getIndexFromTag((String) v.getTag()));
			intent.putExtra("cur_index", getIndexFromTag((String) v.getTag()));
			intent.putExtra("max_index", getSelectedFiles().size());
			intent.putExtra("btn_index", 101);
			intent.putExtra("browse_style", IMUIUtils.imageBrowseStyle());
			context.startActivityForResult(intent, REQ_BROWSE_IMAGE);
		}
	}

	/**
	 * Returns the path's position among the selected files, or 0 when the path is not found.
	 */
	private int getIndexFromTag(String tagPath) {
		int i;
		for (i = 0; i < getSelectedFiles().size(); i++) {
			if (tagPath.equals(getSelectedFiles().get(i))) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * url and largeUrl both point at the same local compressed file.
	 */
	public ArrayList<ZHPicture> getPics() {
		ArrayList<ZHPicture> zhPictures = new ArrayList<ZHPicture>();
		for (int i = 0; i < getSelectedFiles().size(); i++) {
			ZHPicture picture = new ZHPicture();
			picture.url = getSelectedFiles().get(i);
			picture.largeUrl = getSelectedFiles().get(i);
			zhPictures.add(picture);
		}
		return zhPictures;
	}

	/**
	 * Start the camera, writing the photo to a temporary file
	 */
	private void captureImage() {
		String storageState = Environment.getExternalStorageState();
		// The photo is written to external storage, so the camera starts only when storage is
		// mounted; otherwise a toast is shown.
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			String dir = FileManager.getRootFolder() + File.separator + "tmp";
			String file = UUID.randomUUID().toString() + ".jpg";
			File tmpFile = new File(dir, file);

			captureImagePath = tmpFile.getAbsolutePath();
			Intent cameraIntent = IntentUtil
					.intentToCaptureImage(captureImagePath);
			// EXTRA_OUTPUT makes the camera write the full photo to this file, which is why the
			// result branch reads captureImagePath.
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(captureImagePath)));
			context.startActivityForResult(cameraIntent, REQ_CAPTURE_PHOTO);
		} else {
			Toast.makeText(context, "未检测到sd卡", Toast.LENGTH_LONG).show();
		}
	}

	private void selectImage() {
		Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
		innerIntent.setType("image/*");
		Intent wrapperIntent = Intent.createChooser(innerIntent, null);
		context.startActivityForResult(wrapperIntent, REQ_SELECT_IMAGE);
	}

	public void addImage(String path) {
		String fileName;
		try {
			fileName = getDisposeImagePath(path);
			// A compressed file that is missing, empty or larger than 2 * 1024 * 1024 = 2097152
			// bytes is not shown; only the too-large case tells the user.
			if (fileName != null && fileName.length() > 0) {
				File file = new File(fileName);
				long filesize = file.length();
				if (filesize > 0) {
					// 2M
					if (filesize > (1024 * 2 * 1024)) {
						Toast.makeText(context, "图片过大", Toast.LENGTH_LONG).show();
						return;
					}
				} else {
					return;
				}
			} else {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// The thumbnail is decoded from the saved file, with imgSize as the requested width and
		// height.
		Bitmap bitmap = ImageResizer.decodeSampledBitmapFromFile(fileName,
				imgSize, imgSize);
		ImageView image = getReusedImageView();
		image.setImageBitmap(bitmap);
		image.setTag(fileName);
		image.setTag(R.id.arg1, bitmap);
		// childCount includes the add button, so with maxCount 6 this holds when the sixth photo
		// is added (five photos plus the button), and the button is hidden.
		if (container.getChildCount() >= maxCount) {
			ivAdd.setVisibility(View.GONE);
		}
		container.addView(image, container.getChildCount() - 1);
	}

	/**
	 * Directly get a ImageView instance without constructer method
	 * 
	 * @return ImageView
	 */
	private ImageView getReusedImageView() {
		if (recycled != null && !recycled.isEmpty()) {
			WeakReference<ImageView> weakIv = recycled.pop();
			// Skips references whose view was collected; if none is still alive, a new view is
			// built below.
			while (weakIv.get() == null && !recycled.isEmpty()) {
				weakIv = recycled.pop();
			}
			if (weakIv.get() != null) {
				return weakIv.get();
			}
		}

		ImageView iv = new ImageView(context);
		// New views use this class as their click listener, so onClick can open the viewer for
		// them.
		iv.setOnClickListener(this);
		return iv;
	}

	// Screen width split into 4 images of 4 units, 3 spaces of 1 unit and 1.2 units of padding on each side
	private float widthPadd() {
		float unitCount = 21.4f;
		return DensityUtil.getWidth() / unitCount;
	}

}
