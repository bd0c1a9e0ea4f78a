/*
 * Shows an order in an OrderDetailFrag and offers a title button that opens a chat with the other
 * party on that order. The order arrives as a serializable extra under INTENT_KEY_FOR_ORDER. It is
 * passed to the fragment in onCreate and read again from the intent when the chat button is
 * pressed. Before ChatSessionFragActivity starts, the chosen user's id, avatar and name are saved
 * with createOrUpdate.
 */
package com.dratera.afrag.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.dto.activity.Order;
import com.dratera.android.dto.activity.Professor;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.zhislandim.message.chat.ChatSessionFragActivity;

import java.sql.SQLException;

public class OrderDetailActivity extends FragBaseActivity {

	public static final int TO_CHAT = 208;
	public static final String INTENT_KEY_FOR_ORDER = "INTENT_KEY_FOR_ORDER";
	private static final int R_MENU_ID_XIAO_MI_SHU = 0;
	private OrderDetailFrag frag;
	private boolean iAmAsker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		FragmentManager fm = getSupportFragmentManager();
		frag = (OrderDetailFrag) fm.findFragmentById(R.id.frag_container);
		// isNew lets setData run for both a reused and a fresh fragment, while the add transaction
		// runs only for a fresh one.
		boolean isNew = frag == null;
		if (isNew) {
			frag = new OrderDetailFrag();
		}
		if(intent != null){
			frag.setData(intent.getSerializableExtra(INTENT_KEY_FOR_ORDER));
		}
		if (isNew) {
			FragmentTransaction tx = fm.beginTransaction();
			tx.add(R.id.frag_container, frag);
			tx.commit();
		}
		setTitle("订单详情");
		enableBackButton();
		
		View rightBtn = TitleCreatorFactory.styleWeand().createRoundButton(this, null, R.drawable.icon_chat);
		addRightTitleButton(rightBtn , TO_CHAT);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected int titleType() {
		return 2;
	}
	
	@Override
	public void onTitleClicked(View view, int tagId) {
		
		switch(tagId){
		// Tag 0 hands the request to the fragment's contactXiaomeshu.
		case R_MENU_ID_XIAO_MI_SHU:
			frag.contactXiaomeshu(this);
			break;
		case TO_CHAT:
			
			long userId = AppPreference.getInstance().getUserID();
			Order order = (Order) getIntent().getSerializableExtra(INTENT_KEY_FOR_ORDER);
			// The current user counts as the asker when their id differs from order.tuid. The
			// asker chats with order.expert and anyone else with order.user; for example, userId 5
			// and tuid 9 give iAmAsker true, so the expert is chosen.
			iAmAsker = (userId != order.tuid);
			Professor.User user = iAmAsker ? order.expert : order.user;
			// If the chosen side of the order is absent, no chat is opened.
			if (user == null) {
				break;
			}
			
			IMUser iMUser = new IMUser();
			iMUser.userId = user.user_id;
			iMUser.avatarUrl = user.avatar_url;
			iMUser.nickname = user.name;
			try {
				DatabaseHelper.getHelper().getUserDao().createOrUpdate(iMUser);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
			Intent intent = new Intent(this,
					ChatSessionFragActivity.class);
			intent.putExtra("chat_id",
					user.user_id);
			startActivity(intent);
			
			break;
		default:
			// Any other tag falls through to the base class handling.
			super.onTitleClicked(view, tagId);
			break;
		}
	}

	
	
	
}
