/*
 * Sets up a single OkHttp/Retrofit client for the main API, whose base URL comes from a system
 * property, and offers helpers that wrap each ApiService endpoint. Fields initialise top to
 * bottom: the OkHttp client, the Retrofit built on it, then the ApiService proxy. Each helper
 * builds headers and a body or query map, calls the endpoint and composes CommonObservable's
 * scheduler and result transformers. The token-carrying JSON-body, form and token-free GET helpers
 * also bind to the calling activity's DESTROY event.
 */
package com.zenbenor.seofast.app.net.api;

import android.content.Context;
import android.util.Log;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.zenbenor.seofast.app.net.UserDao;
import com.zenbenor.seofast.app.net.interceptor.LogInterceptor;
import com.zenbenor.seofast.app.net.observable.CommonObservable;

import io.reactivex.Observable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 请求客户端（单例）
 */
public class RetrofitClient {

    /**
     * Applied to connect, write and read separately, each a per-stage limit in seconds.
     */
    private static final int DEFAULT_TIMEOUT = 10;

    /**
     * Read when getInstance first initialises the class, so set the property before that. With the
     * default, relative paths resolve under the Api segment: user/login lands after Api/, while a
     * path starting with a slash replaces the base path and drops Api.
     */
    private static String baseUrl = System.getProperty("seofast.api.url", "https://app1.example/Api/");

    private OkHttpClient okHttpClient;

