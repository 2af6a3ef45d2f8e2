package com.zenbenor.seofast.app.net;

import com.blankj.utilcode.util.LogUtils;

/**
 * 服务端返回失败（Success 为 false）时的处理
 */
public class ErrorHandle {

    /**
     * Only logs the pair at error level through LogUtils; nothing is thrown or shown to the user.
     */
    public static void handleException(String message, String code) {
        LogUtils.e("服务端返回失败 code: " + code + " message: " + message);
    }
}
