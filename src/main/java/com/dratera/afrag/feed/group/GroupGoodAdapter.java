/*
 * List adapter for GroupGood entries. Each row shows the entry's user avatar, name and profile
 * text plus the entry's time. getView stores the user id in the avatar's tag and the holder in the
 * row's tag; a row tap reads both to open that user through IMUIUtils.jumpDratera.
 */
package com.dratera.afrag.feed.group;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.dto.group.GroupGood;
import com.dratera.android.util.IMUIUtils;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.view.CircleImageView;

public class GroupGoodAdapter extends  BaseListAdapter<GroupGood> implements View.OnClickListener{
	
	
	/**
	 * Used for the title color and for opening the tapped user.
	 */
	private final Context context;

	public GroupGoodAdapter(Context context,Handler handler,
			AbsListView listView) {
		super(handler, listView, null);
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// The row itself is the click target; its tag is the holder, and the holder's avatar tag
		// is the uid set in getView.
		Holder holder = (Holder) v.getTag();
		Long userId = (Long) holder.ivAvatar.getTag();
		// Stays null on a row that has never been bound, so the tap does nothing.
		if (userId != null) {
			long uid = userId;
			IMUIUtils.jumpDratera(context, uid);
		}
	}

	/**
	 * Reports 0 while no data has been set, because the adapter is created with null data.
	 */
	@Override
	public int getCount() {
		int count = 0;
		if(data != null){
			count = data.size();
		}
		return count;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupGoodAdapter.Holder holder;
        // A view offered for reuse is used only if its tag is this adapter's Holder; otherwise a
        // new row is inflated.
        if (convertView == null || !(convertView.getTag() instanceof GroupGoodAdapter.Holder)) {
            convertView = inflater.inflate(R.layout.group_share_comment_item, null);

            holder = new GroupGoodAdapter.Holder();
            holder.ivAvatar = (CircleImageView) convertView.findViewById(R.id.iv_group_share_comment_avatar);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_group_share_comment_title);
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.blue_txt));
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_group_share_comment_time);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_group_share_comment_content);
            // Profile text is kept to one line and cut at the end with an ellipsis.
            holder.tvContent.setSingleLine(true);
            holder.tvContent.setEllipsize(TextUtils.TruncateAt.END);
            convertView.setTag(holder);
            // The listener is set once at inflation because the row keeps its holder, and the
            // click reads current data from the tags.
            convertView.setOnClickListener(this);

        } else {
            holder = (Holder) convertView.getTag();
        }
        GroupGood user = getItem(position);
        if (user != null) {
            // When shouldLoadImg refuses, the default avatar is set so a reused row drops the
            // previous user's image.
            if (shouldLoadImg(user.user.avatarUrl)) {
                ImageWorkFactory.getCircleFetcher().loadImage(user.user.avatarUrl, holder.ivAvatar,
                		R.drawable.defaultavatar100);
            } else {
                ImageWorkFactory.getCircleFetcher().setImageResource(holder.ivAvatar,
                		R.drawable.defaultavatar100);
            }
            // Rebound on every call so a tap opens the user shown now, not the row's earlier user.
            holder.ivAvatar.setTag(Long.valueOf(user.user.uid));
            holder.tvTitle.setText(user.user.name);
            holder.tvTime.setText(user.getTime());
            holder.tvContent.setText(user.user.profile);
        }

        return convertView;
    }

    @Override
    protected void recycleView(View view) {
    	GroupGoodAdapter.Holder holder = (GroupGoodAdapter.Holder) view.getTag();
        if(holder != null){
        	holder.ivAvatar.setImageBitmap(null);
        }

    }

    private final class Holder {
        CircleImageView ivAvatar;
        TextView tvTitle;
        TextView tvTime;
        TextView tvContent;
    }

}
