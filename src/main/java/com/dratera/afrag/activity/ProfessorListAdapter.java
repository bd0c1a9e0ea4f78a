/*
 * Binds Professor items into list rows, one professor per row, on top of BaseListAdapter. getView
 * inflates a row only when no recycled view is offered, caches its child views in a
 * ProfessorHolder stored as the view's tag, and refills that holder for every position. The
 * adapter itself is the row click listener: onClick reads the holder back from the tag and opens
 * ProfessorDetailActivity with the professor last filled into it.
 */
package com.dratera.afrag.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.a.anew.ImageLoader;
import com.dratera.lib.view.CircleImageView;
import com.dratera.android.dto.activity.Professor;
import com.dratera.lib.list.BaseListAdapter;

public class ProfessorListAdapter extends BaseListAdapter<Professor> implements
		View.OnClickListener {

	/**
	 * Obtained once from the list view's context and reused for every avatar load.
	 */
	private ImageLoader loader;

	public ProfessorListAdapter(Handler handler, AbsListView internalView) {
		super(handler, internalView);
		loader = ImageLoader.getInstance(internalView.getContext());
	}

	/**
	 * The holder and click listener are attached only when a row is first inflated; a recycled
	 * view keeps both, and fill rewrites its contents for the new position.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.professor_list_item_v2_search, null);
			ProfessorHolder holder = new ProfessorHolder(convertView);
			convertView.setTag(holder);
			convertView.setOnClickListener(this);
		}
		ProfessorHolder holder = (ProfessorHolder) convertView.getTag();
		Professor professor = getItem(position);
		holder.fill(professor);

		return convertView;
	}

	/**
	 * Passes a view being recycled to its holder; a view tagged with anything other than a
	 * ProfessorHolder is left alone.
	 */
	@Override
	protected void recycleView(View convertView) {
		Object tag = convertView.getTag();
		if (!(tag instanceof ProfessorHolder))
			return;
		ProfessorHolder holder = (ProfessorHolder) tag;
		if (holder == null)
			return;
		holder.recycleView();
	}

	/**
	 * Caches one row's child views so findViewById runs once per inflated view, and remembers the
	 * Professor shown so a click can resolve it.
	 */
	private class ProfessorHolder {
		private TextView tv_like, professor_item_field, professor_item_price,
				professor_item_desc, tv_score;
		private TextView professor_item_name, professor_item_position, tv_tel,
				professor_item_appraise_count;
		private CircleImageView professor_item_avator;
		ImageView iv_sd1;

		private Professor professor;

		public ProfessorHolder(View convertView) {
			tv_like = (TextView) convertView.findViewById(R.id.tv_like);
			professor_item_field = (TextView) convertView
					.findViewById(R.id.professor_item_field);
			professor_item_price = (TextView) convertView
					.findViewById(R.id.professor_item_price);
			professor_item_desc = (TextView) convertView
					.findViewById(R.id.professor_item_desc);
			tv_score = (TextView) convertView.findViewById(R.id.tv_score);
			professor_item_avator = (CircleImageView) convertView
					.findViewById(R.id.professor_item_avator);
			iv_sd1 = (ImageView) convertView.findViewById(R.id.iv_sd);
			professor_item_name = (TextView) convertView
					.findViewById(R.id.professor_item_name);
			professor_item_position = (TextView) convertView
					.findViewById(R.id.professor_item_position);
			tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
			professor_item_appraise_count = (TextView) convertView
					.findViewById(R.id.professor_item_appraise_count);
		}

		public void recycleView() {

		}

		/**
		 * Runs on every getView call, for fresh and recycled rows alike, so it sets every child
		 * view. Numbers are joined with "" to make Strings, so setText never picks the overload
		 * that reads an int as a resource id.
		 */
		public void fill(Professor professor) {
			// Kept so onClick sends the professor this row shows now, not one from before
			// recycling.
			this.professor = professor;
			// Drops the first character of price_desc and parses the rest as an int. A remainder
			// of "8" shows iv_sd1 and "25" hides it. A remainder that is not an integer throws
			// NumberFormatException.
			if (Integer.parseInt(professor.skill.price_desc.substring(1,
					professor.skill.price_desc.length())) < 10) {
				iv_sd1.setVisibility(View.VISIBLE);
			} else {
				iv_sd1.setVisibility(View.GONE);
			}
			// 领域
			professor_item_field.setText(professor.skill.title);
			// 喜欢数
			tv_like.setText(professor.user.attention + "");
			// 课程价钱
			professor_item_price.setText(professor.skill.price_desc + "");
			// 头像
			loader.displayImage(professor.user.avatar_url,
					professor_item_avator);
			// name
			professor_item_name.setText(professor.user.name);
			// clubtitle
			professor_item_position.setText(professor.user.approve);
			// score
			tv_score.setText(professor.user.comment_value + "");
			// appraise_count
			professor_item_appraise_count.setText(String.format("%d",
					professor.user.comment_count));
			// tel
			tv_tel.setText(professor.user.call_count + "");

		}

		private void adjustPriceText(TextView professor_item_pricecc,
				String price_desc, String price_desc_per) {
			String toBeSpannedStr = "/" + price_desc_per;
			String wholeStr = price_desc + toBeSpannedStr;
			SpannableString ss = new SpannableString(wholeStr);
			ss.setSpan(
					new ForegroundColorSpan(Color.parseColor("#4d4c4c")),
					wholeStr.indexOf(toBeSpannedStr), wholeStr.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new RelativeSizeSpan(0.7f),
					wholeStr.indexOf(toBeSpannedStr), wholeStr.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			professor_item_price.setText(ss);
		}
	}

	/**
	 * Makes the first five children of anchorView into star images. A child that is already an
	 * ImageView is reused. Otherwise a new ImageView is inserted at the current child count minus
	 * (childCount - 5). Each star is filled when comment_value exceeds its index, so 3 gives three
	 * filled and two empty stars, 0 or less gives all empty, and 5 or more gives all filled.
	 */
	public static void adjustStars(ViewGroup anchorView, int comment_value,
			int childCount) {
		View vChild;
		ImageView imagev;
		for (int i = 0; i < 5; i++) {
			vChild = anchorView.getChildAt(i);
			if (vChild instanceof ImageView) {
				imagev = (ImageView) vChild;
			} else {
				imagev = new ImageView(anchorView.getContext());
				anchorView.addView(imagev,
						anchorView.getChildCount() - (childCount - 5));
			}
			imagev.setImageResource(comment_value > i ? R.drawable.dd_start_r
					: R.drawable.star_empty);
		}
	}

	/**
	 * Every inflated row registers this adapter, so this runs for each row click. Views without a
	 * ProfessorHolder tag are ignored. The detail screen receives the Professor most recently
	 * passed to fill for that row.
	 */
	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof ProfessorHolder) {
			ProfessorHolder holder = (ProfessorHolder) v.getTag();
			Intent intent = new Intent(v.getContext(),
					ProfessorDetailActivity.class);
			intent.putExtra("INTENT_KEY_FOR_PROFESSOR",
					holder.professor);
			v.getContext().startActivity(intent);
		}
	}
}
