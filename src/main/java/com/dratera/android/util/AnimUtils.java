/*
 * Chooses and applies window transition animations for activity switches. Callers pass an
 * activity's class name and whether it is opening or closing; configAnim looks the name up in
 * MAP_ANIMS to get a type code, maps that code to a pair of enter and exit animation resources,
 * and hands the pair to configActivity, which applies it to the activity or to its parent. Names
 * not in the map use LEFT_RIGHT.
 */
package com.dratera.android.util;

import android.app.Activity;

import com.zenlato.app.R;
import com.dratera.afrag.CommonFragActivity;
import com.dratera.afrag.feed.group.GroupDetailTabActivity;
import com.dratera.afrag.feed.group.GroupFeedDetail;
import com.dratera.afrag.feed.squa.SquareFeedDetail;
import com.dratera.afrag.group.GroupTabActivity;
import com.dratera.afrag.home.tab_im.TrendsActivity;
import com.dratera.afrag.more.search.SearchByClassListActicty;
import com.dratera.afrag.personability.PersonAbilityListFragActivity;
import com.dratera.afrag.personability.UserListFragActivity;
import com.dratera.afrag.profile.EditProfileActivity;
import com.dratera.afrag.profile.SelectMultipleActivity;
import com.dratera.afrag.profile.ViewProfileActivity;
import com.dratera.android.blog.webview.InfoBrowseActivity;
import com.dratera.zhislandim.group.GroupChatSessionFragActivity;
import com.dratera.zhislandim.group.GroupListActivity;
import com.dratera.zhislandim.message.chat.ChatSessionFragActivity;

import java.util.HashMap;

public class AnimUtils {
	/**
	 * Type codes stored in MAP_ANIMS and switched on in configAnim; not every code has a case in
	 * both the opening and the closing branch.
	 */
	public static final int LEFT_RIGHT = 0;
	public static final int BOTTOM_UP = 1;
	public static final int FADE_IN_FADE_OUT = 2;
	public static final int HOLD_PUSH_TOP_OUT = 3;
	public static final int POP_IN_OUT = 4;
	public static final int POP_BOTLEFT_IN_OUT = 5;
	public static final int POP_BOTRIGHT_IN_OUT = 6;
	public static final int POP_TOPLEFT_IN_OUT = 7;
	public static final int POP_TOPRIGHT_IN_OUT = 8;

	public static int ANIM_TYPE = LEFT_RIGHT;

	/**
	 * Keyed by fully qualified class name as returned by Class.getName, so callers must pass names
	 * in that form for a lookup to hit.
	 */
	private static final HashMap<String, Integer> MAP_ANIMS = new HashMap<String, Integer>();

	static {
		// Every entry registered here maps to LEFT_RIGHT, the same result as the fallback for
		// unknown names.
		MAP_ANIMS.put(UserListFragActivity.class.getName(), LEFT_RIGHT);
		MAP_ANIMS.put(PersonAbilityListFragActivity.class.getName(), LEFT_RIGHT);
		MAP_ANIMS.put(EditProfileActivity.class.getName(), LEFT_RIGHT);
		MAP_ANIMS.put(ViewProfileActivity.class.getName(), LEFT_RIGHT);
		MAP_ANIMS.put(SelectMultipleActivity.class.getName(), LEFT_RIGHT);
		MAP_ANIMS.put(SearchByClassListActicty.class.getName(), LEFT_RIGHT);
		MAP_ANIMS
				.put(ChatSessionFragActivity.class.getName(), LEFT_RIGHT);
		MAP_ANIMS.put(GroupChatSessionFragActivity.class.getName(),
				LEFT_RIGHT);
		MAP_ANIMS
				.put(SquareFeedDetail.class.getName(), LEFT_RIGHT);
		MAP_ANIMS
				.put(GroupFeedDetail.class.getName(), LEFT_RIGHT);
		MAP_ANIMS.put(InfoBrowseActivity.class.getName(),
				LEFT_RIGHT);
		MAP_ANIMS.put(GroupListActivity.class.getName(), LEFT_RIGHT);
		MAP_ANIMS.put(CommonFragActivity.class.getName(), LEFT_RIGHT);
		MAP_ANIMS.put(GroupDetailTabActivity.class.getName(),
				LEFT_RIGHT);
		MAP_ANIMS.put(GroupTabActivity.class.getName(), LEFT_RIGHT);
		MAP_ANIMS.put(TrendsActivity.class.getName(),LEFT_RIGHT);
	}

