/*
 * Base observer that delivers change notifications to onChange on a given Handler. With
 * notifyInterval of zero or less, each notifyChange posts its own onChange call. With a positive
 * interval the handler must be a MyHandler: changes are queued, one delayed DO_CHANGE message is
 * scheduled per interval, and when it fires only the first queued change is delivered while the
 * rest are dropped. recycle removes a pending message.
 */
package com.dratera.lib.data;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.dratera.lib.async.MyHandler;
import com.dratera.lib.util.MLog;

import java.security.InvalidParameterException;
import java.util.ArrayList;

/**
 * 内容观察者
 *
 */
public abstract class DataObserver {
    /**
     * Queue of pending changes. It is created only when notifyInterval is positive; otherwise it
     * is null and notifyChange never touches it.
     */
    private final ArrayList<Pair<Uri, Object>> changes;
    private final long notifyInterval;

    private Handler handler;

    private long lastNotifyTime;

    public String name = "myobserver";

    /**
     *
     * @param handler
     *            处理回调用的handler. 传入ObserverHandler时具有delay加载功能
     */
    public DataObserver(Handler handler) {
        this(handler, -1);
    }

    /**
     * 对应DataResolver的notifyChange接口。 参数了delay, 当大量操作同事数据库时，不需要每次都回调，而是每隔一段时间刷新一下
     * 与ObserverHandler共同使用
     *
     * @param handler
     *            处理回调用的handler. 传入ObserverHandler时具有delay加载功能
     * @param notifyInterval
     *            notifyInterval
     */
    public DataObserver(Handler handler, long notifyInterval) {
        if (handler == null) {
            throw new InvalidParameterException("handler cannot be null");
        }

        this.handler = handler;
        this.notifyInterval = notifyInterval;
        // 注册message，用来合并多次 change
        if (this.notifyInterval > 0) {
            if (!(handler instanceof MyHandler)) {
                throw new InvalidParameterException("handler must be ObserverHandler");
            }
            MyHandler oHandler = (MyHandler) handler;
            oHandler.addHandle(DO_CHANGE, new MyHandler.HandlerListener() {
                @Override
                public boolean handleMessage(Message msg) {
                    lastNotifyTime = System.currentTimeMillis();

                    // 不等于空，发布
                    if (changes.size() > 0) {
                        // Example: with interval 500 and notifications at 0, 100 and 200 ms, one
                        // message fires near 500 ms and delivers only the pair sent at 0 ms.
                        Pair<Uri, Object> p = changes.get(0);
                        changes.clear();// 清除队列
                        onChange(p.first, p.second);
                    }
                    MLog.d(name, "data observer " + lastNotifyTime);

                    return true;
                }
            });
            changes = new ArrayList<Pair<Uri, Object>>();
        } else {
            changes = null;
        }

    }

    /**
     * 处理更新
     *
     * @param uri
     * @param change
     */
    public abstract void onChange(Uri uri, Object change);

    private static final int DO_CHANGE = 12321;

    /**
     * 一般情况下DataResolver会调用这个,即notify，可以手动调用这个方法模拟
     */
    public void notifyChange(final Uri uri, final Object change) {
        if (notifyInterval <= 0) {
            handler.post(new Runnable() {
                public void run() {
                    onChange(uri, change);
                }
            });
        } else {
            // 将change 存放到队列中
            changes.add(new Pair<Uri, Object>(uri, change));
            // If a message is already pending, this change just joins the queue. The interval is
            // therefore counted from the first change and is not reset by later ones.
            if (handler.hasMessages(DO_CHANGE)) {
                MLog.d(name, "has message " + lastNotifyTime);
            } else {
                Message msg = handler.obtainMessage(DO_CHANGE);
                handler.sendMessageDelayed(msg, notifyInterval);
                MLog.d(name, "send delay " + notifyInterval + " " + lastNotifyTime);
            }
        }

    }

    public void recycle() {
        if (handler != null) {
            // Only the pending message is removed. Queued changes stay and go out with the next
            // scheduled message.
            handler.removeMessages(DO_CHANGE);
        }
    }

}
