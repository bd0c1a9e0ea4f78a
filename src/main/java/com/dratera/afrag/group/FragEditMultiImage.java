/*
 * Edits a list of up to eight pictures in a ShowImagesEditView and, on request, turns the final
 * list into one comma-joined id string for a listener. Pictures with an id are kept by id.
 * Pictures without one have their url uploaded through UploadMultiImage, whose finish callback
 * appends the new ids to the kept ones. setPictures must be called before the view is created,
 * since initView hands the list to the edit view, and the upload helper is built in onCreate with
 * the activity as context.
 */
package com.dratera.afrag.group;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenlato.app.R;
import com.dratera.afrag.im.profile.ShowImagesEditView;
import com.dratera.afrag.post.EditPhoto;
import com.dratera.afrag.post.UploadMultiImage;
import com.dratera.android.dto.ZHPicture;
import com.dratera.android.util.DialogUtil;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;

public class FragEditMultiImage extends FragBase {

    /**
     * Passed to the edit view as its maximum count; the minimum is set to one.
     */
    public static final int MAX_SIZE = 8;
    private UploadMultiImage uploadMulitImage = null;
    private ShowImagesEditView ep;
    // 原图
    private ArrayList<ZHPicture> pictures;
    // 已有图片的id，逗号分隔
    private String imageIds = "";
    private UploadImagesListener uploadImagesListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_profile_image_edit, container,
                false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only requests recognised by EditPhoto are passed to the edit view; other results are
        // dropped here.
        if (EditPhoto.isPhotoRequest(requestCode)) {
            // 编辑图片
            ep.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setUploadImagesListener(UploadImagesListener listener) {
        uploadImagesListener = listener;
    }

    public interface UploadImagesListener {
        // 图片上传完成，返回图片id
        void onUploadImages(String imgIds);
    }

    public void setPictures(ArrayList<ZHPicture> pictures) {
        this.pictures = pictures;
    }

    public int getPicNumber() {
        // Counts the pictures currently in the edit view, treating a null list as zero.
        ArrayList<ZHPicture> list = ep.getPics();
        return list != null ? list.size() : 0;
    }

    public void uploadImagefile() {
        // Splits the edit view's current selection into kept ids and new paths and saves the kept
        // ids as a prefix. It then uploads the paths, or reports the prefix alone when there are
        // none.
        upPic pic = getInfo(ep.getSelectedFiles());
        imageIds = getIds(pic.picIds);
        upImage(pic.paths);
    }

    public String getIds(ArrayList<String> ids) {
        // Each id gets a trailing comma, so ["a", "b"] yields "a,b," and null or empty yields "";
        // onFinish appends uploaded ids directly after it.
        StringBuffer sb = new StringBuffer();
        if (ids == null || ids.size() == 0) {
            return sb.toString();
        }
        for (String string : ids) {
            sb.append(string + ",");
        }
        return sb.toString();
    }

    public void showEditIcon() {
        ep.setIsEdit(true);
    }

    public void hideEditIcon() {
        ep.setIsEdit(false);
    }

    private static class upPic {
        ArrayList<String> picIds = new ArrayList<String>();
        ArrayList<String> paths = new ArrayList<String>();
    }

    /**
     * An empty or null id marks a new picture whose url is uploaded as a path; for example,
     * pictures with ids "5", none and "9" give picIds ["5", "9"] and paths holding the second
     * picture's url.
     */
    private upPic getInfo(ArrayList<ZHPicture> zhPictures) {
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

    private void upImage(ArrayList<String> paths) {
        // With nothing new to upload, the listener gets the kept ids at once; otherwise it hears
        // only from the upload helper's onFinish.
        if (paths != null && paths.size() > 0) {
            uploadMulitImage.uploadMulitImage(paths);
        } else {
            if (uploadImagesListener != null) {
                uploadImagesListener.onUploadImages("" + imageIds);
            }
        }
    }

    private void initView(View view) {
        LinearLayout contain = (LinearLayout) view.findViewById(R.id.contain);

        ep = new ShowImagesEditView(getActivity());
        ep.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams paramPhoto = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ep.setLayoutParams(paramPhoto);
        ep.setMaxCount(MAX_SIZE);
        ep.setMinCount(1);
        ep.setImages(pictures);
        ep.setMaxCount(MAX_SIZE);
        contain.addView(ep);

    }

    private void initData() {

        // Created in onCreate because the helper takes the activity; onFinish prefixes the kept
        // ids saved by uploadImagefile, so a kept "5,9," and an uploaded "12" reach the listener
        // as "5,9,12".
        uploadMulitImage = new UploadMultiImage(getActivity(),
                new UploadMultiImage.onUploadMultiImageListener() {
                    @Override
                    public void onFinish(String imgIds) {
                        if (uploadImagesListener != null) {
                            uploadImagesListener.onUploadImages(imageIds
                                    + imgIds);
                        }
                    }

                    @Override
                    public void onFail() {
                        // On failure the listener is not called; only a warning dialog appears.
                        DialogUtil.showWarningError(getActivity(), "上传图片失败");
                    }
                });
        uploadMulitImage.setMultiPhotosUploadDialog(false);
    }
}
