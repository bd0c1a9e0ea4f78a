/*
 * A fragment holding a form to apply as an expert. It prefills the name, avatar and address from
 * the IMUserDetail passed in the activity intent, and loads a two-level expertise list from the
 * server to feed a picker. It then validates the fields and posts them as JSON. The avatar comes
 * from the camera or the gallery: onActivityResult gets the path, addImage makes a smaller copy
 * and shows it, and UploadMultiImage uploads it. The upload's finish callback writes the new image
 * ids to the user, then fetches the user again and stores it locally. captureImagePath carries the
 * photo path from the camera launch to the result, zhPictureList holds the single picture to
 * upload, and ifchoosepic blocks submission until an avatar exists.
 */
package com.dratera.a.anew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenlato.app.R;
import com.pickerview.OptionsPopupWindow;
import com.dratera.a.Utils.LoadingDialogUtils;
import com.dratera.a.model.DataBean;
import com.dratera.a.model.TobeProSubInfo;
import com.dratera.a.model.Work;
import com.dratera.afrag.post.UploadMultiImage;
import com.dratera.afrag.select.SelectProvinceCity;
import com.dratera.lib.view.CircleImageView;
import com.dratera.afrag.view.LanguageChooseWindow;
import com.dratera.android.dto.ZHCityInfo;
import com.dratera.android.dto.ZHPicture;
import com.dratera.android.dto.activity.ExpertFeedTypes;
import com.dratera.android.dto.profile.IdTitle;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.android.util.UserUtilDao;
import com.dratera.lib.async.http.Failture;
import com.dratera.improtocol.utils.FileManager;
import com.dratera.lib.bitmap.ImageCache;
import com.dratera.lib.bitmap.ImageResizer;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.IntentUtil;
import com.dratera.lib.util.ScreenTool;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.util.Tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Implements View.OnClickListener so that one onClick switch handles every view registered in
 * initUI.
 */
public class ToBeProfessorFrag extends FragBase implements View.OnClickListener {
	
	private TextView tv_step_one;
	private TextView tv_step_two;
	private TextView tv_step_three;
	private TextView tv_sub;
	private LinearLayout ll_step_one;
	private LinearLayout ll_step_two;
	private LinearLayout ll_step_three;
	private ImageView iv_step;           //步骤图标
	private LinearLayout ll_add_work;    //添加对应多个工作
	private LinearLayout ll_container;  //存放工作经历的容器
	
	private LinearLayout ll_language;
	private TextView tv_language;
	private TextView  tv_shanchang; //擅长领域
	private TextView  tv_address;   //地址
	private LinearLayout ll_address;    //地址

	private LinearLayout ll_shanchang;  //擅长领域
	private LinearLayout ll_icon;   //头像
	private EditText et_name;
	private CircleImageView iv_icon;
	private EditText et_money;
	private EditText et_time;
	private EditText et_skill;
	private EditText et_skilldetail;
	
	
	private LanguageChooseWindow lpw ;
	private int step = 1;
	private boolean pc = false;
	private boolean yc = false;
	private boolean ec = false;
	
	
	/**
	 * Stays null until an option is picked in the expertise picker, and is sent as it stands by
	 * next().
	 */
	String expert_id;  //选中的擅长领域ID
	
	/**
	 * Ids of pictures that are already on the server, each followed by a comma (built by getIds).
	 * updataUserImage puts them in front of the newly uploaded ids.
	 */
	private String imageIds = "";
	/**
	 * Created in initBase, which onCreateView calls before any image can be picked, so upImage can
	 * use it.
	 */
	private UploadMultiImage uploadMulitImage = null;
	private ImageLoader loader;
	/**
	 * Read from the intent extra "user_id". update() and the address click read it without a null
	 * check, so the extra must be present.
	 */
	private IMUserDetail userDetail;
	
/**
 * list1, list2, list3 and list_id share the same indices: list2 holds the picker labels, list3 the
 * full titles and list_id the ids. They stay null until loadLingyu succeeds.
 */
private ArrayList<String> list1;  //显示第一级
private ArrayList<ArrayList<String>> list2 ; //显示第二级
private ArrayList<ArrayList<String>> list3 ; //显示第二级  完整
private ArrayList<ArrayList<String>> list_id ; //第二级ID

