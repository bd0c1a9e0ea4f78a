package com.dratera.afrag.im.msg;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.a.anew.ImageLoader;
import com.dratera.afrag.im.BlogMesDeserializer;
import com.dratera.lib.view.CircleImageView;
import com.dratera.android.dto.chat.ZHMes;
import com.dratera.improtocol.IMProtocolUtils;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.IMMsgFeed;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.utils.IMUtils;
import com.dratera.lib.list.BaseListFilterAdapter;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;
import com.dratera.zhislandim.message.chat.ChatViewUtil;

/**
 * Feed list covering one-to-one chats, group chats and a fixed row for friendId -1, filterable by
 * name.
 */
public class AdapterGroupList extends BaseListFilterAdapter<IMMsgFeed> {

	private final Context context;
	
	private ImageLoader loader;

	public AdapterGroupList(Context context, Handler uiHandler, AbsListView abListView) {
		super(uiHandler, abListView, null);
		this.context = context;
		loader = ImageLoader.getInstance(context);
	}
	
	@Override
	protected boolean isItemMatched(IMMsgFeed item, String key) {
		// A null key matches every item. Otherwise the nickname or group name must contain the
		// key, case-sensitively. A feed with no user or group never matches a non-null key.
		boolean match = key == null;
		if (!match) {
			String person = null;
			if (!item.fromGroup) {
				IMUser user = item.getUser();
				if (user != null) {
					person = user.nickname;
				}
			} else {
				IMGroup group = item.getGroup();
				if (group != null) {
					person = group.groupName;
				}
			}
			if (person != null && person.contains(key)) {
				match = true;
			}
		}

		return match;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
        // A convert view is reused only if its tag is a Holder; any other view is replaced by a
        // fresh inflate.
        if ((null == convertView) || !(convertView.getTag() instanceof Holder)) {
        	view = inflater.inflate(R.layout.group_home_list_item, null);
            Holder holder = new Holder(view);
            view.setTag(holder);
        } else {
        	view = convertView;
        }

        IMMsgFeed msgFeed = getItem(position);
        IMMessage message = msgFeed.getMessage();
        
        Holder holder = (Holder) view.getTag();
        IMUser user = null;
        // A friendId of -1 gets a fixed icon and title instead of user data. The id is also stored
        // under the arg1 tag.
        if (msgFeed.friendId == -1) {
        	holder.ivAvatar.setImageResource(R.drawable.msg_tile_friend);
        	view.setTag(R.id.arg1, msgFeed.friendId);
        	
        	holder.tvSenderName.setText("好友消息");
        	holder.viewGroupType.setVisibility(View.GONE);
        	holder.ivNotifyIcon.setVisibility(View.GONE);
        	holder.tvMemNum.setVisibility(View.INVISIBLE);
        	setUnReadMsgNum(holder,msgFeed.unReadMsgCount);
        	setMsgContent(message,holder.tvMsgContent);
        	
            holder.tvMsgTime.setText(StringUtil.dateConvertFrom(msgFeed.timestamp));
        	
        }else{
        	if (!msgFeed.fromGroup) {
        		holder.tvMemNum.setVisibility(View.INVISIBLE);
        	holder.viewGroupType.setVisibility(View.GONE);

        	user = msgFeed.getUser();
            if (user != null) {
            	if(msgFeed.friendId == 7998392938210023413L){
            		loader.displayImage(user.avatarUrl, holder.ivAvatar);
            	}
            	else{
            		loader.displayImage(user.avatarUrl, holder.ivAvatar);
            	}
                holder.tvSenderName.setText(user.nickname);
                
                // The notify icon shows only when notifications are off.
                if (user.msgNotifyEnabled()) {
                    holder.ivNotifyIcon.setVisibility(View.GONE);;
                } else {
                    holder.ivNotifyIcon.setVisibility(View.VISIBLE);
                }
            }
            
            setMsgContent(message, holder.tvMsgContent);

            } else {
    			holder.tvMemNum.setVisibility(View.INVISIBLE);	
            	IMGroup group = null;
    			group = msgFeed.getGroup();
    			if (group != null) {
    				String gName = group.groupName;
    				if (StringUtil.isNullOrEmpty(gName)) {
    					gName = context.getString(R.string.group_default_name);
    				}
    				holder.tvSenderName.setText(gName);
    				
					int memCount = group.getMemberCount();
					// The default group icon is used only when the group has at most one member
					// and still uses the default avatar. Otherwise the URL comes from
					// getAvatar_M_Url.
					if (memCount <=1 && group.isUsingDefaultAvatar()) {
						holder.ivAvatar.setImageResource(R.drawable.group_defalut_icon);
					} else {
						String mUrl = IMUtils.getAvatar_M_Url(group.avatarUrl);
						loader.displayImage(mUrl, holder.ivAvatar);
					}
					
					// Shows the member count against a fixed 500, e.g. 37 members gives "37/500".
					int MAX_SIZE = 500;
					String memCoutStr = memCount + "/" + MAX_SIZE;
					holder.tvMemNum.setText(memCoutStr);
					if(group.auth_type == 1){
						holder.viewGroupType.setVisibility(View.VISIBLE);
					}else{
						holder.viewGroupType.setVisibility(View.GONE);
					}
    				if(group.msgNotifyEnabled()){
    					holder.ivNotifyIcon.setVisibility(View.GONE);
    				}else{
    					holder.ivNotifyIcon.setVisibility(View.VISIBLE);
    				}
    			}
    			
    			if(message != null){
    				CharSequence finalMessage = "";
    				// Messages of type 327681 are parsed into ZHMes. If parsing yields null, the
    				// preview stays empty.
    				if(message.messgeType == 327681){
    					ZHMes ms = (ZHMes) message.getBlogCommonMes(BlogMesDeserializer.instance());
    		            if(ms!=null){
    		            	finalMessage = ms.getText();
    		            }
    		        }else{
    		        	finalMessage = IMProtocolUtils.getMessageFinalBody(message);
    		        }
    				if (!message.outgoing) {
    					user = message.getSender();
    					if(user != null && user.nickname != null){
    						// Incoming messages are prefixed with the sender's nickname and a
    						// full-width colon, e.g. "nick：text".
    						finalMessage = String.format("%s：%s", user.nickname, finalMessage);
    					}						
    				}
    				
    				CharSequence text = ChatViewUtil.instance(context).formatText(finalMessage.toString(), null, holder.tvMsgContent.getLineHeight());
    				holder.tvMsgContent.setText(text);
    			}else{
    				holder.tvMsgContent.setText("");
    				holder.ivStateIcon.setVisibility(View.GONE);
    			}
            }

            if (message != null) {
            	// States 1, 2 and 3 show the state icon. State 3 uses the error image only for
            	// outgoing messages, and states 1 and 2 use the in-progress image.
            	if (message.state == 2
            			|| message.state == 1
            			|| message.state == 3) {
            		holder.ivStateIcon.setVisibility(View.VISIBLE);
            		 if (message.state == 3) {
            			 if(message.outgoing)
            				 holder.ivStateIcon.setImageResource(R.drawable.msg_state_error);
            		 }else{
            			 holder.ivStateIcon.setImageResource(R.drawable.msg_state_inprogress);
            		 }
            		
            	} else {
            		holder.ivStateIcon.setVisibility(View.GONE);
            	}
            	
            }
            
            holder.tvMsgTime.setText(StringUtil.dateConvertFrom(msgFeed.timestamp));
            
            setUnReadMsgNum(holder, msgFeed.unReadMsgCount);
        }
        return view;
	}

