/*
 * Shows a header with a user's background, avatar, name, gender and verification badge, all read
 * from the local user database. In the friends and self feeds it also lets the user change the
 * background. That runs as a chooser dialog, then a camera capture or gallery pick, then a system
 * crop to a square JPEG. The cropped file is uploaded, the returned picture ids go to the profile
 * API, and the new path is written to the local user row. Each step starts its activity on the
 * hosting activity, which must pass its results to this view's onActivityResult for the chain to
 * continue. mBgPicPath carries the chosen path into updateUserData.
 */
package com.dratera.afrag.home.tab_im;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.afrag.post.PostActivity;
import com.dratera.afrag.post.UploadMultiImage;
import com.dratera.android.dto.ZHPicture;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.UserDao;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.bitmap.ImageLoadListener;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.StringUtil;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TrendsHeadView extends RelativeLayout implements View.OnClickListener
{
	ImageView imgAvatar;

	TextView tvName;

	ImageView imgBG;

	LinearLayout llPostBtn;

	LayoutInflater inflater;

	Context context;

	/**
	 * Assigned to this view as its id in initViews.
	 */
	private final int RES_HEADERV = 100001;

	private final int mType;

	private final long mUserId;

	private UploadMultiImage uploadMulitImage = null;

	ImageView ivGender;

	ImageView ivVerify;

	/**
	 * tmpPath receives the camera shot and is fed to the crop. imagePath receives the crop output,
	 * which is then shown and uploaded.
	 */
	String tmpPath = "sdcard/capture_feedbg_tmp.jpg";

	String imagePath = "sdcard/capture_feed_bg.jpg";

	/**
	 * Request codes for the three steps; onActivityResult matches on these exact values.
	 */
	static final int EVENT_SELECT_IMAGE = 11111;

	static final int EVENT_CAMERA_IMAGE = 22222;

	static final int EVENT_CROP = 33333;

	Activity mParent;

	public TrendsHeadView(Context context, int type, long userId)
	{
		super(context);
		mType = type;
		mUserId = userId;
		initViews(context);
		initUploadImg();
	}

	private void initViews(Context context)
	{
		this.context = context;
		// The context is cast to Activity, so this view must be built with one; every
		// startActivityForResult call goes through mParent.
		mParent = (Activity) context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.trend_head, null);
		imgBG = (ImageView) root.findViewById(R.id.img_bg);
		addView(root);
		this.setId(RES_HEADERV);
		imgAvatar = (ImageView) root.findViewById(R.id.img_avtar);
		tvName = (TextView) root.findViewById(R.id.tv_name);
		ivGender = (ImageView) root.findViewById(R.id.img_gender);
		ivVerify = (ImageView) root.findViewById(R.id.img_vip);
		root.setOnClickListener(this);
		imgBG.setOnClickListener(this);
		imgAvatar.setOnClickListener(this);
		UserDao userDao = DatabaseHelper.getHelper(context).getUserDao();
		// The row is looked up by mUserId. Gender 0 gets the female icon and 1 the male icon; any
		// other value leaves the layout's image as is.
		IMUser user = userDao.getUserById(mUserId);
		if (user.user_bgpic != null)
			updateBG(user.user_bgpic, false);
		ImageWorkFactory.getFetcher().loadImage(user.avatarUrl, imgAvatar, R.drawable.defaultavatar100);
		tvName.setText(user.nickname);

		if (user.getGender() == 0)
		{
			ivGender.setImageResource(R.drawable.user_icon_female);
		}
		if (user.getGender() == 1)
		{
			ivGender.setImageResource(R.drawable.user_icon_male);
		}

		// vipType 1 shows the badge; any other value removes it from the layout.
		if (user.vipType == 1)
		{
			ivVerify.setImageResource(R.drawable.user_icon_v);
		}
		else
		{
			ivVerify.setVisibility(View.GONE);
		}
		llPostBtn = (LinearLayout) root.findViewById(R.id.btn_post);
		// Only the self feed shows the post button; every other type removes it with GONE.
		if (mType == TrendsActivity.SELFFEED)
		{
			llPostBtn.setVisibility(View.VISIBLE);
			OnClickListener lis = new OnClickListener() {

				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(TrendsHeadView.this.context, PostActivity.class);
					intent.putExtra("group_id", 0);
					TrendsHeadView.this.context.startActivity(intent);
				}
			};
			llPostBtn.setOnClickListener(lis);
			// 因为imgview会挡住点击回应，要遍历子elements。
			for (int i = 0; i < llPostBtn.getChildCount(); i++)
			{
				View v = llPostBtn.getChildAt(i);
				v.setOnClickListener(lis);
			}
		}
		else
		{
			llPostBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Replaces the listeners on this view and the background only, so avatar taps still reach
	 * onClick.
	 */
	public void setClick(OnClickListener listener)
	{
		this.setOnClickListener(listener);
		imgBG.setOnClickListener(listener);
	}

	public void setBG(Uri uri)
	{
		imgBG.setImageURI(uri);
	}

	/**
	 * With updateBg true, the path is recorded and written to the database before loading. When
	 * the first load finishes, a second load fetches the URL from StringUtil.getAvatar_L_Url into
	 * the same view.
	 */
	public void updateBG(String path, boolean updateBg)
	{

		if (updateBg)
		{
			this.mBgPicPath = path;
			updateUserData();
		}
		ImageLoadListener lis = new ImageLoadListener() {

			@Override
			public void onLoadFinished(String url, int status)
			{
				ImageWorkFactory.getFetcher().loadImage(StringUtil.getAvatar_L_Url(url), imgBG, R.drawable.user_profile_bg);
			}
		};
		ImageWorkFactory.getFetcher().loadImage(path, imgBG, R.drawable.user_profile_bg, lis, false);
	}

	@Override
	public void onClick(View v)
	{
		// The avatar's action depends on the type. Any other clicked view, the root or the
		// background, opens the background changer, but only in the self and friends feeds.
		switch (v.getId())
		{
		case R.id.img_avtar:
		{
			// The friends feed opens the viewer's own self feed. The self feed opens the viewer's
			// own profile, and the user feed opens that user's profile; the group feed does
			// nothing.
			if (mType == TrendsActivity.FRIENDSFEED)
			{
				Intent intent = new Intent(context, TrendsActivity.class);
				intent.putExtra(TrendsActivity.INK_TYPE, TrendsActivity.SELFFEED);
				intent.putExtra(TrendsActivity.INK_USER_ID, AppPreference.getInstance().getUserID());
				intent.putExtra(TrendsActivity.TITLE, "我的动态");
				context.startActivity(intent);
			}
			if (mType == TrendsActivity.SELFFEED)
			{
				IMUIUtils.launchUserDetail(context, AppPreference.getInstance().getUserID());
			}
			if (mType == TrendsActivity.USERFEED)
			{
				IMUIUtils.launchUserDetail(context, mUserId);
			}
			break;
		}
		default:
		{
			if (mType == TrendsActivity.SELFFEED || mType == TrendsActivity.FRIENDSFEED)
			{
				takePhoto();
			}
		}
		}
	}

	private void takePhoto()
	{
		// Index 0 captures with the camera and 1 picks from the gallery; 2 falls to the default
		// and does nothing.
		final String[] items = new String[] { "拍摄一张", "手机照片", "取消" };
		/* 构建Dialog */
		new AlertDialog.Builder(context)
				.setTitle("更换背景图")
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item)
					{ /* item为事件响应 */
						switch (item)
						{
						case 0:
							captureImage(tmpPath);
							break;
						case 1:
							selectImage();
							break;
						default:
							break;
						}
					}
				}).show(); // 显示组合框
	}

	// 选择图片
	private void selectImage()
	{
		// The picked image returns under EVENT_SELECT_IMAGE as a content URI, which
		// onActivityResult resolves to a file path.
		Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
		innerIntent.setType("image/*");
		Intent wrapperIntent = Intent.createChooser(innerIntent, null);
		mParent.startActivityForResult(wrapperIntent, EVENT_SELECT_IMAGE);
	}

	/**
	 * 拍照
	 */
	protected void captureImage(String filePath)
	{
		// The capture starts only when a path is given and external storage is mounted; otherwise
		// a toast is shown.
		if (!StringUtil.isNullOrEmpty(filePath) && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File captureFile = new File(filePath);
			Uri mImageCaptureUri = Uri.fromFile(captureFile);
			// The camera writes the full image to the given file, so the result step crops tmpPath
			// rather than reading the returned intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			try
			{
				intent.putExtra("return-data", true);
				mParent.startActivityForResult(intent, EVENT_CAMERA_IMAGE);
			}
			catch (ActivityNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			Toast.makeText(context, "无SD卡", Toast.LENGTH_LONG).show();
		}
	}

	// 拍照或者完成图片选择后回调
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results other than RESULT_OK, such as a cancel, are ignored.
		if (resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
			case EVENT_SELECT_IMAGE:
				try
				{

					Uri uri = data.getData();
					// The first row's DATA column gives the file path, and the cursor is closed in
					// finally. Any exception is only printed, and no crop starts.
					Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE }, null, null, null);
					String tmpImagePath;
					try
					{
						cursor.moveToFirst();
						tmpImagePath = cursor.getString(0);
					}
					finally
					{
						cursor.close();
					}
					doCrop(tmpImagePath);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			case EVENT_CAMERA_IMAGE:
				doCrop(tmpPath);
				break;
			case EVENT_CROP:
				// Runs only if the crop produced the file. The ZHPicture gets an empty id so that
				// getInfo files it under paths, and it is uploaded.
				File imageFile = new File(imagePath);
				if (imageFile.exists())
				{
					this.setBG(Uri.fromFile(imageFile));
					this.mBgPicPath = imageFile.getAbsolutePath();

					ZHPicture zhPicture = new ZHPicture();
					zhPicture.id = "";
					zhPicture.url = imagePath;
					ArrayList<ZHPicture> zhPictures = new ArrayList<ZHPicture>();
					zhPictures.add(zhPicture);
					upImagefile(zhPictures);
				}
				break;
			}

		}

	}

	protected void doCrop(String filePath)
	{
		if (!StringUtil.isNullOrEmpty(filePath))
		{
			File file = new File(filePath);
			// A missing source file ends the crop silently.
			if (!file.exists())
				return;

			// The side is the smaller of 600 and the image's shorter side: 480x800 gives 480, and
			// 1200x900 gives 600.
			int fixSize = 600;
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds, only the dimensions are read and no bitmap is allocated.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, options);
			int realw = options.outWidth;
			int realh = options.outHeight;
			if (realw < realh)
			{
				fixSize = fixSize < realw ? fixSize : realw;
			}
			else
			{
				fixSize = fixSize < realh ? fixSize : realh;
			}

			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setType("image/*");
			// If no activity handles the crop action, a toast is shown; otherwise the first match
			// is targeted directly.
			List<ResolveInfo> list = this.context.getPackageManager().queryIntentActivities(intent, 0);
			int size = list.size();
			if (size == 0)
			{
				Toast.makeText(this.context, "您的手机不支持裁剪头像", Toast.LENGTH_SHORT).show();
			}
			else
			{
				File finalFile = new File(imagePath);
				intent.setData(Uri.fromFile(file));
				// Asks for a fixSize square at 1:1, written as JPEG to imagePath instead of being
				// returned in the intent.
				intent.putExtra("outputX", fixSize);
				intent.putExtra("outputY", fixSize);
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("scale", true);
				intent.putExtra("return-data", false);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(finalFile));
				intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

				Intent i = new Intent(intent);
				ResolveInfo res = list.get(0);

				i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
				this.mParent.startActivityForResult(i, EVENT_CROP);
			}
		}
	}

	private void initUploadImg()
	{
		// On finish, the joined picture ids go to the profile API, and success writes mBgPicPath
		// to the user row. Upload or API failures show a warning dialog.
		uploadMulitImage = new UploadMultiImage(mParent, new UploadMultiImage.onUploadMultiImageListener() {

			@Override
			public void onFinish(String picIds)
			{
				ZHBlogEngineFactory.getProfileApi().IMSetUserProfileBg(picIds, new TaskCallback<Object, Failture, Object>() {

					@Override
					public void onSuccess(Object content)
					{
						updateUserData();
					}

					@Override
					public void onFailure(Failture failture)
					{
						DialogUtil.showWarningError(mParent, failture);
					}

				});
			}

			@Override
			public void onFail()
			{
				DialogUtil.showWarningError(mParent, "上传图片失败");
			}
		});
		uploadMulitImage.setMultiPhotosUploadDialog(false);
	}

	private String mBgPicPath;

	private void updateUserData()
	{
		IMUser curUser = DatabaseHelper.getHelper().getUserDao().getUserById(mUserId);
		// Writes whatever mBgPicPath holds, which is set by updateBG with updateBg true or by a
		// finished crop.
		curUser.user_bgpic = mBgPicPath;
		// A failed update is only printed; the header keeps showing the new background.
		try
		{
			DatabaseHelper.getHelper().getUserDao().update(curUser);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Splits pictures into ids already on the server and local paths still to upload.
	 */
	class upPic
	{
		ArrayList<String> picIds = new ArrayList<String>();

		ArrayList<String> paths = new ArrayList<String>();
	}

	/**
	 * Only the paths part is uploaded; ids collected by getInfo are not sent from here.
	 */
	public void upImagefile(ArrayList<ZHPicture> zhPictures)
	{
		upPic pics = getInfo(zhPictures);
		upImage(pics.paths);
	}

	/**
	 * A picture with a null or empty id goes to paths, any other to picIds. One picture with id ""
	 * gives one path and no ids.
	 */
	public upPic getInfo(ArrayList<ZHPicture> zhPictures)
	{
		upPic pics = new upPic();
		for (ZHPicture zhPicture : zhPictures)
		{
			// 本地修改过的图片，没有 Id。
			if (StringUtil.isNullOrEmpty(zhPicture.id))
			{
				pics.paths.add(zhPicture.url);
			}
			else
			{
				pics.picIds.add(zhPicture.id);
			}
		}
		return pics;
	}

	/**
	 * Each id is followed by a comma, including the last: ["a","b"] gives "a,b,". A null or empty
	 * list gives "".
	 */
	public String getIds(ArrayList<String> picIds)
	{
		StringBuffer sb = new StringBuffer();
		if (picIds == null || picIds.size() == 0)
		{
			return sb.toString();
		}

		for (String str : picIds)
		{
			sb.append((str + ","));
		}
		return sb.toString();
	}

	private void upImage(ArrayList<String> picPaths)
	{
		// A null or empty list starts no upload.
		if (picPaths != null && picPaths.size() > 0)
		{
			uploadMulitImage.uploadMulitImage(picPaths);
		}
	}
}
