package com.dratera.zhislandim.setting;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

/**
 * 个人隐私设置页面
 * 
 */
public class PersonPrivateFragActivity extends FragBaseActivity {

    private PersonPrivateFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("隐私");
        enableBackButton();

        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();

        // A fragment the system restored into frag_container is reused; otherwise a new one is
        // added. The layout set up by the base activity must contain that container.
        fragment = (PersonPrivateFragment) fragmentManager.findFragmentById(R.id.frag_container);
        if (fragment == null) {
            fragment = new PersonPrivateFragment();
            fragmentTransaction.add(R.id.frag_container, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected int titleType() {
        return 2;
    }

    @Override
    protected String getGAName() {
        return "隐私";
    }

}
