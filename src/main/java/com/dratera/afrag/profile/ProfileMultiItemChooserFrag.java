/*
 * Shows one of five lists from a UserDetail profile (my business abilities, followed business
 * abilities, company entries, phone numbers or emails, picked by mType) as rows inside a
 * container, and keeps the server copy in step. updata rebuilds every row from mUserDetail,
 * InitItem builds one row and its dividers, and onClick opens the add or edit screens or deletes a
 * row. The hosting activity launches those screens, so onActivityResult only sees their results if
 * the activity passes them on; it then changes mUserDetail and sends the whole profile through
 * updataInfo. Abilities and companies are deleted by their own server calls, and a delete mode
 * flag, switched through the DelListener, decides whether rows carry delete buttons.
 */
package com.dratera.afrag.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenlato.app.R;
import com.dratera.afrag.post.PostBusiAbiFragActivity;
import com.dratera.afrag.post.PostCompanyFragActivity;
import com.dratera.android.blog.view.iconview.IconTextViewCommon;
import com.dratera.android.dto.business.ZHCompanyInfo;
import com.dratera.android.dto.business.ZHSupplyDemand;
import com.dratera.android.dto.profile.IdTitle;
import com.dratera.android.dto.profile.UserDetail;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;

public class ProfileMultiItemChooserFrag extends FragBase implements
		View.OnClickListener {

	/**
	 * Request codes for adding an entry; each matching edit code below is handled by its own case
	 * in onActivityResult.
	 */
	public static final int REQ_ADD_TYPE_MYBUS=2111;
	public static final int REQ_ADD_TYPE_FOCUS_BUS=2112;
	private static final int REQ_ADD_TYPE_COMPANY=2113;
	private static final int REQ_ADD_TYPE_TEL=2114;
	private static final int REQ_ADD_TYPE_EMAIL=2115;
	
	public static final int REQ_EDIT_TYPE_MYBUS=21111;
	public static final int REQ_EDIT_TYPE_FOCUS_BUS=21112;
	private static final int REQ_EDIT_TYPE_COMPANY=21113;
	private  final static int REQ_EDIT_TYPE_TEL=21114;
	private  final static int REQ_EDIT_TYPE_EMAIL=21115;
	
	// progress dialog id shown by the hosting activity
	private static final int DIALOG_PROGRESS = 1002;
	
	private View mView;

	private LinearLayout mContainer;

	private Button mBtnAdd;
	/**
	 * The profile being edited; every list shown and every change made here is read from and
	 * written back to this object.
	 */
	UserDetail mUserDetail=null;
	/**
	 * Selects which list of mUserDetail is shown; only 100 to 104 have cases, any other value
	 * leaves the container empty.
	 */
	int mType;
	/**
	 * Rows in display order, so a row's position here equals its index in the shown list, which
	 * onClick relies on.
	 */
	public ArrayList<IconTextViewCommon> mItems = new ArrayList<IconTextViewCommon>();
	/**
	 * Row whose delete button was last tapped; the delete callbacks read its tag to know which
	 * object to drop from mUserDetail.
	 */
	private IconTextViewCommon mCurrentClickItem=null;


	/**
	 * When true, rows get delete buttons and lose their own click listener, so tapping a row no
	 * longer opens the editor.
	 */
	public boolean mDeleteMode=false;
	
	//the length of sub string 
	final static int STRINGLIMIT = 8;
	/**
	 * Row views get ids from 0 and delete buttons from 1000, so in a three-row list the third row
	 * has id 2 and its delete button id 1002.
	 */
	final static int ITEMINDEXBASE = 0;
	final static int DELBTNINDEXBASE = 1000;
	
	/**
	 * Receives the label for the edit/done toggle; reSetView and ToggleDeleteMode call it without
	 * a null check, so it must be set before the fragment resumes.
	 */
	ProfileMultiItemChooserActivity.DelListener mDelListener=null;
	
	/**
	 * Phone or email text at the moment its editor was opened; onActivityResult finds the entry to
	 * change by matching this text, because those entries are not looked up by id.
	 */
	private String lastPhone;
	private String lastEmail;
	
	public ProfileMultiItemChooserFrag() {
	}

	/**
	 * The no-argument constructor leaves mUserDetail null and mType 0, so only this one gives
	 * updata a list to show.
	 */
	public ProfileMultiItemChooserFrag(UserDetail aUserDetail, int aType) {
		mUserDetail = aUserDetail;
		mType = aType;
	}
	
	public void setListener(ProfileMultiItemChooserActivity.DelListener aLis)
	{
		mDelListener=aLis;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.profile_item_editor, container, false);
		
		initViewBase(mView);

		return mView;
	}

	private void initViewBase(View aView) {
		mBtnAdd = (Button) mView.findViewById(R.id.item_editor_add_btn);
		mBtnAdd.setOnClickListener(this);

		mContainer = (LinearLayout) mView.findViewById(R.id.item_editor_container);
		// The container is red until InitItem adds the first row and turns it white.
		mContainer.setBackgroundColor(Color.RED);
		updata();
	}


	/**
	 * Rebuilds the rows from scratch on every call, clearing mItems and the container first so
	 * repeated calls never duplicate rows.
	 */
	private void updata() {
		
		mItems.clear();
		mContainer.removeAllViews();
		switch (mType) {
		// 我的商业能力
		case 100:
			mBtnAdd.setText("添加所在行业");
			// A missing or empty list turns delete mode off, since there is nothing left to
			// delete.
			if (mUserDetail.my_bus_ability == null
					|| mUserDetail.my_bus_ability.size() == 0) {
				mDeleteMode=false;
				mBtnAdd.setVisibility(View.VISIBLE);
				mContainer.setVisibility(View.GONE);
			} else {
				mContainer.setVisibility(View.VISIBLE);
				for (int i = 0; i < mUserDetail.my_bus_ability.size(); i++) {
					ZHSupplyDemand item = mUserDetail.my_bus_ability.get(i);
					InitItem(mUserDetail.my_bus_ability.size(),i,item.ability,
							item.des,item);
				}
				// The add button hides once five entries exist; for companies the limit below is
				// three.
				if (mUserDetail.my_bus_ability.size() >= 5) {
					mBtnAdd.setVisibility(View.GONE);
				} else {
					mBtnAdd.setVisibility(View.VISIBLE);
				}
			}
			break;
		// 关注的商业能力
		case 102:
			mBtnAdd.setText("添加您关注的行业");
			if (mUserDetail.focus_bus_ability == null
					|| mUserDetail.focus_bus_ability.size() == 0) {
				mDeleteMode=false;
				mBtnAdd.setVisibility(View.VISIBLE);
			} else {
				mContainer.setVisibility(View.VISIBLE);
				for (int i = 0; i < mUserDetail.focus_bus_ability
						.size(); i++) {
					ZHSupplyDemand item = mUserDetail.focus_bus_ability.get(i);
					InitItem(mUserDetail.focus_bus_ability.size(),i,item.ability,
							item.des,item);
							
				}
				if (mUserDetail.focus_bus_ability.size() >= 5) {
					mBtnAdd.setVisibility(View.GONE);
				} else {
					mBtnAdd.setVisibility(View.VISIBLE);
				}
			}
			break;
		// 联系方式
		case 103:
			mBtnAdd.setText("添加号码");
			if (mUserDetail.telephone == null
					|| mUserDetail.telephone.size() == 0) {
				mDeleteMode=false;
				mBtnAdd.setVisibility(View.VISIBLE);				
			} else {
				mContainer.setVisibility(View.VISIBLE);
				for (int i = 0; i < mUserDetail.telephone.size(); i++) {
					IdTitle item=mUserDetail.telephone.get(i);
					// Phone and email rows get a numbered label such as 手机号码2 for the second
					// entry, with the stored text as the second line.
					String tile="手机号码"+(i+1);
					InitItem(mUserDetail.telephone.size(),i,tile,item.title,item);
				}
				if (mUserDetail.telephone.size() >= 5) {
					mBtnAdd.setVisibility(View.GONE);
				} else {
					mBtnAdd.setVisibility(View.VISIBLE);
				}
			}
			break;
		// 邮箱
		case 104:
			mBtnAdd.setText("添加邮箱地址");
			if (mUserDetail.email == null
					|| mUserDetail.email.size() == 0) {
				mDeleteMode=false;
				mBtnAdd.setVisibility(View.VISIBLE);				
			} else {
				mContainer.setVisibility(View.VISIBLE);
				for (int i = 0; i < mUserDetail.email.size(); i++) {
					IdTitle item=mUserDetail.email.get(i);
					String tile="邮箱"+(i+1);
					InitItem(mUserDetail.email.size(),i,tile,item.title,item);
				}
				if (mUserDetail.email.size() >= 5) {
					mBtnAdd.setVisibility(View.GONE);
				} else {
					mBtnAdd.setVisibility(View.VISIBLE);
				}
			}
			break;
		// 企业信息
		case 101:

			mBtnAdd.setText("添加企业信息");
			if (mUserDetail.company == null
					|| mUserDetail.company.size() == 0) {
				mDeleteMode=false;
				mBtnAdd.setVisibility(View.VISIBLE);				
			} else {
				mContainer.setVisibility(View.VISIBLE);
				for (int i = 0; i < mUserDetail.company.size(); i++) {
					ZHCompanyInfo item=mUserDetail.company.get(i);
					String tile="企业"+(i+1);
					InitItem(mUserDetail.company.size(),i,tile,item.name,item);					
				}
				if (mUserDetail.company.size() >= 3) {
					mBtnAdd.setVisibility(View.GONE);
				} else {
					mBtnAdd.setVisibility(View.VISIBLE);
				}
			}			
			break;
		default:
			break;
		}
	}


	
	//初始化 列表内容
	private void InitItem(int size, int index ,String Title,String Content,Object obj)
	{
		// Builds one row and its dividers; called once per entry, in order from index 0, because
		// the divider layout depends on index and size.
		IconTextViewCommon iconItem = new IconTextViewCommon(getActivity());
		RelativeLayout.LayoutParams iconPrams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		mContainer.setBackgroundColor(Color.WHITE);
		
		// The first row gets a full-width divider above it and later rows an indented one, so n
		// rows give children: full divider, row 0, then a divider and row pair for each further
		// row, then a closing full divider; row i sits at child 2i+1 with its top divider at 2i.
		if(index==0) mContainer.addView(getFullDiv());
		else mContainer.addView(getLackDiv());
		
		mContainer.addView(iconItem, iconPrams);
		mItems.add(iconItem);
		
		
		if (index==size-1) mContainer.addView(getFullDiv());
		
		// The id equals the list index, which is how onClick maps a tapped row back to an entry.
		iconItem.setId(index+ITEMINDEXBASE);

		iconItem.setBackgroundResource(R.drawable.sel_feed_item_bg);

		// 设置删除按钮
		if (mDeleteMode==false) {
			// In normal mode tapping the row opens its editor; the delete button is not wired.
			iconItem.setOnClickListener(this);
			iconItem.setOneLineArrowStyle();
		}else {
			// In delete mode only the delete button listens, with id index+1000 so onClick can
			// recover the index by subtracting 1000.
			iconItem.mDel.setId(index+DELBTNINDEXBASE);
			iconItem.mDel.setOnClickListener(this);					
			iconItem.setOneLineArrowWithDelStyle(null, true);
			iconItem.setOnClickListener(null);
		}
		// The tag keeps the entry object itself so delete callbacks can remove that exact object
		// from its list.
		iconItem.setTag(obj);	
		// 限制名称长度
		if (Title.length() > STRINGLIMIT) {
			// Titles longer than eight characters are cut, so a ten-character title shows its
			// first eight followed by "...".
			iconItem.setTextFirst(Title
					.subSequence(0, STRINGLIMIT) + "...");
		} else {
			iconItem.setTextFirst(Title);
		}
		
		// An empty second text shows 未填写 (not filled in) instead of a blank line.
		if (Content.length() <= 0) {
			iconItem.setTextSecond("未填写");
		} else {
			iconItem.setTextSecondLimit(Content, STRINGLIMIT);
		}
		iconItem.setOnCreateContextMenuListener(this);
	}

	/**
	 * Divider with a 10dp left margin, placed between rows.
	 */
	private View getLackDiv() {
		LinearLayout layout = new LinearLayout(getActivity());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(0.6f));
		params.leftMargin=DensityUtil.dip2px(10.0f);
		layout.setBackgroundColor(Color.WHITE);
		layout.setBackgroundResource(R.color.profile_divider);
		layout.setLayoutParams(params);
		return layout;
	}
	/**
	 * Divider across the full width, placed above the first row and below the last.
	 */
	private View getFullDiv() {
		LinearLayout layout = new LinearLayout(getActivity());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(0.6f));
		layout.setBackgroundColor(Color.WHITE);
		layout.setBackgroundResource(R.color.profile_divider);
		layout.setLayoutParams(params);
		return layout;
	}
	
	/**
	 * Works in two passes: the first decides whether this is an add, an edit of row itemIndex or a
	 * delete of row delIndex, and removes a deleted row from the screen at once; the second, keyed
	 * on mType, starts the matching screen or delete.
	 */
	@Override
	public void onClick(View v) {
		int ctrlId = v.getId();
		Intent intent = new Intent();
		// -1 means no row of that kind was hit, so the second switch skips that branch.
		int itemIndex = -1;
		int delIndex=-1;
		boolean newItem = false;
		switch (ctrlId) {
		// Pressing add also leaves delete mode, so rows rebuilt later get normal click behaviour.
		case R.id.item_editor_add_btn:
			newItem = true;
			mDeleteMode=false;
			break;
		default:
			// Any row whose id equals the clicked id is the edited one; row ids start at 0, so the
			// id is the index.
			for (int i = 0; i < mItems.size(); i++) {
				if (mItems.get(i).getId() == ctrlId) {
					itemIndex = ctrlId+ITEMINDEXBASE;
				}
			}
			if (mDeleteMode) {
				int indexToDel=-1;
				// Delete buttons are checked by id; a match records the row and its position for
				// the view removal and the later callbacks.
				for (int i = 0; i < mItems.size(); i++) {
					if(mItems.get(i).mDel!=null)
					if (mItems.get(i).mDel.getId() == ctrlId) {
						delIndex = ctrlId-DELBTNINDEXBASE;
						mCurrentClickItem=mItems.get(i);
						indexToDel=i;
					}
				}					
				if(indexToDel>=0)
				{
					// A single remaining row takes all dividers with it and the container hides.
					if(mItems.size()==1)
					{
						mContainer.removeAllViews();
						mContainer.setVisibility(View.GONE);
						mItems.clear();
					}else if(indexToDel==0)
					{
						// Removing row 0 (child 1) shifts the divider that sat above row 1 into
						// child 1, so the second call removes that divider and the full divider
						// stays above the new first row.
						mContainer.removeView(mItems.get(indexToDel));
						mContainer.removeViewAt(1);
						mItems.remove(indexToDel);
					}else
					{
						// For a later row, child 2i is the divider above row i; removing it first
						// and then the row view keeps the rest of the layout in order.
						mContainer.removeViewAt(indexToDel*2);
						mContainer.removeView(mItems.get(indexToDel));
						mItems.remove(indexToDel);							
					}						
					
				}	
				// Once no rows remain, the toggle label goes back to 编辑 (edit).
				if(mDelListener!=null&&mItems.size()==0)
					mDelListener.update("编辑");
			}
			
			break;
		}

		switch (mType) {
		// 我的商业能力
		case 100:

			if (newItem) {
				intent.setClass(getActivity(),
						PostBusiAbiFragActivity.class);				
				intent.putExtra("busi_ability_type", 1);
				getActivity().startActivityForResult(intent, REQ_ADD_TYPE_MYBUS);
			}
			if (itemIndex != -1) {
				// itemIndex is the row id, which matches the entry's index because updata builds
				// rows in list order.
				ZHSupplyDemand item=mUserDetail.my_bus_ability.get(itemIndex);
				intent.setClass(getActivity(),
						PostBusiAbiFragActivity.class);				
				intent.putExtra("busi_ability_type", 1);
				intent.putExtra("supply_demand",item);
				getActivity().startActivityForResult(intent, REQ_EDIT_TYPE_MYBUS);
			}
			if(delIndex!=-1)
			{
				// Abilities are deleted on the server by id; the local list changes only in the
				// success callback.
				ZHSupplyDemand item=mUserDetail.my_bus_ability.get(delIndex);
				deleteAbility(item.id);
			}
			break;

		// 关注能力
		case 102:

			if (newItem) {
				intent.setClass(getActivity(),
						PostBusiAbiFragActivity.class);
				intent.putExtra("busi_ability_type", 2);
				getActivity().startActivityForResult(intent, REQ_ADD_TYPE_FOCUS_BUS);
			}
			if (itemIndex != -1) {
				ZHSupplyDemand item=mUserDetail.focus_bus_ability.get(itemIndex);
				intent.setClass(getActivity(),
						PostBusiAbiFragActivity.class);				
				intent.putExtra("busi_ability_type", 2);
				intent.putExtra("supply_demand",item);
				getActivity().startActivityForResult(intent, REQ_EDIT_TYPE_FOCUS_BUS);
			}
			if(delIndex!=-1)
			{
				// Here the entry comes from the tag of the row whose delete button was tapped, the
				// same object the success callback removes.
				ZHSupplyDemand ibus = (ZHSupplyDemand) mCurrentClickItem
						.getTag();
				deleteAbility(ibus.id);
			}
			break;

		// 公司信息
		case 101:
			if (newItem) {
				intent.setClass(getActivity(),
						PostCompanyFragActivity.class);
				getActivity().startActivityForResult(intent, REQ_ADD_TYPE_COMPANY);
			}
			if (itemIndex != -1) {
				intent.setClass(getActivity(),
						PostCompanyFragActivity.class);
				// The company entry travels to the editor as a serializable extra and comes back
				// under the same key.
				intent.putExtra("company_info", mUserDetail.company.get(itemIndex));
				getActivity().startActivityForResult(intent, REQ_EDIT_TYPE_COMPANY);
			}
			if(delIndex!=-1)
			{
				ZHCompanyInfo cinfo=mUserDetail.company.get(delIndex);
				deleteCompany(cinfo.id);
			}
			break;		
		case 103:
			if (newItem) {
				intent.putExtra("profile_title","电话号码");
				intent.putExtra("length", 20);
				intent.putExtra("content","");
				intent.setClass(getActivity(), EditProfileActivity.class);
				getActivity().startActivityForResult(intent,
						REQ_ADD_TYPE_TEL);
			}
			if (itemIndex != -1) {
				// The current text is remembered so the edit result can find this entry by
				// matching text.
				lastPhone=mUserDetail.telephone.get(itemIndex).title;
				intent.putExtra("profile_title","电话号码");
				intent.putExtra("length", 20);
				intent.putExtra("content",lastPhone);
				intent.setClass(getActivity(), EditProfileActivity.class);
				getActivity().startActivityForResult(intent,
						REQ_EDIT_TYPE_TEL);
			}
			if(delIndex!=-1)
			{
				// Phones and emails are removed locally, then the rebuilt list and the full
				// profile update take effect.
				IdTitle item = mUserDetail.telephone.get(delIndex);
				mUserDetail.telephone.remove(item);
				updata();
				updataInfo();
			}
			break;
		case 104:

			if (newItem) {
				intent.putExtra("profile_title","邮箱");
				intent.putExtra("length", 50);
				intent.putExtra("content","");
				intent.setClass(getActivity(), EditProfileActivity.class);
				getActivity().startActivityForResult(intent,
						REQ_ADD_TYPE_EMAIL);
			}
			if (itemIndex != -1) {
				lastEmail=mUserDetail.email.get(itemIndex).title;
				intent.putExtra("profile_title","邮箱");
				intent.putExtra("length", 50);
				intent.putExtra("content",mUserDetail.email.get(itemIndex).title);
				intent.setClass(getActivity(), EditProfileActivity.class);
				getActivity().startActivityForResult(intent,
						REQ_EDIT_TYPE_EMAIL);
			}
			if(delIndex!=-1)
			{
				IdTitle item = mUserDetail.email.get(delIndex);
				mUserDetail.email.remove(item);
				updata();
				updataInfo();
			}

			break;
		default:
			break;
		}

	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled screens or results without data change nothing.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
		//添加我的商业能力
		case REQ_ADD_TYPE_MYBUS:
			ZHSupplyDemand demand4Add = (ZHSupplyDemand) data
					.getSerializableExtra("supply_demand");
			if (mUserDetail.my_bus_ability != null) {
				mUserDetail.my_bus_ability.add(demand4Add);
			} else {
				mUserDetail.my_bus_ability = new ArrayList<ZHSupplyDemand>();
				mUserDetail.my_bus_ability.add(demand4Add);
			}
			updata();
			updataInfo();
			break;
		// 添加关注能力
		case REQ_ADD_TYPE_FOCUS_BUS:
			ZHSupplyDemand demand4Add2 = (ZHSupplyDemand) data
			.getSerializableExtra("supply_demand");
			if (mUserDetail.focus_bus_ability != null) {
				mUserDetail.focus_bus_ability.add(demand4Add2);
			} else {
				mUserDetail.focus_bus_ability = new ArrayList<ZHSupplyDemand>();
				mUserDetail.focus_bus_ability.add(demand4Add2);
			}
			updata();
			updataInfo();
			break;
		// 添加公司信息
		case REQ_ADD_TYPE_COMPANY:
			ZHCompanyInfo companyInfo = (ZHCompanyInfo) data
					.getSerializableExtra("company_info");
			if (mUserDetail.company != null) {
				mUserDetail.company.add(companyInfo);
			} else {
				mUserDetail.company = new ArrayList<ZHCompanyInfo>();
				mUserDetail.company.add(companyInfo);
			}
			updata();
			updataInfo();
			break;
		case REQ_ADD_TYPE_TEL:
			IdTitle titleTel=new IdTitle();
			// New phone and email entries get the current time in milliseconds as their id.
			titleTel.id=System.currentTimeMillis();
			titleTel.title=data.getStringExtra("for_reslut");
			if (mUserDetail.telephone != null) {
				mUserDetail.telephone.add(titleTel);
			} else {
				mUserDetail.telephone = new ArrayList<IdTitle>();
				mUserDetail.telephone.add(titleTel);
			}
			// No rebuild happens here; the list refreshes when updataInfo succeeds.
			updataInfo();
			break;
			
		case REQ_ADD_TYPE_EMAIL:
			IdTitle titleEmail=new IdTitle();
			titleEmail.id=System.currentTimeMillis();
			titleEmail.title=data.getStringExtra("for_reslut");
			if (mUserDetail.email != null) {
				mUserDetail.email.add(titleEmail);
			} else {
				mUserDetail.email = new ArrayList<IdTitle>();
				mUserDetail.email.add(titleEmail);
			}					
			updataInfo();
			break;
			
		// 修改"我的商业资源"
		case REQ_EDIT_TYPE_MYBUS:
			ZHSupplyDemand demand4Edit = (ZHSupplyDemand) data
					.getSerializableExtra("supply_demand");
			// Replaces the entry with the same id at its old position, so the row order stays the
			// same; if no id matches, nothing is replaced but the profile is still sent.
			int size = mUserDetail.my_bus_ability.size();
			for (int i = 0; i < size; i++) {
				if (mUserDetail.my_bus_ability.get(i).id == demand4Edit.id) {
					mUserDetail.my_bus_ability.remove(i);
					mUserDetail.my_bus_ability.add(i, demand4Edit);
					break;
				}
			}
			updata();
			updataInfo();
			break;
		// 修改关注能力
		case REQ_EDIT_TYPE_FOCUS_BUS:
			ZHSupplyDemand demand4Edit2 = (ZHSupplyDemand) data
			.getSerializableExtra("supply_demand");
			int size2 = mUserDetail.focus_bus_ability.size();
			for (int i = 0; i < size2; i++) {
				if (mUserDetail.focus_bus_ability.get(i).id == demand4Edit2.id) {
					mUserDetail.focus_bus_ability.remove(i);
					mUserDetail.focus_bus_ability.add(i, demand4Edit2);
					break;
				}
			}
			updata();
			updataInfo();			
			break;
		// 修改公司信息
		case REQ_EDIT_TYPE_COMPANY:
			ZHCompanyInfo companyInfo4Edit = (ZHCompanyInfo) data
					.getSerializableExtra("company_info");
			int size3 = mUserDetail.company.size();
			for (int i = 0; i < size3; i++) {
				if (mUserDetail.company.get(i).id == companyInfo4Edit.id) {
					mUserDetail.company.remove(i);
					mUserDetail.company.add(i, companyInfo4Edit);
					break;
				}
			}
			updata();
			updataInfo();
			break;
		case REQ_EDIT_TYPE_TEL:
			if (mUserDetail.telephone != null) {
				int size4 = mUserDetail.telephone.size();
				for (int i = 0; i < size4; i++) {
					if (mUserDetail.telephone.get(i).title
							.equalsIgnoreCase(lastPhone)) {
						// An empty or null result removes the entry, so clearing the text in the
						// editor works as a delete; otherwise the text is replaced in place.
						String tel = data
								.getStringExtra("for_reslut");
						if (!StringUtil.isNullOrEmpty(tel))
							mUserDetail.telephone.get(i).title = tel;
						else
							mUserDetail.telephone.remove(i);
						break;
					}
				}
				updataInfo();
			}
			break;
		case REQ_EDIT_TYPE_EMAIL:
			if (mUserDetail.email != null) {
				int size5 = mUserDetail.email.size();
				for (int i = 0; i < size5; i++) {
					if (mUserDetail.email.get(i).title
							.equalsIgnoreCase(lastEmail)) {
						String tel = data
								.getStringExtra("for_reslut");
						if (!StringUtil.isNullOrEmpty(tel))
							mUserDetail.email.get(i).title = tel;
						else
							mUserDetail.email.remove(i);
						break;
					}
				}
				updataInfo();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends the whole profile, not just the changed list, with a progress dialog shown until the
	 * call returns.
	 */
	public void updataInfo() {
		getActivity().showDialog(DIALOG_PROGRESS);
		ZHBlogEngineFactory.getProfileApi().updataUserFullDetail(mUserDetail,
				new TaskCallback<Object, Failture, Object>() {
					// 成功后刷新
					@Override
					public void onSuccess(Object content) {
						// The callback may arrive after the fragment has left its activity;
						// returning early avoids using a null activity.
						if(getActivity()==null)
							return;
						getActivity().dismissDialog(
								DIALOG_PROGRESS);
						updata();
					}

					// 失败的提示
					@Override
					public void onFailure(Failture failture) {
						if(getActivity()==null)
							return;
						getActivity().dismissDialog(
								DIALOG_PROGRESS);
						DialogUtil.showWarningError(getActivity(),"网络连接失败,请检查您的网络设置");
					}

				});
	}
	/**
	 * Deletes a company on the server and drops it locally only after success, using the object
	 * tagged on the row last marked for deletion.
	 */
	private void deleteCompany(long aId) {
		getActivity().showDialog(DIALOG_PROGRESS);
		ZHBlogEngineFactory.getProfileApi().deleteCompany(aId,
		new TaskCallback<Object,Failture,Object>(){
			@Override
			public void onSuccess(Object content) {
				if(getActivity()!=null)
					getActivity().dismissDialog(
							DIALOG_PROGRESS);
				ZHCompanyInfo cInfo = (ZHCompanyInfo) mCurrentClickItem
				.getTag();
				mUserDetail.company.remove(cInfo);
				if(getActivity()!=null)
					updata();
			}

			@Override
			public void onFailure(Failture failture) {
				if(getActivity()==null)
					return;
				getActivity().dismissDialog(
						DIALOG_PROGRESS);
				DialogUtil.showWarningFinished(getActivity(),"网络连接失败,请检查您的网络设置");					
				// The local list is unchanged on failure, so rebuilding brings back the row
				// onClick already removed from the screen.
				updata();
			}}

		);
	}
	

	/**
	 * Ability entries carry type 1 for my abilities and 2 for followed ones, which picks the list
	 * the deleted object is removed from.
	 */
	private void deleteAbility(long aId) {
		getActivity().showDialog(DIALOG_PROGRESS);
		ZHBlogEngineFactory.getProfileApi().deleteAbility(aId,
		new TaskCallback<Object,Failture,Object>(){
			@Override
			public void onSuccess(Object content) {
				if(getActivity()!=null)
					getActivity().dismissDialog(
							DIALOG_PROGRESS);
				ZHSupplyDemand ibus = (ZHSupplyDemand) mCurrentClickItem
				.getTag();
				if (ibus.type == 1) {
					mUserDetail.my_bus_ability.remove(ibus);
				}
				if (ibus.type == 2) {
					mUserDetail.focus_bus_ability.remove(ibus);
				}
				if(getActivity()!=null)
					updata();				
			}

			@Override
			public void onFailure(Failture failture) {
				if(getActivity()==null)
					return;
				getActivity().dismissDialog(
						DIALOG_PROGRESS);
				DialogUtil.showWarningFinished(getActivity(),"网络连接失败,请检查您的网络设置");					
				updata();
			}}

		);
	}


	/**
	 * Switches delete mode and rebuilds rows so they gain or lose delete buttons; the label passed
	 * on is 完成 (done) when entering and 编辑 when leaving.
	 */
	public void ToggleDeleteMode()
	{		
		
		if(mDeleteMode)
			mDelListener.update("编辑");
		else
		{
			// Entering delete mode with no rows is refused with a warning, and the mode stays off.
			if(mItems.size()<=0)
			{
				DialogUtil.showWarningError(getActivity(),"信息为空，无法编辑");
				return;
			}
			mDelListener.update("完成");
		}
		mDeleteMode = !mDeleteMode;
		updata();
	}
	
	/**
	 * Each resume drops back to normal mode, so delete mode never outlives a trip to another
	 * screen.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		reSetView();
		
	}
	
	public void reSetView()
	{
		// The two steps leave mDeleteMode false whatever it was before.
		mDeleteMode=true;
		mDeleteMode=!mDeleteMode;
		mDelListener.update("编辑");		
		updata();		
	}
}
