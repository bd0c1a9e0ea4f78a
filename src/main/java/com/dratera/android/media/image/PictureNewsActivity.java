/*
 * Shows a news picture album as a swipeable gallery, with a caption panel, a counter and buttons
 * to save or share the current picture. onCreate wires the views and then getGallery fills them,
 * either straight from the key-value cache or after an async fetch that also preloads a few
 * pictures and refreshes the cache. setContent hands the item list to the adapter, and each
 * gallery selection then runs refreshGallery, which records curPosition and selectedImage. The
 * save and share actions read that shared state, and a single tap on the gallery toggles
 * full-screen mode, which is kept across instance-state saves.
 */
package com.dratera.android.media.image;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.afrag.post.PostActivity;
import com.dratera.android.blog.BaseActivity;
import com.dratera.android.blog.view.GalleryAdapter;
import com.dratera.android.datacache.KVCacheUtil;
import com.dratera.android.dto.info.ZHGallery;
import com.dratera.android.dto.info.ZHPicNewsItem;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.improtocol.utils.FileManager;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.image.GalleryListener;
import com.dratera.lib.image.NewsGallery;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.Tools;
import com.dratera.lib.view.ImageViewEx;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class PictureNewsActivity extends BaseActivity implements
		GalleryListener
{

	/**
	 * Overwritten with the display size on every onCreate.
	 */
	public static int screenHeight;
	public static int screenWidth;
	public final static String GALLERY_TIMESTAMP = "gallery_timestamp";
	public final static String ALBUM_ID = "album_id";
	public final static String ALBUM_CACHE = "album_cache";
	public final static String IS_FULLSCREEN = "is_fullscreen";
	public static float SINGLE_TOUCH_DISTANCE = 20;
	/**
	 * Upper bound on the loop in preLoadImage; since that loop starts at index 1, at most five
	 * pictures are preloaded.
	 */
	private final static int MAX_PRELOAD_COUNT = 6;
	private NewsGallery gallery;
	private TextView title;
	private TextView back;
	private Button postBtn;
	private Button saveImage;

	private GalleryAdapter adapter;
	private TextView galleryCount;
	private TextView details;
	private TextView galleryTitle;
	private RelativeLayout navigation;
	private RelativeLayout titlebar;
	private RelativeLayout toolbar;
	private RelativeLayout scroll;
	private View des;
	private String imageName;
	protected ImageViewEx selectedImage;
	private ProgressBar progressBar;
	private ImageView placeHolder;
	private ImageView descriptionExp;
	private boolean isDesExp;
	/**
	 * Index of the selected item, set only by refreshGallery and read by the save and share
	 * actions.
	 */
	private int curPosition = 0;
	/**
	 * Stays null until setContent runs, which is why the selection listener returns early before
	 * then.
	 */
	private List<ZHPicNewsItem> galleryList = null;
	private boolean isFullScreen = false;
	/**
	 * Album-level description, used by refreshGallery when an item has no description of its own.
	 */
	private String albumDesc = null;
	/**
	 * One off-screen view that every preload request targets; it is created in getGallery, so
	 * onDestroy can clear it.
	 */
	private ImageView preloadImage;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		selectedImage = null;
		isDesExp = true;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.picturenews);

		gallery = (NewsGallery) findViewById(R.id.gallery);
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		gallery.setGestureListener(this);

		// The adapter starts with a null list and gets the real one later through setGallery in
		// setContent.
		adapter = new GalleryAdapter(this, galleryList, handler);
		gallery.setAdapter(adapter);

		screenWidth = getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();
		screenHeight = getWindow().getWindowManager().getDefaultDisplay()
				.getHeight();

		scroll = (RelativeLayout) findViewById(R.id.scrolldetails);
		descriptionExp = (ImageView) findViewById(R.id.btn_exp);
		descriptionExp.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setDetailsExp(!isDesExp);
			}
		});
		titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		titlebar.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setDetailsExp(!isDesExp);

			}
		});
		title = (TextView) findViewById(R.id.title);
		galleryCount = (TextView) findViewById(R.id.piccount);
		details = (TextView) findViewById(R.id.details);
		details.setMovementMethod(ScrollingMovementMethod.getInstance());

		progressBar = (ProgressBar) findViewById(R.id.progress);
		placeHolder = (ImageView) findViewById(R.id.placeholder);

		galleryTitle = (TextView) findViewById(R.id.titledes);
		// TextView applies this filter on setText too, so the album title shown here is cut to 11
		// characters.
		galleryTitle.setFilters(new InputFilter[]
		{ new InputFilter.LengthFilter(11) });

		back = (TextView) findViewById(R.id.gallery_back);
		back.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		saveImage = (Button) findViewById(R.id.gallery_download);
		saveImage.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Acts only after setContent has hidden the placeholder and the adapter reports
				// the current picture as shown. A failed fetch leaves the placeholder up, so the
				// button stays inert.
				if (placeHolder.getVisibility() != View.VISIBLE
						&& adapter.isImageVisible(curPosition))
					saveImage();
			}
		});
		postBtn = (Button) findViewById(R.id.gallery_post);
		postBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (placeHolder.getVisibility() != View.VISIBLE
						&& adapter.isImageVisible(curPosition))
				{
					Intent intent = new Intent(PictureNewsActivity.this,
							PostActivity.class);
					intent.putExtra("post_type", 4);
					String ivStr = "//#我在客户端看图集#"
							+ title.getText().toString();
					intent.putExtra("ivcontent", ivStr);
					// The current bitmap is written to a file first, and the post screen gets that
					// path, which is empty if writing failed.
					String imagePath = getTmpGalleryImagePath();
					intent.putExtra("post_image", imagePath);

					startActivity(intent);

				}
			}
		});
		gallery.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id)
			{
				if (galleryList == null)
					return;
				refreshGallery(view, position);
			}

			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
		navigation = (RelativeLayout) findViewById(R.id.navigation);
		toolbar = (RelativeLayout) findViewById(R.id.gallerytoolbar);
		des = findViewById(R.id.description);
		// isFullScreen is still false here, so the screen opens with bars shown;
		// onRestoreInstanceState runs after onCreate and reapplies the saved mode.
		setFullScreen(isFullScreen);
		getGallery();
		setTitleBar();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		// Stored before calling super so the flag goes into the same bundle the framework saves.
		savedInstanceState.putBoolean(IS_FULLSCREEN, isFullScreen);
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		isFullScreen = savedInstanceState.getBoolean(IS_FULLSCREEN, false);
		setFullScreen(isFullScreen);

	}

	protected void refreshGallery(View view, int position)
	{
		curPosition = position;
		// The expression is evaluated left to right, so the arithmetic happens before the text is
		// built: position 0 in a 12-item list gives "1/12".
		galleryCount.setText(position + 1 + "/" + galleryList.size());
		// An empty item title leaves the previous text in place, which at first is the album title
		// set by setContent.
		if (galleryList.get(position).title != null
				&& galleryList.get(position).title.length() > 0)
			title.setText(galleryList.get(position).title);
		if (galleryList.get(position).desc != null
				&& galleryList.get(position).desc.length() > 0)
		{
			details.setText(galleryList.get(position).desc);
			details.scrollTo(0, 0);
		} else if (albumDesc != null)
		{
			details.setText(albumDesc);
			details.scrollTo(0, 0);
		}

		// Relies on the adapter tagging each item view with its Holder, so the save and share
		// actions can reach the shown image.
		GalleryAdapter.Holder holder = (GalleryAdapter.Holder) view.getTag();
		selectedImage = holder.image;

	}

	private void setTitleBar()
	{
		RelativeLayout.LayoutParams rl = (LayoutParams) navigation
				.getLayoutParams();
		rl.height = getResources().getDimensionPixelSize(R.dimen.title_height);
		navigation.setLayoutParams(rl);
	}

	private void setFullScreen(boolean isFull)
	{
		isFullScreen = isFull;
		// In full screen, every bar and the description are hidden.
		if (isFull)
		{
			toolbar.setVisibility(View.GONE);
			navigation.setVisibility(View.INVISIBLE);
			des.setVisibility(View.INVISIBLE);
		} else
		{
			des.setVisibility(View.VISIBLE);
			// Outside full screen the bars show only in portrait. In an orientation that is
			// neither landscape nor portrait they keep whatever visibility they had.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				navigation.setVisibility(View.INVISIBLE);
				toolbar.setVisibility(View.GONE);
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				navigation.setVisibility(View.VISIBLE);
				toolbar.setVisibility(View.VISIBLE);
			}

		}
	}

	private void setDetailsExp(boolean isExp)
	{
		isDesExp = isExp;
		if (isDesExp)
		{
			scroll.setVisibility(View.VISIBLE);
			descriptionExp.setImageDrawable(getResources().getDrawable(
					R.drawable.gallery_arrow_down));
		} else
		{
			scroll.setVisibility(View.GONE);
			descriptionExp.setImageDrawable(getResources().getDrawable(
					R.drawable.gallery_arrow_up));
		}
		// Redraws the gallery after the description panel is shown or removed.
		gallery.invalidate();
	}

	@Override
	public void onSingleTabUp()
	{
		// Called by NewsGallery through GalleryListener on a single tap, and flips between
		// full-screen and normal mode.
		setFullScreen(!isFullScreen);
	}

	private void getGallery()
	{
		preloadImage = new ImageView(this);
		Intent intent = getIntent();
		// Both extras default to 0 when missing.
		long albumId = intent.getLongExtra(ALBUM_ID, 0);
		long ts = intent.getLongExtra(GALLERY_TIMESTAMP, 0);
		ZHGallery content = (ZHGallery) KVCacheUtil.getCacheData(ALBUM_CACHE
				+ albumId);
		// The cache is used only if its timeStamp equals the one passed in. For example, a cached
		// album stamped 5 and an intent carrying 7 trigger a fresh fetch, while two missing stamps
		// (both 0) count as a match.
		if (content == null || ts != content.timeStamp)
		{ // do load and async
			progressBar.setVisibility(View.VISIBLE);
			placeHolder.setVisibility(View.VISIBLE);
			// The spinner and placeholder stay until setContent hides them. On failure only the
			// spinner goes, so the placeholder keeps the save and share buttons disabled.
			des.setVisibility(View.INVISIBLE);
			
			ZHBlogEngineFactory.getDrateRaEngineAPI().getPicNews(albumId,
					new TaskCallback<ZHGallery, Failture, Object>()
					{

						@Override
						public void onSuccess(ZHGallery content)
						{
							if (content != null)
							{
								// Preloading starts before the adapter gets the list, and the
								// result is cached under the album id from the response.
								preLoadImage(content);
								setContent(content);
								KVCacheUtil.cacheData(
										ALBUM_CACHE + content.albumId, content,
										-1, -1);
							}

						}

						@Override
						public void onFailure(Failture failture)
						{
							progressBar.setVisibility(View.GONE);
						}

						@Override
						public void onFinish()
						{
						}
					});

		} else
		{
			setContent(content);
		}

	}

	protected void preLoadImage(ZHGallery content)
	{
		int count = content.galleryList.size();
		if(count > MAX_PRELOAD_COUNT) 
			count = MAX_PRELOAD_COUNT;  //预加载图片的数量不超过6个
		
		// Index 0 is skipped. With 10 items, count becomes 6 and items 1 to 5 are requested. With
		// 1 item, nothing is requested.
		for (int i = 1; i < count; i++)
		{
			if (preloadImage != null)
				ImageWorkFactory.getFetcher()
						.loadImage(
								content.galleryList.get(i).url,
								preloadImage,
								R.drawable.galleryplaceholder, null,false);
		}
	}
	
	@Override
	protected void onDestroy()
	{
		// Releases the preload view's bitmap and the adapter's images before the activity is torn
		// down.
		preloadImage.setImageBitmap(null);
		adapter.recycleAll();
		super.onDestroy();
	}

	protected void setContent(ZHGallery content)
	{

		progressBar.setVisibility(View.GONE);
		placeHolder.setVisibility(View.GONE);
		des.setVisibility(View.VISIBLE);
		// The list must be assigned before the adapter is updated, because setting adapter data
		// can trigger a selection that reads galleryList.
		galleryList = content.galleryList;
		adapter.setGallery(galleryList);
		title.setText(content.albumTitle);
		details.setText(content.albumDesc);
		albumDesc = content.albumDesc;
		galleryTitle.setText(content.albumTitle);
	}

	private String getTmpGalleryImagePath()
	{

		String currentDir = "";
		ByteArrayOutputStream outPut = null;
		try
		{
			outPut = new ByteArrayOutputStream();
			// Writes to a fixed name under the app's private files directory, so each share reuses
			// the same capture.jpg path.
			String currentPath = getFilesDir().toString() + "/" + "bigimage/";

			selectedImage.getImageBitmap().compress(Bitmap.CompressFormat.JPEG,
					100, outPut);
			boolean flag = Tools.saveDataToFile(currentPath, "capture.jpg",
					outPut.toByteArray());
			if (flag)
			{
				currentDir = currentPath + "capture.jpg";
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			if (outPut != null)
			{
				try
				{
					outPut.close();
				} catch (IOException e1)
				{
					e1.printStackTrace();
				}
			}
		}

		// Returns an empty string when the save reports failure or an exception is thrown.
		return currentDir;
	}

	private void saveImage()
	{
		// Writes only to mounted external storage; otherwise a toast asks the user to insert an SD
		// card.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
		{
			if (adapter != null)
			{
				ZHPicNewsItem item = (ZHPicNewsItem) adapter
						.getItem(curPosition);
				// The file name is derived from the current item's URL, so saving the same picture
				// twice targets the same file.
				imageName = FileManager.convertFileNameFromUrl(item.url);

				String filePath = FileManager.getRootFolder()
						+ File.separator
						+ "合合";
				File sdcardFileDir = new File(filePath);
				// Creates the album folder under FileManager's root folder if it does not exist
				// yet.
				sdcardFileDir.mkdirs();
				File sdcardFile = new File(sdcardFileDir, imageName + ".jpg");

				FileOutputStream out = null;
				try
				{
					out = new FileOutputStream(sdcardFile);
					selectedImage.getImageBitmap().compress(
							Bitmap.CompressFormat.PNG, 90, out);
					out.flush();
					out.close();
					// Asks the media scanner for the saved file so the system gallery picks it up.
					sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
							Uri.fromFile(sdcardFile)));
					Toast.makeText(PictureNewsActivity.this, "已成功保存至相册",
							Toast.LENGTH_LONG).show();
				} catch (Exception e)
				{
					e.printStackTrace();
				} finally
				{
					// Runs on every path, so the stream is closed even when compress or flush
					// throws.
					if (out != null)
					{
						try
						{
							out.close();
						} catch (IOException e1)
						{
							e1.printStackTrace();
						}
					}
				}
			}
		} else
		{
			Toast.makeText(PictureNewsActivity.this, "请插入SD卡",
					Toast.LENGTH_LONG).show();
		}

	}
	
}