	/**
	 * The badge is restyled on every bind because rows are recycled. Counts above 99 switch to the
	 * msg_num_many background instead of printing the number.
	 */
	private void setUnReadMsgNum(Holder holder, long cout) {
		if (cout > 0) {
			holder.ivNewMsgRemind.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.ivNewMsgRemind
					.getLayoutParams();
			param.width = DensityUtil.dip2px(20);
			param.height = DensityUtil.dip2px(20);
			holder.ivNewMsgRemind.setGravity(Gravity.CENTER);
			holder.ivNewMsgRemind.setPadding(0, 0, 0, 0);
			holder.ivNewMsgRemind.setLayoutParams(param);
			holder.ivNewMsgRemind
					.setBackgroundResource(R.drawable.bg_msg_count);
			holder.ivNewMsgRemind.setTextColor(context.getResources().getColor(
					R.color.white));
			if (cout > 99) {
				holder.ivNewMsgRemind
						.setBackgroundResource(R.drawable.msg_num_many);
			} else {
				holder.ivNewMsgRemind.setText(String.valueOf(cout));
			}
		} else {
			holder.ivNewMsgRemind.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Writes text only when the message and its sender are non-null, using an ASCII ": "
	 * separator; otherwise a reused row is left blank.
	 */
	private void setMsgContent(IMMessage msg, TextView tvMsgContent){
		tvMsgContent.setText("");
		if(msg != null){
			if(msg.messgeType == 327681){
	        	ZHMes ms = (ZHMes) msg.getBlogCommonMes(BlogMesDeserializer.instance());
	            if(ms!=null && msg.getSender() != null){
	            	CharSequence text = ChatViewUtil.instance(context).formatText(ms.getText().toString(), null, tvMsgContent.getLineHeight());
	            	tvMsgContent.setText(msg.getSender().nickname + ": " + text);
	            }
	        }else{
				CharSequence text = ChatViewUtil.instance(context).formatText(IMProtocolUtils.getMessageFinalBody(msg), null, tvMsgContent.getLineHeight());
				if(msg.getSender() != null){
					tvMsgContent.setText(msg.getSender().nickname + ": " + text);
				}
	        }
		}
	}
	
	@Override
	protected void recycleView(View view) {
		// Clears the avatar bitmap and hides the group badge, so a reused row does not keep the
		// previous row's image.
		Holder holder = (Holder) view.getTag();
		if (holder != null) {
			holder.ivAvatar.setImageBitmap(null);
			holder.viewGroupType.setVisibility(View.GONE);
		}	
	}
	
    static final class Holder {
    	protected CircleImageView ivAvatar;
    	protected View viewGroupType;
        protected TextView tvSenderName;
        protected TextView tvMsgTime;
        protected TextView tvMsgContent;
        protected TextView tvMemNum;
        protected ImageView ivStateIcon;
        protected ImageView ivNotifyIcon;
        protected TextView ivNewMsgRemind;
        
        Holder(View v) {
        	ivAvatar = (CircleImageView) v.findViewById(R.id.iv_group_item);
        	ivAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        	tvSenderName = (TextView) v.findViewById(R.id.tv_msg_home_item_sender_name);
        	tvMsgTime = (TextView) v.findViewById(R.id.tv_msg_home_item_time);
        	tvMsgContent = (TextView) v.findViewById(R.id.tv_msg_home_item_content);
        	ivNewMsgRemind = (TextView) v.findViewById(R.id.iv_msg_home_item_count);
        	ivStateIcon = (ImageView) v.findViewById(R.id.iv_msg_state_icon);
        	ivNotifyIcon = (ImageView) v.findViewById(R.id.iv_msg_notify_icon);
        	viewGroupType = v.findViewById(R.id.iv_group_status);
        	tvMemNum = (TextView) v.findViewById(R.id.tv_msg_groupmember);
        	
        }
        
    }
}
