/*
 * Drives an overlay that previews an attachment while it downloads: a thumbnail, a progress bar
 * and an error icon, all found inside one given view. build shows the overlay with the message's
 * embedded thumbnail. The caller then calls updateDownStatus repeatedly; each call looks up the
 * attachment's download by its token in ZHLoadManager and updates the progress or the error icon.
 * When the download finishes, the local path is saved to the attachment and the listener is told.
 */
package com.dratera.zhislandim.message.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenlato.app.R;
import com.dratera.improtocol.data.IMAttachment;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.helper.AttachmentDao;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.lib.load.HttpDownloadInfo;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.util.DensityUtil;

public class DownloadPreview {
    private final View preview;

    private final ProgressBar pro;

    private final ImageView ivThumb;

    private final ImageView ivError;

    private final OnDownloadListener listener;

    public DownloadPreview(View preview, OnDownloadListener listener) {
        super();
        this.listener = listener;
        this.preview = preview;
        pro = (ProgressBar) preview.findViewById(R.id.prg_preview);
        ivThumb = (ImageView) preview.findViewById(R.id.iv_preview_thumb);
        ivError = (ImageView) preview.findViewById(R.id.iv_preview_error);
        // Lifts the progress bar by a bottom margin of 3/7 of the screen height.
        ChatViewUtil.setMargin(pro, 0, 0, 0, DensityUtil.getHeight() * 3 / 7);
    }

    public void show() {
        preview.setVisibility(View.VISIBLE);
    }

    public void hide() {
        preview.setVisibility(View.GONE);
    }

    public void setPercent(int percent) {
        pro.setProgress(percent);
    }

    public void build(IMMessage mes) {
        final IMAttachment att = mes.getAttachMent();
        preview.setVisibility(View.VISIBLE);
        // Decodes the small thumbnail carried inside the attachment. BitmapFactory returns null
        // for bytes it can't decode, and the placeholder is then shown.
        Bitmap bm = BitmapFactory.decodeByteArray(att.thumbnail, 0, att.thumbnail.length);

        if (bm != null) {
            // The thumbnail's pixel size is passed through dip2px, so it is scaled with the screen
            // density.
            ChatViewUtil.adjustSize(ivThumb, DensityUtil.dip2px(bm.getWidth()),
                    DensityUtil.dip2px(bm.getHeight()));
            ivThumb.setImageBitmap(bm);
        } else {
            ivThumb.setImageResource(R.drawable.ph_album_list_item);
        }
    }

    /**
     * Does nothing when the manager has no record for the token.
     */
    public void updateDownStatus(IMMessage mes) {
        final AttachmentDao attDao = (DatabaseHelper.getHelper()).getAttachmentDao();
        final IMAttachment att = mes.getAttachMent();
        HttpDownloadInfo info = ZHLoadManager.Instance()
            .getHttpDownMgr().getLoadInfo(att.downloadToken);

        if (info != null) {
            // The codes 20, 10 and 30 are the download states named in the comments below; any
            // other state changes nothing.
            switch (info.status) {
                // error
                case 20:
                    ivError.setVisibility(View.VISIBLE);

                    if (listener != null) {
                        listener.onError();
                    }
                    break;
                // running
                case 10:
                    // endIndex is the last byte index received, so +1 gives the byte count. For
                    // example, 499 of 1000 bytes gives 500 * 100 / 1000 = 50%.
                    long endIndex = info.endIndex < 0 ? 0 : info.endIndex + 1;

                    if (info.endIndex > 0) {
                        int percent = (int) (endIndex * 100 / info.totalSize);
                        pro.setProgress(percent);
                    } else {
                        // With no bytes reported yet, a small 5% is shown instead of an empty bar.
                        pro.setProgress(5);
                    }

                    pro.setVisibility(View.VISIBLE);
                    break;
                // finished
                case 30:
                    // The token is cleared and the path stored and saved before onFinish, so the
                    // listener sees the finished attachment.
                    att.downloadToken = -1;
                    att.localFileName = info.filePath;
                    att.update(att);
                    attDao.updateAttachment(att);
                    pro.setProgress(100);

                    if (listener != null) {
                        listener.onFinish(mes);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public interface OnDownloadListener {
        void onFinish(IMMessage mes);

        void onError();
    }
}
