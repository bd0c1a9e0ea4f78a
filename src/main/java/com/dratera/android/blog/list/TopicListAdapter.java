/*
 * Renders each ZHTopic as one topic_item row that shows only the topic name. A small holder cached
 * in the view's tag avoids repeated view lookups.
 */
package com.dratera.android.blog.list;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.dto.subject.ZHTopic;
import com.dratera.lib.list.BaseListAdapter;

import java.util.List;

public class TopicListAdapter extends BaseListAdapter<ZHTopic> {

	public TopicListAdapter(Handler handler, AbsListView absListView,
			List<ZHTopic> dataList) {
		super(handler, absListView, dataList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated and tagged once. Every reused row is expected to carry that tag,
		// because the cast below assumes a Holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.topic_item, null);
			Holder holder = new Holder();
			holder.tvTopic = (TextView) convertView
					.findViewById(R.id.topic_name);
			convertView.setTag(holder);
		}
		Holder holder = (Holder) convertView.getTag();

		ZHTopic topic = this.getItem(position);
		holder.tvTopic.setText(topic.name);

		return convertView;
	}

	private final class Holder {

		protected TextView tvTopic;
	}

	@Override
	protected void recycleView(View convertView) {

	}
}
