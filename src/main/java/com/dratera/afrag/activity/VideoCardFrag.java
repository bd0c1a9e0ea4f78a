/*
 * Shows one user's video card: a clickable thumbnail when the user has a video URL, otherwise an
 * empty-state message. The host must call setData before onCreateView, because updateView reads
 * both stored values right away. Clicking the thumbnail area opens VideoPlayActivity with the
 * video URL.
 */
package com.dratera.afrag.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.im.profile.ProfileActivity;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.imageloader.ImageLoader;
import com.dratera.lib.util.StringUtil;
import com.dratera.media.video.VideoPlayActivity;

public class VideoCardFrag extends FragBase implements View.OnClickListener
{
	/**
	 * Both fields are set only by setData and are not saved in onSaveInstanceState, so the host
	 * supplies them again after every recreation.
	 */
	private ProfileActivity.PROFILE_TYPE profileType;
	private IMUserDetail userDetail;

	@Override 
	public void onAttach(Activity activity) 
	{ 
		super.onAttach(activity); 
	}

	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.video_card, container, false);
		updateView(view);
		return view; 
	}

	private void updateView(View view) 
	{
		TextView video_card_empty = (TextView) view.findViewById(R.id.video_card_empty);
		View video_card_video_layout = view.findViewById(R.id.video_card_video_layout);

		// A null or empty video URL selects the empty state; any other value shows the video
		// layout and hides the message.
		if (!StringUtil.isNullOrEmpty(userDetail.user_real_video_url)) {
			video_card_empty.setVisibility(View.GONE);
			video_card_video_layout.setVisibility(View.VISIBLE);

			ImageView professor_detail_video = (ImageView) view
					.findViewById(R.id.professor_detail_video);
			// The thumbnail URL is stored as the image view's tag; loadImage itself receives only
			// the view and a placeholder drawable.
			professor_detail_video.setTag(userDetail.user_real_video_pic_url);
			ImageLoader.loadImage(
					professor_detail_video,
					R.drawable.professor_detail_video);
			// The click listener is attached only in the video state, so the empty state never
			// starts playback.
			video_card_video_layout.setOnClickListener(this);
		}
		else 
		{
			video_card_empty.setVisibility(View.VISIBLE);
			// The same two "myself" types the activity checks choose between the first-person and
			// third-person empty message.
			if (profileType == ProfileActivity.PROFILE_TYPE.MYSELF_AS_PROFESSOR
					|| profileType == ProfileActivity.PROFILE_TYPE.MYSELF_AS_USER){
				video_card_empty.setText("你还没有上传视频名片");
			}else{
				video_card_empty.setText("ta还没有上传视频名片");
			}
			video_card_video_layout.setVisibility(View.GONE);
		}
	}

	@Override 
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState); 
	}

	@Override 
	public void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState); 
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.video_card_video_layout:
			// The player gets the remote video URL as "filepath" together with a play status of 1.
			Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
			intent.putExtra("filepath", userDetail.user_real_video_url);
			intent.putExtra("video_play_status", 1);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override 
	public void onActivityResult(int requestCode,int resultCode,Intent data) 
	{ 
		super.onActivityResult(requestCode, resultCode, data); 
	}

	/**
	 * Stores the values without refreshing an existing view; they are applied when onCreateView
	 * calls updateView.
	 */
	public void setData(ProfileActivity.PROFILE_TYPE profileType, IMUserDetail userDetail)
	{
		this.profileType = profileType;
		this.userDetail = userDetail;
	} 
}
