/*
 * Edits either a user's study history or their cities, picked by the TYPE extra (TYPE_SCHOOL or
 * TYPE_ADREE). The screen closes at once if TYPE or the USER_DETAIL object is missing. Both modes
 * share one layout of three tappable rows: updataBaseView sets the titles for the mode, and updata
 * fills each row's description from userDetail. A tap starts a picker or a text editor for result,
 * with a separate request code per field. onActivityResult writes the returned value into
 * userDetail in place, then updataInfo uploads the whole object behind wait dialog 1002 and
 * refreshes the rows on success.
 */
package com.dratera.afrag.profile;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.select.SelectProvinceCity;
import com.dratera.android.blog.BaseActivity;
import com.dratera.android.dto.ZHCityInfo;
import com.dratera.android.dto.profile.IdTitle;
import com.dratera.android.dto.profile.UserDetail;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;

import java.util.ArrayList;

public class EditSchoolAndAdressActivity extends BaseActivity implements
        View.OnClickListener {
    public static final String USER_DETAIL = "user_detail";
    public static final String TYPE = "type";
    public static final int TYPE_SCHOOL = 1;
    public static final int TYPE_ADREE = 2;

    /**
     * -1 means no mode, and onCreate finishes on it. Any value other than the two TYPE constants
     * leaves the titles blank and makes taps do nothing.
     */
    private int type = -1;

    private RelativeLayout oneRow, twoRow, threeRow;
    private TextView tvOneTitle, tvTwoTitle, tvThreeTitle;
    private TextView tvOneDesc, tvTwoDesc, tvThreeDesc;

    private UserDetail userDetail;
    /**
     * onActivityResult tells results apart by these codes, so each code must be distinct.
     */
    private static final int REQ_TYPE_ADDRESS = 228;
    private static final int REQ_TYPE_OFTEN_CITY = 227;
    private static final int REQ_TYPE_NATIVE_CITY = 229;
    private static final int REQ_TYPE_COLLEGE = 2210;
    private static final int REQ_TYPE_SCHOOL = 2211;
    private static final int REQ_TYPE_OTHER_STUDY = 2212;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_edit_adress_study);
        // Both extras are required; if either one is absent the activity finishes before any view
        // is touched.
        type = getIntent().getIntExtra(TYPE, -1);
        userDetail = (UserDetail) getIntent().getSerializableExtra(USER_DETAIL);
        if (type == -1 || userDetail == null) {
            finish();
        } else {
            // initView must run before updataBaseView, because updataBaseView writes to the
            // TextViews that initView looks up.
            enableBackButton();
            initView();
            updataBaseView();
        }
    }

    /**
     * 设定title
     */
    @Override
    protected int titleType() {
        return 1;
    }

    @Override
    public void onClick(View id) {
        // A new Intent is built for each tap; the branches that call SelectProvinceCity.launch
        // ignore it.
        Intent intent = new Intent();
        if (type == TYPE_SCHOOL) {
            switch (id.getId()) {
                case R.id.one_row:
                    intent.setClass(this, SelectMultipleActivity.class);
                    // The multi-select screen gets max_select -1 and the current list as go_item.
                    // Its selection comes back under "forresult".
                    intent.putExtra("go_type", "college");
                    intent.putExtra("max_select", -1);
                    intent.putExtra("go_item", userDetail.college);
                    startActivityForResult(intent, REQ_TYPE_COLLEGE);
                    break;
                case R.id.two_row:
                    intent.setClass(this, SelectMultipleActivity.class);
                    intent.putExtra("go_type", "school");
                    intent.putExtra("max_select", -1);
                    intent.putExtra("go_item", userDetail.school);
                    startActivityForResult(intent, REQ_TYPE_SCHOOL);
                    break;
                case R.id.three_row:
                    // The text editor gets length 50 and is prefilled from getOftenStudy. The
                    // edited text comes back under "for_reslut".
                    intent.putExtra("profile_title", "其他学习");
                    intent.putExtra("length", 50);
                    intent.putExtra("content", userDetail.getOftenStudy());
                    intent.setClass(this, EditProfileActivity.class);
                    startActivityForResult(intent, REQ_TYPE_OTHER_STUDY);
                    break;

            }
        } else if (type == TYPE_ADREE) {
            switch (id.getId()) {
                case R.id.one_row:
                    // Only the first saved address is offered as the preselection. With no saved
                    // address, the picker opens with no province or city.
                    if (userDetail.address == null
                            || userDetail.address.size() == 0) {
                        SelectProvinceCity.launch(this, null, null,
                                REQ_TYPE_ADDRESS);
                    } else {
                        IdTitle pro = new IdTitle();
                        pro.id = userDetail.address.get(0).province_id;
                        pro.title = userDetail.address.get(0).province_title;
                        IdTitle city = new IdTitle();
                        city.id = userDetail.address.get(0).city_id;
                        city.title = userDetail.address.get(0).city_title;
                        SelectProvinceCity.launch(this, pro, city,
                                REQ_TYPE_ADDRESS);
                    }
                    break;
                case R.id.two_row:
                    // The current often_city list is passed under "key", and the new list comes
                    // back under "for_reslut".
                    intent.setClass(this, SelectHotCityActiivty.class);
                    intent.putExtra("key", userDetail.often_city);
                    startActivityForResult(intent, REQ_TYPE_OFTEN_CITY);
                    break;
                case R.id.three_row:
                    if (userDetail.nativeDesc == null
                            || userDetail.nativeDesc.size() == 0) {
                        SelectProvinceCity.launch(this, null, null,
                                REQ_TYPE_NATIVE_CITY);
                    } else {
                        IdTitle pro = new IdTitle();
                        pro.id = userDetail.nativeDesc.get(0).province_id;
                        pro.title = userDetail.nativeDesc.get(0).province_title;
                        IdTitle city = new IdTitle();
                        city.id = userDetail.nativeDesc.get(0).city_id;
                        city.title = userDetail.nativeDesc.get(0).city_title;
                        SelectProvinceCity.launch(this, pro, city,
                                REQ_TYPE_NATIVE_CITY);
                    }
                    break;
            }
        }
    }

    private void initView() {
        oneRow = (RelativeLayout) findViewById(R.id.one_row);
        tvOneTitle = (TextView) findViewById(R.id.tv_one_title);
        tvOneDesc = (TextView) findViewById(R.id.tv_one_desc);
        twoRow = (RelativeLayout) findViewById(R.id.two_row);
        tvTwoTitle = (TextView) findViewById(R.id.tv_two_title);
        tvTwoDesc = (TextView) findViewById(R.id.tv_two_desc);
        threeRow = (RelativeLayout) findViewById(R.id.three_row);
        tvThreeTitle = (TextView) findViewById(R.id.tv_three_title);
        tvThreeDesc = (TextView) findViewById(R.id.tv_three_desc);
        oneRow.setOnClickListener(this);
        twoRow.setOnClickListener(this);
        threeRow.setOnClickListener(this);
    }

    private void updataBaseView() {
        if (type == TYPE_SCHOOL) {
            setTitle("学习经历");
            tvOneTitle.setText("商学院");
            tvTwoTitle.setText("大学 ");
            tvThreeTitle.setText("更多教育经历");
        } else if (type == TYPE_ADREE) {
            setTitle("城市");
            tvOneTitle.setText("常住地");
            tvTwoTitle.setText("常来往");
            tvThreeTitle.setText("籍贯");
        }
        updata();
    }

    private void updata() {
        if (type == TYPE_SCHOOL) {
            tvOneDesc.setText(userDetail.getCollege());
            tvTwoDesc.setText(userDetail.getScool());
            tvThreeDesc.setText(userDetail.getOftenStudyDesc());
        } else if (type == TYPE_ADREE) {
            tvOneDesc.setText(userDetail.getAdrees());
            tvTwoDesc.setText(userDetail.getOftenCity());
            tvThreeDesc.setText(userDetail.getNative());
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 1002 builds a dialog; every other id returns null.
        Dialog dialog = null;
        switch (id) {
            case 1002: {
                String nottext = "请稍等...";
                dialog = showWaitDialog(nottext, id);
                break;
            }
        }

        return dialog;
    }

    private Dialog showWaitDialog(String notText, final int dialogID) {
        // The back key cancels this dialog but a touch outside it does not. Cancelling runs the
        // listener below.
        ProgressDialog dialog = DialogUtil.createProgressDialog(this);
        dialog.setMessage(notText);
        dialog.setIndeterminate(false);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // removeDialog drops the managed instance so the next showDialog builds a new one.
                // Cancelling any of them cancels the activity's tasks; cancelling 1002 also closes
                // the screen.
                removeDialog(dialogID);
                StaticWrapper.getBaseActivityProxy().cancelTask(
                        EditSchoolAndAdressActivity.this);
                if (dialogID == 1002)
                    finish();
            }
        });
        return dialog;
    }

    private void updataInfo() {
        // The wait dialog appears before the request is sent and is removed in both callbacks.
        showDialog(1002);
        // Sends the whole userDetail object, not just the field that changed.
        ZHBlogEngineFactory.getProfileApi().updataUserFullDetail(userDetail, new TaskCallback<Object, Failture, Object>() {
            @Override
            public void onSuccess(Object content) {
                removeDialog(1002);
                DialogUtil.showToast(EditSchoolAndAdressActivity.this, "修改成功");
                // On success only the descriptions are refreshed; the titles stay as
                // updataBaseView set them.
                updata();
            }

            @Override
            public void onFailure(Failture failture) {
                // On failure the edits stay in userDetail, but updata is not called. The rows keep
                // their previous text until a later upload succeeds.
                removeDialog(1002);
                DialogUtil.showWarningError(EditSchoolAndAdressActivity.this,
                        "网络连接失败,请检查您的网络设置");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK change nothing and upload nothing. Every RESULT_OK result
        // reaches updataInfo and uploads, including one whose request code is not in this switch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_TYPE_COLLEGE:
                    // Each picker uses its own result key ("forresult", "for_reslut",
                    // "result_select"). These keys must match exactly what each picker puts,
                    // spelling included.
                    userDetail.college = (ArrayList<IdTitle>) data
                            .getSerializableExtra("forresult");
                    break;
                case REQ_TYPE_SCHOOL:
                    userDetail.school = (ArrayList<IdTitle>) data
                            .getSerializableExtra("forresult");
                    break;
                case REQ_TYPE_OTHER_STUDY:
                    // Only the first other_study entry is kept in sync. With no list, a list is
                    // created holding one entry with the new title. Otherwise the title of entry 0
                    // is overwritten.
                    IdTitle idTitle = new IdTitle();
                    idTitle.title = data
                            .getStringExtra("for_reslut");
                    if (userDetail.other_study == null
                            || userDetail.other_study.size() == 0) {
                        if (userDetail.other_study == null)
                            userDetail.other_study = new ArrayList<IdTitle>();
                        userDetail.other_study.add(idTitle);
                    } else
                        userDetail.other_study.get(0).title = data
                                .getStringExtra("for_reslut");
                    break;
                case REQ_TYPE_ADDRESS:
                    ArrayList<IdTitle> address = new ArrayList<IdTitle>();
                    // A RESULT_OK with no data intent clears the address.
                    if (data == null)
                        userDetail.address = null;
                    else {
                        // result_select is read as [province, city]: index 0 gives the province id
                        // and title, and index 1 gives the city id and title. It therefore needs
                        // at least two entries.
                        address = (ArrayList<IdTitle>) data
                                .getSerializableExtra("result_select");
                        if (userDetail.address == null
                                || userDetail.address.size() == 0) {
                            userDetail.address = new ArrayList<ZHCityInfo>();
                            ZHCityInfo addressCity = new ZHCityInfo();
                            addressCity.province_id = address.get(0).id;
                            addressCity.province_title = address.get(0).title;
                            addressCity.city_id = address.get(1).id;
                            addressCity.city_title = address.get(1).title;
                            userDetail.address.add(addressCity);
                        } else {
                            // Entry 0 is updated in place, and any later entries are left
                            // untouched.
                            userDetail.address.get(0).province_id = address.get(0).id;
                            userDetail.address.get(0).province_title = address
                                    .get(0).title;
                            userDetail.address.get(0).city_id = address.get(1).id;
                            userDetail.address.get(0).city_title = address.get(1).title;
                        }
                    }
                    break;
                case REQ_TYPE_NATIVE_CITY:
                    // address is the local variable declared in the REQ_TYPE_ADDRESS case; all
                    // switch cases share one scope, so this case reuses it without a new
                    // declaration. The same null-data and [province, city] rules apply here to
                    // nativeDesc.
                    address = new ArrayList<IdTitle>();
                    if (data == null)
                        userDetail.nativeDesc = null;
                    else {
                        address = (ArrayList<IdTitle>) data
                                .getSerializableExtra("result_select");
                        if (userDetail.nativeDesc == null
                                || userDetail.nativeDesc.size() == 0) {
                            userDetail.nativeDesc = new ArrayList<ZHCityInfo>();
                            ZHCityInfo addressCity = new ZHCityInfo();
                            addressCity.province_id = address.get(0).id;
                            addressCity.province_title = address.get(0).title;
                            addressCity.city_id = address.get(1).id;
                            addressCity.city_title = address.get(1).title;
                            userDetail.nativeDesc.add(addressCity);
                        } else {
                            userDetail.nativeDesc.get(0).province_id = address
                                    .get(0).id;
                            userDetail.nativeDesc.get(0).province_title = address
                                    .get(0).title;
                            userDetail.nativeDesc.get(0).city_id = address.get(1).id;
                            userDetail.nativeDesc.get(0).city_title = address
                                    .get(1).title;
                        }
                    }
                    break;
                case REQ_TYPE_OFTEN_CITY:
                    // Replaces the whole often_city list with the picker's result.
                    userDetail.often_city = (ArrayList<ZHCityInfo>) data
                            .getSerializableExtra("for_reslut");
                    break;

            }
            updataInfo();
        }
        // super runs for every result, after any upload has been started.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
