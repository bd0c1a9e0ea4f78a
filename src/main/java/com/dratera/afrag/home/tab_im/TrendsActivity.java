/*
 * Hosts a feed list fragment and sets it up from the feed type in the launching intent. The type
 * decides the title, the right-hand title button, whether messages show, and which user id the
 * data listener sends to the feed API. Taps on the title buttons and on the empty-hint link open
 * the post screen. In the self feed, the title button opens an action sheet instead. Activity
 * results are passed straight to the fragment.
 */
package com.dratera.afrag.home.tab_im;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.afrag.feed.group.GroupFeedListFrag;
import com.dratera.afrag.feed.group.GroupFeedMsgListActivity;
import com.dratera.afrag.post.PostActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.UserPreference;
import com.dratera.lib.util.text.ZHLink;

import java.util.ArrayList;

public class TrendsActivity extends FragBaseActivity {

	public final static String TITLE = "title";

	public static final String INK_USER_ID = "ink_user_id";

	public static final String INK_TYPE = "ink_type";

	/**
	 * The feed type codes 10000 to 10003 pick the branch in continueCreate. FeedDataListener also
	 * passes them unchanged to getDynamic as the type.
	 */
	public static final int FRIENDSFEED = 10000;

	public static final int USERFEED = 10001;

	public static final int SELFFEED = 10002;

	public static final int GROUPFEED = 10003;

	private static final String REG_FEED = "feed";

	/**
	 * These flags go to addRightTitleButton and come back in onTitleClicked, which uses them to
	 * tell the menu button from the post button.
	 */
	private static final int TAG_MENU = 101;

	private static final int TAG_POST = 102;

	GroupFeedListFrag frag;

	int mType;

	private Dialog dlgMenu;

	/**
	 * Acts only on the link tagged REG_FEED, and only in the friends or self feed; there it opens
	 * the same post screen as the title post button.
	 */
	private final ZHLink.OnLinkClickListener emptyLinkListener = new ZHLink.OnLinkClickListener()
	{

		@Override
		public void onLinkClicked(Context context, String regex, String matchtext)
		{
			if (regex.equals(REG_FEED) && (mType == FRIENDSFEED || mType == SELFFEED))
			{
				publishFeed();
			}
		}
	};

	/**
	 * Opens the post screen with group id 0, then slides it up from the bottom while the current
	 * screen holds still.
	 */
	private void publishFeed()
	{
		Intent intent = new Intent(this, PostActivity.class);
		intent.putExtra("group_id", 0);
		startActivity(intent);
		TrendsActivity.this.overridePendingTransition(R.anim.push_bottom_in, R.anim.hold);
	}

	@Override
	public void continueCreate(Bundle savedInstanceState)
	{
		super.continueCreate(savedInstanceState);
		// The default is -1 when the extra is absent. The friends and self branches overwrite it
		// with the logged-in user's id, so only the user and group feeds use the intent value.
		long userId = getIntent().getLongExtra(INK_USER_ID, -1);
		mType = getIntent().getIntExtra(TrendsActivity.INK_TYPE, GROUPFEED);
		String emptyHint = " ";
		String title = "";
		FragmentManager fm = getSupportFragmentManager();
		// A fragment already in the container is reused rather than created again; isNewFrag later
		// decides whether a transaction must add it.
		frag = (GroupFeedListFrag) fm.findFragmentById(R.id.frag_container);
		boolean isNewFrag = frag == null;
		if (isNewFrag)
		{
			frag = new GroupFeedListFrag(mType);
		}
		frag.setShowGroup(false);
		switch (mType)
		{
		case FRIENDSFEED: {
			title = "最新动态";
			setTitle(title);
			View vPost = TitleCreatorFactory.styleWeand().createRoundButton(this, null, R.drawable.home_title_post);
			emptyHint = "还没有人发布动态，\n";
			addRightTitleButton(vPost, TAG_POST);
			frag.setShowMsg(true);
			userId = AppPreference.getInstance().getUserID();
			break;
		}
		case USERFEED: {
			emptyHint = "还没有发布动态，\n";
			title = getIntent().getStringExtra(TITLE);
			setTitle(title);
			frag.setShowMsg(true);
			break;
		}
		case SELFFEED: {
			emptyHint = "你还没有发布动态，\n";
			title = getIntent().getStringExtra(TITLE);
			setTitle(title);
			View vMore = TitleCreatorFactory.styleWeand().createRoundButton(this, null, R.drawable.home_title_more);
			addRightTitleButton(vMore, TAG_MENU);
			frag.setShowMsg(false);
			userId = AppPreference.getInstance().getUserID();
			break;
		}
		case GROUPFEED: {
			emptyHint = "群内还没有人发布动态，\n";
			setTitle("群动态");
			View vPost = TitleCreatorFactory.style2Creator().createRoundButton(this, null, R.drawable.home_title_post);
			addRightTitleButton(vPost, TAG_POST);
			frag.setShowMsg(true);
			break;
		}
		default:
			break;
		}
		// Built after the switch, so the listener sees the user id as the branch left it.
		frag.setDataListener(new FeedDataListener(mType, userId), userId);
		enableBackButton();

		String postHint = "我来发布一条";
		String txtHint = emptyHint + postHint;
		SpannableStringBuilder txtSsb = new SpannableStringBuilder(txtHint);
		ZHLink.LinkStyleClickableSpan span = new ZHLink.LinkStyleClickableSpan(this, REG_FEED, postHint, getResources().getColor(
				R.color.blue_txt), emptyLinkListener);
		// The span starts where emptyHint ends, so only the post phrase is clickable. For the user
		// feed the hint is 9 characters and the phrase 6, so the span covers 9 to 15.
		txtSsb.setSpan(span, emptyHint.length(), txtHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		if (null != frag)
		{
			frag.setEmptyText(" ");
		}

		// Only a newly built fragment is added; adding a reused one again would put a second copy
		// in the container.
		if (isNewFrag)
		{
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.frag_container, frag);
			ft.commit();
		}
	}