	private TobeProSubInfo info = new TobeProSubInfo();
	
	/**
	 * Cleared by update() when the user has no picture, and set again by addImage. The submit
	 * click checks it.
	 */
	private boolean ifchoosepic = true;  //是否已有头像
	
	
	
	/**
	 * The order matters: userDetail and loader must be set before initUI, because initUI ends with
	 * update(), which reads both. zhPictureList must exist before any image result arrives.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_tobeprofessor, container, false);
		userDetail = (IMUserDetail) getActivity().getIntent().getSerializableExtra("user_id");
		loader = ImageLoader.getInstance(getActivity());
		zhPictureList = new ArrayList<ZHPicture>();
		initUI(view);
		initBase();
		loadLingyu();
		return view;
	}

	/**
	 * Fetches the expertise categories asynchronously and rebuilds all four lists from scratch.
	 * Until the callback runs, the expertise click only shows a toast.
	 */
	private void loadLingyu(){
		ZHBlogEngineFactory.getActivityApi().getFeedTags(new TaskCallback<ExpertFeedTypes, Failture, Object>(){
		@Override
		public void onSuccess(ExpertFeedTypes content) {
			List<ExpertFeedTypes.ExpertType> types = content.expertTypes;
			list1 = new ArrayList<String>();
			list2 = new ArrayList<ArrayList<String>>();
			list3 = new ArrayList<ArrayList<String>>();
			list_id = new ArrayList<ArrayList<String>>();
			for(int i =0;i<types.size();i++){
				list1.add(types.get(i).title);
			}
			
			for(int i = 0;i<types.size();i++){
				List<String> lista = new ArrayList<String>();  //用于pickerview显示
				List<String> listb = new ArrayList<String>();  //用于完全显示
				List<String> listc = new ArrayList<String>();  //ID
				List<ExpertFeedTypes.ExpertType> li = content.expertTypes.get(i).expertTypes;
				for(int j = 0;j<li.size();j++){
					String str = li.get(j).title;
					listb.add(str);
					// Only the first subtype of the first category is shortened for the picker,
					// for example "Finance" becomes "F..". list3 keeps the full title, so the
					// chosen label still shows the whole text.
					if(i ==0 && j == 0){
					    str = str.substring(0, 1)+".."; //截取字符串
					}
					lista.add(str);
					listc.add(li.get(j).id+"");
				}
				// These casts cannot fail, because each list was created as an ArrayList just
				// above.
				list2.add((ArrayList<String>) lista);
				list3.add((ArrayList<String>) listb);
				list_id.add((ArrayList<String>) listc);
			}
		}
		// Failure is ignored, so the lists stay null and the picker stays unavailable.
		@Override
		public void onFailure(Failture failture) {
			
		}});
	}
	/**
	 * Looks up every form view and registers this fragment as the click handler of the clickable
	 * rows and the submit text. It then fills the prefilled fields.
	 */
	private void initUI(View view){
		tv_step_one = (TextView) view.findViewById(R.id.tv_step_one);
		tv_step_two = (TextView) view.findViewById(R.id.tv_step_two);
		tv_step_three = (TextView) view.findViewById(R.id.tv_step_three);
		tv_sub = (TextView)view.findViewById(R.id.tv_tobepro_sub);
		ll_step_one = (LinearLayout) view.findViewById(R.id.ll_step_one);
		ll_step_two = (LinearLayout) view.findViewById(R.id.ll_step_two);
		ll_step_three = (LinearLayout) view.findViewById(R.id.ll_step_three);
		iv_step = (ImageView) view.findViewById(R.id.iv_step);
		ll_add_work = (LinearLayout) view.findViewById(R.id.ll_addwork);
		ll_container = (LinearLayout) view.findViewById(R.id.ll_tobepro_container);
		ll_language = (LinearLayout) view.findViewById(R.id.ll_tobepro_language);
		tv_language = (TextView) view.findViewById(R.id.tv_tobepro_language);
		tv_address = (TextView) view.findViewById(R.id.tv_tobepro_address);
		ll_address = (LinearLayout) view.findViewById(R.id.ll_tobepro_address);
		ll_shanchang = (LinearLayout) view.findViewById(R.id.ll_tobepro_shanchang);
		ll_icon = (LinearLayout) view.findViewById(R.id.ll_tobepro_icon);
		et_name = (EditText) view.findViewById(R.id.et_tobepro_name);
		tv_shanchang = (TextView) view.findViewById(R.id.tv_tobepro_shanchang);
		iv_icon = (CircleImageView) view.findViewById(R.id.iv_tobeprofessor_icon);
		et_money = (EditText) view.findViewById(R.id.et_tobepro_money);
		et_time = (EditText) view.findViewById(R.id.et_tobepro_time);
		et_skill = (EditText) view.findViewById(R.id.et_tobepro_skill);
		et_skilldetail = (EditText) view.findViewById(R.id.et_tobepro_skilldetail);
		ll_language.setOnClickListener(this);
		tv_sub.setOnClickListener(this);
		ll_add_work.setOnClickListener(this);
		ll_shanchang.setOnClickListener(this);
		ll_address.setOnClickListener(this);
		ll_icon.setOnClickListener(this);
		update();
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_tobepro_icon:
			//开始拍照或相册
			choosePic();
			break;
		case R.id.ll_tobepro_address:
			//开始选择地址
							if(userDetail.address ==null || userDetail.address.size() == 0 ){
								SelectProvinceCity.launch(getActivity(), null, null, REQ_ADRESS);
							}else{
								IdTitle pro = new IdTitle();
								pro.id = userDetail.address.get(0).province_id;
								pro.title = userDetail.address.get(0).province_title;
								IdTitle city = new IdTitle();
								city.id = userDetail.address.get(0).city_id;
								city.title = userDetail.address.get(0).city_title;
								SelectProvinceCity.launch(getActivity(), pro, city, REQ_ADRESS);
							}
			break;
		case R.id.ll_tobepro_shanchang:
			//开始选择擅长领域
			if(list1 != null){
				OptionsPopupWindow pwOptions = new OptionsPopupWindow(getActivity());
				// Only the first two levels are supplied. The callback below indexes the same
				// positions into list3 and list_id.
				pwOptions.setPicker(list1, list2, true);
				pwOptions.showAtLocation(ll_shanchang,Gravity.BOTTOM, 0, 0);
				pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int options1, int option2, int options3) {
					//返回的分别是三个级别的选中位置
						tv_shanchang.setTextColor(getResources().getColor(R.color.font_hint));
						// The label takes the full title from list3 rather than the possibly
						// shortened picker text, and the id comes from the same position.
						tv_shanchang.setText(list3.get(options1).get(option2));
						expert_id = list_id.get(options1).get(option2);
					}
					});
			}else{
				Toast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
			}
		
			break;
		case R.id.tv_tobepro_sub:
			//开始提交
			if(ifchoosepic){
			next();
			}else{
			Toast.makeText(getActivity(), "请您更换头像", Toast.LENGTH_SHORT).show();
			}
			break;
		}

	}
	
	/**
	 * Also runs again after an address result, which refreshes the address label from userDetail.
	 */
	private void update(){
		//加载头像
		if(userDetail.user_pics != null && userDetail.user_pics.size() > 0 && userDetail.user_pics.get(0) != null){
			loader.displayImage(userDetail.user_pics.get(0).url, iv_icon);
		}else{
			ifchoosepic = false;
		}
		//加载姓名
		et_name.setText(userDetail.name);
		// Puts the cursor after the prefilled name.
		et_name.setSelection(et_name.getText().toString().length());
		//加载地址
		if (StringUtil.isNullOrEmpty(userDetail.getAdress())) {
			tv_address.setTextColor(getResources().getColor(R.color.hint_default));
			tv_address.setText("请选择");
		} else {
			tv_address.setTextColor(getResources().getColor(R.color.font_hint));
			tv_address.setText(userDetail.getAdress());
		}
		
	}
	
	/**
	 * Passes only when every text field is non-empty and neither label still shows its
	 * placeholder. The expertise label is compared with the literal "擅长领域" and the address label
	 * with "请选择".
	 */
	private boolean checkStep(){
		boolean ifnext = true;
		if(et_name.getText().toString().equals("") || tv_address.getText().equals("请选择")){
			ifnext = false;
		}
		
		if(et_money.getText().toString().equals("") || tv_shanchang.getText().equals("擅长领域") || et_time.getText().toString().equals("") || et_skill.getText().toString().equals("") || et_skilldetail.getText().toString().equals("")){
			ifnext = false;
		}
		
		return ifnext;
	}
	
	/**
	 * The four request codes must stay distinct, because onActivityResult picks its branch by
	 * request code alone.
	 */
	private final static int REQ_INDUSTRY = 10004;
	private final static int REQ_ADRESS = 10003;

	private static final int REQ_CAPTURE_PHOTO = 1008;
	private static final int REQ_SELECT_IMAGE = 1009;
	/**
	 * A result other than RESULT_OK is dropped entirely, and super.onActivityResult is not called
	 * for it either.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			
		} else {
			switch (requestCode) {
			case REQ_CAPTURE_PHOTO:
				if (resultCode == Activity.RESULT_OK) {
					ZHPicture picture = new ZHPicture();
					picture.id = "";
					picture.url = captureImagePath;
					addImage(picture);
					captureImagePath = null;
				}
				break;
			case REQ_SELECT_IMAGE:
				if (resultCode == Activity.RESULT_OK) {
					try {
						Uri uri = data.getData();
						// On KitKat and later a document URI has an id of the form "type:rowId".
						// The type part decides the media table, and the row id becomes the
						// selection argument.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
								&& DocumentsContract.isDocumentUri(
										getActivity(), uri)) {

							String wholeID = DocumentsContract.getDocumentId(uri);

							// Split at colon, first item is the type, second the id
							String id = wholeID.split(":")[0];

							// where id is equal to
							String sel = MediaStore.Images.Media._ID + "=?";
							Uri contentUri = null;
							// Only the "image" type is mapped to a table. For any other type,
							// contentUri stays null when passed to getDataColumn.
							if ("image".equals(id)) {
								contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
							}

							String full_path = getDataColumn(
									getActivity(),
									contentUri,
									sel,
									new String[] { wholeID.split(":")[1] });
							captureImagePath = full_path;
						} else {
							// For a plain content URI the DATA column of the first row is the file
							// path. The path stays null when the cursor is null or empty.
							Cursor cursor = getActivity().getContentResolver()
									.query(uri,
											new String[] {
													MediaStore.Images.ImageColumns.DATA,
													MediaStore.Images.ImageColumns.SIZE },
											null, null, null);
							String path = null;
							if (cursor != null) {
								try {
									if (cursor.moveToFirst()) {
										path = cursor.getString(0);
									}
								} finally {
									cursor.close();
								}
							}
							captureImagePath = path;
						}

						// captureImagePath is reused to carry the gallery path, so both branches
						// hand addImage a picture with an empty id, which marks it as a local
						// file.
						ZHPicture picture = new ZHPicture();
						picture.id = "";
						picture.url = captureImagePath;
						addImage(picture);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(getActivity(), "图片读取失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case REQ_ADRESS:
				// The result list holds the province at index 0 and the city at index 1. Only the
				// first stored address entry is created or overwritten.
				ArrayList<IdTitle> list_select = new ArrayList<IdTitle>();
				if ((data != null)) {
					list_select = (ArrayList<IdTitle>) data
							.getSerializableExtra("result_select");
					if(userDetail.address ==null || userDetail.address.size() == 0){
						userDetail.address = new ArrayList<ZHCityInfo>();
						ZHCityInfo addressCity = new ZHCityInfo();
						addressCity.province_id = list_select.get(0).id;
						addressCity.province_title = list_select.get(0).title;
						addressCity.city_id = list_select.get(1).id;
						addressCity.city_title = list_select.get(1).title;
						userDetail.address.add(addressCity);
						}else{
					userDetail.address.get(0).province_id = list_select.get(0).id;
					userDetail.address.get(0).province_title = list_select.get(0).title;
					userDetail.address.get(0).city_id = list_select.get(1).id;
					userDetail.address.get(0).city_title = list_select.get(1).title;
						}
				} else {
					// A null result clears the address, so update() shows the placeholder again.
					userDetail.address = null;
				}
				update();
				break;
			case REQ_INDUSTRY:
				// The extra "forresult" holds the chosen categories, and the label is refilled
				// from userDetail.getCategory().
				ArrayList<IdTitle> list = (ArrayList<IdTitle>) data.getSerializableExtra("forresult");
				userDetail.category = list;
				//加载
				if (StringUtil.isNullOrEmpty(userDetail.getCategory())) {
					tv_shanchang.setTextColor(getResources().getColor(R.color.hint_default));
					tv_shanchang.setText("请选择");
				} else {
					tv_shanchang.setTextColor(getResources().getColor(R.color.font_hint));
					tv_shanchang.setText(userDetail.getCategory());
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	
	
	/**
	 * After validation the loading dialog stays up until subInfo's callback hides it. The language
	 * is fixed and the work list is always sent empty.
	 */
	private void next(){
		if(checkStep()){
			//添加提交dialog
			LoadingDialogUtils.showLoadingDialog(getActivity(), "正在提交...", true);
			info.setName(et_name.getText().toString());
		   info.setAddress(tv_address.getText().toString());
		   info.setLanguage("普通话");
		   List<Work> worklist = new ArrayList<Work>();
		   info.setWork(worklist);
		   info.setCost(et_money.getText().toString());
		   info.setExpert(expert_id);
		   info.setTime_long(et_time.getText().toString());
		   info.setSkill(et_skill.getText().toString());
		   info.setSkill_detail(et_skilldetail.getText().toString());
		   Gson gson = new Gson();
		   // Gson serializes the whole TobeProSubInfo, including fields left null such as an
		   // unchosen expert_id.
		   String json = gson.toJson(info);
		   subInfo(json);
		}else{
			Toast.makeText(getActivity(), "请完整填写您的信息!", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * The loading dialog is hidden before the getActivity() null check, so it is dismissed even
	 * when the fragment has detached in the meantime.
	 */
	private void subInfo(String json){
		ZHBlogEngineFactory.getProfileApi().SubTobeproInfo(json, new TaskCallback<DataBean, Failture, Object>(){
			@Override
			public void onSuccess(DataBean content) {
				LoadingDialogUtils.hideLoadingDialog();
				if(getActivity() == null){
					return;
				}
				String code = content.getWarning_code();
				String msg = content.getWarning_desc();
				Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
				
				// "-1" 表示失败
				if(!"-1".equals(code)){
					getActivity().finish();
				}
			
			}

			@Override
			public void onFailure(Failture failture) {
				LoadingDialogUtils.hideLoadingDialog();
				if(getActivity() != null){
					Toast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
				}
			}});
	}
	
/**
 * These constants hold the same texts that choosePic adds as literals. The positions of those
 * items, not their texts, decide the action.
 */
public static final String MENUE_CAMERA = "拍照";
public static final String MENUE_PHOTO = "相册";
/**
 * 选择图片 拍照 相册
 */
private void choosePic() {
	ArrayList<String> menus = new ArrayList<String>();
	menus.add("拍照");
	menus.add("相册");
	// which is 0 or 1 for the menu item at that position in menus. BUTTON_POSITIVE only dismisses
	// the sheet.
	Dialog forwardDialog = DialogUtil.createActionSheet(getActivity(),
			"请选择取图片途径", "取消", null, menus, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						dialog.dismiss();
						break;
					case 0:
						dialog.dismiss();
						captureImage();
						break;
					case 1:
						dialog.dismiss();
						selectImage();
						break;
					}
				}
			});
	forwardDialog.show();
}
/**
 * Set just before the camera launches and read in the REQ_CAPTURE_PHOTO branch, which sets it back
 * to null. The gallery branch also writes to it.
 */
