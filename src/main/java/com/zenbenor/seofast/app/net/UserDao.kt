/*
 * Keeps app-wide user and settings values in the default MMKV store. Each var reads its stored
 * value once, when the object is first used, falling back to a default. Its observable delegate
 * writes a new value back only when it differs from the old one. The user profile is held twice:
 * as a JSON string persisted like the other values, and as a cached object that userInfo builds
 * lazily from that string and replaces on assignment.
 */
package com.zenbenor.seofast.app.net

import android.text.TextUtils

import com.blankj.utilcode.util.GsonUtils
import com.tencent.mmkv.MMKV
import com.zenbenor.seofast.app.entity.UserInfoBean

import kotlin.properties.Delegates

object UserDao {
    private const val permissionAuthExtra = "permissionAuthExtra"
    private const val firstLoginExtra = "firstLoginExtra"
    private const val permissionLocationExtra = "permissionLocationExtra"
    private const val permissionStorageExtra = "permissionStorageExtra"
    private const val noticeSettingExtra = "noticeSettingExtra"
    private const val messageSettingExtra = "messageSettingExtra"
    private const val userTokenExtra = "userTokenExtra"
    private const val AdTimeExtra = "AdTimeExtra"
    private const val userIdExtra = "userIdExtra"
    private const val oaidIdExtra = "oaIdExtra"
    private const val isLoginExtra = "isLoginExtra"
    private const val cityNameExtra = "cityNameExtra"
    private const val cityIdExtra = "cityIdExtra"
    private const val userInfoExtra = "userInfoExtra"
    /**
     * After the initial read, values come from memory, so a later direct write to this MMKV key is
     * not seen by the property.
     */
    var permissionAuth by Delegates.observable(MMKV.defaultMMKV().decodeBool(permissionAuthExtra, false), { _, old, new ->
        if (old != new) {
            MMKV.defaultMMKV().encode(permissionAuthExtra, new)
        }
    })

    /**
     * Defaults to true, so a fresh install reads as a first login until false is assigned.
     */
    var firstLogin by Delegates.observable(MMKV.defaultMMKV().decodeBool(firstLoginExtra, true), { _, old, new ->
        if (old != new) {
            MMKV.defaultMMKV().encode(firstLoginExtra, new)
        }
    })

    var permissionLocation by Delegates.observable(MMKV.defaultMMKV().decodeBool(permissionLocationExtra, false), { _, old, new ->
        if (old != new) {
            MMKV.defaultMMKV().encode(permissionLocationExtra, new)
        }
    })

    var permissionStorage by Delegates.observable(MMKV.defaultMMKV().decodeBool(permissionStorageExtra, false), { _, old, new ->
        if (old != new) {
            MMKV.defaultMMKV().encode(permissionStorageExtra, new)
        }
    })

    var noticeSetting by Delegates.observable(MMKV.defaultMMKV().decodeBool(noticeSettingExtra, false), { _, old, new ->
        if (old != new) {
            MMKV.defaultMMKV().encode(noticeSettingExtra, new)
        }
    })

    var messageSetting by Delegates.observable(MMKV.defaultMMKV().decodeBool(messageSettingExtra, false), { _, old, new ->
        if (old != new) {
            MMKV.defaultMMKV().encode(messageSettingExtra, new)
        }
    })

    /**
     * Falls back to a fixed token string until a token is assigned.
     */
    var userToken by Delegates.observable(MMKV.defaultMMKV().decodeString(userTokenExtra, "VISIT_TOKEN_PLACEHOLDER"), { _, old, new ->
        if (old != new) {
            MMKV.defaultMMKV().encode(userTokenExtra, new)
        }
    })

    /**
     * Reads 0 until a value has been assigned.
     */
    var adTime by Delegates.observable(MMKV.defaultMMKV().decodeLong(AdTimeExtra, 0L), { _, old, new ->
        if (old != new) {
            MMKV.defaultMMKV().encode(AdTimeExtra, new)
        }
    })

    var userId by Delegates.observable(MMKV.defaultMMKV().decodeString(userIdExtra, "0"), { _, old, new ->
        if (old != new) {
            MMKV.defaultMMKV().encode(userIdExtra, new)
        }
    })

    var oaId by Delegates.observable(MMKV.defaultMMKV().decodeString(oaidIdExtra, ""), { _, old, new ->
        if (old != new) {
            MMKV.defaultMMKV().encode(oaidIdExtra, new)
        }
    })

    var cityName by Delegates.observable(MMKV.defaultMMKV().decodeString(cityNameExtra, "重庆"), { _, old, new ->
        if (old != new) {
            MMKV.defaultMMKV().encode(cityNameExtra, new)
        }
    })

    /**
     * The city id and cityName are stored under separate keys, and this object does not keep the
     * two in step.
     */
    var cityId by Delegates.observable(MMKV.defaultMMKV().decodeInt(cityIdExtra, 1), { _, old, new ->
        if (old != new) {
            MMKV.defaultMMKV().encode(cityIdExtra, new)
        }
    })

    var isLogin by Delegates.observable(MMKV.defaultMMKV().decodeBool(isLoginExtra, false), { _, old, new ->
        if (old != new) {
            MMKV.defaultMMKV().encode(isLoginExtra, new)
        }
    })

    /**
     * Cache behind userInfo, null until the first read or assignment.
     */
    private var userInfoValue: UserInfoBean? = null

    /**
     * userInfo parses this string only while userInfoValue is still null.
     */
    var userInfoStr by Delegates.observable(MMKV.defaultMMKV().decodeString(userInfoExtra, ""), { _, old, new ->
        if (old != new) {
            MMKV.defaultMMKV().encode(userInfoExtra, new)
        }
    })

    var userInfo: UserInfoBean
        get() {
            if (userInfoValue == null) {
                // A null or empty string gives a blank UserInfoBean instead of being parsed.
                if (TextUtils.isEmpty(userInfoStr)) {
                    userInfoValue = UserInfoBean()
                } else {
                    userInfoValue = GsonUtils.fromJson(userInfoStr, UserInfoBean::class.java)
                }
            }
            return userInfoValue!!
        }
        set(value) {
            // The cache is set first, so later reads return this same object rather than a parsed
            // copy. Assigning the string then persists it through its delegate.
            userInfoValue = value
            userInfoStr= GsonUtils.toJson(value)
        }

}
