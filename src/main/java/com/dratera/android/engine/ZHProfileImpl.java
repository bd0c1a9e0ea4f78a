/*
 * Implements ZHProfileApi as a lazily created singleton. Each call builds one task object from its
 * arguments and the caller's callback, then queues it with the inherited addTask. The methods read
 * and change no state of their own; the singleton reference is the only shared field. Most tasks
 * take the inherited context first and the callback last. SaveAuthInfoTask and DelAuthTask instead
 * take context after their data arguments, so check each task's constructor order when adding a
 * call.
 */
package com.dratera.android.engine;

import com.dratera.a.model.DataBean;
import com.dratera.a.model.MySkillBean;
import com.dratera.a.v2.ChangePwdTask;
import com.dratera.a.v2.CodeCommitTask;
import com.dratera.a.v2.GetMySkillTask;
import com.dratera.a.v2.GetProDetailTask;
import com.dratera.a.v2.RegisterTask;
import com.dratera.a.v2.RequestMoneyTask;
import com.dratera.a.v2.SendPlatFormInfoTask;
import com.dratera.a.v2.SubMySkillTask;
import com.dratera.a.v2.SubtoboproTask;
import com.dratera.a.v2.TobeProStatusTask;
import com.dratera.a.v2.getCodeTask;
import com.dratera.android.dto.activity.Professor;
import com.dratera.android.dto.activity.ZHNewActivity;
import com.dratera.android.dto.business.ZHCompanyInfo;
import com.dratera.android.dto.business.ZHSupplyDemand;
import com.dratera.android.dto.profile.IdTitle;
import com.dratera.android.dto.profile.LightCitys;
import com.dratera.android.dto.profile.UserDetail;
import com.dratera.android.dto.user.ZHNewUser;
import com.dratera.android.dto.user.ZHUser;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.task.im.profile.DeleteGuestTask;
import com.dratera.android.task.im.profile.GetIMUserDetailTask;
import com.dratera.android.task.im.profile.SetUserProfileBgTask;
import com.dratera.android.task.im.profile.UpdataUserImageTask;
import com.dratera.android.task.im.profile.ZHGetInviteUserListTask;
import com.dratera.android.task.im.profile.ZHIMGetVisitListTask;
import com.dratera.android.task.im.profile.ZHIMUpdateUserInfoTask;
import com.dratera.android.task.profile.DelAuthTask;
import com.dratera.android.task.profile.SaveAuthInfoTask;
import com.dratera.android.task.profile3.DeleteAbilityTask;
import com.dratera.android.task.profile3.DeleteCompanyTask;
import com.dratera.android.task.profile3.EditCompanyTask;
import com.dratera.android.task.profile3.GetLightCityTask;
import com.dratera.android.task.profile3.GetProvinceCityTask;
import com.dratera.android.task.profile3.GetSameFriendsTask;
import com.dratera.android.task.profile3.GetSupDemTask;
import com.dratera.android.task.profile3.GetUserJoinActivityTask;
import com.dratera.android.task.profile3.GetUserLaunchActivityTask;
import com.dratera.android.task.profile3.PostCompanyTask;
import com.dratera.android.task.profile3.UpdataUserAvatarTask;
import com.dratera.android.task.profile3.UpdataUserFullTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;

import java.util.ArrayList;

public class ZHProfileImpl extends WeiboEngineBaseImpl implements ZHProfileApi {
	/**
	 * Volatile, so that under the Java memory model the unlocked first null check in getInstance
	 * cannot see a reference to a partly built instance.
	 */
	private static volatile ZHProfileImpl mInstance = null;
	/**
	 * Private monitor used only by getInstance, so no outside code can hold it.
	 */
	private static final Object obj = new Object();
	
