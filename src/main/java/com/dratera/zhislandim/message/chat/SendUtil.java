/*
 * Hands outgoing chat messages to the IM client modules or to the upload pipeline. The audio,
 * image and video senders each wrap their work in a PriorityFutureTask and run it on the shared
 * ThreadManager. That work records an upload and stores the resulting upload token both on the
 * attachment and in the attachment table. The resend methods later restart uploads from that
 * stored token. Text, emotion, location and vcard resends instead choose the group or one-to-one
 * module from the message's groupMessage flag.
 */
package com.dratera.zhislandim.message.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.Toast;

import com.dratera.android.blog.IMClient;
import com.dratera.improtocol.data.IMAttachment;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.load.LoadDbHelper;
import com.dratera.improtocol.load.LoadManager;
import com.dratera.improtocol.load.TcpUploadInfo;
import com.dratera.improtocol.load.UploadService;
import com.dratera.lib.async.PriorityFutureTask;
import com.dratera.lib.async.ThreadManager;
import com.dratera.improtocol.utils.FileManager;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Locale;
import java.util.UUID;

public class SendUtil {
    /**
     * Registers a TCP upload for a one-to-one audio attachment. Nothing is queued when the
     * attachment is missing or its local file does not exist.
     */
    public static void sendAudio(final Context context, final IMMessage msg) {
        // The upload service is started before any check, so it is started even when the method
        // then returns early.
        Intent uploadServiceIntent = new Intent(context, UploadService.class);
        context.startService(uploadServiceIntent);

        final IMAttachment attach = msg.getAttachMent();
        if (msg == null || msg.getAttachMent() == null)
            return;

        // The task captures this File, so totalSize is read when the task runs, not when it is
        // queued.
        final File file = new File(attach.localFileName);
        // 原始文件是否存在
        if (!file.exists())
            return;
        PriorityFutureTask priFutureTask = new PriorityFutureTask(
                new Runnable() {

                    @Override
                    public void run() {
                        // 发送上传的tcp请求
                        TcpUploadInfo upInfo = new TcpUploadInfo();
                        upInfo.hashCode = attach.hashcode;
                        upInfo.fileName = attach.localFileName;
                        upInfo.fromGroup = false;
                        // Receiver and owner are both the friend id, and fromGroup is false, so
                        // this path only covers one-to-one audio.
                        upInfo.receiverId = msg.friendId;
                        upInfo.ownerId = msg.friendId;
                        upInfo.totalSize = file.length();
                        upInfo.time = attach.time;
                        upInfo.localMsgId = msg.messageId;
                        upInfo.status = 10;
                        // The token is the value returned by the insert into the TCP upload table;
                        // resendAudio later hands this same token to LoadManager.startAudio.
                        upInfo.token = LoadDbHelper.getHelper().getTcpUpDao()
                                .insert(upInfo);

                        // 音频上传token写入附件表
                        attach.uploadToken = upInfo.token;

                        // Persists the token by message id so the attachment row matches the
                        // in-memory attachment that resends read.
                        DatabaseHelper.getHelper().getAttachmentDao().updateUploadToken(msg.messageId, attach.uploadToken);
                    }
                }, null, 1);
        ThreadManager executor = ThreadManager.instance();
        executor.execute(priFutureTask, context);
    }


    /**
     * Copies the image into the upload folder, Base64-encodes its thumbnail and starts an upload
     * through ZHLoadManager, all on a background task. A negative token is treated as failure and
     * shown as a toast. Otherwise the token and the copied path are written back to the attachment
     * and its table row.
     */
    public static void sendImage(final Context context, final IMMessage msg) {
        // 复制图片到上传目录并发送上传的http请求
        ThreadManager executor = ThreadManager.instance();
        PriorityFutureTask priFutureTask = new PriorityFutureTask(new Runnable() {

            @Override
            public void run() {
                IMAttachment imageAtt = msg.getAttachMent();
                if (imageAtt == null || imageAtt.localFileName == null || imageAtt.localFileName.length() <= 0)
                    return;
                // The copy is named by the attachment hash code, so file.getName() below yields
                // that hash rather than the original file name.
                String newFilePath = copyToChatDir(imageAtt.localFileName, imageAtt.hashcode);
                // 图片缩略图
                String thumb = Base64.encodeToString(imageAtt.thumbnail, 0);
                // Without a thumbnail the upload never starts, although the copy already made
                // stays in the upload folder.
                if (StringUtil.isNullOrEmpty(thumb))
                    return;
                // 上传图片
                File file = new File(newFilePath);
                long uploadToken = ZHLoadManager.uploadFile(context, file.getName(),
                        newFilePath, imageAtt.hashcode,
                        131073, msg.friendId, 0, 0,
                        thumb, -1);

                if (uploadToken < 0)
                    Toast.makeText(context, "您发送的文件发生错误", Toast.LENGTH_SHORT).show();
                else {
                    imageAtt.uploadToken = uploadToken;
                    // Repointing localFileName to the copy means later reads of this attachment
                    // use the file under the upload folder.
                    imageAtt.localFileName = newFilePath;
                    imageAtt.update(imageAtt);
                    // 更新附件表
                    DatabaseHelper.getHelper().getAttachmentDao().updateAttachment(imageAtt);
                }
            }
        }, null, 1);
        executor.execute(priFutureTask, context);
    }

