/*
 * Shows an invitation screen with the user's avatar and text, fetches share text from the server,
 * and offers sending it to a chat session, copying it, or replacing the avatar. Replacing the
 * avatar is a chain of activity results. takePhoto's dialog starts either the camera, which writes
 * to tmpPath, or a gallery chooser. Both lead to doCrop, which launches a crop activity that
 * writes a square JPEG to imagePath, and the crop result uploads that file through updateMLogo.
 * Sharing and copying do nothing until getShareText's callback has stored non-empty text.
 */
package com.dratera.afrag.home;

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
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.android.blog.BaseActivity;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.blog.view.util.DrawableUtil;
import com.dratera.android.datacache.KVCacheUtil;
import com.dratera.android.dto.activity.ZHShareText;
import com.dratera.android.dto.profile.UserDetail;
import com.dratera.android.dto.user.User;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.helper.IMUri;
import com.dratera.lib.async.http.Failture;
import com.dratera.improtocol.utils.FileManager;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.view.CircleImageView;

import java.io.File;
import java.util.List;

/**
 * 分享app界面
 */
public class ShareAppActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * These request codes tell apart the three results of the avatar chain in onActivityResult.
	 */
	private static final int EVENT_SELECT_IMAGE = 101;
	private static final int EVENT_CAMERA_IMAGE = 102;
	private static final int EVENT_CROP = 103;
	private static final String AVATOR_FILE_TMP = "profile_avator_tmp.jpg";
	private static final String AVATOR_FILE = "profile_avator.jpg";
	/**
	 * The camera writes its image to tmpPath while the crop always writes to imagePath, so the
	 * upload reads one fixed file that each new crop overwrites.
	 */
	private final String tmpPath = FileManager.getFilepath("profile",
			AVATOR_FILE_TMP);
	private final String imagePath = FileManager.getFilepath("profile",
			AVATOR_FILE);
	private CircleImageView ivAvatar;
	private TextView tvTitle, tvCopy, tvDesc, tvModifyAvatar, tvShareWeixin;
	private ImageView ivClose, ivFrame;
	private User userMe;
	/**
	 * shareTxt stays null until the server replies, and the share and copy clicks check it before
	 * acting.
	 */
	private String title = null, desc = null, shareTxt = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_app);

		// initData must run before initView, because fill reads userMe, title and desc.
		initData();
		initView();
		getShareText();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_share_app_modify:
			takePhoto();
			break;
		case R.id.tv_share_to_weixin:
			// The activity finishes only after text was sent; with no text yet the click is
			// ignored.
			if (!StringUtil.isNullOrEmpty(shareTxt)) {
				DrateRaApplication.getWeChatUtil().sendTxtMessageToSession(
						shareTxt);
				finish();
			}
			break;
		case R.id.tv_copy_content:
			if (!StringUtil.isNullOrEmpty(shareTxt)) {
				copyToClipboard(ShareAppActivity.this, shareTxt);
			}
			break;
		case R.id.iv_share_app_exit:
			finish();
			break;
		default:
			break;
		}
	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tv_share_app_title);
		ivAvatar = (CircleImageView) findViewById(R.id.iv_share_app_avatar);
		ivFrame = (ImageView) findViewById(R.id.iv_share_app_frame);
		tvModifyAvatar = (TextView) findViewById(R.id.tv_share_app_modify);
		tvDesc = (TextView) findViewById(R.id.tv_share_app_desc);
		tvShareWeixin = (TextView) findViewById(R.id.tv_share_to_weixin);
		tvCopy = (TextView) findViewById(R.id.tv_copy_content);
		tvCopy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		ivClose = (ImageView) findViewById(R.id.iv_share_app_exit);
		tvModifyAvatar.setOnClickListener(this);
		tvShareWeixin.setOnClickListener(this);
		tvCopy.setOnClickListener(this);
		ivClose.setOnClickListener(this);
		fill();
	}

	private void initData() {
		userMe = PreferenceUtil.getUser();
		title = "上岛吧 让我们在一起";
		// Without a stored user, desc stays null and fill leaves every view at its layout default.
		if (userMe != null) {
			desc = "我是" + userMe.name + "，我正在体验新版合合产品,我诚挚邀请您归队,共享商业成长!";
		}
	}

	private void fill() {
		if (userMe != null) {
			tvTitle.setText(title);
			if (!StringUtil.isNullOrEmpty(userMe.url)) {
				ImageWorkFactory.getCircleFetcher().loadImage(userMe.url,
						ivAvatar, R.drawable.defaultavatar100);
			} else {
				ImageWorkFactory.getCircleFetcher().setImageResource(ivAvatar,
						R.drawable.defaultavatar100);
			}
			addFrameToAvatar();
			tvDesc.setText(desc);
		}
	}

	private void addFrameToAvatar() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivFrame
				.getLayoutParams();
		// The frame's layout width is taken directly as the circle size in pixels, so the layout
		// is expected to give the frame a fixed width.
		int size = params.width;
		Drawable drawable = DrawableUtil.getInstance().getCircleDot(size,
				Color.WHITE);
		ivFrame.setBackgroundDrawable(drawable);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored at every step, so the chain simply stops.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case EVENT_SELECT_IMAGE:
				try {
					// The gallery returns a content URI, and its DATA column supplies a file path
					// for the crop intent. Any exception here is caught and printed, and no crop
					// starts.
					Uri u = data.getData();
					Cursor cursor = getContentResolver().query(
							u,
							new String[] { MediaStore.Images.ImageColumns.DATA,
									MediaStore.Images.ImageColumns.SIZE },
							null, null, null);
					String tmpImagePath;
					try {
						cursor.moveToFirst();
						tmpImagePath = cursor.getString(0);
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
					doCrop(tmpImagePath);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case EVENT_CAMERA_IMAGE:
				// The camera was told to write to tmpPath through EXTRA_OUTPUT, so the result
				// intent is not read.
				doCrop(tmpPath);
				break;
			case EVENT_CROP:
				// 成功剪切
				File f = new File(imagePath);
				// The upload runs only if the crop activity actually produced the output file.
				if (f.exists()) {
					updateMLogo(imagePath);
				}
				break;
			default:
				break;
			}
		}
	}

	protected void updateMLogo(String filepath) {
		// The dialog shown while uploading is removed in both the success and failure callbacks.
		showDialog(100000);
		ZHBlogEngineFactory.getProfileApi().UpdataUserAvatar(filepath,
				new TaskCallback<UserDetail, Failture, Object>() {

					@Override
					public void onSuccess(UserDetail content) {
						removeDialog(100000);
						if (content != null && userMe != null) {
							userMe.url = content.profile_image_url;
							if (!StringUtil.isNullOrEmpty(userMe.url)) {
								// Evicts any cached entry for the new URL so that loadImage
								// fetches the new image instead of a stored one under the same
								// key.
								KVCacheUtil.removeCache(userMe.url);
							}
							ImageWorkFactory.getCircleFetcher().loadImage(
									userMe.url, ivAvatar,
									R.drawable.defaultavatar100);
							// Notifying on the user's URI lets observers of that user's data
							// refresh after the avatar changes.
							Uri uri = IMUri.getUserUri(AppPreference
									.getInstance().getUserID());
							DataResolver.instance()
									.notifyChange(uri, null);
						}
					}

					@Override
					public void onFailure(Failture failture) {
						removeDialog(100000);
						DialogUtil
								.showWarningError(ShareAppActivity.this,
										"网络连接失败,请检查您的网络设置");
					}
				});
	}

	protected void doCrop(String filePath) {
		if (StringUtil.isNullOrEmpty(filePath)) {
			return;
		}

		File file = new File(filePath);
		// 对资源是否存在进行判断
		if (!file.exists()) {
			return;
		}
		// The output side starts at 600 and is lowered to the image's shorter side. A 480x800
		// photo gives ol = 480 and length = 480, while a 1200x1600 photo keeps 600.
		int length = 600;

		BitmapFactory.Options opts = new BitmapFactory.Options();
		// 表示只获得图片大小 ，此步之后图片有了宽高，根据需求进行取值
		opts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this call fills outWidth and outHeight without loading the
		// pixels.
		BitmapFactory.decodeFile(filePath, opts);
		int ow = opts.outWidth;
		int oh = opts.outHeight;
		int ol = ow < oh ? ow : oh;
		length = ol < length ? ol : length;

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");

		// 判断用户手机上是否有裁剪功能，这里list装载了功能类的信息
		List<ResolveInfo> list = getPackageManager().queryIntentActivities(
				intent, 0);
		int size = list.size();
		if (size == 0) {
			Toast.makeText(ShareAppActivity.this,
					"您的手机不支持裁剪头像",
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			File fileForResult = new File(imagePath);

			intent.setData(Uri.fromFile(file));
			// 这几句是裁剪图片的大小和框的比例
			intent.putExtra("outputX", length);
			intent.putExtra("outputY", length);
			intent.putExtra("aspectX", 1);// 裁剪框的宽高比
			intent.putExtra("aspectY", 1);
			intent.putExtra("scale", true);
			intent.putExtra("return-data", false);
			// With return-data false and an output URI, the crop writes the image to imagePath
			// instead of returning a bitmap, and the EVENT_CROP branch depends on that file.
			intent.putExtra("output", Uri.fromFile(fileForResult));
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

			Intent i = new Intent(intent);
			// 使用第一个可用的裁剪Activity进行裁剪
			ResolveInfo res = list.get(0);
			i.setComponent(new ComponentName(res.activityInfo.packageName,
					res.activityInfo.name));
			startActivityForResult(i, EVENT_CROP);
		}
	}

	private void takePhoto() {
		final String[] items = new String[] { "拍照", "相册", "取消" };
		new AlertDialog.Builder(ShareAppActivity.this)
				.setTitle("请选择取图片途径").setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						// The item indexes follow the items array: 0 starts the camera, 1 opens
						// the gallery, and 2 does nothing.
						switch (item) {
						case 0:
							captureImage(tmpPath);
							break;
						case 1:
							selectImage();
							break;
						case 2:
							break;
						default:
							break;
						}
					}
				}).show();
	}

	private void selectImage() {
		Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
		innerIntent.setType("image/*");
		Intent wrapperIntent = Intent.createChooser(innerIntent, null);
		startActivityForResult(wrapperIntent, EVENT_SELECT_IMAGE);
	}

	protected void captureImage(String tmpPath) {
		// Capture needs a non-empty path and mounted external storage; otherwise a toast is shown
		// and no activity starts.
		if (!StringUtil.isNullOrEmpty(tmpPath)
				&& Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			File captureFile = new File(tmpPath);
			Uri mImageCaptureUri = Uri.fromFile(captureFile);

			intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);

			try {
				intent.putExtra("return-data", true);

				startActivityForResult(intent, EVENT_CAMERA_IMAGE);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(ShareAppActivity.this, "无SD卡", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * 实现文本复制功能
	 * 
	 * @param shareTxt
	 */
	public static void copyToClipboard(Context context, String shareTxt) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Uses the text-only android.text.ClipboardManager API, so only plain text is placed on
		// the clipboard.
		cmb.setText(shareTxt);
		Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show();
	}

	private void getShareText() {
		// On failure shareTxt keeps its old value, so share and copy stay inert until a later
		// success.
		ZHBlogEngineFactory.getActivityApi().getShareTxt(this, "person",
				new TaskCallback<ZHShareText, Failture, Object>() {

					@Override
					public void onSuccess(ZHShareText content) {
						if (content != null
								&& !StringUtil
										.isNullOrEmpty(content.shareText)) {
							shareTxt = content.shareText;
						}
					}

					@Override
					public void onFailure(Failture failture) {
						Toast.makeText(
								ShareAppActivity.this,
								"网络连接失败,请检查您的网络设置",
								Toast.LENGTH_LONG).show();
					}
				});
	}

	@Override
	protected int titleType() {
		return 0;
	}

}
