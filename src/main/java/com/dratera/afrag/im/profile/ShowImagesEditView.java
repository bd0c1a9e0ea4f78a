/*
 * Shows a wrapping grid of picture thumbnails, four per row, with an add tile that always stays
 * last, and lets the user take a photo or pick one from the gallery. Each chosen file is
 * downsampled, re-encoded as JPEG into app storage, and shown as a thumbnail. In edit mode,
 * tapping a thumbnail offers delete or view; otherwise it opens the image viewer. Intents are
 * launched through the hosting Activity, so that Activity must pass its results to
 * onActivityResult; isPhotoRequest tells which request codes belong here. Each thumbnail ImageView
 * carries its ZHPicture as its tag and its bitmap under R.id.arg1, and captureImagePath carries
 * the camera path from launch to result.
 */
package com.dratera.afrag.im.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.android.dto.ZHPicture;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.utils.IMUtils;
import com.dratera.improtocol.utils.FileManager;
import com.dratera.lib.bitmap.ImageCache;
import com.dratera.lib.bitmap.ImageResizer;
import com.dratera.lib.image.FreeImageViewer;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.IntentUtil;
import com.dratera.lib.util.ScreenTool;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.util.Tools;
import com.dratera.lib.view.AutoWrapViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.UUID;

/**
 * 展示图片的view
 */
public class ShowImagesEditView extends LinearLayout implements View.OnClickListener {
    /**
     * Request codes for the activities this view starts; isPhotoRequest accepts codes strictly
     * between REQ_MIN and REQ_MAX, so 1008, 1009 and 1010 qualify, while EVENT_CROP (33333) does
     * not.
     */
    private static final int REQ_BROWSE_IMAGE = 1010;
    static final int EVENT_CROP = 33333;
    private static final int REQ_MIN = 1007;
    private static final int REQ_CAPTURE_PHOTO = 1008;
    private static final int REQ_SELECT_IMAGE = 1009;
    private static final int REQ_MAX = 1011;
    private static final int DEFAULT_ROW_CONTENT_COUNT = 4;
    private static final int DEFAULT_MAX_COUNT = 8;
    /**
     * A static pool of weak references shared by every instance; getReusedImageView pops from it
     * and skips entries whose ImageView has already been collected.
     */
    private static final Stack<WeakReference<ImageView>> recycled = new Stack<>();
    private final int rowContentCount;
    /**
     * Action sheet labels; the index a label has in its menu list is the `which` value the dialog
     * listener switches on.
     */
    public static final String MENUE_CAMERA = "拍照";
    public static final String MENUE_PHOTO = "相册";
    public static final String MENUE_DELETE = "删除图片";
    public static final String MENUE_LOOK = "查看图片";
    /**
     * The screen width is split into 21.4 units, and each thumbnail is 4 units wide.
     */
    private final float imgUintCount = 4.0f;// 屏幕宽度按21.4份
    private final float paddUnitCount = 1.2f;// 屏幕宽度按21.4份

    private final int imgSize;
    private final int verSpace;
    private final int horSpace;
    private final int padding;

    /**
     * Held as an Activity because startActivityForResult is called on it, so results arrive at
     * that Activity rather than at this view.
     */
    private final Activity context;
    private final AutoWrapViewGroup container;
    private final ImageView ivAdd;

    private boolean isEdit = false;

    private int maxCount;

    /**
     * -1 means no lower limit; otherwise removeSingleImage refuses to delete once the picture
     * count is at or below this value.
     */
    public int min = -1;

    /**
     * Set just before the camera is launched and read back in onActivityResult; the gallery branch
     * also writes the resolved path here.
     */
    private String captureImagePath;

