/*
 * Turns change notifications from DataObserver into fetched data. onChange runs the subclass's
 * fetchData through ThreadManager as a PriorityFutureTask, then posts the result to the handler,
 * where the current FetcherListener receives it. register hands this fetcher to DataResolver under
 * a path, and unRegister cancels the tasks still reachable and removes the fetcher from
 * DataResolver.
 */
package com.dratera.lib.data;

import android.net.Uri;
import android.os.Handler;

import com.dratera.lib.async.PriorityFutureTask;
import com.dratera.lib.async.ThreadManager;

import java.lang.ref.WeakReference;
import java.security.InvalidParameterException;
import java.util.ArrayList;

public abstract class DataFetcher<T, C> extends DataObserver {
    private Uri uri;

    private final Handler handler;
    private FetcherListener<T, C> listener;

    /**
     * Weak references let finished tasks be collected, so unRegister cancels only the tasks still
     * reachable.
     */
    private ArrayList<WeakReference<PriorityFutureTask<Object>>> callbacks;

    public DataFetcher(Handler handler, FetcherListener<T, C> listener) {
        this(handler, listener, -1);
    }

    public DataFetcher(Handler handler, FetcherListener<T, C> listener, long notifyInterval) {
        super(handler, notifyInterval);
        if (handler == null) {
            throw new InvalidParameterException("handler cannot be null");
        }

        this.handler = handler;
        this.listener = listener;

        callbacks = new ArrayList<>();

    }

    public void setFetcherListener(FetcherListener<T, C> listener) {
        this.listener = listener;
    }

    @Override
    public void onChange(final Uri uri, final Object change) {

        PriorityFutureTask<Object> curTask = new PriorityFutureTask<Object>(new Runnable() {
            public void run() {
                final T data = fetchData(uri, convertToChangeData(change));
                // The listener is checked here and read again on the handler thread, so one
                // cleared in between is skipped. convertToChangeData runs once in the task and
                // once more on the handler thread.
                if (listener != null) {
                    handler.post(new Runnable() {
                        public void run() {
                            FetcherListener<T, C> current = listener;
                            if (current != null) {
                                current.onDataChanged(uri, data, convertToChangeData(change));
                            }
                        }
                    });
                }
            }
        }, null, 0);
        callbacks.add(new WeakReference<PriorityFutureTask<Object>>(curTask));
        ThreadManager.instance().execute(curTask, null);

    }

    public void register(String uri) {
        if (this.uri != null) {
            throw new InvalidParameterException("bad registered uri, cannot register again");
        }

        if (uri != null) {
            DataResolver.instance().registerObserver(uri, DataFetcher.this);
        }
    }

    public void unRegister() {
        for (WeakReference<PriorityFutureTask<Object>> weaktask : callbacks) {
            PriorityFutureTask<Object> task = weaktask.get();
            if (task != null) {
                try {
                    // cancel(true) may interrupt a running fetch. Any exception is ignored, so the
                    // remaining tasks are still cancelled and the observer is still unregistered.
                    task.cancel(true);
                } catch (Exception e) {

                }

            }
        }
        DataResolver.instance().unregisterObserver(this);
    }

    public C convertToChangeData(Object obj) {
        // This is an unchecked cast: by erasure nothing is checked here, so a wrong type only
        // fails where a subclass uses C.
        return (C) obj;
    }

    public abstract T fetchData(Uri uri, C changeData);

    public interface FetcherListener<T, C> {
        void onDataChanged(Uri uri, T data, C changeData);
    }
}
