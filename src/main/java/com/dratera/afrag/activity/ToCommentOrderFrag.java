/*
 * Lets the user rate and comment on an Order passed in through setData, which must run before
 * onCreateView because the view is filled from order.skill. A row of five star images mirrors a
 * SeekBar whose progress is the star count times 20. When the user drags, the progress is rounded
 * to a whole star count, the stars are redrawn and the count is stored in the bar's tag. Submit
 * sends the order ID, the comment text and that tag to the activity API. On success it opens
 * OrderDetailActivity, and the hosting activity finishes when that returns.
 */
package com.dratera.afrag.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.a.anew.FlagUtils;
import com.dratera.android.dto.activity.Order;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.MLog;
import com.dratera.lib.utils.UIUtils;

import java.io.Serializable;
import java.math.BigDecimal;

public class ToCommentOrderFrag extends FragBase implements View.OnClickListener{

	private Order order;
	private EditText to_comment_order_d;
	/**
	 * Static, so it is shared by every instance. The static fillStar writes it, onClick reads its
	 * tag on submit, and onDestroyView clears it only while it still points into this fragment's
	 * view.
	 */
	private static SeekBar score_detail_seek_bar;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.to_comment_order, container, false);
		updateContentView(order,view);
		return view;
	}
	
	/**
	 * Request code for OrderDetailActivity; onActivityResult finishes the host when a result with
	 * this code arrives.
	 */
	protected static final int REQUEST_CODE = 0;
	/**
	 * Fills the title, price description and skill description from order.skill, then draws the
	 * rating at an initial 4 stars with the drag listener attached.
	 */
	private  void updateContentView(Order order,View view) {
        //set skill params
        ((TextView)view.findViewById(R.id.to_comment_order_title)).setText(order.skill.title);
        ((TextView)view.findViewById(R.id.to_comment_order_price)).setText(order.skill.price_desc);
        ((TextView)view.findViewById(R.id.to_comment_order_professor_desc)).setText(order.skill.desc);
        
        to_comment_order_d = (EditText) view.findViewById(R.id.to_comment_order_d);
        
		final View to_comment_order_score_layout = view.findViewById(R.id.to_comment_order_score_layout);
		SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
			@SuppressWarnings("unused")
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				MLog.d("kangle", "onProgressChanged: " + progress);
				if (fromUser) {
					// Converts progress to the nearest whole star, rounding halves up. For
					// example, progress 50 gives 2.5, which becomes 3, and progress 49 gives 2.45,
					// which becomes 2.
					int star = new BigDecimal(progress/20f).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
					// Passing this listener again keeps it attached and stores the new count in
					// the tag. fillStar's setProgress snaps the thumb to star*20, and that call
					// reports fromUser as false, so it does not recurse.
					fillStar(getActivity(), star, this, to_comment_order_score_layout);
				}
			}
		};
		// Starts at 4 stars, so the progress is 80 and the tag is 4 before the user touches the
		// bar.
		fillStar(getActivity(), 4, seekBarChangeListener, to_comment_order_score_layout);
		
		view.findViewById(R.id.to_comment_order_submit).setOnClickListener(this);
	}
	
	/**
	 * Rebuilds the five star images for the given count and syncs the seek bar to star*20. The tag
	 * and listener are updated only when a listener is passed.
	 */
	public static void fillStar(Context activity, int star,
			SeekBar.OnSeekBarChangeListener seekBarChangeListener, View to_comment_order_score_layout) {
		ViewGroup score_detail_layout = (ViewGroup) to_comment_order_score_layout.findViewById(R.id.score_detail_layout);
		// Clears the previous stars so that repeated calls do not keep adding images.
		score_detail_layout.removeAllViews();
		final int _6dp = UIUtils.dipToPx(activity, 6);
		for (int i = 0; i < 5; i++) {
			ImageView iv = new ImageView(activity);
			iv.setPadding(0, 0, _6dp, 0);
			score_detail_layout.addView(iv);
			// The first star images are full and the rest are void. A count of 3 gives three full
			// and two void images; 0 gives all void; 5 or more gives all full.
			if (i < star) {
				iv.setImageResource(R.drawable.star_big_full);
			} else {
				iv.setImageResource(R.drawable.star_big_void);
			}
		}

		score_detail_seek_bar = (SeekBar) to_comment_order_score_layout.findViewById(R.id.score_detail_seek_bar);
		score_detail_seek_bar.setProgress(star * 20);
		// With a null listener the progress still moves, but the tag keeps its previous star
		// count, which is the value that submit sends.
		if (seekBarChangeListener != null) {
			score_detail_seek_bar.setOnSeekBarChangeListener(seekBarChangeListener);
			score_detail_seek_bar.setTag(star);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	public void onDestroyView() {
		View view = getView();
		// Compares by reference, so a bar that another instance has since stored in the static
		// field is left in place.
		if (view != null && view.findViewById(R.id.score_detail_seek_bar) == score_detail_seek_bar) {
			score_detail_seek_bar = null;
		}
		super.onDestroyView();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.to_comment_order_submit:
			// The tag holds the last star count set through fillStar with a listener, which is 4
			// until the user drags.
			ZHBlogEngineFactory.getActivityApi().toCommentOrder(order.id,to_comment_order_d.getText().toString(),(Integer)score_detail_seek_bar.getTag(), new TaskCallback<Object, Failture, Object>() {

				@Override
				public void onSuccess(Object content) {
					// The request completes asynchronously; isAdded stops the UI work once the
					// fragment has left its activity and getActivity would no longer be usable.
					if (isAdded()) {
						Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
						// Sets the shared ifreloadorder flag before the order detail opens.
						FlagUtils.ifreloadorder = true;
						Intent intent = new Intent(getActivity(),OrderDetailActivity.class);
						intent.putExtra("INTENT_KEY_FOR_ORDER", order);
						startActivityForResult(intent, REQUEST_CODE);
					}
					
					MLog.d("kangle", "toCommentOrder: " + content);
				}
				@Override
				public void onFailure(Failture failture) {
					if (isAdded()) {
						Toast.makeText(getActivity(), "评论失败，请重试", Toast.LENGTH_SHORT).show();
					}
					MLog.d("kangle", "toCommentOrder: " + failture);
				}
			});
			break;

		default:
			break;
		}
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for this code finishes the host activity, whatever its resultCode.
		if (requestCode == REQUEST_CODE) {
			getActivity().finish();
		}
	}

	/**
	 * Input that is not an Order is ignored, and order keeps its earlier value.
	 */
	public void setData(Serializable serializableExtra) {
		
		if (serializableExtra instanceof Order) {
			order = (Order) serializableExtra;
		}
		
	}
}
