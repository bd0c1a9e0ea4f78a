/*
 * Lets the user pick an area and a business ability, then opens FragFilterResultTabActivity
 * filtered by them. Each row launches a picker with its own request code. onActivityResult reads
 * the Serializable list under result_select, stores the choice and shows it as that row's second
 * text. The finish button sends area and ability, either of which may be null, with a fixed title.
 * category is kept only to reopen the ability picker with the current choice.
 */
package com.dratera.afrag.lookfor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.select.SelectBusAbility;
import com.dratera.afrag.select.SelectCity;
import com.dratera.android.blog.BaseActivity;
import com.dratera.android.blog.view.iconview.IconTwoTextRow;
import com.dratera.android.dto.business.ZHLightBusAbility;

import java.io.Serializable;
import java.util.ArrayList;

public class LookforFilterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for the pickers started in onClick; onActivityResult switches on the same
     * values.
     */
    private static final int BLOG_CATEGORY_CHOOSE = 101;
    private static final int BLOG_LOCATION_CHOOSE = 102;

    private IconTwoTextRow rlAreaFilter;
    private IconTwoTextRow rlBusinessFilter;
    private TextView tvFinish;

    /**
     * Last list returned by the ability picker: element 0 is the category and element 1 is a
     * ZHLightBusAbility.
     */
    private ArrayList<Serializable> datas;
    private String area = null;
    private String category;
    private String ability = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, and in that case super.onActivityResult is not
        // called either.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case BLOG_CATEGORY_CHOOSE:
                    if (data != null) {
                        // Element 0's toString becomes the category and element 1's name the
                        // ability. For example, a returned list [category, ability] sets both
                        // fields at once.
                        datas = (ArrayList<Serializable>) data
                                .getSerializableExtra("result_select");
                        ZHLightBusAbility retData = (ZHLightBusAbility) datas
                                .get(1);
                        category = datas.get(0).toString();
                        ability = retData.name;
                    } else {
                        // An OK result with no data clears both fields, and the row's second text
                        // is then set to null.
                        category = null;
                        ability = null;
                    }
                    rlBusinessFilter.setSecondText(ability);

                    break;
                case BLOG_LOCATION_CHOOSE:
                    if (data != null) {
                        ArrayList<String> areas = (ArrayList<String>) data
                                .getSerializableExtra("result_select");
                        // Only the first area in the returned list is kept.
                        area = areas.get(0);
                    } else {
                        area = null;
                    }
                    rlAreaFilter.setSecondText(area);
                    break;

                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lookfor_filter);
        initTitle();
        initView();
    }

    private void initTitle() {
        enableBackButton();
        setTitle("筛选");
    }

    private void initView() {
        rlAreaFilter = (IconTwoTextRow) findViewById(R.id.rl_area_filter);
        rlBusinessFilter = (IconTwoTextRow) findViewById(R.id.rl_category_filter);
        tvFinish = (TextView) findViewById(R.id.tv_finish);

        rlAreaFilter.setMainTextSize(18);
        rlBusinessFilter.setMainTextSize(18);

        rlAreaFilter.setOnClickListener(this);
        rlBusinessFilter.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
    }

    private void startSearch() {
        Intent intent = new Intent(this, FragFilterResultTabActivity.class);
        // Only area and ability are sent, so keyword stays null in the result screen.
        intent.putExtra(FragFilterResultTabActivity.FILTER_RESULT_AREA, area);
        intent.putExtra(FragFilterResultTabActivity.FILTER_RESULT_ABILITY, ability);
        intent.putExtra(FragFilterResultTabActivity.FILTER_RESULT_TITLE, "筛选结果");
        this.startActivity(intent);
    }

    @Override
    protected int titleType() {
        return 1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                startSearch();
                break;

            case R.id.rl_area_filter:
                SelectCity.launch(this, area, BLOG_LOCATION_CHOOSE);
                break;

            case R.id.rl_category_filter:
                // Reopens the picker with the previous category and ability once an ability was
                // chosen, and otherwise with no preselection.
                if (ability != null) {
                    SelectBusAbility.launch(this, category, ability,
                            BLOG_CATEGORY_CHOOSE);
                } else {
                    SelectBusAbility.launch(this, null, null,
                            BLOG_CATEGORY_CHOOSE);
                }
                break;
        }

    }
}
