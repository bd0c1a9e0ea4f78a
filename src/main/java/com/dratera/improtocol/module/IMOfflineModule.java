/*
 * Sends offline-server requests for user cards, reference lists (regions, trades, company and
 * incoming types), phone-book matching, friend invites, group properties and password changes.
 * Each public method builds a typed request, mostly through ZHIMTransReqCreator, and passes it
 * with the caller's listener and context object to the single IMHttpTransactionManager created in
 * the constructor. Many public methods forward to an overload that carries an exclusive flag, and
 * each forwarder fixes that flag: true for regions and trades, false for most others, while a few
 * calls leave it to the manager. A local broadcast receiver, active between
 * registerSessionReceiver and unregisterSessionReceiver, lets other components start an exclusive
 * card fetch by user id.
 */
package com.dratera.improtocol.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.google.protobuf.ByteString;
import com.dratera.improtocol.IMServerConfig;
import com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCard;
import com.dratera.improtocol.proto.common.ZHSessionIdProto.ZHSessionId;
import com.dratera.improtocol.proto.common.ZHStatusProto.ZHStatus;
import com.dratera.improtocol.proto.group.ZHGetGroupPropertyRequestProto.ZHGetGroupPropertyRequest;
import com.dratera.improtocol.proto.group.ZHGroupPropertyProto.ZHGroupProperty;
import com.dratera.improtocol.proto.offline.ZHGetAllCompanyTypesResponseProto.ZHGetAllCompanyTypesResponse;
import com.dratera.improtocol.proto.offline.ZHGetAllIncomingTypesResponseProto.ZHGetAllIncomingTypesResponse;
import com.dratera.improtocol.proto.offline.ZHGetAllRegionsResponseProto.ZHGetAllRegionsResponse;
import com.dratera.improtocol.proto.offline.ZHGetAllTradesResponseProto.ZHGetAllTradesResponse;
import com.dratera.improtocol.proto.offline.ZHGetUserVcardResponseProto.ZHGetUserVcardResponse;
import com.dratera.improtocol.proto.offline.ZHInviteFriendRequestProto.ZHInviteFriendRequest;
import com.dratera.improtocol.proto.offline.ZHInviteFriendResponseProto.ZHInviteFriendResponse;
import com.dratera.improtocol.proto.offline.ZHMatchBookRequestProto.ZHMatchBookRequest;
import com.dratera.improtocol.proto.offline.ZHMatchBookRequestProto.ZHProtoPBItem;
import com.dratera.improtocol.proto.offline.ZHMatchBookResponseProto.ZHMatchBookResponse;
import com.dratera.improtocol.proto.offline.ZHModifyPasswordRequestProto.ZHModifyPasswordRequest;
import com.dratera.improtocol.proto.offline.ZHResetPasswordRequestProto.ZHResetPasswordRequest;
import com.dratera.improtocol.proto.offline.ZHSearchByNicknameResponseProto.ZHSearchByNicknameResponse;
import com.dratera.improtocol.proto.offline.ZHUpdateUserVcardRequestProto.ZHUpdateUserVcardRequest;
import com.dratera.improtocol.services.IMService;
import com.dratera.improtocol.transaction.IMHttpTransactionManager;
import com.dratera.improtocol.transaction.IMTranGetUserVcardRequest;
import com.dratera.improtocol.transaction.IMTranReq;
import com.dratera.improtocol.transaction.IMTranRequest;
import com.dratera.improtocol.transaction.IMTranSearchByNameRequest;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.improtocol.transaction.OfflineTransactionMgrDelegate;
import com.dratera.improtocol.transaction.ZHIMTransReqCreator;

import java.util.List;

