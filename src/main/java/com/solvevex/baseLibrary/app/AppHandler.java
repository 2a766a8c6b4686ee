/*
 * Routes messages received on an Android Handler to a pluggable listener while keeping the target
 * object only through a WeakReference, so queued messages do not hold it alive. setListener hands
 * the handler's own weak reference to the listener, which reads the object from its soc field, so
 * a constructor must set obj before setListener runs.
 */
package com.solvevex.baseLibrary.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 自定义的 Handler 的，主要功能是 处理 对象内存泄漏的问题
 */
public class AppHandler<T> extends Handler {

    //创建一个 对象弱引用
    private WeakReference<T> obj;

    //AppHandler 的接口功能
    public static abstract class AppHandlerListener<O> {
        protected WeakReference<O> soc;

        public void setObj(WeakReference<O> soc) {
            this.soc = soc;
        }

        //接管 Handler 的 handleMessage
        public abstract void handleMessage(Message msg);
    }

    private AppHandlerListener listener;

    public AppHandler() {

    }

    public AppHandler(T object) {
        this.obj = new WeakReference(object);
    }

    public AppHandler(Looper _looper, T _obj) {
        super(_looper);
        obj = new WeakReference(_obj);
    }

    public AppHandler(Looper _looper, T _obj, AppHandlerListener _listener) {
        super(_looper);
        this.obj = new WeakReference(_obj);
        setListener(_listener);
    }

    //设置 处理弱引用的处理, 其实就是 该类去管理 对象数据
    public void setListener(AppHandlerListener _listener) {
        // The listener gets the same WeakReference instance the handler holds, so both see the
        // object as gone once it is collected.
        _listener.setObj(obj);
        listener = _listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        //将数据回执给 AppHandlerListener 接口处理
        if (listener != null) {
            listener.handleMessage(msg);
        }
    }
}
