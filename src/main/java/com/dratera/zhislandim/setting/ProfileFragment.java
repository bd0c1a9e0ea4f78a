/*
 * Shows the signed-in user's profile as two card groups of rows and lets the user change the
 * avatar, region, trades, summary and description. onAttach loads the user from the local UserDao
 * by the stored user ID, copies it into a ZHIMUserDetail and registers a DataFetcher on the user's
 * URI. onActivityCreated then builds RowInfo groups, adds one IMUserProfileRow per title to
 * llContainer, fills them and requests the vCard. A row tap starts a picker or editor for a
 * result, and onActivityResult sends only changed values through IMOfflineModule. updateListener
 * stores the returned vCard and posts a change, and the fetcher's listener copies a delivered user
 * back into the rows.
 */
package com.dratera.zhislandim.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.google.protobuf.ByteString;
import com.zenlato.app.R;
import com.dratera.android.blog.IMClient;
import com.dratera.android.blog.ImageViewer;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.blog.view.iconview.IMUserProfileRow;
import com.dratera.android.dto.profile.IdTitle;
import com.dratera.android.dto.profile.ZHIMUserDetail;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.ImageHandler;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.IMChange;
import com.dratera.improtocol.data.helper.IMUri;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.improtocol.module.IMOfflineModule;
import com.dratera.improtocol.proto.ZHUserInfoItemProto.ZHUserInfoItem;
import com.dratera.improtocol.proto.ZHUserVCardProto.ZHUserVCard;
import com.dratera.improtocol.transaction.IMTransaction;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.improtocol.utils.FileManager;
import com.dratera.lib.bitmap.ImageCache;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.data.DataFetcher;
import com.dratera.lib.data.DataFetcher.FetcherListener;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unused")
public class ProfileFragment extends FragBase implements OnClickListener {

    private static final String TAG = "SettingHomeFragment";
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    /**
     * Camera captures are written here by the image dialog and then cropped from here into
     * avatorFilePath.
     */
    private final String avatorTmpFilePath = FileManager.getFilepath(
            "profile", AVATOR_FILE_TMP);
    /**
     * Target of every crop; the REQ_IMG_DROP result reads this file and uploads its bytes.
     */
    private final String avatorFilePath = FileManager.getFilepath("profile",
            AVATOR_FILE);
    /**
     * Row titles serve as the row text, as the keys in maps and as the values getCode matches, so
     * changing one changes all three uses.
     */
    private static final String AVATOR = "头像";
    private static final String NAME = "姓名";
    private static final String SUMMARY = "身份简介";
    private static final String DESCRIPT = "详细介绍";
    private static final String ADDRESS = "常住地";
    private static final String TRADE = "所属行业";
    /**
     * getCode maps a title to one of these, and the same value is passed to startActivityForResult
     * and switched on in onActivityResult.
     */
    private static final int REQ_AVATOR = 1;
    private static final int REQ_NAME = 2;
    private static final int REQ_ADDRESS = 3;
    private static final int REQ_TRADE = 4;
    private static final int REQ_SUMMARY = 5;
    private static final int REQ_DESCRIPT = 6;
    public static final String AVATOR_FILE = "profile_avator.jpg";
    public static final String AVATOR_FILE_TMP = "profile_avator_tmp.jpg";
    /**
     * Avatar flow codes: the image dialog starts a gallery pick or a camera capture, and each of
     * those leads into a crop started with REQ_IMG_DROP.
     */
    private static final int REQ_IMG_SELECT = 101;
    private static final int REQ_IMG_CAPTURE = 102;
    private static final int REQ_IMG_DROP = 103;

    /**
     * Converted from dp to pixels once, when the class is loaded.
     */
    private static final int MARGIN = DensityUtil.dip2px(16);
    private static final int MARGIN_TOP = DensityUtil.dip2px(25);
    private static final int PADDINGLEFTRIGHT = DensityUtil.dip2px(10);
    private static final int PADDINGTOPBOTTOM = DensityUtil.dip2px(10);

