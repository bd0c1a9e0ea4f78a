/*
 * Process-wide registry that routes change notifications by URI to DataObserver instances.
 * registerObserver turns a path pattern into a UriMatcher code, keeps weak references to observers
 * per code in observers, and records each observer's codes in observerToArray keyed by its
 * hashCode so unregisterObserver can find them. notifyChange matches a concrete URI and hands the
 * change to each live observer, whose own Handler does the delivery. Emptied observer lists are
 * kept in a small pool for reuse, and patterns stay in the matcher once added.
 */
package com.dratera.lib.data;

import android.content.UriMatcher;
import android.net.Uri;
import android.util.SparseArray;

import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 内容提供者，用于去除不同的模块之间互相调用 {@link #mather}: 数据uri和DataObserver map，在DataOBserver注册监听时，会通过这个进行注册
 */
public class DataResolver {


    public static String AUTHORITY = "com.dratera.blog";

    /**
     * volatile makes the double-checked creation in instance() publish a fully built object to
     * other threads.
     */
    private static volatile DataResolver instance = null;
    private static final Object obj = new Object();

    public static final String TAG = "zhresolver";

    private final UriMatcher mather = new UriMatcher(UriMatcher.NO_MATCH);
    private final SparseArray<ArrayList<Integer>> observerToArray = new SparseArray<ArrayList<Integer>>();
    private final SparseArray<ArrayList<WeakReference<DataObserver>>> observers = new SparseArray<ArrayList<WeakReference<DataObserver>>>();

    /**
     * Next code to give a new pattern. Codes are never reused, since patterns are never removed
     * from the matcher.
     */
    private int curValidUriMatch = 1;
    private static final int MAX_RECYCLE = 5;

    private final ArrayList<ArrayList<WeakReference<DataObserver>>> recycled = new ArrayList<ArrayList<WeakReference<DataObserver>>>(
            MAX_RECYCLE);

    public static DataResolver instance() {
        if (instance == null) {
            synchronized (obj) {
                if (instance == null) {
                    instance = new DataResolver();
                    MLog.d(TAG, "create resolver instance in thread " + Thread.currentThread().getId());

                }
            }

        }

        return instance;
    }

    /**
     * 通知数据更新
     *
     * @param uri
     * @param change
     *            更新信息
     */
    public synchronized void notifyChange(Uri uri, Object change) {
        if (uri != null) {
            // Observers of a pattern get the change only when this URI matches it. Dead weak
            // references are skipped here, not removed.
            int match = mather.match(uri);
            MLog.d(TAG, "notify uri : " + uri.toString() + " :::: " + match);

            if (match != UriMatcher.NO_MATCH) {
                ArrayList<WeakReference<DataObserver>> obs = observers.get(match);
                if (obs != null) {
                    for (WeakReference<DataObserver> wr : obs) {
                        DataObserver observer = wr.get();
                        if (observer != null) {
                            observer.notifyChange(uri, change);
                        }
                    }
                }
            }
        }
    }

    /**
     * 注册监听
     *
     * @param path
     * @param observer
     *            观察者
     */
    public synchronized void registerObserver(String path, DataObserver observer) {
        registerObserver(AUTHORITY, path, observer);
    }

    /**
     * 注册监听
     *
     * @param authority
     *            可以自己定义,每个项目使用不同的authority
     * @param path
     * @param observer
     *            观察者
     */
    public synchronized void registerObserver(String authority, String path, DataObserver observer) {
        if (StringUtil.isNullOrEmpty(path) || observer == null) {
            return;
        }

        // 用 "m" 代替 "*", (m 表示习惯用法 mulitple), 用 "1" 替换 "#"
        // 因为 android 的UriMatch#addUri方法只支持这两种占位符
        Uri uri = Uri.parse("content://" + authority + "/" + path.replaceAll("#", "1").replace("*", "m"));

        int match = mather.match(uri);
        MLog.d(TAG, "match result " + match + " " + uri.toString());

        ArrayList<WeakReference<DataObserver>> obs;
        if (match == UriMatcher.NO_MATCH) {
            // 没有注册过的uri, 将创建一个新的array对象用来存放相关的observer
            obs = getReusedArray();
            observers.put(curValidUriMatch, obs);
            mather.addURI(authority, path, curValidUriMatch);
            MLog.d(TAG, "register observer : " + path + " ::: " + curValidUriMatch + " with authority " + authority);
            match = curValidUriMatch;
            curValidUriMatch++;
        } else {
            MLog.d(TAG, "register for old URI:::" + match + " in thread " + Thread.currentThread().getId());
            obs = observers.get(match);
            // A null list means all observers of this still-registered pattern were unregistered
            // earlier, so a fresh or pooled list is attached to the old code.
            if (obs == null) {
                obs = getReusedArray();
            }
            observers.put(match, obs);
        }

        // 将weakReference 放入对应的存储数组中
        WeakReference<DataObserver> wrObserver = new WeakReference<DataObserver>(observer);
        obs.add(wrObserver);

        // 一个observer 可以对应多个 uri, 也以对应多个存储数组, 所以需要这个map保存observer 到数组的position的映射
        ArrayList<Integer> uriMathesOfObs = observerToArray.get(observer.hashCode());
        if (uriMathesOfObs == null) {
            uriMathesOfObs = new ArrayList<Integer>();
            observerToArray.put(observer.hashCode(), uriMathesOfObs);
        }
        // Registering the same observer twice adds a second weak reference and repeats the code in
        // this list.
        uriMathesOfObs.add(match);
    }

    /**
     * 取消监听
     *
     * @param observer
     *            观察者
     */
    public synchronized void unregisterObserver(DataObserver observer) {
        if (observer != null) {
            observer.recycle();
            ArrayList<Integer> matches = observerToArray.get(observer.hashCode());
            if (matches != null) {
                for (int arrayIndex : matches) {
                    ArrayList<WeakReference<DataObserver>> obs = observers.get(arrayIndex, null);
                    if (obs != null) {
                        // try to clear those dead weak reference!
                        ArrayList<Object> toRemove = new ArrayList<Object>();
                        for (WeakReference<DataObserver> wr : obs) {

                            // Entries for this observer and any whose referent was collected are
                            // removed together. They are gathered first so the list is not changed
                            // during iteration.
                            if (wr.get() == null || wr.get() == observer) {
                                toRemove.add(wr);
                            }
                        }

                        // remove them!
                        for (Object obj : toRemove) {
                            obs.remove(obj);
                            MLog.d(TAG, "remove observer in thread " + Thread.currentThread().getId());
                        }

                        // 只有0个observer的时候, 需要清除这条,并不需要清除mather中的uri,只需要即时通知不再收到这个uri的通知即可，因为mather中的uri最多只有定义的uri这么多,这里release的是array,
                        // mathc的那两边数据占用空间很小
                        if (obs.size() < 1) {
                            recycle(obs);
                            observers.remove(arrayIndex);
                        }
                    }
                }
                observerToArray.remove(observer.hashCode());
            }
        }
    }

    private void recycle(ArrayList<WeakReference<DataObserver>> arr) {
        MLog.d(TAG, "recycle array in thread " + Thread.currentThread().getId());
        // Only empty lists come here, and at most MAX_RECYCLE are kept; extras are left for the
        // garbage collector.
        if (recycled.size() < MAX_RECYCLE) {
            recycled.add(arr);
        }
    }

    private ArrayList<WeakReference<DataObserver>> getReusedArray() {
        ArrayList<WeakReference<DataObserver>> list;
        if (recycled.size() < 1) {
            MLog.d(TAG, "create new array thread " + Thread.currentThread().getId());
            list = new ArrayList<WeakReference<DataObserver>>();
        } else {
            MLog.d(TAG, "reuse array thread " + Thread.currentThread().getId());
            // Pooled lists are taken from the front. They are empty because only emptied lists are
            // recycled.
            list = recycled.remove(0);
        }

        return list;
    }
}