    /**
     * Sizes are derived from the screen width, e.g. width 1080: unit ≈ 50.47, imgSize 201,
     * horizontal and vertical spacing 50, padding (1080 − 4·201 − 3·50) / 2 = 63.
     */
    public ShowImagesEditView(Activity context) {
        super(context);
        rowContentCount = DEFAULT_ROW_CONTENT_COUNT;
        this.context = context;
        this.maxCount = DEFAULT_MAX_COUNT;
        float unitCount = 21.4f;
        float widthUnit = (DensityUtil.getWidth()) / unitCount;
        imgSize = (int) (imgUintCount * widthUnit);
        verSpace = (int) (widthUnit);
        horSpace = (int) (widthUnit);
        // Centres four tiles and three gaps across the screen, giving about 1.2 units on each
        // side.
        padding = (DensityUtil.getWidth() - rowContentCount * imgSize - horSpace * (rowContentCount - 1)) / 2;

        setOrientation(LinearLayout.VERTICAL);

        container = new AutoWrapViewGroup(context);
        container.setHorizontalInterval(horSpace);
        container.setVerticalInterval(verSpace);
        container.setChildSize(imgSize);
        container.setChildRowCount(rowContentCount);

        // The visible padding is a fixed 10dp; the computed padding field is used only by
        // getContentHeight.
        setPadding(DensityUtil.dip2px(10), DensityUtil.dip2px(10), DensityUtil.dip2px(10), DensityUtil.dip2px(10));

        addView(container);

        // Added as the only child at construction, and addImage inserts every image before it, so
        // it remains the last child and hides until edit mode turns on.
        ivAdd = new ImageView(context);
        ivAdd.setImageResource(R.drawable.icon_add);
        ivAdd.setOnClickListener(this);
        ivAdd.setVisibility(View.GONE);
        container.addView(ivAdd);
    }

    public void setMinCount(int min) {
        this.min = min;
    }

    /**
     * A null or empty list leaves the current images unchanged; otherwise every child except the
     * last (the add tile) is removed before the new pictures are added.
     */
    public void setImages(ArrayList<ZHPicture> images) {
        if (images != null && images.size() != 0) {
            container.removeViews(0, container.getChildCount() - 1);
            for (ZHPicture zhPicture : images) {
                addImage(zhPicture);
            }
        }
    }

    /**
     * Forces a new layout pass and redraw, so the grid reflects the add tile's changed visibility.
     */
    public void setIsEdit(boolean iseidt) {
        isEdit = iseidt;
        if (isEdit) {
            ivAdd.setVisibility(View.VISIBLE);
        } else {
            ivAdd.setVisibility(View.GONE);
        }
        container.forceLayout();
        container.postInvalidate();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Height for maxCount tiles, not for the current count, e.g. maxCount 8 with the sizes above
     * gives rowCount (8+3)/4 = 2 and a height of 2·201 + 50 + 2·63 = 578.
     */
    public int getContentHeight() {
        int rowCount = (maxCount + rowContentCount - 1) / rowContentCount;
        return imgSize * rowCount + (rowCount - 1) * verSpace + padding * 2;
    }

    /**
     * Collects each thumbnail's ZHPicture in display order, skipping the add tile; with only the
     * add tile present the list is empty, and null is returned only when the container has no
     * children at all.
     */
    public ArrayList<ZHPicture> getSelectedFiles() {
        int size = container.getChildCount();
        if (size <= 0) {
            return null;
        }
        ArrayList<ZHPicture> zhPictures = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            ImageView iv = (ImageView) container.getChildAt(i);
            if (!iv.equals(ivAdd)) {
                ZHPicture picture = (ZHPicture) iv.getTag();
                zhPictures.add(picture);
            }
        }
        return zhPictures;
    }

    /**
     * Returns the bitmap stored under R.id.arg1 of a child whose plain tag matches filepath, or
     * null when no child matches.
     */
    public Bitmap getThumbnail(String filepath) {
        View view = container.findViewWithTag(filepath);
        if (view != null) {
            return (Bitmap) view.getTag(R.id.arg1);
        }
        return null;
    }

