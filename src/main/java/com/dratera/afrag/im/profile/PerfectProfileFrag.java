/*
 * Lets the signed-in user complete a basic profile: pick an avatar, enter name, company and duty,
 * choose a sex, and accept the user agreement before submitting. The avatar flow starts in
 * takePhoto and goes through the camera or the gallery, then the system crop activity, each
 * started as an activity-result request. onActivityResult chains these steps and hands the cropped
 * file to UploadMultiImage. The upload callback attaches the returned image ids to userDetail and
 * refreshes the avatar. userDetail is the shared state: onCreate loads it, the avatar upload fills
 * it, and updataInfo sends it, refusing to do so until user_pics is non-empty.
 */
package com.dratera.afrag.im.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.afrag.post.UploadMultiImage;
import com.dratera.afrag.profile.ViewProfileActivity;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.android.util.UserUtilDao;
import com.dratera.improtocol.AppPreference;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PerfectProfileFrag extends FragBase implements  View.OnClickListener{
    private ImageView icon;
    private EditText editTextName;
    private TextView tvFemale;
    private TextView tvMale;
    private EditText editTextCompany;
    private EditText editTextDuty;
    private CheckBox checkBox;
    private TextView tvRule;
    private Button btnFinsh;
    private RelativeLayout iconLay;
    private IMUserDetail userDetail;
    private ProgressDialog dialog;
    /**
     * 1 is set by setMale and 0 by setFemale; onCreateView calls setMale, so the initial 0 is
     * replaced before the user sees the screen.
     */
    private int sex=0;
    
	/**
	 * Request codes for the three avatar steps. The requests are started on the host activity, so
	 * their results reach onActivityResult here only when that activity passes them on.
	 */
	static final int EVENT_SELECT_IMAGE  =  11111;
	static final int EVENT_CAMERA_IMAGE = 22222;
	static final int EVENT_CROP = 33333;
	
	/**
	 * tmpPath receives the raw camera shot and is read by the crop step; imagePath receives the
	 * cropped square that gets uploaded.
	 */
	String tmpPath = "sdcard/capture_user_tmp.jpg";
	String imagePath = "sdcard/capture_user_profile.jpg";
	
	private UploadMultiImage uploadMulitImage = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locally cached user is used first. When there is none, the server fetch shows a
        // progress dialog; otherwise the same fetch runs silently to refresh the cached copy.
        userDetail=UserUtilDao.ConvertedIMUser(getActivity(), AppPreference.getInstance().getUserID());
        if (userDetail==null) {
        	loadInfo(true);
		}else {
			loadInfo(false);
		}
    }
    
    
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View baseView=inflater.inflate(R.layout.im_profile_perfect, container,false);
		initView(baseView);
		setMale();
		return baseView;
	}
	
	private void initView(View baseView){
		iconLay=(RelativeLayout)baseView.findViewById(R.id.icon_lay);
		icon=(ImageView)baseView.findViewById(R.id.iv);
		editTextName=(EditText)baseView.findViewById(R.id.edit_name);
		tvFemale=(TextView)baseView.findViewById(R.id.tv_female);
		tvMale=(TextView)baseView.findViewById(R.id.tv_male);
		editTextCompany=(EditText)baseView.findViewById(R.id.edit_company);
		editTextDuty=(EditText)baseView.findViewById(R.id.edit_duty);
		checkBox=(CheckBox)baseView.findViewById(R.id.box);
		tvRule=(TextView)baseView.findViewById(R.id.tv_rule);
		btnFinsh=(Button)baseView.findViewById(R.id.btn_finsh);
		iconLay.setOnClickListener(this);
		tvFemale.setOnClickListener(this);
		tvMale.setOnClickListener(this);
		tvRule.setOnClickListener(this);
		btnFinsh.setOnClickListener(this);
		 
		// Created once per view. Dialog id 1 is shown on the activity by upImage and removed in
		// both callbacks, so it closes whether the upload succeeds or fails.
		uploadMulitImage = new UploadMultiImage(getActivity(),new UploadMultiImage.onUploadMultiImageListener() {
            
            @Override
            public void onFinish( String imgIds) {
                getActivity().removeDialog(1);
                updataUserImage(imgIds);
            }

            @Override
            public void onFail() {
                getActivity().removeDialog(1);
                DialogUtil.showWarningError(getActivity(), "上传图片失败" );
            }

        });

	}
	
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_lay:
            	takePhoto();
                break;
            case R.id.tv_female:
            	setFemale();
                break;
            case R.id.tv_male:
            	setMale();
                break;
            case R.id.tv_rule:
            	Intent intent =new Intent(getActivity(), ViewProfileActivity.class);
            	intent.putExtra("profile_title", "用户须知");
            	intent.putExtra("visible_content", getResources().getString(R.string.rule));
            	getActivity().startActivity(intent);
                break;
            case R.id.btn_finsh:
            	// false means a successful save returns to home through the host activity rather
            	// than opening the extended-profile screen.
            	updataInfo(false);
                break;
                
            default:
                break;
        }
    }
    
	
	private void setFemale(){
		tvFemale.setTextColor(getResources().getColor(R.color.white));
		tvFemale.setBackgroundResource(R.drawable.profile_sex_left_blue);
		tvMale.setTextColor(getResources().getColor(R.color.txt_chat));
		tvMale.setBackgroundResource(R.drawable.profile_sex_right_white);
		sex=0;
	}
	private void setMale(){
		tvFemale.setTextColor(getResources().getColor(R.color.txt_chat));
		tvFemale.setBackgroundResource(R.drawable.profile_sex_left_white);
		tvMale.setTextColor(getResources().getColor(R.color.white));
		tvMale.setBackgroundResource(R.drawable.profile_sex_right_blue);
		sex=1;
	}
    
	
	void upload() {
	}
	
	private void updataView(){
	}
	
	private void showDialog() {
        // Created lazily on first use and reused afterwards, so disDialog can dismiss the same
        // instance.
        if (dialog == null) {
            dialog = DialogUtil.createProgressDialog(getActivity());
        }
        dialog.show();
    }
    
    private void disDialog() {
        if (dialog != null) {
        	dialog.dismiss();
        }
    }
    /**
     * Callers pass trimmed text, so a field holding only spaces counts as empty here.
     */
    private boolean isEffective(String name,String company,String duty){
    	boolean result=false;
    	if (!StringUtil.isNullOrEmpty(name)&&!StringUtil.isNullOrEmpty(company)&&!StringUtil.isNullOrEmpty(duty)) {
			result=true;
		}
    	return result;
    }
    
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if (resultCode == Activity.RESULT_OK) {

			switch (requestCode) {

			// The camera wrote its image to tmpPath because captureImage set EXTRA_OUTPUT, so the
			// crop reads from that path.
			case EVENT_CAMERA_IMAGE:
				doCrop(tmpPath);
				break;

			case EVENT_SELECT_IMAGE:
				try {
					Uri u = data.getData();
					String[] projection = { MediaStore.Images.Media.DATA,
							MediaStore.Images.Media.SIZE };
					Cursor cursor = getActivity().getContentResolver().query(u,
							projection, null, null, null);
					String tmpImagePath;
					try {
						cursor.moveToFirst();

						// Column 0 is DATA because of the projection order; SIZE is fetched but
						// not read. Any exception here, such as null data, a null cursor or no
						// row, is printed and the pick is dropped.
						tmpImagePath = cursor.getString(0);
					} finally {
						cursor.close();
					}

					doCrop(tmpImagePath);

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
				
			// The cropper wrote its output to imagePath; the upload starts only if that file
			// exists.
			case EVENT_CROP:
				File f = new File(imagePath);
				if (f.exists()) {
					ArrayList<String> paths = new ArrayList<String>();
					paths.add(f.getAbsolutePath());

					upImage(paths);
				}
				break;
			default:
				break;
			}
		}
		// super runs for every result, including cancelled ones.
		super.onActivityResult(requestCode, resultCode, data);
	}
    /**
     * 更新用户基本信息
     * @param isPrefect 是否时完善资料
     */
    private void updataInfo(final boolean isPrefect){
    	String name=editTextName.getText().toString().trim();
    	String company=editTextCompany.getText().toString().trim();
    	String duty=editTextDuty.getText().toString().trim();
    	boolean result=true;
    	// Checks run in a fixed order and only the first failure is shown. The order is: avatar
    	// present, all three fields filled, name at most 10, company at most 30, duty at most 10
    	// as measured by StringUtil.getLength, and the agreement box ticked.
    	if (userDetail==null||userDetail.user_pics==null||userDetail.user_pics.size()<1) {
    	    DialogUtil.showToast(getActivity(), "请选择头像");
            result=false;
        }else {
            if (!isEffective(name,company,duty)) {
                DialogUtil.showToast(getActivity(), "请输入完整信息");
                result=false;
            }else {
                if (StringUtil.getLength(name)>10) {
                    DialogUtil.showToast(getActivity(), "姓名最多为十个字符");
                    result=false;
                }else {
                    if (StringUtil.getLength(company)>30) {
                        DialogUtil.showToast(getActivity(), "企业名称最多为三十个字符");
                        result=false;
                    }else {
                        if (StringUtil.getLength(duty)>10) {
                            DialogUtil.showToast(getActivity(), "职务最多为十个字符");
                            result=false;
                        }else {
                            if (!checkBox.isChecked()) {
                                DialogUtil.showToast(getActivity(), "请同意《用户协议》");
                                result=false;
                            }
                        }
                    }
                }
            }
        }
    	if (result) {
    	    showDialog();
    	    // The edits are written into userDetail before the request, so the local object keeps
    	    // them even if the save fails.
    	    userDetail.name=name;
            userDetail.company_name=company;
            userDetail.duty=duty;
            userDetail.sex=sex;
            ZHBlogEngineFactory.getProfileApi().IMUpdataUserDetail(userDetail, new TaskCallback<IMUserDetail, Failture,Object>() {
                @Override
                public void onSuccess(IMUserDetail content) {
                   disDialog();
                   // A non-null server reply replaces userDetail, which keeps later saves based on
                   // the server's copy.
                   if (content!=null) {
                       userDetail=content;
                   }
                   UserUtilDao.saveIMUser(getActivity(), content);
                   if (isPrefect) {
                       Intent intent=new Intent(getActivity(), PerfectMoreProfileAcivity.class);
                       intent.putExtra("key", content);
                       startActivity(intent);
                   }else {
                       // The host must be PerfectProfileAcivity, or this cast throws.
                       PerfectProfileAcivity parent = (PerfectProfileAcivity) getActivity();
                       parent.toHome();
                   }
                }
                
                @Override
                public void onFailure(Failture failture) {
                   disDialog();
                   DialogUtil.showWarningError(getActivity(), failture);
                }
            });
        }
    	
    }
    /**
     * 加载信息
     * @param isShow 是否显示进度条
     */
    private void loadInfo(final boolean isShow){
    	if (isShow) {
    	    showDialog();
        }
    	ZHBlogEngineFactory.getProfileApi().IMGetUserDetail(PreferenceUtil.getUserID(), new TaskCallback<IMUserDetail, Failture,Object>() {

            @Override
            public void onSuccess(IMUserDetail content) {
                if (isShow) {
                    disDialog();
                }
                // The server copy replaces whatever cached detail onCreate found.
                userDetail=content;
                updataView();
            }

            @Override
            public void onFailure(Failture failture) {
               if (isShow) {
                   disDialog();
               }
               DialogUtil.showWarningError(getActivity(), failture);
            }
        });
    }

    private void upImage(ArrayList<String> paths) {
        getActivity().showDialog(1);

        // The progress dialog is already up at this point; the upload starts only for a non-empty
        // list.
        if (paths != null && paths.size() > 0) {
            uploadMulitImage.uploadMulitImage(paths);
        }
    }
    
    private void updataUserImage(String imgIds){
        // images carries the uploaded ids. On success, the first returned picture is loaded into
        // the avatar view and user_pics is copied over, which is what lets updataInfo's avatar
        // check pass.
        userDetail.images=imgIds;
        
        ZHBlogEngineFactory.getProfileApi().IMUpdataUserImageDetail(userDetail, new TaskCallback<IMUserDetail, Failture,Object>() {

            @Override
            public void onSuccess(IMUserDetail content) {
                if (content!=null&& content.user_pics!=null&&content.user_pics.size()!=0) {
                    ImageWorkFactory.getFetcher().loadImage(content.user_pics.get(0).url,icon,R.drawable.defaultavatar100);
                    userDetail.user_pics=content.user_pics;
                }
            }

            @Override
            public void onFailure(Failture failture) {
                DialogUtil.showWarningError(getActivity(), failture);
            }
        });
    }

    private void takePhoto() {
        String[] items={"拍照","相册","取消"};
        new AlertDialog.Builder(getActivity()).setTitle("请选择取图片途径")
        .setItems(items, new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Index 0 is the camera and 1 is the gallery; index 2 (cancel) falls to default
                // and does nothing.
                switch (item) {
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
        }).show();

    }
    
	private void selectImage() {
		Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
		innerIntent.setType("image/*"); // 查看类型
		Intent wrapperIntent = Intent.createChooser(innerIntent, null);
		getActivity().startActivityForResult(wrapperIntent, EVENT_SELECT_IMAGE);
	}
	
	protected void captureImage(String tmpPath) {
    // Needs a non-empty path and mounted external storage; otherwise a toast is shown and no
    // camera is started.
    if (StringUtil.isNullOrEmpty(tmpPath) || !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      Toast.makeText(getActivity(), "无SD卡", Toast.LENGTH_LONG).show();
      return;
    } 
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    File captureFile = new File(tmpPath);
    Uri mImageCaptureUri = Uri.fromFile(captureFile);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
    try {
      // If no camera app handles the intent, the ActivityNotFoundException is printed and nothing
      // else happens.
      intent.putExtra("return-data", true);
      getActivity().startActivityForResult(intent, EVENT_CAMERA_IMAGE); 
    } catch (ActivityNotFoundException e) {
    	e.printStackTrace();
    }
  }


	protected void doCrop(String filePath) {
		if (StringUtil.isNullOrEmpty(filePath))
			return;

		File file = new File(filePath);
		if (!file.exists())
			return;

		// The crop side starts at 600 and is capped at the image's shorter side. For example,
		// 800x600 gives 600, while 400x300 gives 300.
		int length = 600;

		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Reads only the dimensions into opts, without decoding the pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);
		int ow = opts.outWidth;
		int oh = opts.outHeight;
		int ol = ow < oh ? ow : oh;

		if (ol < length)
			length = ol;

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");
		List<ResolveInfo> list = getActivity().getPackageManager()
				.queryIntentActivities(intent, 0);
		int size = list.size();
		// With no activity handling the crop action, a toast is shown and the flow stops.
		if (size == 0) {
			Toast.makeText(getActivity(), "您的手机不支持裁剪头像",
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			File finalFile = new File(imagePath);

			intent.setData(Uri.fromFile(file));
			intent.putExtra("outputX", length);
			intent.putExtra("outputY", length);
			// The 1:1 aspect gives a square avatar. With return-data false, the result arrives as
			// the JPEG file at imagePath rather than in the intent.
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("scale", true);
			intent.putExtra("return-data", false);

			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(finalFile));
			intent.putExtra("outputFormat",
					Bitmap.CompressFormat.JPEG.toString());
			Intent i = new Intent(intent);

			// The first matching crop activity is targeted explicitly.
			ResolveInfo res = list.get(0);
			i.setComponent(new ComponentName(res.activityInfo.packageName,
					res.activityInfo.name));

			getActivity().startActivityForResult(i, EVENT_CROP);

		}
	}
}
