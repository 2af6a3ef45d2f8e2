/*
 * OkHttp interceptor that times one call by wall clock around chain.proceed and logs the method,
 * URL, status code and elapsed milliseconds at info level.
 */
package com.zenbenor.seofast.app.net.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 打印每个请求的方法、地址、返回码和耗时
 */
public class LogInterceptor implements Interceptor {

    private static final String TAG = "net-log";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long startTime = System.currentTimeMillis();
        // If proceed throws, nothing is logged and the exception passes through unchanged.
        Response response = chain.proceed(request);
        long duration = System.currentTimeMillis() - startTime;
        Log.i(TAG, request.method() + " " + request.url() + " " + response.code() + " 耗时：" + duration + "ms");
        return response;
    }
}
