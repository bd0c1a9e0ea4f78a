/*
 * Helpers for the IM layer: they map numeric message types to a MIME type, a file extension or
 * bracketed preview text, take the top-byte category of command and user IDs, format video
 * durations and size picture and video thumbnails. The send helpers share one path: they insert
 * the outgoing message into the local database through MessageDao, then pass the stored IMMessage
 * to the message module for one-to-one chats or the group module for group chats. That module
 * sends it and reports to the listener. All methods are static and keep no state of their own.
 */
package com.dratera.improtocol;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.text.Html;

import com.j256.ormlite.misc.TransactionManager;
import com.dratera.improtocol.data.IMAttachment;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.helper.AttachmentDao;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.MessageDao;
import com.dratera.improtocol.module.IMMessageModule;
import com.dratera.improtocol.proto.ZHMessageForwardNewsProto;
import com.dratera.improtocol.proto.ZHMessageProto;
import com.dratera.improtocol.proto.message.ZHSendMessageResponseProto;
import com.dratera.improtocol.services.IMService;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.lib.util.MD5;
import com.dratera.lib.util.StringUtil;

import java.sql.SQLException;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * 有待整理的一些乱七八糟的函数
 */
public class IMProtocolUtils {

    /**
     * 多媒体消息的mime-type
     */
    public static String contentTypeForMessageType(int msgType) {
        // Any type not listed returns an empty string, not null, so callers can use the result
        // without a null check.
        String contentType = "";
        switch (msgType) {
            case 131073:
            case 131076:
                contentType = "image/jpg";
                break;
            case 131074:
            case 131077:
                contentType = "audio/amr";
                break;
            case 131075:
                contentType = "video/mp4";
                break;

            default:
                break;
        }
        return contentType;
    }

    public static String getMediaMessageExt(int msgType) {
        // Unlike contentTypeForMessageType, an unlisted type returns null here rather than an
        // empty string.
        String ext = null;
        switch (msgType) {
            case 131073:
                ext = "jpg";
                break;
            case 131074:
            case 131077:
                ext = "amr";
                break;
            case 131075:
                ext = "mp4";
                break;

            default:
                break;
        }
        return ext;
    }

    /**
     * 获取命令ID的主分类。
     *
     * @hide
     */
    public static byte commandMainType(short commandId) {
        // The high byte is the main category: for commandId 0x0215, (0x0215 >> 8) & 0xFF is 0x02.
        // A negative short is sign-extended before the shift, but the mask still keeps only that
        // byte.
        return (byte) ((commandId >> 8) & 0xFF);
    }

    /**
     * 获取用户id的主分类。
     *
     * @hide
     */
    public static byte userIdMainType(long uid) {
        // Takes the top 8 of the 64 bits: uid 0x0300000000000010 gives 3. The cast back to byte
        // turns values of 0x80 and above negative.
        return (byte) ((uid >> 56) & 0xFF);
    }

    public static String generateHashCode(long sId, long rId) {
        // The random UUID is appended to the two IDs, so the same sender and receiver pair gives a
        // different input on every call.
        UUID id = UUID.randomUUID();
        String src = String.format(Locale.getDefault(), "%d%d%s", sId, rId,
                id.toString());
        return MD5.getDecMD5(src);
    }

    /**
     * Builds the one-line preview for a message: media and location types become a fixed bracketed
     * tag, and every other type is treated as HTML text.
     */
    public static String getMessageFinalBody(IMMessage message) {
        String msg = null;
        switch (message.messgeType) {
            case 131073:
                msg = "[图片]";
                break;
            case 131074:
            case 131077:
                msg = "[音频]";
                break;
            case 131075:
                msg = "[视频]";
                break;
            case 131076:
                msg = "[位置]";
                break;
            case 131079:
                // Type 131079 shows its emotion name in brackets and falls back to the localized
                // hint string when the name is null or empty, which needs IMService.APP_CONTEXT to
                // be set.
                String emoTex = message.getEmotionEmoName();
                if (StringUtil.isNullOrEmpty(emoTex)) {
                    msg = "["
                            + IMService.APP_CONTEXT
                            .getString(R.string.big_emotion_hint)
                            + "]";
                } else {
                    msg = "[" + emoTex + "]";
                }
                break;
            default:
                if (message.messageBody == null) {
                    msg = "";
                } else {
                    // Html.fromHtml strips markup and decodes entities, so a body of "a &amp;
                    // <b>b</b>" previews as "a & b".
                    msg = Html.fromHtml(message.messageBody).toString();
                }
                break;
        }
        return msg;
    }

    public static void sendTextMessage(String text, ZHMessageProto.ZHMessageProperty property,
                                       long friendId, boolean isGroupMsg, Object context,
                                       IMTransactionListener<ZHSendMessageResponseProto.ZHSendMessageResponse> listener) {
        // The message is stored locally first, keyed by a fresh UUID, so it already exists in the
        // database while the module sends it.
        MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();
        IMMessage textMsg = msgDao.insertMessage(UUID.randomUUID().toString(),
                friendId, 65537, text, isGroupMsg,
                1, property, true);
        IMMessageModule module;
        // Only isGroupMsg picks the module; the same stored message object goes to either one.
        if (!isGroupMsg) {
            module = IMService.IM_SERVICE.getMessageModule();
        } else {
            module = IMService.IM_SERVICE.getGroupModule();
        }
        module.sendTextMsg(textMsg, context, listener);
    }

