/*
 * Uploads a list of local images one after another through ZHLoadManager and reports either the
 * comma-joined picture ids or a failure to the listener. Each image is first shrunk and saved as a
 * JPEG copy, and that copy is uploaded; the token returned for it is stored in tokens, and the
 * observer registered in the constructor reacts only to events whose token is in that map. Each
 * finished event records a picture id and starts the next image, so uploadIds.size() is also the
 * index of the image being uploaded. Cancelling or failing clears the shared lists and tokens, so
 * later events of the batch are ignored.
 */
package com.dratera.afrag.post;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.android.blog.view.MultiPhotosUploadDialog;
import com.dratera.android.util.DialogUtil;
import com.dratera.improtocol.AppPreference;
import com.dratera.lib.bitmap.ImageResizer;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.load.HttpNewUploadInfo;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.net.ConnectionManager;
import com.dratera.lib.util.Tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class UploadMultiImage implements View.OnClickListener{
    private final Context context;
    private final onUploadMultiImageListener listener;
    /**
     * Holds the caller's list by reference, so when recycle and uploadImgsFinish clear it, the
     * list the caller passed in is emptied too.
     */
    private ArrayList<String> imagesPath = null;
    /**
     * Picture ids in the order their images finished; its size is also the index of the next image
     * to upload.
     */
    private ArrayList<String> uploadIds = null;
    private MultiPhotosUploadDialog uploadDialog = null;
    private DataObserver observer;
    private boolean isCanceledUpload = false;
    /**
     * Largest totalBlocks seen so far in the batch; the progress bar counts every image with this
     * same number of blocks.
     */
    private long maxBlocks = 0;
    /**
     * Maps each compressed copy's path to its upload token. onChange reads only the values, to
     * tell this batch's events from other uploads. Each copy gets a random UUID file name, so keys
     * do not collide.
     */
    private HashMap<String ,Long> tokens;
    private Handler handler;
    private boolean isShowDialog = false;
    /**
     * 图片上传到服务器后，回到的监听
     * @see <h2>使用示例如下：</h2>
     <pre>
     UploadMultiImage uploadMultiImage = new UploadMultiImage(this, new UploadMultiImage.onUploadMultiImageListener() {
    @Override
    public void onFinish(String imgsId) {
    // 当上传完成之后做相应逻辑处理
    }
    @Override
    public void onFail() {
    // 上传失败
    }
    });
     * </pre>
     * @param context
     * @param listener
     */
    public UploadMultiImage(Context context, onUploadMultiImageListener listener) {
        this.context = context;
        this.listener = listener;
        uploadIds = new ArrayList<>();
        tokens =new HashMap<>();
        // Handler() binds to the Looper of the thread that runs the constructor, so the object
        // must be built on a thread that has one, such as the main thread.
        handler = new Handler();
        observer = new DataObserver(handler){
            @Override
            public void onChange(Uri uri, Object object) {
                // The token is read from the last path segment of the event URI; a segment that is
                // not a number makes parseLong throw NumberFormatException.
                long token = Long.parseLong(uri.getLastPathSegment());
                if(tokens.values().contains(token)) {
                    // Events of kind 4 are treated as the current image finishing, kind 5 as a
                    // failure of the batch, and kind 3 as progress within the current image.
                    if (ZHLoadManager.Instance().getHttpV2UploadMgr().isThisType(uri, 4)) {
                        if (!isCanceledUpload) {
                            updateMultiPhotoProgress(token, true);
                        }
                    } else if (ZHLoadManager.Instance().getHttpV2UploadMgr().isThisType(uri, 5)) {
                        //如果上传失败，需要取消上传
                        if (!isCanceledUpload) {
                            // Cancelling forgets the batch's tokens, so no later event of the
                            // batch reaches the dialog or the listener.
                            cancelUploadImages();
                        }
                        failUpload();
                    } else if (ZHLoadManager.Instance().getHttpV2UploadMgr().isThisType(uri, 3)) {
                        if (!isCanceledUpload) {
                            updateMultiPhotoProgress(token, false);
                        }
                    }
                }
            }
        };
        // Only these three kinds are registered, so onChange sees no other kind of event.
        ZHLoadManager.Instance().getHttpV2UploadMgr().registerObserver(observer, 5);
        ZHLoadManager.Instance().getHttpV2UploadMgr().registerObserver(observer, 4);
        ZHLoadManager.Instance().getHttpV2UploadMgr().registerObserver(observer, 3);
    }
    /**
     * 设置是否显示进度弹出框
     */
    public void setMultiPhotosUploadDialog(boolean isShow) {
        isShowDialog = isShow;
    }
    public interface onUploadMultiImageListener {
        //成功返回imgsId
        void onFinish(String imgsId);
        //上传失败
        void onFail();
    }
    /**
     * 回收资源
     */
    private void recycle(){
        if (uploadDialog != null) {
            uploadDialog.setPreviewer(null);
        }
        if (imagesPath != null) {
            imagesPath.clear();
        }
        if (uploadIds != null) {
            uploadIds.clear();
        }
    }
    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.images_btn_cancel: {
                // Cancelling first clears tokens, so no event arriving while the dialog closes can
                // restart the chain. This object is passed to the dialog in showMultiImagesDialog.
                cancelUploadImages();
                uploadDialog.dismiss();
                break;
            }
        }
    }

    /**
     * 多张图片上传
     */
    public void uploadMulitImage(ArrayList<String> imagesPath) {
        // Resets the flag so that a new batch is handled even after an earlier batch was
        // cancelled.
        isCanceledUpload = false;
        this.imagesPath = imagesPath;
        if (imagesPath != null && imagesPath.size() > 0) {
            for (int i = 0; i < imagesPath.size(); i++) {
                initMultiImagePane(imagesPath.get(i));
            }
        }
        if(isShowDialog){
            showMultiImagesDialog();
        }
        //开始上传第一张
        if (imagesPath.size() > 0) {
            // Only the first image starts here; each later one is started from
            // updateMultiPhotoProgress when the one before it finishes.
            uploadImage(this.imagesPath.get(0));
        }
    }
    /**
     * 取消上传图片
     */
    private void cancelUploadImages() {
        recycle();
        // With tokens empty, onChange drops every later event of the batch, including a late
        // finish.
        tokens.clear();
        isCanceledUpload = true;
        if (uploadDialog != null) {
            uploadDialog.setPercent(0);
            uploadDialog.setCancelEnable(true);
        }
    }

    /**
     * Closes the progress dialog and tells the listener, or else the user, that the upload failed.
     */
    private void failUpload() {
        if (null != uploadDialog) {
            uploadDialog.dismiss();
        }
        if (null != listener) {
            listener.onFail();
        } else {
            DialogUtil.showWarningError(context, "发送失败");
        }
    }
    /**
     * 上传图片
     * @param imagePath 图片路径
     */
    private void uploadImage(String imagePath) {
        if (imagePath != null && imagePath.length() > 0) {
            // getDisposeImagePath returns "" when decoding or saving fails. That cancels the whole
            // batch and reports a failure; the image is not skipped.
            imagePath = getDisposeImagePath(imagePath);
            if (imagePath.length() == 0) {
                cancelUploadImages();
                failUpload();
                return;
            }
            long token = ZHLoadManager.uploadFileV2(context, imagePath, AppPreference.getInstance().getUserID(),
                    UUID.randomUUID().toString(), 131073, 0, 1);
                // Keyed by the compressed copy's path, not by the path the caller gave.
                tokens.put(imagePath,token);
        }
    }

    /**
     * 上传多张图片时更新进度
     */
    private void updateMultiPhotoProgress(long token, boolean isFinish) {
        HttpNewUploadInfo upInfo = ZHLoadManager.Instance().getHttpV2UploadMgr().getLoadInfo(token);
        // The size check stops uploadIds from growing past the number of images if a finish event
        // arrives twice.
        if (uploadIds.size() < imagesPath.size() && isFinish) {
            uploadIds.add(upInfo.picId);
        }
        //获取单张图片上传的总块数
        maxBlocks = (maxBlocks > upInfo.totalBlocks) ? maxBlocks : upInfo.totalBlocks;
        //把每一张当作当前图片块数和当前的总和
        long curBlock;
        // Example: 3 images with maxBlocks 10. With one image done and the second at block 4, the
        // bar shows 1*10+4 = 14 of 30. When the second finishes, it shows 2*10 = 20 of 30.
        if (isFinish) {
            curBlock = uploadIds.size() * maxBlocks;
        } else {
            curBlock = uploadIds.size() * maxBlocks + upInfo.curBlock;
        }
        if (uploadDialog != null) {
            uploadDialog.setValue(curBlock, imagesPath.size() * maxBlocks);
        }

        if (isFinish) {
            if (uploadDialog != null) {
            }
            // The count of finished ids is the index of the next image: with 2 done,
            // imagesPath.get(2) is started.
            if (uploadIds.size() < imagesPath.size()) {
                uploadImage(imagesPath.get(uploadIds.size()));
            } else {
                uploadImgsFinish();
            }
        }
    }
    /**
     * 上传完成
     */
    private void uploadImgsFinish() {
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
        if (listener != null) {
            // Joins the ids with commas and none at the end: ids a, b, c give "a,b,c", one id
            // gives "a", and no ids give "".
            String imgIds = "";
            for (int i = 0; i < uploadIds.size(); i++) {
                if (i != uploadIds.size() - 1) {
                    imgIds += uploadIds.get(i) + ",";
                } else {
                    imgIds += uploadIds.get(i);
                }
            }
            listener.onFinish(imgIds);
        }
        imagesPath.clear();
        recycle();
    }
    /**
     * 初始化多图片显示
     */
    private void initMultiImagePane(String path) {
        if (path != null && path.length() == 0) {
        }
    }
    /**
     *需要监听图片是否是超出大小
     * @param path
     */
    private void addImagePane(String path) {
        try {
            path = getDisposeImagePath(path);
            //显示进度框后，需要监听图片是否是超出大小
            if (path != null && path.length() > 0) {
                File file = new File(path);
                long filesize = file.length();
                if (filesize > 0) {
                    // 限制2m以内
                    if (filesize > 2 * 1024 * 1024) {
                        Toast.makeText(context,"图片过大", Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 显示多图片上传的转轮dialog
     */
    private void showMultiImagesDialog() {
        if (uploadDialog == null) {
            // Built once and reused for later batches. Touching outside the dialog does not close
            // it, so the cancel button is the way out.
            uploadDialog = new MultiPhotosUploadDialog(context, this);
            uploadDialog.setCanceledOnTouchOutside(false);
        }
        uploadDialog.show();
        uploadDialog.reset();
        // Shows the first step against the image count until real block counts arrive from
        // updateMultiPhotoProgress.
        uploadDialog.setValue(1, imagesPath.size());
    }

    private String getDisposeImagePath(String filePath) {
        /**
         * wifi压缩至1080
         * 其他压缩至640
         */
        int maxlen = ConnectionManager.getInstance().isWifi() ? 1080 : 640;
        Bitmap mBitMap = ImageResizer.decodeSampledBitmapFromFile(filePath, maxlen);
        if (mBitMap == null) {
            return "";
        }
        String currentDir = "";
        ByteArrayOutputStream outPut = null;
        try {
            outPut = new ByteArrayOutputStream();
            // Copies are written under the app's private files directory, in the bigimage folder.
            String currentPath = context.getFilesDir().toString() + "/bigimage/";
            // Re-encodes as JPEG at quality 60, so even a PNG source is uploaded as a JPEG copy.
            mBitMap.compress(Bitmap.CompressFormat.JPEG, 60, outPut);
            String outFile = UUID.randomUUID().toString() + ".jpg";
            boolean flag = Tools.saveDataToFile(currentPath, outFile, outPut.toByteArray());
            // If saving fails, currentDir stays "", and uploadImage treats that as a failure.
            if (flag) {
                currentDir = currentPath + outFile;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (outPut != null) {
                try {
                    outPut.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        //当图片使用完毕时，判断，未被回收，立即回收。避免前端什么时候使用过，什么时候使用完毕没有提示
        if (!mBitMap.isRecycled()) {
            mBitMap.recycle();
            System.gc();
        }
        return currentDir;
    }
}
