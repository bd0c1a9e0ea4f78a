/*
 * Shows a bound Sina or Tencent entry and lets the user unbind it with a title button. The type
 * and entry id come from the launching intent, and the fragment shows the matching logo and text.
 * Confirming the dialog deletes the entry on the server, removes it from the stored user and
 * finishes. The starting screen then receives DEL_AUTH and reloads its rows.
 */
package com.dratera.afrag.im.profile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.im.dto.profile.ZHUserAuth;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.UserUtilDao;
import com.dratera.improtocol.AppPreference;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;

public class DeleteAuthInfoActivity extends FragBaseActivity
{
	public static final String TYPE = "type";
	public static final String ID = "id";
	private DeleteAuthInfoFrag delFrag;
	private Dialog dialogDelConfirm = null;
	private int type;
	private int id;
	/**
	 * Screen type codes carried in the TYPE extra. They differ from the stored auth_type values,
	 * where 0 is Sina and 1 is Tencent.
	 */
	public static final int TYPE_SINA = 2;
	public static final int TYPE_TENCENT = 1;
    private static final int TAG_DEL = 102;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Both extras default to -1. In that case no title is set and delUserInfo would send -1.
		type = getIntent().getIntExtra(TYPE, -1);
		id = getIntent().getIntExtra(ID, -1);
		FragmentManager fragmentManager = getSupportFragmentManager();
		delFrag = (DeleteAuthInfoFrag) fragmentManager.findFragmentById(R.id.frag_container);
		if (delFrag == null) {
			// The constructor receives the type only when a new fragment is made; a restored
			// fragment keeps the type it saved itself.
			delFrag = new DeleteAuthInfoFrag(type);
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.add(R.id.frag_container, delFrag);
			fragmentTransaction.commit();
		}
		if (type == TYPE_TENCENT)
			setTitle("腾讯微博");
		if (type == TYPE_SINA)
			setTitle("新浪微博");
		enableBackButton();

        View rightBtn = TitleCreatorFactory.styleWeand().createRoundButton(this,  null, R.drawable.bar_icon_unbind);
        addRightTitleButton(rightBtn, TAG_DEL);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected int titleType()
	{
		return 2;
	}

	@Override
	public void onTitleClicked(View view, int tagId)
	{
		if (tagId == TAG_DEL) {
			// 解除绑定确认
			if (dialogDelConfirm == null) {
				dialogDelConfirm = new AlertDialog.Builder(this)
						.setTitle("解除绑定")
						.setMessage("解除绑定后，你的认证信息将不再显示，合合认证标识可能取消")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
										delUserInfo(id);
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
									}
								}).create();
			}
			dialogDelConfirm.show();

		}
		// Called for every tag so the base activity's own handling still runs.
		super.onTitleClicked(view, tagId);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}

	public void delUserInfo(int id)
	{
		ZHBlogEngineFactory.getProfileApi().IMDelUserCertInfo(
				id,
				new TaskCallback<Object, Failture, Object>()
				{
					@Override
					public void onSuccess(Object content)
					{
						IMUserDetail userDetail = UserUtilDao
								.ConvertedIMUser(DeleteAuthInfoActivity.this,
										AppPreference.getInstance().getUserID());
						// Removes only the first entry whose id equals this screen's id. The break
						// also ends the loop right after the removal, because continuing a
						// for-each over a standard list changed mid-loop throws
						// ConcurrentModificationException.
						for (ZHUserAuth aAuth : userDetail.auth) {
							if (aAuth.id == DeleteAuthInfoActivity.this.id) {
								userDetail.auth.remove(aAuth);
								break;
							}
						}
						// Saving before finish lets the caller's refresh read the list without
						// this entry.
						UserUtilDao.saveIMUser(
								DeleteAuthInfoActivity.this, userDetail);
						finish();
					}

					@Override
					public void onFailure(Failture failture)
					{
						// On failure the screen stays open and the stored user is left unchanged.
						DialogUtil.showWarningError(DeleteAuthInfoActivity.this, failture);
					}
				});
	}
}
