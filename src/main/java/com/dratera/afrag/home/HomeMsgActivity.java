/*
 * Hosts a message-feed fragment in a list view, keeps the screen title showing the IM client's
 * connection state, and lets a title-bar button open a contact picker. onCreate reads the title
 * and fetcher type from the launching intent and reuses any fragment already in the container or
 * adds a new one. It then wires that fragment with a list-view listener and registers a local
 * broadcast receiver. The receiver recomputes the title whenever session or long-connection state
 * changes, and onDestroy unregisters it through the hasRegistered flag. Activity results and
 * scroll requests are passed on to the fragment.
 */
package com.dratera.afrag.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.afrag.im.msg.AdapterCreator;
import com.dratera.afrag.im.msg.FragMsgFeed;
import com.dratera.afrag.im.msg.MsgFeedListViewListener;
import com.dratera.android.blog.IMClient;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.zhislandim.message.MsgSelectContactsFragActivity;

public class HomeMsgActivity extends FragBaseActivity
{

	public static final String INK_TITLE = "title";

	public static final String INK_FECTHER_TYPE = "fetcher_type";

	public static final int REQ_SELECT_USERS = 101;

	public static final int TAG_SEND_MESSAGE = 201;

	private static final String TITLE_DEFAULT = "会话";

	private FragMsgFeed<ListView> fragment;

	private String title;

	/**
	 * Guards registration so the receiver is added at most once and only removed if it was added;
	 * it stays false when the IM service was absent at creation.
	 */
	private boolean hasRegistered = false;

	private AdapterCreator mAdapterCretor;

	/**
	 * Rebuilds the title from the client's current state, so it needs nothing from the broadcast
	 * intent itself.
	 */
	private final BroadcastReceiver mReceiver = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			setTitle(getMsgTabTitle());
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		title = getIntent().getStringExtra(INK_TITLE);
		// A missing extra falls back to the default title, so title is never null when
		// getMsgTabTitle appends a suffix to it.
		title = title == null ? TITLE_DEFAULT : title;
		setTitle(getMsgTabTitle());
		enableBackButton();
		View rightBtn = TitleCreatorFactory.styleWeand().createRoundButton(this, null,
				R.drawable.home_title_chat);
		addRightTitleButton(rightBtn, TAG_SEND_MESSAGE);

		// The fetcher type defaults to 2 when the caller passes none, and it is handed on to the
		// list listener.
		int type = getIntent().getIntExtra(INK_FECTHER_TYPE, 2);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// After recreation the fragment manager has already restored the fragment, so looking it
		// up first avoids adding a second one; the listener is set on both paths.
		fragment = (FragMsgFeed<ListView>) fm.findFragmentById(R.id.frag_container);
		if (fragment == null)
		{
			fragment = new FragMsgFeed<ListView>();
			ft.add(R.id.frag_container, fragment);
		}
		mAdapterCretor = new AdapterCreator(1);
		fragment.setClsAndListener(ListView.class, new MsgFeedListViewListener(type,
				mAdapterCretor));
		ft.commit();
		registerSessionReceiver();
	}

	@Override
	protected void onDestroy()
	{
		unregisterSessionReceiver();
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only successful results reach the fragment, such as the contact picker started with
		// REQ_SELECT_USERS; other results go to the superclass.
		if (resultCode == RESULT_OK)
		{
			fragment.onActivityResult(requestCode, resultCode, data);
		} else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onTitleClicked(View v, int tag)
	{
		switch (tag)
		{
		case TAG_SEND_MESSAGE:
		{
			selectUsers();
		}
			break;
		default:
			super.onTitleClicked(v, tag);
		}
	}

	private void selectUsers()
	{
		Intent intent = new Intent(this, MsgSelectContactsFragActivity.class);
		intent.putExtra("select_from", 1);
		startActivityForResult(intent, REQ_SELECT_USERS);
	}

	@Override
	protected int titleType()
	{
		return 2;
	}

	/**
	 * Long state 3 with session 3 appends the receiving suffix, and long state 3 with session 4
	 * gives the bare title. Long state 3 with any other session state appends the connecting
	 * suffix. Long state 0 appends the not-connected suffix, and every other long state appends
	 * the connecting suffix.
	 */
	private String getMsgTabTitle()
	{
		IMClient client = IMClient.getInstance();
		int longConState = client.getLongConnState();
		int sessionState = client.getSessionState();
		String curTitle = null;
		if (longConState == 3)
		{
			switch (sessionState)
			{
			case 3:
				curTitle = title + "（收取中...）";
				break;
			case 4:
				curTitle = title;
				break;
			default:
				curTitle = title + "（连接中...）";
				break;
			}
		} else if (longConState == 0)
		{
			curTitle = title + "（未连接）";
		} else
		{
			curTitle = title + "（连接中...）";
		}
		return curTitle;
	}

	private void registerSessionReceiver()
	{
		// When the service is null nothing is registered, so the title is set once in onCreate and
		// not updated by broadcasts.
		if (IMClient.getInstance().getService() != null && !hasRegistered)
		{
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.dratera.zhislandim.android.intent.action.SESSION_STATE_CHANGED");
			filter.addAction("com.dratera.zhislandim.android.intent.action.LONG_CONN_STATE_CHANGED");
			LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
			hasRegistered = true;
		}
	}

	private void unregisterSessionReceiver()
	{
		if (hasRegistered)
		{
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
			hasRegistered = false;
		}
	}

	@Override
	public void onBackPressed()
	{
		// When this activity is embedded in a parent, the back press is handed to the parent to
		// handle.
		if (getParent() != null)
		{
			getParent().onBackPressed();
		} else
		{
			super.onBackPressed();
		}
	}

	public void scrollToTop(boolean isCardActivity)
	{
		// Relies on onCreate having assigned fragment.
		fragment.scrollToTop(isCardActivity);
	}

}
