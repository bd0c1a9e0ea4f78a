package com.dratera.android.media.image;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.zenlato.app.R;
import com.dratera.android.blog.BaseActivity;
import com.dratera.lib.image.GalleryListener;

/**
 * Full-screen picture viewer: a swipeable gallery of items of type T with a title bar and a
 * toolbar over it (R.layout.base_im_image_viewer). A tap on the picture is reported as
 * onSingleTabUp(), the page in view as onItemSelected().
 */
public abstract class BaseImageViewer<T> extends BaseActivity implements GalleryListener,
		AdapterView.OnItemSelectedListener {

	protected Gallery gallery;

	protected BaseIMGalleryAdapter<T> adapter;

	private boolean laidOut = false;

	private int pendingPosition = AdapterView.INVALID_POSITION;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.base_im_image_viewer);
		gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		adapter = adapter();
		gallery.setAdapter(adapter);
		// The page in view is reported once the gallery shows it: a selection made before the
		// first layout (e.g. the subclass's setSelection in onCreate) waits for that layout.
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (laidOut && view != null) {
					BaseImageViewer.this.onItemSelected(parent, view, position, id);
				} else {
					pendingPosition = position;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				BaseImageViewer.this.onNothingSelected(parent);
			}
		});
		gallery.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						laidOut = true;
						View selected = gallery.getSelectedView();
						if (pendingPosition != AdapterView.INVALID_POSITION && selected != null) {
							int position = pendingPosition;
							pendingPosition = AdapterView.INVALID_POSITION;
							BaseImageViewer.this.onItemSelected(gallery, selected, position,
									gallery.getItemIdAtPosition(position));
						}
					}
				});
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onSingleTabUp();
			}
		});
	}

	/**
	 * The adapter of the gallery, built once in onCreate.
	 */
	protected abstract BaseIMGalleryAdapter<T> adapter();

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// The gallery always has a selection once it holds a picture; with none there is nothing
		// to update.
	}

	@Override
	protected void onDestroy() {
		gallery.setAdapter(null);
		super.onDestroy();
	}
}
