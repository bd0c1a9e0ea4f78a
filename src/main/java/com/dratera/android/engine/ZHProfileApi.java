/*
 * Declares the profile calls: user details and avatar, company and ability records, joined and
 * launched activities, shared friends, visitors, invited users, certification info, verification
 * codes, registration, skills, password change and money requests. Every method returns void and
 * reports through a TaskCallback typed by its result, with Failture as the error type. Every
 * method that returns ZHPageData takes a String max_id. Deletions and setting calls report only an
 * untyped Object.
 */
package com.dratera.android.engine;

import com.dratera.a.model.DataBean;
import com.dratera.a.model.MySkillBean;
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
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;

import java.util.ArrayList;

public interface ZHProfileApi extends WeiboEngineBase {
	/**
	 * Returns a plain ArrayList of IdTitle rather than a page, so there is no max_id to continue
	 * from.
	 */
	public void getProvinceCity(long uid,
			TaskCallback<ArrayList<IdTitle>, Failture, Object> responseCallback);
		
	/**
	 * The implementation names this argument filePath. The result is a full UserDetail rather than
	 * an Object.
	 */
	public void UpdataUserAvatar(String fileName,
			TaskCallback<UserDetail, Failture, Object> responseCallback);
	
	public void getSupDem(long uid,
			TaskCallback<ZHSupplyDemand, Failture, Object> responseCallback);
		
	/**
	 * Takes no user id, only the callback.
	 */
	public void getLightCity(
			TaskCallback<LightCitys, Failture, Object> responseCallback);
	
	public void getSameFriends(long uid,
			String max_id,
			TaskCallback<ZHPageData<String, ZHUser>, Failture, Object> responseCallback);
	
	public void deleteCompany(long id,
			TaskCallback<Object, Failture, Object> responseCallback);
	
	public void deleteAbility(long id,
			TaskCallback<Object, Failture, Object> responseCallback);
	
	public void getUserJoinActivity(
			long uid,String max_id,
			TaskCallback<ZHPageData<String, ZHNewActivity>, Failture, Object> responseCallback);
	
	public void getUserLauchActivity(
			long uid,String max_id,
			TaskCallback<ZHPageData<String, ZHNewActivity>, Failture, Object> responseCallback);
	
	/**
	 * postCompanyTask and editCompanyTask take the same five String fields in the same order.
	 * Editing adds the long companyId in front, and both return ZHCompanyInfo.
	 */
	public void postCompanyTask(String companyName,String brief, String address, String website,String business,
			TaskCallback<ZHCompanyInfo, Failture, Object> responseCallback);
	
	public void editCompanyTask(long companyId,String companyName,
			String brief, String address, String website,String business,
			TaskCallback<ZHCompanyInfo, Failture, Object> responseCallback);
	
	/**
	 * Takes a whole UserDetail instead of separate fields, and reports only an untyped Object.
	 */
	public void updataUserFullDetail(UserDetail oldUser,
			TaskCallback<Object, Failture, Object> responseCallback);
	
	public void IMGetUserDetail(long uid,
			TaskCallback<IMUserDetail, Failture, Object> responseCallback);
	
	/**
	 * GetCode, CodeCommite, Register, retobeprostatus, getskill's neighbours SubTobeproInfo and
	 * SubProSkill, SendPlatFormInfo, RequestMoney and ChangePwd all report a DataBean. An
	 * interface cannot enforce any order of calls among them.
	 */
	public void GetCode(String phone,
			TaskCallback<DataBean, Failture, Object> responseCallback);
	
	public void CodeCommite(String phone,String code,
			TaskCallback<DataBean, Failture, Object> responseCallback);
	
	/**
	 * The fourth String is named privince. Arguments bind by position, so it must come after
	 * company and before fields.
	 */
	public void Register(String cons_name,String phone, String company,String privince,String fields,
			TaskCallback<DataBean, Failture, Object> responseCallback);
	
	public void retobeprostatus(
			TaskCallback<DataBean, Failture, Object> responseCallback);
	
	public void getskill(
			TaskCallback<MySkillBean, Failture, Object> responseCallback);
	
	/**
	 * Both IM update methods take and return IMUserDetail. One parameter is named oldUser and the
	 * other newUser, but the types are the same.
	 */
	public void IMUpdataUserDetail(IMUserDetail oldUser,
			TaskCallback<IMUserDetail, Failture, Object> responseCallback);
	
	public void IMUpdataUserImageDetail(IMUserDetail newUser,
			TaskCallback<IMUserDetail, Failture, Object> responseCallback);
	
	public void SubTobeproInfo(String stringArg,
			TaskCallback<DataBean, Failture, Object> responseCallback);
	
	public void SubProSkill(String skill,
			TaskCallback<DataBean, Failture, Object> responseCallback);
	
	public void SendPlatFormInfo(
			TaskCallback<DataBean, Failture, Object> responseCallback);
	
	public void RequestMoney(String money,String memo, String username,String alipay_account,String bank_name,
			TaskCallback<DataBean, Failture, Object> responseCallback);
	
	public void ChangePwd(String old_pwd,String pwd,
			TaskCallback<DataBean, Failture, Object> responseCallback);
	
	public void IMGetUserVisit(long user_id, String max_id,
	       TaskCallback<ZHPageData<String, ZHNewUser>, Failture, Object> responseCallback);
	
	/**
	 * getInvitedUsers and IMGetInvitedUsers have identical signatures and result types.
	 */
	public void getInvitedUsers(long uid, String max_id,
			TaskCallback<ZHPageData<String, ZHNewUser>, Failture, Object> responseCallback);
	
	public void IMGetInvitedUsers(long uid, String max_id,
			TaskCallback<ZHPageData<String, ZHNewUser>, Failture, Object> responseCallback);
	
	/**
	 * Takes no guest id, only the callback.
	 */
	public void IMDeleteGuest(
			TaskCallback<Object, Failture, Object> responseCallback);
	
	public void IMSameFriends(long uid,
			String max_id,
			TaskCallback<ZHPageData<String, ZHNewUser>, Failture, Object> responseCallback);
	
	public void IMSetUserProfileBg(String fileName,
			TaskCallback<Object, Failture, Object> responseCallback);
	
	public void IMSetUserCertInfo(long uid,String atype,
			String atoken,String ainfo,
			TaskCallback<Object, Failture, Object> responseCallback);
	
	/**
	 * certId is an int, unlike the long ids taken by deleteCompany and deleteAbility.
	 */
	public void IMDelUserCertInfo(int certId,
			TaskCallback<Object, Failture, Object> responseCallback);
	
	/**
	 * proId is a String, though the other record ids in this interface are numeric.
	 */
	public void GetProDetail(String proId,
			TaskCallback<Professor, Failture, Object> responseCallback);
}