    /**
     * First group holds avatar and name, the second the editable fields; buildRowInfos styles rows
     * by index, so reordering these moves the styling too.
     */
    private static String[] firstTitle = { AVATOR, NAME };
    private static String[] secondTitle = { ADDRESS, TRADE, SUMMARY, DESCRIPT };

    private LinearLayout llContainer;

    /**
     * One RowInfo array per card group, in display order; filled by buildRowInfos.
     */
    private ArrayList<RowInfo[]> pages;

    /**
     * Copied from imUser by updateData; supplies row text, the current values handed to pickers
     * and editors, and the values results are compared against.
     */
    private ZHIMUserDetail userDetail;

    /**
     * Row title to row view, filled by buildPage; updateInfo looks up every title here.
     */
    private HashMap<String, IMUserProfileRow> maps = null;

    private UserDao userDao;
    private IMUser imUser = null;
    /**
     * -1 stands for no stored user; onAttach finishes the activity in that case.
     */
    private long userId = -1;

    /**
     * Receives users loaded by the fetcher; a null user is ignored, so the rows keep their last
     * values.
     */
    private final FetcherListener<IMUser, IMChange> listener = new FetcherListener<IMUser, IMChange>() {
        @Override
        public void onDataChanged(Uri uri, IMUser data, IMChange extra) {
            if (data != null) {
                imUser = data;
                updateData(data);
                updateInfo(userDetail);
            }
        }
    };

    /**
     * Reloads the user by userId from the DAO whenever a change is signalled on the registered
     * URI, and hands the result to listener.
     */
    private final DataFetcher<IMUser, IMChange> fetcher = new DataFetcher<IMUser, IMChange>(
            handler, listener) {
        @Override
        public IMUser fetchData(Uri uri, IMChange extra) {
            return userDao.getUserById(userId);
        }
    };

