/*
 * Builds a group's discover screen as a vertical column of three icon-and-label rows, each tagged
 * with an integer view id that onClick maps to an activity launch carrying the group id. The group
 * id comes in through the constructor. It is saved to and restored from the instance-state bundle,
 * and the title runnable is rebuilt alongside it. The nested static classes hold only their own
 * copy of the id: TitleRun and LinkListener open posting screens, ActivityFragCreator builds an
 * activity list whose empty text holds a clickable link, and GroupActivityDataLstener pages that
 * list through the activity API twenty items at a time.
 */
package com.dratera.afrag.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.CommonFragActivity;
import com.dratera.afrag.activity.FragActivityList;
import com.dratera.afrag.feed.group.GroupFeedListActivity;
import com.dratera.afrag.group.connectedgroup.ConnectedGroupListActivity;
import com.dratera.afrag.post.PostActivity;
import com.dratera.afrag.post.PostActivityFragActivity;
import com.dratera.afrag.supplydemand.GroupSupplyDemandActivity;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.util.text.ZHLink;

public class DiscoverFrag extends FragBase implements View.OnClickListener {

	/**
	 * Keys passed to the link span; LinkListener compares the key it receives against these to
	 * choose the feed or the activity posting screen.
	 */
	private static final String REG_FEED = "feed";
	private static final String REG_ACTIVITY = "activity";

	/**
	 * Title-button tag added in launchActivity; TitleRun.execute ignores the tag it receives, so
	 * any call routed to it opens activity posting.
	 */
	private static final int TAG_ACTIVITY = 137;

	/**
	 * Bundle key under which onSaveInstanceState stores groupId and onCreateView reads it back.
	 */
	private static final String KEY_GROUP_ID = "group_id";

	private View mView;
	/**
	 * Stays zero when the no-argument constructor is used and no saved state holds an id;
	 * launchAlbum then does nothing, while the other launches pass the zero on.
	 */
	private long groupId;

	/**
	 * Null until the id constructor or onCreateView with saved state creates it; launchActivity
	 * hands it to the common fragment host.
	 */
	private TitleRun titleRunnable;

	/**
	 * View ids given to the rows in getListItem and matched in onClick; they must stay distinct
	 * because onClick switches on them.
	 */
	private final int ITEM_DISCOVER_ALBUM = 10002;
	private final int ITEM_DISCOVER_RELATED_GROUP = 10003;
	private final int ITEM_DISCOVER_TREND = 10004;
	/**
	 * Assigned in initView from the activity's system service before any row is built, because
	 * getListItem inflates with it.
	 */
	private LayoutInflater inflater = null;

	public DiscoverFrag() {
		super();
	}

