/*
 * List adapter that always shows exactly one loading row whatever the data list holds: each
 * getView restarts the shared ZHLoading and returns its single progressView, and finish stops it.
 */
package com.dratera.afrag.feed;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.dratera.lib.list.BaseListAdapter;

import java.util.List;

public class LoadingAdapter extends BaseListAdapter<Object> {

	private ZHLoading loading;

	public LoadingAdapter(Handler handler, AbsListView view,
			List<Object> datas) {
		super(handler, view, datas);
		loading = new ZHLoading(view.getContext());
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		loading.startLoading();
		return loading.progressView;
	}

	@Override
	protected void recycleView(View view) {

	}

	public void finish() {
		loading.stopLoading();
	}

}
