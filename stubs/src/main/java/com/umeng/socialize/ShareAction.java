// Stand-in for Umeng share's ShareAction (com.umeng.socialize). There is no WeChat here: a share
// starts, then fails through the listener. The last share is kept in ShareAction.last.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    // The last action shared, with what was handed over.
    public static ShareAction last;

    private final Activity activity;
    private UMWeb media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public UMWeb getMedia() {
        return media;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    // Answers on the activity's main thread, as the SDK does.
    public void share() {
        last = this;
        if (callback == null) return;
        activity.runOnUiThread(() -> {
            callback.onStart(platform);
            callback.onError(platform, new Throwable("WeChat is not installed"));
        });
    }
}
