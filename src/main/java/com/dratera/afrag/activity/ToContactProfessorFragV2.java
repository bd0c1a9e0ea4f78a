/*
 * Shows a professor's name, approval text, avatar, per-unit price and a 15-unit price total, then
 * submits a request to contact that professor. The professor must come in through setData before
 * onCreateView, since view creation and the submit handler both read it. onCreateView also loads
 * the current user's IM profile and pre-fills the caller's phone number from shared preferences.
 * On submit, onClick checks the number and the requirement text, shows a loading dialog and calls
 * the activity API. The callback then either opens the home tab and sets static flags, or turns
 * the failure's status code into a toast or a recharge prompt. A popup price picker and a touch
 * tracker are also built here.
 */
package com.dratera.afrag.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.a.Utils.LoadingDialogUtils;
import com.dratera.a.Utils.SharedPreferencesUtils;
import com.dratera.a.anew.FlagUtils;
import com.dratera.a.anew.ImageLoader;
import com.dratera.afrag.home.tab_im.HomeTabActivity;
import com.dratera.lib.view.CircleImageView;
import com.dratera.android.dto.activity.Order;
import com.dratera.android.dto.activity.Professor;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.UserUtilDao;
import com.dratera.improtocol.AppPreference;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.MLog;

import java.io.Serializable;

/**
 * 电话咨询界面
 */
