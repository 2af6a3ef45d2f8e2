/*
 * Generic envelope whose Data type T is picked by each caller. Data comes back exactly as set,
 * with no cast or check here.
 */
package com.zenbenor.seofast.app.net;

/**
 * 接口返回的统一外层结构：{"Success":true,"Code":200,"Message":"ok","Data":...}
 */
public class BaseResponse<T> {

    /**
     * Success and Code are stored independently, and this class never ties one to the other, so
     * callers must check whichever they rely on.
     */
    private boolean Success;
    private int Code;
    private String Message;
    private T Data;

    public boolean getSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }
}