public class IMOfflineModule extends IMBaseModule {
	/**
	 * Acts only on the GET_USER_VCARD action and ignores every other intent, so the filter in
	 * registerSessionReceiver and this check must name the same action string.
	 */
	private final BroadcastReceiver mTransReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.dratera.zhislandim.android.intent.action.GET_USER_VCARD".equals(intent.getAction())) {
				// A missing uid extra falls back to 0, and that value is still sent; the request
				// is exclusive and has no listener or context, so this path attaches no callback.
				long uid = intent.getLongExtra("uid", 0);
				getUserVcard(uid, true, null, null);
			}
		};
	};
	
	/**
	 * Both defaultReceiverId and transactionManager are declared in the base class; every request
	 * method below relies on the HTTP manager set here, whose delegate wraps the service and whose
	 * host comes from the offline server entry of IMServerConfig.
	 */
	public IMOfflineModule(Context context, IMService mSession) {
		super(context, mSession);
		defaultReceiverId = 8358680908399640576L;
		transactionManager = new IMHttpTransactionManager(
				new OfflineTransactionMgrDelegate(getService()), IMServerConfig
						.getInstance().getOfflineServerHost());
	}

	/**
	 * Get User VCard.
	 */
	public void getUserVcard(long uid, Object ctx,
			IMTransactionListener<ZHGetUserVcardResponse> listener) {
		// Callers outside the broadcast path get a non-exclusive fetch; only the receiver above
		// asks for exclusive.
		getUserVcard(uid, false, ctx,listener);
	}

	/**
	 * Get User VCard.
	 */
	public void getUserVcard(long uid, boolean exclusive, Object ctx,
			IMTransactionListener<ZHGetUserVcardResponse> listener) {
		// The user id is the only input; fillRequest then applies the base-class fields, a step
		// taken here and in searchByName but not for requests made by ZHIMTransReqCreator.
		IMTranGetUserVcardRequest getReq = IMTranGetUserVcardRequest.create(uid);
		fillRequest(getReq);
		transactionManager.sendTransactionRequest(getReq, listener,ctx,exclusive);
	}

	/**
	 * Get All Regions.
	 */
	public void getAllRegions(Object ctx,
			IMTransactionListener<ZHGetAllRegionsResponse> listener) {
		// The only caller of the private overload passes true, so every region request sent from
		// this class is exclusive.
		getAllRegions(true,ctx, listener);
	}

	private void getAllRegions(boolean exclusive, Object ctx,
			IMTransactionListener<ZHGetAllRegionsResponse> listener) {
		IMTranRequest<ZHGetAllRegionsResponse> getReq = ZHIMTransReqCreator
				.GetAllRegionsRequest();
		transactionManager.sendTransactionRequest(getReq, listener,ctx,exclusive);
	}

	/**
	 * Get All trades
	 */
	public void getAllTrades(Object ctx,
			IMTransactionListener<ZHGetAllTradesResponse> listener) {
		// Like regions, trade list requests from this class are always exclusive.
		getAllTrades(true,ctx, listener);
	}

	private void getAllTrades(boolean exclusive, Object ctx,
			IMTransactionListener<ZHGetAllTradesResponse> listener) {
		// Built as the raw IMTranReq type rather than the generic IMTranRequest that most other
		// methods use.
		IMTranReq getReq = ZHIMTransReqCreator.createGetAllTradesRequest();
		transactionManager.sendTransactionRequest(getReq, listener,ctx,exclusive);
	}

	/**
	 * Get All Company types
	 */
	public void getAllCompanyTypes(Object ctx,
			IMTransactionListener<ZHGetAllCompanyTypesResponse> listener) {
		IMTranReq getReq = ZHIMTransReqCreator
				.createGetAllCompanyTypesRequest();
		// Uses the send overload without an exclusive flag, so whether it is exclusive is left to
		// the transaction manager's own default.
		transactionManager.sendTransactionRequest(getReq, listener,ctx);
	}

	/**
	 * Get All Incoming types
	 */
	public void getAllIncomingTypes(Object ctx,
			IMTransactionListener<ZHGetAllIncomingTypesResponse> listener) {
		IMTranReq getReq = ZHIMTransReqCreator.createGetAllIncomingTypesRequest();
		// Same as company types: no exclusive flag and no fillRequest step.
		transactionManager.sendTransactionRequest(getReq, listener,ctx);
	}

	/**
	 * Search friend by name.
	 */
	public void searchByName(String keyWord, Object ctx,
			IMTransactionListener<ZHSearchByNicknameResponse> listener) {
		// Non-exclusive by default; callers that need exclusive use the four-argument overload.
		searchByName(keyWord, false,ctx, listener);
	}

	/**
	 * Search friend by name.
	 */
	public void searchByName(String keyWord, boolean exclusive, Object ctx,
			IMTransactionListener<ZHSearchByNicknameResponse> listener) {
		IMTranSearchByNameRequest getReq = IMTranSearchByNameRequest
				.create(keyWord);
		// Like the card fetch, the keyword request goes through fillRequest before sending.
		fillRequest(getReq);
		transactionManager.sendTransactionRequest(getReq, listener,ctx,exclusive);
	}

	/**
	 * Match phoneBook.
	 */
	public void matchPhoneBook(Object ctx,
			List<ZHProtoPBItem> pbItems,
			IMTransactionListener<ZHMatchBookResponse> listener) {
		// The public form takes ctx before the item list, and the private form puts the flag
		// first; the list goes straight to the creator, so an empty or null list is handled there,
		// not here.
		matchPhoneBook(false,ctx, pbItems, listener);
	}

	private void matchPhoneBook(boolean exclusive, Object ctx,
			List<ZHProtoPBItem> pbItems,
			IMTransactionListener<ZHMatchBookResponse> listener) {
		IMTranRequest<ZHMatchBookRequest> getReq = ZHIMTransReqCreator
				.createMatchBookRequest(pbItems);
		transactionManager.sendTransactionRequest(getReq, listener,ctx,exclusive);
	}

	/**
	 * send invite friend, for the person in the phoneBook.
	 */
	public void invitePbFriend(Object ctx, String nickName, String phoneNum,
			IMTransactionListener<ZHInviteFriendResponse> listener) {
		// Nickname and phone number are passed through unchanged and the request is non-exclusive.
		invitePbFriend(false,ctx, nickName, phoneNum, listener);
	}

	private void invitePbFriend(boolean exclusive, Object ctx,
			String nickName, String phoneNum,
			IMTransactionListener<ZHInviteFriendResponse> listener) {
		IMTranRequest<ZHInviteFriendRequest> getReq = ZHIMTransReqCreator
				.createInviteFriendRequest(nickName, phoneNum);
		transactionManager.sendTransactionRequest(getReq, listener,ctx,exclusive);
	}

	/**
	 * send update user avator Request.
	 */
	public void updateUserAvator(Object ctx, ByteString picData,
			IMTransactionListener<ZHUserVCard> listener) {
		// Only picData is supplied; region gets -1 and the other fields null, the same
		// placeholders every single-field update method in this group uses for fields it leaves
		// out.
		updateUserVcardRequest(ctx, picData, -1, null, null, null, listener);
	}

	/**
	 * send update user region Request.
	 */
	public void updateUserRegion(Object ctx, int region,
			IMTransactionListener<ZHUserVCard> listener) {
		// Only the region is filled in; picData, trades, summary and desc stay null.
		updateUserVcardRequest(ctx, null, region, null, null, null, listener);
	}

	/**
	 * send update user trades Request.
	 */
	public void updateUserTrades(Object ctx, Iterable<? extends Integer> trades,
			IMTransactionListener<ZHUserVCard> listener) {
		// Only the trade list is filled in, with region at the -1 placeholder.
		updateUserVcardRequest(ctx, null, -1, trades, null, null, listener);
	}

	/**
	 * send update user summary Request.
	 */
	public void updateUserSummary(Object ctx, String summary,
			IMTransactionListener<ZHUserVCard> listener) {
		// Only the summary is filled in.
		updateUserVcardRequest(ctx, null, -1, null, summary, null, listener);
	}

	/**
	 * send update user desc Request.
	 */
	public void updateUserDesc(Object ctx, String desc,
			IMTransactionListener<ZHUserVCard> listener) {
		// Only the description is filled in.
		updateUserVcardRequest(ctx, null, -1, null, null, desc, listener);
	}

	/**
	 * send Get group property request.
	 */
	public void getGroupPropertyLite(Object ctx, long gid,
			IMTransactionListener<ZHGroupProperty> listener) {
		// The group id is the only input, and the send uses the manager's default exclusive
		// setting, as the company and incoming type lists do.
		IMTranRequest<ZHGetGroupPropertyRequest> req = ZHIMTransReqCreator
				.createGetGroupPropertyLiteRequest(gid);
		transactionManager.sendTransactionRequest(req, listener,ctx);
	}

	/**
	 * send update user vcard Request.
	 */
	public void updateUserVcardRequest(Object ctx, ByteString picData, int region,
			Iterable<? extends Integer> trades, String summary, String desc,
			IMTransactionListener<ZHUserVCard> listener) {
		// All five-field vcard updates arrive here and are sent non-exclusive.
		updateUserVcardRequest(false,ctx, picData, region, trades, summary, desc, listener);
	}

	/**
	 * send update user vcard Request.
	 */
	private void updateUserVcardRequest(boolean exclusive, Object ctx,
			ByteString picData, int region, Iterable<? extends Integer> trades,
			String summary, String desc,
			IMTransactionListener<ZHUserVCard> listener) {
		IMTranRequest<ZHUpdateUserVcardRequest> getReq = ZHIMTransReqCreator
				.createUpdateUserVcardRequest(picData, region, trades, summary, desc);
		transactionManager.sendTransactionRequest(getReq, listener,ctx,exclusive);
	}

	/**
	 * send update user vcard Request.
	 */
	public void updateUserVcardFullRequest(Object ctx, String name,
			ByteString picData, int sex, int region,
			Iterable<? extends Integer> trades, String companyName,
			String companyGroup, String job, String comnpanyWeb, ByteString logo,
			String schoolId, String collegeId, String desc,
			IMTransactionListener<ZHUserVCard> listener) {
		// Email and the two visibility flags go as null, which the private overload accepts
		// because it declares them as Boolean objects rather than primitives.
		updateUserVcardFullRequest(false,ctx, name, picData, sex, region, trades, companyName,
				companyGroup, job, comnpanyWeb, logo, schoolId, collegeId, desc,
				null, null, null, listener);
	}

	/**
	 * send update user vcard Request.
	 */
	public void updateUserVcardFullRequest(Object ctx, String email,
			boolean emailispublic, boolean phoneispublic,
			IMTransactionListener<ZHUserVCard> listener) {
		// Only email and its two visibility flags are set; sex and region go as -1 and every other
		// field null, and the two boolean arguments are boxed into the Boolean parameters.
		updateUserVcardFullRequest(false,ctx, null, null, -1, -1, null, null, null, null, null, null,
				null, null, null, email, emailispublic, phoneispublic, listener);
	}

	/**
	 * send update user vcard Request.
	 */
	public void updateUserVcardFavoritetTopic(Object ctx, String favoritetopic,
			IMTransactionListener<ZHUserVCard> listener) {
		IMTranRequest<ZHUpdateUserVcardRequest> getReq = ZHIMTransReqCreator
				.createUpdateUserVcardRequest(favoritetopic);
		// Sends a favourite-topic-only update with an explicit false rather than through a private
		// overload.
		transactionManager.sendTransactionRequest(getReq, listener,ctx,false);
	}

	/**
	 * send update user vcard Request.
	 */
	private void updateUserVcardFullRequest(boolean exclusive, Object ctx,
			String name, ByteString picData, int sex, int region,
			Iterable<? extends Integer> trades, String companyName,
			String companyGroup, String job, String comnpanyWeb,
			ByteString logo, String schoolId, String collegeId, String desc,
			String email, Boolean emailispublic, Boolean phoneispublic,
			IMTransactionListener<ZHUserVCard> listener) {
		// emailispublic and phoneispublic may be null here when the call came from the profile
		// overload, and the creator receives them as they are.
		IMTranRequest<ZHUpdateUserVcardRequest> getReq = ZHIMTransReqCreator
				.createUpdateUserVcardRequest(name, picData, sex, region, trades,
						companyName, companyGroup, job, comnpanyWeb, logo,
						schoolId, collegeId, desc, email, emailispublic,
						phoneispublic);
		transactionManager.sendTransactionRequest(getReq, listener,ctx,exclusive);
	}
	/**
	 * send update user vcard Request.
	 */
	public void updateUserVcardRequest(Object ctx, String desc, String title,
			ByteString picData, int regionId, Iterable<? extends Integer> trades,
			String nickName, String companyName, String jobTitle,
			int companyTypeId, String companyTime, int incomingType,
			IMTransactionListener<ZHUserVCard> listener) {
		// Forwards with exclusive false to the private overload, which keeps the same argument
		// order.
		updateUserVcardRequest(ctx, false, desc, title, picData, regionId, trades,
				nickName, companyName, jobTitle, companyTypeId, companyTime,
				incomingType, listener);
	}
	/**
	 * send update user vcard Request.
	 */
	public void updateUserVcardRequest(Object ctx, boolean exclusive,
			ByteString cover, IMTransactionListener<ZHUserVCard> listener) {
		// The creator overload taking one ByteString is used for the cover, distinct from picData
		// in the other update paths.
		IMTranRequest<ZHUpdateUserVcardRequest> getReq = ZHIMTransReqCreator
				.createUpdateUserVcardRequest(cover);
		// This is the only request in the class sent through sendSingleTransactionRequest, and the
		// caller chooses exclusive.
		transactionManager.sendSingleTransactionRequest(getReq, listener,ctx,
				exclusive);
	}
	/**
	 * send update user vcard Request.
	 */
	private void updateUserVcardRequest(Object ctx, boolean exclusive, String desc,
			String title, ByteString picData, int regionId,
			Iterable<? extends Integer> trades, String nickName,
			String companyName, String jobTitle,
			int companyTypeId, String companyTime, int incomingType,
			IMTransactionListener<ZHUserVCard> listener) {
		// Region, company type and incoming type are ints here, so callers must supply values for
		// them.
		IMTranRequest<ZHUpdateUserVcardRequest> getReq = ZHIMTransReqCreator
				.createUpdateUserVcardRequest(desc, title, picData, regionId, trades,
						nickName, companyName, jobTitle, companyTypeId, companyTime,
						incomingType);
		transactionManager.sendTransactionRequest(getReq, listener,ctx,exclusive);
	}



	/**
	 * Modify Password.
	 */
	public void modifyPassword(Object ctx, String deviceId, String accessToken,
			String password, String newPassword,
			IMTransactionListener<ZHStatus> listener) {
		// Password changes are always sent non-exclusive from outside this class.
		modifyPassword(false,ctx, deviceId, accessToken, password, newPassword, listener);
	}

	/**
	 * Modify Password.
	 */
	private void modifyPassword(boolean exclusive, Object ctx, String deviceId,
			String accessToken, String password, String newPassword,
			IMTransactionListener<ZHStatus> listener) {
		// Device id, access token, old and new password go to the creator in this order; swapping
		// the last two would send them in each other's place.
		IMTranRequest<ZHModifyPasswordRequest> getReq = ZHIMTransReqCreator
				.createModifyPasswordRequest(deviceId, accessToken, password,
						newPassword);
		transactionManager.sendTransactionRequest(getReq, listener,ctx,exclusive);
	}

	/**
	 * Reset Password by name.
	 */
	public void resetPasswordByName(Object ctx, String name, String phone,
			IMTransactionListener<ZHStatus> listener) {
		// Name and phone go to the by-name reset request, sent non-exclusive.
		resetPasswordByName(false,ctx, name, phone, listener);
	}

	/**
	 * Reset Password.
	 */
	private void resetPasswordByName(boolean exclusive, Object ctx, String name,
			String phone, IMTransactionListener<ZHStatus> listener) {
		IMTranRequest<ZHResetPasswordRequest> getReq = ZHIMTransReqCreator
				.createResetPasswordByNameRequest(name, phone);
		transactionManager.sendTransactionRequest(getReq, listener,ctx,exclusive);
	}

	/**
	 * set user new password.
	 */
	public void resetPassword(Object ctx, int sessionId,
			IMTransactionListener<ZHStatus> listener) {
		// The int session id is wrapped by the creator into a ZHSessionId request, sent
		// non-exclusive.
		resetPassword(false,ctx, sessionId, listener);
	}

	/**
	 * set user new password.
	 */
	private void resetPassword(boolean exclusive, Object ctx, int sessionId,
			IMTransactionListener<ZHStatus> listener) {
		IMTranRequest<ZHSessionId> getReq = ZHIMTransReqCreator
				.createResetPasswordRequest(sessionId);
		transactionManager.sendTransactionRequest(getReq, listener,ctx,exclusive);
	}
	
	@Override
	protected void registerSessionReceiver(Context context) {
		// The action added here must match the check in mTransReceiver, or card fetches by
		// broadcast are dropped.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dratera.zhislandim.android.intent.action.GET_USER_VCARD");
		// Uses the app-local broadcast manager, so only broadcasts sent through
		// LocalBroadcastManager in this process reach the receiver.
		LocalBroadcastManager.getInstance(context).registerReceiver(
				mTransReceiver, filter);
	}

	@Override
	protected void unregisterSessionReceiver(Context context) {
		// Must use the same receiver instance that was registered, which is why mTransReceiver is
		// a final field.
		LocalBroadcastManager.getInstance(context).unregisterReceiver(
				mTransReceiver);
	}
}
