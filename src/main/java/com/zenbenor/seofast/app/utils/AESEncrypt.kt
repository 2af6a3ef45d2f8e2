/*
 * Encrypts and decrypts strings with one AES key that comes from a system property, with a
 * built-in fallback. encrypt returns Base64 text, and decrypt reverses that.
 */
package com.zenbenor.seofast.app.utils

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * 手机号等敏感字段的 AES 加解密（AES/ECB/PKCS5Padding，Base64 输出）
 */
object AESEncrypt {

    private const val TRANSFORMATION = "AES/ECB/PKCS5Padding"

    private fun key(): SecretKeySpec {
        // The key is the UTF-8 bytes of the property value. AES accepts only 16, 24 or 32 bytes,
        // so any other length makes cipher.init throw.
        return SecretKeySpec(System.getProperty("seofast.aes.key", "zbseofast2024key").toByteArray(Charsets.UTF_8), "AES")
    }

    fun encrypt(text: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key())
        // Unlike decrypt, encrypt does not catch failures; they reach the caller.
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)))
    }

    /**
     * 空串或无法解密时返回空串
     */
    fun decrypt(text: String?): String {
        if (text.isNullOrEmpty()) {
            return ""
        }
        // Any failure, such as bad Base64, a wrong key or bad padding, returns an empty string,
        // which looks the same as empty input.
        return try {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, key())
            String(cipher.doFinal(Base64.getDecoder().decode(text)), Charsets.UTF_8)
        } catch (e: Exception) {
            ""
        }
    }
}