    /**
     * Works like sendImage, with two differences: it uploads straight from the original local path
     * with no copy, and it passes the video duration to the upload. localFileName is left
     * unchanged on success.
     */
    public static void sendVideo(final Context context, final IMMessage msg, final long duration) {
        ThreadManager executor = ThreadManager.instance();
        PriorityFutureTask priFutureTask = new PriorityFutureTask(
                new Runnable() {
                    @Override
                    public void run() {
                        IMAttachment imageAtt = msg.getAttachMent();
                        if (imageAtt == null || imageAtt.localFileName == null || imageAtt.localFileName.length() <= 0)
                            return;
                        String newFilePath = imageAtt.localFileName;
                        // 视频缩略图
                        String thumb = Base64.encodeToString(imageAtt.thumbnail, 0);
                        if (StringUtil.isNullOrEmpty(thumb))
                            return;
                        // 上传视频
                        File file = new File(newFilePath);
                        long uploadToken = ZHLoadManager.uploadFile(context, file.getName(),
                                newFilePath, imageAtt.hashcode,
                                131075, msg.friendId, duration, 0,
                                thumb, -1);

                        if (uploadToken < 0)
                            Toast.makeText(context, "您发送的文件发生错误", Toast.LENGTH_SHORT).show();
                        else {
                            imageAtt.uploadToken = uploadToken;
                            imageAtt.update(imageAtt);
                            // 更新附件表
                            DatabaseHelper.getHelper().getAttachmentDao().updateAttachment(imageAtt);
                        }
                    }
                }, null, 1);
        executor.execute(priFutureTask, context);
    }

    /**
     * Resends through the group module when groupMessage is set and through the one-to-one message
     * module otherwise, with null as the last argument.
     */
    public static void resendTextMessage(Context context, IMMessage msg) {
        if (msg.groupMessage)
            IMClient.getInstance().getGroupModule().sendTextMsg(msg, context, null);
        else
            IMClient.getInstance().getMessageModule().sendTextMsg(msg, context, null);
    }

    public static void resendEmotionMessage(Context context, IMMessage msg) {
        if (msg.groupMessage)
            IMClient.getInstance().getGroupModule().sendEmotionMsg(msg, msg.getEmotion(), context, null);
        else
            IMClient.getInstance().getMessageModule().sendEmotionMsg(msg, msg.getEmotion(), context, null);
    }

    /**
     * Restarts a one-to-one audio upload from the token that sendAudio stored on the first
     * attachment.
     */
    public static void resendAudio(Context context, IMMessage msg) {
        // 启动上传
        LoadManager.startAudio(context, msg.getAttachMent().uploadToken);
    }

    /**
     * Group audio instead uses the HTTP upload manager and the token of the latest attachment.
     */
    public static void resendGroupAudio(Context context, IMMessage msg) {
        // 启动上传
        ZHLoadManager.Instance().getHttpV1UploadMgr().startByToken(context, msg.getLatestAttachMent().uploadToken);
    }

    public static void resendLocation(Context context, IMMessage msg) {
        if (msg.groupMessage)
            IMClient.getInstance().getGroupModule().sendLocationMsg(msg, context, null);
        else
            IMClient.getInstance().getMessageModule().sendLocationMsg(msg, context, null);
    }

    /**
     * The vcard's user is loaded from the local user table by vcardId and passed along unchanged
     * to whichever module sends it.
     */
    public static void resendVcard(Context context, IMMessage msg) {
        IMUser vcardUser = DatabaseHelper.getHelper().getUserDao()
                .getUserById(msg.vcardId);
        if (msg.groupMessage)
            IMClient.getInstance().getGroupModule().sendVcardMsg(msg, context, vcardUser, null);
        else
            IMClient.getInstance().getMessageModule().sendVcardMsg(msg, context, vcardUser, null);
    }

    /**
     * Acts only when the message has an attachment. It then restarts the HTTP upload using the
     * token of the latest attachment.
     */
    public static void resendMediaMessage(Context context, IMMessage msg) {
        if (msg.getAttachMent() != null) {
            ZHLoadManager.Instance().getHttpV1UploadMgr().
                    startByToken(context, msg.getLatestAttachMent().uploadToken);
        }
    }

    /**
     * Copies a file into the "upload" folder under the app root, naming the copy by the given hash
     * code. Returns the new absolute path, or null when the copy fails.
     */
    public static String copyToChatDir(String filepath, String hashCode) {
        String rootPath = FileManager.getRootFolder() + File.separator + "upload";
        File rootFile = new File(rootPath);
        // mkdirs also creates missing parent folders, so the root folder itself need not exist
        // yet.
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }

        // target file name
        String newFilePath = rootFile.getAbsolutePath() + File.separator + hashCode;
        File newFile = new File(newFilePath);
        boolean result = FileManager.copyFile(new File(filepath), newFile);
        if (!result) {
            newFilePath = null;
        }
        return newFilePath;
    }

    /**
     * Compresses the bitmap as JPEG at quality 100 into memory and returns it Base64-encoded with
     * the DEFAULT flags, which insert line breaks into long output.
     */
    public static String getBase64String(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Builds an id as the user id, a dash, then a random UUID. For uid 42 the result has the form
     * "42-" followed by a 36-character UUID. The default locale is used when formatting the
     * number.
     */
    public static String generateMesId(long uid, long timestamp) {
        return String.format(Locale.getDefault(), "%d-%s", uid, UUID.randomUUID().toString());
    }
}
