/*
 * Lets the user view and edit a professional skill profile: spoken languages, per-minute price,
 * field of expertise, years of experience, skill title and detail text. On creation it fetches the
 * saved skill to fill the form and build the language popup, and separately fetches a two-level
 * tag tree for the field picker. Price, years and title are edited in EditMyInfoActivity, started
 * with request code 1012 and a type of 3, 4 or 5, and the returned value is written back in
 * onActivityResult. Submitting gathers the fields into a MyProSkillInfo, serializes it with Gson
 * and posts it, finishing the host activity unless the reply's warning code is "-1".
 */
package com.dratera.a.anew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenlato.app.R;
import com.pickerview.OptionsPopupWindow;
import com.dratera.a.Utils.LoadingDialogUtils;
import com.dratera.a.model.DataBean;
import com.dratera.a.model.MyProSkillInfo;
import com.dratera.a.model.MySkillBean;
import com.dratera.afrag.view.LanguageChooseWindow;
import com.dratera.android.dto.activity.ExpertFeedTypes;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.dto.profile.IdTitle;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.util.DialogUtil;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MyProSkillFraFrag extends FragBase implements OnClickListener
{

	LinearLayout ll_language;
	LinearLayout ll_cost;
	LinearLayout ll_shanchang;
	LinearLayout ll_timelong;
	LinearLayout ll_skill;

	TextView tv_language;
	TextView tv_cost;
	TextView tv_shanchang;
	TextView tv_timelong;
	TextView tv_skill;
	TextView tv_sub;

	EditText et_skilldetail;

	private LanguageChooseWindow lpw;

	/**
	 * Read from the host intent's "user_id" extra; on submit only its name is sent, and a
	 * REQ_INDUSTRY result replaces its category.
	 */
	private IMUserDetail userDetail;
	private static final int REQ_INDUSTRY = 10004;

	private MyProSkillInfo info = new MyProSkillInfo();

	/**
	 * Tag id of the chosen field: first taken from the loaded skill, then replaced by each picker
	 * selection.
	 */
	String expert_id;
	/**
	 * These four lists are filled together by loadLingyu and indexed [parent][child]: list1 holds
	 * parent titles, list2 picker labels, list3 full child titles and list_id child ids, so one
	 * picker selection (i, j) reads the title and id at the same indexes. They stay null until the
	 * tag request succeeds.
	 */
	private ArrayList<String> list1;
	private ArrayList<ArrayList<String>> list2;
	private ArrayList<ArrayList<String>> list3;
	private ArrayList<ArrayList<String>> list_id;

	/**
	 * Checked state of Mandarin, Cantonese and English in the language popup, seeded from the
	 * loaded language string and flipped by the popup's item listeners.
	 */
	private boolean pc = false;
	private boolean yc = false;
	private boolean ec = false;

	/**
	 * Raw values without the unit suffix shown on screen, so they can be submitted as they are and
	 * passed back to the editor.
	 */
	private String cost = "";
	private String timelong = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.layout_myproskill, container,false);
		userDetail = (IMUserDetail) getActivity().getIntent().getSerializableExtra("user_id");
		initUI(view);
		// The two requests run independently and may complete in either order.
		loadInfo();
		loadLingyu();
		return view;
	}

	private void loadInfo()
	{
		ZHBlogEngineFactory.getProfileApi().getskill(
				new TaskCallback<MySkillBean, Failture, Object>()
				{

					@Override
					public void onSuccess(final MySkillBean skill)
					{
						// The reply can arrive after the fragment is detached, when getActivity()
						// is null; the views are then left untouched.
						if (getActivity() == null)
						{
							return;
						}
						// Flags come from substring matches, so a stored "普通话,英语" sets pc and ec.
						// They must be set before createLanguageChoosePop, which hands them to the
						// popup as its starting check states.
						String lan = skill.language;
						if (lan.contains("普通话"))
						{
							pc = true;
						}
						if (lan.contains("粤语"))
						{
							yc = true;
						}
						if (lan.contains("英语"))
						{
							ec = true;
						}
						// Creating lpw here is what enables the language row and the submit button
						// in onClick.
						createLanguageChoosePop();
						expert_id = skill.type_tag_id;
						tv_language.setText(skill.language);
						tv_cost.setText(skill.price + "元/分钟");
						cost = skill.price;
						tv_shanchang.setText(skill.type_tag_title);
						tv_timelong.setText(skill.years + "年");
						timelong = skill.years;
						tv_skill.setText(skill.title);
						et_skilldetail.setText(skill.desc);
						// Puts the cursor after the loaded detail text.
						et_skilldetail.setSelection(et_skilldetail.getText()
								.toString().length());
					}

					@Override
					public void onFailure(Failture failture)
					{
						// lpw stays null after a failure, so submitting remains blocked.
						DialogUtil.showWarningError(getActivity(), failture);
					}
				});
	}

	
	private void loadLingyu()
	{
		ZHBlogEngineFactory.getActivityApi().getFeedTags(
				new TaskCallback<ExpertFeedTypes, Failture, Object>()
				{

					@Override
					public void onSuccess(ExpertFeedTypes content)
					{
						List<ExpertFeedTypes.ExpertType> aa = content.expertTypes;
						list1 = new ArrayList<String>();
						list2 = new ArrayList<ArrayList<String>>();
						list3 = new ArrayList<ArrayList<String>>();
						list_id = new ArrayList<ArrayList<String>>();
						for (int i = 0; i < aa.size(); i++)
						{
							list1.add(aa.get(i).title);
						}
						for (int i = 0; i < aa.size(); i++)
						{
							ArrayList<String> list4 = new ArrayList<String>();
							ArrayList<String> list_3 = new ArrayList<String>();
							ArrayList<String> list_id_child = new ArrayList<String>();
							// Children of parent i; each becomes one row of list2, list3 and
							// list_id.
							List<ExpertFeedTypes.ExpertType> bb = content.expertTypes.get(i).expertTypes;
							for (int j = 0; j < bb.size(); j++)
							{
								String s = bb.get(j).title;
								list_3.add(s);
								// the very first entry is shortened in the picker labels only
								if(i == 0 && j == 0){
									s = s.substring(0, 1) + "..";
								}
								
								list4.add(s);
								// Ids are stored as strings, as the picker listener later assigns
								// them to expert_id.
								list_id_child.add(bb.get(j).id + "");
							}
							list2.add(list4);
							list3.add(list_3);
							list_id.add(list_id_child);
						}
					}

					@Override
					public void onFailure(Failture failture)
					{
					}
				});
	}

	private void updateView(IMUserDetail userDetail)
	{

	}

	private void initUI(View view)
	{
		ll_language = (LinearLayout) view
				.findViewById(R.id.ll_myproskill_language);
		ll_cost = (LinearLayout) view.findViewById(R.id.ll_myproskill_cost);
		ll_shanchang = (LinearLayout) view
				.findViewById(R.id.ll_myproskill_shanchang);
		ll_timelong = (LinearLayout) view
				.findViewById(R.id.ll_myproskill_timelong);
		ll_skill = (LinearLayout) view.findViewById(R.id.ll_myproskill_skill);

		tv_language = (TextView) view.findViewById(R.id.tv_myproskill_language);
		tv_cost = (TextView) view.findViewById(R.id.tv_myproskill_cost);
		tv_shanchang = (TextView) view
				.findViewById(R.id.tv_myproskill_shanchang);
		tv_timelong = (TextView) view.findViewById(R.id.tv_myproskill_timelong);
		tv_skill = (TextView) view.findViewById(R.id.tv_myproskill_skill);
		tv_sub = (TextView) view.findViewById(R.id.tv_myproskill_sub);
		
		et_skilldetail = (EditText) view
				.findViewById(R.id.et_myproskill_skilldetail);

		ll_language.setOnClickListener(this);
		ll_cost.setOnClickListener(this);
		ll_shanchang.setOnClickListener(this);
		ll_timelong.setOnClickListener(this);
		ll_skill.setOnClickListener(this);
		tv_sub.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Only the editor branches use this intent.
		Intent intent = new Intent();
		switch (v.getId())
		{
		case R.id.ll_myproskill_language:
			// Before the skill has loaded lpw is null and the tap does nothing.
			if (lpw != null)
				lpw.showAtLocation(ll_language, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.ll_myproskill_cost:
			intent.setClass(getActivity(), EditMyInfoActivity.class);
			Bundle b = new Bundle();
			// The type tells the editor which field it edits and comes back in the result; "msg"
			// carries the current value, and 1012 matches the case in onActivityResult.
			b.putInt("type", 3);
			
			b.putString("msg",cost);
			intent.putExtras(b);
			getActivity().startActivityForResult(intent, 1012);
			break;
		case R.id.ll_myproskill_shanchang:
			if (list1!=null)
			{
				OptionsPopupWindow win = new OptionsPopupWindow(getActivity());
				// 连动画数据
				win.setPicker(list1, list2, true);
				win.showAtLocation(ll_shanchang, Gravity.BOTTOM, 0, 0);
				win.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener()
				{

					@Override
					public void onOptionsSelect(int options1, int option2,
							int options3)
					{
						// Reads list3 rather than the picker labels, so the shortened first entry
						// still shows in full: selection (0, 0) displays list3[0][0] and stores
						// list_id[0][0].
						tv_shanchang.setText(list3.get(options1).get(option2));
						expert_id = list_id.get(options1).get(option2);
					}
				});
			}else
			{
				Toast.makeText(getActivity(),"网络不给力",Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.ll_myproskill_timelong:
			intent.setClass(getActivity(), EditMyInfoActivity.class);
			Bundle b1 = new Bundle();
			b1.putInt("type", 4);
			b1.putString("msg",timelong);
			intent.putExtras(b1);
			getActivity().startActivityForResult(intent, 1012);
			break;
		case R.id.ll_myproskill_skill:
			intent.setClass(getActivity(), EditMyInfoActivity.class);
			Bundle b2 = new Bundle();
			b2.putInt("type", 5);
			b2.putString("msg",tv_skill.getText().toString());
			intent.putExtras(b2);
			getActivity().startActivityForResult(intent, 1012);
			break;
		case R.id.tv_myproskill_sub:
			// Until the stored skill has loaded (lpw is made then), saving would send empty values
			// over it.
			if (lpw == null)
			{
				Toast.makeText(getActivity(),"网络不给力",Toast.LENGTH_SHORT).show();
				break;
			}
			// Hidden again in both subInfo callbacks.
			LoadingDialogUtils.showLoadingDialog(getActivity(), "正在保存...", true);
			info.setName(userDetail.name);
			info.setCost(cost);
			// The language is the text last confirmed in the popup, and the skill title is
			// whatever the text view shows.
			info.setLanguage(tv_language.getText().toString());
			info.setExpert(expert_id);
			info.setTime_long(timelong);
			info.setSkill(tv_skill.getText().toString());
			info.setSkill_detail(et_skilldetail.getText().toString());
			Gson gson = new Gson();
			String ss = gson.toJson(info);
			subInfo(ss);
			break;
		default:
			break;
		}
	}

	private void subInfo(String ss)
	{
		ZHBlogEngineFactory.getProfileApi().SubProSkill(ss,new TaskCallback<DataBean, Failture, Object>()
				{

			@Override
			public void onSuccess(final DataBean content)
			{
				// Hidden before the activity check so the dialog is closed even when the fragment
				// is detached.
				LoadingDialogUtils.hideLoadingDialog();
				String code = content.getWarning_code();
				String msg = content.getWarning_desc();
				if(getActivity() == null){
					return;
				}
				Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
				// Any code other than "-1", including null, finishes the host activity; "-1" keeps
				// the form open after showing the server's message.
				if(!"-1".equals(code)){
					getActivity().finish();
				}
			}

			@Override
			public void onFailure(Failture failture)
			{
				LoadingDialogUtils.hideLoadingDialog();
				if(getActivity() != null){
					Toast.makeText(getActivity(), "网络不给力哦", Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	/**
	 * Builds the language popup from five listeners; they read lpw only when clicked, after the
	 * assignment at the end has run.
	 */
	private void createLanguageChoosePop()
	{
		OnClickListener putonghua = new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				ImageView iv = (ImageView) lpw.getContentView().findViewById(
						R.id.iv_putong_choose);
				if (pc)
				{
					pc = false;
					iv.setBackgroundResource(R.drawable.choose_false);
				} else
				{
					pc = true;
					iv.setBackgroundResource(R.drawable.choose_true);
				}

			}
		};
		OnClickListener yueyu = new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				ImageView iv = (ImageView) lpw.getContentView().findViewById(
						R.id.iv_yueyu_choose);
				if (yc)
				{
					yc = false;
					iv.setBackgroundResource(R.drawable.choose_false);
				} else
				{
					yc = true;
					iv.setBackgroundResource(R.drawable.choose_true);
				}

			}
		};
		OnClickListener yingyu = new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				ImageView iv = (ImageView) lpw.getContentView().findViewById(
						R.id.iv_english_shoose);
				if (ec)
				{
					ec = false;
					iv.setBackgroundResource(R.drawable.choose_false);
				} else
				{
					ec = true;
					iv.setBackgroundResource(R.drawable.choose_true);
				}
			}
		};
		OnClickListener comfirm = new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Joins the chosen names in a fixed order with commas; e.g. pc and ec give
				// "普通话,英语".
				String ss = "";
				if(pc){
					ss += "普通话";
				}
				if(yc){
					if(ss.equals("")){
						ss += "粤语";
					}else{
						ss += ",粤语";
					}
				}
				if(ec){
					if(ss.equals("")){
						ss += "英语";
					}else{
						ss += ",英语";
					}
				}
				if(!pc && !yc && !ec){
					ss = "";
				}
				if(ss.equals(""))
				{
					// An empty choice shows in the hint color, a filled one in the normal color.
					tv_language.setTextColor(getResources().getColor(R.color.hint_default));
				}else{
					tv_language.setTextColor(getResources().getColor(R.color.font_hint));
				}
				tv_language.setText(ss);
				lpw.dismiss();
			}
		};
		OnClickListener cancel = new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Flags toggled before cancelling are kept and take effect at the next confirm.
				lpw.dismiss();

			}
		};
		lpw = new LanguageChooseWindow(getActivity(), putonghua, yueyu, yingyu,
				comfirm, cancel,pc,yc,ec);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only RESULT_OK results are applied; super is called in every case.
		if (resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
			case REQ_INDUSTRY:
				// Replaces the category list and shows its text, switching to the hint color and
				// clearing the field when that text is null or empty.
				userDetail.category = (ArrayList<IdTitle>) data
						.getSerializableExtra("forresult");
				if (StringUtil.isNullOrEmpty(userDetail.getCategory())){
					tv_shanchang.setTextColor(getResources().getColor(R.color.hint_default));
					tv_shanchang.setText("");
				}else{
					tv_shanchang.setTextColor(getResources().getColor(R.color.font_hint));
					tv_shanchang.setText(userDetail.getCategory());
				}

				
				break;
			case 1012:
				Bundle b = data.getExtras();
				String info = b.getString("info");
				// The type echoes the value sent from onClick; e.g. type 3 with info "2" sets cost
				// to "2" and shows "2元/分钟".
				int type = b.getInt("type");
				switch (type)
				{
				case 3:
					cost = info;
					tv_cost.setText(info + "元/分钟");
					break;
					
				case 4:
					timelong = info;
					tv_timelong.setText(info + "年");
					break;
					
				case 5:
					// Only the text view changes, as submit reads the skill title from it.
					tv_skill.setText(info);
					break;
				}
				break;
			}

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

}
