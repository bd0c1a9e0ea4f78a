package com.dratera.media.video;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/** A basic Camera preview class */
public class CaptureSurfaceview implements SurfaceHolder.Callback {
	private SurfaceHolder mHolder;
	private Camera camera;
	private boolean isSurfacing;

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
		} catch (IOException e) {
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		holder.removeCallback(this);
		this.stopSurfaceView();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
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
		if (camera != null && isSurfacing) {
			camera.stopPreview();
			isSurfacing = false;
		}
	}

	public void removeCallback() {
		mHolder.removeCallback(this);
	}
}
