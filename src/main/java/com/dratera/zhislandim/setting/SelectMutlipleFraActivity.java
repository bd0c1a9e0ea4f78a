/*
 * Hosts the multiple-choice selector screen. It reuses or adds one SelectMutlipleFragment in
 * R.id.frag_container and puts a back button in the title bar. The key constants name the extras
 * callers put in the intent (selector type, preselected items, limit, must-select) and the extra
 * the result comes back under. The title back button always goes through the fragment's
 * saveSelected. The hardware back key does so only when the fragment reports isMustCheck;
 * otherwise it leaves normally.
 */
package com.dratera.zhislandim.setting;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.blog.view.util.TitleCreatorFactory;

public class SelectMutlipleFraActivity extends FragBaseActivity {
    /** 选择器类型 ，决定UI */
    public static final String SELECT_TYPE = "go_type";
    /**
     * ProfileFragment reads the chosen list of IdTitle back under this key.
     */
    public static final String FOR_RESLUT_ITEM = "forresult";
    /** 选择器必须选择*/
    public static final String MUST_SELECT = "must_select";
    /** 选择器显示内容从List<IdTitle>中 */
    public static final String ITEMS_FOR_SELECT = "go_item";
    /** 选择器最多数量*/
    public static final String MAX_SELECT = "max_select";
    private static final int BACK_SAVE = 201;
    private SelectMutlipleFragment frag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        frag = (SelectMutlipleFragment) fragmentManager.findFragmentById(R.id.frag_container);
        // After recreation the manager already holds the restored fragment, so a new one is added
        // only on first creation and never twice.
        if (frag == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            frag = new SelectMutlipleFragment();
            transaction.add(R.id.frag_container, frag);
            transaction.commit();
        }

        // 返回按钮
        View backBtn = TitleCreatorFactory.style2Creator().createArrowButton(this, "返回");
        addLeftTitleButton(backBtn, BACK_SAVE);
    }

    @Override
    public void onTitleClicked(View v, int actionTag) {
        switch (actionTag) {
            case BACK_SAVE:
                frag.saveSelected();
                break;
            default:
                super.onTitleClicked(v, actionTag);
        }
    }

    @Override
    protected String getGAName() {
        return null;
    }

    @Override
    public void onBackPressed() {
        
        if(frag.isMustCheck())
        {
            frag.saveSelected();
        }
        else {
            super.onBackPressed();
        }
    }
}
