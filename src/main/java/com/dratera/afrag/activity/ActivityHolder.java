/*
 * Binds one row of an activity list. The constructor looks up the row's views once and registers
 * itself as click listener for the whole row and for its delete and resend buttons. fill copies a
 * ZHNewActivity into those views and keeps it in item, which onClick later reads for the id and
 * post token, so fill must run before a click is handled. setViewType must be called before fill,
 * because fill reads the view type when it decides what the status area shows. recycle and
 * recycleView clear the row when it goes out of use.
 */
package com.dratera.afrag.activity;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.datacache.PostActivityMgr;
import com.dratera.android.dto.activity.ZHNewActivity;
import com.dratera.android.dto.group.ZHNewGroup;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;

public class ActivityHolder implements View.OnClickListener
{
	public final static int VIEW_TYPE_COMMON = 1;
	public final static int VIEW_TYPE_HISTORY = 2;
	public final static int VIEW_TYPE_GROUP = 3;
	
	private ZHNewActivity item;
	private final Context context;

	private final ImageView ivThumb;
	private final TextView tvTitle;
	private final TextView tvTime;
	private final TextView tvAddr;
	private final TextView tvOrga;
	private TextView tvPrice;
	private final TextView tvStatus;
	private final TextView tvRegisted;
	private final TextView tvInterested;
	private final TextView tvDelete;
	private final TextView tvResend;
	
	private int viewType = VIEW_TYPE_COMMON;
	
	/**
	 * True for any group isNullGroup accepts, or for one whose authType is 1. For example, id 5
	 * with authType 1 gives true, and id 5 with authType 0 gives false.
	 */
	public static boolean isRecomendGroup(ZHNewGroup group)
    {
		return 	   isNullGroup(group)
				|| ( group!=null && group.authType == 1);
	}
	
	/**
	 * True for a null group or for any group whose id is zero or negative.
	 */
	public static boolean isNullGroup(ZHNewGroup group)
	{
		return    group == null
				|| ( group!=null && group.id <= 0 );
	}
	
	/**
	 * The row view and both buttons share this one listener, and onClick tells them apart by view
	 * id. The button captions are fixed here and never change in fill.
	 */
	public ActivityHolder(Context context, View view)
	{
		this.context = context;
        // The row's own clicks fall into the default branch of onClick, which opens the detail
        // screen.
        view.setOnClickListener(this);

        ivThumb = (ImageView) view.findViewById(R.id.iv_activity_thumb);
        tvTitle = (TextView) view.findViewById(R.id.tv_activity_title);
        tvTime = (TextView) view.findViewById(R.id.tv_activity_time);
        tvAddr= (TextView) view.findViewById(R.id.tv_activity_address);
        tvOrga = (TextView) view.findViewById(R.id.tv_activity_organiger);
        tvPrice = (TextView) view.findViewById(R.id.tv_activity_price);
        tvStatus = (TextView) view.findViewById(R.id.tv_activity_status);
        tvRegisted = (TextView) view.findViewById(R.id.tv_activity_registed);
        tvInterested = (TextView) view.findViewById(R.id.tv_activity_interested);

        tvDelete = (TextView)view.findViewById(R.id.tv_activity_delete);
        tvResend = (TextView)view.findViewById(R.id.tv_activity_resend);
        tvDelete.setText("删除");
        tvResend.setText("重新发送");
        
        tvDelete.setOnClickListener(this);
        tvResend.setOnClickListener(this);
	}
	
	public void setViewType(int viewType)
	{
		this.viewType = viewType;
	}
	
	public final static String TXT_REGISTER = " 参加";
	public final static String TXT_INSTERESTED = " 感兴趣";

	@Override
	public void onClick(View v) 
	{
		// A delete click removes the pending post by its token. A resend click restarts the post
		// and hides both buttons at once. Any other view, in practice the row itself, opens the
		// detail screen only when item.id is positive, so an item with id 0 does nothing on tap.
		switch (v.getId()) {
		case R.id.tv_activity_delete:
			PostActivityMgr.Instance().deleteByToken(item.postToken);
			break;
		case R.id.tv_activity_resend:
			PostActivityMgr.Instance().startByToken(context, item.postToken);
			// Hidden straight away after resend. fill shows them again only while the item's
			// postStatus is 20.
			tvDelete.setVisibility(View.GONE);
			tvResend.setVisibility(View.GONE);
			break;
		default:
			if (item.id > 0)
			{
		        Intent intent = new Intent(context, ActivityDetailFragActivity.class);
		        intent.putExtra("activity_id", item.id);
		        context.startActivity(intent);
			}
			break;
		}
       
	}
	
