/*
 * Base observer for one-shot requests: each value goes to onSuccess, an error is only logged by
 * its message, and subscribe and complete do nothing.
 */
package com.evtevia.shopassistant.api;

import com.blankj.utilcode.util.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 网络请求观察者：成功时交给onSuccess，失败时记录日志
 */
public abstract class SimpleNetObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) { }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e(e.getMessage());
    }

    @Override
    public void onComplete() { }

    public abstract void onSuccess(T t);
}