private String captureImagePath;
/**
 * 拍照
 */
private void captureImage() {
	// check sdcard
	if (Environment.getExternalStorageState().equals(
			Environment.MEDIA_MOUNTED)) {
		String folderPath = FileManager.getRootFolder() + File.separator
				+ "tmp";
		String fileName = UUID.randomUUID().toString() + ".jpg";
		File newFile = new File(folderPath, fileName);
		captureImagePath = newFile.getAbsolutePath();
		Intent cameraIntent = IntentUtil.intentToCaptureImage(captureImagePath);
		cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(captureImagePath)));
		getActivity().startActivityForResult(cameraIntent, REQ_CAPTURE_PHOTO);
	} else {
		Toast.makeText(getActivity(), "未检测到sd卡", Toast.LENGTH_LONG).show();
	}
}

private void selectImage() {
	Intent innerIntent = new Intent("android.intent.action.GET_CONTENT");
	innerIntent.setType("image/*");
	Intent wrapperIntent = Intent.createChooser(innerIntent, null);
	getActivity().startActivityForResult(wrapperIntent, REQ_SELECT_IMAGE);
}


/**
 * addImage clears this list before adding, so it holds at most one picture, the current avatar.
 */
ArrayList<ZHPicture> zhPictureList;
/**
 * A picture with an empty id is a local file and gets a compressed copy. Otherwise its url is
 * looked up in the disk cache, and a cache miss leaves imgPath empty and returns early. The 2 MiB
 * limit (2,097,152 bytes) is checked against the compressed copy, not the source file.
 */
