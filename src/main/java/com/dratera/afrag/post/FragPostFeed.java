/*
 * Builds and runs a post-composing screen: a rich text editor, a photo picker, an @-mention picker
 * and an expression panel, stacked in a RelativeLayout. The setters must be called before
 * onCreateView, because loadInputContent reads postType, draft, topicName, imagePath and vContent
 * there to prefill the editor. Sending takes one of two paths: doPost validates and hands the text
 * and files to PostFeedMgr for background sending, while the title dialog's send button runs post,
 * which uploads the selected photos one at a time, collects the returned ids and then calls the
 * group post API. Between onStart and onStop a timer fires autoSaveDraft every 15 seconds through
 * phandler.
 */
package com.dratera.afrag.post;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.afrag.data.BlogUri;
import com.dratera.android.blog.chats.ExpressView;
import com.dratera.android.blog.chats.ExpressView.OnExpressListener;
import com.dratera.android.blog.list.LetterNavAtUserList;
import com.dratera.android.blog.view.MultiPhotosUploadDialog;
import com.dratera.android.blog.view.PostTitleDialog;
import com.dratera.android.datacache.DraftUtil;
import com.dratera.android.datacache.PostFeedMgr;
import com.dratera.android.dto.Draft;
import com.dratera.android.dto.ZHUploadImageRes;
import com.dratera.android.dto.group.GroupFeed;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.ZHGlobalString;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.async.MyHandler;
import com.dratera.lib.async.MyHandler.HandlerListener;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.DensityUtil;
import com.dratera.zhislandim.message.chat.ChatViewUtil;
import com.dratera.zhislandim.message.chat.ExpressParser;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Composing fragment; it is its own click listener for the @ button and the title dialog buttons,
 * and its own HandlerListener so the auto-save messages sent to phandler come back to
 * handleMessage.
 */