    /**
     * Releases every thumbnail's bitmap and processed file; the views themselves stay in the
     * container.
     */
    public void recycle() {
        ArrayList<ImageView> toRemoved = new ArrayList<>();
        int size = container.getChildCount();
        for (int i = 0; i < size; i++) {
            ImageView iv = (ImageView) container.getChildAt(i);
            if (!iv.equals(ivAdd)) {
                toRemoved.add(iv);
                recycle(iv);
            }
        }
    }

    /**
     * Reads the ZHPicture and bitmap tags that addImage set, so it must only be called on image
     * tiles, never on the add tile.
     */
    private void recycle(ImageView iv) {
        String filePath = ((ZHPicture) iv.getTag()).flagUrl;
        Bitmap bitmap = (Bitmap) iv.getTag(R.id.arg1);
        // flagUrl is the processed copy written by getDisposeImagePath, so the user's source photo
        // is not touched here.
        FileManager.deleteFile(filePath);
        iv.setImageBitmap(null);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static boolean isPhotoRequest(int reqCode) {
        return reqCode > REQ_MIN && reqCode < REQ_MAX;
    }

    /**
     * The hosting Activity calls this with every result; only the capture, gallery and browse
     * codes are acted on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_CAPTURE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // An empty id marks the picture as a local file, which makes addImage process
                    // picture.url directly.
                    ZHPicture picture = new ZHPicture();
                    picture.id = "";
                    picture.url = captureImagePath;
                    addImage(picture);
                    captureImagePath = null;
                }
                break;
            case REQ_SELECT_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Uri uri = data.getData();
                        // Document URIs carry an id of the form "type:rowId"; only the "image"
                        // type gets a content URI, and the row id is looked up against it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
                            String[] split = DocumentsContract.getDocumentId(uri).split(":");
                            String type = split[0];
                            Uri contentUri = null;
                            if ("image".equals(type)) {
                                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            }
                            String[] selectionArgs = new String[]{
                                    split[1]
                            };
                            captureImagePath = getDataColumn(context, contentUri, "_id=?", selectionArgs);
                        } else {
                            // For plain content URIs, column 0 is MediaStore DATA, i.e. the file
                            // path of the first row.
                            ContentResolver cr = context.getContentResolver();
                            Cursor cursor = cr.query(uri, new String[]{
                                            MediaStore.Images.Media.DATA,
                                            MediaStore.Images.Media.SIZE
                                    }, null, null, null);
                            try {
                                cursor.moveToFirst();
                                captureImagePath = cursor.getString(0);
                            } finally {
                                cursor.close();
                            }
                        }
                        ZHPicture picture = new ZHPicture();
                        picture.id = "";
                        picture.url = captureImagePath;
                        addImage(picture);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REQ_BROWSE_IMAGE:
                // A viewer result whose result code equals 1009 is treated as a delete request for
                // the position returned in "to_index"; -1 leads to no removal.
                if (resultCode == REQ_SELECT_IMAGE) {
                    int toIndex = data.getIntExtra("to_index", -1);
                    removeSingleImage(toIndex);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the "_data" column of the first matching row, or null when the query yields no
     * cursor or no rows; the cursor is always closed.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = "_data";
        String[] projection = {
                column
        };
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Silently returns for an empty path or a missing file; otherwise asks the first activity that
     * handles the crop action for a square JPEG crop.
     */
    protected void doCrop(String filePath) {
        if (StringUtil.isNullOrEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        // The output edge is the smaller of 600 and the image's shorter side, read from a
        // bounds-only decode, e.g. 480×800 gives 480.
        int length = 600;
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        int min = width < height ? width : height;
        length = length < min ? length : min;

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        // With no activity resolving the crop action, a toast is shown and nothing is started.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        int size = list.size();
        if (size == 0) {
            Toast.makeText(context, "您的手机不支持裁剪头像", Toast.LENGTH_SHORT).show();
            return;
        } else {
            File tempFile = new File("");
            intent.setData(Uri.fromFile(file));
            intent.putExtra("outputX", length);
            intent.putExtra("outputY", length);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

            // Targets the first resolved activity explicitly, so no chooser appears, and the
            // result returns with code EVENT_CROP.
            Intent i = new Intent(intent);
            ResolveInfo res = list.get(0);
            i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            context.startActivityForResult(i, EVENT_CROP);
        }
    }

    /**
     * 删除一张图片
     *
     * @param index
     */
    private void removeSingleImage(int index) {
        // Checked before the index, so the minimum-count warning appears even for an index that
        // would otherwise be ignored.
        if (min != -1 && getSelectedFiles().size() <= min) {
            DialogUtil.showWarningError(context, "最少要保留" + min + "张图片");
            return;
        }
        if (index >= 0) {
            int total = container.getChildCount();
            ImageView iv = (ImageView) container.getChildAt(index);
            // Index comes from getSelectedFiles order, which matches child order because the add
            // tile is last; the identity check still guards against removing the tile.
            if (iv != ivAdd) {
                container.removeView(iv);
                // total still counts the add tile, e.g. maxCount 8 with 8 images gives total 9 >
                // 8, meaning the grid was full, so the add tile is shown again.
                if (total > maxCount) {
                    ivAdd.setVisibility(View.VISIBLE);
                }
                recycle(iv);
            }
        }
    }

    /**
     * 图片处理
     *
     * @param filePath
     * @return
     */
    public String getDisposeImagePath(String filePath) {
        // Returns the path of a new JPEG under the app's files dir/bigimage/, or "" when saving
        // fails.
        int MAX_BIG_IMG_SIZE = 700; // 图片处理的最终大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        int newwidth = width > height ? width : height;
        // Sampling uses the longer side, e.g. 1200 → 2, 4000 → round(4000/700) = 6, 800 → 1; the
        // decoder may round a non-power-of-two value down.
        if (newwidth > 900 && newwidth <= 1800) {
            // 900-1800直接/2
            options.inSampleSize = 2;
        } else if (newwidth > 1800) {
            // > 1800 除最终大小
            options.inSampleSize = (int) Math.round((double) newwidth / (double) MAX_BIG_IMG_SIZE);
        } else {
            // 小于900不处理
            options.inSampleSize = 1;
        }
        // RGB_565 uses two bytes per pixel and drops alpha, halving memory compared with
        // ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        // A non-null result from ScreenTool.checkRotateImage replaces the decoded bitmap, and the
        // original is recycled.
        Bitmap tmp = ScreenTool.checkRotateImage(filePath, bitmap);
        if (null != tmp) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }
            bitmap = tmp;
        }

        ByteArrayOutputStream outPut = null;
        boolean isSavedSuccess = false;
        String currentDir = "";
        try {
            outPut = new ByteArrayOutputStream();
            String currentPath = context.getFilesDir().toString() + "/bigimage/";

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outPut);
            String outFile = UUID.randomUUID().toString() + ".jpg";
            // A random UUID name keeps repeated picks of the same source from overwriting each
            // other.
            isSavedSuccess = Tools.saveDataToFile(currentPath, outFile, outPut.toByteArray());
            if (isSavedSuccess) {
                currentDir = currentPath + outFile;
            }
        } catch (Exception e) {
            currentDir = "";
            e.printStackTrace();
        } finally {
            if (outPut != null) {
                try {
                    outPut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The bitmap is only needed for encoding; the thumbnail is decoded again from the saved
        // file.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
        return currentDir;
    }

    @Override
    public void onClick(View v) {
        // The add tile opens the source picker; any other child is a thumbnail whose tag is its
        // ZHPicture.
        if (v == ivAdd) {
            ArrayList<String> menus = new ArrayList<>();
            menus.add(MENUE_CAMERA);
            menus.add(MENUE_PHOTO);
            Dialog forwardDialog = DialogUtil.createActionSheet(context, // context
                    "请选择取图片途径", "取消", null, menus, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // BUTTON_POSITIVE only dismisses; 0 and 1 are the positions of the
                            // camera and album entries in menus.
                            switch (which) {
                                case Dialog.BUTTON_POSITIVE:
                                    dialog.dismiss();
                                    break;
                                case 0:
                                    dialog.dismiss();
                                    captureImage();
                                    break;
                                case 1:
                                    dialog.dismiss();
                                    selectImage();
                                    break;
                            }
                        }
                    });// dialog
            forwardDialog.show();
        } else {
            final ZHPicture picture = (ZHPicture) v.getTag();
            if (isEdit) {
                showEditDialog(picture);
            } else {
                lookPic(picture);
            }
        }
    }

