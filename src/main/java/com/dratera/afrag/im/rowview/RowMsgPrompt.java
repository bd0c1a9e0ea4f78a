/*
 * Renders a chat row that asks the user to approve a request, and sends that approval. fill reads
 * one of two sources: a message of type 196614 is read from its IMAttachment and kept in curMsg,
 * while any other message is turned into a ZHMes whose type picks one MesPromptMes, kept in curMes
 * and curMpm. A tap on the action button sends the approve call that matches whichever field is
 * set. Each success callback marks the captured message as handled and greys out the button only
 * if the row still shows that message. A tap elsewhere on the bottom area opens the prompt's
 * resource URI.
 */
package com.dratera.afrag.im.rowview;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.afrag.UriMgr;
import com.dratera.afrag.im.BlogMesDeserializer;
import com.dratera.android.blog.IMClient;
import com.dratera.android.dto.chat.MesPromptMes;
import com.dratera.android.dto.chat.ZHMes;
import com.dratera.android.dto.group.ZHResExtra;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.IMLinkMovementMethod;
import com.dratera.improtocol.data.IMAttachment;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.IMUri;
import com.dratera.improtocol.proto.common.ZHStatusProto;
import com.dratera.improtocol.transaction.IMTransaction;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.task.GsonHelper;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.text.ZHLink;
import com.dratera.zhislandim.message.chat.ChatViewUtil;

import java.sql.SQLException;

public class RowMsgPrompt extends BaseRowListenerImpl {

    private final Context context;
    private final View rootView;
    private final TextView tvTitle, tvName, tvDesc;
    private final Button btnAction;
    private final ImageView ivIcon;
    private final View bottomContainer;

    /**
     * fill sets curMsg in the 196614 branch, and curMes with curMpm in the other branch. recycle
     * clears all three, so a later tap cannot act on a message the row no longer shows.
     */
    private ZHMes curMes;
    private MesPromptMes curMpm;
    private IMMessage curMsg;