    {
        // This block has to precede the retrofit field, which reads okHttpClient; initialisers run
        // in source order, so moving it lower leaves that field null.
        OkHttpClient.Builder okhttpClientBuilder = new OkHttpClient.Builder();
        // Logging runs as a network interceptor at BASIC level; LogInterceptor is an application
        // interceptor, run once per call.
        okHttpClient = okhttpClientBuilder
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .addInterceptor(new LogInterceptor())
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    private Retrofit retrofit = new Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(baseUrl)
            .build();

    private ApiService apiService = retrofit.create(ApiService.class);

    /**
     * Holder idiom: INSTANCE is created lazily on the first getInstance call, once, under the
     * JVM's class-initialisation lock.
     */
    private static class SingletonHolder {
        private static RetrofitClient INSTANCE = new RetrofitClient();
    }

    /**
     * 获取单例
     */
    public static RetrofitClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public ApiService getApiService() {
        return apiService;
    }

    private RetrofitClient() {
    }

    /**
     * Creates other service interfaces on this Retrofit, so they share its client, base URL and
     * converters; null throws RuntimeException.
     */
    public <T> T create(final Class<T> service) {
        if (service == null) {
            throw new RuntimeException("RecClient service is null!");
        }
        return retrofit.create(service);
    }


    /**
     * 上传图片
     *
     * @param context 上下文
     * @param file    文件
     */
    public Observable uploadPic(Context context, String url, File file) {
        Map<String, String> header = new HashMap<>();
        // No token means no Authorization header at all, not an empty one.
        if (UserDao.INSTANCE.getUserToken() != null) {
            header.put("Authorization", "Bearer " + UserDao.INSTANCE.getUserToken());
        }
        // The media type is fixed to image/jpg for every file.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part body = null;
        try {
            // URLEncoder turns spaces into plus signs, so a.jpg stays a.jpg but my photo.jpg
            // becomes my+photo.jpg; UTF-8 is always supported, so the catch does not fire.
            body = MultipartBody.Part.createFormData("item", java.net.URLEncoder.encode(file.getName(), "UTF-8"), requestFile);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // No lifecycle binding, so context is not cast and the upload continues if the activity is
        // destroyed.
        return apiService.uploadFile(url, header, body)
                .compose(CommonObservable.schedulersTransformer())
                .compose(CommonObservable.transformer());
    }

    /**
     * 上传图片
     *
     * @param context 上下文
     * @param file    文件
     */
    public Observable uploadPics(Context context, String url, List<File> file) {
        Map<String, String> header = new HashMap<>();
        if (UserDao.INSTANCE.getUserToken() != null) {
            header.put("Authorization", "Bearer " + UserDao.INSTANCE.getUserToken());
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM); //表单类型
        // Each file becomes a "files" part. An empty list produces no parts (the builder would throw), and
        // the request then fails through the observer, as a multipart body needs one part.
        for (File file_small : file) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file_small);//multipart/form-data 表单项
            try {
                // All parts share the field name files, in the list's order, and each filename is
                // URL-encoded.
                builder.addFormDataPart("files", java.net.URLEncoder.encode(file_small.getName(), "UTF-8"), requestBody);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        List<MultipartBody.Part> parts = file.isEmpty() ? Collections.<MultipartBody.Part>emptyList() : builder.build().parts();
        return apiService.uploadFiles(url, header, parts)
                .compose(CommonObservable.schedulersTransformer())
                .compose(CommonObservable.transformer());
    }

    /**
     * 上传Body类型的post请求参数
     */
    public Observable invokePostBody(Context context, String url, Map<String, Object> paramMap) {
        Map<String, String> header = new HashMap<>();
        JSONObject paramObject = null;
        // Null becomes an empty JSON object, so the request body is {} and the Content-Type stays
        // JSON.
        if (paramMap != null) {
            paramObject = new JSONObject(paramMap);
        } else {
            paramObject = new JSONObject(new HashMap<String, String>());
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramObject.toString());
        Log.i("net-post", url + paramObject.toString());
        header.put("Authorization", "Bearer " + UserDao.INSTANCE.getUserToken());
        // context must be an RxAppCompatActivity or the cast throws ClassCastException; the stream
        // is ended when that activity is destroyed.
        return apiService.invokePost(url, header, body)
                .compose(((RxAppCompatActivity) context).bindUntilEvent(ActivityEvent.DESTROY))
                .compose(CommonObservable.schedulersTransformer())
                .compose(CommonObservable.transformer());
    }

    /**
     * 上传Body类型的post请求参数（不带Token）
     */
    public Observable invokePostBodyNoToken(Context context, String url, Map<String, Object> paramMap) {
        // The header map stays empty, so no Authorization header is sent.
        Map<String, String> header = new HashMap<>();
        JSONObject paramObject = null;
        if (paramMap != null) {
            paramObject = new JSONObject(paramMap);
        } else {
            paramObject = new JSONObject(new HashMap<String, String>());
        }
        Log.i("net-post", url + paramObject.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramObject.toString());
        // Unlike invokePostBody, this call is not bound to the activity lifecycle, so context may
        // be any Context.
        return apiService.invokePost(url, header, body)
                .compose(CommonObservable.schedulersTransformer())
                .compose(CommonObservable.transformer());
    }

    /**
     * post提交方法
     *
     * @param context  上下文
     * @param url      调用接口
     * @param paramMap 参数
     */
    public Observable invokePost(Context context, String url, Map<String, String> paramMap) {
        Map<String, String> header = new HashMap<>();
        // A null map is replaced because Retrofit rejects a null field map; the form then has no
        // fields.
        if (paramMap == null) {
            paramMap = new HashMap<>();
        }
        return apiService.invokePost(url, header, paramMap)
                .compose(((RxAppCompatActivity) context).bindUntilEvent(ActivityEvent.DESTROY))
                .compose(CommonObservable.schedulersTransformer())
                .compose(CommonObservable.transformer());
    }


    /**
     * get调用（不带Token）
     */
    public Observable invokeGetNoToken(Context context, String url, Map<String, String> paramMap) {
        // Retrofit rejects a null query map, hence the empty replacement.
        if (paramMap == null) {
            paramMap = new HashMap<>();
        }
        return apiService.invokeGet(url, paramMap)
                .compose(((RxAppCompatActivity) context).bindUntilEvent(ActivityEvent.DESTROY))
                .compose(CommonObservable.schedulersTransformer())
                .compose(CommonObservable.transformer());
    }


    /**
     * get调用（带Token）
     */
    public Observable invokeGet(Context context, String url, Map<String, Object> paramMap) {
        Map<String, String> header = new HashMap<>();
        if (UserDao.INSTANCE.getUserToken() != null) {
            header.put("Authorization", "Bearer " + UserDao.INSTANCE.getUserToken());
        }
        // paramMap must be non-null; with no fallback here, toString throws NullPointerException
        // before the request is made.
        Log.i("net-post", url + paramMap.toString());
        return apiService.invokeGet(url, header, paramMap)
                .compose(CommonObservable.schedulersTransformer())
                .compose(CommonObservable.transformer());
    }

}
