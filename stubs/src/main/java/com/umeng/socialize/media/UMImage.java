// Stand-in for Umeng share's UMImage (com.umeng.socialize): a picture given by its url.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    // The context is what the real SDK loads the picture with; here only the url is kept.
    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }
}
