package com.dratera.lib.tabpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

/**
 * tab页的实现基类, tab页所包含的功能主要Model
 * 
 * @param <T>
 *            tab页内容视图的类型
 */
public abstract class BaseTabPage<T extends View> {

	protected Activity context;

	protected Handler handler;

	protected LayoutInflater inflater;

	protected ZHTabInfo tabInfo;

	protected T contentView;

	private boolean isCreated = false;

	private boolean isStarted = false;

	/**
	 * Minimum age in milliseconds before cached data is reloaded. -1 means no minimum.
	 */
	protected long minInterval = -1;

	public BaseTabPage(Activity activity, Handler handler, ZHTabInfo tabInfo) {
		this.context = activity;
		this.handler = handler;
		this.tabInfo = tabInfo;
		inflater = LayoutInflater.from(context);
		// Calls the subclass override before the subclass constructor body and its field
		// initializers run. createView must rely only on the fields set above.
		contentView = createView();
	}

	/**
	 * @return tab页的内容视图
	 */
	public T getView() {
		return contentView;
	}

	/**
	 * @return 创建工作是否结束
	 */
	public boolean isCreated() {
		return isCreated;
	}

	/**
	 * @return 启动工作是否结束
	 */
	public boolean isStarted() {
		return isStarted;
	}

	/**
	 * 功能模块的创建，一些前置初始化工作应放在这里
	 */
	public void onCreate() {
		// Subclasses check isCreated() before touching objects built in their onCreate.
		isCreated = true;
	}

	/**
	 * 创建tab页的内容视图，应保证onCreate被调用时视图可用
	 * 
	 * @return tab页的内容视图
	 */
	protected abstract T createView();

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public void onTitleClicked(View v, int tabID) {
	}

	/**
	 * Called when 这个子界面被选中 施加额外的视图效果或者启动一些定时事件
	 */
	public void onStart() {
		// Set on selection and cleared by onStop. Overrides must call super to keep the flag
		// correct.
		isStarted = true;
	}

	/**
	 * Called when 这个子界面不再被选择 平衡上面的效果和事件
	 */
	public void onStop() {
		isStarted = false;
	}

	/**
	 * 销毁tab页时必须调用，反注册所有通知
	 */
	public void onDestroy() {
		// Called when the page is destroyed. Overrides must call super so that isCreated() becomes
		// false.
		isCreated = false;
	}

	public boolean onContextItemSelected(MenuItem item) {
		return false;
	}

	/**
	 * Called when a dialog needs to be created. This is useful when there
	 * should be only one dialog at any time for a tab page
	 */
	public Dialog onCreateDialog(int id) {
		return null;
	}

	protected String cacheKey() {
		return getClass().getName();
	}

	/**
	 * 
	 * @return 返回GA统计时使用的名字
	 */
	protected abstract String getGAName();

	public void setOnTouchListener(View.OnTouchListener l) {

	}

	/**
	 * 通过修改minInterval来设置数据缓存的时间，
	 * 
	 * @param minInterval
	 */
	public void setMinInterval(long minInterval) {
		this.minInterval = minInterval;
	}

	/**
	 * 刷新
	 */
	public void refresh() {
		
	}
}
