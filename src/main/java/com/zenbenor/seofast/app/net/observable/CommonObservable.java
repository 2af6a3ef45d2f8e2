/*
 * Supplies two RxJava transformers to compose onto a request: one sets the threads, and the other
 * replaces any error with ExceptionHandle's ResponeThrowable. Each call returns a new transformer,
 * and none of them holds state.
 */
package com.zenbenor.seofast.app.net.observable;

import com.zenbenor.seofast.app.net.ExceptionHandle;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求共用的线程切换和异常转换
 */
public class CommonObservable {

    /**
     * 子线程请求，主线程回调
     */
    public static <T> ObservableTransformer<T, T> schedulersTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn picks where the upstream work runs. observeOn moves only the
                // operators after it onto the main thread, so where this transformer sits in a
                // chain decides what runs on the UI thread.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 把异常统一转换成 ResponeThrowable
     */
    public static <T> ObservableTransformer<T, T> transformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // onErrorResumeNext swaps one error for another instead of recovering, so
                // subscribers still get onError, now carrying a ResponeThrowable with its code and
                // message.
                return upstream.onErrorResumeNext(new HttpResponseFunc<T>());
            }
        };
    }

    /**
     * Maps every Throwable to a failed Observable, so no error is ever turned into a value.
     */
    private static class HttpResponseFunc<T> implements Function<Throwable, Observable<T>> {
        @Override
        public Observable<T> apply(Throwable throwable) {
            return Observable.error(ExceptionHandle.handleException(throwable));
        }
    }
}
