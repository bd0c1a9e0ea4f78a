package com.dratera.android.file;

/**
 * Status codes stored in each upload row. Keep the values stable.
 */
public interface UploadStatus {
	int WAIT = 1; // 等待发送
	int SENDING = 10; // 发送中
	int ERROR = 20; // 错误
	int FINISH = 30; // 完成
}
