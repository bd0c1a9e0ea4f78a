/*
 * Displays the logo and bound-account text for the type it was given, and keeps that type across
 * recreation.
 */
package com.dratera.afrag.im.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.weibo.sina.SinaWBHelper;
import com.dratera.afrag.weibo.tencent.TencentCertHelper;
import com.dratera.lib.frag.FragBase;

public class DeleteAuthInfoFrag extends FragBase
{
	SinaWBHelper sHelper;
	TencentCertHelper tHelper;
	private int mType;
	private ImageView mIvLogo;
	private TextView mTvDes;

	/**
	 * Used when the framework recreates the fragment; onCreate then restores mType from saved
	 * state.
	 */
	public DeleteAuthInfoFrag()
	{
	}

	public DeleteAuthInfoFrag(int type)
	{
		mType = type;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
			mType = savedInstanceState.getInt("DeleteAuthInfoFrag.type", mType);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saved so that a recreated instance, built with the no-argument constructor, shows the
		// same logo.
		outState.putInt("DeleteAuthInfoFrag.type", mType);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View baseView = inflater.inflate(R.layout.del_auth_layout, container,
				false);
		tHelper = new TencentCertHelper(getActivity());
		initView(baseView);
		return baseView;
	}

	private void initView(View baseView)
	{
		mIvLogo = (ImageView) baseView.findViewById(R.id.wb_logo);
		mTvDes = (TextView) baseView.findViewById(R.id.tv_des);
		// Any type other than these two constants leaves the layout's default image and text.
		if (mType == DeleteAuthInfoActivity.TYPE_SINA) {
			mIvLogo.setImageResource(R.drawable.cert_sina);
			mTvDes.setText("已绑定新浪微博");
		}
		if (mType == DeleteAuthInfoActivity.TYPE_TENCENT) {
			mIvLogo.setImageResource(R.drawable.cert_tencent);
			mTvDes.setText("已绑定腾讯微博");
		}
	}

}
