/*
 * Supplies one view per picture-news item to an AdapterView, each showing the item's image loaded
 * asynchronously under a progress bar that stays up until the load finishes. The item list and a
 * parallel Vector of views, one slot per position, are the shared state. getView fills a slot the
 * first time a position is shown and reuses it afterwards, and setGallery swaps the list and
 * empties every slot. isImageVisible reads a cached view's progress bar to tell whether its image
 * has loaded, and recycleAll clears the bitmaps of all cached views.
 */
package com.dratera.android.blog.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import com.zenlato.app.R;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.dto.info.ZHPicNewsItem;
import com.dratera.lib.bitmap.ImageLoadListener;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.view.ImageViewEx;

import java.util.List;
import java.util.Vector;

public class GalleryAdapter extends BaseAdapter {

	/**
	 * Items backing the adapter; when null, getCount reports zero and getItem returns null.
	 */
	private List<ZHPicNewsItem> gallery;

	protected LayoutInflater inflater = null;

    protected Handler handler;

    /**
     * One slot per position holding the view built for it, or null until getView first builds it;
     * its size follows the list size.
     */
    private Vector<View> viewArray;

    public GalleryAdapter(Context context, List<ZHPicNewsItem> gallery,
            Handler handler) {
		this.gallery = gallery;
		this.handler = handler;
		if (null != gallery) {
            // setSize pads the Vector with nulls so get and set by position work before any view
            // exists; with capacity alone the size would stay 0 and get(0) would throw.
            viewArray = new Vector<View>(gallery.size());
            viewArray.setSize(gallery.size());
        }
		inflater = (LayoutInflater) DrateRaApplication.APP_CONTEXT
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return gallery != null ? gallery.size() : 0;
	}

	public Object getItem(int position) {
		return gallery != null ? gallery.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater linflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View tempView;
        // Reuse order: a recycled view from the AdapterView first, then the view cached for this
        // position, and only if neither exists a newly inflated one, which is cached and given a
        // Holder.
        if (null != convertView) {
            tempView = convertView;
        } else if (viewArray.get(position) != null) {
            tempView = viewArray.get(position);
        } else {
            tempView = linflater.inflate(R.layout.picnews_item, null);
            viewArray.set(position, tempView);

            Holder holder = new Holder();
            // Called by the image loader when the load ends; hiding the progress bar is also the
            // signal that isImageVisible reads.
            ImageLoadListener listener = new ImageLoadListener() {

                @Override
                public void onLoadFinished(String url, int resId) {
                    holder.progress.setVisibility(View.INVISIBLE);
                }
            };
            holder.image = (ImageViewEx) tempView
                    .findViewById(R.id.galleryimage);
            holder.progress = (ProgressBar) tempView
                    .findViewById(R.id.galleryprogress);
            holder.listener = listener;
            tempView.setTag(holder);
        }

        Holder holder = (Holder) tempView.getTag();
        // Shown again on every bind, because a reused view may still carry a bar hidden by an
        // earlier image; this load's listener hides it again.
        holder.progress.setVisibility(View.VISIBLE);

        // 异步加载并显示图片
        ImageWorkFactory
                .getFetcher()
                .loadImage(gallery.get(position).url, holder.image,
                        R.drawable.galleryplaceholder, holder.listener, false);
        tempView.setTag(holder);
        return tempView;
    }

	/**
	 * 刷新图片数据
	 */
	public void setGallery(List<ZHPicNewsItem> gallery) {
		this.gallery = gallery;

		// A null list leaves the slots as they were; otherwise every slot is emptied and resized,
		// e.g. a new list of 4 gives 4 null slots, so each position is inflated again when next
		// shown.
		if (null != gallery) {
            if (null == viewArray || !(viewArray.size() > 0)) {
                viewArray = new Vector<View>(gallery.size());
            } else {
                viewArray.clear();
            }
            viewArray.setSize(gallery.size());
        }
        notifyDataSetChanged();
	}
	
	/**
	 * @param curPosition
	 * @return true if the image is already loaded and displaying. 
	 */
	public boolean isImageVisible(int curPosition) {
        // A position with no cached view counts as not loaded; a VISIBLE progress bar means the
        // load from the last bind is still pending.
        boolean isVisible = false;
	    if (null != viewArray && viewArray.size() > 0 && viewArray.get(curPosition) != null) {
	        Holder holder = (Holder) viewArray.get(curPosition).getTag();
	        isVisible = (holder.progress.getVisibility() != View.VISIBLE);
	    }
        return isVisible;
	}
	
	public String getCurUrl(int curPosition) {
	    // Returns null for a null or empty list or a null item; a position past the end still
	    // throws from List.get.
	    return null != gallery && gallery.size() > 0 && gallery.get(curPosition) != null ? gallery.get(curPosition).url : null;
	}
	
    /**
     * Clears the bitmap of every cached image view; slots with no view yet are skipped.
     */
    public void recycleAll() {
	    if (null != viewArray) {
            for (View v : viewArray) {
                if (v != null && v.getTag() instanceof Holder) {
                    Holder holder = (Holder) v.getTag();
                    holder.image.setImageBitmap(null);
                }
            }
        }
	}

    /**
     * Per-view references kept as the view's tag, so a reused view reaches its image, progress bar
     * and load listener without looking them up again.
     */
    public final class Holder {
        public ImageViewEx image;
        public ProgressBar progress;
        public ImageLoadListener listener;
    }
}
