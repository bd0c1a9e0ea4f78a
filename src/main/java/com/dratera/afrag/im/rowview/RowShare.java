/*
 * Renders a shared activity, info item or article inside the bubble container set up by
 * BaseRowView. fill deserializes a ZHMes and picks the payload by type. An activity shows a
 * calendar date, while the feed types show an image. The payload's resource URI is kept in curUri
 * so a tap on the container can open it. recycle puts the icon and calendar back to their default
 * visibility and clears curUri.
 */
package com.dratera.afrag.im.rowview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.UriMgr;
import com.dratera.afrag.im.BlogMesDeserializer;
import com.dratera.android.blog.view.CalendaView;
import com.dratera.android.blog.view.MaxWidthLinearLayout;
import com.dratera.android.dto.chat.MesActivity;
import com.dratera.android.dto.chat.MesFeed;
import com.dratera.android.dto.chat.ZHMes;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.StringUtil;

public class RowShare extends BaseRowView {

    public TextView tvTitle, tvContent;
    public ImageView ivIcon;
    public CalendaView cal;
    private View rootView;
    private String curUri;

    public RowShare(Context context) {
        super(context, 1);
    }

    @Override
    public void addContentView(MaxWidthLinearLayout container, Context context) {
        rootView = inflater.inflate(R.layout.chat_row_share_my, null);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_chat_title);
        tvContent = (TextView) rootView.findViewById(R.id.tv_chat_content);
        ivIcon = (ImageView) rootView.findViewById(R.id.iv_chat_icon);
        cal = (CalendaView) rootView.findViewById(R.id.cal_chat);

        ivIcon.setVisibility(View.VISIBLE);
        cal.setVisibility(View.GONE);
        container.addView(rootView);
    }

    @Override
    public void fill(IMMessage msg) {
        super.fill(msg);
        ZHMes mes = (ZHMes) msg.getBlogCommonMes(BlogMesDeserializer.instance());

        // A type outside the three cases changes nothing, so the views and curUri stay as recycle
        // left them.
        switch (mes.type) {
            case 524373:
                fill(mes.messageData.invitedToActivity);
                // curUri is set after the helper runs, because fill(MesActivity) clears it first.
                curUri = mes.messageData.invitedToActivity.resourceUri;
                break;
            case 524433:
                fill(mes.messageData.infoShare);
                curUri = mes.messageData.infoShare.resourceUri;
                break;
            case 524434:
                fill(mes.messageData.articleShare);
                curUri = mes.messageData.articleShare.resourceUri;
                break;
        }
    }

    private void fill(MesActivity activity) {
        curUri = null;

        tvTitle.setText(activity.recDesc);
        tvContent.setText(activity.title);

        // The 1000L forces long arithmetic: a time of 1,500,000,000 becomes 1,500,000,000,000
        // instead of overflowing int.
        cal.update(activity.time * 1000L);
        cal.setVisibility(View.VISIBLE);
        ivIcon.setVisibility(View.GONE);
    }

    private void fill(MesFeed feed) {
        tvTitle.setText(feed.title);
        tvContent.setText(feed.summary);
        ImageWorkFactory.getFetcher().loadImage(feed.picUrl, ivIcon, R.drawable.defaultavatar100);
    }

    @Override
    public void recycle() {
        super.recycle();

        // The activity case swapped the icon for the calendar, so both are restored before the row
        // is reused for a feed payload.
        ivIcon.setVisibility(View.VISIBLE);
        cal.setVisibility(View.GONE);

        tvTitle.setText(null);
        tvContent.setText(null);
        ivIcon.setImageBitmap(null);
        curUri = null;
    }

    @Override
    public void onClick(View v) {
        // Only a container tap with a non-empty curUri opens the resource; every other tap goes to
        // BaseRowView.
        if (v == container && !StringUtil.isNullOrEmpty(curUri)) {
            UriMgr.instance().viewRes(context, curUri);
        }
        else {
            super.onClick(v);
        }
    }

}
