package com.dratera.android.engine;

import com.dratera.android.dto.ZHSyncAreaAndBus;
import com.dratera.android.dto.business.ZHSupplyDemand;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;

/**
 * Supply and demand requests. Every method returns void, so results reach the caller only through
 * the TaskCallback passed in. editBusiAbilityTask takes the same fields as postBusiAbility, with
 * the long id first.
 */
public interface ZHBusApi extends WeiboEngineBase {

	/**
	 * 同步地区和领域数据
	 * 
	 * @param callback
	 */
	public void syncAreaAndbus(
			TaskCallback<ZHSyncAreaAndBus, Failture, Object> callback);

	/**
	 * 发布需求或供给
	 * 
	 * @param type
	 * @param name
	 * @param title
	 * @param des
	 * @param source
	 * @param responseCallback
	 */
	public void postBusiAbility(int type, String name, String title,
			String des, String source,
			TaskCallback<ZHSupplyDemand, Failture, Object> responseCallback);

	/**
	 * 编辑需求或供给
	 * 
	 * @param id
	 * @param type
	 * @param name
	 * @param title
	 * @param des
	 * @param source
	 * @param responseCallback
	 */
	public void editBusiAbilityTask(long id, int type, String name,
			String title, String des, String source,
			TaskCallback<ZHSupplyDemand, Failture, Object> responseCallback);

	/**
	 * 根据分类拉取列表
	 * 
	 * @param categoryId
	 * @param responseCallback
	 */
	public void getAbilityByCategory(long categoryId,
			TaskCallback<ZHPageData<String, String>, Failture, Object> responseCallback);

}
