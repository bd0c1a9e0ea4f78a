/*
 * Downloads the file at the intent's URL to the given path, shows progress, then offers to open it
 * in another app. The button's tag holds the state: 0 starts the download, -1 retries it, and 1
 * opens the finished file. A ContentObserver on DownloadInfo.URI_ALL calls updateDownload on each
 * change; that reads the record for the saved token and either moves the progress bar or turns the
 * button into retry or open.
 */
package com.dratera.android.blog;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.android.file.DownLoadDbUtil;
import com.dratera.android.file.DownloadInfo;
import com.dratera.android.file.DownloadManager;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.FileIntentUtil;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.io.File;

public class FileBrowse extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys; if either value is null or empty the activity finishes at once.
     */
    public static final String URL = "url";

    public static final String DOWNLOAD_PATH = "download_filepath";

    private static final String TAG = "filebrowse";

    private final String Title = "文件预览";

    private String url;

    private String filepath;

    private TextView tvFilename;

    private Button btn;

    /**
     * Holds -1 until the first download call returns an id; updateDownload and retry both use it.
     */
    private long token = -1;

    private ProgressBar progress;

    /**
     * Fires for any change under the URI, not only this download, so updateDownload filters by
     * token; callbacks arrive through the inherited handler.
     */
    private ContentObserver observer = new ContentObserver(handler) {
        @Override
        public void onChange(boolean selfChange) {
            MLog.d(TAG, "update");
            updateDownload();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra(URL);
        filepath = getIntent().getStringExtra(DOWNLOAD_PATH);
        if (StringUtil.isNullOrEmpty(url) || StringUtil.isNullOrEmpty(filepath)) {
            finish();
            return;
        }

        setContentView(R.layout.file_browse);
        setTitle(Title);
        enableBackButton();

        ImageView ivIcon = (ImageView) findViewById(R.id.file_browse_icon);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
        // Pushes the icon down by a fifth of DensityUtil.getHeight(): 1920 gives a 384 px top
        // margin.
        params.topMargin = DensityUtil.getHeight() / 5;
        ivIcon.setLayoutParams(params);

        File file = new File(filepath);
        tvFilename = (TextView) findViewById(R.id.tv_file_browse_name);
        tvFilename.setText(file.getName());

        btn = (Button) findViewById(R.id.btn_file_browse);
        btn.setTag(0);// 初始化为开始下载
        btn.setOnClickListener(this);
        progress = (ProgressBar) findViewById(R.id.prg_file_browse);

        // true also delivers changes to child URIs of URI_ALL; onDestroy unregisters the observer.
        getContentResolver().registerContentObserver(DownloadInfo.URI_ALL,
                true, observer);
    }

    @Override
    protected void onDestroy() {
        getContentResolver().unregisterContentObserver(observer);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_file_browse:
                // The tag is set to 0 in onCreate and to -1 or 1 by updateDownload.
                int flag = (Integer) v.getTag();
                if (flag == 0) {
                    token = DownloadManager.download(FileBrowse.this, url,
                            filepath);
                    btn.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                } else if (flag == 1) {
                    // 使用其他应用打开
                    Intent intent = FileIntentUtil.instance().getFileIntent(
                            filepath);
                    if (intent != null) {
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, "暂不支持此文件类型", Toast.LENGTH_LONG)
                                .show();
                    }
                    // Finishes whether or not an app could open the file.
                    finish();
                } else if (flag == -1) {
                    // 重试
                    btn.setVisibility(View.GONE);
                    // Retry restarts the existing record by token; the progress bar stays hidden
                    // until the next update shows it.
                    DownloadManager.download(FileBrowse.this, token);
                }
                break;
        }
    }

    private void updateDownload() {
        DownloadInfo info = DownLoadDbUtil.getDownloadInfo(token);
        if (info == null) {
            return;
        }
        switch (info.status) {
            case 1:
            case 10:
                // 下载中
                long start = 1;
                // endIndex is the last byte written, so start counts bytes done; an endIndex below
                // 0 leaves start at 1.
                if (info.endIndex >= 0) {
                    start = info.endIndex + 1;
                }
                if (info.endIndex > 0) {
                    // The product is computed in long before the cast: endIndex 499 with totalSize
                    // 1000 gives start 500 and 50 percent.
                    int percent = (int) ((100 * start) / info.totalSize);
                    progress.setProgress(percent);
                } else {
                    // An endIndex of 0 or less shows a 5 percent placeholder.
                    progress.setProgress(5);
                }
                progress.setVisibility(View.VISIBLE);
                break;
            case 20:
                // 失败
                btn.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                btn.setText("重   试");
                btn.setTag(-1);
                break;
            case 30:
                // 成功
                setResult(RESULT_OK);
                btn.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                btn.setText("使用其他应用打开文件");
                btn.setTag(1);
                break;
        }
    }

    @Override
    protected String getGAName() {
        return "文件预览";
    }
    
    @Override
    protected int titleType() {
        return 1;
    }
}
