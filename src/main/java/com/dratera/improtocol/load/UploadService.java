/*
 * Runs as a started service that sends queued audio files over the IM socket, one block of at most
 * 16000 bytes per message. It watches the four LoadUri upload paths, and each add, start, finish
 * or fail change, like each start command, takes the lowest SENDING token from the database while
 * tcpUploads holds fewer than CONCURRENT_TCP_COUNT tokens. Each block's response either records
 * the new uploaded size and sends the next block or, after the last block, deletes the row;
 * failures mark the row as an error. Tokens leave tcpUploads on every exit path, or no further
 * upload would start.
 */
package com.dratera.improtocol.load;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

import com.google.protobuf.ByteString;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.IMProtocolUtils;
import com.dratera.improtocol.IMServerConfig;
import com.dratera.improtocol.proto.ZHMessageVoiceProto;
import com.dratera.improtocol.proto.message.ZHSendMessageRequestProto;
import com.dratera.improtocol.proto.message.ZHSendMessageResponseProto;
import com.dratera.improtocol.services.IMService;
import com.dratera.improtocol.transaction.IMSocketTransactionManager;
import com.dratera.improtocol.transaction.IMTranRequest;
import com.dratera.improtocol.transaction.IMTransaction;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.improtocol.transaction.MessageTransactionMgrDelegate;
import com.dratera.improtocol.transaction.ZHIMTransReqCreator;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.util.MLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传服务
 */
public class UploadService extends Service {
    public static final String KEY_STOP_UID = "stop_uid";

    public final static int AUDIO_BLOCK_SIZE = 16000;// bytes

    public final static int AUDIO_BLOCK_DURATION = 10;// seconds

    /**
     * 1600 bytes per second; dividing uploaded bytes by it gives the seconds already sent when the
     * last block's duration is worked out.
     */
    public final static int AUDIO_SECOND_SIZE = AUDIO_BLOCK_SIZE / AUDIO_BLOCK_DURATION;// bytes/second

    private static final String TAG = "myupload";

    public static final int CONCURRENT_HTTP_COUNT = 1;

    public static final int CONCURRENT_TCP_COUNT = 1;

    private final Handler handler = new Handler();

    /**
     * A change on any of the four registered paths tries to start one more upload.
     */
    private final DataObserver tcpObersver = new DataObserver(handler) {

        @Override
        public void onChange(android.net.Uri uri, Object msg) {
            MLog.d(TAG, "tcp observer changed");
            fetchTcpAndUpload(1);
        }
    };

    private LoadDbHelper dbHelper;

    /**
     * Tokens currently being sent; its size is checked against CONCURRENT_TCP_COUNT before another
     * row is fetched.
     */
    private ArrayList<Long> tcpUploads;

    private IMSocketTransactionManager transactionManager;

    /**
     * Does nothing while the in-flight limit is reached; otherwise adds up to count fetched tokens
     * and starts each.
     */
    private void fetchTcpAndUpload(int count) {
        if (tcpUploads.size() < CONCURRENT_TCP_COUNT) {
            List<Long> uploads = dbHelper.getTcpUpDao().getFileUploadInfo(count);
            if (uploads != null) {
                for (Long token : uploads) {
                    tcpUploads.add(token);
                    uploadFileViaTcp(token);
                }
            }
        }
    }