    public static void sendForwardNews(ZHMessageForwardNewsProto.ZHMessageForwardNews news,
                                       ZHMessageProto.ZHMessageProperty property, long friendId,
                                       boolean isGroupMsg, Object context,
                                       IMTransactionListener<ZHSendMessageResponseProto.ZHSendMessageResponse> listener) {
        MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();
        IMMessage textMsg = msgDao.insertMessage(
                UUID.randomUUID().toString(), news,
                262148, property, friendId,
                AppPreference.getInstance().getUserID(),
                1, -1L, isGroupMsg, true);
        // A null result from the insert means nothing is sent and the listener is never called.
        if (textMsg != null) {
            IMMessageModule module;
            if (!isGroupMsg) {
                module = IMService.IM_SERVICE.getMessageModule();
            } else {
                module = IMService.IM_SERVICE.getGroupModule();
            }
            module.sendForwardNews(textMsg, news, context, listener);
        }
    }

    public static void sendActionMsg(ZHMessageForwardNewsProto.ZHMessageForwardNews action,
                                     long friendId, boolean isGroupMsg, Object context,
                                     IMTransactionListener<ZHSendMessageResponseProto.ZHSendMessageResponse> listener) {
        MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();
        // Same flow as sendForwardNews, but with type 327685 and no message property; the sender
        // is the current user ID from AppPreference.
        IMMessage textMsg = msgDao.insertMessage(
                UUID.randomUUID().toString(), action,
                327685, null, friendId,
                AppPreference.getInstance().getUserID(),
                1, -1L, isGroupMsg, true);
        if (textMsg != null) {
            IMMessageModule module;
            if (!isGroupMsg) {
                module = IMService.IM_SERVICE.getMessageModule();
            } else {
                module = IMService.IM_SERVICE.getGroupModule();
            }
            module.sendActionMsg(textMsg, action, context, listener);
        }
    }

    public static void sendBlogCommonMessage(final String title,
                                             final String jsonString, final long friendId,
                                             final boolean isGroupMsg, Object context,
                                             IMTransactionListener<ZHSendMessageResponseProto.ZHSendMessageResponse> l) {
        final MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();
        final AttachmentDao attachDao = DatabaseHelper.getHelper().getAttachmentDao();
        IMMessage textMsg = null;
        try {
            // The message row and its attachment are written in one transaction, so both are
            // stored or neither is.
            textMsg = TransactionManager.callInTransaction(
                    attachDao.getConnectionSource(),
                    new Callable<IMMessage>() {
                        @Override
                        public IMMessage call() throws Exception {
                            IMMessage textMsg = msgDao.insertMessage(
                                    UUID.randomUUID().toString(), friendId,
                                    AppPreference.getInstance().getUserID(),
                                    327681, title, isGroupMsg,
                                    1, -1L,
                                    1L, true);
                            IMAttachment attach = new IMAttachment();
                            // The attachment's only link to its message is this messageId, so
                            // insertMessage must have filled it in before the attachment insert.
                            attach.messageId = textMsg.messageId;
                            attach.desc = jsonString;
                            attachDao.insert(attach);
                            return textMsg;
                        }
                    });
        } catch (SQLException e) {

        }
        // If the transaction threw SQLException, textMsg is still null, and the message is neither
        // sent nor reported to the listener.
        if (textMsg != null) {
            IMMessageModule module;
            if (!isGroupMsg) {
                module = IMService.IM_SERVICE.getMessageModule();
            } else {
                module = IMService.IM_SERVICE.getGroupModule();
            }
            // The JSON goes to the module for sending as well as being stored as the attachment's
            // desc.
            module.sendBlogMsg(textMsg, jsonString, context, l);
        }
    }

    /**
     * Targets a fixed height, 72 for landscape and 90 for portrait or square, and scales the width
     * by the same ratio, clamped to 60..200. For example, 400x300 gives scale 0.24 and width 96,
     * so 96x72. A 1000x100 picture gives 720, which is clamped to 200x72.
     */
    public static Bitmap getPicMessageThumbnail(Bitmap bitmap, String filePath) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int dstw;
        int dsth;
        if (w > h) {
            dsth = 72;
        } else {
            dsth = 90;
        }
        float scale = (float) dsth / h;
        dstw = (int) (w * scale + 0.5f);
        // 宽度限制在60到200之间
        if (dstw < 60) {
            dstw = 60;
        } else if (dstw > 200) {
            dstw = 200;
        }
        // extractThumbnail scales and center-crops to exactly dstw by dsth, so a clamped width
        // crops the picture instead of stretching it.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, dstw, dsth);
        return bitmap;
    }

    /**
     * Returns 128x99 for landscape and 99x128 for portrait or square frames, whatever the source
     * aspect ratio. With filter set to false, createScaledBitmap stretches to that size without
     * bilinear filtering.
     */
    public static Bitmap getVideoMessageThumbnail(Bitmap bitmap, String filePath) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        float newWidth;
        float newHeight;
        if (w > h) {
            newWidth = 128;
            newHeight = 99;
        } else {
            newWidth = 99;
            newHeight = 128;
        }
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) newWidth,
                (int) newHeight, false);
        return bitmap;
    }


    /**
     * Formats a length in seconds as m:ss, capped at 9:59+. Zero or a negative value shows 0:01, 7
     * gives 0:07, 45 gives 0:45, 125 gives 2:05 (125/60 = 2, 125%60 = 5), and 600 or more gives
     * 9:59+.
     */
    public static String getVideoDuration(long duration) {
        if (duration <= 0) {
            return "0:01";
        } else if (duration < 10) {
            return "0:0" + duration;
        } else if (duration < 60) {
            return "0:" + duration;
        } else if (duration < 10 * 60) {
            // Only the seconds need a padding zero; in this branch the minute part is always a
            // single digit.
            int sec = (int) (duration % 60);
            if (sec < 10) {
                return (duration / 60) + ":0" + sec;
            } else {
                return (duration / 60) + ":" + sec;
            }
        } else {
            return "9:59+";
        }
    }

}
