/*
 * Shows a list of professor categories, each row holding the category title and cards for at most
 * the first two of its experts. getView reuses rows through a ProfessorHolder kept in the view tag
 * and calls fill with the category at that position. fill puts the category on the title layout
 * and each Professor on its card layout as view tags. All three layouts share one click listener
 * that reads those tags back: the title opens ProfessorsSeenActivity for the category, and a card
 * opens ProfessorDetailActivity for that professor.
 */
package com.dratera.afrag.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.a.anew.ImageLoader;
import com.dratera.lib.view.CircleImageView;
import com.dratera.android.dto.activity.Professor;
import com.dratera.android.dto.activity.ProfessorType;

import java.util.List;

public class ProfessorListAdapterV2 extends BaseAdapter {
	/**
	 * Holds the caller's list itself; getCount and getView read it each time they run, so the row
	 * count is its size at that moment.
	 */
	List<ProfessorType.ProfessorTypeData> datas;

	protected LayoutInflater inflater = null;
	private ImageLoader loader;

	public ProfessorListAdapterV2(List<ProfessorType.ProfessorTypeData> datas,
			ListView internalView) {
		super();
		inflater = (LayoutInflater) internalView.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		this.datas = datas;
		loader = ImageLoader.getInstance(internalView.getContext());
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * A null convertView gets a new row and holder; otherwise the holder comes from the tag set at
	 * inflation. fill runs in both cases, so it has to reset everything a previous category may
	 * have changed, including visibility.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProfessorHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.professor_list_item_v2,
					null);
			holder = new ProfessorHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ProfessorHolder) convertView.getTag();
		}
		ProfessorType.ProfessorTypeData professorType = datas.get(position);
		holder.fill(professorType);

		return convertView;
	}

	/**
	 * Shared by the title layout and both card layouts. It dispatches on the clicked view's id and
	 * takes its data from the tag fill set on that same view, so each tag must be set wherever
	 * this listener is set.
	 */
	private View.OnClickListener clickLisetener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The category id is stored as a string and converted here, so a non-numeric id throws
			// NumberFormatException. The extras pair ProfessorListFragment.LIST_TYPE_BY_FIELD with
			// that id and the category title.
			case R.id.title_type_layout:
				ProfessorType.ProfessorTypeData professorTypeData = (ProfessorType.ProfessorTypeData) v
						.getTag();
				Intent intent = new Intent(v.getContext(),
						ProfessorsSeenActivity.class);
				intent.putExtra("INTENT_KEY_FOR_LIST_TYPE",
						ProfessorListFragment.LIST_TYPE_BY_FIELD);
				intent.putExtra("INTENT_KEY_FOR_TYPE",
						Integer.parseInt(professorTypeData.id));
				intent.putExtra("INTENT_KEY_FOR_TITLE",
						professorTypeData.title);
				v.getContext().startActivity(intent);
				break;
			// Both cards share one branch because each card's tag already holds its own Professor.
			case R.id.professor1_layout:
			case R.id.professor2_layout:
				Professor professor = (Professor) v.getTag();
				Intent intent2 = new Intent(v.getContext(),
						ProfessorDetailActivity.class);
				intent2.putExtra("INTENT_KEY_FOR_PROFESSOR", professor);
				v.getContext().startActivity(intent2);
				break;

			}
		}
	};

	/**
	 * One holder per inflated row. It caches every child view of the title and both cards and
	 * keeps the category last filled.
	 */
	private class ProfessorHolder {
		private RelativeLayout professor_type_layout, title_type_layout,
				professor1_layout, professor2_layout;
		private TextView tv_type_name, professor_item_field,
				professor2_item_field, professor_item_price,
				professor2_item_price, tv_score, tv_score2, tv_like, tv_like2;
		private TextView professor_item_name, professor_item_position,
				professor2_item_name, professor2_item_position, tv_tel,
				tv_tel2, professor_item_appraise_count,
				professor2_item_appraise_count;
		private CircleImageView professor_item_avator, professor2_item_avator;
		ImageView iv_sd1, iv_sd2;
		ProfessorType.ProfessorTypeData professorTypeData;

		public ProfessorHolder(View convertView) {
			professor_type_layout = (RelativeLayout) convertView
					.findViewById(R.id.professor_type_layout);
			title_type_layout = (RelativeLayout) convertView
					.findViewById(R.id.title_type_layout);
			professor1_layout = (RelativeLayout) convertView
					.findViewById(R.id.professor1_layout);
			professor2_layout = (RelativeLayout) convertView
					.findViewById(R.id.professor2_layout);
			tv_type_name = (TextView) convertView
					.findViewById(R.id.tv_type_name);
			professor_item_avator = (CircleImageView) convertView
					.findViewById(R.id.professor_item_avator);
			professor2_item_avator = (CircleImageView) convertView
					.findViewById(R.id.professor2_item_avator);
			professor_item_name = (TextView) convertView
					.findViewById(R.id.professor_item_name);
			professor2_item_name = (TextView) convertView
					.findViewById(R.id.professor2_item_name);
			professor_item_field = (TextView) convertView
					.findViewById(R.id.professor_item_field);
			professor2_item_field = (TextView) convertView
					.findViewById(R.id.professor2_item_field);
			professor_item_price = (TextView) convertView
					.findViewById(R.id.professor_item_price);
			professor2_item_price = (TextView) convertView
					.findViewById(R.id.professor2_item_price);
			professor_item_position = (TextView) convertView
					.findViewById(R.id.professor_item_position);
			professor2_item_position = (TextView) convertView
					.findViewById(R.id.professor2_item_position);
			iv_sd1 = (ImageView) convertView.findViewById(R.id.iv_sd);
			iv_sd2 = (ImageView) convertView.findViewById(R.id.iv_sd2);
			tv_score = (TextView) convertView.findViewById(R.id.tv_score);
			tv_score2 = (TextView) convertView.findViewById(R.id.tv_score2);
			tv_like = (TextView) convertView.findViewById(R.id.tv_like);
			tv_like2 = (TextView) convertView.findViewById(R.id.tv_like2);
			tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
			tv_tel2 = (TextView) convertView.findViewById(R.id.tv_tel2);
			professor_item_appraise_count = (TextView) convertView
					.findViewById(R.id.professor_item_appraise_count);
			professor2_item_appraise_count = (TextView) convertView
					.findViewById(R.id.professor2_item_appraise_count);
		}

		public void recycleView() {

		}

		/**
		 * Example: a category with three experts shows cards for experts 0 and 1 only. With one
		 * expert the second card is hidden. With a null or empty list the whole block is hidden.
		 */
		public void fill(ProfessorType.ProfessorTypeData professorTypeData) {
			this.professorTypeData = professorTypeData;
			if (professorTypeData.experts == null
					|| professorTypeData.experts.size() == 0) {
				// The early return leaves the inner views as a previous category set them; they
				// are hidden along with the block.
				professor_type_layout.setVisibility(View.GONE);
				return;
			}
			// Set back to visible explicitly because a recycled row may have been hidden for an
			// empty category.
			professor_type_layout.setVisibility(View.VISIBLE);
			tv_type_name.setText(professorTypeData.title);
			// Listener and tag are set on every fill so a recycled row's title points at the
			// current category.
			title_type_layout.setOnClickListener(clickLisetener);
			title_type_layout.setTag(professorTypeData);

			professor1_layout.setVisibility(View.VISIBLE);

			// experts is known to be non-empty here, so index 0 exists.
			Professor professor1 = professorTypeData.experts.get(0);
			professor1_layout.setTag(professor1);
			professor1_layout.setOnClickListener(clickLisetener);
			// 喜欢数
			tv_like.setText(professor1.user.attention + " ");
			tv_score.setText(professor1.user.comment_value + "");
			professor_item_appraise_count.setText(String.format("%d",
					professor1.user.comment_count));

			tv_tel.setText(professor1.user.call_count + "");

			// 领域
			professor_item_field.setText(professor1.skill.title);
			// 课程价钱
			professor_item_price.setText(professor1.skill.price_desc);
			// 头像
			if (professor1.user.avatar_url == null
					|| "".equals(professor1.user.avatar_url)) {
				loader.displayImage(
						"http://cdn.example/pic_test/563721224e727.jpg",
						professor_item_avator);
			} else {
				loader.displayImage(professor1.user.avatar_url,
						professor_item_avator);
			}

			// name
			professor_item_name.setText(professor1.user.name);
			// clubtitle
			professor_item_position.setText(professor1.user.approve);

			// The characters after the first of price_desc are parsed as an int, and values below
			// 10 show iv_sd1. A remainder of "5" shows it and "120" hides it. A remainder that is
			// not an integer throws NumberFormatException.
			int price = Integer.parseInt(professor1.skill.price_desc.substring(
					1, professor1.skill.price_desc.length()));
			if (price < 10) {
				iv_sd1.setVisibility(View.VISIBLE);
			} else {
				iv_sd1.setVisibility(View.GONE);
			}
			// The second card is filled only when there are at least two experts; experts after
			// index 1 are never displayed.
			if (professorTypeData.experts.size() > 1) {
				professor2_layout.setVisibility(View.VISIBLE);
				Professor professor2 = professorTypeData.experts.get(1);
				professor2_layout.setOnClickListener(clickLisetener);
				professor2_layout.setTag(professor2);
				// 喜欢数
				tv_like2.setText(professor2.user.attention + " ");
				tv_score2.setText(professor2.user.comment_value + "");
				professor2_item_appraise_count.setText(String.format("%d",
						professor2.user.comment_count));

				tv_tel2.setText(professor2.user.call_count + "");
				// 领域
				professor2_item_field.setText(professor2.skill.title);
				// 课程价钱
				professor2_item_price.setText(professor2.skill.price_desc);
				// 头像

				professor2_item_avator.setTag(professor2.user.avatar_url);
				// Same fallback as the first card when the second avatar URL is null or empty.
				if (professor2.user.avatar_url == null
						|| "".equals(professor2.user.avatar_url)) {
					loader.displayImage(
							"http://cdn.example/pic_test/563721224e727.jpg",
							professor2_item_avator);
				} else {
					loader.displayImage(professor2.user.avatar_url,
							professor2_item_avator);
				}

				// name
				professor2_item_name.setText(professor2.user.name);
				// clubtitle
				professor2_item_position.setText(professor2.user.approve);

				int price2 = Integer.parseInt(professor2.skill.price_desc
						.substring(1, professor2.skill.price_desc.length()));
				// Same below-10 rule as the first card, applied to the second card's badge iv_sd2.
				if (price2 < 10) {
					iv_sd2.setVisibility(View.VISIBLE);
				} else {
					iv_sd2.setVisibility(View.GONE);
				}
			} else {
				// Hidden explicitly because a recycled row may still show a second card from a
				// category with more experts.
				professor2_layout.setVisibility(View.GONE);
			}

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
	 * Same star logic as ProfessorListAdapter.adjustStars. comment_value 1 fills only the first of
	 * the five stars. When childCount is 5, new images are appended at the end of anchorView.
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
}
