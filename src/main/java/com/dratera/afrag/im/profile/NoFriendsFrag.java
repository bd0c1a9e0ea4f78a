/*
 * Shows four users' avatars and names in fixed slots and opens a user's detail page when an avatar
 * is tapped. The host passes the users through setData before the view is created, and
 * onCreateView binds the views and fills them once from that list. Each filled avatar view stores
 * its user's uid as a Long tag, which onClick reads back to launch the detail screen.
 */
package com.dratera.afrag.im.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.dto.user.ZHNewUser;
import com.dratera.android.util.IMUIUtils;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.frag.FragBase;

import java.util.ArrayList;

/**
 * im 联系人详情
 *
 * 没有相同好友，占4个位
 */
public class NoFriendsFrag extends FragBase implements View.OnClickListener {

    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private ImageView iv4;

    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;

    /**
     * Read only once, in onCreateView; calling setData after the view exists does not refresh the
     * slots.
     */
    private ArrayList<ZHNewUser> lightUsers;// 4个“亲密”好友用户

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View baseView = inflater.inflate(R.layout.im_profile_nofriends, container, false);
        initView(baseView);
        updataView();
        return baseView;
    }

    public void setData(ArrayList<ZHNewUser> imUsers) {
        lightUsers = imUsers;
    }

    private void initView(View baseView) {
        iv1 = (ImageView) baseView.findViewById(R.id.nofirends_avator_iv1);
        iv2 = (ImageView) baseView.findViewById(R.id.nofirends_avator_iv2);
        iv3 = (ImageView) baseView.findViewById(R.id.nofirends_avator_iv3);
        iv4 = (ImageView) baseView.findViewById(R.id.nofirends_avator_iv4);
        tv1 = (TextView) baseView.findViewById(R.id.nofirends_avator_tv1);
        tv2 = (TextView) baseView.findViewById(R.id.nofirends_avator_tv2);
        tv3 = (TextView) baseView.findViewById(R.id.nofirends_avator_tv3);
        tv4 = (TextView) baseView.findViewById(R.id.nofirends_avator_tv4);

        // Listeners are set on all four avatars even when a slot is left unfilled; onClick then
        // finds no tag and does nothing.
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
        iv4.setOnClickListener(this);
    }

    private void updataView() {
        // Only a list of exactly four users is shown. A null, shorter or longer list leaves all
        // four slots untouched, with no avatar loaded, no name set and no uid tag.
        if (lightUsers == null || lightUsers.size() != 4) return;
        ImageWorkFactory.getCircleFetcher().loadImage(lightUsers.get(0).avatarUrl, iv1,
                R.drawable.defaultavatar100);
        ImageWorkFactory.getCircleFetcher().loadImage(lightUsers.get(1).avatarUrl, iv2,
                R.drawable.defaultavatar100);
        ImageWorkFactory.getCircleFetcher().loadImage(lightUsers.get(2).avatarUrl, iv3,
                R.drawable.defaultavatar100);
        ImageWorkFactory.getCircleFetcher().loadImage(lightUsers.get(3).avatarUrl, iv4,
                R.drawable.defaultavatar100);
        tv1.setText(lightUsers.get(0).name);
        tv2.setText(lightUsers.get(1).name);
        tv3.setText(lightUsers.get(2).name);
        tv4.setText(lightUsers.get(3).name);

        // The uid is boxed to Long so that onClick can recognise the tag with instanceof.
        iv1.setTag(Long.valueOf(lightUsers.get(0).uid));
        iv2.setTag(Long.valueOf(lightUsers.get(1).uid));
        iv3.setTag(Long.valueOf(lightUsers.get(2).uid));
        iv4.setTag(Long.valueOf(lightUsers.get(3).uid));
    }

    @Override
    public void onClick(View v) {
        if (v instanceof ImageView) {
            Object object = v.getTag();
            // Views without a Long tag, such as slots left unfilled, are ignored.
            if (object instanceof Long) {
                long uid = (Long) object;
                IMUIUtils.launchUserDetail(getActivity(), uid);
            }
        }
    }
}
