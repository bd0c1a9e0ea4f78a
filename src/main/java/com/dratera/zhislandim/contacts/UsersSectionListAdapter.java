/*
 * Provides the base for an expandable contacts list, grouped into ContactsGroup sections of IMUser
 * children, that can be filtered by nickname. Each data change rebuilds a letter index from the
 * first character of each section title and hands it to the subclass's setLetterBarLetters.
 * Section headers are hidden for a title of a single space.
 */
package com.dratera.zhislandim.contacts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.improtocol.data.IMUser;
import com.dratera.lib.list.BaseSectionListFilterAdapter;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;

public abstract class UsersSectionListAdapter extends
		BaseSectionListFilterAdapter<ContactsGroup, IMUser> implements
							AbsListView.RecyclerListener
{

	public UsersSectionListAdapter(Context activity,
			ExpandableListView listview, ArrayList<ContactsGroup> sections)
	{
		super(activity, listview, sections);
	}

	@Override
	public void notifyDataSetChanged()
	{
		super.notifyDataSetChanged();
		// One letter per group, in group order; for example, titles "A", "B", "#" give
		// ['A','B','#']. Every title must be non-empty for charAt(0). With no groups, null is
		// passed instead of an empty array.
		if (getGroupCount() > 0)
		{
			char[] tags = new char[getGroupCount()];
			for (int i = 0; i < getGroupCount(); ++i)
			{
				tags[i] = getGroup(i).title.charAt(0);
			}
			setLetterBarLetters(tags);
		} else
		{
			setLetterBarLetters(null);
		}
	}

	abstract protected void setLetterBarLetters(char[] letters);

	@Override
	protected boolean isChildMatched(IMUser model, String keyword)
	{
		// A null or empty keyword matches every child, which shows the unfiltered list.
		if (StringUtil.isNullOrEmpty(keyword))
		{
			return true;
		}

		// A plain case-sensitive substring test on the nickname.
		return model.nickname.contains(keyword);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent)
	{
		GroupViewHolder holder;

		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.list_section, null);

			TextView tv = (TextView) convertView
					.findViewById(R.id.textView);

			holder = new GroupViewHolder();
			holder.tv = tv;

			convertView.setTag(holder);
		} else
		{
			Object tag = convertView.getTag();
			// A recycled view without a holder gets a fresh one for this call only, because the
			// tag is not set here.
			if (tag == null)
			{
				holder = new GroupViewHolder();
				holder.tv = (TextView) convertView.findViewById(R.id.textView);

			} else
			{
				holder = (GroupViewHolder) convertView.getTag();
			}
		}

		// Visibility is reset on each bind so a recycled header hidden for a " " title does not
		// stay hidden.
		holder.tv.setVisibility(View.VISIBLE);
		if (getGroup(groupPosition).title.equals(" "))
		{
			holder.tv.setVisibility(View.GONE);
		} else
		{
			holder.tv.setText(getGroup(groupPosition).title);
			holder.tv.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	private final class GroupViewHolder
	{
		TextView tv;
	}

}