	/**
	 * Static, so it holds no reference to the activity; it carries only the type and the user id
	 * the fragment needs to load pages.
	 */
	private static final class FeedDataListener implements GroupFeedListFrag.GroupFeedListListener
	{

		private static final long serialVersionUID = 5183956754789966585L;
		private final int type;
		private final long userId;

		private FeedDataListener(int type, long userId)
		{
			this.type = type;
			this.userId = userId;
		}

		@Override
		public void loadNormal(GroupFeedListFrag.FeedCallback cb)
		{
			// The first page passes null for both cursor arguments; loadMore passes the fragment's
			// maxId in the first of them to continue from there.
			ZHBlogEngineFactory.getGroupApi().getDynamic(type, userId, null, null, cb);
		}

		@Override
		public void loadMore(String maxId, GroupFeedListFrag.FeedCallback cb)
		{
			ZHBlogEngineFactory.getGroupApi().getDynamic(type, userId, maxId, null, cb);
		}

		@Override
		public String cacheKey()
		{
			// The two values are joined with no separator: user 42 and type 10001 give
			// "dynamic_4210001".
			return "dynamic_" + userId + type;
		}

	}

	@Override
	public void onTitleClicked(View v, int flag)
	{
		// Flags this class did not register fall through to the base class.
		switch (flag)
		{
		case TAG_MENU: {
			showMenu();
			break;
		}
		case TAG_POST: {
			publishFeed();
			break;
		}
		default:
			super.onTitleClicked(v, flag);
			break;
		}
	}

	private void showMenu()
	{
		// The action sheet is built once on first use and kept in dlgMenu for later taps.
		if (dlgMenu == null)
		{
			ArrayList<String> listKeys = new ArrayList<String>();
			listKeys.add("消息列表");
			dlgMenu = DialogUtil.createActionSheet(this, "", "取消", null, listKeys, new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which)
				{
					dlgMenu.dismiss();
					// Index 0 is the only listed entry; it resets the stored comment count to 0
					// before opening the message list.
					switch (which)
					{
					case 1: {
						Intent intent = new Intent(TrendsActivity.this, TrendsActivity.class);
						intent.putExtra(TrendsActivity.INK_TYPE, 0);
						intent.putExtra(TrendsActivity.TITLE, "我的动态");
						startActivity(intent);

						break;
					}
					case 0: {
						UserPreference.getInstance().setCommentCount(0);
						Intent intent = new Intent(TrendsActivity.this, GroupFeedMsgListActivity.class);
						startActivity(intent);
						break;
					}
					}
				};
			});
		}
		dlgMenu.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Every result goes to the fragment, whatever the request code.
		frag.onActivityResult(requestCode, resultCode, data);

	}
}
