/*
 * Shows a user's profile (photo, name, company, position) and lets it be edited and saved.
 * onCreate loads the user detail from the local store, and onCreateView inflates the layout and
 * calls updataView to fill the views and attach click listeners. Tapping a text row opens
 * EditMyInfoActivity with request code 1012, and its result is written back into the text views.
 * Tapping the photo offers camera or album; onActivityResult turns the result into a file path,
 * and addImage keeps it as the single pending picture. upImagefile then runs an asynchronous chain
 * that uploads the picture, updates images and text on the server, reloads and stores the detail,
 * and finishes the activity.
 */
package com.dratera.afrag.im.profile;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.a.Utils.LoadingDialogUtils;
import com.dratera.a.anew.EditMyInfoActivity;
import com.dratera.a.anew.FlagUtils;
import com.dratera.a.anew.ImageLoader;
import com.dratera.afrag.activity.CommentListActivity;
import com.dratera.afrag.activity.ToContactProfessorActivity;
import com.dratera.afrag.post.UploadMultiImage;
import com.dratera.lib.view.CircleImageView;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.dto.ZHPicture;
import com.dratera.android.dto.activity.Professor;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.android.util.UserUtilDao;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.bitmap.ImageCache;
import com.dratera.lib.bitmap.ImageResizer;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.ScreenTool;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.util.Tools;
import com.dratera.media.video.VideoPlayActivity;
import com.dratera.zhislandim.message.chat.ChatSessionFragActivity;
import com.dratera.zhislandim.message.chat.SelectForwardDestFragActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Stack;
import java.util.UUID;

/**
 * Results of activities started with getActivity().startActivityForResult go to the host activity
 * first, so onActivityResult here only runs when the activity passes them on.
 */
public class ProfileFrag extends FragBase implements View.OnClickListener {
    /**
     * Set through setProfileUserId before onCreate, or restored from the saved state under
     * "profile_user_id"; it stays 0 when neither happens.
     */
    private long profileUserId;
    private ProfileActivity.PROFILE_TYPE profileType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system restores is created before its activity can set the id again.
        if (savedInstanceState != null) {
            profileUserId = savedInstanceState.getLong("profile_user_id");
        }

        // The next lines read userDetail.uid, so a locally stored user for profileUserId is
        // expected to exist at this point.
        userDetail = UserUtilDao.ConvertedIMUser(getActivity(),profileUserId);
        zhPictureList = new ArrayList<>();
        // Tile edge for four tiles in a row: each tile is 4 units wide, with 3 one-unit gaps and
        // 1.2 units of padding on each side, so the width is split into 16+3+2.4 = 21.4 units; a
        // width of 1080 gives 1080/21.4 ≈ 50.47 per unit, times 4 = 201.
        imgSize = (int) ((4 * (DensityUtil.getWidth() / (DEFAULT_ROW_CONTENT_COUNT * imgUintCount + (DEFAULT_ROW_CONTENT_COUNT - 1) + 2 * paddUnitCount))));
        UserDao userDao = DatabaseHelper.getHelper(getActivity())
                .getUserDao();
        imUser = userDao.getUserById(userDetail.uid);
        // The profile type depends on both the id and the loaded detail, and onClick uses it to
        // choose what the contact button does.
        profileType = ProfileActivity.getProfileType(getActivity(),
                profileUserId, userDetail);
        IMUserDetail detail = userDetail;
        if (detail != null && !detail.isByJson) {
        }


