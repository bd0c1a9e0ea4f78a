/*
 * Shows a list of supply and request recommendations carried in one message. The last entry goes
 * into fixed views at the row's bottom, and each earlier entry gets a Holder whose view is
 * appended to the middle container. Holders are pooled in a static stack of weak references that
 * all rows share: recycle pushes this row's holders back and detaches them, and getHolder reuses
 * any that have not been collected. Each clickable item view is tagged with its entry, and onClick
 * opens that entry's resource URI.
 */
package com.dratera.afrag.im.rowview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.afrag.UriMgr;
import com.dratera.afrag.im.BlogMesDeserializer;
import com.dratera.android.dto.chat.MesSupplyRequire;
import com.dratera.android.dto.chat.ZHMes;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.lib.bitmap.ImageWorkFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Stack;

public class RowSupplyReq extends BaseRowListenerImpl {
	
	
	/**
	 * Static, so holders released by one row can be reused by another; weak references let the
	 * garbage collector reclaim idle holders.
	 */
	private static final Stack<WeakReference<Holder>> ITEMS = new Stack<WeakReference<Holder> >();
	
	/**
	 * Holders attached to this row since the last recycle, so recycle knows which to return to the
	 * pool.
	 */
	private final ArrayList<Holder> curHolders = new ArrayList<Holder>();
	
	/**
	 * Field initializers run after the super constructor and before the constructor body, so the
	 * inherited inflater is used here.
	 */
	private View rootView = inflater.inflate(R.layout.chat_row_supply_req, null);
	private final LinearLayout middleContainer = (LinearLayout) rootView.findViewById(R.id.ll_middle_container);
	private final ImageView ivLast= (ImageView) rootView.findViewById(R.id.iv_left);
	private final TextView tvRightLast = (TextView) rootView.findViewById(R.id.tv_right);
	private final TextView tvTopLast = (TextView) rootView.findViewById(R.id.tv_top);
	private final TextView tvBottomLast = (TextView) rootView.findViewById(R.id.tv_bottom);
	
	
	private final View bottomContainer = rootView.findViewById(R.id.chat_bottom);

	
	public RowSupplyReq(Context context) {
		super(context);
		bottomContainer.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void fill(IMMessage msg) {
		super.fill(msg);
		fillMenu(bottomContainer);
	
		ZHMes mes = (ZHMes) msg.getBlogCommonMes(BlogMesDeserializer.instance());
		ArrayList<MesSupplyRequire> ss = mes.messageData.supplyReqRecommends;
		int size = 0;
		// size is assigned inside the test; a null or empty list leaves the row blank.
		if (ss != null && (size = ss.size()) >= 1) {
			
			int resId;
			// With three entries, index 2 fills the fixed views and indexes 0 and 1 become holders
			// in list order.
			MesSupplyRequire last = ss.get(size - 1);
			tvTopLast.setText(last.name);
			tvBottomLast.setText(last.content);
			ImageWorkFactory.getCircleFetcher().loadImage(last.profileUrl, ivLast, R.drawable.defaultavatar100);
			// Type 2 selects the request drawable, and any other type selects the other one.
			if (last.type == 2) {
				resId = R.drawable.profile_request_m;
			} else {
				resId = R.drawable.profile_for_m;
			}
			tvRightLast.setBackgroundResource(resId);
			// This tag is what onClick reads when the bottom area is tapped.
			bottomContainer.setTag(R.id.chat_data, last);
			
			if (size >= 2) {
				for(int i = 0; i < (size - 1); i++){
					MesSupplyRequire sr = ss.get(i);
					Holder holder = getHolder();
					fillMenu(holder.contentRoot);
					holder.contentRoot.setTag(R.id.chat_data, sr);
					ImageWorkFactory.getCircleFetcher().loadImage(sr.profileUrl, holder.ivLeft, R.drawable.defaultavatar100);
					holder.tvTop.setText(sr.name);
					holder.tvBottom.setText(sr.content);
					if (sr.type == 2) {
						resId = R.drawable.profile_request_m;
					} else {
						resId = R.drawable.profile_for_m;
					}
					holder.tvRight.setBackgroundResource(resId);
					this.curHolders.add(holder);
					// fill only appends, so recycle must empty the container before the next fill
					// or items would pile up.
					middleContainer.addView(holder.whole);
				}
			}
			
		}
	}

	@Override
	public void recycle() {
		super.recycle();
		
		cleanMenu(bottomContainer);
		// Clearing the tag makes a click after recycling open nothing.
		bottomContainer.setTag(R.id.chat_data, null);
		for (Holder holder : curHolders) {
			cleanMenu(holder.contentRoot);
			holder.ivLeft.setImageBitmap(null);
			holder.tvRight.setBackgroundDrawable(null);
			ITEMS.push(new WeakReference<Holder>(holder));
		}
		curHolders.clear();
		// Detaching the item views matters because Android will not add a view that still has a
		// parent to another row's container.
		middleContainer.removeAllViews();
		
		ivLast.setImageBitmap(null);
		tvRightLast.setBackgroundDrawable(null);
		tvRightLast.setText(null);
		tvTopLast.setText(null);
		tvBottomLast.setText(null);
	}


	@Override
	public View getView() {
		return rootView;
	}
	
	@Override
	public void performOnClick() {
		// A programmatic click opens the last entry.
		bottomContainer.performClick();
	}

	private Holder getHolder () {
		Holder holder = null;
		// Pops until it finds a holder that is still alive, throwing away references that have
		// already been cleared.
		while(!ITEMS.empty()) {
			WeakReference<Holder> wh = ITEMS.pop();
			holder = wh.get();
			if (holder != null) {
				break;
			}
		}
		
		// The click listener is set only when a holder is first inflated; a holder taken from the
		// pool keeps its existing one.
		if (holder == null) {
			holder = new Holder(LayoutInflater.from(middleContainer.getContext()));
			holder.contentRoot.setOnClickListener(this);
		}
		
		return holder;
	}
	
	@Override
	public void onClick(View v) {
		// Each item's view (the last one's bottom container, the others' content roots) carries its
		// MesSupplyRequire under chat_data; a view without one opens nothing.
		Object obj = v.getTag(R.id.chat_data);
		if (obj == null || !(obj instanceof MesSupplyRequire))
			return;
		
		MesSupplyRequire sr = (MesSupplyRequire) obj;
		UriMgr.instance().viewRes(middleContainer.getContext(), sr.resourceUri);
	}

	/**
	 * whole is the view added to the container, and contentRoot is the click target that carries
	 * the entry tag.
	 */
	private static class Holder {
		
		Holder(LayoutInflater infalter) {
			whole = infalter.inflate(R.layout.chat_row_supply_item, null);
			contentRoot  = whole.findViewById(R.id.chat_middle);
			ivLeft = (ImageView) contentRoot.findViewById(R.id.iv_left);
			tvRight = (TextView) contentRoot.findViewById(R.id.tv_right);
			tvTop = (TextView) contentRoot.findViewById(R.id.tv_top);
			tvBottom = (TextView) contentRoot.findViewById(R.id.tv_bottom);
		}
		
		View whole;
		View contentRoot;
		ImageView ivLeft;
		TextView tvRight;
		TextView tvTop;
		TextView tvBottom;
	}
}