	/**
	 * An activity hosted inside a parent activity has a non-null getParent, and the transition is
	 * set on that parent instead; overridePendingTransition is meant to be called right after
	 * startActivity or finish.
	 */
	private static void configActivity(Activity activity, int enter, int exit) {
		if (activity.getParent() == null) {
			activity.overridePendingTransition(enter, exit);
		} else {
			activity.getParent().overridePendingTransition(enter, exit);
		}
	}

	public static void configAnim(Activity activity, String name,
			boolean isEnter) {

		int type = LEFT_RIGHT;
		int enterAnimId;
		int exitAnimId;

		// Checking containsKey first avoids unboxing a null Integer when the name is not
		// registered.
		if (MAP_ANIMS.containsKey(name)) {
			type = MAP_ANIMS.get(name);
		}

		if (isEnter) {
			// Opening: the new screen animates in while the outgoing one holds, so LEFT_RIGHT
			// gives all_push_left_in with hold. FADE_IN_FADE_OUT and HOLD_PUSH_TOP_OUT have no
			// case here and get the platform fade_in through default.
			switch (type) {
			case LEFT_RIGHT:
				enterAnimId = R.anim.all_push_left_in;
				exitAnimId = R.anim.hold;
				break;
			case BOTTOM_UP:
				enterAnimId = R.anim.push_bottom_in;
				exitAnimId = R.anim.hold;
				break;
			case POP_IN_OUT:
				enterAnimId = R.anim.push_pop_in;
				exitAnimId = R.anim.hold;
				break;
			case POP_BOTLEFT_IN_OUT:
				enterAnimId = R.anim.push_pop_bottomleft_in;
				exitAnimId = R.anim.hold;
				break;
			case POP_BOTRIGHT_IN_OUT:
				enterAnimId = R.anim.push_pop_bottomright_in;
				exitAnimId = R.anim.hold;
				break;
			case POP_TOPLEFT_IN_OUT:
				enterAnimId = R.anim.push_pop_topleft_in;
				exitAnimId = R.anim.hold;
				break;
			case POP_TOPRIGHT_IN_OUT:
				enterAnimId = R.anim.push_pop_topright_in;
				exitAnimId = R.anim.hold;
				break;
			default:
				enterAnimId = android.R.anim.fade_in;
				exitAnimId = R.anim.hold;
			}
		} else {
			// Closing: the revealed screen holds while the closing one animates out, so LEFT_RIGHT
			// gives hold with all_push_right_out. POP_IN_OUT and HOLD_PUSH_TOP_OUT fall to default
			// and get push_pop_out.
			switch (type) {
			case LEFT_RIGHT:
				enterAnimId = R.anim.hold;
				exitAnimId = R.anim.all_push_right_out;
				break;
			case BOTTOM_UP:
				enterAnimId = R.anim.hold;
				exitAnimId = R.anim.push_top_out;
				break;
			case FADE_IN_FADE_OUT:
				enterAnimId = R.anim.hold;
				exitAnimId = R.anim.fade_out;
				break;
			case POP_BOTLEFT_IN_OUT:
				enterAnimId = R.anim.hold;
				exitAnimId = R.anim.push_pop_bottomleft_out;
				break;
			case POP_BOTRIGHT_IN_OUT:
				enterAnimId = R.anim.hold;
				exitAnimId = R.anim.push_pop_bottomright_out;
				break;
			case POP_TOPLEFT_IN_OUT:
				enterAnimId = R.anim.hold;
				exitAnimId = R.anim.push_pop_topleft_out;
				break;
			case POP_TOPRIGHT_IN_OUT:
				enterAnimId = R.anim.hold;
				exitAnimId = R.anim.push_pop_topright_out;
				break;
			default:
				enterAnimId = R.anim.hold;
				exitAnimId = R.anim.push_pop_out;
			}
		}

		configActivity(activity, enterAnimId, exitAnimId);
	}
}
