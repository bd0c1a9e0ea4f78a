/*
 * Settings screen fragment with three rows: one opens the password-change activity, one clears
 * local caches, and one deletes all chat messages after a confirmation dialog. Both clearing jobs
 * run on an AsyncTask. Each job shows one of the host activity's managed dialogs while it runs.
 * When the job finishes, it removes that dialog and shows a finished notice. The isStopped flag is
 * set by onStart and onStop and read by the task callbacks, so they leave the activity alone while
 * the fragment is stopped.
 */
package com.dratera.zhislandim.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlato.app.R;
import com.dratera.android.blog.IMClient;
import com.dratera.android.blog.view.iconview.IconSettingRow;
import com.dratera.android.datacache.KVCacheUtil;
import com.dratera.android.datacache.WebviewUtil;
import com.dratera.android.util.DialogUtil;
import com.dratera.lib.bitmap.ImageCache;
import com.dratera.lib.frag.FragBase;

public class SettingUniversalFrag extends FragBase implements View.OnClickListener
{

    public static final int RES_LOGOUT = 101;

    /**
     * True from onStop until the next onStart; both onPostExecute callbacks check it before
     * touching getActivity().
     */
    private boolean isStopped;

    private IconSettingRow cleanCatch;
    private IconSettingRow checkHistryoy;
    private IconSettingRow modityPw;

    private Dialog dialogDeleteConfirm = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.setting_universal, container, false);
        initView(view);
        return view;
    }

    /**
     * Finds the three rows in the inflated layout and sends their clicks to this fragment's
     * onClick. It runs inside onCreateView, so the fields are set before any click can arrive.
     */
    private void initView(View view)
    {
        cleanCatch = (IconSettingRow) view
                .findViewById(R.id.view_setting_clean_catch);
        checkHistryoy = (IconSettingRow) view
                .findViewById(R.id.view_setting_clean_history);
        modityPw = (IconSettingRow) view
                .findViewById(R.id.view_setting_modify_pw);

        cleanCatch.setOnClickListener(this);
        checkHistryoy.setOnClickListener(this);
        modityPw.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Dispatches on the clicked view's id; ids other than the three rows fall through to
        // default and do nothing.
        switch (v.getId())
        {

        case R.id.view_setting_modify_pw:
            Intent intent = new Intent(getActivity(),
                    ModifyPasswordActifity.class);
            startActivity(intent);
            break;
        case R.id.view_setting_clean_catch:
            ansyCleanCatch();
            break;
        case R.id.view_setting_clean_history:
            // The dialog is built on the first click and kept in the field, so later clicks show
            // the same instance. Only the positive button starts the deletion; the negative
            // button's empty handler just lets the dialog close.
            if (dialogDeleteConfirm == null)
            {
                dialogDeleteConfirm = new AlertDialog.Builder(getActivity())
                        .setTitle("确认删除")
                        .setMessage("将删除所有个人和群的聊天记录")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog,
                                            int whichButton)
                                    {
                                        dialog.dismiss();
                                        ansyCleanChatHistory();
                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog,
                                            int whichButton)
                                    {

                                    }
                                }).create();
            }
            dialogDeleteConfirm.show();
            break;
        default:
            break;
        }
    }

    private void ansyCleanCatch()
    {
        // doInBackground runs cleanCatch off the main thread and returns 0, which onPostExecute
        // ignores. onPostExecute runs on the main thread and, only while the fragment is started
        // and attached, removes dialog 2 and shows the notice.
        AsyncTask<Void, Void, Long> task = new AsyncTask<Void, Void, Long>()
        {
            @Override
            protected Long doInBackground(Void... params)
            {
                cleanCatch();
                return 0l;
            }

            @Override
            public void onPostExecute(Long params)
            {
                if (!isStopped && isAdded())
                {
                    getActivity().removeDialog(2);
                    DialogUtil.showWarningFinished(getActivity(), "清除成功");
                }
            }
        };
        task.execute();
        // execute comes first, but onPostExecute is delivered on the main thread, so it cannot run
        // before this showDialog call and the rest of the click handling return.
        getActivity().showDialog(2);
    }

    private void ansyCleanChatHistory()
    {
        // Same pattern as ansyCleanCatch, but it clears messages through cleanChatHistory and
        // pairs with dialog 1.
        AsyncTask<Void, Void, Long> task = new AsyncTask<Void, Void, Long>()
        {
            @Override
            protected Long doInBackground(Void... params)
            {
                cleanChatHistory();
                return 0l;
            }

            @Override
            public void onPostExecute(Long params)
            {
                if (!isStopped)
                {
                    getActivity().removeDialog(1);
                    DialogUtil.showWarningFinished(getActivity(), "清除成功");
                }
            }
        };
        task.execute();
        getActivity().showDialog(1);
    }

    /**
     * Runs on the AsyncTask's background thread. It clears, in order, the key-value cache,
     * WebviewUtil's data, and both ImageCache instances (the default one and the header one).
     */
    private void cleanCatch()
    {
        KVCacheUtil.cleanCache();
        WebviewUtil.clear();
        ImageCache.getInstance().clearCaches();
        ImageCache.getHeaderCacheInstance().clearCaches();
    }

    private void cleanChatHistory()
    {
        IMClient.cleanAllMessage();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        isStopped = false;
    }

    @Override
    public void onStop()
    {
        // The flag is set before super.onStop, so it is already true for anything that runs during
        // or after the stop.
        isStopped = true;
        super.onStop();
    }
}
