/*
 * Adapter that shows each search-history entry's keyword as one list row. Rows are reused through
 * the holder pattern, so each view is inflated at most once.
 */
package com.dratera.zhislandim.search;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.improtocol.data.IMSearchHistory;
import com.dratera.lib.list.BaseListAdapter;

import java.util.List;

/**
 * 个人关键字搜索历史记录
 */
public class SearchKeyHistoryListAdapter extends
        BaseListAdapter<IMSearchHistory> {

    public SearchKeyHistoryListAdapter(Handler handler, AbsListView view,
            List<IMSearchHistory> list) {
        super(handler, view, list);
    }

    private final class Holder {
        protected TextView tvHhistoryItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is passed in. Its TextView is cached in
        // the view's tag so that later binds skip findViewById.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.search_history_item, null);
            Holder holder = new Holder();
            holder.tvHhistoryItem = (TextView)convertView
                    .findViewById(R.id.history_item_content);
            convertView.setTag(holder);
        }
        Holder holder = (Holder)convertView.getTag();
        // Every call rebinds the keyword, because a recycled row still shows the text of its
        // previous position.
        IMSearchHistory localPost = getItem(position);
        holder.tvHhistoryItem.setText(localPost.keyword);
        return convertView;
    }

    @Override
    protected void recycleView(View view) {
    }

}
