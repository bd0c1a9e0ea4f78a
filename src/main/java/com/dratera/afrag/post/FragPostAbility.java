/*
 * Builds the supply and demand post form inside a PostBuilder scroll container: a description
 * field limited to 3000 and a photo editor for up to 6 pictures. The photo editor is added only
 * when no ZHSupplyDemand was set; when one is set, its description fills the text instead.
 * Activity results whose request codes belong to EditPhoto are sent to the photo editor.
 */
package com.dratera.afrag.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.dratera.android.dto.business.ZHSupplyDemand;
import com.dratera.lib.frag.FragBase;

import java.util.ArrayList;

public class FragPostAbility extends FragBase {

    private PostBuilder        builder;
    private EditTextView       etv;
    private EditPhoto          ep;
    private ZHSupplyDemand supplyDemand = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        builder = new PostBuilder(getActivity());

        PostBuilder.ScrollContainer sv = new PostBuilder.ScrollContainer(getActivity());

        sv.addDivider();
        sv.addDividerWithTopMargin();
        String des = "您的供求描述";
        etv = builder.createComplexEdit(des, 3000);
        sv.addContent(etv);
        sv.addDivider();

        // setSupplyDemand must be called before the view is created for this branch to apply; in
        // that case no photo editor exists and getSelectedFiles returns null.
        if (supplyDemand != null) {
            etv.setText(supplyDemand.des);
        } else {
            ep = builder.createEditPhoto(6);
            sv.addDividerWithTopMargin();
            sv.addContent(ep);
            ep.setVisibility(View.VISIBLE);
            sv.addDivider();
        }

        return sv;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // isPhotoRequest accepts the codes 1008 to 1010, the ones EditPhoto uses for camera,
        // gallery and viewer.
        if (EditPhoto.isPhotoRequest(requestCode)) {
            ep.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setSupplyDemand(ZHSupplyDemand supplyDemand) {
        this.supplyDemand = supplyDemand;
    }

    public ArrayList<String> getSelectedFiles() {
        return ep == null ? null : ep.getSelectedFiles();
    }

    public String getText() {
        return etv.getText().toString();
    }

    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etv.getEditText().getWindowToken(), 0);
    }
}
