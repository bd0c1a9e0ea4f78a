package com.dratera.android.media.image;

import android.os.Bundle;
import android.view.View;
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
		gallery.setOnItemSelectedListener(this);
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
