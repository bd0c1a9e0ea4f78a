/*
 * Generic host screen driven by one serializable CommonFragParams carried in the intent. onCreate
 * reads the params, sets the title, the back button and the extra title buttons, then adds the
 * fragment, made by fragCreator if set, else instantiated from clsFrag. Clicks on title buttons
 * other than back and close go to the params' runnable, and activity results started on this
 * screen are passed on to the hosted fragment. Because the whole params object travels in the
 * intent, everything in it, creator and runnable included, must be serializable.
 */
package com.dratera.afrag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.zenlato.app.R;
import com.dratera.android.blog.view.util.TitleCreatorFactory;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A screen that only hosts one fragment, described by {@link CommonFragParams}: the title, a back
 * button, title buttons (their clicks go to the params' {@link TitleRunnable}) and the fragment,
 * made by the params' {@link FragCreator} or, without one, from the fragment class.
 */
public class CommonFragActivity extends FragBaseActivity {

	/**
	 * Extra key under which createIntent stores the params and onCreate reads them back.
	 */
	public static final String KEY_PARAMS = "common_frag_params";

	/**
	 * Makes the fragment when the screen starts. Serializable, so it travels in the intent: keep
	 * only what the fragment needs in it.
	 */
	public interface FragCreator extends Serializable {
		public Fragment createFrag(Context context);
	}

	/**
	 * Handles clicks on the title buttons of the params.
	 */
	public static abstract class TitleRunnable implements Serializable {
		private static final long serialVersionUID = 1L;

		protected abstract void execute(Context context, int tagId);
	}

	public static class TitleBtn implements Serializable {
		private static final long serialVersionUID = 1L;

		public int tagId;
		public String text;
		public int imgRes;
		public boolean isLeft;

		public TitleBtn(int tagId, String text, int imgRes, boolean isLeft) {
			this.tagId = tagId;
			this.text = text;
			this.imgRes = imgRes;
			this.isLeft = isLeft;
		}
	}

	public static class CommonFragParams implements Serializable {
		private static final long serialVersionUID = 1L;

		public String title;
		public boolean enableBack;
		public Class<? extends Fragment> clsFrag;
		public FragCreator fragCreator;
		public ArrayList<TitleBtn> titleBtns;
		public TitleRunnable runnable;

		/**
		 * The list is made on first use, so params without buttons keep titleBtns null and
		 * onCreate skips the loop; buttons are kept in call order.
		 */
		public void addTitleBtn(int tagId, boolean isLeft, String text, int imgRes) {
			if (titleBtns == null) {
				titleBtns = new ArrayList<TitleBtn>();
			}
			titleBtns.add(new TitleBtn(tagId, text, imgRes, isLeft));
		}
	}

	public static Intent createIntent(Context context, CommonFragParams params) {
		Intent intent = new Intent(context, CommonFragActivity.class);
		intent.putExtra(KEY_PARAMS, params);
		return intent;
	}

	public static void invoke(Context context, CommonFragParams params) {
		Intent intent = createIntent(context, params);
		// Starting an activity from a context that is not an activity needs
		// FLAG_ACTIVITY_NEW_TASK; an activity context starts the screen in its own task.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	private CommonFragParams params;
	private Fragment curFrag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		params = (CommonFragParams) getIntent().getSerializableExtra(KEY_PARAMS);
		super.onCreate(savedInstanceState);
		// With no params there is nothing to show, so the screen closes at once; onTitleClicked
		// and getGAName still check params for null.
		if (params == null) {
			finish();
			return;
		}
		if (params.title != null) {
			setTitle(params.title);
		}
		if (params.enableBack) {
			enableBackButton();
		}
		if (params.titleBtns != null) {
			for (TitleBtn btn : params.titleBtns) {
				View view = createTitleButton(btn);
				if (btn.isLeft) {
					addLeftTitleButton(view, btn.tagId);
				} else {
					addRightTitleButton(view, btn.tagId);
				}
			}
		}
		// On a restore the fragment manager has re-added the saved fragment, so it is looked up
		// instead of created; on a fresh start curFrag is null and the fragment is made below.
		if (savedInstanceState != null) {
			curFrag = getSupportFragmentManager().findFragmentById(R.id.frag_container);
		}
		if (curFrag == null) {
			curFrag = createFragment();
			// When neither fragCreator nor clsFrag is set, nothing is added and the container
			// stays empty.
			if (curFrag != null) {
				FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
				tx.add(R.id.frag_container, curFrag);
				tx.commit();
			}
		}
	}

	private View createTitleButton(TitleBtn btn) {
		// Text takes precedence: a button with text becomes a round text button and imgRes is
		// ignored; otherwise imgRes is shown centred with 10 px of padding on each side.
		if (btn.text != null) {
			return TitleCreatorFactory.defaultCreator().createRoundButton(this, btn.text);
		}
		ImageView iv = new ImageView(this);
		iv.setImageResource(btn.imgRes);
		iv.setScaleType(ImageView.ScaleType.CENTER);
		iv.setPadding(10, 0, 10, 0);
		return iv;
	}

	private Fragment createFragment() {
		// fragCreator wins over clsFrag; Fragment.instantiate needs the class to have a public
		// no-argument constructor.
		if (params.fragCreator != null) {
			return params.fragCreator.createFrag(this);
		}
		if (params.clsFrag != null) {
			return Fragment.instantiate(this, params.clsFrag.getName());
		}
		return null;
	}

	/**
	 * The hosted fragment.
	 */
	public Fragment getCurFrag() {
		// Null when neither a creator nor a class was given.
		return curFrag;
	}

	@Override
	public void onTitleClicked(View view, int tagId) {
		// Back and close always reach the base, so they finish the screen even when a runnable is
		// set; every other tag goes only to the runnable, or to the base when there is none.
		if (params != null && params.runnable != null && tagId != TAG_BACK && tagId != TAG_CLOSE) {
			params.runnable.execute(this, tagId);
			return;
		}
		super.onTitleClicked(view, tagId);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only codes whose upper 16 bits are zero are forwarded by hand, e.g. 5 but not 0x10005,
		// so a result the fragment started itself is not delivered twice.
		super.onActivityResult(requestCode, resultCode, data);
		// results of requests the fragment started itself reach it through the super call
		if (curFrag != null && (requestCode >> 16) == 0) {
			curFrag.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected int titleType() {
		// Type 2 makes the base put the title bar above the fragment container.
		return 2;
	}

	@Override
	protected String getGAName() {
		// The analytics name is the title, or null when the screen had no params.
		return params == null ? null : params.title;
	}
}
