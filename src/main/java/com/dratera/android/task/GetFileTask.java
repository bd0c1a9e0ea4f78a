/*
 * Downloads a URL to a local file and reports that file path as the success result. execute()
 * issues a GET to the exact URL given, bypassing BaseTask's base-URL building. The response body
 * is streamed into the file, and string replies come back unparsed. Failures skip BaseTask's
 * logout handling and only wrap the body and the error. A static helper also draws bitmaps with
 * rounded corners.
 */
package com.dratera.android.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.MLog;

import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class GetFileTask extends BaseTask <String,Failture,Object> {
	
	private static String TAG="GetFileTask";
	private String url;
	private String filepath;
	public GetFileTask(String url,String filepath, Context c, TaskCallback<String,Failture,Object> responseCallback) {
		super(c,responseCallback);
		this.url=url;
		this.filepath = filepath;
	}
	
 
	@Override
	public void execute(){
		get(null,null);
	}

	
	@Override
	protected String getUrl() {
		return url; 
	}


	/**
	 * Draws an opaque rounded rectangle on a transparent ARGB_8888 canvas of the same size, then
	 * paints the source with SRC_IN, so only pixels inside the rectangle survive; roundPx is the
	 * corner radius in pixels.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {

		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(output);

		Paint paint = new Paint();

		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

		RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);

		canvas.drawARGB(0, 0, 0, 0);

		paint.setColor(0xff424242);

		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;

	}
	
	
	//下载文件写入本地，
	@Override
	protected String handleFileProxy(HttpResponse response)
	{
		/*
		 * 返回下载文件的本地路径
		 */
		FileOutputStream out = null;
		try {
			HttpEntity entity = response.getEntity(); 
			// Returns null rather than throwing when the file cannot be written, and closes the
			// stream in finally either way.
			out = new FileOutputStream(filepath); 
			entity.writeTo(out);  
			return filepath;
	     } catch (Exception e) {
	    	 MLog.e(TAG, filepath,e);
	     }finally{
	    	 if(out!=null)
				try {
					out.close();
				} catch (IOException e) {
					MLog.e(TAG, filepath,e);
				}
	     }
		return null;
	}

	
	@Override
	protected String handleStringProxy(String content) {
		return content;
	}

	
	@Override
	protected Failture handleFailureMessageInBackGround(Throwable e,
			String responseBody) {
		 
		return new Failture(responseBody,e);
	}
}