public class ToContactProfessorFragV2 extends FragBase implements
        View.OnClickListener {
    /**
     * Set only by setData; onCreateView and onClick dereference it, so setData has to run before
     * the view is created.
     */
    private Professor professor;
    private ImageLoader loader;
    private PopupWindow pricePickerPopup;
    private TextView to_contact_professor_info_price;
    private TextView professor_item_name;
    private TextView tv_tel_tips;
    private TextView professor_item_price;
    private EditText to_contact_professor_info_edit_mobile;
    private CircleImageView image_user_icon;
    private EditText to_contact_professor_reason_edit;
    private TextView professor_item_position;
    private TextView tv_reason_tips;
    private TextView to_contact_professor_info_price_hint;
    /**
     * The signed-in user's IM profile, looked up in onCreateView by the stored user ID; the
     * success callback reads its vipType.
     */
    private IMUserDetail userDetail;
    /**
     * Sent unchanged with every contact request together with request_time_desc; nothing in this
     * class changes either value.
     */
    private int request_time = 15;
    private String request_time_desc = "未知";
    /**
     * Touch counter for detectClickEvent: set to 1 on a press and decremented on a release.
     */
    private int touchTrack;
    /**
     * Created lazily on the first showDialog call and reused after that.
     */
    private ProgressDialog dialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(
                R.layout.to_contact_professor_v2, container,
                false);

        loader = ImageLoader.getInstance(getActivity());
        userDetail = UserUtilDao.ConvertedIMUser(getActivity(), AppPreference
                .getInstance().getUserID());

        // Total for 15 units of the per-unit price, shown as the order price; for example a price
        // of 2 gives "30". The recharge dialog sends the same product as the amount.
        String priceStr = "" + professor.skill.price * 15;
        image_user_icon = ((CircleImageView) view
                .findViewById(R.id.image_user_icon));
        professor_item_name = (TextView) view
                .findViewById(R.id.professor_item_name);
        professor_item_price = (TextView) view
                .findViewById(R.id.professor_item_price);
        professor_item_position = (TextView) view
                .findViewById(R.id.professor_item_position);
        tv_tel_tips = (TextView) view.findViewById(R.id.tv_tel_tips);
        tv_reason_tips = (TextView) view.findViewById(R.id.tv_reason_tips);
        to_contact_professor_info_price_hint = (TextView) view
                .findViewById(R.id.to_contact_professor_info_price_hint);
        to_contact_professor_info_price = (TextView) view
                .findViewById(R.id.to_contact_professor_info_price);
        to_contact_professor_info_price.setText("￥" + priceStr);
        professor_item_name.setText(professor.user.name);
        professor_item_price.setText("￥" + professor.skill.price);
        professor_item_position.setText((professor.user.approve));
        image_user_icon.setTag(professor.user.avatar_url);
        loader.displayImage(professor.user.avatar_url, image_user_icon);

        to_contact_professor_reason_edit = (EditText) view
                .findViewById(R.id.to_contact_professor_reason_edit);

        to_contact_professor_info_edit_mobile = (EditText) view
                .findViewById(R.id.to_contact_professor_info_edit_mobile);

        // Both tips are parsed as HTML so that only the leading label is drawn in red (#f10000)
        // and the rest keeps the default text colour.
        tv_reason_tips
                .setText(Html
                        .fromHtml("<font color=#f10000>提示：</font>如果30分钟内专家不响应，建议您预约其他同类型专家货找“小秘书”，如果24小时内专家不相应，订单自动取消。"));
        to_contact_professor_info_price_hint
                .setText(Html
                        .fromHtml("<font color=#f10000>提示：</font>专家通话时长15分钟起，时长不足按15分钟计算，超出部分，按分钟计费。为了保证您和专家的通话不被中断，建议您多充值。"));

        // Pre-fills the number saved under "phone", which is empty if none was saved, and puts the
        // cursor after its last character.
        String phone = SharedPreferencesUtils.getString(getActivity(), "phone",
                "");
        to_contact_professor_info_edit_mobile.setText(phone);
        to_contact_professor_info_edit_mobile.setSelection(phone.length());
        // Only the submit button is wired here, so this is the only id onClick acts on.
        view.findViewById(R.id.to_contact_professor_submit)
                .setOnClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void showDialog() {
        if (dialog == null && getActivity() != null)
            dialog = DialogUtil.createProgressDialog(getActivity());
        dialog.show();

    }

    private void disDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void setProfessorId(long professorId) {

    }

    /**
     * Only a Professor instance is stored; null or any other type leaves the current professor
     * unchanged.
     */
    public void setData(Serializable serializableExtra) {
        if (serializableExtra instanceof Professor) {
            professor = (Professor) serializableExtra;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_contact_professor_submit: {
                String comment = to_contact_professor_reason_edit.getText()
                        .toString();
                String from_mobile = to_contact_professor_info_edit_mobile
                        .getText().toString();
                // A number equal to the professor's default_phone is cleared to "", so the length
                // check below rejects it with the format toast.
                if (professor.default_phone != null
                        && professor.default_phone.equals(from_mobile)) {
                    from_mobile = "";
                }
                final String mobile = from_mobile;
                // Only the length is checked: "123456" is rejected and "1234567" passes, whatever
                // the characters are.
                if (mobile.length() < 7) {
                    Toast.makeText(getActivity(), "号码格式不正确", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                // Only a completely empty requirement is rejected; text made of spaces passes.
                if (comment.equals("")) {
                    Toast.makeText(getActivity(), "请填写您的需求", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                // Both callbacks hide this loading dialog first, so it closes on success and on
                // failure.
                LoadingDialogUtils.showLoadingDialog(getActivity(), "正在提交...",  true);
                // The request carries the professor's user ID, the skill ID, the requirement text,
                // the fixed request time and description, and the checked number.
                ZHBlogEngineFactory.getActivityApi().toContactProfessor(
                        professor.user.user_id, professor.skill_id, comment,
                        request_time, request_time_desc, from_mobile,
                        new TaskCallback<Order, Failture, Object>() {

                            @Override
                            public void onSuccess(Order content) {
                                LoadingDialogUtils.hideLoadingDialog();
                                // The fragment may have been detached while the request was
                                // running; in that case the navigation and the toast are skipped.
                                if (getActivity() == null) {
                                    return;
                                }
                                Intent intent = new Intent(getActivity(),
                                        HomeTabActivity.class);
                                // CLEAR_TOP together with tab_id 1 brings an existing
                                // HomeTabActivity to the front, opened on tab 1.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("tab_id", 1);
                                // FlagUtils holds static flags shared outside this fragment:
                                // iftoimuser is set only for vipType 2, and ifreloadorder is set
                                // on every success.
                                if (userDetail.vipType == 2) {
                                    FlagUtils.iftoimuser = true;
                                }
                                FlagUtils.ifreloadorder = true;
                                getActivity().startActivity(intent);
                                Toast.makeText(getActivity(),
                                        content.getNextActionText(),
                                        Toast.LENGTH_SHORT).show();
                                MLog.d("jdoe",
                                        "toContactProfessor: " + content);

                            }

                            @Override
                            public void onFailure(Failture failture) {
                                LoadingDialogUtils.hideLoadingDialog();
                                // Only ZHException failures get a message for the user; any other
                                // failure is only logged.
                                if (failture.getException() instanceof ZHException) {
                                    ZHException exception = (ZHException) failture
                                            .getException();
                                    // Status codes 1 and 2 show the same toast, 3 opens a recharge
                                    // dialog, and any other code shows a generic error toast.
                                    switch (exception.status_code) {
                                        case 1:
                                        case 2:
                                            Toast.makeText(getActivity(),
                                                    "该专家已被降级为普通用户", Toast.LENGTH_SHORT)
                                                    .show();
                                            break;
                                        case 3:
                                            LoadingDialogUtils
                                                    .hideLoadingDialog();
                                            new AlertDialog.Builder(
                                                    getActivity())
                                                    .setMessage("余额不足，请充值！")
                                                    .setPositiveButton(
                                                            "充值",
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(
                                                                        DialogInterface dialog,
                                                                        int whichButton) {
                                                                    // The recharge button opens AccountListActivity with
                                                                    // "money" set to the 15-unit total as a string, the
                                                                    // same figure shown in onCreateView.
                                                                    Intent i = new Intent(getActivity(), AccountListActivity.class);  
                                                                    Bundle b = new Bundle();
                                                                    b.putString("money", "" + professor.skill.price * 15);
                                                                    i.putExtras(b);
                                                                    getActivity().startActivity(i);  
                                                        
                                                                }
                                                            })
                                                    .setNegativeButton("取消", null)
                                                    .show();
                                            break;
                                        default:
                                            Toast.makeText(getActivity(),
                                                    "发生未知错误，请联系相关工作人员",
                                                    Toast.LENGTH_SHORT).show();
                                    }
                                }
                                MLog.d("jdoe", "toContactProfessor: "
                                        + failture);
                            }

                        });
            }
        }

    }

    /**
     * Dismisses the popup when a press and release on its content complete a click; returning
     * false lets the touch still reach the content's own views.
     */
    private void initPopupWindow(final PopupWindow popupWindow) {
        popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (detectClickEvent(event)) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                MLog.d("jdoe", "onDismiss(): ");
            }
        });
    }

    /**
     * Returns true only for a release that directly follows a press: a press sets 1 and the
     * release takes it to 0. A second release without a new press takes it to -1 and returns
     * false, and other actions always return false.
     */
    private boolean detectClickEvent(MotionEvent event) {
        boolean ret = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchTrack = 1;
                break;
            case MotionEvent.ACTION_UP:
                if (--touchTrack == 0)
                    ret = true;
                break;
        }

        return ret;
    }

    /**
     * Adds one row per price to the popup's content, labelled with the price's time plus a minutes
     * suffix. It leaves the popup unchanged when prices is null.
     */
    private void adjustPricePicker(ViewGroup popupContentView) {
        if (professor.prices == null)
            return;

        for (Professor.Price price : professor.prices) {
            View item_for_price = View.inflate(getActivity(),
                    R.layout.item_for_price, null);
            TextView to_contact_professor_duration_item = (TextView) item_for_price
                    .findViewById(R.id.to_contact_professor_duration_item);
            // 计价方式 分钟
            to_contact_professor_duration_item.setText(price.time + "分钟");
            // The Price object is kept on the row's text view as its tag, and clicks on the row go
            // to this fragment's onClick.
            to_contact_professor_duration_item.setTag(price);
            to_contact_professor_duration_item.setOnClickListener(this);
            popupContentView.addView(item_for_price);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
