/*
 * Pluggable rule for filtering list items: it supplies each item's filter text, tests matches, and
 * is told when the list changes.
 */
package com.dratera.lib.list;

import java.util.List;

interface FileterStrategy<T> {
    /**
     * 判断matchData是否匹配filterData
     */
    public boolean isMatched(T matchData, CharSequence filterData);

    /**
     * 返回过滤时需要使用的过滤数据CharSequence对象
     */
    public CharSequence getCharSequence(Object data);

    /**
     * 数据列表变化时调用
     */
    public void onDataChanged(List<T> dataList);
}
