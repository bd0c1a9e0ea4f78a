/*
 * Builds a full-screen popup for picking among three language rows. Each tap on a row, the sub
 * text or the blank area goes to a listener supplied by the caller. Both constructors inflate the
 * same layout and wire the same views. The first constructor also marks whichever rows the caller
 * flags as chosen.
 */
package com.dratera.afrag.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenlato.app.R;

public class LanguageChooseWindow extends PopupWindow implements
		OnClickListener {

	private View rootView;


	/**
	 * A true flag only sets the choose_true background on that row's image. A false flag leaves
	 * the layout's own background, so nothing is ever cleared.
	 */
	public LanguageChooseWindow(Context context,
			OnClickListener putongListener,
			OnClickListener yueyuListener,
			OnClickListener englishListener,
			OnClickListener subListener,
			OnClickListener blankListener,
			boolean putongChoose, boolean yueyuChoose,
			boolean englishChoose) {
		super(context);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with no parent, so the layout root's own layout parameters are dropped and the
		// popup's width and height set above decide its size.
		rootView = inflater.inflate(R.layout.layout_pw_language, null);
		LinearLayout ll_putong = (LinearLayout) rootView
				.findViewById(R.id.ll_putong_choose);
		LinearLayout ll_yueyu = (LinearLayout) rootView
				.findViewById(R.id.ll_yueyu_choose);
		LinearLayout ll_english = (LinearLayout) rootView
				.findViewById(R.id.ll_english_shoose);
		TextView tv_sub = (TextView) rootView
				.findViewById(R.id.tv_language_sub);
		LinearLayout ll_blank = (LinearLayout) rootView
				.findViewById(R.id.ll_pwblank);
		ImageView iv_putong = (ImageView) rootView
				.findViewById(R.id.iv_putong_choose);
		ImageView iv_yueyu = (ImageView) rootView
				.findViewById(R.id.iv_yueyu_choose);
		ImageView iv_english = (ImageView) rootView
				.findViewById(R.id.iv_english_shoose);
		// A null listener leaves that view with no click handler.
		ll_putong.setOnClickListener(putongListener);
		ll_yueyu.setOnClickListener(yueyuListener);
		ll_english.setOnClickListener(englishListener);
		ll_putong.setOnClickListener(putongListener);
		tv_sub.setOnClickListener(subListener);
		ll_blank.setOnClickListener(blankListener);
		// The flags are checked one by one, so more than one row can show as chosen at the same
		// time.
		if (putongChoose) {
			iv_putong.setBackgroundResource(R.drawable.choose_true);
		}
		if (yueyuChoose) {
			iv_yueyu.setBackgroundResource(R.drawable.choose_true);
		}
		if (englishChoose) {
			iv_english.setBackgroundResource(R.drawable.choose_true);
		}
		this.setContentView(rootView);
	}

	/**
	 * Same wiring without preselection: every row image keeps the background defined in the
	 * layout.
	 */
	public LanguageChooseWindow(Context context,
			OnClickListener putongListener,
			OnClickListener yueyuListener,
			OnClickListener englishListener,
			OnClickListener subListener,
			OnClickListener blankListener) {
		super(context);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		LayoutInflater inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.layout_pw_language, null);
		LinearLayout ll_putong = (LinearLayout) rootView
				.findViewById(R.id.ll_putong_choose);
		LinearLayout ll_yueyu = (LinearLayout) rootView
				.findViewById(R.id.ll_yueyu_choose);
		LinearLayout ll_english = (LinearLayout) rootView
				.findViewById(R.id.ll_english_shoose);
		TextView tv_sub = (TextView) rootView
				.findViewById(R.id.tv_language_sub);
		LinearLayout ll_blank = (LinearLayout) rootView
				.findViewById(R.id.ll_pwblank);
		ImageView iv_putong = (ImageView) rootView
				.findViewById(R.id.iv_putong_choose);
		ImageView iv_yueyu = (ImageView) rootView
				.findViewById(R.id.iv_yueyu_choose);
		ImageView iv_english = (ImageView) rootView
				.findViewById(R.id.iv_english_shoose);
		ll_putong.setOnClickListener(putongListener);
		ll_yueyu.setOnClickListener(yueyuListener);
		ll_english.setOnClickListener(englishListener);
		ll_putong.setOnClickListener(putongListener);
		tv_sub.setOnClickListener(subListener);
		ll_blank.setOnClickListener(blankListener);
		this.setContentView(rootView);
	}

	/**
	 * Empty: the window handles no taps itself, since each view's clicks go to the listeners
	 * passed to the constructor.
	 */
	@Override
	public void onClick(View v) {
	}

}
