package com.dratera.lib;

/**
 * Application status codes, separate from the HTTP codes listed below. ERROR_NONE means success,
 * and the leading digit groups each code by kind.
 */
public class ZHServiceCode {

	// ----------------系统Error Code----------------------------
	// [200]	服务器成功返回请求的数据
	// [404]	请求的资源（网页等）不存在
	// [500]	内部服务器错误

	// -----------------应用Error Code-----------------------------
	// Note:具体值根据定义来。

	// 正常操作，无错误
	public static final int ERROR_NONE = 0;

	// 服务器异常
	public final static int STATUS_SERVICE_EXCEPTION = 1001;

	// 无效的token
	public final static int STATUS_INVALID_TOKEN = 2101;

	// 公共参数错误（包括不完整或错误）
	public final static int STATUS_COMMON_INPUT_PROTOCOL_ERROR = 3001;

	// 操作失败
	public final static int STATUS_OPERATION_FAILED = 4001;

	// 已经是最新版本，无需升级
	public final static int STATUS_NOUPGRADE = 5002;

	// API调用参数错误（包括不完整或错误）
	public final static int STATUS_API_INPUT_PROTOCOL_ERROR = 3002;

	// 设备去激活,多台设备被激活状态
	public final static int DEACTIVE_DEVICE = 2001;
}
