/*
 * Shows one news subject as an expandable list of sections, each holding banner items. The subject
 * id comes in as a long intent extra, and loadNormal asks the engine for that subject. On success
 * it loads the subject picture into a header image, replaces the title when the subject has one,
 * and hands the sections to the base class. SubjectAdapter draws each section title as a group row
 * and each ZHBannerData as a child row with its text, time and an optional type flag. Tapping an
 * item calls the item's own toDetail.
 */
package com.dratera.android.blog.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.blog.list.base.BaseSectionListActivity;
import com.dratera.android.dto.ZHSection;
import com.dratera.android.dto.square.ZHBannerData;
import com.dratera.android.dto.subject.ZHSubject;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.list.BaseSectionListAdapter;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * 摘要：
 * 资讯专题
 */
public class SpecialSubjectList extends
        BaseSectionListActivity<Long, ZHSection, ZHBannerData> {

    /**
     * Intent extra key for the subject id; onCreate reads it as a long and falls back to 0 when it
     * is missing.
     */
    public static String SubjectIdKey = "SubjectIdKey";

    private SubjectAdapter adapter = null;

    /**
     * Created once by initHeader and filled with the subject picture each time loadNormal
     * succeeds.
     */
    private ImageView header = null;

    /**
     * Id of the subject to fetch; stays 0 when the intent carried no id.
     */
    private long subjectId = 0l;

    /**
     * TitleType for Subject
     */
    @Override
    protected int titleType() {
        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Read before super.onCreate, so the id is already set while the base-class setup runs.
        subjectId = getIntent().getLongExtra(SubjectIdKey, 0);
        super.onCreate(savedInstanceState);
        enableBackButton();
        pullProxy.enablePullDown();
        // Placeholder title; loadNormal replaces it with the subject title when that title is not
        // null or empty.
        setTitle("资讯专题");
    }

    @Override
    public void onItemClick(ZHBannerData item) {
        // The item itself decides which detail screen to open.
        item.toDetail(this);
    }

    /**
     * Builds the header only when it is null, so repeated calls never add a second header view.
     * Its height is 76 dp converted to pixels, and a placeholder background shows until the
     * picture loads.
     */
    private void initHeader() {
        // init header lazily
        if (header == null) {
            header = new ImageView(this);
            header.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(
                            this, 76)));
            header.setClickable(true);
            header.setBackgroundResource(R.drawable.special_subject_top_holder);
            internalView.addHeaderView(header);
        }
    }

    @Override
    protected BaseSectionListAdapter<ZHSection, ZHBannerData> adapterToDisplay(
            AbsListView view) {

        // 头部图和title
        initHeader();
        // The adapter starts with null data. Rows only appear after loadNormal delivers sections.
        // The cast needs the base layout's inner view to be an ExpandableListView, or it throws
        // ClassCastException.
        adapter = new SubjectAdapter(this, (ExpandableListView) internalView,
                null);
        return adapter;
    }

    @Override
    public void loadNormal() {
        // Asynchronous fetch by id. Exactly one of the two callbacks reports the outcome.
        ZHBlogEngineFactory.getDrateRaEngineAPI().getSubject(subjectId,
                new TaskCallback<ZHSubject, Failture, Object>() {

                    @Override
                    public void onSuccess(ZHSubject content) {
                        // 加载头部图
                        ImageWorkFactory.getFetcher().loadImage(content.pic,
                                header);

                        if (!StringUtil.isNullOrEmpty(content.title))
                            setTitle(content.title);

                        // Old sections are cleared before the fresh ones are handed over, so a
                        // pull-down reload replaces the content instead of showing old sections
                        // next to new ones.
                        sectionAdapter.clear();
                        onLoadSucessfully(content.sections);

                    }

                    @Override
                    public void onFailure(Failture info) {
                        // Failure handling is left to the base class.
                        onLoadFailed(info);
                    }
                });
    }

    @Override
    protected String getGAName() {
        return "资讯专题";
    }

    @Override
    protected int sectionResource() {
        return R.layout.list_section;
    }

    /**
     * Section titles become group rows and ZHBannerData items become child rows; recycleView does
     * nothing.
     */
    private final class SubjectAdapter extends
            BaseSectionListAdapter<ZHSection, ZHBannerData> implements
            AbsListView.RecyclerListener {

        public SubjectAdapter(Context activity, ExpandableListView listview,
                ArrayList<ZHSection> data) {

            super(activity, listview, data);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                boolean isLastChild, View convertView, ViewGroup parent) {
            Holder holder = null;
            // Reuses the Holder stored in the view's tag. A recycled view with no tag gets a new
            // Holder, and the Holder constructor tags the view itself.
            if (convertView == null) {

                convertView = inflater
                        .inflate(R.layout.subject_child_item, null);
                holder = new Holder(convertView);

            } else {
                Object obj = convertView.getTag();
                if (obj == null) {
                    holder = new Holder(convertView);
                } else {
                    holder = (Holder) obj;
                }
            }

            ZHBannerData info = getChild(groupPosition,
                    childPosition);

            holder.tvContent.setText(info.title);
            // The timestamp is in seconds and Date wants milliseconds. The long literal keeps the
            // product in long arithmetic: 1,500,000,000 s becomes 1,500,000,000,000 ms, which
            // would overflow an int.
            holder.tvTime.setText(StringUtil.convertFrom(new Date(
                    info.timestamp * 1000l)));

            // The flag shows only when the item's type maps to a real resource. INVISIBLE instead
            // of GONE keeps its space, so text lines up across rows.
            if (info.getTypeResourceId() != R.id.invalidResId) {
                holder.flag.setImageResource(info.getTypeResourceId());
                holder.flag.setVisibility(View.VISIBLE);
            } else {
                holder.flag.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        private final class Holder {

            TextView tvContent;
            TextView tvTime;
            ImageView flag;

            public Holder(View convertView) {
                tvTime = (TextView) convertView
                        .findViewById(R.id.subject_child_time);
                tvContent = (TextView) convertView
                        .findViewById(R.id.subject_child_content);

                // Bold is applied once, when the holder is built, not on every bind.
                tvContent.getPaint().setFakeBoldText(true);
                flag = (ImageView) convertView
                        .findViewById(R.id.subject_child_flag);
                // Tagging the view lets the next getChildView call skip the findViewById lookups.
                convertView.setTag(this);
            }
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                View convertView, ViewGroup parent) {

            GroupViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_section, null);
                TextView tv = (TextView) convertView
                        .findViewById(R.id.textView);
                holder = new GroupViewHolder();
                holder.tv = tv;
                convertView.setTag(holder);

            } else {
                // A recycled view with no tag gets a holder built from a fresh lookup of textView.
                Object obj = convertView.getTag();
                if (obj == null) {
                    holder = new GroupViewHolder();
                    holder.tv = (TextView) convertView
                            .findViewById(R.id.textView);
                } else {
                    holder = (GroupViewHolder) obj;
                }
            }
            holder.tv.setVisibility(View.VISIBLE);
            ZHSection section = getGroup(groupPosition);

            // The group row shows only the section title.
            holder.tv.setText(section.title);

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {

            // Every child can be selected, so taps on items reach onItemClick.
            return true;
        }

        @Override
        public boolean hasStableIds() {

            return true;
        }

        @Override
        public void recycleView(View view) {

        }

        private final class GroupViewHolder {
            TextView tv;
        }
    }
}
