/*
 * Declares generic Retrofit endpoints whose relative URL is supplied on every call instead of
 * being fixed in the annotation, so one interface serves any route. Callers pick form, JSON-body,
 * multipart or query style, optionally with per-call headers. Every method returns the raw
 * ResponseBody in an RxJava Observable for the caller to parse.
 */
package com.zenbenor.seofast.app.net.api;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Every path parameter is marked encoded, so Retrofit inserts it without escaping and a value such
 * as user/list keeps its slash as a path separator.
 */
public interface ApiService {
    /**
     * 上传单个文件
     */
    @Multipart
    @POST("{path}")
    Observable<ResponseBody> uploadFile(@Path(value = "path", encoded = true) String path, @HeaderMap Map<String, String> header, @Part MultipartBody.Part file);

    /**
     * 上传多个文件
     */
    @Multipart
    @POST("{path}")
    Observable<ResponseBody> uploadFiles(@Path(value = "path", encoded = true) String path, @HeaderMap Map<String, String> header, @Part List<MultipartBody.Part> file);

    /**
     * 传body为json方式
     */
    @POST("{url}")
    Observable<ResponseBody> postBody(@Path(value = "url", encoded = true) String url, @Body RequestBody jSonBody);


    /**
     * post表单提交方法
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<ResponseBody> invokePost(@Path(value = "path", encoded = true) String path, @HeaderMap Map<String, String> header, @FieldMap Map<String, String> map);

    /**
     * post body提交方法
     */
    @POST("{path}")
    Observable<ResponseBody> invokePost(@Path(value = "path", encoded = true) String path, @HeaderMap Map<String, String> header, @Body RequestBody map);

    /**
     * This overload sends no headers; the three-argument form below adds a header map and accepts
     * Object query values.
     */
    @GET("{path}")
    Observable<ResponseBody> invokeGet(@Path(value = "path", encoded = true) String path, @QueryMap Map<String, String> map);

    /**
     * get提交方法
     */
    @GET("{path}")
    Observable<ResponseBody> invokeGet(@Path(value = "path", encoded = true) String path, @HeaderMap Map<String, String> header, @QueryMap Map<String, Object> map);
}
