/*
 * Hosts a ProfessorListFragment in frag_container and adds a title button that opens
 * PostActivityFragActivity. onCreate builds the title bar, and continueCreate then attaches the
 * fragment, sets its empty-list text and reads the stored user id. A fling to the right closes the
 * screen. A nested listener can page through the activities a given user created, twenty per
 * request.
 */
package com.dratera.afrag.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.afrag.post.PostActivityFragActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.improtocol.AppPreference;

public class MyActListActivity extends FragBaseActivity{
	
	private static final int TAG_POST = 102;
	
	private ProfessorListFragment frag;
	
	private long uid;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("活动");
		enableBackButton();
		View tvRight = TitleCreatorFactory.styleWeand().createRoundButton(this, null , R.drawable.home_title_post);
		addRightTitleButton(tvRight , TAG_POST);
	}

	@Override
	public void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);
		FragmentManager fm = getSupportFragmentManager();
		frag = (ProfessorListFragment) fm.findFragmentById(R.id.frag_container);
		// After recreation the FragmentManager may already hold the fragment, so a new one is
		// added only when none is found; this avoids stacking two fragments in the container.
		if (frag == null) {
			frag = new ProfessorListFragment();
			FragmentTransaction tx = fm.beginTransaction();
			tx.add(R.id.frag_container, frag);
			tx.commit();
		}
		String text = "暂时没有时间来做这件事情:)";
		
		frag.setEmptyText(text , -1);
		uid = AppPreference.getInstance().getUserID();
	}
	
	
	/**
	 * Pages a user's created activities through the activity API: loadNormal requests the first 20
	 * with a null fromId, and loadMore passes the caller's fromId for the next 20. Both report
	 * through the given callback, and cacheKey returns null.
	 */
	private static final class CreatedDataLstener implements FragActivityList.ActivityListListener{
		private static final long serialVersionUID = 1L;
		private final long uid;

		public CreatedDataLstener(long uid) {
			super();
			this.uid = uid;
		}
		
		
		@Override
		public void loadNormal(FragActivityList.ActivityListCallback callback) {
			ZHBlogEngineFactory.getActivityApi().getCreateActivityByUser(20, uid, null, callback);
		}
		
		@Override
		public void loadMore(String fromId, FragActivityList.ActivityListCallback callback) {
			ZHBlogEngineFactory.getActivityApi().getCreateActivityByUser(20, uid, fromId, callback);
		}
		
		@Override
		public String cacheKey() {
			return null;
		}
	}
	
	
	/**
	 * Opens the post screen with groupId under GROUP_ID; the title button passes 0.
	 */
	private static void publishActivty(Context context , long groupId){
		Intent intent = new Intent(context , PostActivityFragActivity.class);
		intent.putExtra(PostActivityFragActivity.GROUP_ID, groupId);
		context.startActivity(intent);
	}

	@Override
	public void onTitleClicked(View view, int tagId) {
		switch (tagId) {
		case TAG_POST:
			publishActivty(this , 0);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected int titleType() {
		return 2;
	}

	@Override
	public boolean onFlingToRight(float fromX, float fromY, float toX,
			float toY) {
		this.finish();
		// Returning true marks the fling as handled once the activity is finishing.
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
