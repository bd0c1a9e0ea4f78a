/*
 * Shows one user's profile header (avatar, nickname, title) above a column of setting rows, and
 * keeps both in step with the stored user. The user id comes from the intent or saved state in
 * onCreate, which must run before onCreateView points the IMUserFetcher at it, registers for
 * changes and reads the first value. Each fetcher change replaces imUser and redraws the header
 * and toggles through updateView. Rows come from getSettings, and clicks are routed by the
 * SettingRow stored in each row's tag. The notify and pinned toggles write back to imUser and
 * persist it through UserDao. Subclasses change the rows by overriding getSettings and add views
 * in initOtherView.
 */
package com.dratera.zhislandim.contacts;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.blog.IMClient;
import com.dratera.android.blog.ImageViewer;
import com.dratera.android.blog.setting.SettingPage;
import com.dratera.android.blog.setting.SettingRow;
import com.dratera.android.blog.view.iconview.TextCheck;
import com.dratera.android.blog.view.iconview.TextIcon;
import com.dratera.android.blog.view.iconview.TextRow;
import com.dratera.android.blog.webview.MyFavoritesWebViewActivity;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.IMServerConfig;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.fetcher.IMUserFetcher;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.IMChange;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.improtocol.settings.SettingManager;
import com.dratera.lib.bitmap.ImageCache;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.data.DataFetcher;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.util.DensityUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SystemUserSettingsFragment extends FragBase implements View.OnClickListener {

    private ImageView ivAvator;
    private TextView tvName;
    protected LinearLayout view_container;
    private TextView tvDescript;

    /**
     * Stays -1 when neither the intent nor saved state supplies "friend_uid".
     */
    protected long uid = -1;
    protected IMUser imUser;
    /**
     * When true, the "view messages" row closes the activity instead of opening a chat session.
     */
    protected boolean goBack = false;

    private final DataFetcher.FetcherListener<IMUser, IMChange> listener = new DataFetcher.FetcherListener<IMUser, IMChange>() {
        @Override
        public void onDataChanged(Uri uri, IMUser data, IMChange change) {
            imUser = data;
            updateView(data);
        }
    };
    /**
     * Field initializers run before onCreate, so uid is still -1 here; onCreateView calls
     * setUserId before the fetcher is registered or read.
     */
    private final IMUserFetcher fetcher = new IMUserFetcher(handler, listener, uid);

    private View mView;

    /**
     * Each id is matched in onSettingRowClick and initCells, and each label is the row text;
     * CLEAN_MSG is also the confirm button in the clear-history sheet.
     */
    protected static final int CLEAN_MSG_ID = 1001;
    protected static final String CLEAN_MSG = "清空聊天记录";
    protected static final int READ_MSG_ID = 1002;
    protected static final String READ_MSG = "查看消息";
    protected static final int MSG_APNS_ID = 1003;
    protected static final String MSG_APNS = "新消息通知";
    protected static final int READ_FAV_INFO_ID = 1004;
    protected static final String READ_FAV_INFO = "查看所有收藏内容";
    protected static final int READ_TOP_ID = 3000;
    protected static final String READ_TOP_MSG = "置顶聊天";

    /**
     * Assigned in initCells only when getSettings contains MSG_APNS_ID or READ_TOP_ID, and null
     * otherwise; updateView checks both before use.
     */
    private TextCheck msg_apns_check;
    private TextCheck top_check;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // 非正常途径启动本Fragment,则从原来的状态中进行恢复
            uid = savedInstanceState
                    .getLong("friend_uid");
            goBack = savedInstanceState.getBoolean("back");
        } else {
            Intent intent = getActivity().getIntent();
            // With no intent the activity is finished and uid is left at -1.
            if (intent == null) {
                getActivity().finish();
                return;
            } else {
                uid = intent.getLongExtra("friend_uid", -1);
                goBack = intent.getBooleanExtra("back", false);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate so that a recreated fragment gets the
        // same user and back mode.
        outState.putLong("friend_uid", uid);
        outState.putBoolean("back", goBack);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The id is set first, then the listener is registered so later changes arrive, and then
        // the current value is read synchronously to fill the view.
        fetcher.setUserId(uid);
        fetcher.registerListener();
        imUser = fetcher.fetchData(null, null);

        mView = inflater.inflate(R.layout.public_operator, container, false);
        // Rows are built before updateView so that the toggle views exist when their checked state
        // is applied.
        initView(mView);
        updateView(imUser);
        return mView;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so no change callback reaches views after
        // they are torn down.
        fetcher.unRegister();
        super.onDestroyView();
    }


    /**
     * A missing title shows the public_not_fill string. A null user only resets the avatar to the
     * default image and leaves the name and description as they were. The notify toggle follows
     * the argument, while the pinned toggle follows the imUser field.
     */
    protected void updateView(IMUser user) {

        String defStr = getString(R.string.public_not_fill);

        if (user != null) {

            ImageWorkFactory.getFetcher().loadImage(user.avatarUrl, ivAvator, R.drawable.defaultavatar100);
            tvName.setText(user.nickname);
            String s = user.title == null ? defStr:user.title;
            tvDescript.setText(s);
        } else {
            ImageWorkFactory.getCircleFetcher().setImageResource(ivAvator, R.drawable.defaultavatar100);
        }

        if (msg_apns_check != null && user != null) {
            // CompoundButton.setChecked calls the change listener only when the state actually
            // flips, so a toggle that already matches the stored value triggers no save.
            if (user.msgNotifyEnabled()) {
                msg_apns_check.getIconView().setChecked(true);
            } else {
                msg_apns_check.getIconView().setChecked(false);
            }
        }

        if (top_check != null ) {
            if (imUser != null)
                top_check.getIconView().setChecked(imUser.isImUserTop());
        }
    }

    private void initPublicView(View view) {
        ivAvator = (ImageView) view.findViewById(R.id.iv_public_operator_avator);
        tvName = (TextView) view.findViewById(R.id.tv_public_operator_name);
        tvDescript = (TextView) view.findViewById(R.id.tv_public_operator_description);
        view_container = (LinearLayout) view.findViewById(R.id.view_container_public_operator);
        ivAvator.setOnClickListener(this);
    }

    private void initView(View view) {
        initPublicView(view);
        initCells();
        initOtherView(view);
    }

    /**
     * Clears and rebuilds only the rows and extra views, not the header. The rebuild also
     * reassigns msg_apns_check and top_check to the new row views.
     */
    public void updateRowView() {
        view_container.removeAllViews();
        initCells();
        initOtherView(mView);
    }

    /**
     * Empty hook, called after the rows are added both on the first build and on each rebuild.
     */
    public void initOtherView(View view) {
    }

    @Override
    public void onClick(View v) {
        // Does nothing until a user is loaded. The large avatar is always requested. The medium
        // URL is preferred as the placeholder and the small one is the fallback, each used only if
        // it is already in the header bitmap cache.
        if (v.getId() == R.id.iv_public_operator_avator) {
            if (imUser == null) {
                return;
            }
            Intent intent = new Intent(getActivity(), ImageViewer.class);
            intent.putExtra("image_url", imUser.getAvatar_L_Url());

            String middleUrl = imUser.getAvatar_M_Url();
            String smallUrl = imUser.avatarUrl;
            if (ImageCache.getHeaderCacheInstance().containBitmap(middleUrl)) {
                intent.putExtra("image_placeholder_url", middleUrl);
            } else if (ImageCache.getHeaderCacheInstance().containBitmap(smallUrl)) {
                intent.putExtra("image_placeholder_url", smallUrl);
            }
            intent.putExtra("cache_pool", true);
            getActivity().startActivity(intent);
        } else {
            // Every other clickable view set up here is a setting row, whose tag initCells set to
            // its SettingRow.
            Object obj = v.getTag();
            if (obj != null && obj instanceof SettingRow) {
                SettingRow row = (SettingRow) obj;
                onSettingRowClick(row.id);
            }
        }
    }

    protected void onSettingRowClick(int id) {
        switch (id) {
            case CLEAN_MSG_ID: {
                List<String> otherBtns = new ArrayList<String>();
                otherBtns.add(CLEAN_MSG);
                Dialog dialog = DialogUtil.createActionSheet(getActivity(),
                        "确定删除聊天记录吗？", getString(R.string.public_cancel), null, otherBtns,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (which != DialogInterface.BUTTON_POSITIVE) {
                                    IMClient.deleteMsgForUser(imUser.userId);
                                }
                            }

                        });
                dialog.show();
            }
            break;
            case READ_MSG_ID: {
                if (goBack) {
                    getActivity().finish();
                } else {
                    // Opens the chat with the currently loaded imUser.
                    IMUIUtils.launchChatSessionByUser(getActivity(), imUser);
                }
            }
            break;
            case MSG_APNS_ID: {
                // A tap on the row flips the switch, and the switch's change listener then saves
                // the new state.
                msg_apns_check.getIconView().setChecked(
                        !msg_apns_check.getIconView().isChecked());
            }
            break;
            case READ_FAV_INFO_ID: {
                Intent intent = new Intent(getActivity(), MyFavoritesWebViewActivity.class);
                String favUrll = IMServerConfig.microFavoMyFavoritesUrl();
                // The "url" extra is added only when a favorites URL is configured.
                if (favUrll != null) {
                    intent.putExtra("url", favUrll);
                }
                startActivity(intent);
            }
            break;
            case READ_TOP_ID: {
                // The default getSettings has no READ_TOP_ID row, so this case runs only when a
                // subclass adds one.
                top_check.getIconView().setChecked(
                        !top_check.getIconView().isChecked());
            }

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreate, so uid has already been resolved from the intent or saved state.
        IMClient.getInstance().getService().getOfflineModule().getUserVcard(uid, getActivity(), null);
    }



    /**
     * Returns one block with three rows in this order: view messages, the new-message notification
     * toggle, and clear history.
     */
    public ArrayList<ArrayList<SettingRow>> getSettings() {
        ArrayList<ArrayList<SettingRow>> blocks = new ArrayList<ArrayList<SettingRow>>();
        ArrayList<SettingRow> firstBlock = new ArrayList<SettingRow>();

        firstBlock.add(SettingRow.createIconRow(READ_MSG_ID, READ_MSG, R.drawable.sel_arrow_right));
        firstBlock.add(SettingRow.createCheckRow(MSG_APNS_ID, MSG_APNS));
        firstBlock.add(SettingRow.createIconRow(CLEAN_MSG_ID, CLEAN_MSG, R.drawable.sel_arrow_right));

        blocks.add(firstBlock);

        return blocks;
    }

    /**
     * Each block gets its own container. Each row gets its SettingRow as its tag, this fragment as
     * its click listener, and a divider after it, including the last row in the block.
     */
    private void initCells() {
        ArrayList<ArrayList<SettingRow>> blocks = getSettings();

        for (ArrayList<SettingRow> block : blocks) {
            ViewGroup blockContainer = SettingPage.getSimpleBlockView(getActivity());
            view_container.addView(blockContainer);

            int size = block.size();
            for (int i = 0; i < size; i++) {

                TextRow<?> vRow = SettingPage.getRowView(getActivity(), block.get(i));
                vRow.setTag(block.get(i));
                if (vRow instanceof TextIcon) {
                    TextIcon view = (TextIcon) vRow;
                    view.getTextView().setTextColor(getActivity().getResources().getColorStateList(R.color.gray_txt));
                }
                vRow.setOnClickListener(this);
                blockContainer.addView(vRow);
                View divider = SettingPage.getSimpleDivider(getActivity());
                blockContainer.addView(divider);
                // The cast relies on createCheckRow rows being rendered as TextCheck.
                if (block.get(i).id == MSG_APNS_ID) {

                    msg_apns_check = (TextCheck) vRow;
                    msg_apns_check.setPadding(DensityUtil.dip2px(10), DensityUtil.dip2px(9),
                            DensityUtil.dip2px(10), DensityUtil.dip2px(9));
                    msg_apns_check.getTextView().setTextColor(getActivity().getResources().getColorStateList(R.color.gray_txt));
                    msg_apns_check.getTextView().setTextSize(18);

                    msg_apns_check.getIconView().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Skips the save when imUser already holds this value. Otherwise the
                            // value is written to the database and then sent to SettingManager. A
                            // failed database write is swallowed, so SettingManager is still told.
                            if (imUser.msgNotifyEnabled() != isChecked) {
                                imUser.setMsgNotifyEnabled(isChecked);
                                try {
                                    UserDao dao = DatabaseHelper.getHelper().getUserDao();
                                    if (dao != null) {
                                        dao.update(imUser);
                                    }
                                } catch (SQLException e) {
                                }
                                SettingManager.getInstance().changePublicOPSettings(imUser.userId,
                                        imUser.msgNotifyEnabled());
                            }
                        }
                    });
                } else if (block.get(i).id == READ_TOP_ID) {
                    top_check = (TextCheck) vRow;
                    top_check.setPadding(DensityUtil.dip2px(10), DensityUtil.dip2px(9),
                            DensityUtil.dip2px(10), DensityUtil.dip2px(9));
                    top_check.getTextView().setTextSize(18);
                    top_check.getTextView().setTextColor(getActivity().getResources().getColorStateList(R.color.gray_txt));
                    top_check.getIconView().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Every flip is written straight to the user row; unlike the notify
                            // toggle, this listener does not compare with the stored value first.
                            imUser.setImUserTop(isChecked);

                            try {
                                UserDao dao = DatabaseHelper.getHelper(getActivity()).getUserDao();
                                dao.update(imUser);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
    }

}