    /**
     * 看图获编辑单张图片
     */
    private void lookPic(ZHPicture picture) {
        // Passes copies from getPics plus the tapped picture's position; launching with
        // REQ_BROWSE_IMAGE routes the viewer's delete result back through onActivityResult.
        Intent intent = new Intent(context, FreeImageViewer.class);
        intent.putExtra("freeimages", getPics());
        intent.putExtra("from_index", getIndexFromTag(picture.flagUrl));
        intent.putExtra("cur_index", getIndexFromTag(picture.flagUrl));
        intent.putExtra("max_index", getSelectedFiles().size());
        if (isEdit) {
            // 101 in edit mode and 100 otherwise select the viewer's button variant.
            intent.putExtra("btn_index", 101);
        } else {
            intent.putExtra("btn_index", 100);
        }
        intent.putExtra("browse_style", IMUIUtils.imageBrowseStyle());
        context.startActivityForResult(intent, REQ_BROWSE_IMAGE);
    }

    /**
     * 编辑对话框
     *
     * @param picture
     */
    private void showEditDialog(final ZHPicture picture) {
        ArrayList<String> menus = new ArrayList<>();
        menus.add(MENUE_DELETE);
        menus.add(MENUE_LOOK);
        Dialog forwardDialog = DialogUtil.createActionSheet(context, // context
                "", "取消", null, menus, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case Dialog.BUTTON_POSITIVE:
                                dialog.dismiss();
                                break;
                            case 0:
                                dialog.dismiss();
                                // Deletion is resolved by flagUrl, which addImage sets to the
                                // processed file path.
                                removeSingleImage(getIndexFromTag(picture.flagUrl));
                                break;
                            case 1: {
                                dialog.dismiss();
                                lookPic(picture);
                                break;
                            }
                        }
                    }
                });// dialog
        forwardDialog.show();
    }

    /**
     * 获取布置当前图片空间的Index
     *
     * @param tagPath
     * @return
     */
    private int getIndexFromTag(String tagPath) {
        // Matches on flagUrl in display order; when nothing matches it returns 0, so callers then
        // act on the first picture.
        for (int i = 0; i < getSelectedFiles().size(); i++) {
            if (tagPath.equals(getSelectedFiles().get(i).flagUrl)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 获取zhPicture数组
     *
     * @return
     */
    public ArrayList<ZHPicture> getPics() {
        // Builds new ZHPicture copies holding only url, id and largeUrl, so the viewer never gets
        // the tagged objects themselves.
        ArrayList<ZHPicture> zhPictures = new ArrayList<>();
        ArrayList<ZHPicture> nowPic = getSelectedFiles();
        for (int i = 0; i < nowPic.size(); i++) {
            ZHPicture picture = new ZHPicture();
            picture.url = nowPic.get(i).url;
            picture.id = nowPic.get(i).id;
            // Local pictures (empty id) reuse their own url as largeUrl; others derive it through
            // IMUtils.getAvatar_L_Url.
            if (StringUtil.isNullOrEmpty(nowPic.get(i).id)) {
                picture.largeUrl = getSelectedFiles().get(i).url;
            } else {
                picture.largeUrl = IMUtils.getAvatar_L_Url(nowPic.get(i).url);
            }
            zhPictures.add(picture);
        }
        return zhPictures;
    }

    private void captureImage() {
        // Needs mounted external storage because the photo is written to a "tmp" folder under
        // FileManager's root with a random .jpg name.
        String sdState = Environment.getExternalStorageState();
        if (sdState.equals(Environment.MEDIA_MOUNTED)) {
            String offer_id = FileManager.getRootFolder() + File.separator + "tmp";
            String file_name = UUID.randomUUID().toString() + ".jpg";
            File tmpFile = new File(offer_id, file_name);
            // Stored before launching so the REQ_CAPTURE_PHOTO result can find the file, since the
            // camera writes to EXTRA_OUTPUT and returns no path.
            captureImagePath = tmpFile.getAbsolutePath();
            Intent intent = IntentUtil.intentToCaptureImage(captureImagePath);
            File file = new File(captureImagePath);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            context.startActivityForResult(intent, REQ_CAPTURE_PHOTO);
        } else {
            Toast.makeText(context, "未检测到sd卡", Toast.LENGTH_LONG).show();
        }
    }

    private void selectImage() {
        // Any image MIME type is accepted, wrapped in a chooser with no title; the result arrives
        // under REQ_SELECT_IMAGE.
        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        innerIntent.setType("image/*");
        Intent wrapperIntent = Intent.createChooser(innerIntent, null);
        context.startActivityForResult(wrapperIntent, REQ_SELECT_IMAGE);
    }

    /**
     * Local pictures are processed from url; pictures with an id are processed from their
     * disk-cache file, and are skipped when none is cached.
     */
    public void addImage(ZHPicture zhPicture) {
        String fileName = "";
        try {
            if (StringUtil.isNullOrEmpty(zhPicture.id)) {
                fileName = getDisposeImagePath(zhPicture.url);
            } else {
                String largePath = ImageCache.getInstance().getFileFromDiskCache(zhPicture.url);
                if (!StringUtil.isNullOrEmpty(largePath)) {
                    fileName = getDisposeImagePath(largePath);
                }
            }

            // flagUrl is assigned before validation, so a skipped picture still ends up with "" or
            // the rejected path.
            zhPicture.flagUrl = fileName;
            if (fileName == null || fileName.length() <= 0) {
                return;
            }

            File file = new File(fileName);
            long filesize = file.length();
            if (filesize <= 0) {
                return;
            }
            // Rejects processed files over 2 MiB (2097152 bytes) with a toast; empty or unreadable
            // files are skipped silently.
            if (filesize > 2097152) {
                Toast.makeText(context, "图片过大", Toast.LENGTH_LONG).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The thumbnail is decoded at tile size; the two tags set below are what getSelectedFiles,
        // getThumbnail and recycle read back.
        Bitmap bitmap = ImageResizer.decodeSampledBitmapFromFile(fileName, imgSize, imgSize);
        ImageView image = getReusedImageView();
        image.setImageBitmap(bitmap);
        image.setTag(zhPicture);
        image.setTag(R.id.arg1, bitmap);

        // Inserting at childCount − 1 places the image before the add tile, keeping it last.
        container.addView(image, container.getChildCount() - 1);

        // In edit mode the add tile hides once the count reaches maxCount, e.g. the 8th image with
        // the default limit; outside edit mode it stays hidden.
        if (isEdit) {
            if (getSelectedFiles().size() >= maxCount) {
                ivAdd.setVisibility(View.GONE);
            } else {
                ivAdd.setVisibility(View.VISIBLE);
            }
        } else {
            ivAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the most recent live ImageView from the pool, or a new CENTER_CROP tile whose clicks
     * go to onClick.
     */
    private ImageView getReusedImageView() {
        if (recycled != null && !recycled.isEmpty()) {
            WeakReference<ImageView> weakIv = recycled.pop();
            // Discards collected references until a live one is found or the pool runs out.
            while (weakIv.get() == null && !recycled.isEmpty()) {
                weakIv = recycled.pop();
            }
            if (weakIv.get() != null) {
                return weakIv.get();
            }
        }
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setOnClickListener(this);
        return iv;

    }
}