public void addImage(ZHPicture zhPicture) {
	String imgPath = "";
	try {
		if (StringUtil.isNullOrEmpty(zhPicture.id)) {
			imgPath = getDisposeImagePath(zhPicture.url);
		} else {
			String catchPath = ImageCache.getInstance()
					.getFileFromDiskCache(zhPicture.url);
			if (!StringUtil.isNullOrEmpty(catchPath)) {
				imgPath = getDisposeImagePath(catchPath);
			}
		}
		zhPicture.flagUrl = imgPath;
		if ((imgPath == null) || (imgPath.length() <= 0)) {
			return;
		}
		File imgFile = new File(imgPath);
		long filesize = imgFile.length();
		if (filesize <= 0) {
			return;
		}
		if (filesize > 1024 * 1024 * 2) {
			Toast.makeText(getActivity(), "图片过大", Toast.LENGTH_LONG).show();
			return;
		}
	} catch (Exception e) {
		e.printStackTrace();
		Toast.makeText(getActivity(), "图片处理失败", Toast.LENGTH_SHORT).show();
		return;
	}
	
	int rowContentCount = 4;   //单行图片数
	float imgUintCount = 4;  //计算总单位基数
	// The thumbnail width uses units from a four-per-row grid. padd = 3 + 2.4 = 5.4 and na = 16 +
	// 5.4 = 21.4, so a 1080-pixel screen gives (1080 / 21.4) * 4 = 201.87, which truncates to 201.
	float padd = rowContentCount - 1 + 2 * 1.2f;
	
	float na = rowContentCount * imgUintCount + padd;
	int width = (int) ((DensityUtil.getWidth()/na) * imgUintCount);
	
	Bitmap bitmap = ImageResizer.decodeSampledBitmapFromFile(imgPath,
			width, width);
	// The list is replaced only when decoding returned a bitmap. The view and the flag below are
	// updated in either case.
	if (bitmap != null) {
	zhPictureList.clear();
		zhPictureList.add(zhPicture);
	}
	iv_icon.setImageBitmap(bitmap);
	// The picture object is the view's default tag and the bitmap is kept under R.id.arg1, so
	// later code can read both back from the view.
	iv_icon.setTag(zhPicture);
	iv_icon.setTag(R.id.arg1, bitmap);
	ifchoosepic = true;
	//上传图片 
			upImagefile();
}

