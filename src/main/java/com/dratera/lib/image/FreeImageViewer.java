/*
 * Shows a swipeable full-screen series of pictures from the URLs or paths in the intent extras,
 * with a counter and a back and action button in a bar that a single tap shows or hides. onCreate
 * turns the extras into the urls and placeHolders lists and a start index. It builds the bar and
 * hands the lists to a NewsGallery through ImagesAdapter. Selection changes keep curIndex and the
 * counter current. The action button either copies the shown picture to storage or closes the
 * screen marked as a delete. Every exit runs through finish, which returns the last index.
 */
package com.dratera.lib.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dratera.improtocol.utils.FileManager;
import com.dratera.lib.R;
import com.dratera.lib.bitmap.ImageCache;
import com.dratera.lib.bitmap.ImageLoadListener;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.webview.StyleParam;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen browser of a list of pictures. Extras: "freeimages" (list of ImgBrowsable),
 * "place_holder" (list of thumbnail URLs shown while the big ones load), "from_index" /
 * "cur_index" (picture shown first), "max_index", "btn_index" (BUTTON_SAVE: the right button
 * saves the picture, BUTTON_DELETE: it deletes it), "browse_style" (StyleParam of the bar).
 * On leaving, the result carries "to_index", the picture shown last: RESULT_OK, or
 * RESULT_DELETE when the user deleted that picture.
 */
public class FreeImageViewer extends Activity implements GalleryListener, View.OnClickListener {

	/**
	 * Values of the "btn_index" extra; any other value hides the action button.
	 */
	public static final int BUTTON_SAVE = 100;
	public static final int BUTTON_DELETE = 101;
	/** Result code of a delete; "to_index" is the deleted picture. */
	public static final int RESULT_DELETE = 1009;

	/**
	 * One entry per picture, in gallery order; getView uses the same index in placeHolders, so the
	 * two lists line up position by position.
	 */
	private final List<String> urls = new ArrayList<String>();
	private final List<String> placeHolders = new ArrayList<String>();
	/**
	 * Index of the picture on screen, kept in range of urls by onCreate and then set by each
	 * gallery selection.
	 */
	private int curIndex;
	private int buttonIndex;
	/**
	 * Set only by the delete button, just before finish, which then picks RESULT_DELETE.
	 */
	private boolean deleted;

