/*
 * Chat row for a forwarded link or news card: picture, title, description, an optional publisher
 * line below the bubble, and a category label for class ids 5 to 8. For outgoing link shares it
 * follows a link-conversion job in ZHLoadManager, keyed by the attachment's downloadToken.
 * refreshConvertStatus reads the job status, writes changes to the message and attachment tables,
 * redraws, and can send the message. resendMsg restarts the job or sends directly. Bubble taps go
 * to UriMgr or NavUtil, and taps on the publisher line open the publisher's profile.
 */
package com.dratera.afrag.im.rowview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.UriMgr;
import com.dratera.android.blog.view.MaxWidthLinearLayout;
import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.data.IMAttachment;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.AttachmentDao;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.MessageDao;
import com.dratera.improtocol.module.IMMessageModule;
import com.dratera.improtocol.proto.ZHMessageForwardNewsProto;
import com.dratera.improtocol.services.IMService;
import com.dratera.improtocol.transaction.GroupTransactionMgrDelegate;
import com.dratera.improtocol.transaction.MessageTransactionMgrDelegate;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.load.LinkToTemplateInfo;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;

import java.sql.SQLException;

public class RowForwardNews extends BaseRowView {

	/**
	 * Left and top margins of the publisher line, converted from dp once at class load: own
	 * messages get no left inset, others get 10dp.
	 */
	static final int FROM_MY_LEFT_MARGINE = 0;
	static final int FROM_OTHER_LEFT_MARGINE = DensityUtil.dip2px(10);
	static final int FROM_TOP_MARGINE = DensityUtil.dip2px(10);

	public View newsContent;
	public ImageView ivNewsPic;
	public TextView tvNewsTitle;
	public TextView tvNewsDesc;
	public TextView tvFrom;
	public View dividerBottom;
	// 表示类别的textview：群名片消息里就是“群名片”。
	public TextView tvTypeString;

	public RowForwardNews(Context context) {
		super(context, 2);
	}

	@Override
	public void addContentView(MaxWidthLinearLayout contentContainer,
			Context context) {
		// Vertical orientation stacks the card contents inside the bubble.
		contentContainer.setOrientation(LinearLayout.VERTICAL);

		newsContent = inflater.inflate(R.layout.chat_forwardnews_row, null);

		ivNewsPic = (ImageView) newsContent
				.findViewById(R.id.iv_chat_forward_pic);
		tvNewsTitle = (TextView) newsContent
				.findViewById(R.id.iv_chat_forward_title);
		tvNewsDesc = (TextView) newsContent
				.findViewById(R.id.iv_chat_forward_desc);
		tvTypeString = (TextView) newsContent
				.findViewById(R.id.tv_chat_forward_type);
		dividerBottom = newsContent.findViewWithTag("divider_bot");

		contentContainer.addView(newsContent);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) newsContent.getLayoutParams();
		// The card is fixed at three fifths of the screen width; multiplying first keeps the
		// integer result exact, for example 1080 * 3 / 5 = 648 px.
		int newsContentWidth = DensityUtil.getWidth() * 3 / 5;
		lp.width = newsContentWidth;
		
		// 增加tvFrom
		tvFrom = (TextView)inflater.inflate(R.layout.msg_from_tv, null);
		// Clicks on the publisher line come back to this row's onClick, which checks for tvFrom.
		tvFrom.setOnClickListener(this);
		
