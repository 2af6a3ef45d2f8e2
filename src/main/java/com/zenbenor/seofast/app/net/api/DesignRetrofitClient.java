/*
 * Builds one shared OkHttp/Retrofit stack for a base URL read from a system property, and wraps
 * the ApiService endpoints in helpers that add a bearer token where wanted, encode parameters and
 * return an Observable. Instance fields are set up in textual order: the OkHttp client, then the
 * Retrofit that uses it, then the ApiService proxy made from that Retrofit. Every helper passes
 * its call through CommonObservable's scheduler and result transformers. The JSON-body, form and
 * token-free GET helpers also end the stream when the calling activity is destroyed.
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
public class DesignRetrofitClient {

    /**
     * Ten seconds for each of the connect, write and read timeouts; each is a per-stage limit, not
     * a whole-call deadline.
     */
    private static final int DEFAULT_TIMEOUT = 10;

    /**
     * Read once, when getInstance first initialises this class, so the system property must be set
     * before that call; Retrofit rejects a base URL that does not end in a slash.
     */
    private static String baseUrl = System.getProperty("seofast.design.url", "https://floatapi.example/");

    private OkHttpClient okHttpClient;

    {
        // Must stay above the retrofit field: initialisers run top to bottom, and below it
        // okHttpClient would still be null when handed to the Retrofit builder.
        OkHttpClient.Builder okhttpClientBuilder = new OkHttpClient.Builder();
        // BASIC logs the request line and response status per network attempt; LogInterceptor runs
        // once per call at application level.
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
     * INSTANCE is built only when getInstance first loads this holder, and JVM
     * class-initialisation locking makes that happen once across threads.
     */
    private static class SingletonHolder {
        private static DesignRetrofitClient INSTANCE = new DesignRetrofitClient();
    }

    /**
     * 获取单例
     */
    public static DesignRetrofitClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public ApiService getApiService() {
        return apiService;
    }

    private DesignRetrofitClient() {
    }

    /**
     * Builds another interface on the same Retrofit, sharing its client and base URL; a null class
     * throws RuntimeException.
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
        // The token header is added only when a token exists; otherwise the upload goes without
        // authentication.
        if (UserDao.INSTANCE.getUserToken() != null) {
            header.put("Authorization", "Bearer " + UserDao.INSTANCE.getUserToken());
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part body = null;
        try {
            // The name is URL-encoded as UTF-8 for the filename, so my photo.jpg is sent as
            // my+photo.jpg; UTF-8 is a charset every Java platform supports, so the catch is not
            // reached.
            body = MultipartBody.Part.createFormData("item", java.net.URLEncoder.encode(file.getName(), "UTF-8"), requestFile);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Uploads are not bound to an activity lifecycle, so context may be any Context and the
        // request outlives the screen.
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
        // Every file becomes a part named "files" in one form. An empty list gives an empty part
        // list (the builder would throw), and the request then fails through the observer, as a
        // multipart body needs one part.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM); //表单类型
        // Parts keep list order and share the form name files, so the server sees one repeated
        // field.
        for (File file_small : file) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file_small);//multipart/form-data 表单项
            try {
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
        // A null map yields an empty JSON object, so the body is {}; a map of page to 1 is sent as
        // a one-member JSON object.
        if (paramMap != null) {
            paramObject = new JSONObject(paramMap);
        } else {
            paramObject = new JSONObject(new HashMap<String, String>());
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramObject.toString());
        Log.i("net-post", url + paramObject.toString());
        header.put("Authorization", "Bearer " + UserDao.INSTANCE.getUserToken());
        // The cast requires context to be an RxAppCompatActivity, or ClassCastException is thrown
        // before any request; the binding ends the stream at that activity's DESTROY.
        return apiService.invokePost(url, header, body)
                .compose(((RxAppCompatActivity) context).bindUntilEvent(ActivityEvent.DESTROY))
                .compose(CommonObservable.schedulersTransformer())
                .compose(CommonObservable.transformer());
    }

    /**
     * 上传Body类型的post请求参数（不带Token）
     */
    public Observable invokePostBodyNoToken(Context context, String url, Map<String, Object> paramMap) {
        // Identical to invokePostBody except the header map stays empty, so no Authorization
        // header is sent.
        Map<String, String> header = new HashMap<>();
        JSONObject paramObject = null;
        if (paramMap != null) {
            paramObject = new JSONObject(paramMap);
        } else {
            paramObject = new JSONObject(new HashMap<String, String>());
        }
        Log.i("net-post", url + paramObject.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramObject.toString());
        return apiService.invokePost(url, header, body)
                .compose(((RxAppCompatActivity) context).bindUntilEvent(ActivityEvent.DESTROY))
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
        // Retrofit rejects a null field map, so null becomes an empty map and the form body
        // carries no fields.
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
        // Null becomes an empty map because Retrofit rejects a null query map; the URL then has no
        // query string.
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
        // paramMap must not be null: there is no empty-map fallback here, and toString would throw
        // NullPointerException before any request.
        Log.i("net-post", url + paramMap.toString());
        return apiService.invokeGet(url, header, paramMap)
                .compose(CommonObservable.schedulersTransformer())
                .compose(CommonObservable.transformer());
    }

}
