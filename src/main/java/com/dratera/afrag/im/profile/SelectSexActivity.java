/*
 * Lets the user choose between two rows and reports the choice back only if it changed. The
 * starting value comes from the KEY_SEX extra: 1 ticks the male row, 0 the female row, and any
 * other value ticks neither. A tap on a row sets newsex and moves the tick. Both the title button
 * and the system back key call onfinish before the base handling, so the result is set before the
 * screen closes.
 */
package com.dratera.afrag.im.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.blog.BaseActivity;

public class SelectSexActivity extends BaseActivity implements View.OnClickListener {
    public static final String KEY_SEX = "key_sex";
    public static final String RESLUT_KEY = "reslut_key";

    private RelativeLayout maleRow, femaleRow;
    private TextView ivMale, ivFemale;
    private int oldsex=-1,newsex=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields start from the extra, defaulting to -1, so a screen left without a tap never
        // reports a change.
        newsex=oldsex=getIntent().getIntExtra(KEY_SEX,-1);
        setContentView(R.layout.im_profile_sex);
        initView();
        setTitle("性别");
        enableBackButton();

    }

    private void initView() {
        maleRow = (RelativeLayout) findViewById(R.id.male_row);
        femaleRow = (RelativeLayout) findViewById(R.id.female_row);

        ivMale = (TextView) findViewById(R.id.male_iv);
        ivFemale = (TextView) findViewById(R.id.female_iv);

        maleRow.setOnClickListener(this);
        femaleRow.setOnClickListener(this);
        if(oldsex==0){
            ivMale.setVisibility(View.INVISIBLE);
            ivFemale.setVisibility(View.VISIBLE);
        }else if(oldsex==1){
            ivMale.setVisibility(View.VISIBLE);
            ivFemale.setVisibility(View.INVISIBLE);
        }else{
            ivMale.setVisibility(View.INVISIBLE);
            ivFemale.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onTitleClicked(View view, int tagId) {
            // Every title tag, not just back, sets the result before the base class handles the
            // click.
            onfinish();
        super.onTitleClicked(view, tagId);
    }

    private void onfinish(){
        // When the value is unchanged no result is set, so the caller gets the activity's default
        // canceled result.
        if(oldsex!=newsex){
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt(RESLUT_KEY, newsex);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    public void onBackPressed(){
        onfinish();
        super.onBackPressed();
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The male row maps to 1 and the female row to 0, matching the initial tick logic in
            // initView.
            case R.id.male_row:
                newsex=1;
                ivMale.setVisibility(View.VISIBLE);
                ivFemale.setVisibility(View.INVISIBLE);
                break;
            case R.id.female_row:
                newsex=0;
                ivMale.setVisibility(View.INVISIBLE);
                ivFemale.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    protected int titleType() {
        return 1;
    }
}
