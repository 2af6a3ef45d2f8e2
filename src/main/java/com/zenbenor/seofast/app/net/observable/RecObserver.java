/*
 * Connects an RxJava stream of raw HTTP bodies to typed onSuccess and onFail callbacks, and can
 * show a progress dialog while the request runs. onSubscribe keeps the Disposable and shows the
 * dialog. onNext checks the envelope's success flag and then parses the body into T, whose type
 * comes from the subclass's generic argument. onComplete and onError dismiss the dialog, and
 * cancelling the dialog disposes the subscription.
 */
package com.zenbenor.seofast.app.net.observable;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.zenbenor.seofast.app.net.BaseResponse;
import com.zenbenor.seofast.app.net.ErrorHandle;
import com.zenbenor.seofast.app.net.ExceptionHandle;
import com.zenbenor.seofast.app.net.progress.ObserverResponseListener;
import com.zenbenor.seofast.app.net.progress.ProgressCancelListener;
import com.zenbenor.seofast.app.net.progress.ProgressDialogHandler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;

public abstract class RecObserver<T> implements Observer<ResponseBody>, ObserverResponseListener<T>, ProgressCancelListener {

    Context context;

    private Disposable disposable; //可以用于取消观察者

    private ProgressDialogHandler mProgressDialogHandler;

    public RecObserver(Context context) {
        this(context, true, true);
    }

    /**
     * With showDialog false the handler stays null, so every dialog call below does nothing.
     * isCancel is only passed on to the handler, together with this object as its cancel listener.
     */
    public RecObserver(Context context, boolean showDialog, boolean isCancel) {
        this.context = context;
        if (showDialog) {
            mProgressDialogHandler = new ProgressDialogHandler(context, this, isCancel);
        }
    }

    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            // Clearing the handler makes later calls do nothing, so the dialog is dismissed at
            // most once whichever of the completion or error paths runs first.
            mProgressDialogHandler = null;
        }
    }


    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        showProgressDialog();
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        try {
            // string() consumes the whole body, and the finally block closes it even when parsing
            // or a callback throws.
            String json = responseBody.string();


            BaseResponse baseResponse = new Gson().fromJson(json, BaseResponse.class);

            if (baseResponse == null) {
                throw new JSONException("解析异常");
            }
            Log.i("net-result", json + "");

            // A failed envelope with code 403 reaches neither onFail nor ErrorHandle and only
            // falls through to onComplete.
            if (baseResponse.getSuccess()) {

                Type genType = getType();
                String dataJson = getParseDataFromResponse(json);

                T data = new Gson().fromJson(dataJson, genType);
                if (data == null) {
                    throw new RuntimeException("数据解析异常");
                }
                onSuccess(data);
            } else if (baseResponse.getCode() != 403) {
                onFail(baseResponse.getMessage(), baseResponse.getCode());
                ErrorHandle.handleException(baseResponse.getMessage(), String.valueOf(baseResponse.getCode()));
            }

            onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            onError(e);
        } finally {
            responseBody.close();
        }

    }

    private Type getType() {
        // Only the immediate subclass's declared argument is visible here. An anonymous new
        // RecObserver<X>(...) yields X, while a deeper subclass reaches the Class branch and
        // throws.
        Type genType = getClass().getGenericSuperclass();

        if (genType instanceof Class) { //不传入泛型类型时，也会执行，会在T的位置返回再上一级类型信息
            LogUtils.v("Missing type parameter.");
            throw new RuntimeException("须传入指定类型");
        }
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();

        return params[0];
    }






    /**
     * 错误回调
     */
    @Override
    public void onError(Throwable e) {

        Log.e("error", "Throwable-onError: " + e.getMessage());
        //异常处理
        dismissProgressDialog();

        if (e instanceof ExceptionHandle.ResponeThrowable) {
            ExceptionHandle.ResponeThrowable responeThrowable = (ExceptionHandle.ResponeThrowable) e;
            onFail(responeThrowable.message, responeThrowable.code);
        } else {
            // Exceptions other than ResponeThrowable carry no code of their own and are reported
            // as 403.
            onFail(e.getMessage(), 403);
        }
    }


    @Override
    public void onComplete() {
        dismissProgressDialog();
    }


    @Override
    public void onCancelProgress() {
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }


    /**
     * 可以在子类覆写该方法，获取baseresponse中的数据json字符串，然后再解析成对象
     */
    String getParseDataFromResponse(String json) {
        // By default T is parsed from the whole body, for example BaseResponse<List<Object>> in
        // the adapters' observers.
        return json;
    }


    @Override
    public abstract void onFail(String message, int code);

    @Override
    public abstract void onSuccess(T data);
}