    /**
     * Loads the user before any view exists so that userDetail is ready for onActivityCreated.
     * With no stored ID, no DAO or no stored row the host activity is finished, and the fetcher is
     * not registered.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        userDao = DatabaseHelper.getHelper().getUserDao();
        userId = AppPreference.getInstance().getUserID();
        if (userId != -1 && userDao != null) {
            imUser = userDao.getUserById(userId);
        }

        if (userId >= 0 && imUser != null) {
            initData(imUser);
            fetcher.register(IMUri.getUriIdPath(userId));
        } else {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_user_prefile, container, false);
        initView(view);
        return view;
    }

    /**
     * updateInfo reads maps, which buildPage fills from the groups built by buildRowInfos, so
     * these steps must stay in this order.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        buildRowInfos();
        buildPage();
        updateInfo(userDetail);
        // Requests the current vCard with no listener of its own.
        updateUserVcard();
    }

    @Override
    public void onDetach() {
        // Stops change callbacks before the fragment leaves its activity.
        fetcher.unRegister();
        super.onDetach();
    }

    private void initView(View view) {
        llContainer = (LinearLayout) view.findViewById(R.id.ll_profile_container);
    }

    /**
     * Cancelled results are dropped. Each branch sends an update only when the returned value is
     * non-empty and differs from userDetail, showing dialog 1 until updateListener removes it;
     * userDetail itself is not changed here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode != Activity.RESULT_OK)
            return;

        IMOfflineModule offlineModule = IMClient.getInstance().getService()
                .getOfflineModule();

        switch (requestCode) {
            // A name result sends nothing.
            case REQ_NAME:
                break;
            case REQ_TRADE:
                if (data == null) {
                    return;
                }

                @SuppressWarnings("unchecked")
                ArrayList<IdTitle> trades = (ArrayList<IdTitle>) data
                        .getSerializableExtra(SelectMutlipleFraActivity.FOR_RESLUT_ITEM);
                // Only a non-empty list that differs from the current trades is sent, as int ids;
                // for example trades with ids 3 and 7 become [3, 7].
                if (!userDetail.isEqualList(userDetail.trades, trades)
                        && trades.size() > 0) {
                    ArrayList<Integer> ids = new ArrayList<Integer>();
                    for (IdTitle idTitle : trades) {
                        ids.add((int) idTitle.id);
                    }

                    // Dialog id 1 is shown here and removed by updateListener on both success and
                    // failure.
                    getActivity().showDialog(1);
                    offlineModule.updateUserTrades(getActivity(), ids, updateListener);
                }
                break;
            case REQ_ADDRESS:
                if (data == null) {
                    return;
                }

                @SuppressWarnings("unchecked")
                ArrayList<IdTitle> area = (ArrayList<IdTitle>) data
                        .getSerializableExtra(SelectMutlipleFraActivity.FOR_RESLUT_ITEM);
                // The address picker is opened with a limit of one, so only the first returned
                // entry is sent.
                if (userDetail.isEqualList(userDetail.addresses, area)) {
                    break;
                }

                if (area.size() <= 0)
                    break;

                getActivity().showDialog(1);
                offlineModule.updateUserRegion(getActivity(), (int) area.get(0).id, updateListener);
                break;
            case REQ_SUMMARY:
                if (data == null) {
                    return;
                }

                // The editor returns its text under "for_reslut"; empty or unchanged text sends
                // nothing.
                String mModifySummary = data.getStringExtra("for_reslut");
                if (!StringUtil.isNullOrEmpty(mModifySummary)
                        && !mModifySummary.equals(userDetail.summary)) {

                    getActivity().showDialog(1);
                    offlineModule.updateUserSummary(getActivity(), mModifySummary, updateListener);
                }
                break;
            case REQ_DESCRIPT:
                if (data == null) {
                    return;
                }

                String modifyDescript = data.getStringExtra("for_reslut");
                if (!StringUtil.isNullOrEmpty(modifyDescript)
                        && !modifyDescript.equals(userDetail.description)) {

                    getActivity().showDialog(1);
                    offlineModule.updateUserDesc(getActivity(), modifyDescript, updateListener);
                }
                break;
            // Resolves the picked content URI to a file path through MediaStore's DATA column,
            // then crops that file into avatorFilePath. Any exception, such as a URI with no row,
            // is printed and nothing is cropped.
            case REQ_IMG_SELECT:
                if (data == null) {
                    return;
                }
                try {
                    Uri uri = data.getData();
                    Cursor cursor = getActivity().getContentResolver()
                            .query(uri, new String[] { Media.DATA, Media.SIZE }, null, null, null);
                    String selectPath;
                    try {
                        cursor.moveToFirst();
                        selectPath = cursor.getString(0);
                    } finally {
                        cursor.close();
                    }
                    ImageHandler.doCrop(getActivity(), selectPath, avatorFilePath, REQ_IMG_DROP);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Crop output: the whole file is read into a buffer sized by its length and uploaded
            // as a ByteString. If the crop left no file, nothing is sent.
            case REQ_IMG_DROP:
                File avatorFile = new File(avatorFilePath);
                if (avatorFile.exists()) {
                    FileInputStream fis = null;
                    try {
                        fis = new FileInputStream(avatorFilePath);
                        byte[] buffer = new byte[(int) avatorFile.length()];
                        @SuppressWarnings("unused")
                        int readLength = fis.read(buffer);
                        ByteString keyMast = ByteString.copyFrom(buffer);

                        getActivity().showDialog(1);
                        offlineModule.updateUserAvator(getActivity(), keyMast, updateListener);
                    } catch (Exception e) {
                        MLog.d(TAG, e.getMessage());
                    } finally {
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (Exception ex) {
                            }
                        }
                    }
                }
                break;

            // The capture was written to the temp path given to the image dialog; cropping it
            // returns here as REQ_IMG_DROP.
            case REQ_IMG_CAPTURE:
                ImageHandler.doCrop(getActivity(), avatorTmpFilePath, avatorFilePath,
                        REQ_IMG_DROP);
                break;

            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adds the rows of every group to llContainer in order, with a divider between neighbouring
     * rows of a group but none after a group's last row. For example, the four-row second group
     * gives row, divider, row, divider, row, divider, row.
     */
    private void buildPage() {
        maps = new HashMap<String, IMUserProfileRow>();
        for (int i = 0, size = pages.size(); i < size; i++) {
            final RowInfo[] page = pages.get(i);
            for (int j = 0, length = page.length; j < length; j++) {
                final RowInfo rowInfo = page[j];
                final IMUserProfileRow child = buildRow(rowInfo);
                llContainer.addView(child, llContainer.getChildCount());
                maps.put(rowInfo.text, child);

                if (j != length - 1) {
                    final View devide = buildDivider();
                    llContainer.addView(devide, llContainer.getChildCount());
                }
            }
        }
    }