/**
 * Decodes only the bounds first to size the sample. A longest side of 900 or less keeps full size,
 * 901 to 1800 halves it, and above 1800 uses round(wh / 700). For example, 4000 gives 5.71, which
 * rounds to a factor of 6.
 */
public String getDisposeImagePath(String originalPath) {
	BitmapFactory.Options options = new BitmapFactory.Options();
	options.inJustDecodeBounds = true;
	Bitmap bitMap = BitmapFactory.decodeFile(originalPath, options);
	final int width = options.outWidth;
	final int height = options.outHeight;
	final int wh = width > height ? width : height;

	if (wh > 900 && wh <= 1800) {
		// 计算压缩的比率
		options.inSampleSize = 2;
	} else if (wh > 1800) {
		options.inSampleSize = (int) Math.round(wh / 700.0);
	} else {
		options.inSampleSize = 1;
	}

	// 解码大小
	options.inPreferredConfig = Bitmap.Config.RGB_565;
	options.inJustDecodeBounds = false;
	bitMap = BitmapFactory.decodeFile(originalPath, options);
	// When ScreenTool returns a rotated bitmap, it replaces the decoded one, which is recycled
	// first.
	Bitmap rotateBitmap = ScreenTool.checkRotateImage(originalPath, bitMap);
	if (rotateBitmap != null) {
		if (!bitMap.isRecycled()) {
			bitMap.recycle();
			System.gc();
		}
		bitMap = rotateBitmap;
	}
	ByteArrayOutputStream outStream = null;
	String outImagePath = "";
	try {
		outStream = new ByteArrayOutputStream();
		// The copy is written as a quality-100 JPEG with a UUID name under the app's files dir in
		// "bigimage". An empty string is returned when saving fails or an exception is thrown.
		String mLocalImageDir = getActivity().getFilesDir().toString() + "/" + "bigimage" + "/";
		bitMap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
		String fileName = UUID.randomUUID().toString() + ".jpg";
		boolean ifSave = Tools.saveDataToFile(mLocalImageDir, fileName, outStream.toByteArray());
		if (ifSave) {
			outImagePath = mLocalImageDir + fileName;
		}
		
	} catch (Exception e) {
		e.printStackTrace();
	} finally {
		if (outStream != null) {
			try {
				outStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	// The bitmap can be recycled here because its bytes have already been written out.
	if (!bitMap.isRecycled()) {
		bitMap.recycle();
		System.gc();
	}

	return outImagePath;
}

/**
 * Returns the DATA column of the first matching row, or null when there is none. The finally block
 * closes the cursor even when the query or the column lookup throws.
 */
public static String getDataColumn(Context context, Uri uri,
		String selection, String[] selectionArgs) {
	Cursor cursor = null;
	String column = MediaStore.Images.Media.DATA;
	String path = null;
	String[] projection = { column };

	try {
		cursor = context.getContentResolver().query(uri, projection,
				selection, selectionArgs, null);
		if (cursor != null && cursor.moveToFirst()) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			path = cursor.getString(column_index);
		}
		return path;
	} finally {
		if (cursor != null)
			cursor.close();
	}
}

/**
 * Splits the pictures into server ids and local paths. For one newly picked picture this gives
 * imageIds = "" and paths = [url], and only the path list is uploaded.
 */
public void upImagefile() {
	if (zhPictureList.size() != 0) {
		upPic pic = getInfo(zhPictureList);
		imageIds = getIds(pic.picIds);
		upImage(pic.paths);
	}
}

/**
 * Holds the two halves that getInfo produces.
 */
class upPic {
	ArrayList<String> picIds = new ArrayList<String>();
	ArrayList<String> paths = new ArrayList<String>();
}

/**
 * With no local paths the upload is skipped and the user record is updated with the existing ids
 * only.
 */
private void upImage(final ArrayList<String> paths) {
	if (paths != null && paths.size() > 0) {
		uploadMulitImage.uploadMulitImage(paths);
	} else {
		updataUserImage("");
	}
}

/**
 * Each picture lands in exactly one list: an empty or null id means a local path taken from url,
 * and anything else is a server id.
 */
public upPic getInfo(ArrayList<ZHPicture> zhPictures) {
	upPic pic = new upPic();
	for (ZHPicture pict : zhPictures) {
		if (StringUtil.isNullOrEmpty(pict.id)) {
			pic.paths.add(pict.url);
		} else {
			pic.picIds.add(pict.id);
		}
	}
	return pic;
}

/**
 * Puts a comma after every id, so ["12","34"] gives "12,34,". A null or empty list gives "".
 */
public String getIds(ArrayList<String> ids) {
	StringBuffer sb = new StringBuffer();
	if (ids != null && ids.size() != 0) {
		for (String string : ids) {
			sb.append(string + ",");
		}
	}
	return sb.toString();
}

private void updataUserImage(String imgIds) {
	// The trailing comma from getIds keeps the old ids apart from the new ones when the two are
	// joined here.
	userDetail.images = imageIds + imgIds;
	ZHBlogEngineFactory.getProfileApi().IMUpdataUserImageDetail(userDetail,
			new TaskCallback<IMUserDetail, Failture, Object>() {
				@Override
				public void onSuccess(IMUserDetail content) {
					saveInfo();
				}

				@Override
				public void onFailure(Failture failture) {
					DialogUtil.showWarningError(getActivity(), failture);
				}
			});
	
}

/**
 * Fetches the current user again by the stored id, saves it locally and sets the refresh flag. A
 * failure leaves the local copy as it was.
 */
private void saveInfo(){
	ZHBlogEngineFactory.getProfileApi().IMGetUserDetail(PreferenceUtil.getUserID(),
			new TaskCallback<IMUserDetail, Failture, Object>() {
				@Override
				public void onSuccess(IMUserDetail content) {
					UserUtilDao.saveIMUser(getActivity(), content);
					 FlagUtils.ifrefresh = true;
				}

				@Override
				public void onFailure(Failture failture) {
				}
			});
}


/**
 * Connects the uploader to the update chain: onFinish passes the returned ids to updataUserImage,
 * and onFail shows a warning.
 */
private void initBase() {
	uploadMulitImage = new UploadMultiImage(getActivity(),
			new UploadMultiImage.onUploadMultiImageListener() {
				@Override
				public void onFinish(String imgIds) {
					updataUserImage(imgIds);
				}

				@Override
				public void onFail() {
					DialogUtil.showWarningError(getActivity(),
							"上传图片失败");
				}
			});
	uploadMulitImage.setMultiPhotosUploadDialog(false);
}

ZHPicture mypic;
/**
 * Returns null while mypic is null, otherwise a new one-element list holding it.
 */
public ArrayList<ZHPicture> getSelectedFiles() {
	if (mypic == null) {
		return null;
	}
	ArrayList<ZHPicture> pics = new ArrayList<>();
	pics.add(mypic);
	return pics;
}

}
