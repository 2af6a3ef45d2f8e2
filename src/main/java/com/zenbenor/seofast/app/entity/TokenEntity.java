/*
 * Holds one token string, which reads null until setToken stores a value.
 */
package com.zenbenor.seofast.app.entity;

public class TokenEntity {

    String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
