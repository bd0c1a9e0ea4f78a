/*
 * Runs a two-step form for posting or editing a business ability. FragCategory shows an industry
 * row and a description row, and FragPostAbility, added hidden in the same container, takes the
 * description text and photos. Tapping the industry row launches SelectBusAbility, whose result
 * sets ability; tapping the description row swaps in FragPostAbility on the back stack with only
 * the save button, and save or back pops it and shows only the post button. Posting uploads any
 * selected images through UploadMultiImage first, then sends either an edit, when a ZHSupplyDemand
 * came in, or a new post, and returns the server's ZHSupplyDemand as the result.
 */
package com.dratera.afrag.post;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.afrag.select.SelectBusAbility;
import com.dratera.android.blog.view.iconview.IconTextViewCommon;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.dto.business.ZHLightBusAbility;
import com.dratera.android.dto.business.ZHSupplyDemand;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.ScreenTool;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class PostBusiAbiFragActivity extends FragBaseActivity {

    /**
     * Title-button tags; TAG_SAVE is also reused as the id for showDialog and removeDialog around
     * each request.
     */
    private static final int TAG_SAVE = 1;
    private static final int TAG_POST = 2;
    /**
     * BUSI_ABILITY_TYPE is the type sent with the request, 1 if absent; SUPPLY_DEMAND carries an
     * item to edit in the intent and the saved item in the result.
     */
    public static final String BUSI_ABILITY_TYPE = "busi_ability_type";
    public static final String SUPPLY_DEMAND = "supply_demand";

    /**
     * Null means a new post; non-null makes postRequest edit the item with this id.
     */
    private ZHSupplyDemand sd;
    private FragCategory fragCategory;
    private FragPostAbility frag;
    /**
     * The chosen industry name. It must be non-empty to post, and while it is non-empty, back on
     * the first step asks before leaving.
     */
    private String ability;
    private int type = 1;

    private FragmentManager fragmentManager;
    /**
     * Replaced by each new transaction; it is not kept for later use once committed.
     */
    private FragmentTransaction fragmentTransaction;
    private static final int REQ_ABILITY = 102;
    private UploadMultiImage uploadMulitImage = null;
    private AlertDialog dialogExitConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        type = intent.getIntExtra(BUSI_ABILITY_TYPE, 1);

        sd = (ZHSupplyDemand) intent.getSerializableExtra(SUPPLY_DEMAND);
        if (sd != null) {
            // When editing, the existing industry counts as already chosen, so posting is possible
            // without picking again.
            ability = sd.ability;
        }
        setTitle("填写所在行业");
        enableBackButton();

        View tvRight = TitleCreatorFactory.style2Creator().createRoundButton(this,
                "保存");
        addRightTitleButton(tvRight, TAG_SAVE);
        tvRight = TitleCreatorFactory.style2Creator().createRoundButton(this,
                "发布");
        addRightTitleButton(tvRight, TAG_POST);

        // Both buttons exist from the start and are toggled per step; the first step shows only
        // the post button.
        hideTitleButton(TAG_SAVE);

        // A successful upload hands the image ids string to postRequest; on failure only a warning
        // is shown and nothing is posted.
        uploadMulitImage = new UploadMultiImage(this, new UploadMultiImage.onUploadMultiImageListener() {

            @Override
            public void onFinish(String imgIds) {
                postRequest(imgIds);
            }

            @Override
            public void onFail() {
                DialogUtil.showWarningError(PostBusiAbiFragActivity.this, "上传图片失败");
            }
        });

        fragmentManager = getSupportFragmentManager();
        fragCategory = (FragCategory) fragmentManager.findFragmentByTag(TAG_FRAG_CATEGORY);
        frag = (FragPostAbility) fragmentManager.findFragmentByTag(TAG_FRAG_POST);
        // Counts as restored only when both tagged fragments are found; otherwise new instances
        // are made and added below.
        boolean restored = fragCategory != null && frag != null;
        if (!restored) {
            fragCategory = new FragCategory();
            frag = new FragPostAbility();
        }
        // Data and the click listener are set on every onCreate, because neither survives a
        // restored fragment.
        fragCategory.setData(sd);
        fragCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity tells the rows apart by view identity, which works because
                // FragCategory gives both rows this one listener.
                if (v == fragCategory.catogry) {
                    SelectBusAbility.launch(PostBusiAbiFragActivity.this, null, null, REQ_ABILITY);
                } else if (v == fragCategory.desc) {
                    showDesc();
                }
            }
        });

        frag.setSupplyDemand(sd);

        if (!restored) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.frag_container, fragCategory, TAG_FRAG_CATEGORY);
            fragmentTransaction.add(R.id.frag_container, frag, TAG_FRAG_POST);
            // The description step starts hidden, so only the category list shows at first.
            fragmentTransaction.hide(frag);

            fragmentTransaction.commit();
        }
    }

    /**
     * Tags used both in the add calls and the findFragmentByTag lookups, so the two must stay
     * equal.
     */
    private static final String TAG_FRAG_CATEGORY = "frag_category";
    private static final String TAG_FRAG_POST = "frag_post_ability";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_ABILITY:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        @SuppressWarnings("unchecked")
                        ArrayList<Serializable> datas = (ArrayList<Serializable>) data
                                .getSerializableExtra("result_select");
                        if (datas != null) {
                            // Element 1 of the returned list is read as the ZHLightBusAbility and
                            // its name kept. A cancelled result, or one without the list, leaves
                            // ability unchanged.
                            ZHLightBusAbility retData = (ZHLightBusAbility) datas.get(1);
                            ability = retData.name;
                        }
                    }
                }

                // Runs even on cancel, so the row shows whatever ability is current, possibly the
                // earlier one.
                fragCategory.catogry.setTextSecond(ability);
                break;
            default:
                // Every other request code goes to the description fragment first and then to the
                // base class.
                frag.onActivityResult(requestCode, resultCode, data);
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void showDesc() {
        // The swap is recorded on the back stack so that popBackStackImmediate in onBackPressed
        // can undo it.
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.push_left_in,
                R.anim.push_left_out);
        fragmentTransaction.hide(fragCategory);
        fragmentTransaction.show(frag);

        fragmentTransaction.addToBackStack("");
        fragmentTransaction.commit();

        // Only save is shown while the description step is open.
        hideAllTitleButtons();
        showTitleButton(TAG_SAVE);
    }

    private void showCreateDesc() {
        // Copies the text into the row's filled or unfilled label, then reuses onBackPressed to
        // pop back to the first step.
        fragCategory.updateView(frag.getText());
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Returns true only while the description step is open; then the keyboard is hidden and
        // the post button comes back. On the first step, a chosen ability brings up the exit
        // dialog, and with none the activity closes normally.
        if (fragmentManager.popBackStackImmediate()) {
            ScreenTool.HideInput(this);
            frag.hideInput();
            hideAllTitleButtons();
            showTitleButton(TAG_POST);
        } else if (!StringUtil.isNullOrEmpty(ability)) {
            showExitConfirm();
        } else {
            super.onBackPressed();
        }
    }

    private void showExitConfirm() {
        // Built on first use and reused on later back presses.
        if (dialogExitConfirm == null) {
            dialogExitConfirm = new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("确认取消发布吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).create();
        }

        dialogExitConfirm.show();
    }

    @Override
    public void onTitleClicked(View view, int tagId) {
        switch (tagId) {
            case TAG_SAVE:
                // Hides the keyboard before showCreateDesc leaves the description step.
                frag.hideInput();
                showCreateDesc();
                break;
            case TAG_POST:
                doPost();
                break;
            default:
                super.onTitleClicked(view, tagId);
        }
    }

    private void doPost() {
        if (StringUtil.isNullOrEmpty(ability)) {
            // A missing industry only turns the row's label red; nothing is sent.
            fragCategory.catogry.SetFirstTextColor(Color.RED);
        } else {
            // The label color is reset first, so a red mark from an earlier attempt clears once an
            // industry is chosen.
            fragCategory.catogry.SetFirstTextColor(getResources().getColor(R.color.black_txt));

            ArrayList<String> paths = frag.getSelectedFiles();
            // With photos selected, posting waits for the upload callback; with none it posts at
            // once with null image ids.
            if (paths != null && paths.size() > 0) {
                uploadMulitImage.uploadMulitImage(paths);
            } else {
                postRequest(null);
            }
        }
    }

    private void postRequest(String imgIds) {
        if (sd != null) {
            // The progress dialog opens before the request, and both callbacks remove it.
            showDialog(TAG_SAVE);
            ZHBlogEngineFactory.getBusApi()
                    .editBusiAbilityTask(sd.id, type, ability, null,
                            frag.getText(), imgIds,
                            new TaskCallback<ZHSupplyDemand, Failture, Object>() {

                                @Override
                                public void onSuccess(ZHSupplyDemand content) {
                                    removeDialog(TAG_SAVE);
                                    DialogUtil.showWarningFinished(PostBusiAbiFragActivity.this, "修改成功");
                                    result(content);
                                }

                                @Override
                                public void onFailure(Failture failture) {
                                    removeDialog(TAG_SAVE);
                                    DialogUtil.showWarningError(PostBusiAbiFragActivity.this, failture);
                                }
                            });
        } else {
            showDialog(TAG_SAVE);
            ZHBlogEngineFactory.getBusApi().postBusiAbility(type, ability, null,
                    frag.getText(), imgIds,
                    new TaskCallback<ZHSupplyDemand, Failture, Object>() {

                        @Override
                        public void onSuccess(ZHSupplyDemand content) {
                            if (PostBusiAbiFragActivity.this != null) {
                                removeDialog(TAG_SAVE);
                                DialogUtil.showWarningFinished(PostBusiAbiFragActivity.this, "发布成功");
                            }
                            result(content);
                        }

                        @Override
                        public void onFailure(Failture failture) {
                            removeDialog(TAG_SAVE);
                            DialogUtil.showWarningError(PostBusiAbiFragActivity.this, failture);
                        }
                    });
        }
    }

    private void result(ZHSupplyDemand content) {
        // Both success branches end here: the server's item goes back under SUPPLY_DEMAND with
        // RESULT_OK, and the activity closes.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SUPPLY_DEMAND, content);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int titleType() {
        return 2;
    }

    /**
     * The first step of the form. The click listener must be set before onCreateView, because the
     * rows receive it there.
     */
    public static class FragCategory extends Fragment {

        static final String CATEGORY = "选择行业（必填）";
        static final String DESC = "添加描述（选填）";

        /**
         * Public because the activity writes its second text and label color directly.
         */
        public IconTextViewCommon catogry;
        IconTextViewCommon desc;

        View.OnClickListener clickListener;

        void setOnClickListener(View.OnClickListener l) {
            clickListener = l;
        }

        ZHSupplyDemand sd;

        void setData(ZHSupplyDemand sd) {
            this.sd = sd;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Rows stack top to bottom as divider, industry, a divider built with a margin
            // argument, description, divider, inside a gray outer layout that fills the container.
            PostBuilder.ScrollContainer sv = new PostBuilder.ScrollContainer(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 20 dp top margin shows the gray outer background above the white list.
            params.topMargin = DensityUtil.dip2px(20);
            sv.setBackgroundResource(R.color.white);
            sv.setLayoutParams(params);

            catogry = new IconTextViewCommon(getActivity());
            catogry.setTextFirst(CATEGORY);
            catogry.setOneLineArrowStyle();
            catogry.setOnClickListener(clickListener);
            sv.addDivider();
            sv.addContent(catogry);

            sv.addDividerWithMargin(DensityUtil.dip2px(10));

            desc = new IconTextViewCommon(getActivity());
            desc.setTextFirst(DESC);
            desc.setOneLineArrowStyle();
            desc.setOnClickListener(clickListener);
            sv.addContent(desc);

            sv.addDivider();

            LinearLayout layout = new LinearLayout(getActivity());
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            layout.setBackgroundResource(R.color.profile_bg);
            layout.setLayoutParams(params1);

            layout.addView(sv);
            return layout;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Fills the rows from sd once the views exist; with sd null both rows keep only their
            // labels.
            updateView(sd);
        }

        void updateView(ZHSupplyDemand sd) {
            if (sd != null) {
                catogry.setTextSecond(sd.ability);
                // An empty or missing description shows the unfilled label, anything else the
                // filled one.
                if (StringUtil.isNullOrEmpty(sd.des)) {
                    desc.setTextSecond("未填写");
                } else {
                    desc.setTextSecond("已填写");
                }
            }
        }

        /**
         * Same labels, but based on text typed in the description step rather than on a saved
         * item.
         */
        void updateView(String desc) {
            if (StringUtil.isNullOrEmpty(desc)) {
                this.desc.setTextSecond("未填写");
            } else {
                this.desc.setTextSecond("已填写");
            }
        }
    }
}
