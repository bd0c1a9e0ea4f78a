/*
 * Shows a paged list of comments on one professor. Pages come from the activity API's getComments
 * call, which is keyed by the id passed to setData. Each successful page goes to the base list,
 * and the total count from the response refreshes a header whose title shows that count. Rows are
 * built by CommentListAdapter. Each row's Holder fills in the commenter's avatar, name, profile,
 * time, a rounded star rating and the comment text.
 */
package com.dratera.afrag.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseList;
import com.dratera.android.dto.activity.Professor;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.imageloader.ImageLoader;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.utils.UIUtils;

import java.math.BigDecimal;

public class CommentListFrag extends
        FragBaseList<String, Professor.Comment, ListView> {

    private BaseListAdapter<Professor.Comment> adapter;
    /**
     * Stays null until initHeaderView first inflates it. updateContentView uses that null check to
     * add the header to the list only once.
     */
    private View comment_list_header;
    private String professorId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Called after super.onCreateView so the base list fragment's views exist before the
        // empty-list message is set.
        setEmptyText("暂时没有任何评论");
        return view;
    }

    /**
     * Inflates the header layout only on the first call and reuses it after that. Each call
     * rewrites the title with the given count, so it also serves as the refresh path.
     */
    private View initHeaderView(long count) {
        if (comment_list_header == null) {
            comment_list_header = View.inflate(getActivity(),
                    R.layout.comment_list_header, null);
        }

        TextView professor_comment_title = (TextView) comment_list_header
                .findViewById(R.id.professor_comment_title);

        // For example, a total of 12 sets the title to "评价（12）".
        professor_comment_title.setText(String.format("评价（%d）", count));

        return comment_list_header;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A fully transparent divider with a height of 13dp leaves blank gaps between comment
        // rows.
        internalView.setDivider(new ColorDrawable(Color.parseColor("#00000000")));
        internalView.setDividerHeight(UIUtils.dipToPx(getActivity(), 13));
        internalView.setVerticalScrollBarEnabled(false);

        pullProxy.setBackGroudColor(Color.parseColor("#fdfdfd"));
    }

    /**
     * On the first page the header is still null, so it is inflated and added to the list. Later
     * pages only update the title text of the existing header, which avoids adding the header
     * twice.
     */
    private void updateContentView(long count) {
        if (comment_list_header == null) {
            addHeaderView(initHeaderView(count));
        } else {
            initHeaderView(count);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Must be called before any load runs, because both loadNormal and loadMore pass this id to
     * getComments.
     */
    public void setData(String professorId) {
        this.professorId = professorId;
    }

    @Override
    public void loadNormal() {
        // Requests the first page of 20 comments, with "0" as the starting cursor.
        ZHBlogEngineFactory
                .getActivityApi()
                .getComments(20, "0", professorId,
                        new TaskCallback<ZHPageData<String, Professor.Comment>, Failture, Object>() {

                            @Override
                            public void onSuccess(
                                    ZHPageData<String, Professor.Comment> result) {
                                // The response can arrive after the fragment has been detached.
                                // Returning early keeps the code from touching getActivity or the
                                // list at that point.
                                if (isAdded() == false) {
                                    return;
                                }
                                // The rows are handed to the base list first. The header is then
                                // updated with the server's total count, not with the number of
                                // rows on this page.
                                onLoadSucessfully(result.data);
                                updateContentView(result.total);
                            }

                            @Override
                            public void onFailure(Failture f) {
                                if (isAdded() == false) {
                                    return;
                                }
                                // The toast is shown before onLoadFailed, so the user sees the
                                // message whatever the base class does with the failure.
                                Toast.makeText(getActivity(), "获取评论失败，请重试",
                                        Toast.LENGTH_SHORT)
                                        .show();
                                onLoadFailed(f);
                            }

                        });
    }

    @Override
    public void loadMore(String lastItem) {
        // Same flow as loadNormal, except that the cursor is the lastItem supplied by the base
        // list, so each call continues from the previous page in steps of 20.
        ZHBlogEngineFactory
                .getActivityApi()
                .getComments(20, lastItem, professorId,
                        new TaskCallback<ZHPageData<String, Professor.Comment>, Failture, Object>() {

                            @Override
                            public void onSuccess(
                                    ZHPageData<String, Professor.Comment> result) {
                                if (isAdded() == false) {
                                    return;
                                }
                                onLoadSucessfully(result.data);
                                updateContentView(result.total);
                            }

                            @Override
                            public void onFailure(Failture f) {
                                if (isAdded() == false) {
                                    return;
                                }
                                Toast.makeText(getActivity(), "获取评论失败，请重试",
                                        Toast.LENGTH_SHORT)
                                        .show();
                                onLoadFailed(f);
                            }

                        });
    }

    @Override
    protected BaseListAdapter<Professor.Comment> adapterToDisplay(
            AbsListView view) {
        // A new adapter is built each time the base class asks for one. It receives the fragment's
        // handler and the list view.
        adapter = new CommentListAdapter(handler, view);
        return adapter;
    }

    public class CommentListAdapter extends BaseListAdapter<Professor.Comment> {

        public CommentListAdapter(Handler handler, AbsListView listview) {
            super(handler, listview);
        }

        /**
         * Uses the view-holder pattern. A new row is inflated and tagged with a Holder only when
         * there is no convertView to recycle. Recycled rows reuse their tagged Holder, and fill
         * rebinds it to the item at this position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            if (convertView == null) {
                convertView = View.inflate(getActivity(),
                        R.layout.list_item_for_comment, null);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.fill(getItem(position));
            return convertView;
        }

        @Override
        protected void recycleView(View view) {

        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row. It also keeps the
     * comment currently shown in that row.
     */
    private class Holder implements View.OnClickListener {

        private Professor.Comment comment;
        private ImageView professor_item_avator;
        private TextView professor_item_name;
        private TextView professor_item_approve;
        private TextView comment_item_time;
        private ViewGroup professor_item_appraise_layout;
        private TextView comment_item_content;

        public Holder(View convertView) {
            professor_item_avator = (ImageView) convertView
                    .findViewById(R.id.professor_item_avator);
            professor_item_name = (TextView) convertView
                    .findViewById(R.id.professor_item_name);
            professor_item_approve = (TextView) convertView
                    .findViewById(R.id.professor_item_approve);
            comment_item_time = (TextView) convertView
                    .findViewById(R.id.comment_item_time);
            professor_item_appraise_layout = (ViewGroup) convertView
                    .findViewById(R.id.professor_item_appraise_layout);
            comment_item_content = (TextView) convertView
                    .findViewById(R.id.comment_item_content);
            // The holder itself handles avatar clicks, through onClick.
            professor_item_avator.setOnClickListener(this);

        }

        /**
         * Binds one comment to the cached views. The holder is reused across recycled rows, so
         * every field is rewritten on each call.
         */
        public void fill(Professor.Comment comment) {
            this.comment = comment;
            // The avatar URL is set as the view's tag just before ImageLoader.loadImage is called
            // with the default avatar drawable.
            professor_item_avator.setTag(this.comment.avatar_url);
            ImageLoader.loadImage(professor_item_avator,
                    R.drawable.defaultavatar90);

            professor_item_name.setText(comment.name);
            professor_item_approve.setText(comment.profile);
            comment_item_time.setText(comment.time);
            // The rating is rounded half-up to a whole number of stars. For example, 3.5 becomes 4
            // and 2.4 becomes 2. The result goes to ProfessorListAdapterV2.adjustStars together
            // with 5.
            int starCount = new BigDecimal(comment.value).setScale(0,
                    BigDecimal.ROUND_HALF_UP).intValue();
            ProfessorListAdapterV2.adjustStars(professor_item_appraise_layout,
                    starCount, 5);
            comment_item_content.setText(comment.content);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }

        }
    }

}
