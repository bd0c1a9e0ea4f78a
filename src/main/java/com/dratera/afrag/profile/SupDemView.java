/*
 * Renders a ZHSupplyDemand as a TextMultiPic card. It adds a clickable business-ability line as
 * the second child, shows the description as content with the parent's title hidden, and shows up
 * to eight images. fill populates these parts from the record. onClick opens a filtered result
 * list for the ability text, or a full-screen viewer over the pictures. getImgs reads the pictures
 * back from curFeed, so the viewer uses the record last given to fill. The flag and browse hooks
 * do nothing here.
 */
package com.dratera.afrag.profile;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.feed.TextMultiPic;
import com.dratera.afrag.lookfor.FragFilterResultTabActivity;
import com.dratera.android.dto.ZHPicture;
import com.dratera.android.dto.business.ZHSupplyDemand;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.image.FreeImageViewer;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;

class SupDemView extends TextMultiPic {
    /**
     * Shows the ability text and opens the filtered result list when tapped. onClick tells it
     * apart from other views by identity.
     */
    final private TextView tvBusAbility;

    public SupDemView(Context context) {
        super(context);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(param);

        tvBusAbility = new TextView(context);
        tvBusAbility.setTextColor(getResources().getColor(R.color.blue_txt));
        tvBusAbility.setTextSize(18);
        int pad = DensityUtil.dip2px(2);
        tvBusAbility.setPadding(0, pad, 0, pad);
        tvBusAbility.setOnClickListener(this);
        // Index 1 places the ability line right after the parent's first child.
        addView(tvBusAbility, 1);

        tvTitle.setVisibility(View.GONE);
    }

    @Override
    public void fill(Object sup, boolean shouldFillFirst,
            boolean shouldLoadImmediately) {
        super.fill(sup, shouldFillFirst, shouldLoadImmediately);
        // Set after super.fill, so any maxLine value the parent's fill assigns is replaced.
        maxLine = 1000;

        ZHSupplyDemand supdem = (ZHSupplyDemand) sup;
        // The ability line is hidden when the record has no ability text, and the description is
        // hidden when there is no des.
        if (!StringUtil.isNullOrEmpty(supdem.ability)) {
            tvBusAbility.setVisibility(VISIBLE);
            tvBusAbility.setText(supdem.ability);
        } else {
            tvBusAbility.setVisibility(GONE);
        }

        if (!StringUtil.isNullOrEmpty(supdem.des)) {
            setContent(supdem.des);
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
        }

        ArrayList<ZHPicture> imgs = supdem.picUrl;

        if (imgs != null && imgs.size() > 0) {
            imgMulti.setVisibility(View.VISIBLE);
            // Caps the thumbnails at eight, so 11 pictures show 8 and 3 pictures show 3.
            int last = 8 >= imgs.size() ? imgs.size() : 8;
            imgMulti.setVisibleCount(last);

            for (int index = 0; index < last; index++) {

                ImageView view = imgMulti.getVisibleAt(index);
                // Each visible thumbnail gets the id at its index in ids before its image is
                // loaded, with info_ph_s as the placeholder.
                view.setId(ids[index]);

                String imgUrl = imgs.get(index).url;
                ImageWorkFactory.getFetcher().loadImage(imgUrl, view,
                        R.drawable.info_ph_s);
            }
        } else {
            imgMulti.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tvBusAbility) {
            // Passes the displayed ability text as the filter.
            FragFilterResultTabActivity.lauch(getContext(),
                    tvBusAbility.getText().toString());
        } else {
            switch (v.getId()) {
            case R.id.feed_multiImage:
                // The viewer gets every picture of the record, not only the eight shown. It starts
                // at the tapped thumbnail, and max_index is the total count, with urls passed as
                // place_holder.
                int index = imgMulti.getLastClickIndex();
                ArrayList<String> urls = new ArrayList<String>();
                ArrayList<ZHPicture> photos = getImgs();
                for (ZHPicture p : photos) {
                    urls.add(p.url);
                }
                Intent intent = new Intent(getContext(), FreeImageViewer.class);
                intent.putExtra("freeimages", photos);
                intent.putExtra("from_index", index);
                intent.putExtra("cur_index", index);
                intent.putExtra("max_index", photos.size());
                intent.putExtra("btn_index", 100);
                intent.putExtra("place_holder", urls);
                getContext().startActivity(intent);
                break;
            default:
                super.onClick(v);
            }
        }
    }

    @Override
    protected ArrayList<ZHPicture> getImgs() {
        // Assumes curFeed holds a ZHSupplyDemand, as set by fill.
        ZHSupplyDemand supDem = (ZHSupplyDemand) curFeed;
        return supDem.picUrl;
    }

    /**
     * No flag is kept, so getFlag always reports 0.
     */
    @Override
    protected void setFlag(int flag) {

    }

    @Override
    protected int getFlag() {
        return 0;
    }

    @Override
    protected void browse(View tagView) {

    }
}