        initBase();

    }
    private void initBase(){
        // onFinish passes the uploader's result string to updataUserImage, which continues the
        // save chain; onFail ends the chain and hides the loading dialog shown by upImagefile.
        uploadMulitImage = new UploadMultiImage(getActivity(), new UploadMultiImage.onUploadMultiImageListener() {

            @Override
            public void onFinish(String str) {
                updataUserImage(str);
            }

            @Override
            public void onFail() {
                LoadingDialogUtils.hideLoadingDialog();
                DialogUtil.showWarningError(getActivity(), "上传图片失败");
            }
        });
        uploadMulitImage.setMultiPhotosUploadDialog(false);
    }
    /**
     * Reloads the detail from the local store and rebinds the views, so any unsaved text in the
     * views is replaced by stored values.
     */
    private void updateUserData(){
        userDetail = UserUtilDao.ConvertedIMUser(getActivity(),profileUserId);
        updataView();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("profile_user_id", profileUserId);
    }

    private View baseView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // updataView reads baseView, so it can only run after inflation; userDetail is already set
        // because onCreate runs before onCreateView.
        baseView = inflater.inflate(R.layout.im_profile_me_new_v2, container, false);
        updataView();
        return baseView;
    }

    /**
     * 上传图片文字集合信息
     */
    public void upImagefile(){
        LoadingDialogUtils.showLoadingDialog(getActivity(), "正在保存", true);
        upPic up;
        // Save chain, in order: upload the new picture, update images on the server, update the
        // text fields if they differ, reload the detail, save it locally and finish the activity.
        // The loading dialog shown here is hidden when saveInfo succeeds or a step fails.
        if (zhPictureList.size()!=0){
            // addImage keeps at most one picture with an empty id, so normally paths holds one
            // local file and picIds is empty, which makes imageIds "".
            up = getInfo(zhPictureList);
            imageIds = getIds(up.picIds);
            upImage(up.paths);
        }else {
            updataInfoBase();
        }

    }

    /**
     * 更新用户信息
     */
    public void updataInfoBase(){
        // Each text view is compared with the matching userDetail field, and any difference is
        // copied into userDetail; a null field compared with empty text still counts as a change,
        // because "".equals(null) is false.
        boolean isChange = false;
        if (!professor_detail_name.getText().toString().equals(userDetail.name)){
            userDetail.name = professor_detail_name.getText().toString();
            isChange = true;
        }

        if (!professor_detail_approve.getText().toString().equals(userDetail.company_name)){
            userDetail.company_name = professor_detail_approve.getText().toString();
            isChange = true;
        }

        if (!professor_detail_info.getText().toString().equals(userDetail.duty)){
            userDetail.duty = professor_detail_info.getText().toString();
            isChange = true;
        }
        // One server update covers all changed fields; with no change, the chain goes straight to
        // saveInfo.
        if (isChange){
            ZHBlogEngineFactory.getProfileApi().IMUpdataUserDetail(userDetail, new TaskCallback<IMUserDetail, Failture, Object>() {
                @Override
                public void onSuccess(IMUserDetail content) {
                    saveInfo();
                }

                @Override
                public void onFailure(Failture failture) {
                    LoadingDialogUtils.hideLoadingDialog();
                    DialogUtil.showWarningError(getActivity(), failture);
                }
            });
        }else {
            saveInfo();
        }
    }
    /**
     * 保存最新的用户信息
     */
    private void saveInfo(){
        // Reloads the detail for the id kept in preferences rather than profileUserId, stores it
        // locally and sets FlagUtils.ifrefresh before the activity is finished; this is the only
        // success exit of the save chain.
        ZHBlogEngineFactory.getProfileApi().IMGetUserDetail(PreferenceUtil.getUserID(), new TaskCallback<IMUserDetail, Failture, Object>() {
            @Override
            public void onSuccess(IMUserDetail content) {
                UserUtilDao.saveIMUser(ProfileFrag.this.getActivity(),content);
                FlagUtils.ifrefresh = true;
                LoadingDialogUtils.hideLoadingDialog();
                getActivity().finish();
            }

            @Override
            public void onFailure(Failture failture) {
                LoadingDialogUtils.hideLoadingDialog();
                DialogUtil.showWarningError(getActivity(), failture);
            }
        });
    }

    /**
     * 图片上传
     */
    private void upImage(ArrayList<String> paths){
        // When there is no local file, the image update still runs, with only the existing ids.
        if (paths!=null&&paths.size()>0){
            uploadMulitImage.uploadMulitImage(paths);
        }else {
            updataUserImage("");
        }

    }

    /**
     * 用户头像更新
     */
    private void updataUserImage(String str){
        // The two parts are joined with no separator added here: imageIds "12,34," plus str "56"
        // gives "12,34,56".
        userDetail.images = imageIds+str;
        ZHBlogEngineFactory.getProfileApi().IMUpdataUserImageDetail(userDetail, new TaskCallback<IMUserDetail, Failture, Object>() {
            @Override
            public void onSuccess(IMUserDetail content) {
                // The server's copy replaces userDetail before updataInfoBase compares the text
                // views against it, so the comparison uses the server's current values.
                userDetail = content;
                updataInfoBase();
            }

            @Override
            public void onFailure(Failture failture) {
                LoadingDialogUtils.hideLoadingDialog();
                DialogUtil.showWarningError(getActivity(), failture);
            }
        });
    }

    /**
     * 拼接IDS
     */
    public String getIds(ArrayList<String> ids){
        // Each id is followed by a comma, the last one included: ["a","b"] gives "a,b,"; a null or
        // empty list gives "".
        StringBuffer sb = new StringBuffer();
        if (ids==null|| ids.size()==0)
            return sb.toString();
        for (String string : ids) {
            sb.append(string+",");
        }
        return sb.toString();
    }

    /**
     * A picture with a null or empty id has not been uploaded yet, so its url is treated as a
     * local file path; the others are kept by id.
     */
    public upPic getInfo(ArrayList<ZHPicture> zhPictures) {
        upPic pic = new upPic();
        for (ZHPicture picture : zhPictures) {

            if (StringUtil.isNullOrEmpty(picture.id)) {
                pic.paths.add(picture.url);
            } else {
                pic.picIds.add(picture.id);
            }
        }
        return pic;
    }

    /**
     * Holder for getInfo's split: ids already on the server, and local paths still to upload.
     */
    class upPic {
        public ArrayList<String> picIds = new ArrayList<String>();
        public ArrayList<String> paths = new ArrayList<String>();

        public upPic() {

        }
    }
    private ProgressDialog dialog;

    /**
     * The progress dialog is created once, on first use, and reused by later calls.
     */
    private void showDialog() {
        if (dialog == null)
            if (getActivity() != null) {
                dialog = DialogUtil.createProgressDialog(getActivity());
            }
        dialog.show();

    }

    private void disDialog() {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Guarantees that user_pics has at least one element, which may be an empty ZHPicture, so code
     * reading index 0 finds an entry.
     */
    private void setUserDetail(IMUserDetail detail) {
        this.userDetail = detail;
        if (this.userDetail != null && (this.userDetail.user_pics == null || this.userDetail.user_pics.size() == 0)) {

            ArrayList<ZHPicture> userPics = new ArrayList<ZHPicture>();
            ZHPicture picture = new ZHPicture();
            userPics.add(picture);
            this.userDetail.user_pics = userPics;
        }
    }

    /**
     * Loads the detail for profileUserId from the server. isShow also controls the progress dialog
     * and whether the host ProfileActivity gets a new title and profile type.
     */
    @SuppressWarnings("unused")
    private void loadInfo(final boolean isShow) {

        if (isShow)
            showDialog();
        ZHBlogEngineFactory.getProfileApi().IMGetUserDetail(profileUserId, new TaskCallback<IMUserDetail, Failture, Object>() {
            @Override
            public void onSuccess(IMUserDetail content) {
                profileType = ProfileActivity.getProfileType(getActivity(),
                        profileUserId, content);
                if (isShow) {
                    disDialog();
                    ProfileActivity profileActivity = ((ProfileActivity) getActivity());
                    profileActivity.setTitle(ProfileActivity.getTitleByProfileType(profileType));
                    profileActivity.setProfileType(profileType);
                }

                setUserDetail(content);
                // For one's own profile, the loaded name is also stored as the proxy nickname in
                // AppPreference.
                if (profileType == ProfileActivity.PROFILE_TYPE.MYSELF_AS_PROFESSOR
                        || profileType == ProfileActivity.PROFILE_TYPE.MYSELF_AS_USER) {
                    AppPreference.getInstance().setProxyNickName(ProfileFrag.this.userDetail.name);
                }
                updataView();
                UserUtilDao.saveIMUser(getActivity(),content);
            }

            @Override
            public void onFailure(Failture failture) {

                if (isShow) {
                    disDialog();
                }
                DialogUtil.showWarningError(getActivity(),failture);
            }
        });
    }

    CircleImageView user_image;
    private ImageLoader loader;
    private TextView professor_detail_name;
    private TextView professor_detail_info;
    private TextView professor_detail_approve;
    private LinearLayout ll_name;
    private LinearLayout ll_company;
    private LinearLayout ll_position;
    /**
     * Looks up the views again on each call and copies name, company and position from userDetail
     * into them, so it can be called again after userDetail changes; edits not yet copied into
     * userDetail are overwritten.
     */
    private void updataView() {

        loader = ImageLoader.getInstance(getActivity());
        RelativeLayout my_image = (RelativeLayout) baseView.findViewById(R.id.my_image_layout);
        my_image.setOnClickListener(this);
        user_image = (CircleImageView) baseView.findViewById(R.id.user_image_new);
        // Only the first picture is shown on the avatar, and only if the list and its first entry
        // are non-null.
        if (userDetail.user_pics != null && userDetail.user_pics.size() > 0) {
            if (userDetail.user_pics.get(0) != null)
                loader.displayImage(userDetail.user_pics.get(0).url, user_image);
        }
        user_image.setOnClickListener(this);

        professor_detail_name = (TextView) baseView.findViewById(R.id.tv_myinfo_name);
        professor_detail_approve = (TextView) baseView.findViewById(R.id.tv_myinfo_company);
        professor_detail_info = (TextView) baseView.findViewById(R.id.tv_myinfo_position);

        professor_detail_name.setText(userDetail.name);
        professor_detail_approve.setText(userDetail.company_name);
        professor_detail_info.setText(userDetail.duty);

        ll_name = (LinearLayout)baseView.findViewById(R.id.ll_myinfo_name);
        ll_company = (LinearLayout)baseView.findViewById(R.id.ll_myinfo_company);
        ll_position = (LinearLayout)baseView.findViewById(R.id.ll_myinfo_position);

        ll_name.setOnClickListener(this);
        ll_company.setOnClickListener(this);
        ll_position.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.professor_detail_video: {
                Intent intent = new Intent(getActivity(),
                        VideoPlayActivity.class);
                intent.putExtra("filepath", userDetail.user_real_video_url);
                intent.putExtra("video_play_status", 1);
                startActivity(intent);
            }
            break;
            case R.id.professor_comment_title_layout: {
                Intent intent = new Intent(v.getContext(), CommentListActivity.class);
                intent.putExtra("INTENT_KEY_FOR_PROFESSOR_ID", userDetail.uid);
                v.getContext().startActivity(intent);
            }
            break;

            case R.id.professor_detail_skill_layout: {
                Intent intent = new Intent(v.getContext(), ToContactProfessorActivity.class);
                intent.putExtra("INTENT_KEY_FOR_PROFESSOR", iMUserDetailToProfessor(userDetail));
                v.getContext().startActivity(intent);
            }
            break;

            case R.id.professor_detail_to_contact:
                // Own profile opens the share sheet; another professor opens the contact screen;
                // another user opens a chat with that user.
                switch (profileType) {
                    case MYSELF_AS_PROFESSOR:
                    case MYSELF_AS_USER:
                        showPostDialog();
                        break;
                    case OTHER_AS_PROFESSOR:
                        // iMUserDetailToProfessor reads skills.get(0), so the contact screen is
                        // opened only when a first skill exists; otherwise a toast asks the user
                        // to re-enter the page.
                        if (userDetail.skills == null || userDetail.skills.size() == 0 || userDetail.skills.get(0) == null) {
                            Toast.makeText(getActivity(), "未获取到专家技能，请重新进入页面", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent1 = new Intent(v.getContext(), ToContactProfessorActivity.class);
                            intent1.putExtra("INTENT_KEY_FOR_PROFESSOR", iMUserDetailToProfessor(userDetail));
                            v.getContext().startActivity(intent1);
                        }
                        break;
                    case OTHER_AS_USER: {
                        Context context = v.getContext();
                        Intent intent1 = new Intent(context, ChatSessionFragActivity.class);
                        intent1.putExtra("chat_id", userDetail.uid);
                        context.startActivity(intent1);
                    }
                    break;
                }
                break;
            case R.id.professor_detail_send_message: {
                Context context = v.getContext();
                Intent intent = new Intent(context, ChatSessionFragActivity.class);
                intent.putExtra("chat_id", userDetail.uid);
                context.startActivity(intent);
            }
            break;
            case R.id.my_image_layout:
            case R.id.user_image_new: {
                ArrayList<String> menus = new ArrayList<String>();
                menus.add(MENUE_CAMERA);
                menus.add(MENUE_PHOTO);
                // Both avatar views open the same sheet, which offers camera or album.
                Dialog forwardDialog = DialogUtil.createActionSheet(getActivity(), "请选择取图片途径", "取消", null, menus, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is BUTTON_POSITIVE for the cancel button; 0 and 1 follow the order of menus,
                        // camera then album.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                dialog.dismiss();
                                break;
                            case 0:
                                dialog.dismiss();
                                captureImage();
                                break;
                            case 1:
                                dialog.dismiss();
                                selectImage();
                                break;
                        }
                    }
                });
                forwardDialog.show();
            }
            break;
            case R.id.ll_myinfo_name:
                // The type value 0, 1 or 2 names the field; the case 1012 branch of
                // onActivityResult uses the same values to decide which text view receives the
                // edited text.
                Intent intent = new Intent(getActivity(), EditMyInfoActivity.class);
                Bundle b = new Bundle();
                b.putInt("type", 0);
                b.putString("msg", professor_detail_name.getText().toString());
                intent.putExtras(b);
                getActivity().startActivityForResult(intent, 1012);
                break;
            case R.id.ll_myinfo_company:

                Intent intent2 = new Intent(getActivity(), EditMyInfoActivity.class);
                Bundle b2 = new Bundle();
                b2.putInt("type", 1);
                b2.putString("msg", professor_detail_approve.getText().toString());
                intent2.putExtras(b2);
                getActivity().startActivityForResult(intent2, 1012);
                break;
            case R.id.ll_myinfo_position:
                Intent intent3 = new Intent(getActivity(), EditMyInfoActivity.class);
                Bundle b3 = new Bundle();
                b3.putInt("type", 2);
                b3.putString("msg", professor_detail_info.getText().toString());
                intent3.putExtras(b3);
                getActivity().startActivityForResult(intent3, 1012);
                break;
            default:
                break;
        }

    }





    public static final String MENUE_CAMERA = "拍照";
    public static final String MENUE_PHOTO = "相册";

    private Dialog forwardDialog;

    private File mCurrentPhotoFile;
    /**
     * Camera output goes to the DCIM/Camera folder of external storage, created on demand in
     * captureImage.
     */
    private static final File PHOTO_DIR = new File(
            Environment.getExternalStorageDirectory() + "/DCIM/Camera");

    /**
     * The generated path is saved in captureImagePath before launching, because the camera result
     * carries no path and onActivityResult reads it from this field.
     */
    private void captureImage() {
        try {
            PHOTO_DIR.mkdirs();// 创建照片的存储目录
            mCurrentPhotoFile = new File(PHOTO_DIR, UUID.randomUUID() + ".jpg");
            captureImagePath = mCurrentPhotoFile.getAbsolutePath();
            Intent intent = getTakePickIntent(mCurrentPhotoFile);
            getActivity().startActivityForResult(intent, REQ_CAPTURE_PHOTO);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "未检测到sd卡", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 用于拍照功能的Intent
     */
    public static Intent getTakePickIntent(File f) {
        // EXTRA_OUTPUT asks the camera app to write the full-size picture to the given file
        // instead of returning a thumbnail.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        return intent;
    }

    private void selectImage() {
        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        innerIntent.setType("image/*");
        Intent wrapperIntent = Intent.createChooser(innerIntent, null);
        getActivity().startActivityForResult(wrapperIntent,
                REQ_SELECT_IMAGE);
    }

    /**
     * The sheet is built once and cached, so its items reflect WeChat availability at the first
     * call. The two WeChat items are only added together with their predecessors, so which = 1 and
     * 2 always match session and timeline.
     */
    public void showPostDialog() {
        if (forwardDialog == null) {
            ArrayList<String> menus = new ArrayList<String>();
            menus.add("分享给好友");
            if (DrateRaApplication.getWeChatUtil().isWXAppInstalled()) {
                menus.add(MENU_SHARE_WINXIN);
                if (DrateRaApplication.getWeChatUtil().getWXAppSupportAPI() >= 0x21020001) {
                    menus.add(MENU_SHARE_WINXIN_GROUP);
                }
            }

            forwardDialog = DialogUtil.createActionSheet(getActivity(), "", "取消", null,
                    menus, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    forwardDialog.dismiss();
                                    break;
                                case 0:
                                    forwardDialog.dismiss();
                                    selectContacts();
                                    break;
                                case 1:
                                    forwardDialog.dismiss();
                                    // Sharing needs a non-empty shareLink; the first small image
                                    // URL is used as the thumbnail, or "" when there is none.
                                    if (!StringUtil.isNullOrEmpty(userDetail.shareLink)) {
                                        ArrayList<String> imgArr = userDetail.getSmallUrl();
                                        String imgUrl = "";
                                        if (imgArr.size() >= 1) {
                                            imgUrl = imgArr.get(0);
                                        }
                                        DrateRaApplication.getWeChatUtil().sendFeedMessageToSession(
                                                userDetail.getShareNameStr(), userDetail.getShareStr(),
                                                imgUrl, userDetail.shareLink,
                                                R.drawable.ic_launcher);
                                    }

                                    break;
                                case 2:
                                    forwardDialog.dismiss();
                                    if (!StringUtil.isNullOrEmpty(userDetail.shareLink)) {
                                        ArrayList<String> imgArr = userDetail.getSmallUrl();
                                        String imgUrl = "";
                                        if (imgArr.size() >= 1) {
                                            imgUrl = imgArr.get(0);
                                        }
                                        // The timeline share uses approve as its description,
                                        // where the session share uses getShareStr.
                                        DrateRaApplication.getWeChatUtil().sendFeedMessageToTimeLine(
                                                userDetail.getShareNameStr(), userDetail.approve,
                                                imgUrl, userDetail.shareLink,
                                                R.drawable.ic_launcher);
                                    }
                                    break;
                            }

                        }
                    });
        }
        forwardDialog.show();
    }

    private static final String MENU_SHARE_WINXIN = "分享给微信朋友";
    private static final String MENU_SHARE_WINXIN_GROUP = "分享到微信朋友圈";

    /**
     * 选择转发联系人/群
     */
    private void selectContacts() {
        Intent intent = new Intent(getActivity(),
                SelectForwardDestFragActivity.class);
        // Request code 106 starts the forward-destination picker.
        getActivity().startActivityForResult(intent, 106);
    }

    static final int EVENT_CROP = 33333;
    public static final int REQ_MODIFY = 10001;
    public static final int REQ_CERT = 10002;
    private static final int REQ_SELECT_IMAGE = 1009;
    private static final int REQ_CAPTURE_PHOTO = 1008;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The edited detail arrives under the key "reslut_vaules", and it replaces userDetail only
        // when the result is OK.
        if (resultCode == Activity.RESULT_OK
                && requestCode == ProfileFrag.REQ_MODIFY) {
            IMUserDetail reqdetail = (IMUserDetail) data.getSerializableExtra("reslut_vaules");
            if (profileType == ProfileActivity.PROFILE_TYPE.MYSELF_AS_PROFESSOR
                    || profileType == ProfileActivity.PROFILE_TYPE.MYSELF_AS_USER)
                AppPreference.getInstance().setProxyNickName(reqdetail.name);
            setUserDetail(reqdetail);
            updataView();
        }
        if (requestCode == REQ_CERT) {
            updateUserData();
        }
        switch (requestCode) {
            // This runs for any resultCode; addImage returns without changing the pending picture
            // when no usable file results.
            case REQ_CAPTURE_PHOTO:
                ZHPicture picture = new ZHPicture();
                picture.id = "";
                picture.url = captureImagePath;
                addImage(picture);
                // Cleared so that a later result cannot reuse this path.
                captureImagePath = null;
                break;
            case REQ_SELECT_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Uri u = data.getData();
                        // A document id has the form "type:rowid"; only the "image" type is mapped
                        // to the media store, and the row id is then looked up through
                        // getDataColumn.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(getActivity(),u)){  //check version above API 19
                            String[] split = DocumentsContract.getDocumentId(u).split(":");  //split document id, then start query,such as "image:40883"
                            String type = split[0];  //such as "image"
                            //convert URI,such as "content://media/external/images/media"
                            Uri contentUri = null;
                            if ("image".equals(type)) {
                                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            }
                            String[] selectionArgs = new String[] { split[1] };
                            captureImagePath = getDataColumn(getActivity(), contentUri, MediaStore.Images.ImageColumns._ID + "=?", selectionArgs);
                        }else{
                            // Other URIs are queried directly, and the first column, DATA, is
                            // taken as the file path.
                            final String[] projection = {
                                    MediaStore.Images.ImageColumns.DATA,
                                    MediaStore.Images.ImageColumns.SIZE
                            };
                            Cursor cursor = getActivity().getContentResolver().query(
                                    u,
                                    projection,
                                    null, null, null);
                            try {
                                cursor.moveToFirst();

                                captureImagePath = cursor.getString(0);
                            } finally {
                                if (cursor != null)
                                    cursor.close();
                            }
                        }

                        ZHPicture pic = new ZHPicture();
                        pic.id = "";
                        pic.url = captureImagePath;
                        addImage(pic);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1012:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle b = data.getExtras();

                    String msg = b.getString("info");
                    final int type = b.getInt("type");
                // An empty string leaves the field as it is.
                if (!"".equals(msg)){
                    switch (type){
                        case 0:
                            professor_detail_name.setText(msg);
                            break;
                        case 1:
                            professor_detail_approve.setText(msg);
                            break;
                        case 2:
                            professor_detail_info.setText(msg);
                            break;
                        default:break;
                    }
                }
                }
                break;
            case REQ_CERT:
                updateUserData();
                break;
            default:
                break;
        }
    }
    /**
     * Returns the DATA column of the first matching row, or null when the query returns no cursor
     * or no rows; the cursor is closed in every case.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {
        Cursor cursor = null;
        String column = MediaStore.Images.ImageColumns.DATA;
        String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Shared between captureImage or the album branch of onActivityResult and addImage; it holds
     * the path of the image being added.
     */
    private String captureImagePath;
    private int imgSize;
    private static final int DEFAULT_MAX_COUNT = 8;
    /**
     * Holds at most one picture, because addImage clears the list before adding; upImagefile
     * uploads it.
     */
    ArrayList<ZHPicture> zhPictureList;
    private final float imgUintCount = 4f;
    private final float paddUnitCount = 1.2f;
    private static final int DEFAULT_ROW_CONTENT_COUNT = 4;

    /**
     * Local pictures are re-encoded from their own file, and server pictures from their disk-cache
     * copy. The re-encoded copy must exist, be non-empty and be at most 2 MB (2,097,152 bytes).
     * The picture becomes the only pending one only if the thumbnail decodes, while zhPicture.url
     * keeps the original path, which getInfo later uploads.
     */
    public void addImage(ZHPicture zhPicture) {
        String fileName = "";
        try {
            if (StringUtil.isNullOrEmpty(zhPicture.id)) {
                fileName = getDisposeImagePath(zhPicture.url);
            } else {
                String cachePath = ImageCache.getInstance().getFileFromDiskCache(zhPicture.url);
                if (!StringUtil.isNullOrEmpty(cachePath)) {
                    fileName = getDisposeImagePath(cachePath);
                }
            }
            // flagUrl records the re-encoded copy, or "" when none was made.
            zhPicture.flagUrl = fileName;
            if (fileName == null || fileName.length() <= 0) {
                return;
            }
            File file = new File(fileName);
            long filesize = file.length();
            if (filesize <= 0) {
                return;
            }
            if (filesize > 1024*1024*2) {
                Toast.makeText(getActivity(), "图片过大", Toast.LENGTH_LONG).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Same tile-edge formula as imgSize in onCreate.
        int img_size = (int) (imgUintCount
                * (DensityUtil.getWidth() / (DEFAULT_ROW_CONTENT_COUNT * imgUintCount + (DEFAULT_ROW_CONTENT_COUNT - 1) + 2
                * paddUnitCount)));
        Bitmap bitmap = ImageResizer.decodeSampledBitmapFromFile(fileName,
                img_size, img_size);
        if (bitmap != null) {
            zhPictureList.clear();
            zhPictureList.add(zhPicture);
        }
        // The avatar shows the new bitmap, and the tags let later code recover the picture and the
        // bitmap from the view.
        user_image.setImageBitmap(bitmap);
        user_image.setTag(zhPicture);
        user_image.setTag(R.id.arg1, bitmap);
    }

    /**
     * Decodes only the bounds first to choose a sample size from the longer side: up to 900 gives
     * 1, 901 to 1800 gives 2, and above that round(side/700), so 4000 gives round(5.71) = 6. It
     * then decodes as RGB_565, corrects rotation, and writes a quality-100 JPEG to
     * filesDir/bigimage with a random name. It returns that path, or "" if saving failed.
     */
    public String getDisposeImagePath(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath, options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;

        int maxSide = outWidth > outHeight ? outWidth : outHeight;

        if (maxSide > 900 && maxSide <= 1800) {
            options.inSampleSize = 2;
        } else if (maxSide > 1800) {
            options.inSampleSize = (int) Math.round(maxSide / 700.0);
        } else {
            options.inSampleSize = 1;
        }
        Bitmap.Config inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPreferredConfig = inPreferredConfig;

        options.inJustDecodeBounds = false;
        Bitmap bitMap = BitmapFactory.decodeFile(filePath, options);
        Bitmap tmp = ScreenTool.checkRotateImage(filePath, bitMap);
        // When a rotated copy is returned, the original is recycled and the copy is used from here
        // on.
        if (tmp != null) {
            if (!bitMap.isRecycled()) {
                bitMap.recycle();
                System.gc();
            }
            bitMap = tmp;
        }

        ByteArrayOutputStream outPut = null;
        String currentDir = "";
        try {
            outPut = new ByteArrayOutputStream();
            String currentPath = getActivity().getFilesDir().toString() + "/"
                    + "bigimage" + "/";
            bitMap.compress(Bitmap.CompressFormat.JPEG, 100, outPut);
            String outFile = UUID.randomUUID().toString() + ".jpg";
            boolean flag = Tools.saveDataToFile(currentPath, outFile, outPut.toByteArray());
            if (flag) {
                currentDir = currentPath + outFile;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outPut != null) {
                try {
                    outPut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The bitmap is recycled once its bytes are written, so only the file path leaves this
        // method.
        if (!bitMap.isRecycled()) {
            bitMap.recycle();
            System.gc();
        }
        return currentDir;
    }

    /**
     * Static, so it is shared by every instance of this fragment; weak references let unused views
     * be garbage-collected.
     */
    private static final Stack<WeakReference<ImageView>> recycled = new Stack<WeakReference<ImageView>>();

    /**
     * Pops entries until one still refers to a view; if none does, it creates a centre-cropped
     * ImageView that uses this fragment as its click listener.
     */
    private ImageView getReusedImageView() {
        if (recycled != null && !recycled.isEmpty()) {
            WeakReference<ImageView> weakIv = recycled.pop();
            while (weakIv.get() == null && !recycled.isEmpty()) {
                weakIv = recycled.pop();
            }

            if (weakIv.get() != null) {
                return weakIv.get();
            }
        }

        ImageView iv = new ImageView(getActivity());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setOnClickListener(this);
        return iv;
    }

    private IMUserDetail userDetail;
    private IMUser imUser;
    private String imageIds = "";

    public IMUserDetail getUserDetail() {
        return userDetail;
    }

    /**
     * Must be called before the fragment's onCreate on first creation, because onCreate loads the
     * user by this id.
     */
    public void setProfileUserId(long profileUserId) {
        this.profileUserId = profileUserId;

    }

    private UploadMultiImage uploadMulitImage = null;

    /**
     * Builds the Professor from the fragment's userDetail, which is the object callers pass, and
     * needs a first skill to exist. As a side effect it copies uid into user_id on that shared
     * detail.
     */
    private Professor iMUserDetailToProfessor(IMUserDetail detail) {
        Professor professor = new Professor();
        professor.skill_id = userDetail.skills.get(0).skill_id;
        professor.id = userDetail.uid;
        professor.skill = userDetail.skills.get(0);

        userDetail.user_id = userDetail.uid;

        professor.user = userDetail;
        return professor;
    }
}
