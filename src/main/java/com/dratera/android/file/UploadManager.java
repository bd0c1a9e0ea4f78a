/*
 * Queues a local file for chunked upload and returns the upload's database token. It does this by
 * writing an UploadInfo row through UploadDBUtil and starting UploadService, which then fetches
 * pending rows from that database and sends them. uploadGroupFile first copies the source file
 * into an "upload" folder under the FileManager root and records the copy. uploadFile records the
 * message's own local file, or reuses the row already stored under the message's upload token.
 * Both methods return -1 when the source file does not exist.
 */
package com.dratera.android.file;

import android.content.Context;
import android.content.Intent;

import com.dratera.android.dto.chat.ZHMes;
import com.dratera.improtocol.utils.FileManager;
import com.dratera.zhislandim.message.chat.SendUtil;

import java.io.File;

public class UploadManager {

    /**
     * Returns -1 when the file is missing or the copy fails, because token is set only after a
     * successful copy and insert.
     */
    public static long uploadGroupFile(Context ctx, String filepath,
            String content, long gid) {
        File file = new File(filepath);
        // A missing file returns early, so the service is not started and nothing is copied.
        if (!file.exists()) {
            return -1L;
        }

        // 启动service
        Intent intent = new Intent(ctx, UploadService.class);
        ctx.startService(intent);

        // The id built from gid and the current time is used twice: as the copied file's name and
        // as the record's hash code.
        String hashcode = SendUtil.generateMesId(gid,
                System.currentTimeMillis());

        String rootPath = FileManager.getRootFolder() + File.separator + "upload";
        File rootFolder = new File(rootPath);
        if (!rootFolder.exists()) {
            // Creates the folder and any missing parents so the copy has somewhere to go.
            rootFolder.mkdirs();
        }

        String newPath = rootFolder.getAbsolutePath() + File.separator
                + hashcode;
        File toFile = new File(newPath);

        long token = -1L;
        if (FileManager.copyFile(file, toFile)) {
            UploadInfo upInfo = new UploadInfo();
            String fileName = file.getName();
            String[] ext = fileName.split("\\.");
            // The last dot-separated part becomes the extension: "report.final.pdf" splits into
            // three parts and gives "pdf". "README" gives a single part, so fileExt is null.
            upInfo.fileExt = ext != null && ext.length > 1 ? ext[ext.length - 1]
                    : null;
            upInfo.content = content;
            // uploadFile uses the same starting block index. The service later overwrites it with
            // the server's reported block plus one.
            upInfo.curBlock = -1;
            upInfo.fileName = fileName;
            upInfo.filePath = toFile.getAbsolutePath();
            upInfo.hashCode = hashcode;
            upInfo.priority = 10;
            // For group uploads the receiver field holds the group id.
            upInfo.receiveUid = gid;
            upInfo.status = UploadStatus.SENDING;
            // 按20480字节分块，向上取整
            upInfo.totalBlock = (toFile.length() + 20480L - 1L)
                    / 20480L;
            upInfo.totalSize = toFile.length();
            upInfo.uploadType = 1;
            // 插入上传数据库中
            token = UploadDBUtil.insertFileUploadInfo(upInfo);

            upInfo.token = token;
        }

        return token;
    }

    /**
     * Delegates with priority 10, the same value group uploads use and the fallback for a negative
     * priority.
     */
    public static long uploadFile(Context ctx, String fileName, ZHMes mes,
            long toUid) {
        return uploadFile(ctx, fileName, mes, toUid,
                10);
    }

    /**
     * fileName is only stored as the record's name; the bytes come from the message's localPath.
     */
    public static long uploadFile(Context ctx, String fileName, ZHMes mes,
            long toUid, int priority) {
        File file = new File(mes.messageData.localPath);
        if (!file.exists()) {
            return -1L;
        }

        // 启动service
        Intent intent = new Intent(ctx, UploadService.class);
        ctx.startService(intent);

        // If a row already exists for the message's uploadToken, its stored token is returned
        // unchanged and no new row is inserted.
        UploadInfo upInfo = UploadDBUtil
                .getFileUploadInfo(mes.messageData.uploadToken);

        if (upInfo == null) {
            upInfo = new UploadInfo();

            upInfo.fileName = fileName;
            upInfo.hashCode = mes.mesHashcode;
            upInfo.receiveUid = toUid;
            upInfo.curBlock = -1;
            upInfo.fileExt = mes.fileExt();
            upInfo.type = mes.type;
            upInfo.filePath = mes.messageData.localPath;
            upInfo.time = mes.messageData.duration;
            // Rounds up to whole 20480-byte blocks: a 50000-byte file gives (50000 + 20479) /
            // 20480 = 3 blocks, and an empty file gives 0.
            upInfo.totalBlock = (file.length() + 20480L - 1L)
                    / 20480L;
            upInfo.totalSize = file.length();
            upInfo.status = UploadStatus.SENDING;
            // Only these two message types carry a thumbnail into the upload record.
            if (mes.type == 131073 || mes.type == 131075) {
                upInfo.thumb = mes.messageData.thumb;
            }
            // Zero and positive priorities are kept; any negative value becomes 10.
            upInfo.priority = priority >= 0 ? priority
                    : 10;

            // 插入上传数据库中
            long token = UploadDBUtil.insertFileUploadInfo(upInfo);
            upInfo.token = token;
        }

        return upInfo.token;
    }
}
