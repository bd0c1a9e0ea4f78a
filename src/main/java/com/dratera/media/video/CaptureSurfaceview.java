/*
 * Binds a Camera's preview to a SurfaceHolder by registering itself as the holder's callback.
 * surfaceCreated attaches the holder as the preview display, surfaceChanged starts the preview
 * only if that attachment succeeded, and surfaceDestroyed unregisters and stops it. The
 * isDisplaySet and isSurfacing flags are the shared state that decide when starting and stopping
 * happen.
 */
package com.dratera.media.video;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

/** A basic Camera preview class */
public class CaptureSurfaceview implements SurfaceHolder.Callback {
	private SurfaceHolder mHolder;
	private Camera camera;
	private boolean isSurfacing;
	private boolean isDisplaySet;

	CaptureSurfaceview(SurfaceHolder holder, Camera camera) {
		mHolder = holder;
		this.camera = camera;
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mHolder.setKeepScreenOn(true);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
			isDisplaySet = true;
		} catch (IOException e) {
			isDisplaySet = false;
			Log.e("CaptureSurfaceview", "setPreviewDisplay failed", e);
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		holder.removeCallback(this);
		this.stopSurfaceView();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		if (!isDisplaySet) {
			return;
		}
		camera.startPreview();
		isSurfacing = true;
	}

	// 开始预览
	public void startPreview() {
		camera.startPreview();
		isSurfacing = true;
	}

	// 停止预览
	public void stopSurfaceView() {
		// Stopping only while isSurfacing is set means stopPreview is not called a second time
		// after surfaceDestroyed has already stopped the preview.
		if (camera != null && isSurfacing) {
			camera.stopPreview();
			isSurfacing = false;
		}
	}

	public void removeCallback() {
		mHolder.removeCallback(this);
	}
}
