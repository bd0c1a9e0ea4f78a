/*
 * Shows a section header row whose text is the message timestamp, formatted by
 * StringUtil.getTimeString.
 */
package com.dratera.afrag.im.rowview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.lib.util.StringUtil;

public class RowSectionTitle extends BaseRowListenerImpl {
    View rootView;
    TextView tv;
    public RowSectionTitle(Context context) {
        super(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.chat_row_title,null);
        // The row object is stored as the view's tag, so code holding only the view can get back
        // to it.
        rootView.setTag(this);
        tv = (TextView)rootView.findViewById(R.id.textView);
    }

    @Override
    public void fill(IMMessage msg) {
        super.fill(msg);
        // A null message leaves the previous text in place.
        if(msg != null){
            tv.setText(StringUtil.getTimeString(Long.valueOf(msg.timestamp)));
        }
    }

    @Override
    public View getView() {
        return rootView;
    }
}