	/**
	 * Only this constructor sets the id and builds the matching TitleRun; Android recreates
	 * fragments through the no-argument constructor, which is why onCreateView restores both from
	 * saved state.
	 */
	public DiscoverFrag(long groupId) {
		super();
		this.groupId = groupId;
		this.titleRunnable = new TitleRun(groupId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On recreation the id comes from the bundle written by onSaveInstanceState, replacing the
		// zero left by the no-argument constructor; the runnable is rebuilt so it carries the
		// restored id.
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_GROUP_ID)) {
			this.groupId = savedInstanceState.getLong(KEY_GROUP_ID);
			this.titleRunnable = new TitleRun(groupId);
		}
		// initView assigns mView, so it must run before the return.
		initView();
		return mView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong(KEY_GROUP_ID, groupId);
	}

	private void initView() {
		// The root is built in code rather than inflated: a full-size vertical LinearLayout that
		// receives the rows in the order trend, album, related groups.
		LinearLayout block = new LinearLayout(getActivity());
		block.setOrientation(LinearLayout.VERTICAL);
		block.setBackgroundResource(R.color.bg_home_slide);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		block.setLayoutParams(param);
		this.mView = block;
		this.inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup vg = (ViewGroup) mView;
		vg.addView(this.getListItem(R.drawable.icon_status, "动态",
				ITEM_DISCOVER_TREND));
		vg.addView(this.getListItem(R.drawable.chat_pic, "图集",
				ITEM_DISCOVER_ALBUM));
		vg.addView(this.getListItem(R.drawable.related_group, "相关群组",
				ITEM_DISCOVER_RELATED_GROUP));
	}

	/**
	 * 生成图标文字的Item项
	 * 
	 * @param imgResId
	 *            图片
	 * @param des
	 *            文案
	 * @param id
	 *            事件对应ID(ITEM_DISCOVER常量)
	 * @return
	 */
	private View getListItem(int imgResId, String des, int id) {
		// Inflated without a parent, so the item root's layout attributes are not turned into
		// params; addView then gives the row LinearLayout's default params.
		View item = inflater.inflate(R.layout.im12_search_list_item, null);
		ImageView iv = (ImageView) item.findViewById(R.id.list_item_icon);
		iv.setImageResource(imgResId);
		TextView tv = (TextView) item.findViewById(R.id.list_item_text);
		tv.setText(des);
		// The id doubles as the event key: onClick reads it back to decide which screen to open.
		item.setId(id);
		item.setOnClickListener(this);
		return item;
	}

	@Override
	public void onClick(View v) {
		// Any id outside the three row constants falls to default and does nothing.
		switch (v.getId()) {
		case ITEM_DISCOVER_ALBUM:
			launchAlbum();
			break;
		case ITEM_DISCOVER_RELATED_GROUP:
			launchRelatedGroup();
			break;
		// The trend row opens the group feed list directly, passing the id under the plain
		// "group_id" extra key.
		case ITEM_DISCOVER_TREND: {
			Intent intent = new Intent(getActivity(),
					GroupFeedListActivity.class);
			intent.putExtra("group_id", groupId);
			getActivity().startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Reached from LinkListener when the clicked key is REG_FEED; static so the nested listener
	 * can call it with its own id.
	 */
	private static void publishFeed(Context context, long groupId) {
		Intent intent = new Intent(context, PostActivity.class);
		intent.putExtra("group_id", groupId);
		context.startActivity(intent);
	}

	/**
	 * Shared by TitleRun and LinkListener; unlike the other launches it uses the posting
	 * activity's own GROUP_ID constant as the extra key.
	 */
	private static void publishActivty(Context context, long groupId) {
		Intent intent = new Intent(context, PostActivityFragActivity.class);
		intent.putExtra(PostActivityFragActivity.GROUP_ID, groupId);
		context.startActivity(intent);
	}

	/**
	 * Opens the group activity list in the common fragment host: the creator builds the list
	 * fragment, the TAG_ACTIVITY title button uses the edit drawable, and titleRunnable, whose
	 * execute opens activity posting, goes in as the params' runnable.
	 */
	private void launchActivity() {
		CommonFragActivity.CommonFragParams paramActivity = new CommonFragActivity.CommonFragParams();
		paramActivity.enableBack = true;
		paramActivity.title = "活动";
		paramActivity.fragCreator = new ActivityFragCreator(groupId);
		paramActivity.addTitleBtn(TAG_ACTIVITY, false, null,
				R.drawable.tab_edit_rbtn);
		paramActivity.runnable = titleRunnable;
		CommonFragActivity.invoke(getActivity(), paramActivity);
	}

	static class TitleRun extends CommonFragActivity.TitleRunnable {
		private static final long serialVersionUID = 1L;

		private final long groupId;

		public TitleRun(long groupId) {
			super();
			this.groupId = groupId;
		}

		@Override
		protected void execute(Context context, int tagId) {
			publishActivty(context, groupId);
		}
	}

	/**
	 * Handles clicks on links in the empty-list text; a key other than REG_FEED or REG_ACTIVITY is
	 * ignored. The span built in initEmptyText uses REG_ACTIVITY, so its click opens activity
	 * posting.
	 */
	static class LinkListener implements ZHLink.OnLinkClickListener {

		private final long groupId;

		public LinkListener(long groupId) {
			super();
			this.groupId = groupId;
		}

		@Override
		public void onLinkClicked(Context context, String regex, String text) {
			if (regex.equals(REG_FEED)) {
				publishFeed(context, groupId);
			} else if (regex.equals(REG_ACTIVITY)) {
				publishActivty(context, groupId);
			}
		}

	}

	private void launchSupplyDemand() {
		Intent intent = new Intent(getActivity(), GroupSupplyDemandActivity.class);
		intent.putExtra("group_id", groupId);
		getActivity().startActivity(intent);
	}

	/**
	 * Guarded on a positive id, so a fragment without a group id ignores album taps; the album
	 * screen takes the id under "Key_id" rather than "group_id".
	 */
	private void launchAlbum() {
		if (groupId > 0) {
			Intent intent = new Intent(getActivity(), GroupFicActivity.class);
			intent.putExtra("Key_id", groupId);
			getActivity().startActivity(intent);
		}
	}

	private void launchRelatedGroup() {
		Intent intent = new Intent(getActivity(), ConnectedGroupListActivity.class);
		intent.putExtra("group_id", groupId);
		getActivity().startActivity(intent);
	}

	/**
	 * Builds a new list fragment on each createFrag call but shares one data listener and one
	 * empty text across calls; the empty text is built lazily because the link span needs a
	 * Context.
	 */
	static class ActivityFragCreator implements CommonFragActivity.FragCreator {
		private static final long serialVersionUID = 1L;
		private final GroupActivityDataLstener dataListener;
		private CharSequence emptyText;
		private final long groupId;

		public ActivityFragCreator(long groupId) {
			super();
			this.groupId = groupId;
			dataListener = new GroupActivityDataLstener(groupId);
		}

		@Override
		public Fragment createFrag(Context context) {
			FragActivityList frag = new FragActivityList();
			frag.setViewType(3);
			if (emptyText == null) {
				initEmptyText(context);
			}
			frag.setEmptyText(emptyText, -1);
			frag.setDataListener(dataListener);
			return frag;
		}

		/**
		 * The link covers only the trailing phrase: the span runs from desc.length() to
		 * text.length(), so it starts right after the newline ending desc and spans the eight
		 * characters of linkTxt.
		 */
		private void initEmptyText(Context context) {
			String linkTxt = "我来组织一个活动";
			String desc = "群聊暂时还没有活动，群聊的活动是维系成员间关系的良好方式，\n";
			String text = desc + linkTxt;
			SpannableStringBuilder ssb = new SpannableStringBuilder(text);

			ZHLink.LinkStyleClickableSpan span = new ZHLink.LinkStyleClickableSpan(context,
					REG_ACTIVITY, linkTxt,
					DrateRaApplication.APP_RESOURCE.getColor(R.color.blue_txt),
					new LinkListener(groupId));

			// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
			ssb.setSpan(span, desc.length(), text.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			emptyText = ssb;
		}

	}

	/**
	 * Pages group activities: loadNormal asks for the first 20 with no cursor, loadMore asks for
	 * the next 20 after maxId, and both pass the caller's callback straight through.
	 */
	static final class GroupActivityDataLstener implements
			FragActivityList.ActivityListListener {
		private static final long serialVersionUID = 1L;
		long groupId;

		GroupActivityDataLstener(long groupId) {
			this.groupId = groupId;
		}

		@Override
		public void loadNormal(FragActivityList.ActivityListCallback callback) {
			ZHBlogEngineFactory
					.getActivityApi()
					.getGroupActivityList(20, null, groupId, callback);
		}

		@Override
		public void loadMore(String maxId, FragActivityList.ActivityListCallback callback) {
			ZHBlogEngineFactory.getActivityApi().getGroupActivityList(20, maxId,
					groupId, callback);
		}

		@Override
		public String cacheKey() {
			// Scopes cached list data per group; for example, id 42 gives "group_slide_42".
			return "group_slide_" + groupId;
		}
	}
}
