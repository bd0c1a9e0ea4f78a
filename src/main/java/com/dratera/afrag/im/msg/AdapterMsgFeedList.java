/*
 * Fills one list row per conversation with the name and avatar of its group or user, a preview of
 * its latest message, the conversation time and an unread badge, and filters the list by name.
 * getView reuses a Holder kept in the view tag, so child views are looked up once per inflated
 * layout. nameOf serves both the filter test and the row title, so the filter matches the name
 * that is shown, except the default group name, which is only displayed. recycleView clears the
 * avatar image of a row the base adapter recycles.
 */
package com.dratera.afrag.im.msg;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.a.anew.ImageLoader;
import com.dratera.afrag.im.BlogMesDeserializer;
import com.dratera.android.dto.chat.ZHMes;
import com.dratera.improtocol.IMProtocolUtils;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.IMMsgFeed;
import com.dratera.improtocol.data.IMUser;
import com.dratera.lib.list.BaseListFilterAdapter;
import com.dratera.lib.util.StringUtil;
import com.dratera.zhislandim.message.chat.ChatViewUtil;

/**
 * Plain conversation list: avatar, name, the latest message, its time and the unread count of
 * each conversation, filterable by name.
 */
public class AdapterMsgFeedList extends BaseListFilterAdapter<IMMsgFeed> {

	private final Context context;

	private final ImageLoader loader;

	public AdapterMsgFeedList(Context context, Handler handler, AbsListView listView) {
		super(handler, listView, null);
		this.context = context;
		this.loader = ImageLoader.getInstance(context);
	}

	@Override
	protected boolean isItemMatched(IMMsgFeed item, String key) {
		// A null key matches every feed, so with no filter the whole list is shown.
		if (key == null) {
			return true;
		}
		String name = nameOf(item);
		// The test is a case-sensitive substring match on the shown name, e.g. key "an" matches
		// "Dan" but not "DAN"; a feed whose group or user is missing has a null name and never
		// matches a non-null key.
		return name != null && name.contains(key);
	}

	private static String nameOf(IMMsgFeed feed) {
		// Group feeds are named by the group and one-to-one feeds by the user's nickname; either
		// object may be absent, which gives null.
		if (feed.fromGroup) {
			IMGroup group = feed.getGroup();
			return group == null ? null : group.groupName;
		}
		IMUser user = feed.getUser();
		return user == null ? null : user.nickname;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		Holder holder;
		// A convert view without a Holder tag is not reused, and a fresh row is inflated instead.
		if (view == null || !(view.getTag() instanceof Holder)) {
			view = inflater.inflate(R.layout.msg_list_item, null);
			holder = new Holder(view);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		IMMsgFeed feed = getItem(position);
		String name = nameOf(feed);
		// Only group feeds fall back to a default name; a user without a nickname gets an empty
		// title.
		if (StringUtil.isNullOrEmpty(name) && feed.fromGroup) {
			name = context.getString(R.string.group_default_name);
		}
		holder.tvName.setText(name == null ? "" : name);

		String avatar = null;
		if (feed.fromGroup) {
			IMGroup group = feed.getGroup();
			avatar = group == null ? null : group.avatarUrl;
		} else {
			IMUser user = feed.getUser();
			avatar = user == null ? null : user.avatarUrl;
		}
		// With no avatar URL a local default icon is set, different for groups and users, which
		// also replaces any image left on a reused row.
		if (StringUtil.isNullOrEmpty(avatar)) {
			holder.ivAvatar.setImageResource(feed.fromGroup ? R.drawable.group_defalut_icon
					: R.drawable.defaultavatar100);
		} else {
			loader.displayImage(avatar, holder.ivAvatar);
		}

		IMMessage msg = feed.getMessage();
		CharSequence text = "";
		if (msg != null) {
			// A message of this type is read through BlogMesDeserializer as a ZHMes, and its
			// getText() is used as the preview; other types show their final body.
			if (msg.messgeType == 327681) {
				ZHMes mes = (ZHMes) msg.getBlogCommonMes(BlogMesDeserializer.instance());
				text = mes == null ? "" : mes.getText();
			} else {
				text = IMProtocolUtils.getMessageFinalBody(msg);
			}
			// The state icon flags only an outgoing latest message whose sending failed.
			holder.ivState.setVisibility(msg.outgoing && msg.state == IMMessage.MSG_STATE_ERROR
					? View.VISIBLE : View.GONE);
		} else {
			holder.ivState.setVisibility(View.GONE);
		}
		// A null preview becomes an empty string before ChatViewUtil formats it at the content
		// line height.
		holder.tvContent.setText(ChatViewUtil.instance(context).formatText(
				text == null ? "" : text.toString(), null, holder.tvContent.getLineHeight()));
		holder.tvTime.setText(StringUtil.dateConvertFrom(feed.timestamp));

		if (feed.unReadMsgCount > 0) {
			holder.ivNewMsgRemind.setVisibility(View.VISIBLE);
			// Counts above 99 are capped, e.g. 150 shows "99+" and 7 shows "7"; a count of zero or
			// less hides the badge.
			holder.ivNewMsgRemind.setText(feed.unReadMsgCount > 99 ? "99+"
					: String.valueOf(feed.unReadMsgCount));
		} else {
			holder.ivNewMsgRemind.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	protected void recycleView(View view) {
		Object tag = view.getTag();
		if (tag instanceof Holder) {
			((Holder) tag).ivAvatar.setImageBitmap(null);
		}
	}

	/**
	 * Holds the row's child views so each getView call only sets values.
	 */
	static final class Holder {
		final ImageView ivAvatar;
		final TextView tvName;
		final TextView tvTime;
		final TextView tvContent;
		final ImageView ivState;
		final TextView ivNewMsgRemind;

		Holder(View v) {
			ivAvatar = (ImageView) v.findViewById(R.id.iv_msg_home_item_avator);
			tvName = (TextView) v.findViewById(R.id.tv_msg_home_item_sender_name);
			tvTime = (TextView) v.findViewById(R.id.tv_msg_home_item_time);
			tvContent = (TextView) v.findViewById(R.id.tv_msg_home_item_content);
			ivState = (ImageView) v.findViewById(R.id.iv_msg_state_icon);
			ivNewMsgRemind = (TextView) v.findViewById(R.id.iv_msg_home_item_count);
		}
	}
}
