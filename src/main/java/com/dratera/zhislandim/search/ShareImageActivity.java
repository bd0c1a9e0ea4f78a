/*
 * Shows one image, taken from a URL in the intent or in saved state, and returns its disk-cache
 * file path to the caller when the user taps share. The image loader reports back through
 * onLoadFinished, with this activity as the listener. Only then is the loading bar hidden and
 * share enabled, so the cache path is looked up after the load for picUrl has finished. Close just
 * finishes without setting a result.
 */
package com.dratera.zhislandim.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenlato.app.R;
import com.dratera.android.blog.BaseActivity;
import com.dratera.lib.bitmap.ImageLoadListener;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.StringUtil;

public class ShareImageActivity extends BaseActivity implements
        ImageLoadListener {

    /**
     * The same key carries the incoming image URL (in the intent and in saved state) and the file
     * path sent back in the result.
     */
    public static final String PIC_URL_KEY = "pic_url";

    private ProgressBar loadingBar;

    private String picUrl;

    private Button closeBtn;

    private Button shareBtn;

    @Override
    protected String getGAName() {
        return "分享图片";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the intent, so a recreated activity keeps the URL stored by
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            picUrl = savedInstanceState.getString(PIC_URL_KEY);
        } else {
            picUrl = getIntent().getStringExtra(PIC_URL_KEY);
        }

        if (StringUtil.isNullOrEmpty(picUrl)) {
            finish();
        }

        setContentView(R.layout.share_image);

        setTitle("分享图片");

        loadingBar = (ProgressBar)findViewById(R.id.share_image_loading);

        ImageWorkFactory.getFetcher().loadImage(picUrl,
                (ImageView)findViewById(R.id.share_image_image),
                R.drawable.search_img_default, this, false);

        updateNavigationBar();

        closeBtn = (Button)findViewById(R.id.share_image_toolbar_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shareBtn = (Button)findViewById(R.id.share_image_toolbar_share);
        shareBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returns the path of the file cached on disk for picUrl, not the URL itself,
                // under PIC_URL_KEY with RESULT_OK.
                String filePath = ImageWorkFactory.getFetcher().getImageCache()
                        .getFileFromDiskCache(picUrl);
                Intent intent = new Intent();
                intent.putExtra(PIC_URL_KEY, filePath);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Stays disabled until onLoadFinished reports the URL that matches picUrl.
        shareBtn.setEnabled(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(PIC_URL_KEY, picUrl);
        super.onSaveInstanceState(outState);
    }

    protected void updateNavigationBar() {
        enableBackButton();
    }

    @Override
    protected int titleType() {
        return 1;
    }

    @Override
    public void onLoadFinished(String url, int result) {
        // Loader callbacks for any other URL are ignored. The null checks cover a callback that
        // arrives before the views and URL are set.
        if (loadingBar != null && picUrl != null && url.equals(picUrl)
                && shareBtn != null) {
            loadingBar.setVisibility(View.GONE);
            shareBtn.setEnabled(true);
        }
    }
}
