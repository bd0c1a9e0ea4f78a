/*
 * Shows the list of person abilities as one-line titles and opens the users of an ability when one
 * is tapped. loadNormal and loadMore both ask the engine API for pages of 20 IdTitle items. The
 * first page is requested with an empty maxId and later pages with the id handed in by the base
 * list. Both route the result to onLoadSucessfully or onLoadFailed, and a tap hands the chosen
 * IdTitle to UserListFragActivity under its ABILITY_ITEM key.
 */
package com.dratera.afrag.personability;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseList;
import com.dratera.android.dto.profile.IdTitle;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;

public class PersonAbilityListFragment
        extends
        FragBaseList<String, IdTitle, ListView> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        internalView.setDivider(getResources().getDrawable(
                R.drawable.line_divider_txt));
        internalView.setDividerHeight(getResources().getDimensionPixelOffset(
                R.dimen.list_divider_height));
        return view;
    }

    @Override
    protected String cacheKey() {
        // Appends the class name to the base key, so cached pages of this list stay apart from
        // other lists that share the base key.
        return super.cacheKey() + "PersonAbilityListFragment";
    }

    @Override
    protected void onItemClick(IdTitle item) {

        Intent intent = new Intent(getActivity(), UserListFragActivity.class);
        // UserListFragActivity reads this extra back with getSerializableExtra and casts it to
        // IdTitle.
        intent.putExtra(UserListFragActivity.ABILITY_ITEM, item);
        getActivity().startActivity(intent);
    }

    @Override
    public void loadNormal() {
        // An empty maxId requests the first page; 20 is the page size.
        ZHBlogEngineFactory.getDrateRaEngineAPI().getPersonAbilityList(
                20, "",
                new TaskCallback<ZHPageData<String, IdTitle>, Failture, Object>() {
                    @Override
                    public void onSuccess(ZHPageData<String, IdTitle> content) {
                        onLoadSucessfully(content);
                    }

                    @Override
                    public void onFailure(Failture failture) {
                        onLoadFailed(failture);
                    }
                });
    }

    @Override
    public void loadMore(String maxId) {
        // maxId comes from the base list and marks where the next page of 20 starts.
        ZHBlogEngineFactory.getDrateRaEngineAPI().getPersonAbilityList(
                20, maxId,
                new TaskCallback<ZHPageData<String, IdTitle>, Failture, Object>() {
                    @Override
                    public void onSuccess(ZHPageData<String, IdTitle> content) {
                        onLoadSucessfully(content);
                    }

                    @Override
                    public void onFailure(Failture failture) {
                        onLoadFailed(failture);
                    }
                });
    }

    @Override
    protected BaseListAdapter<IdTitle> adapterToDisplay(AbsListView view) {
        return new PersonAbilityAdapter(handler, view);
    }

    class PersonAbilityAdapter
            extends
            BaseListAdapter<IdTitle> {

        public PersonAbilityAdapter(Handler handler, AbsListView view) {
            super(handler, view);
        }

        @Override
        protected void recycleView(View view) {

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.person_ability_items,
                        null);
                Holder holder = new Holder(convertView);
                convertView.setTag(holder);
            }

            Holder holder = (Holder) convertView.getTag();
            IdTitle idTitle = getItem(position);
            // When the item is null, the row keeps whatever text the reused view showed before.
            if (holder != null && idTitle != null) {
                holder.fill(idTitle);
            }
            return convertView;
        }

    }

    /**
     * Looks up the title view once per inflated row, so later binds skip findViewById.
     */
    class Holder {
        private final TextView ability;

        public Holder(View view) {
            ability = (TextView) view.findViewById(R.id.tv_person_ability);
        }

        public void fill(IdTitle idTitle) {
            ability.setText(idTitle.title);
        }
    }
}
