/*
 * Lets the user view and edit the pictures in an IM user's profile and saves the result to the
 * server. onCreateView builds a ShowImagesEditView from userDetail.user_pics and starts it
 * read-only, and modify and noModify switch editing on and off. upImagefile splits the current
 * selection into kept picture ids and new local paths, uploads the new paths through
 * UploadMultiImage, and then updataUserImage sends the combined id string through the profile API.
 * The imageIds field carries the kept ids from upImagefile to that later callback, so it is set
 * before the upload starts.
 */
package com.dratera.afrag.im.profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenlato.app.R;
import com.dratera.afrag.post.EditPhoto;
import com.dratera.afrag.post.UploadMultiImage;
import com.dratera.android.dto.ZHPicture;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.util.DialogUtil;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;

public class ModifyUserImageFrag extends FragBase {

    /**
     * Must be set through setIMUserDetail before the view is created, since onCreateView reads its
     * user_pics; a successful save replaces it with the server's returned copy.
     */
    private IMUserDetail userDetail;

    public void setIMUserDetail(IMUserDetail userDetail) {
        this.userDetail = userDetail;
    }

    private ShowImagesEditView ep;
    private UploadMultiImage uploadMulitImage = null;
    private ProgressDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View baseView = inflater.inflate(R.layout.im_profile_image_edit, container,
                false);
        LinearLayout contain = (LinearLayout) baseView.findViewById(R.id.contain);
        ep = new ShowImagesEditView(getActivity());
        ep.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams paramPhoto = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ep.setLayoutParams(paramPhoto);
        ep.setMaxCount(8);
        ep.setImages(userDetail.user_pics);
        // initBase has to run here, before any upImagefile call, because it creates
        // uploadMulitImage.
        initBase();
        contain.addView(ep);
        // New views start out read-only until the host calls modify.
        noModify();
        return baseView;
    }


    public void modify() {
        ep.setIsEdit(true);
    }

    public void noModify() {
        ep.setIsEdit(false);

    }

    /**
     * 点击修改后上传新的图片
     */
    public void upImagefile() {
        // Pictures with an id already exist on the server; those without one are new local files
        // that still need uploading.
        upPic pic = getInfo(ep.getSelectedFiles());
        imageIds = getIds(pic.picIds);
        upImage(pic.paths);
    }

    /**
     * 原有图片转成图片的数组以及新添加的图片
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
     * Joins ids with a comma after each one, so ["11","12"] gives "11,12,", and a null or empty
     * list gives "". updataUserImage then appends the new-image ids directly after this string.
     */
    public String getIds(ArrayList<String> ids) {
        StringBuffer sb = new StringBuffer();
        if (ids == null || ids.size() == 0) return sb.toString();
        for (String string : ids) {
            sb.append(string + ",");
        }
        return sb.toString();
    }

    private void upImage(ArrayList<String> paths) {
        // With no new files nothing is uploaded, and the save goes straight to the server with
        // only the kept ids.
        if (paths != null && paths.size() > 0) {
            uploadMulitImage.uploadMulitImage(paths);
        } else {
            updataUserImage("");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only photo-picker results are passed on to the image view; other request codes are
        // ignored here.
        if (EditPhoto.isPhotoRequest(requestCode)) {
            ep.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initBase() {
        uploadMulitImage = new UploadMultiImage(getActivity(),
                new UploadMultiImage.onUploadMultiImageListener() {
                    public void onFinish(String imgIds) {
                        updataUserImage(imgIds);
                    }

                    public void onFail() {
                        DialogUtil.showWarningError(getActivity(), "上传图片失败");
                    }
                });
        uploadMulitImage.setMultiPhotosUploadDialog(false);
    }


    private void showDialog() {
        // The progress dialog is created once on first use and reused for later saves.
        if (dialog == null && getActivity() != null) {
            dialog = DialogUtil.createProgressDialog(getActivity());
        }
        dialog.show();
    }

    private void disDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 把用户详情打包成Activity的返回结果
     */
    public void DestroyWithData() {
        // Only sets the activity result; this method does not finish the activity.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("result_vaules", userDetail);
        intent.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    private String imageIds = "";

    /**
     * 修改用户图片：原有图片id加上新上传的图片id
     */
    private void updataUserImage(String imgIds) {
        showDialog();
        // Kept ids come first, then the new ones: imageIds "11,12," plus imgIds "13" gives
        // "11,12,13".
        userDetail.images = imageIds + imgIds;
        ZHBlogEngineFactory.getProfileApi().IMUpdataUserImageDetail(userDetail,
                new TaskCallback<IMUserDetail, Failture, Object>() {
                    @Override
                    public void onSuccess(IMUserDetail content) {
                        userDetail = content;
                        // The host activity must be a ModifyUserImageActivity, or this cast fails.
                        ModifyUserImageActivity activity = (ModifyUserImageActivity) getActivity();
                        activity.unModifyMode();
                        noModify();
                        disDialog();
                    }

                    @Override
                    public void onFailure(Failture failture) {
                        disDialog();
                        DialogUtil.showWarningError(getActivity(), failture);
                    }
                });
    }

    /**
     * Holds getInfo's result: picIds for pictures that already have a server id, paths for new
     * local images. Both lists start empty and are never null.
     */
    class upPic {
        ArrayList<String> picIds;
        ArrayList<String> paths;

        upPic() {
            picIds = new ArrayList<String>();
            paths = new ArrayList<String>();
        }
    }

}
