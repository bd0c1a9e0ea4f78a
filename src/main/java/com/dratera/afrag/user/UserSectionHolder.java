/*
 * UserHolder variant for section list rows. It uses a layout with a divider image that callers can
 * show or hide, and it can pass avatar URLs through unchanged instead of converting them.
 */
package com.dratera.afrag.user;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenlato.app.R;

public class UserSectionHolder extends UserHolder {
    
    public boolean useSmallAvatar = false;
    
    public UserSectionHolder(Context context) {
        super(context);
        // Runs after the superclass constructor has inflated the layout, so root already exists
        // here.
        initView();
    }
    
    @Override
    protected String getAvatarUrl(String sUrl) {
        // When true, the raw URL is used without the medium-size conversion.
        return useSmallAvatar?sUrl:super.getAvatarUrl(sUrl);
    }
    
    private ImageView ivDivider;
    
    private void initView() {
        ivDivider = (ImageView) root.findViewById(R.id.iv_divider);
    }
    
    @Override
    protected int getLayout() {
    	return R.layout.base_section_user_list_item;
    }
    
    public void hideDivider(){
    	ivDivider.setVisibility(View.GONE);
    }
    public void showDivier(){
    	ivDivider.setVisibility(View.VISIBLE);
    }
}
