/*
 * Callback receiving a typed result on success, or message and code on failure.
 */
package com.zenbenor.seofast.app.net.progress

interface ObserverResponseListener<T> {
    fun onSuccess(t: T)
    fun onFail(msg: String, code: Int)
}