    /**
     * Sends one block per call and calls itself again after a successful response, reading the row
     * anew each time so status and uploaded size come from the database.
     */
    private void uploadFileViaTcp(final Long token) {
        final TcpUploadInfo upInfo;
        try {
            upInfo = dbHelper.getTcpUpDao().queryForId(token);
        } catch (SQLException e) {
            // An unreadable or vanished row frees its slot and the next SENDING row is tried.
            tcpUploads.remove(token);
            fetchTcpAndUpload(1);
            return;
        }

        if (upInfo == null) {
            tcpUploads.remove(token);
            fetchTcpAndUpload(1);
            return;
        }

        // A row whose status changed, for example through stop, ends the upload between two
        // blocks.
        if (upInfo.status != UploadStatus.SENDING) {
            tcpUploads.remove(token);
            fetchTcpAndUpload(1);
            return;
        }
        MLog.d(TAG, "start upload " + upInfo.hashCode);

        if (upInfo.totalSize <= 0 || upInfo.uploadedSize >= upInfo.totalSize) {
            // The token is removed before finishUpload so the fetch triggered by its finish
            // notification finds a free slot.
            tcpUploads.remove(token);
            dbHelper.getTcpUpDao().finishUpload(upInfo.token);
            return;
        }

        File file = new File(upInfo.fileName);
        if (!file.exists()) {
            tcpUploads.remove(token);
            dbHelper.getTcpUpDao().failUpload(upInfo.token, UploadStatus.ERROR_FILE_MISS);
            return;
        }

        // read bytes
        if (upInfo.uploadedSize <= 0) {
            // A negative stored size is treated as 0 so the seek starts at the beginning of the
            // file.
            upInfo.uploadedSize = 0;
        }
        RandomAccessFile raFile = null;
        long unUploadedSize = upInfo.totalSize - upInfo.uploadedSize;
        // The block is the remaining bytes capped at AUDIO_BLOCK_SIZE: with 40000 total and 32000
        // sent, 8000 bytes are read and the block is the last.
        unUploadedSize = unUploadedSize < AUDIO_BLOCK_SIZE ? unUploadedSize : AUDIO_BLOCK_SIZE;
        final int nextBlockSize = (int) unUploadedSize;
        ByteString data = null;
        try {
            // open file
            raFile = new RandomAccessFile(file, "r");

            // read in memory
            raFile.seek(upInfo.uploadedSize);
            byte[] bytes = new byte[nextBlockSize];
            raFile.read(bytes, 0, nextBlockSize);
            data = ByteString.copyFrom(bytes);
        } catch (FileNotFoundException e) {

        } catch (IOException e) {

        } finally {
            try {
                if (raFile != null) {
                    raFile.close();
                }
            } catch (IOException e) {
            }
        }

        // data stays null only when opening or reading the file threw, which marks the row ERROR.
        if (data == null) {
            tcpUploads.remove(token);
            dbHelper.getTcpUpDao().failUpload(upInfo.token, UploadStatus.ERROR);
            return;
        }

        // create message
        final boolean isLast = upInfo.uploadedSize + nextBlockSize >= upInfo.totalSize;
        int time = UploadService.AUDIO_BLOCK_DURATION;
        if (isLast) {
            // The last block carries upInfo.time minus the seconds already sent: with time 25 and
            // 32000 bytes sent, 25 - 32000/1600 = 5, clamped to 0 if negative.
            time = (int) (upInfo.time - upInfo.uploadedSize / UploadService.AUDIO_SECOND_SIZE);
            time = time <= 0 ? 0 : time;
        }

        ZHMessageVoiceProto.ZHMessageVoice msg = ZHMessageVoiceProto.ZHMessageVoice.newBuilder().setTime(time)
                .setVoiceData(data).setVoiceHashCode(upInfo.hashCode).setIsLast(isLast).build();
        // A message id is built for each block from the user and receiver ids.
        String msgId = IMProtocolUtils.generateHashCode(
                AppPreference.getInstance().getUserID(), upInfo.receiverId);
        IMTranRequest<ZHSendMessageRequestProto.ZHSendMessageRequest> sendMsgReq = ZHIMTransReqCreator.createSendMsgRequest(
                msgId, upInfo.localMsgId,
                131077,
                AppPreference.getInstance().getUserID(), upInfo.receiverId,
                msg.toByteString(), null);
        sendMsgReq.type = 257;

        transactionManager.sendTransactionRequest(sendMsgReq,
                new IMTransactionListener<ZHSendMessageResponseProto.ZHSendMessageResponse>() {

            @Override
            public void transactionFinished(IMTransaction tran,
                    ZHSendMessageResponseProto.ZHSendMessageResponse content) {
                if (isLast) {
                    MLog.d(TAG, "upload finish " + upInfo.hashCode);
                    tcpUploads.remove(token);
                    dbHelper.getTcpUpDao().finishUpload(upInfo.token);
                } else {
                    // The advanced size must be persisted before the recursive call, which
                    // re-reads the row; otherwise the same block would be sent again.
                    upInfo.uploadedSize += nextBlockSize;
                    MLog.d(TAG, "upload audio " + upInfo.hashCode + "==" + upInfo.totalSize + "-" + upInfo.uploadedSize);
                    dbHelper.getTcpUpDao().updateUploadSize(upInfo.token, upInfo.uploadedSize);
                    uploadFileViaTcp(token);
                }
            }

            @Override
            public void transactionFailed(IMTransaction tran) {
                // A failed block stops the whole upload with ERROR; the row is not retried until
                // its status is set back to SENDING.
                tcpUploads.remove(token);
                dbHelper.getTcpUpDao().failUpload(upInfo.token, UploadStatus.ERROR);
            }
        }, this);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Binding is refused; the service only runs when started.
        throw new UnsupportedOperationException("Cannot bind to Download Manager Service");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MLog.v(TAG, "Service onCreate");

        // Builds the socket transaction manager against the configured proxy host and port, then
        // registers the same observer on all four upload paths.
        dbHelper = LoadDbHelper.getHelper();
        tcpUploads = new ArrayList<Long>();

        MessageTransactionMgrDelegate delegate = new MessageTransactionMgrDelegate(IMService.IM_SERVICE);
        transactionManager = new IMSocketTransactionManager(delegate,
                IMServerConfig.getInstance().getProxyServerHost(),
                IMServerConfig.getInstance().getProxyServerPort());

        DataResolver.instance().registerObserver(LoadUri.AUTHORITY, LoadUri.PATH_TCP_ADD, tcpObersver);
        DataResolver.instance().registerObserver(LoadUri.AUTHORITY, LoadUri.PATH_TCP_START, tcpObersver);
        DataResolver.instance().registerObserver(LoadUri.AUTHORITY, LoadUri.PATH_TCP_FINISH, tcpObersver);
        DataResolver.instance().registerObserver(LoadUri.AUTHORITY, LoadUri.PATH_TCP_FAIL, tcpObersver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command tries to begin one upload, so startService also acts as a wake-up.
        fetchTcpAndUpload(1);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        MLog.v(TAG, "Service onDestroy");
        // Closes the helper obtained in onCreate and stops observing upload changes.
        dbHelper.close();
        DataResolver.instance().unregisterObserver(tcpObersver);
        super.onDestroy();
    }
}