		RelativeLayout.LayoutParams tvFromRlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The publisher line sits in the bubble's RelativeLayout parent, below and left-aligned to
		// the container, so the container needs an id and must already be attached to a
		// RelativeLayout or the cast below fails.
		tvFromRlp.addRule(RelativeLayout.BELOW, contentContainer.getId());
		tvFromRlp.addRule(RelativeLayout.ALIGN_LEFT, contentContainer.getId());
		RelativeLayout rl = (RelativeLayout) contentContainer.getParent();
		rl.addView(tvFrom, tvFromRlp);
	}

	@Override
	public void configMyView() {
		super.configMyView();
		// Own messages get a light blue divider and others get white, so the divider matches each
		// bubble side.
		dividerBottom.setBackgroundColor(0xffd0e9ff);
		
		// The params are RelativeLayout params because tvFrom was added with them in
		// addContentView, so this must run after addContentView.
		RelativeLayout.LayoutParams tvFromRlp = (RelativeLayout.LayoutParams) tvFrom.getLayoutParams();
		tvFromRlp.setMargins(FROM_MY_LEFT_MARGINE, FROM_TOP_MARGINE, 0, 0);
	}

	@Override
	public void configOtherView() {
		super.configOtherView();
		dividerBottom.setBackgroundColor(Color.WHITE);
		
		RelativeLayout.LayoutParams tvFromRlp = (RelativeLayout.LayoutParams) tvFrom.getLayoutParams();
		tvFromRlp.setMargins(FROM_OTHER_LEFT_MARGINE, FROM_TOP_MARGINE, 0, 0);
	}

	/**
	 * 子类重写这个把message 绑定到界面
	 * 
	 * @param msg
	 */
	public void fill(IMMessage msg) {
		super.fill(msg);
		// Each bind re-reads the conversion state. refreshConvertStatus redraws through fill(msg,
		// false), which keeps it from looping back into itself.
		fill(msg, true);
	}

	/**
	 * 把message 绑定到界面
	 * 
	 * @param msg
	 * @param refreshConvert
	 *            为 true 时刷新链接转换状态
	 */
	protected void fill(IMMessage msg, boolean refreshConvert) {
		tvNewsTitle.setText(msg.messageBody);
		// The display uses the latest attachment, while getTypeString and onClick read
		// getAttachMent.
		IMAttachment currentAttach = msg.getLatestAttachMent();
		if (currentAttach != null) {
			// 加入图片
			ImageWorkFactory.getFetcher().loadImage(
					currentAttach.getNewsPicUrl(), ivNewsPic,
					R.drawable.news_pic_default);
			tvNewsDesc.setText(currentAttach.getNewsDesc());
		} else {
			tvNewsDesc.setText("");
		}
		// 来源信息
		if (currentAttach != null && currentAttach.hasPublisher()) {
			// The publisher line is shown only when the attachment records a publisher, and it
			// shows that publisher's name.
			tvFrom.setVisibility(View.VISIBLE);
			tvFrom.setText(currentAttach.getFrom());
		} else {
			tvFrom.setVisibility(View.GONE);
		}

		if(refreshConvert) {
			// false means a plain bind never triggers a send; only callers that pass true do.
			refreshConvertStatus(false);
		}

		// 处理群名片、动态等类别显示
		String typeStr = getTypeString();
		// A null or empty label hides both the divider and the label, so only class ids 5 to 8
		// show a category.
		if(StringUtil.isNullOrEmpty(typeStr)) {
			dividerBottom.setVisibility(View.GONE);
			tvTypeString.setVisibility(View.GONE);
		} else {
			dividerBottom.setVisibility(View.VISIBLE);
			tvTypeString.setVisibility(View.VISIBLE);
			tvTypeString.setText(getTypeString());
		}
	}

	private String getTypeString() {
		// Reads the row's stored msg, not a parameter, so super.fill must have stored the message
		// first.
		IMAttachment attachment = msg.getAttachMent();
		if(attachment != null ) {
			switch(attachment.getClassId()){
			case 8:
				return "群名片";
			case 5:
				return "动态";
			case 6:
				return "活动";
			case 7:
				return "供求";
			}
		}
		return null;
	}
	/**
	 * 这个方法用来在滑动过程中使convertview重新绑定底层资源
	 */
	public void recycle() {
		super.recycle();
		ivNewsPic.setImageBitmap(null);
	}

	/**
	 * 单击事件用来跳转
	 */
	public void onClick(View v) {
		if (v == container) {
			// Message type 327685 opens the attachment's hashcode as a resource URI; every other
			// type goes through NavUtil's class-id routing.
			switch (msg.messgeType) {
			case 327685:
				IMAttachment attach = msg.getAttachMent();
				if (attach != null) {
					UriMgr.instance().viewRes(context, attach.hashcode);
				}
				break;

			default:
				NavUtil.showNewsDetail(context, userOther, msg);
			}
		} else if(v.equals(tvFrom)) {
			IMAttachment attachment = msg.getAttachMent();
			if (attachment != null) {
				long from = attachment.getFromId();
				// Only positive publisher ids open a profile, and a local user record is created
				// for that id if none exists.
				if (from > 0) {
					IMUser user = DatabaseHelper.getHelper().getUserDao()
							.createUserIfNotExist(from,
									attachment.getFrom());
					if (user != null) {
						IMUIUtils.launchUserDetail(getContext(), user);
					}
				}
			}
		} else {
			super.onClick(v);
		}
	}
	
	@Override
	public void resendMsg(IMMessage msg) {
		// Type 262148 messages are retried through link conversion; every other type uses the base
		// resend.
		if(msg.messgeType == 262148 
				) {
			IMAttachment attach = msg.getLatestAttachMent();
			LinkToTemplateInfo linkInfo = ZHLoadManager
					.Instance().getLinkMgr().getLoadInfo(attach.downloadToken);
			// If a conversion job still exists for the stored token it is restarted; otherwise the
			// card is sent as it stands.
			if (linkInfo != null) {
				// 重试上次失败操作
				ZHLoadManager.Instance().getLinkMgr()
						.startByToken(context, linkInfo.token);
			} else {
				sendMsg(msg);
			}
			// Error is hidden and progress shown right away on either path.
			ivError.setVisibility(View.GONE);
			pbSending.setVisibility(View.VISIBLE);
		} else {
			super.resendMsg(msg);
		}
	}
	
	private void sendMsg(final IMMessage msg) {
		String title = msg.messageBody;
		final IMAttachment attach = msg.getLatestAttachMent();

		// 置空downLoad token 开始发送
		attach.downloadToken = -1L;
		
		// The cleared token is saved before sending, so a later refreshConvertStatus finds no job
		// and hides both indicators. A failed update is only printed, and sending continues
		// anyway.
		final AttachmentDao attDao = DatabaseHelper.getHelper()
				.getAttachmentDao();
		try {
			attDao.update(attach);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		String imgUrl = attach.getNewsPicUrl() == null ? "" : attach
				.getNewsPicUrl();
		// Sent with class id 0, and a missing picture URL becomes "".
		ZHMessageForwardNewsProto.ZHMessageForwardNews news = ZHMessageForwardNewsProto.ZHMessageForwardNews
				.newBuilder()
				.setNewsUrl(attach.getNewsUrl())
				.setTitle(title)
				.setPicurl(imgUrl)
				.setClassId(0)
				.setDesc(attach.getNewsDesc())
				.build();
		IMMessageModule msgModule;
		// The group flag decides whether the one-to-one or the group module sends the news.
		if (msg.groupMessage == false) {
			msgModule = IMService.IM_SERVICE.getMessageModule();
		} else {
			msgModule = IMService.IM_SERVICE.getGroupModule();
		}
		msgModule.sendForwardNews(msg, news, context, null);
	}
	
	/**
	 * 根据链接转换状态刷新消息显示
	 * 
	 * @param shouldSend
	 *            为 true 时在转换就绪后发送消息
	 */
	public void refreshConvertStatus(boolean shouldSend) {
		// Nothing can be shown before the first fill has stored a message.
		if (msg == null) {
			return;
		}
		long msgId = msg.messageId;
		final MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();
		AttachmentDao attDao = DatabaseHelper.getHelper().getAttachmentDao();
		// The attachment is looked up by message id; without one the token stays 0 and is looked
		// up as is.
		final IMAttachment att = attDao.getAttachmentById(msgId);
		long token = 0;
		if (att != null) {
			token = att.downloadToken;
		}
		LinkToTemplateInfo infoOld = ZHLoadManager
				.Instance().getLinkMgr().getLoadInfo(token);
		// With no job, the message is treated as settled and both indicators are hidden.
		if (infoOld == null) {
			pbSending.setVisibility(View.GONE);
			ivError.setVisibility(View.GONE);
			return;
		}
		// Status -1 reports failure and shows the error icon. 1 only hides the error. 10 shows
		// progress and redraws. 20 stores a placeholder body and may send. 22 sets message state 3
		// and shows the error. 30 applies the fetched title, image and summary and may send. 206
		// and 208 report failure with that status but hide the icon. Any other value changes
		// nothing.
		switch (infoOld.status) {
		case -1:
			handleMessageFailed(msg, -1, null);
			ivError.setVisibility(View.VISIBLE);
			break;
		case 1:
			ivError.setVisibility(View.GONE);
			break;
		case 10:
			pbSending.setVisibility(View.VISIBLE);
			fill(msg, false);
			break;
		case 20:
			// 更新消息内容
			msg.messageBody = "链接分享";
			// The placeholder body is saved so the list shows it until the real title arrives.
			msgDao.updateMessage(msg);
			ivError.setVisibility(View.GONE);
			pbSending.setVisibility(View.VISIBLE);
			fill(msg, false);
			if (shouldSend) {
				sendMsg(msg);
			}
			break;
		case 22:
			DatabaseHelper.getHelper().getMsgDao()
					.updateMessageState(msg.messageId, 3, false);
			ivError.setVisibility(View.VISIBLE);
			pbSending.setVisibility(View.GONE);
			break;
		case 30:
			// 更新附件信息
			att.downloadToken = -1;
			// An empty fetched title falls back to the placeholder. The picture URL is always
			// overwritten, but the description only when the summary is non-empty.
			msg.messageBody = StringUtil.isNullOrEmpty(infoOld.linkTitle) ? "链接分享"
					: infoOld.linkTitle;
			att.setNewsPicUrl(infoOld.linkFirstImg);
			if (!StringUtil.isNullOrEmpty(infoOld.linkSummary)) {
				att.setNewsDesc(infoOld.linkSummary);
			}
			// Attachment and message are both saved before the redraw, so fill reads the new
			// title, picture and description.
			attDao.updateAttachment(att);
			msgDao.updateMessage(msg);
			ivError.setVisibility(View.GONE);
			pbSending.setVisibility(View.GONE);
			fill(msg, false);
			if (shouldSend) {
				// sendMsg clears and saves the token again before building the protobuf.
				sendMsg(msg);
			}
			break;
		case 206:
		case 208:
			handleMessageFailed(msg, infoOld.status,
					null);			
			ivError.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * 更新消息状态
	 * 
	 * @param msg
	 * @param status
	 * @param des
	 */
	private void handleMessageFailed(IMMessage msg, int status, String des) {
		// Failures go to the group or one-to-one delegate according to the message's group flag,
		// with the message id, status and friend id.
		if (msg.groupMessage == true) {
			GroupTransactionMgrDelegate.handleSendMsgFailed(msg.messageId,
					status, des, msg.friendId);
		} else {
			MessageTransactionMgrDelegate.handleSendMsgFailed(msg.messageId,
					status, des, msg.friendId);
		}
	}
}