    /**
     * Styles rows by position. The first row of each group gets MARGIN_TOP and the rounded-top
     * background, and the last row gets the rounded-bottom one. The others keep the middle
     * default. In the two-row first group, index 1 (name) is therefore the bottom row and also
     * hides its icon. In the second group, indexes 2 and 3 (summary and description) use
     * orientation 1, which is LinearLayout.VERTICAL.
     */
    private void buildRowInfos() {
        pages = new ArrayList<ProfileFragment.RowInfo[]>();
        // avator and name row;
        final RowInfo[] firstRows = new RowInfo[firstTitle.length];
        for (int i = 0; i < firstRows.length; i++) {
            firstRows[i] = new RowInfo(firstTitle[i]);
        }
        firstRows[0].marginTop = MARGIN_TOP;
        firstRows[0].isAvaotrLine = true;
        firstRows[0].backgroundResId = R.drawable.sel_round_top_apply;
        firstRows[firstRows.length - 1].backgroundResId = R.drawable.sel_round_bottom_apply;
        firstRows[1].hideIcon = true;
        firstRows[1].focusable = false;

        // row u can edit
        final RowInfo[] secondRows = new RowInfo[secondTitle.length];
        for (int i = 0; i < secondTitle.length; i++) {
            secondRows[i] = new RowInfo(secondTitle[i]);
        }
        secondRows[0].marginTop = MARGIN_TOP;
        secondRows[0].backgroundResId = R.drawable.sel_round_top_apply;
        secondRows[secondRows.length - 1].backgroundResId = R.drawable.sel_round_bottom_apply;
        secondRows[2].orientation = 1;
        secondRows[3].orientation = 1;

        pages.add(firstRows);
        pages.add(secondRows);
    }

    /**
     * Inflated with the application context and no parent, then given explicit LinearLayout params
     * that are full width, one pixel high and inset by MARGIN on both sides.
     */
    private View buildDivider() {
        LayoutInflater inflater = (LayoutInflater) DrateRaApplication.APP_CONTEXT
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(R.layout.divid, null);
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        param.leftMargin = MARGIN;
        param.rightMargin = MARGIN;
        v.setLayoutParams(param);
        return v;
    }