	/**
	 * Clears the stored item and the thumbnail and hides both buttons. recycleView, which the
	 * adapter calls, only clears the image.
	 */
	public void recycle()
	{
		item = null;
		ivThumb.setImageBitmap(null);
		tvDelete.setVisibility(View.GONE);
		tvResend.setVisibility(View.GONE);
	}
	
	/**
	 * A null act leaves every view and the stored item as they were. The thumbnail loads from
	 * avatarUrl only when the URL is non-empty and shouldLoadImg is true; otherwise the default
	 * drawable is set.
	 */
	public void fill(ZHNewActivity act, boolean shouldLoadImg)
	{
		if (act != null)
		{
			item = act;
			String thumbUrl = act.avatarUrl;
			if (!StringUtil.isNullOrEmpty(thumbUrl) && shouldLoadImg)
				ImageWorkFactory.getRoundFetcher().loadImage(thumbUrl, ivThumb, R.drawable.activity_def);
			else
				ImageWorkFactory.getRoundFetcher().setImageResource(ivThumb, R.drawable.activity_def);
			
			tvTitle.setText(act.name);
			tvTime.setText(act.getStartTime());
			tvAddr.setText(act.location);
			tvOrga.setText(act.owner);
			
			// A money value of 0 shows the free label, and any other value is prefixed with the
			// yuan sign, for example 25 becomes "￥25".
			tvPrice.setText(act.money == 0 ? "免费" : "￥" + act.money);
			
	        // Zero or negative counts show "0". The span covers only the count, from 0 to the
	        // length minus the suffix: "12 参加" is 5 characters, the suffix is 3, so the grey span
	        // covers 0 to 2.
	        String registed = act.registedCount > 0 ? ""+act.registedCount : "0";
	        registed += TXT_REGISTER;
	        // One span object is reused for both the registered and the interested strings.
	        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.act_gray_txt));
	        SpannableString regSpanString = new SpannableString(registed);
	        regSpanString.setSpan(span, 0, registed.length() - TXT_REGISTER.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	        tvRegisted.setText(regSpanString);
	        
	        String interested = act.intrestedCount > 0 ? ""+act.intrestedCount : "0";
	        interested += TXT_INSTERESTED;
	        SpannableString intersString = new SpannableString(interested);
	        intersString.setSpan(span, 0, interested.length() - TXT_INSTERESTED.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	        tvInterested.setText(intersString);
	        
	        // post status 20: offer delete / resend instead of the status label
	        if (item.postStatus == 20)
	        {
	        	tvStatus.setVisibility(View.GONE);
				tvDelete.setVisibility(View.VISIBLE);
				tvResend.setVisibility(View.VISIBLE);
	        }
	        else if (viewType == VIEW_TYPE_HISTORY)
	        {
	        	tvStatus.setVisibility(View.GONE);
	        }
	        else 
	        {
		        tvStatus.setVisibility(View.VISIBLE);
		        // Icon state 1 gets the active background, while state 0 and every other value get
		        // the ended background.
		        switch(act.getIconState()){
		        case 0:
		        	tvStatus.setBackgroundResource(R.drawable.bg_activity_end);
		        	break;
		        case 1:
		        	tvStatus.setBackgroundResource(R.drawable.bg_activity_status);
		        	break;
		        default:
		        	tvStatus.setBackgroundResource(R.drawable.bg_activity_end);
		        }
		        // The 10dp side padding is set after the background, because setting a background
		        // drawable can replace the view's padding.
		        tvStatus.setPadding(DensityUtil.dip2px(10), 0, DensityUtil.dip2px(10), 0);
		        tvStatus.setText(act.state);
	        }
	        
		}
	}

	/**
	 * Clears only the thumbnail. The stored item and the button visibility are kept.
	 */
	public void recycleView() {
		ivThumb.setImageBitmap(null);
	}
}
