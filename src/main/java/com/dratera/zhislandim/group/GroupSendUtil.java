/*
 * Uploads the local file of a message's audio attachment over HTTP and stores the resulting upload
 * token with that attachment. sendAudio starts UploadService, checks that the attachment file
 * exists, and queues a task on ThreadManager. That task fills an HttpUploadInfo from the
 * attachment and message, hands it to the V1 upload manager of ZHLoadManager, then writes the
 * token back to both the attachment object and its database row.
 */
package com.dratera.zhislandim.group;

import android.content.Context;
import android.content.Intent;

import com.dratera.improtocol.IMProtocolUtils;
import com.dratera.improtocol.data.IMAttachment;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.load.UploadService;
import com.dratera.lib.async.PriorityFutureTask;
import com.dratera.lib.async.ThreadManager;
import com.dratera.lib.load.HttpUploadInfo;
import com.dratera.lib.load.ZHLoadManager;

import java.io.File;

public class GroupSendUtil {

    /**
     * Does nothing beyond starting the service when msg is null, has no attachment, or its file is
     * missing, and reports no error in those cases.
     */
    static void sendAudio(final Context context, final IMMessage msg) {
        Intent intent = new Intent(context, UploadService.class);
        context.startService(intent);
        final IMAttachment attach = msg != null ? msg.getAttachMent() : null;
        if (msg != null && msg.getAttachMent() != null) {
            final File file = new File(attach.localFileName);
            // The file is checked here, before the task is queued, and its length is read again
            // inside the task.
            if (file.exists()) {
                // The task wraps the runnable with a null result and a priority argument of 1.
                PriorityFutureTask task = new PriorityFutureTask(
                        new Runnable() {

                            @Override
                            public void run() {
                                HttpUploadInfo upInfo = new HttpUploadInfo();
                                upInfo.hashCode = (attach.hashcode);
                                upInfo.fileName = (attach.localFileName);
                                upInfo.filePath = (attach.localFileName);
                                upInfo.receiveUid = (msg.friendId);
                                upInfo.ownerId = (msg.friendId);
                                upInfo.totalSize = (file.length());
                                upInfo.time = (attach.time);
                                upInfo.status = (10);
                                upInfo.curBlock = (-1);
                                upInfo.fileExt = IMProtocolUtils
                                        .getMediaMessageExt(131074);
                                upInfo.type = 131074;
                                upInfo.time = (attach.time);
                                // number of 40960-byte blocks, rounded up
                                upInfo.totalBlock = (file.length()
                                        + 40960L - 1L)
                                        / 40960L;
                                upInfo.totalSize = (file.length());
                                upInfo.status = (10);
                                upInfo.priority = (10);
                                // Upload progress, retries and the token come from the upload
                                // manager, which gets the caller's context.
                                ZHLoadManager.Instance().getHttpV1UploadMgr()
                                        .startLoad(context, upInfo);
                                // Copies whatever token upInfo holds once startLoad returns, then
                                // saves it to the attachment row keyed by msg.messageId.
                                attach.uploadToken = (upInfo.token);
                                DatabaseHelper
                                        .getHelper()
                                        .getAttachmentDao()
                                        .updateUploadToken(msg.messageId,
                                                attach.uploadToken);
                            }

                        }, null, 1);
                // sendAudio returns once the task is handed to ThreadManager, so the upload and
                // the database write happen only when that task runs.
                ThreadManager.instance().execute(task, context);
            }
        }
    }
}