	private NewsGallery gallery;
	private View bar;
	private TextView tvCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.free_image_viewer);

		Intent intent = getIntent();
		Object images = intent.getSerializableExtra("freeimages");
		if (images instanceof List) {
			for (Object o : (List<?>) images) {
				// An entry that is not an ImgBrowsable is used through its string form.
				urls.add(o instanceof ImgBrowsable ? ((ImgBrowsable) o).url() : String.valueOf(o));
			}
		}
		Object holders = intent.getSerializableExtra("place_holder");
		if (holders instanceof List) {
			for (Object o : (List<?>) holders) {
				// Null entries are kept as null so later thumbnails keep their positions.
				placeHolders.add(o == null ? null : o.toString());
			}
		}
		// "cur_index" wins over "from_index", and 0 is the last fallback.
		curIndex = intent.getIntExtra("cur_index", intent.getIntExtra("from_index", 0));
		// An index outside the list starts at the first picture; with an empty list this leaves 0,
		// which updateCount and saveCurrent treat as nothing to show.
		if (curIndex < 0 || curIndex >= urls.size()) {
			curIndex = 0;
		}
		// Without the extra the button saves.
		buttonIndex = intent.getIntExtra("btn_index", BUTTON_SAVE);

		bar = findViewById(R.id.navigation);
		tvCount = (TextView) findViewById(R.id.title_text);
		Button back = (Button) findViewById(R.id.gallery_back);
		Button action = (Button) findViewById(R.id.gallery_action);
		back.setOnClickListener(this);
		action.setOnClickListener(this);
		if (buttonIndex == BUTTON_DELETE) {
			action.setText(R.string.freeimage_delete);
		} else if (buttonIndex == BUTTON_SAVE) {
			action.setText(R.string.freeimage_save);
		} else {
			action.setVisibility(View.GONE);
		}
		applyStyle((StyleParam) intent.getSerializableExtra("browse_style"), back, action);

		gallery = (NewsGallery) findViewById(R.id.gallery);
		gallery.setGestureListener(this);
		gallery.setAdapter(new ImagesAdapter());
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				curIndex = position;
				updateCount();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				updateCount();
			}
		});
		// Jumps to the start picture; the counter is also set directly below rather than waiting
		// for a selection callback.
		gallery.setSelection(curIndex);
		updateCount();
	}

	private void applyStyle(StyleParam style, Button back, Button action) {
		if (style == null) {
			return;
		}
		// A zero id in the style means not set, so that color is left as the layout gives it.
		if (style.titleBgColorId != 0) {
			bar.setBackgroundColor(getResources().getColor(style.titleBgColorId));
		}
		if (style.color != 0) {
			int c = getResources().getColor(style.color);
			tvCount.setTextColor(c);
			back.setTextColor(c);
			action.setTextColor(c);
		}
	}

	private void updateCount() {
		// Shows the 1-based position: curIndex 2 of 5 URLs reads "3/5".
		tvCount.setText(urls.isEmpty() ? "0/0" : (curIndex + 1) + "/" + urls.size());
	}

	@Override
	public void onSingleTabUp() {
		// Called by NewsGallery on each single tap, so taps alternate between hiding and showing
		// the bar.
		bar.setVisibility(bar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.gallery_back) {
			finish();
		} else if (id == R.id.gallery_action) {
			if (buttonIndex == BUTTON_DELETE) {
				deleted = true;
				finish();
			} else {
				saveCurrent();
			}
		}
	}

	/**
	 * Activity.onBackPressed also calls finish, so the system back key, the back button and the
	 * delete button all return "to_index".
	 */
	@Override
	public void finish() {
		Intent data = new Intent();
		data.putExtra("to_index", curIndex);
		setResult(deleted ? RESULT_DELETE : RESULT_OK, data);
		super.finish();
	}

	/** Copies the picture shown (its cached or local file) into the app's Pictures folder. */
	void saveCurrent() {
		if (urls.isEmpty()) {
			return;
		}
		// A value starting with "/" is taken as a local path; anything else is looked up in the
		// image disk cache, which gives null or a missing file until the big picture has loaded.
		String url = urls.get(curIndex);
		String src = url != null && url.startsWith("/") ? url : ImageCache.getInstance()
				.getFileFromDiskCache(url);
		if (src == null || !new File(src).exists()) {
			Toast.makeText(this, R.string.freeimage_not_loaded, Toast.LENGTH_SHORT).show();
			return;
		}
		// getExternalFilesDir returns null when shared storage is not available, so the copy then
		// goes to a "pictures" folder in internal storage.
		File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = new File(getFilesDir(), "pictures");
		}
		dir.mkdirs();
		// Named by the current time in milliseconds, so saving the same picture twice makes two
		// files.
		File out = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
		if (FileManager.copyFile(new File(src), out)) {
			Toast.makeText(this, getString(R.string.freeimage_saved, out.getAbsolutePath()),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, R.string.freeimage_save_failed, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Row views of one gallery page, stored in the row's tag so a reused row skips the lookups.
	 */
	private static final class Holder {
		ImageView image;
		ImageView small;
		ProgressBar progress;
	}

	private final class ImagesAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public String getItem(int position) {
			return urls.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(FreeImageViewer.this).inflate(R.layout.picnews_item,
						parent, false);
				Holder h = new Holder();
				h.image = (ImageView) convertView.findViewById(R.id.galleryimage);
				h.small = (ImageView) convertView.findViewById(R.id.gallerysimage);
				h.progress = (ProgressBar) convertView.findViewById(R.id.galleryprogress);
				convertView.setTag(h);
			}
			final Holder h = (Holder) convertView.getTag();
			// Clears a reused row so it does not show its previous picture while the new one
			// loads.
			h.image.setImageDrawable(null);
			// A position past the end of placeHolders loads with a null URL, leaving the
			// placeholder drawable in the thumbnail view.
			String holder = position < placeHolders.size() ? placeHolders.get(position) : null;
			h.small.setVisibility(View.VISIBLE);
			h.progress.setVisibility(View.VISIBLE);
			ImageWorkFactory.getResizeFetcher().loadImage(holder, h.small, R.drawable.viewerplaceholder);
			ImageWorkFactory.getFetcher().loadImage(getItem(position), h.image, R.id.invalidResId,
					new ImageLoadListener() {
						@Override
						public void onLoadFinished(String url, int status) {
							// The progress bar goes in every case; the thumbnail is hidden only on
							// success, so after a failure it stays in view.
							h.progress.setVisibility(View.GONE);
							if (status == STATUS_SUCCESS) {
								h.small.setVisibility(View.GONE);
							}
						}
					}, false);
			return convertView;
		}
	}
}
