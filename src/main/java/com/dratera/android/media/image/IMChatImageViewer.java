/*
 * Shows a conversation's picture messages in a swipeable gallery. It downloads each picture when
 * it is selected and lets the user fetch the full-size picture or copy it to external storage.
 * onCreate loads the friend's or group's picture messages, fills the ChatAdapter and jumps to the
 * message named in the intent. onItemSelected records the current message and its Holder, starts a
 * download if the picture has no local file, and updates the counter title; the download observer
 * later redraws that recorded Holder. The static isLoadingLarge flag is shared by the activity and
 * every Holder, and makes items show the download preview instead of their local file while a
 * full-size download runs.
 */
package com.dratera.android.media.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.improtocol.data.IMAttachment;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.helper.AttachmentDao;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.data.helper.MessageDao;
import com.dratera.improtocol.utils.FileManager;
import com.dratera.lib.bitmap.ImageCache;
import com.dratera.lib.bitmap.ImageResizer;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;
import com.dratera.lib.view.ImageViewEx;
import com.dratera.zhislandim.message.chat.DownloadPreview;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class IMChatImageViewer extends BaseImageViewer<IMMessage> {

	/**
	 * Value of the RIGHT_INDEX extra that turns the action button into a save button; any other
	 * value hides the button.
	 */
	public static final int BUTTON_SAVE = 100;

	public static final String MESSAGE_IDS = "chat_image_messages";
	/**
	 * Extras read by onCreate: FRI_ID picks whose pictures to load (missing or negative skips all
	 * setup), FROM_GROUP picks group versus one-to-one messages, MESSAGE_ID picks the starting
	 * picture and RIGHT_INDEX picks the action button.
	 */
	public static final String MESSAGE_ID = "message_id";
	public static final String INDEX = "chat_image_index";
	public static final String FRI_ID = "fri_id";
	public static final String FROM_GROUP = "frome_group";
	public static final String RIGHT_INDEX = "btn_index";
	public static final String CUR_INDEX = "cur_index";
	public static final String MAX_INDEX = "max_index";

	/**
	 * Per-item view holder that also listens to its own DownloadPreview, so a finished download is
	 * decoded straight into this item's image.
	 */
	private static final class Holder implements DownloadPreview.OnDownloadListener {
		public ImageViewEx image;
		public DownloadPreview preview;

		Holder(View convertView) {
            image = (ImageViewEx) convertView.findViewById(R.id.galleryimage);
			View view = convertView.findViewById(R.id.image_review);
			view.setBackgroundColor(Color.BLACK);
            preview = new DownloadPreview(view, this);
			reset();
		}

		void reset() {
			image.setImageBitmap(null);
		}

		@Override
		public void onFinish(IMMessage mes) {
			IMAttachment att = mes.getAttachMent();
			// Clearing the shared flag lets updateView decode local files again for every item.
			isLoadingLarge = false;
            // A finished message with no local file leaves the preview as it was.
            if (att.localFileName != null) {
                preview.hide();
                preview.setPercent(5);
                try {
                    // Decoding is sampled to the screen height to bound memory; any decode
                    // exception shows the failure picture instead.
                    Bitmap bm = ImageResizer.decodeSampledBitmapFromFile(att.localFileName, DensityUtil.getHeight());
                    image.setImageBitmap(bm);
                } catch (Exception e) {
                    image.setImageResource(R.drawable.pic_download_failed);
                }
            }
		}

        @Override
        public void onError() {
            // An error also clears the shared flag, so later redraws return to showing local
            // files.
            isLoadingLarge = false;
            image.setImageResource(R.drawable.pic_download_failed);
        }
	}

	private static class ChatAdapter extends BaseIMGalleryAdapter<IMMessage> {
		public ChatAdapter(Context context, ArrayList<IMMessage> galleryList) {
			super(context, galleryList);
		}

		@Override
		protected View getItemView(int position, View convertView, ViewGroup parent) {
			final IMMessage mes = getItem(position);

			// A holder is built once per inflated view and kept as its tag; recycled views reuse
			// it.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.chat_image_item, null);
				Holder holder = new Holder(convertView);
				convertView.setTag(holder);
                MLog.d("ssss", "create new view");
			}

			Holder holder = (Holder) convertView.getTag();
			updateView(holder, mes);

			return convertView;
		}

		/**
		 * Chooses between two displays: with a local file and no full-size load running, it hides
		 * the preview and decodes the file; otherwise it shows the preview built from the message
		 * and its download status. For example, while isLoadingLarge is true even an item with a
		 * local file shows the preview.
		 */
		protected void updateView(Holder holder, IMMessage mes) {
			IMAttachment att = mes.getAttachMent();
            if(att.localFileName != null && !isLoadingLarge){

            	holder.preview.hide();
           		try {
                    Bitmap bm = ImageResizer.decodeSampledBitmapFromFile(att.localFileName, DensityUtil.getHeight());
                       	holder.image.setImageBitmap(bm);
            		} catch (Exception e) {
            			holder.image.setImageResource(R.drawable.pic_download_failed);
            		} 
            }
            else {
            	holder.preview.show();
           		holder.preview.build(mes);
           		holder.preview.updateDownStatus(mes);
            }
		}

		@Override
		protected void reset(View convertView, int position) {
			Holder holder = (Holder) convertView.getTag();
			// The old bitmap is cleared first so a recycled view does not show the previous
			// position's picture while redrawing.
			holder.image.setImageBitmap(null);
			final IMMessage mes = getItem(position);
			updateView(holder, mes);
		}

	}

	private static final String TAG = "civ";

	private TextView title;
	private TextView back;
	private TextView other;
	private TextView loadLarge;
	/**
	 * Set together with selectedMes by onItemSelected; the observer and loadLargePic redraw this
	 * holder.
	 */
	private Holder selectedHolder = null;	
	private IMMessage selectedMes = null;
	private RelativeLayout navigation;
	private RelativeLayout toolbar;
	private Bitmap selectedImg;
	private boolean isFullScreen = true;
	private int rightBtnIndex = 0;
	private int curIndex = 0;
	private int maxIndex = 0;
	/**
	 * Static so the static Holder and ChatAdapter classes can read it; it is shared by all
	 * instances of this viewer.
	 */
	private static boolean isLoadingLarge = false;
   	/**
   	 * The message on screen: set from MESSAGE_ID in onCreate, then by each selection.
   	 */
   	IMMessage curMes;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same observer is registered under three codes; each change it receives redraws the
		// selected item.
		ZHLoadManager.Instance().getHttpDownMgr().registerObserver(observer, 3);
		ZHLoadManager.Instance().getHttpDownMgr().registerObserver(observer, 4);
		ZHLoadManager.Instance().getHttpDownMgr().registerObserver(observer, 5);
		MessageDao msgDao = DatabaseHelper.getHelper().getMsgDao();
		boolean fromGroup = getIntent().getBooleanExtra(FROM_GROUP, false);
		long friendId = getIntent().getLongExtra(FRI_ID, -1);
		if(friendId >= 0) {
			ArrayList<IMMessage> msgs = (ArrayList<IMMessage>)msgDao.getPicMessages(friendId, fromGroup, 0);
			// With no picture list the viewer closes at once.
			if(msgs == null) {
				finish();
			}
			else {
		   		long curMsgId = getIntent().getLongExtra(MESSAGE_ID, 0);
		   		curMes = msgDao.getMessageById(curMsgId);
		   		rightBtnIndex = getIntent().getIntExtra(RIGHT_INDEX, 0);
		   		curIndex = 0;
		   		// The scan keeps the last index whose id matches; if none matches curIndex stays
		   		// 0. For example, a match at index 3 of 10 messages gives curIndex 3 and the title
		   		// "4 / 10".
		   		for(int i = 0; i<msgs.size(); i++) {
		   			if(msgs.get(i).messageId == curMsgId) {
		   				curIndex = i;
		   			}
		   		}
		   		maxIndex = msgs.size();
				((ChatAdapter) adapter).add(msgs);
				// Selection is set only after the messages are added, so the position exists.
				gallery.setSelection(curIndex);
				adapter.notifyDataSetChanged();
				
		        navigation = (RelativeLayout) findViewById(R.id.navigation);
		        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
		        // The viewer starts full screen, with both bars hidden.
		        setFullScreen(isFullScreen);
		        
				title = (TextView) findViewById(R.id.titledes);
				back = (TextView) findViewById(R.id.gallery_back);
				back.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}

				});
				other = (TextView) findViewById(R.id.gallery_action);
				other.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only BUTTON_SAVE has an action; both branches below end in saveImage.
						switch (rightBtnIndex) {
						case BUTTON_SAVE:
			            	IMMessage item = ((ChatAdapter) adapter).getItem(gallery.getSelectedItemPosition());
					    	AttachmentDao attDao = DatabaseHelper.getHelper().getAttachmentDao();
					    	IMAttachment att = attDao.getAttachmentById(item.messageId);
					        if (ImageCache.getInstance().containBitmap(StringUtil.validUrl(att.remoteUrl))) {
						    		
					        	saveImage();
					        } else {
				            	saveImage();
					        }
							break;
						default:
							break;
						}
					}

				});
				
				
				loadLarge = (TextView) findViewById(R.id.view_ori_pic);
				loadLarge.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loadLargePic();
					}

				});
				
				setRightBtn();
				setTitleText(curIndex);
			}
		}
	}

	public void setRightBtn() {
		switch (rightBtnIndex) {
		case BUTTON_SAVE:
			if(other != null) {
				other.setText("保存");
			}
			break;
		default:
			other.setVisibility(View.INVISIBLE);
			break;
		}
	}
	
	/**
	 * Callbacks run through the base class's handler and redraw whichever item onItemSelected last
	 * recorded.
	 */
	private final DataObserver observer = new DataObserver(handler) {

		@Override
		public void onChange(Uri uri, Object change) {
            MLog.d(TAG, "update");

            ((ChatAdapter)adapter).updateView(selectedHolder, selectedMes);

		}
	};

	@Override
	public void onDestroy() {
		DataResolver.instance().unregisterObserver(observer);
		releaseImage();
		super.onDestroy();
	}

	/**
	 * Shows a 1-based counter; an index outside 0 to maxIndex - 1, or an empty list, leaves the
	 * title unchanged. For example, cur 0 with maxIndex 5 shows "1 / 5".
	 */
	public void setTitleText(int cur) {
		if(cur < 0 || maxIndex <= 0 || cur >= maxIndex) {
			return;
		}
        title.setText(cur + 1 + " / " + maxIndex);
	}

	/**
	 * Runs only when the download manager's finish status for the attachment's time is not 1. It
	 * sets the shared flag, clears the image, then resumes the stored large-picture token or
	 * starts a new download of the source URL into a random .jpg under "chat". A new token is
	 * stored as both the large and the normal download token and saved. The redraw then shows the
	 * progress preview, and the toolbar is hidden.
	 */
	private void loadLargePic() {
		AttachmentDao attDao = DatabaseHelper.getHelper().getAttachmentDao();
		IMAttachment att = curMes.getAttachMent();
		if(att != null) {
			if(ZHLoadManager.Instance().getHttpDownMgr().getFinishStatus(att.time) != 1){
				isLoadingLarge = true;
		   		selectedHolder.reset();
			    if (att.getLargePicToken() > 0) {
			    	ZHLoadManager.Instance().getHttpDownMgr().startByToken(IMChatImageViewer.this, att.getLargePicToken());
			    }
			    else {
			        String filename = String.format("%s.%s", UUID.randomUUID().toString(), "jpg");
			        String filepath = FileManager.getFilepath("chat", filename);
			        long token = ZHLoadManager.download(IMChatImageViewer.this, -1, att.getPicSrcUrl(), filepath, curMes.friendId);
	        	    att.setLargePicToken(token);
	        	    att.downloadToken = token;
	        	    att.update(att);
	        		attDao.updateAttachment(att);
			    }	        	    
		        ((ChatAdapter) adapter).updateView(selectedHolder, selectedMes);
		        toolbar.setVisibility(View.INVISIBLE);
		    }
		}
	}
	
	/**
	 * Without mounted external storage only a message is shown; with no source path nothing
	 * happens.
	 */
	private void saveImage() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
        	if(adapter != null) {
		        IMMessage item = ((ChatAdapter) adapter).getItem(gallery.getSelectedItemPosition());
		        AttachmentDao attDao = DatabaseHelper.getHelper().getAttachmentDao();
		    	IMAttachment att = attDao.getAttachmentById(item.messageId);

		    	// Saving copies the disk-cache file for the remote URL, else the file this viewer shows.
		    	String originalFilePath = ImageCache.getInstance().getFileFromDiskCache(att.remoteUrl);
		    	// The disk-cache copy of the remote URL is preferred; the attachment's local file
		    	// is the fallback.
		    	originalFilePath = originalFilePath == null ? att.localFileName : originalFilePath;
		        if(!StringUtil.isNullOrEmpty(originalFilePath)){
		        	String filePath = FileManager.getRootFolder() + File.separator + "快决";
					File sdcardFileDir = new File(filePath);
		            // mkdirs is called on every save so the target folder exists on the first
		            // save.
		            sdcardFileDir.mkdirs();
		            // A random name means each save makes a new file and never overwrites an
		            // earlier one.
		            File sdcardFile = new File(sdcardFileDir, UUID.randomUUID() + ".jpg");
		            FileManager.copyFile(new File(originalFilePath), sdcardFile);

		            // 保存完图片后发送广播通知更新数据库
		            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(sdcardFile)));
		            Toast.makeText(IMChatImageViewer.this, "已成功保存至  " + sdcardFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
		        }
	        }
        } else {
        	Toast.makeText(IMChatImageViewer.this, "请插入SD卡", Toast.LENGTH_LONG).show();
        }
	}

	private void releaseImage() {
		// Recycles only a bitmap that is set and not yet recycled.
		if (selectedImg != null && !selectedImg.isRecycled()) {
			// 清理图片
			selectedImg.recycle();
			System.gc();
		}
	}

	@Override
	public void onSingleTabUp() {
		setFullScreen(!isFullScreen);
	}
	
	/**
	 * Leaving full screen shows the navigation bar. The toolbar, which holds the view-original
	 * button, appears only when the current attachment has both a local file and a source URL and
	 * its finish status is not 1.
	 */
	private void setFullScreen(boolean isFull) {
		isFullScreen = isFull;
		if(isFull) {
	        navigation.setVisibility(View.INVISIBLE);
	        toolbar.setVisibility(View.INVISIBLE);
		}
		else {
	        navigation.setVisibility(View.VISIBLE);
	        IMAttachment att = curMes.getAttachMent();
	        if(att != null && att.localFileName != null && att.getPicSrcUrl() != null) {
				if(ZHLoadManager.Instance().getHttpDownMgr().getFinishStatus(att.time) != 1){
					toolbar.setVisibility(View.VISIBLE);
				}
				else {
					toolbar.setVisibility(View.INVISIBLE);
				}				
	        }
	        else {
				toolbar.setVisibility(View.INVISIBLE);
	        }
		}
	}

	@Override
	protected BaseIMGalleryAdapter<IMMessage> adapter() {
		// The adapter starts with no items; onCreate adds the loaded messages.
		return new ChatAdapter(this, null);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// curMes must be set before setFullScreen, which reads its attachment to decide the
		// toolbar.
		curMes = ((ChatAdapter) adapter).getItem(position);
		setFullScreen(isFullScreen);
		// Moving to another picture clears the full-size loading state, so items show local files
		// again.
		isLoadingLarge = false;
	    AttachmentDao attDao = DatabaseHelper.getHelper().getAttachmentDao();
		IMAttachment att = curMes.getAttachMent();
		// A download starts only for a picture with no local file: an existing token is resumed,
		// otherwise a new download of the remote URL is started and its token saved on the
		// attachment.
		if(att != null && att.localFileName == null){
		    if (att.downloadToken > 0) {
	        	ZHLoadManager.Instance().getHttpDownMgr().startByToken(IMChatImageViewer.this, att.downloadToken);
		    }
		    else {
		        String filename = String.format("%s.%s", UUID.randomUUID().toString(), "jpg");
		        String filepath = FileManager.getFilepath("chat", filename);
		        long token = ZHLoadManager.download(IMChatImageViewer.this, -1, att.remoteUrl, filepath, curMes.friendId);
        	    att.downloadToken = token;
        	    att.update(att);
        		attDao.updateAttachment(att);
		    }	        	    
	    }		    
		// The holder is taken from the gallery's selected view so later redraws target the item on
		// screen.
		View v = gallery.getSelectedView();
		selectedHolder = (Holder) v.getTag();
		selectedMes = curMes;
		setTitleText(position);
	}

	@Override
	protected String getGAName() {
		return "聊天－查看图片";
	}

	@Override
	protected int titleType() {
		return 0;
	}

}