    /**
     * Turns one RowInfo into a row view. Every row uses this fragment as its click listener, and
     * only the avatar row also listens for clicks on its image.
     */
    private IMUserProfileRow buildRow(RowInfo rowInfo) {
        IMUserProfileRow row = new IMUserProfileRow(getActivity());
        row.setOrientation(rowInfo.orientation);

        row.setText(rowInfo.text, null);
        if (rowInfo.hideIcon)
            row.setIcon(R.id.invalidResId);
        if (rowInfo.isAvaotrLine) {
            row.setAvator(R.drawable.chat_vcard_focus);
            // Opens the large avatar in ImageViewer. The placeholder is the medium URL if the
            // header cache already holds it, otherwise the small URL if cached, otherwise none;
            // imUser is read at click time.
            row.ivAvator.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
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
                }
            });
        }
        row.setBackgroundResource(rowInfo.backgroundResId);
        MarginLayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        param.leftMargin = MARGIN;
        param.rightMargin = MARGIN;
        param.topMargin = rowInfo.marginTop;
        row.setLayoutParams(param);
        row.setPadding(PADDINGLEFTRIGHT, PADDINGTOPBOTTOM, PADDINGLEFTRIGHT, PADDINGTOPBOTTOM);
        row.setOnClickListener(this);
        return row;
    }

    /**
     * Dispatches on the row text through getCode. Address and trade open the shared picker with
     * the current values preselected, must-select set and a limit of 1 or 3 items. Summary and
     * description open EditProfileActivity with a length of 140 and the current text.
     */
    @Override
    public void onClick(View v) {
        IMUserProfileRow row = (IMUserProfileRow) v;
        String title = row.getText();
        int code = getCode(title);
        final Intent intent = new Intent();
        // Picker options go into the bundle while MUST_SELECT goes straight onto the intent;
        // putExtras merges both.
        Bundle bundle = new Bundle();
        intent.putExtra("profile_title", title);

        switch (code) {
            case REQ_AVATOR:
                // The dialog gets both request codes and the temp path, so a capture lands where
                // the REQ_IMG_CAPTURE branch expects it.
                AlertDialog dlg = DialogUtil.createImageDialog(getActivity(),
                        REQ_IMG_SELECT, REQ_IMG_CAPTURE, avatorTmpFilePath);
                dlg.show();
                break;

            case REQ_NAME:
                break;

            case REQ_ADDRESS:
                intent.setClass(getActivity(), SelectMutlipleFraActivity.class);
                bundle.putString(SelectMutlipleFraActivity.SELECT_TYPE, SelectHelp.AREA);
                bundle.putInt(SelectMutlipleFraActivity.MAX_SELECT, 1);
                intent.putExtra(SelectMutlipleFraActivity.MUST_SELECT, true);
                bundle.putSerializable(SelectMutlipleFraActivity.ITEMS_FOR_SELECT,
                        userDetail.addresses);
                intent.putExtras(bundle);
                getActivity().startActivityForResult(intent, REQ_ADDRESS);
                break;

            case REQ_TRADE:

                intent.setClass(getActivity(), SelectMutlipleFraActivity.class);
                bundle.putString(SelectMutlipleFraActivity.SELECT_TYPE, SelectHelp.TRADE);
                bundle.putInt(SelectMutlipleFraActivity.MAX_SELECT, 3);
                bundle.putSerializable(SelectMutlipleFraActivity.ITEMS_FOR_SELECT,
                        userDetail.trades);
                intent.putExtra(SelectMutlipleFraActivity.MUST_SELECT, true);
                intent.putExtras(bundle);
                getActivity().startActivityForResult(intent, REQ_TRADE);
                break;

            case REQ_SUMMARY:
                intent.putExtra("length", 140);
                intent.putExtra("content", userDetail.summary);
                intent.putExtra("must_edit", true);
                intent.setClass(getActivity(), EditProfileActivity.class);
                getActivity().startActivityForResult(intent, REQ_SUMMARY);
                break;

            case REQ_DESCRIPT:
                intent.putExtra("length", 140);
                intent.putExtra("content", userDetail.description);
                intent.putExtra("must_edit", true);
                intent.setClass(getActivity(), EditProfileActivity.class);
                getActivity().startActivityForResult(intent, REQ_DESCRIPT);
                break;
            default:
                break;
        }
    }

    /**
     * Exact, case-sensitive match against the row titles; an unknown title gives -1, which onClick
     * ignores.
     */
    public int getCode(String title) {
        if (title.equals(AVATOR)) {
            return REQ_AVATOR;
        } else if (title.equals(NAME)) {
            return REQ_NAME;
        } else if (title.equals(ADDRESS)) {
            return REQ_ADDRESS;
        } else if (title.equals(TRADE)) {
            return REQ_TRADE;
        } else if (title.equals(SUMMARY)) {
            return REQ_SUMMARY;
        } else if (title.equals(DESCRIPT)) {
            return REQ_DESCRIPT;
        } else {
            return -1;
        }
    }

    /**
     * A null detail does nothing. Fields left null show the placeholder text, and the avatar loads
     * through the circle fetcher with a default drawable. Needs maps from buildPage.
     */
    public void updateInfo(ZHIMUserDetail userDetail) {
        final String placeHolder = "未填写";
        if (userDetail == null) {
            return;
        }

        ImageWorkFactory.getCircleFetcher().loadImage(userDetail.profileImageUrlSmall,
                maps.get(AVATOR).getAvator(), R.drawable.defaultavatar100);
        maps.get(NAME).setText(userDetail.name == null ? placeHolder : userDetail.name);

        String address = userDetail.getAddress();
        maps.get(ADDRESS).setText(address == null ? placeHolder : address);

        String trades = userDetail.getTrades();
        maps.get(TRADE).setText(trades == null ? placeHolder : trades);

        maps.get(SUMMARY).setText(userDetail.summary == null ? placeHolder : userDetail.summary);
        maps.get(DESCRIPT).setText(
                userDetail.description == null ? placeHolder : userDetail.description);
    }

    /**
     * Copies the user into the existing userDetail. Region and trades are replaced only when the
     * user has them, so an absent region or empty trade list keeps the earlier values. Summary and
     * description are always overwritten, even with null.
     */
    private void updateData(IMUser user) {
        userDetail.profileImageUrlSmall = user.avatarUrl;
        userDetail.name = user.nickname;

        ZHUserInfoItem addInfo = user.getUserRegion();
        if (addInfo != null) {
            // The single region is wrapped in a one-element list so it matches the list form the
            // address picker takes and returns.
            ArrayList<IdTitle> areas = new ArrayList<IdTitle>();
            IdTitle areaItem = new IdTitle();
            areaItem.id = addInfo.getItemId();
            areaItem.title = addInfo.getItemDesc();
            areas.add(areaItem);
            userDetail.addresses = areas;
        }

        List<ZHUserInfoItem> tradesInfo = user.getUserTrades();
        if (tradesInfo != null && tradesInfo.size() > 0) {
            ArrayList<IdTitle> trades = new ArrayList<IdTitle>();
            for (ZHUserInfoItem infoItem : tradesInfo) {
                IdTitle item = new IdTitle();
                item.id = infoItem.getItemId();
                item.title = infoItem.getItemDesc();
                trades.add(item);
            }
            userDetail.trades = trades;

        }
        userDetail.summary = user.title;
        userDetail.description = user.userDesc;
    }

    /**
     * Creates a fresh detail before the first copy, so updateData always has an object to write
     * into.
     */
    private void initData(IMUser user) {
        userDetail = new ZHIMUserDetail();

        updateData(user);
    }

    private void updateUserVcard() {
        IMClient.getInstance().getService().getOfflineModule()
                .getUserVcard(userId, getActivity(), null);
    }

    /**
     * Both outcomes remove dialog 1 first. On success the returned vCard is stored in the DAO and
     * a change is posted on that user's URI; a null vCard only closes the dialog. SQL errors are
     * logged, not shown. A failure shows the transaction error dialog.
     */
    IMTransactionListener<ZHUserVCard> updateListener = new IMTransactionListener<ZHUserVCard>() {

        public void transactionFinished(IMTransaction tran, ZHUserVCard content) {
            getActivity().removeDialog(1);

            if (content != null) {
                try {
                    userDao.insert(content);
                    Uri changeUri = IMUri.getUserUri(content.getUid());
                    DataResolver.instance().notifyChange(changeUri, null);
                } catch (SQLException sqlException) {
                    MLog.d(TAG, sqlException.getMessage(), sqlException);
                }
            }
        }

        public void transactionFailed(IMTransaction tran) {
            getActivity().removeDialog(1);
            DialogUtil.showTransactionError(tran, null, getActivity());
        }
    };

    /**
     * Layout and behaviour flags for one row, read by buildRow; the defaults give a horizontal
     * middle row with no top margin.
     */
    static final class RowInfo {
        public String text;
        public int orientation = LinearLayout.HORIZONTAL;
        public boolean hideIcon = false;
        public boolean isAvaotrLine = false;
        public boolean focusable = true;
        public int marginTop = 0;
        public int backgroundResId = R.drawable.sel_round_mid_apply;

        RowInfo(String text) {
            this(text, LinearLayout.HORIZONTAL);
        }

        RowInfo(String text, int orientation) {
            this.text = text;
            this.orientation = orientation;
        }
    }
}