    public RowMsgPrompt(Context context) {
        super(context);
        this.context = context;
        // The view is inflated with no parent; getView hands it to the list, which attaches it.
        this.rootView = inflater.inflate(R.layout.chat_row_msg_prompt, null);

        tvTitle = (TextView) rootView.findViewById(R.id.tv_chat_title);
        tvName = (TextView) rootView.findViewById(R.id.tv_chat_name);
        tvDesc = (TextView) rootView.findViewById(R.id.tv_chat_desc);
        btnAction = (Button) rootView.findViewById(R.id.iv_chat_action);
        ivIcon = (ImageView) rootView.findViewById(R.id.iv_chat_icon);
        bottomContainer = rootView.findViewById(R.id.chat_bottom);

        // The button and the bottom container both report to this row's onClick, which tells them
        // apart by view id.
        btnAction.setOnClickListener(this);
        bottomContainer.setOnClickListener(this);

        // fill puts the linkified message body into tvTitle, and this movement method is what lets
        // those links receive taps.
        tvTitle.setMovementMethod(new IMLinkMovementMethod(context));

    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void performOnClick() {
        // Clicking the bottom container lands in the default branch of onClick, which opens
        // curMpm's resource when one is bound.
        bottomContainer.performClick();
    }

    @Override
    public void fill(IMMessage msg) {
        super.fill(msg);
        // Messages of this type carry their data in the attachment rather than in a ZHMes.
        if (msg.messgeType == 196614) {
            IMAttachment attach = msg.getAttachMent();
            ChatViewUtil chatViewUtil = ChatViewUtil.instance(context);
            // formatText turns the body into text whose links call linkListener, sized to tvDesc's
            // line height.
            CharSequence msgBody = chatViewUtil.formatText(msg.messageBody,linkListener, tvDesc.getLineHeight());
            tvTitle.setText(msgBody);
            tvDesc.setText(attach.getJoinGroupReason());
            tvName.setText(attach.from);

            // block 1 is the value authJoinGroupReq writes after a successful reply, so a refilled
            // row shows the agreed state. In the other case only the label is set; recycle is what
            // re-enables the button.
            if (attach.block == 1) {
                updateBtnToAgree();
            } else {
                btnAction.setText("同意");
            }

            ImageWorkFactory.getCircleFetcher().loadImage(attach.remoteUrl, ivIcon, R.drawable.defaultavatar100);
            curMsg = msg;
        } else {
            ZHMes mes = (ZHMes) msg.getBlogCommonMes(BlogMesDeserializer.instance());

            MesPromptMes mpm = null;
            // Each handled type writes a display title onto its payload and picks that payload.
            // For example, type 524371 with groupName X gives the title 申请加入“X”. A type outside
            // the three cases leaves mpm null, so nothing is bound and the views keep what recycle
            // left.
            switch (mes.type) {
                case 524370:
                    mes.messageData.askFollowed.title = "请求关注";
                    mpm = mes.messageData.askFollowed;
                    break;
                case 524371:
                    mes.messageData.applyJionGroup.title = "申请加入“" + mes.messageData.applyJionGroup.groupName + "”";
                    mpm = mes.messageData.applyJionGroup;
                    break;
                case 524372:
                    mes.messageData.invitedToGroup.title = "邀请您加入部落";
                    mpm = mes.messageData.invitedToGroup;
                    break;
            }

            if (mpm != null) {
                curMes = mes;
                curMpm = mpm;

                tvTitle.setText(mpm.title);
                tvDesc.setText(mpm.approvement);
                tvName.setText(mpm.name);
                ImageWorkFactory.getFetcher().loadImage(mpm.profileUrl, ivIcon, R.drawable.defaultavatar100);

                // action 1 is the pending state and shows the agree label. Any other value,
                // including the 2 written by the success callbacks in onClick, shows the disabled
                // agreed state.
                if (mpm.action == 1) {
                    btnAction.setText("同意");
                } else {
                    updateBtnToAgree();
                }
                bottomContainer.setTag(R.id.chat_data_mes, mes);
            }
        }
    }

    @Override
    public void recycle() {
        super.recycle();
        curMpm = null;
        curMes = null;
        curMsg = null;
        ivIcon.setImageBitmap(null);
        // updateBtnToAgree disabled the button for the previous message, so it is re-enabled here
        // before the row is reused.
        btnAction.setEnabled(true);
    }

    /**
     * Routes taps on links in the formatted 196614 body to UriMgr with the link's type and URI.
     */
    private final ZHLink.OnLinkClickListener linkListener = new ZHLink.OnLinkClickListener() {

        @Override
        public void onLinkClicked(Context cxt, String type, String uri) {
            UriMgr.instance().viewRes(cxt, type, uri);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_chat_action:  // 同意
                // Both this check and the curMes check below run on every tap of the button. Which
                // one acts depends on the branch fill took.
                if (curMsg != null) {
                    // this.msg is the message stored by super.fill; the type test repeats fill's
                    // branch condition.
                    if (this.msg.messgeType == 196614){ // 同意加入部落
                        authJoinGroupReq(curMsg.getAttachMent().getGroupAuthGid(),
                                curMsg.senderId, curMsg.getAttachMent().inviterId,
                                true);
                    }
                }


                if (curMes != null) { // 同意
                    // mes and rowMsg are captured so the reply updates the message that was
                    // tapped, even if the row is refilled with another message first.
                    final ZHMes mes = curMes;
                    final IMMessage rowMsg = msg;
                    switch (curMes.type) {
                        case 524370:
                            ZHBlogEngineFactory.getDrateRaEngineAPI().AgreeFollowRequest(curMes.messageData.askFollowed.uid,
                                    new TaskCallback<Object, Failture, Object>() {

                                        @Override
                                        public void onSuccess(Object content) {
                                            // Writing action 2 and storing the whole ZHMes back as
                                            // JSON means a later fill of this message takes the
                                            // agreed branch of the action check.
                                            mes.messageData.askFollowed.action = 2;
                                            rowMsg.updateBlogCommonMes(GsonHelper.GetCommonGson().toJson(mes));
                                            // This is a reference comparison, so the button is
                                            // greyed out only while the row still displays this
                                            // exact ZHMes.
                                            if (curMes == mes) {
                                                updateBtnToAgree();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Failture failture) {
                                            // The button was never disabled, so after this toast
                                            // the user can tap again.
                                            Toast.makeText(tvTitle.getContext(), "操作失败",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    });
                            break;
                        case 524371:
                            ZHBlogEngineFactory.getDrateRaEngineAPI().groupMemberAction(
                                    curMes.messageData.applyJionGroup.uid,
                                    curMes.messageData.applyJionGroup.groupId, "approve",
                                    -1l, new TaskCallback<ZHResExtra, Failture, Object>() {
                                        @Override
                                        public void onSuccess(ZHResExtra content) {
                                            mes.messageData.applyJionGroup.action = 2;
                                            rowMsg.updateBlogCommonMes(GsonHelper.GetCommonGson().toJson(mes));
                                            if (curMes == mes) {
                                                updateBtnToAgree();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Failture failture) {
                                            Toast.makeText(tvTitle.getContext(), "操作失败",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    });
                            break;
                        case 524372:
                            ZHBlogEngineFactory.getGroupApi().agreeInviteJoinGroup(
                                    curMes.messageData.invitedToGroup.groupId,
                                    curMes.messageData.invitedToGroup.uid,
                                    new TaskCallback<Object, Failture, Object>() {
                                        @Override
                                        public void onSuccess(Object content) {
                                            mes.messageData.invitedToGroup.action = 2;
                                            rowMsg.updateBlogCommonMes(GsonHelper.GetCommonGson().toJson(mes));
                                            if (curMes == mes) {
                                                updateBtnToAgree();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Failture failture) {
                                            Toast.makeText(tvTitle.getContext(), "操作失败",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    });
                            break;
                    }
                }
                break;
            default: // 正文
                // The default branch covers the bottom container. curMpm is null for 196614 rows,
                // so a tap there does nothing.
                if (curMpm != null) {
                    UriMgr.instance().viewRes(bottomContainer.getContext(), curMpm.resourceUri);
                }
                break;
        }
    }

    /**
     * Sends the decision on a join request. The reply is applied to curMsg as it stood when the
     * request was sent.
     */
    public void authJoinGroupReq(long gid, long applyUid, long inviterId, boolean isConfirm){
        final IMMessage reqMsg = curMsg;
        IMClient.getInstance().getGroupModule().authJoinGroupReq(context, new IMTransactionListener<ZHStatusProto.ZHStatus>() {
            @Override
            public void transactionFinished(IMTransaction tran, ZHStatusProto.ZHStatus content) {
                IMAttachment attach = reqMsg.getAttachMent();
                if (attach != null) {
                    // This sets the same flag fill reads, so the agreed state survives refills of
                    // this message.
                    attach.block = 1;
                    // The button is redrawn only while the row still shows the request that was
                    // answered.
                    if (curMsg == reqMsg) {
                        updateBtnToAgree();
                    }
                    // The attachment is stored and the message URI notified so observers of that
                    // message reload. A SQLException only prints its trace, and the in-memory
                    // block value stays set.
                    try {
                        // 将处理结果入库
                        DatabaseHelper.getHelper().getAttachmentDao().update(attach);
                        // 通知聊天页改变信息.
                        DataResolver.instance().notifyChange(IMUri.getMessageUri(reqMsg.messageId), null);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void transactionFailed(IMTransaction tran) {
            }
        }, gid, applyUid, inviterId, isConfirm);
    }
    /**
     * Shows the agreed label on a grey background and disables the button, so the row sends no
     * second request until recycle re-enables it.
     */
    private void updateBtnToAgree() {
        btnAction.setText("已同意");
        btnAction.setBackgroundResource(R.drawable.bg_shape_gray);
        btnAction.setEnabled(false);
    }
}
