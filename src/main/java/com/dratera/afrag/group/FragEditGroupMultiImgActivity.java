/*
 * Hosts FragEditMultiImage to edit a group's pictures, taking the group from a serialized
 * GroupInfo extra and finishing at once if it is absent. The title bar starts with an Edit button;
 * pressing it swaps in Save, shows the fragment's edit icons and marks the screen as edited. Save
 * asks the fragment to upload and then finishes with RESULT_OK, while the fragment reports the
 * final comma-joined ids to uploadImagesListener, which sends them to the group API. Back, from
 * the title or the device, finishes directly unless editing has started; then a confirm dialog
 * asks first.
 */
package com.dratera.afrag.group;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.dto.group3.GroupInfo;
import com.dratera.android.engine.ZHBlogEngineFactory;

public class FragEditGroupMultiImgActivity extends FragBaseActivity {

    public static final String GROUP_INFO = "group_info";
    private GroupInfo groupInfo;
    private long groupId;
    private FragEditMultiImage frag;
    private AlertDialog exitDialog;

    private static final int TAG_EDIT = 101;
    private static final int TAG_SAVE = 102;

    private boolean isEdited = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupInfo = (GroupInfo) getIntent().getSerializableExtra(GROUP_INFO);
        // Without group info there is nothing to edit, so the activity closes; the return stops
        // the rest of onCreate from dereferencing null.
        if (groupInfo == null) {
            finish();
            return;
        }

        groupId = groupInfo.groupId;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        // Reuse the fragment the manager restored after recreation and add a new one only when the
        // container is empty, so the container never gets two.
        frag = (FragEditMultiImage) fragmentManager.findFragmentById(R.id.frag_container);
        if (frag == null) {
            frag = new FragEditMultiImage();
            fragmentTransaction.add(R.id.frag_container, frag);
        }
        // Pictures and listener are set on every create, including on a restored fragment, before
        // the transaction commits and before the fragment builds its view.
        frag.setPictures(groupInfo.groupPics);
        frag.setUploadImagesListener(uploadImagesListener);
        fragmentTransaction.commit();

        setTitle("图片编辑");
        enableBackButton();
        View modfy = TitleCreatorFactory.styleWeand().createRoundButton(this, "编辑");
        addRightTitleButton(modfy, TAG_EDIT);
        View save = TitleCreatorFactory.styleWeand().createRoundButton(this, "保存");
        addRightTitleButton(save, TAG_SAVE);
        // Save starts hidden; changeToSave swaps it in for Edit.
        hideTitleButton(TAG_SAVE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded by hand so the fragment's photo requests reach its edit view.
        if (frag != null) {
            frag.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int titleType() {
        return 2;
    }

    @Override
    public void onTitleClicked(View view, int tagId) {
        // 602: back button in the title bar
        if (tagId == 602) {
            onExitEdit();
        } else if (tagId == TAG_EDIT) {
            // Once Edit is pressed, leaving through back asks for confirmation even if nothing was
            // changed afterwards.
            changeToSave();
            isEdited = true;
        } else if (tagId == TAG_SAVE) {
            // exitEdit follows straight after the upload call, finishing with RESULT_OK and an
            // empty result intent.
            frag.uploadImagefile();
            exitEdit();
        } else {
            super.onTitleClicked(view, tagId);
        }
    }

    @Override
    public void onBackPressed() {
        onExitEdit();
    }

    private void changeToSave() {
        hideTitleButton(TAG_EDIT);
        showTitleButton(TAG_SAVE);
        frag.showEditIcon();
    }

    private void showExitDialog() {
        // Built once and reused on later back presses; it cannot be cancelled, so only its buttons
        // close it. Giving up finishes without setting a result, and continuing just dismisses the
        // dialog.
        if (exitDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("放弃对头像的修改")
                    .setCancelable(false)
                    .setPositiveButton("放弃",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    FragEditGroupMultiImgActivity.this.finish();
                                }
                            })
                    .setNegativeButton("继续编辑",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                }
                            });
            exitDialog = builder.create();
        }
        exitDialog.show();
    }

    private void exitEdit() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onExitEdit() {
        if (isEdited) {
            showExitDialog();
        } else {
            finish();
        }
    }

    /**
     * Receives the comma-joined ids from the fragment, whether kept alone or kept plus uploaded,
     * and sends them with this activity's group id.
     */
    private final FragEditMultiImage.UploadImagesListener uploadImagesListener = new FragEditMultiImage.UploadImagesListener() {

        @Override
        public void onUploadImages(String images) {
            ZHBlogEngineFactory.getGroupApi().editGroupMultiImg(groupId, images,
                    null);
        }
    };
}
