/*
 * Hosts a single FragPostFeed form for writing a post. onCreate reads the launching intent's
 * extras into fields, builds the title bar with one round confirm button, and then hands every
 * field to the fragment before adding it, or to the fragment already in R.id.frag_container. After
 * that the activity only forwards events: the confirm button calls frag.doPost, back presses and
 * any other title tag call frag.checkAndQuit, and activity results go to frag.onActivityResult.
 * initData must run before the fragment setters, because they read the fields it fills.
 */
package com.dratera.afrag.post;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.dto.Draft;
import com.dratera.android.util.FeedHelper;

import java.io.Serializable;

public class PostActivity extends FragBaseActivity {

    public static final int REQUESTCODE_DRAFT = 8;

    public static final String FEED_ID = "feed_id";
    public static final String GROUP_ID = "group_id";
    public static final String V_CONTENT = "vcontent";
    public static final String IV_CONTENT = "ivcontent";

    public static final String POST_IMAGE = "post_image";
    public static final String POST_TYPE = "post_type";

    /**
     * Extra that tells the fragment where the request came from; initData falls back to
     * POST_REQ_FROM_FEED when the extra is absent.
     */
    public static final String POST_REQ_FROM = "post_req_from";
    public static final int POST_REQ_FROM_FEED = 1;
    public static final int POST_REQ_FROM_NOT_FEED = 2;

    /**
     * Tag given to addRightTitleButton and matched in onTitleClicked; any other tag is treated as
     * a request to quit.
     */
    private static final int TAG_POST = 1;

    public static final String FEED_TITLE = "feed_title";
    public static final String TOPIC_NAME = "topic_name";
    public static final String DRAFT = "draft";

    private String postTitle;
    private String topicName;
    /**
     * Keeps 0 only when there is no launching intent, since initData otherwise always overwrites
     * it.
     */
    private int reqFrom = 0;
    private String filePath;
    private Draft draft;

    public static final int REQUESTCODE_NORMAL = 1;
    public static final int REQUESTCODE_TOPIC = 4;
    public static final int REQUESTCODE_ATUSER = 6;

    private String vContent;
    private String ivContent;
    private int postType;
    private long groupId;

    private FragPostFeed frag;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No request code is handled here and super is not called; the fragment alone decides what
        // each result means.
        frag.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
        initTitle();

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment restored with the activity is given its data again, not added a second time.
        frag = (FragPostFeed) fragmentManager.findFragmentById(R.id.frag_container);
        // Decides two things below: whether a new instance is created, and whether a transaction
        // adds it.
        boolean restored = frag != null;
        if (!restored) {
            frag = new FragPostFeed();
        }
        frag.setGroupId(groupId);
        frag.setvContent(vContent);
        frag.setiVContent(ivContent);
        frag.setPostType(postType);
        frag.setDraft(draft);
        frag.setPostTitle(postTitle);
        frag.setImagePath(filePath);
        frag.setTopicName(topicName);
        frag.setReqFrom(reqFrom);

        // Committing only for a new fragment keeps a restored one from being added again on top of
        // itself.
        if (!restored) {
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            fragmentTransaction.add(R.id.frag_container, frag);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onTitleClicked(View view, int tagId) {
        switch (tagId) {
            case TAG_POST:
                frag.doPost();
                break;
            // Every tag other than TAG_POST ends in checkAndQuit, the same path as the hardware
            // back key.
            default:
                frag.checkAndQuit();
                break;
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 when the caller sends no group.
            groupId = intent.getLongExtra(PostActivity.GROUP_ID, 0);
            vContent = intent.getStringExtra(PostActivity.V_CONTENT);
            ivContent = intent.getStringExtra(PostActivity.IV_CONTENT);
            // The type defaults to 1, which is also the only type whose text goes through the HTML
            // conversion below.
            postType = intent.getIntExtra(POST_TYPE, 1);

            // draft stays null unless the caller passed one, so the fragment can tell a fresh post
            // from a resumed draft.
            Serializable obj = intent.getSerializableExtra(DRAFT);
            if (obj != null) {
                draft = (Draft) obj;
            }

            // For type 1, a non-empty V_CONTENT is passed through FeedHelper.fromHtml and its
            // toString is kept. A missing or empty extra leaves the raw value read above.
            if (postType == 1) {
                String content = intent.getStringExtra(PostActivity.V_CONTENT);
                if (content != null && content.length() > 0) {
                    CharSequence formateStr = FeedHelper.fromHtml(content, false);
                    vContent = formateStr.toString();
                }

                ivContent = intent.getStringExtra(PostActivity.IV_CONTENT);
            }

            filePath = intent.getStringExtra(POST_IMAGE);
            postTitle = intent.getStringExtra(FEED_TITLE);
            topicName = intent.getStringExtra(TOPIC_NAME);
            // Read last; with no extra the fragment is told the request came from a feed.
            reqFrom = intent.getIntExtra(POST_REQ_FROM, POST_REQ_FROM_FEED);
        }
    }

    private void initTitle() {
        setTitle("发动态");

        enableBackButton();
        View tvRight = TitleCreatorFactory.style2Creator().createRoundButton(
                this, null, R.drawable.home_title_ok);
        // The tag must match TAG_POST for onTitleClicked to send this button to doPost.
        addRightTitleButton(tvRight, TAG_POST);
    }

    @Override
    protected int titleType() {
        return 2;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity is never finished here directly; closing is left to
        // frag.checkAndQuit.
        frag.checkAndQuit();
    }
}