	/**
	 * Double-checked locking. The first check avoids the lock after creation, and the second,
	 * under obj, stops two threads that both saw null from each constructing one. Since the
	 * constructor is private, only this package can call this.
	 */
	protected static ZHProfileImpl getInstance(){
		if (mInstance == null){
			synchronized (obj){
				if (mInstance == null){
					mInstance = new ZHProfileImpl();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Private so that getInstance is the only way to create the instance.
	 */
	private ZHProfileImpl(){
		
	}
	
	@Override
	public void getProvinceCity(
			long uid,
	TaskCallback<ArrayList<IdTitle>, Failture, Object> responseCallback)
	 {
		 addTask(new GetProvinceCityTask(context,uid, responseCallback));
	 }	
	
	@Override
	public void UpdataUserAvatar(
			String filePath,
	TaskCallback<UserDetail, Failture, Object> responseCallback)
	 {
		 // The interface calls this argument fileName. It is forwarded unchanged to
		 // UpdataUserAvatarTask.
		 addTask(new UpdataUserAvatarTask(context,filePath, responseCallback));
	 }
	
	@Override
	public void getSupDem(
			long id,
	TaskCallback<ZHSupplyDemand, Failture, Object> responseCallback)
	 {
		 // The interface names this argument uid. Here it is id, passed to GetSupDemTask in the
		 // same position.
		 addTask(new GetSupDemTask(context,id, responseCallback));
	 }
	
	@Override
	public void getLightCity(
	TaskCallback<LightCitys, Failture, Object> responseCallback)
	 {
		 // Only context and callback go to the task, matching the interface, which takes no user
		 // id.
		 addTask(new GetLightCityTask(context, responseCallback));
	 }

	@Override
	public void getSameFriends(long uid, String max_id,
			TaskCallback<ZHPageData<String, ZHUser>, Failture, Object> responseCallback) {
		// Uses the profile3 GetSameFriendsTask, which yields ZHUser pages. IMSameFriends uses a
		// different class of the same name.
		addTask(new GetSameFriendsTask(context, uid,max_id, responseCallback));
	}

	@Override
	public void deleteCompany(
			long id,
			TaskCallback<Object, Failture, Object> responseCallback) {
		addTask(new DeleteCompanyTask(context,id, responseCallback));
	}
	
	@Override
	public void deleteAbility(
			long id,
			TaskCallback<Object, Failture, Object> responseCallback) {
		addTask(new DeleteAbilityTask(context,id, responseCallback));
	}

	@Override
	public void getUserJoinActivity(long uid, String max_id,
			TaskCallback<ZHPageData<String, ZHNewActivity>, Failture, Object> responseCallback) {
		addTask(new GetUserJoinActivityTask(context,uid,max_id, responseCallback));
	}

	@Override
	public void getUserLauchActivity(long uid, String max_id,
			TaskCallback<ZHPageData<String, ZHNewActivity>, Failture, Object> responseCallback) {
		addTask(new GetUserLaunchActivityTask(context,uid,max_id, responseCallback));
	}

	@Override
	public void postCompanyTask(String companyName,
			String brief, String address, String website,String business,
			TaskCallback<ZHCompanyInfo, Failture, Object> responseCallback){
		addTask(new PostCompanyTask(context,companyName,brief,address,website,business, responseCallback));
	}
	
	@Override
	public void editCompanyTask(long companyId,
			String companyName,
			String brief, String address, String website,String business,
			TaskCallback<ZHCompanyInfo, Failture, Object> responseCallback){
		// companyId goes first, so EditCompanyTask receives the remaining fields in the same order
		// as PostCompanyTask.
		addTask(new EditCompanyTask(context,companyId,companyName,brief,address,website,business, responseCallback));
	}
	
	@Override
	public void updataUserFullDetail(UserDetail oldUser,
			TaskCallback<Object, Failture, Object> responseCallback){
		// The UserDetail reference is passed straight to the task; this method makes no copy of
		// it.
		addTask(new UpdataUserFullTask(context,oldUser, responseCallback));
	}
	
	@Override
	public void IMGetUserDetail(long uid,
			TaskCallback<IMUserDetail, Failture, Object> responseCallback){
		addTask(new GetIMUserDetailTask(context,uid, responseCallback));
	}
	
	@Override
	public void retobeprostatus(
			TaskCallback<DataBean, Failture, Object> responseCallback){
		addTask(new TobeProStatusTask(context,responseCallback));
	}
	
	@Override
	public void getskill(
			TaskCallback<MySkillBean, Failture, Object> responseCallback){
		addTask(new GetMySkillTask(context,responseCallback));
	}
	
	@Override
	public void IMUpdataUserDetail(IMUserDetail oldUser,
			TaskCallback<IMUserDetail, Failture, Object> responseCallback){
		addTask(new ZHIMUpdateUserInfoTask(null, oldUser, responseCallback));
	}
	
	@Override
	public void IMUpdataUserImageDetail(IMUserDetail newUser,
			TaskCallback<IMUserDetail, Failture, Object> responseCallback){
		addTask(new UpdataUserImageTask(null, newUser, responseCallback));
	}
	
	@Override
	public void SubTobeproInfo(String stringArg,
			TaskCallback<DataBean, Failture, Object> responseCallback){
		addTask(new SubtoboproTask(context,stringArg,responseCallback));
	}
	
	@Override
	public void SubProSkill(String skill,
			TaskCallback<DataBean, Failture, Object> responseCallback){
		addTask(new SubMySkillTask(context,skill,responseCallback));
	}
	
	@Override
	public void SendPlatFormInfo(
			TaskCallback<DataBean, Failture, Object> responseCallback){
		addTask(new SendPlatFormInfoTask(context,responseCallback));
	}
	
	@Override
	public void RequestMoney(String money,String memo, String username,String alipay_account,String bank_name,
			TaskCallback<DataBean, Failture, Object> responseCallback){
		// All five Strings pass through in declaration order. Nothing in this method parses or
		// checks the amount.
		addTask(new RequestMoneyTask(context,money,memo,username,alipay_account,bank_name, responseCallback));
	}
	
	@Override
	public void GetCode(String phone,
			TaskCallback<DataBean, Failture, Object> responseCallback){
		// getCodeTask and CodeCommitTask both take the phone string. This class keeps nothing
		// between the two calls, so pairing a phone with its code is left to the caller.
		addTask(new getCodeTask(context,phone, responseCallback));
	}
	
	@Override
	public void CodeCommite(String phone,String code,
			TaskCallback<DataBean, Failture, Object> responseCallback){
		addTask(new CodeCommitTask(context,phone,code, responseCallback));
	}
	
	@Override
	public void Register(String cons_name,String phone, String company,String privince,String fields,
			TaskCallback<DataBean, Failture, Object> responseCallback){
		// The fields go to RegisterTask in the interface's order: cons_name, phone, company,
		// privince, fields.
		addTask(new RegisterTask(context,cons_name,phone,company,privince,fields, responseCallback));
	}
	
	@Override
	public void ChangePwd(String old_pwd,String pwd,
			TaskCallback<DataBean, Failture, Object> responseCallback){
		// Both passwords are forwarded as given. Nothing here compares or validates them.
		addTask(new ChangePwdTask(context,old_pwd,pwd, responseCallback));
	}
	
	@Override
	public void IMGetUserVisit(long user_id, String max_id,
	       TaskCallback<ZHPageData<String, ZHNewUser>, Failture, Object> responseCallback){
		// Unlike the other paged methods, the id is called user_id. It still goes in the same
		// position, right after context.
		addTask(new ZHIMGetVisitListTask(context, user_id, max_id, responseCallback));
	}

	@Override
	public void getInvitedUsers(long uid, String max_id,
			TaskCallback<ZHPageData<String, ZHNewUser>, Failture, Object> responseCallback) {
		// Same task class and the same arguments as IMGetInvitedUsers, so both methods start the
		// same kind of request.
		addTask(new ZHGetInviteUserListTask(context, uid, max_id, responseCallback));
	}
	
	@Override
	public void IMGetInvitedUsers(long uid, String max_id,
			TaskCallback<ZHPageData<String, ZHNewUser>, Failture, Object> responseCallback) {
		// Identical to getInvitedUsers.
		addTask(new ZHGetInviteUserListTask(context, uid, max_id, responseCallback));
	}
	
	@Override
	public void IMDeleteGuest(
			TaskCallback<Object, Failture, Object> responseCallback){
		// No guest id is passed; the task gets only context and callback.
		addTask(new DeleteGuestTask(context,responseCallback));
	}
	
	@Override
	public void IMSameFriends(long uid, String max_id,
			TaskCallback<ZHPageData<String, ZHNewUser>, Failture, Object> responseCallback) {
		// Fully qualified because the imported GetSameFriendsTask is the profile3 class used by
		// getSameFriends. This one comes from im.profile and delivers ZHNewUser pages instead of
		// ZHUser pages.
		addTask(new com.dratera.android.task.im.profile.GetSameFriendsTask(context,uid,max_id, responseCallback));
	}
	
	@Override
	public void IMSetUserProfileBg(String fileName,
			TaskCallback<Object, Failture, Object> responseCallback) {
		addTask(new SetUserProfileBgTask(context,fileName, responseCallback));
	}
	
	@Override
	public void IMSetUserCertInfo(long uid,String atype,
			String atoken,String ainfo,
			TaskCallback<Object, Failture, Object> responseCallback){
		// SaveAuthInfoTask takes its four data arguments first and context after them, the reverse
		// of most tasks here.
		addTask(new SaveAuthInfoTask(uid,atype,atoken,ainfo,context,responseCallback));
	}
	
	@Override
	public void IMDelUserCertInfo(int certId,
			TaskCallback<Object, Failture, Object> responseCallback){
		// DelAuthTask likewise takes certId before context.
		addTask(new DelAuthTask(certId,context, responseCallback));
	}
	
	@Override
	public void GetProDetail(String proId,
			TaskCallback<Professor, Failture, Object> responseCallback){
		// proId stays a String all the way into GetProDetailTask.
		addTask(new GetProDetailTask(context,proId,responseCallback));
	}
}