@SuppressLint("HandlerLeak")
public class FragPostFeed extends FragBase implements OnClickListener, Postable,
        HandlerListener {
    // 帖子类型
    private int postType;

    // ui
    private EditTextView etv;
    /**
     * Photo editor; its selected file list drives the upload chain, the placeholder text in
     * getPostContent and the background send.
     */
    private EditPhoto ep;
    private Button atBtn;
    /**
     * Expression panel, added to the root layout and aligned to the bottom, starting hidden;
     * hideEmotion and showEmotion toggle it together with the emotion icon.
     */
    private ExpressView ev;

    /**
     * Progress dialog created anew by onCreateDialog for each text-only send and dismissed in that
     * request's callbacks.
     */
    public ProgressDialog dialog;
    // 分享类型的时候传递过来图片
    private String imagePath;

    /**
     * Text placed in the editor when postType is 4.
     */
    private String topicName;

    /**
     * When this equals 2, a successful send sets RESULT_OK on the host activity before finishing
     * it.
     */
    private int postReqFrom = 1;

    /**
     * Prefill text used only when postType is 1.
     */
    private String vContent;

    /**
     * Suffix appended by getPostContent to every post text, and so to saved drafts as well.
     */
    private String ivContent;

    /**
     * 内容草稿
     */
    private Draft draft;
    /**
     * Draft kept by the timer-driven auto-save with draftType 9; null until the text first exceeds
     * MAX_TITLE_LEN, then inserted once and updated after that.
     */
    private Draft autoDraft;

    private PostBuilder builder;

    /**
     * Id passed to onCreateDialog to choose the sending message.
     */
    public static final int POST_DIALOG = 1001;
    private static final int MAX_TITLE_LEN = 30;
    private static final int LONGARTICLE_MIN_LEN = 20 * 975;
    /**
     * Content limit handed to the complex edit view built in onCreateView.
     */
    private static final int MAX_CONTENT_LEN = 3000;
    /**
     * Created lazily in showTitleView and reused; onClick reads its content when its send button
     * is pressed.
     */
    private PostTitleDialog titleDialog = null;

    // 上传图片的索引，这样才可以取消
    private ArrayList<String> uploadIds = null;
    /**
     * Progress dialog for the photo upload chain, created once on first use and reset each time it
     * is shown.
     */
    private MultiPhotosUploadDialog uploadDialog = null;
    /**
     * Set by cancelUploadImages and cleared by post; while true, upload and post callbacks that
     * arrive late are ignored.
     */
    private boolean cancelUpload = false;
    /**
     * Comma-joined picture ids; post resets it to empty so ids from an earlier attempt are not
     * carried over.
     */
    private String imgIds = "";
    /**
     * Group the post is sent to; stays 0 unless set by the caller or taken from a draft, and any
     * value above 0 hides the @ button.
     */
    private long groupId = 0;
    /**
     * Title sent with the post and stored in auto-drafts; set by the setter, a draft or the title
     * dialog.
     */
    private String postTitle;
    private static final int EVENT_ATUSER_INPUT = 1001; // 用户输入@触发事件
    /**
     * Receives the auto-save messages from the timer thread so autoSaveDraft is not called
     * directly from that thread.
     */
    private final Handler phandler = new MyHandler(this);

    // 定时任务
    private Timer timer;
    /**
     * Auto-save delay and period in milliseconds: the first save comes 15 s after onStart, then
     * one every 15 s.
     */
    private static final int AUTO_SAVE = 15000;

    private static final int UI_EVENT_AUTOSAVE = 2001;

    /**
     * Handles only UI_EVENT_AUTOSAVE; every message, known or not, is reported as handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case UI_EVENT_AUTOSAVE: {
            autoSaveDraft();
            break;
        }
        default:
            break;
        }
        return true;
    }

    /**
     * Background send path: it runs only when validInput passes, and the actual sending is left to
     * PostFeedMgr.
     */
    @Override
    public void doPost() {
        if (validInput()){
            postBackgroundFeed() ;
        }
    }

    /**
     * Builds the view tree in code: a full-size root holding a scroll container with the editor,
     * photo strip and spacer, and the expression panel on top of it at the bottom.
     */
    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        RelativeLayout rl = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rl.setBackgroundResource(R.color.post_bg);
        rl.setLayoutParams(layoutParams);

        // The builder creates every input view used below, so it must exist before them.
        builder = new PostBuilder(getActivity());
        PostBuilder.ScrollContainer sv = new PostBuilder.ScrollContainer(
                getActivity());
        sv.setOnScrollRunable(new Runnable() {

            @Override
            public void run() {
            }
        });

        // content
        sv.setBackgroundResource(R.color.white);
        etv = builder.createComplexEdit("有什么新感悟想和大家分享……",
                MAX_CONTENT_LEN);
        sv.addContent(etv);
        // The emotion icon toggles between panel and keyboard: with the panel showing, it closes
        // it and brings the keyboard back; otherwise it opens the panel.
        etv.setEmotionRunnable(new EditTextView.ETVRunnable() {
            @Override
            void onEmotoinClicked(ImageView iv) {
                if (ev.getVisibility() == View.VISIBLE) {
                    hideEmotion();
                    showSoftInputMethod();
                } else {
                    showEmotion();
                }
            }
        });

        // divider
        sv.addDivider();

        ep = builder.createEditPhoto(8);
        sv.addContent(ep);
        ep.setBackgroundResource(R.color.white);

        sv.addDivider();
        // Zero-height view whose 15 dp top margin adds space below the photo strip.
        View view = new View(getActivity());
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
        topParams.topMargin = DensityUtil.dip2px(15);
        view.setLayoutParams(topParams);
        sv.addContent(view);

        atBtn = builder.createSelectBtn("@ 提醒谁看");
        LinearLayout.LayoutParams atParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        atParams.leftMargin = DensityUtil.dip2px(15);
        atBtn.setLayoutParams(atParams);
        atBtn.setGravity(Gravity.CENTER);
        // The scroll container is added before the expression panel, so the panel is drawn above
        // the content.
        rl.addView(sv);

        // 表情
        ev = builder.createEmotionView();
        ev.setShowDel(true);
        RelativeLayout.LayoutParams evParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        evParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        evParams.bottomMargin = DensityUtil.dip2px(20);
        ev.setLayoutParams(evParams);
        ev.setGravity(Gravity.CENTER);
        // Hidden at start; it only appears after the emotion icon is pressed.
        ev.setVisibility(View.GONE);

        ev.setOnExpressListener(new OnExpressListener() {

            @Override
            public void onExpressClicked(String text) {
                // When the clicked text equals this fixed string, ExpressParser removes an
                // expression from the edit text instead of appending anything.
                if (text.equals("sadsaddsadasdasdasdasdasdas")) {
                    ExpressParser
                            .getInstance(getActivity())
                            .removeExp(etv.getEditText());
                } else {
                    // Other clicked text is always added at the end of the whole text, not at the
                    // cursor.
                    String content = etv.getEditText()
                            .getText().toString();
                    content = content
                            + text;

                    // The full string is formatted again with the editor's line height so
                    // expressions render at text size, then it replaces the editor content.
                    CharSequence con = ChatViewUtil
                            .instance(getActivity())
                            .formatText(
                                    content,
                                    null,
                                    etv.getEditText()
                                            .getLineHeight());

                    etv.getEditText().setText(
                            con);
                    // Moves the cursor to the end of the newly formatted text.
                    etv.getEditText()
                            .setSelection(
                                    con.length());
                }
            }
        });
        rl.addView(ev);

        // 输入框点击隐藏表情
        etv.getEditText().setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the text box closes the expression panel.
                hideEmotion();
                // Returning false leaves the touch to the text box, so cursor placement and the
                // keyboard still work.
                return false;
            }
        });

        // A fresh id list and a cleared cancel flag each time the view is built.
        uploadIds = new ArrayList<String>();
        cancelUpload = false;
        // Runs after all views exist, since it writes into the editor and photo strip, and before
        // the group check, since a draft can set groupId.
        loadInputContent();
        // A group post, also one whose group comes from a draft, has no @ button.
        if (groupId > 0) {
            atBtn.setVisibility(View.GONE);
        }
        return rl;
    }

    /**
     * Closes the soft keyboard when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hideKeyboard();
    }

    /**
     * Auto-save runs only while the fragment is started; onStop cancels the timer.
     */
    @Override
    public void onStart() {
        super.onStart();
        startTimer();
    }

    /**
     * 2 makes a successful send return RESULT_OK to the caller.
     */
    public void setReqFrom(int from) {
        this.postReqFrom = from;
    }

    public void setGroupId(long gid) {
        this.groupId = gid;
    }

    public void setiVContent(String content) {
        this.ivContent = content;
    }

    public void setvContent(String content) {
        this.vContent = content;
    }

    /**
     * Stops auto-saving once the fragment is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopTimer();
    }

    /**
     * Handles the @ button and the title dialog's cancel and send buttons, told apart by view
     * identity or id.
     */
    @Override
    public void onClick(View v) {
        if (v == atBtn) {
            Intent intent = new Intent(getActivity(), LetterNavAtUserList.class);
            // Started from the host activity, which is expected to pass the result on to
            // onActivityResult here with EVENT_ATUSER_INPUT.
            getActivity().startActivityForResult(intent, EVENT_ATUSER_INPUT);
        } else if (v.getId() == R.id.title_btn_cancel) {
            titleDialog.dismiss();
        } else if (v.getId() == R.id.title_btn_send) {
            // Length is measured with postTextLength, not String.length; anything over 30 keeps
            // the dialog open with a warning.
            if (ZHGlobalString.postTextLength(titleDialog.getContent()) > MAX_TITLE_LEN) {
                Toast.makeText(getActivity(), "标题超长", Toast.LENGTH_LONG).show();
            } else {
                titleDialog.dismiss();
                // The title is stored before post runs, because both request calls read the
                // postTitle field.
                postTitle = titleDialog.getContent();
                post(postTitle);
            }
        }
    }

    /**
     * Photo requests go to the photo editor whatever their result code; other requests are handled
     * only on RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (EditPhoto.isPhotoRequest(requestCode)) {
            ep.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == Activity.RESULT_OK) {
            // 处理activity返回结果
            switch (requestCode) {
            case EVENT_ATUSER_INPUT: {
                if (resultCode == Activity.RESULT_OK) {
                    // Inserts the picked names at the cursor: text "hello" with the cursor at 2
                    // and names "@a " becomes "he@a llo", and the cursor moves to 2 + 3 = 5, just
                    // after the names.
                    String users = (String) data.getExtras().get("atusers");

                    StringBuilder contentBuilder = new StringBuilder(etv
                            .getText().toString());
                    int curSelection = etv.getEditText().getSelectionStart();

                    contentBuilder.insert(curSelection, users);
                    String content = contentBuilder.toString();
                    etv.setText(content);
                    etv.getEditText().setSelection(curSelection + users.length());
                }
                break;
            }
            default:
                break;
            }
        }
    }

    /**
     * Prefills the editor according to postType; types other than 1, 4, 6 and 8 leave it empty.
     */
    private void loadInputContent() {
        switch (postType) {
        // Type 4: topic name as text with the cursor at its end, plus the shared image if there is
        // one.
        case 4: {
            if (topicName != null && topicName.length() > 0) {
                etv.getEditText().setText(topicName);
                etv.getEditText().setSelection(topicName.length());
            }

            if (imagePath != null && imagePath.length() > 0) {
                ep.addImage(imagePath);
            }
            break;
        }
        // Type 6: adds "@" and a space to the current text and puts the cursor at the end.
        case 6: {
            String atName = "";
            String content = etv.getEditText().getText().toString();
            content += "@" + atName + " ";

            etv.getEditText().setText(content);
            etv.getEditText().setSelection(content.length());
            break;
        }
        // Type 1: passed-in text and optional image, the same shape as type 4.
        case 1: {
            if (vContent != null) {
                etv.getEditText().setText(vContent);
                etv.getEditText().setSelection(vContent.length());
            }

            if (imagePath != null && imagePath.length() > 0) {
                ep.addImage(imagePath);
            }
            break;
        }
        // Type 8: restores text, title and group from a draft; a draft title of null or a group of
        // 0 keeps the current value.
        case 8: {
            if (draft != null) {
                etv.getEditText().setText(draft.content);
                etv.getEditText().setSelection(draft.content.length());
                
                if (draft.title != null){
                    postTitle = draft.title;
                }
                
                if (draft.groupId > 0){
                    groupId = draft.groupId;
                }
            }
            break;
        }
        default:
            break;
        }
    }

    /**
     * Closes the expression panel and resets the emotion icon.
     */
    private void hideEmotion() {
        ev.setVisibility(View.GONE);
        etv.setEmotionBg(R.drawable.sel_post_emotion);
    }

    /**
     * Closes the keyboard first, then shows the panel 300 ms later so it appears after the
     * keyboard has gone; the icon switches at once.
     */
    private void showEmotion() {
        hideKeyboard();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                ev.setVisibility(View.VISIBLE);
            }
        }, 300);
        etv.setEmotionBg(R.drawable.sel_post_keyboard);
    }

    /**
     * Opens the keyboard for the text box; used when the panel is closed from the emotion icon.
     */
    private void showSoftInputMethod() {
        ((InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE)).showSoftInput(etv.getEditText(),
                0);
    }

    /**
     * Shows the upload progress dialog with the first selected photo as preview and progress 1 of
     * n; callers must ensure at least one photo is selected.
     */
    private void showMultiImagesDialog() {
        // Cancelling the dialog dismisses it and marks the chain as cancelled; touches outside do
        // not cancel it.
        if (uploadDialog == null) {
            uploadDialog = new MultiPhotosUploadDialog(getActivity(), this);
            uploadDialog.setOnCancelListener(new OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    cancelUploadImages();
                }
            });
            uploadDialog.setCanceledOnTouchOutside(false);
        }
        uploadDialog.show();
        // reset runs after show on every call, so a reused dialog starts again from its initial
        // state.
        uploadDialog.reset();
        Bitmap bm = ep.getThumbnail(ep.getSelectedFiles().get(0));
        uploadDialog.setPreviewer(bm);
        uploadDialog.setValue(1, ep.getSelectedFiles().size());
    }

    /**
     * Stops the upload chain: requests already sent cannot be stopped, so the flag makes their
     * callbacks do nothing.
     */
    private void cancelUploadImages() {
        if (uploadIds != null && uploadIds.size() > 0) {
            uploadIds.clear();
            // 这里比较麻烦：无法取消已经请求的任务：所以他返回我们也不处理了
        }

        // The flag, not the id list, is what the upload and post callbacks check.
        cancelUpload = true;
        uploadDialog.setPercent(0);
        uploadDialog.setCancelEnable(true);
    }

    /**
     * Uploads one file; on success the chain moves on in updateMultiPhotoProgress, which starts
     * the next upload, so only one upload is in flight at a time.
     */
    private void uploadImage(String imagePath) {
        if (imagePath != null && imagePath.length() > 0) {
            ZHBlogEngineFactory.getDrateRaEngineAPI().uploadImage(imagePath,
                    new TaskCallback<ZHUploadImageRes, Failture, Object>() {
                        @Override
                        public void onSuccess(ZHUploadImageRes content) {
                            // Results arriving after a cancel are dropped.
                            if (content != null && !cancelUpload) {
                                ZHUploadImageRes res = content;
                                updateMultiPhotoProgress(res.picId);
                            }
                        }

                        @Override
                        public void onFailure(Failture failture) {
                            // A failure ends the whole chain: dialog closed, chain marked
                            // cancelled, error shown; later callbacks are then ignored.
                            if (!cancelUpload) {
                                uploadDialog.dismiss();
                                cancelUploadImages();
                                DialogUtil.showWarningError(getActivity(), "发送失败");// 图片发布失败
                            }
                        }
                    });
        }
    }

    /**
     * Records one uploaded id, updates progress and preview, then starts the next upload or, after
     * the last, sends the post.
     */
    private void updateMultiPhotoProgress(String picid) {
        // The size check keeps the list from growing beyond the number of selected files.
        if (uploadIds.size() < ep.getSelectedFiles().size()) {
            uploadIds.add(picid);
        }

        uploadDialog.setValue(uploadIds.size(), ep.getSelectedFiles().size());
        // Preview shows the file just uploaded: after the 2nd of 3 ids the progress reads 2 of 3
        // and the preview is file index 1.
        Bitmap bm = ep.getThumbnail(ep.getSelectedFiles().get(
                uploadIds.size() - 1));
        uploadDialog.setPreviewer(bm);

        // With 3 files, ids 1 and 2 each start the next upload (indexes 1 and 2); the 3rd id makes
        // the sizes equal and leads to postMultiImages.
        if (uploadIds.size() < ep.getSelectedFiles().size()) {
            uploadImage(ep.getSelectedFiles().get(uploadIds.size()));
        } else {
            postMultiImages();
        }
    }

    /**
     * Last step of the photo path: locks and closes the progress dialog, then sends text and ids
     * in one request.
     */
    private void postMultiImages() {
        uploadDialog.setCancelEnable(false);
        uploadDialog.dismiss();

        // Each id is followed by a comma, so ids a, b, c become "a,b,c,".
        for (int i = 0; i < uploadIds.size(); ++i) {
            imgIds += uploadIds.get(i) + ",";
        }

        postRequest(getPostContent(), imgIds);
    }

    /**
     * Returns false when the edit view rejects its own input, or, with a toast, when the text is
     * blank and no photo is selected; otherwise true.
     */
    private boolean validInput() {
        boolean valid = false;
        if (!etv.validInput()) {
            valid = etv.validInput();
        } else if (etv.getText().toString().trim().length() == 0
                && ep.getSelectedFiles().size() == 0) {
            Toast toast = Toast.makeText(getActivity(), "请输入分享内容",
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
            toast.show();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Starts the title-dialog send path; the text sent comes from getPostContent and the title
     * from the postTitle field.
     */
    private void post(final String content) {
        String postStr = getPostContent();

        // With photos, clears state from any earlier attempt and starts the upload chain with the
        // first file; without photos, posts text at once.
        if (ep.getSelectedFiles().size() > 0) {
            cancelUpload = false;
            uploadIds.clear();
            imgIds = "";
            showMultiImagesDialog();
            uploadImage(ep.getSelectedFiles().get(0));
        } else {
            postRequest(postStr, null);
        }
    }
    
    /**
     * Passes group, title, text and selected files to PostFeedMgr, then closes the activity at
     * once without waiting for the send.
     */
    private void postBackgroundFeed() {
        PostFeedMgr.SendFeed(getActivity(), groupId, postTitle, getPostContent(),
                ep.getSelectedFiles());
        // Finishes only while the fragment is still attached, since getActivity is needed.
        if (isAdded()) {
            getActivity().finish();
        }
    }

    /**
     * Post text: the trimmed editor text, or a fixed placeholder when the text is blank but photos
     * are selected, then ivContent appended. Text " hi " with ivContent "X" gives "hiX"; blank
     * text without photos and without ivContent gives "".
     */
    private String getPostContent() {
        String retStr = "";
        if (etv.getEditText().getText().toString().trim().length() > 0) {
            retStr = etv.getEditText().getText().toString().trim();
        } else if ((null != ep.getSelectedFiles())
                && (ep.getSelectedFiles().size() > 0)) {
            retStr = "分享图片";
        }

        if (ivContent != null && ivContent.length() > 0) {
            retStr += ivContent;
        }

        return retStr;
    }

    /**
     * Two request shapes: with a non-empty id string it posts text with images; otherwise it shows
     * a progress dialog and posts text only.
     */
    private void postRequest(String postStr, String ids) {
        if (ids != null && ids.length() > 0) {
            ZHBlogEngineFactory.getDrateRaEngineAPI().postGroupTextWithImages(
                    groupId, postTitle, postStr, ids,
                    new TaskCallback<Object, Failture, Object>() {
                        @Override
                        public void onSuccess(Object content) {
                            // A success after a cancel is ignored, so the activity stays open.
                            if (!cancelUpload) {
                                uploadDialog.dismiss();
                                Toast.makeText(getActivity(), "发送成功",
                                        Toast.LENGTH_LONG).show();
                                // The result is announced on a square or group add-feed uri,
                                // picked by its type, so listeners can show the new feed; other
                                // result types are not announced.
                                if (content instanceof SquareFeed) {
                                    SquareFeed feed = (SquareFeed) content;
                                    DataResolver
                                            .instance()
                                            .notifyChange(
                                                    BlogUri.getSquareAddFeedUri(feed.id),
                                                    feed);
                                } else if (content instanceof GroupFeed) {
                                    GroupFeed feed = (GroupFeed) content;
                                    DataResolver
                                            .instance()
                                            .notifyChange(
                                                    BlogUri.getGroupAddFeedUri(feed.id),
                                                    feed);
                                }

                                // Only callers that set postReqFrom to 2 get RESULT_OK; in every
                                // case the activity closes.
                                if (postReqFrom == 2) {
                                    getActivity().setResult(
                                            Activity.RESULT_OK);
                                }
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void onFailure(Failture failture) {
                            Toast.makeText(getActivity(), "发送失败",
                                    Toast.LENGTH_LONG).show();
                        }
                    });
        } else {
            // Sets the dialog field that both callbacks below dismiss, so it must run before the
            // request.
            onCreateDialog(POST_DIALOG);

            ZHBlogEngineFactory.getDrateRaEngineAPI().postGroupText(groupId,
                    postTitle, postStr,
                    new TaskCallback<Object, Failture, Object>() {
                        @Override
                        public void onSuccess(Object content) {
                            dialog.dismiss();
                            Toast.makeText(getActivity(), "发送成功",
                                    Toast.LENGTH_LONG).show();

                            // Same announcement and closing steps as the image path, without the
                            // cancel check.
                            if (content instanceof SquareFeed) {
                                SquareFeed feed = (SquareFeed) content;
                                DataResolver
                                        .instance()
                                        .notifyChange(
                                                BlogUri.getSquareAddFeedUri(feed.id),
                                                feed);
                            } else if (content instanceof GroupFeed) {
                                GroupFeed feed = (GroupFeed) content;
                                DataResolver
                                        .instance()
                                        .notifyChange(
                                                BlogUri.getGroupAddFeedUri(feed.id),
                                                feed);
                            }

                            if (postReqFrom == 2) {
                                getActivity().setResult(Activity.RESULT_OK);
                            }
                            getActivity().finish();
                        }

                        @Override
                        public void onFailure(Failture failture) {
                            dialog.dismiss();
                            Toast.makeText(getActivity(), "发送失败",
                                    Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    /**
     * Opens the title dialog, creating it on first use, closes the expression panel and fills in
     * any title already chosen.
     */
    private void showTitleView() {
        if (titleDialog == null) {
            titleDialog = new PostTitleDialog(getActivity(), this);
            titleDialog.setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
            titleDialog.setCanceledOnTouchOutside(false);
        }

        hideEmotion();
        titleDialog.show();

        if (postTitle != null) {
            titleDialog.setTitle(postTitle);
        }
    }

    /********************* loading **********************/
    @SuppressWarnings("deprecation")
    protected void onCreateDialog(int id) {
        // Only POST_DIALOG has a message; any other id gives a dialog with a null message.
        String nottext = null;
        switch (id) {
        case POST_DIALOG:
            nottext = "发送中...";
            break;
        default:
            break;
        }
        // Each call builds a new dialog and replaces the field; cancelling it asks the base
        // activity proxy to cancel this activity's tasks.
        dialog = DialogUtil.createProgressDialog(getActivity());
        dialog.setMessage(nottext);
        dialog.setIndeterminate(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface canceledDialog) {
                canceledDialog.dismiss();
                StaticWrapper.getBaseActivityProxy().cancelTask(getActivity());
            }
        });
        dialog.show();
    }

    /**
     * Asks for confirmation only when the trimmed text is non-empty; photos alone do not trigger
     * the prompt.
     */
    public void checkAndQuit() {
        if (etv.getEditText().getText().toString().trim().length() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("确定取消发布吗?")
                    .setCancelable(false)
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int id) {
                                    getActivity().finish();
                                }
                            })
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int id) {
                                    dialog.dismiss();
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            getActivity().finish();
        }
    }
    
    /**
     * Writes the current post text into the given draft, or inserts a new type 1 draft that also
     * keeps the group id; the title is not stored here.
     */
    protected void saveDraft() {
        if (draft != null) {
            draft.content = getPostContent();
            DraftUtil.updateDraft(draft);
        } else {
            Draft tmp = new Draft();
            tmp.content = getPostContent();
            tmp.groupId = groupId;
            tmp.draftType = 1;
            DraftUtil.insertDraft(tmp);
        }
    }

    /**
     * Saves only once the trimmed text is longer than MAX_TITLE_LEN by postTextLength, so short
     * notes are never auto-saved.
     */
    private void autoSaveDraft() {
        String content = etv.getEditText().getText().toString().trim();

        if (ZHGlobalString.postTextLength(content) > MAX_TITLE_LEN) {
            if (autoDraft != null) {
                updateAutoDraft();
            } else {
                // First save past the threshold: inserts a type 9 draft with text, title and
                // group; later ticks go through updateAutoDraft.
                autoDraft = new Draft();
                autoDraft.content = getPostContent();
                if (autoDraft.content != null
                        && autoDraft.content.length() == 0) {
                    autoDraft.content = "内容分享";
                }
                autoDraft.title = postTitle;
                autoDraft.groupId = groupId;
                autoDraft.draftType = 9;
                DraftUtil.insertDraft(autoDraft);
            }
        }
    }

    private void updateAutoDraft() {
        boolean updated = false;

        // A change is detected by comparing the trimmed text. The stored content may also include
        // ivContent, while the comparison uses the raw text.
        if (!etv.getEditText().getText().toString().trim()
                .equals(autoDraft.content.trim())) {
            updated = true;
            // On a change the raw trimmed text is stored, without ivContent, together with the
            // current title; groupId is left as first saved.
            autoDraft.content = etv.getEditText().getText().toString().trim();
            autoDraft.title = postTitle;
            autoDraft.draftType = 9;
        }

        if (updated) {
            DraftUtil.updateDraft(autoDraft);
        }
    }

    /**
     * A daemon timer whose task only sends a message to phandler; the save itself runs in
     * handleMessage.
     */
    private void startTimer() {
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = UI_EVENT_AUTOSAVE;
                phandler.sendMessage(msg);
            }
        }, AUTO_SAVE, AUTO_SAVE);
    }

    /**
     * Cancels and drops the timer so the next onStart creates a new one.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Closes the soft keyboard using the editor's window token.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etv.getWindowToken(), 0);
    }

    /**
     * Selects the prefill branch in loadInputContent; set it before the view is created.
     */
    public void setPostType(int postType) {
        this.postType = postType;
    }

    /**
     * Draft restored when postType is 8, and the one saveDraft updates instead of inserting a new
     * draft.
     */
    public void setDraft(Draft draft) {
        this.draft = draft;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public void setImagePath(String filePath) {
        this.imagePath = filePath;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
