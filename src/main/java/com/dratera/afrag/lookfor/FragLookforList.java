/*
 * Lists the ability names of one category as plain text rows and opens filter results for the name
 * the user taps. The category id comes from setCategoryId or, on attach, from the host activity's
 * Intent extra CATEGORY_ID. loadNormal asks the business API for that category's abilities in a
 * single request. Rows are TextViews built in code by FragListsAdapter and reused through
 * convertView.
 */
package com.dratera.afrag.lookfor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseList;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.DensityUtil;

public class FragLookforList extends FragBaseList<String, String, ListView> {
    /**
     * Extra key: LookforChildHolder puts the ability id under it when it opens this list.
     */
    public static final String CATEGORY_ID = "category_id";
    private long categoryId;

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Overwrites any value given earlier through setCategoryId. A missing extra yields 0.
        categoryId = activity.getIntent().getLongExtra(CATEGORY_ID, 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 设置分割线样式
        internalView.setDivider(getActivity().getResources().getDrawable(R.drawable.line_divider_all));
        // The height is set after the drawable because ListView.setDivider resets the divider
        // height to the drawable's intrinsic height.
        internalView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.list_divider_height));
    }

    @Override
    protected void onItemClick(String t) {
        // The tapped name goes in as both title and ability, the same extras lauch sets, with no
        // area or keyword.
        Intent intent = new Intent(getActivity(), FragFilterResultTabActivity.class);
        intent.putExtra(FragFilterResultTabActivity.FILTER_RESULT_TITLE, t);
        intent.putExtra(FragFilterResultTabActivity.FILTER_RESULT_ABILITY, t);
        getActivity().startActivity(intent);
    }

    @Override
    public void loadNormal() {
        // Only the category id is sent. A failure goes to onLoadFailed without a dialog.
        ZHBlogEngineFactory.getBusApi().getAbilityByCategory(categoryId,
                new TaskCallback<ZHPageData<String, String>, Failture, Object>() {
                    @Override
                    public void onSuccess(ZHPageData<String, String> content) {
                        onLoadSucessfully(content);
                    }

                    @Override
                    public void onFailure(Failture failture) {
                        onLoadFailed(failture);
                    }
                });
    }

    @Override
    protected BaseListAdapter<String> adapterToDisplay(AbsListView view) {
        return new FragListsAdapter(getActivity(), handler, view);
    }

    static class FragListsAdapter extends BaseListAdapter<String> {
        /**
         * 15 dp is converted to pixels once, when the class loads, and used on all four sides.
         */
        private static final int PADDING = DensityUtil.dip2px(15);
        private Context context;

        public FragListsAdapter(Context context, Handler handler, AbsListView listView) {
            super(handler, listView);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // A reused convertView is cast to TextView, which holds because createItemView is this
            // adapter's only source of row views.
            if (convertView == null) {
                view = createItemView();
            } else {
                view = convertView;
            }
            String text = getItem(position);
            TextView tv = (TextView) view;
            tv.setText(text);

            return tv;
        }

        @Override
        protected void recycleView(View view) {
        }

        private TextView createItemView() {
            TextView tv = new TextView(context);
            tv.setPadding(PADDING, PADDING, PADDING, PADDING);
            tv.setBackgroundColor(Color.WHITE);
            tv.setTextColor(Color.BLACK);
            // The dimension resource is read in pixels, hence COMPLEX_UNIT_PX.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.LargeTextSize));
            tv.setBackgroundResource(R.drawable.sel_bg_list_item);

            return tv;
        }
    }
}
